/*
 * Runs a password change gated by a one-time code. A button click checks the three password
 * fields, then asks LoginManager to send a code to the phone number passed in at start; if that
 * succeeds, OTPActivity opens for the same number. When OTPActivity reports success, the saved new
 * and old passwords go to LoginManager, and its callback shows the outcome. The activity is the
 * LoginStateListener for both server calls, and the checked passwords wait in fields from the
 * click until the code comes back.
 */
package com.lanlenex.humanaclubapp.CommonActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.OTPActivity;
import com.lanlenex.humanaclubapp.Networking.BodyModels.ChangePasswordBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.AsteriskPasswordTransformationClass;

public class ChangePasswordActivity extends AppCompatActivity implements LoginStateListener {
    private static final String PHONE_NUMBER_EXTRA_NAME = "PHONE_NUMBER_EXTRA_NAME";
    private static final String TAG = "ChangePasswordActivity";
    private EditText oldPasswordEditText;
    private EditText newPasswordEditText;
    private EditText repeatPasswordEditText;
    private NavigationFragment navigationFragment;
    private AppCompatButton changePasswordButton;

    /**
     * Set only by checkPasswordsMatch once every check passes, and read later by changePassword
     * after the code round trip; both stay null until then.
     */
    private String oldPassword = null;
    private String newPassword = null;

    /**
     * The number travels as an int extra, so a caller must already hold it as an int.
     */
    public static void start(Context context, int phoneNumber) {
        Intent starter = new Intent(context, ChangePasswordActivity.class);
        starter.putExtra(PHONE_NUMBER_EXTRA_NAME, phoneNumber);
        context.startActivity(starter);
    }

    private int phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);

        // A missing extra yields -1, which checkPasswordsMatch rejects before any server call is
        // made.
        phoneNumber = getIntent().getIntExtra(PHONE_NUMBER_EXTRA_NAME, -1);

        navigationFragment = NavigationFragment.newInstance(true, true, -1);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.change_password_nav_fragment_container, navigationFragment)
                .commit();

        initViews();

        addGestureRecognizers();
    }

    private void addGestureRecognizers() {
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking also saves the passwords, so the change made after the code returns
                // uses the values from this click.
                if (checkPasswordsMatch()) {
                    sendOTP();
                }
            }
        });
    }

    private void sendOTP() {
        LoginManager.getInstance(this).sendOTP(phoneNumber, this);
    }

    private void changePassword() {
        // ChangePasswordBody takes the new password first, then the old one.
        LoginManager.getInstance(this).changePassword(new ChangePasswordBody(newPassword, oldPassword), this);
    }

    private void initViews() {
        oldPasswordEditText = findViewById(R.id.old_password_edit_text);
        newPasswordEditText = findViewById(R.id.new_password_edit_text);
        repeatPasswordEditText = findViewById(R.id.repeat_password_edit_text);
        changePasswordButton = findViewById(R.id.change_pass_button);


        oldPasswordEditText.setTransformationMethod(new AsteriskPasswordTransformationClass());
        repeatPasswordEditText.setTransformationMethod(new AsteriskPasswordTransformationClass());
        newPasswordEditText.setTransformationMethod(new AsteriskPasswordTransformationClass());
    }


    private boolean checkPasswordsMatch() {
        // Checked first so a bad start never reaches LoginManager; for example, an intent without
        // the extra gives -1 and stops here.
        if (phoneNumber < 0) {
            showMessage("დაფიქსირდა შეცდომა, გთხოვთ სცადოთ მოგვიანებით");
            return false;
        }

        if (oldPasswordEditText.getText() == null ||
                newPasswordEditText.getText() == null ||
                repeatPasswordEditText.getText() == null) {
            return false;
        }

        String oldPass = oldPasswordEditText.getText().toString();
        String newPass = newPasswordEditText.getText().toString();
        String repeatPass = repeatPasswordEditText.getText().toString();

        if (oldPass.length() == 0 ||
                newPass.length() == 0 ||
                repeatPass.length() == 0) {
            showMessage("გთხოვთ შეავსოთ ყველა ველი");
            return false;
        }

        // Only the new and repeated entries are compared; the old password only has to be
        // non-empty.
        if (!newPass.equals(repeatPass)) {
            showMessage("პაროლები არ ემთხვევა ერთმანეთს");
            return false;
        }


        oldPassword = oldPass;
        newPassword = newPass;
        return true;
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void otpWasSent(boolean wasSentSuccessfully) {
        if (!wasSentSuccessfully) {
            showMessage("კოდის გაგზავნა ვერ მოხერხდა");
            return;
        }

        // The code screen gets the same number the code was sent to, and its answer comes back
        // through onActivityResult.
        OTPActivity.start(this, phoneNumber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.e(TAG, "Comes inside here: requestCode " + requestCode);
        Log.e(TAG, "Comes inside here: resultCode " + resultCode);
        Log.e(TAG, "Comes inside here: data " + data);

        super.onActivityResult(requestCode, resultCode, data);

        // Every condition must hold: the request code is OTPActivity's, the result is RESULT_OK,
        // data exists, and its success flag is true (it is read as false when absent). Any other
        // result, including one with another request code, shows the failure message.
        if (requestCode == OTPActivity.REQUEST_CODE &&
                resultCode == RESULT_OK &&
                data != null &&
                data.getBooleanExtra(OTPActivity.ACTIVITY_RESULT_WAS_SUCCESSFUL_EXTRA_NAME, false)) {
            changePassword();
        } else {
            showMessage("პაროლის შეცვლა ვერ მოხერხდა");
        }
    }

    /**
     * Called by LoginManager after changePassword; it only shows a message and leaves the activity
     * open with the fields still filled.
     */
    @Override
    public void passwordChangedSuccessfully(boolean wasSuccessful) {
        if (wasSuccessful) {
            showMessage("პაროლი წარმატებით შეიცვალა");
        } else {
            showMessage("პაროლის შეცვლა ვერ მოხერხდა");
        }
    }
}
