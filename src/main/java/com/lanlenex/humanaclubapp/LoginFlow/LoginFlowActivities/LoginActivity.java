/*
 * Serves as the entry screen. It shows the intro on first use, and skips straight to the doctor or
 * the main tab bar when a token is already saved. Otherwise it binds the sign-in form, whose
 * buttons lead to registration, password reset or LoginManager.signIn. signInWasSuccessful saves
 * the doctor flag, registers the FCM token and routes to the matching tab bar. TokenManager holds
 * the first-use flag, the token and the doctor flag that onCreate reads on the next launch.
 */
package com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.CustomViews.HumanaButton;
import com.lanlenex.humanaclubapp.DoctorActivities.DoctorsTabBarActivity;
import com.lanlenex.humanaclubapp.MainActivities.TabBarActivity;
import com.lanlenex.humanaclubapp.Networking.BodyModels.SignInBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.AsteriskPasswordTransformationClass;
import com.lanlenex.humanaclubapp.Utilities.NotificationManager;
import com.google.android.material.textfield.TextInputEditText;

public class LoginActivity extends AppCompatActivity implements LoginStateListener {
    private static String TAG = "LoginActivity";
    private HumanaButton signInButton;
    private HumanaButton registerButton;
    private HumanaButton forgotPasswordButton;
    private EditText emailEditText;
    private TextInputEditText passwordEditText;

    public static void startWithFinish(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Sign-in finishes LoginActivity, so after a logout deeper in the stack a new task is
        // started and the signed-in screens are cleared from the old one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The intro starts on top of this activity. It finishes after its last page, which returns
        // the user here.
        if (TokenManager.getInstance(getApplicationContext()).isFirstTimeUse()) {
            IntroductionActivity.start(this);
        }
        // The flag is cleared on every launch, so the intro appears only the first time.
        TokenManager.getInstance(getApplicationContext()).setAfterFirstTimeUse();
        // A saved token skips the form and routes by the stored doctor flag. The early return
        // comes before setUpViews, so the views are never bound on this path.
        if (TokenManager.getInstance(getApplicationContext()).getToken() != null) {
            if (TokenManager.getInstance(getApplicationContext()).getIsDoctor()) {
                goToDoctorsPage();
                return;
            }
            goToMainPage();
            return;
        }
        setUpViews();
        addGestureListeners();

    }

    private void addGestureListeners() {
        registerButton.setOnClickListener((l) -> {
            ChooseUserTypeActivity.start(LoginActivity.this);
        });
        forgotPasswordButton.setOnClickListener(l -> {
            ForgotPasswordActivity.start(LoginActivity.this);
        });
        signInButton.setOnClickListener( l -> {
            // No local validation is done: empty fields reach LoginManager as typed, and the
            // outcome arrives in signInWasSuccessful.
            SignInBody signInBody = getSignInBody();
            LoginManager.getInstance(getApplicationContext()).signIn(signInBody, this);
        });
    }

    private SignInBody getSignInBody() {
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        return new SignInBody(email, password);
    }

    private void setUpViews() {
        signInButton = findViewById(R.id.sign_in_button);
        registerButton = findViewById(R.id.register_button);
        forgotPasswordButton = findViewById(R.id.forgot_password_button);
        emailEditText = findViewById(R.id.email_edit_text);
        passwordEditText = findViewById(R.id.password_edit_text);
        passwordEditText.setTransformationMethod(new AsteriskPasswordTransformationClass());
    }

    @Override
    public void signInWasSuccessful(boolean wasSuccessful, boolean isDoctor) {
        Log.e(TAG, "Sign in was Successful : " + wasSuccessful);
        if (wasSuccessful) {
            // The flag is saved before navigating, so the token check in onCreate sends the next
            // launch to the same tab bar.
            TokenManager.getInstance(getApplicationContext()).saveIsDoctor(isDoctor);
            NotificationManager.getInstance(getApplicationContext()).setFCMToken();
            if (isDoctor) {
                goToDoctorsPage();
                return;
            }
            goToMainPage();
            return;
        }
        // On failure both fields turn red and a toast is shown. The typed text is kept so the user
        // can correct it.
        emailEditText.setTextColor(getColor(R.color.red));
        passwordEditText.setTextColor(getColor(R.color.red));
        Toast.makeText(this, "შეყვანილი მონაცემები არასწორია", Toast.LENGTH_LONG).show();

    }

    private void goToMainPage() {
        TabBarActivity.start(this, TabBarActivity.HOME_PAGE_NUMBER);
        // Finishing removes this screen from the back stack, so pressing back on the home page
        // does not return to login.
        finish();
    }

    private void goToDoctorsPage() {
        DoctorsTabBarActivity.start(this);
        finish();
    }
}
