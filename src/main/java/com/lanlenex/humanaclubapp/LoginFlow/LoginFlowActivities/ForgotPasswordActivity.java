/*
 * Runs password reset in three steps: read a numeric phone number, ask LoginManager to send a
 * reset request, and on success open OTPActivity in forgot-password mode. The outcome of that
 * verification comes back through onActivityResult and is reported with a toast. The phoneNumber
 * field carries the number from the click handler to the asynchronous
 * sendResetPasswordWasSuccessful callback. The navigation fragment is given this activity as its
 * listener.
 */
package com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.lanlenex.humanaclubapp.LoginFlow.FragmentToActivityInterface.NavigationFragmentInterface;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;

public class ForgotPasswordActivity extends AppCompatActivity implements NavigationFragmentInterface, LoginStateListener {
    private EditText phoneNumberEditText;
    private AppCompatButton goToOTPButton;
    /**
     * Stored by sendOTP so that the later callback can pass the same number to OTPActivity.
     */
    private int phoneNumber;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        NavigationFragment fragment = NavigationFragment.newInstance(true,true,-1);
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.otp_navigation_bar,fragment).commit();

        setUpViews();
        setOnClickListeners();

    }

    private void setOnClickListeners() {
        goToOTPButton.setOnClickListener(l -> {
            // Null covers both missing text and anything Integer.parseInt rejects, including an
            // empty field, so one toast handles every bad entry.
            Integer phoneNumber = getPhoneNumber();
            if (phoneNumber == null) {
                showMessage("შეიყვანეთ ტელეფონის ნომერი");
                return;
            }
            sendOTP(phoneNumber);
        });
    }

    private void sendOTP(int phoneNumber) {
        this.phoneNumber = phoneNumber;
        // The number is sent as its decimal string, so 599123456 becomes "599123456". The response
        // arrives in sendResetPasswordWasSuccessful.
        LoginManager.getInstance(this).sendResetPasswordRequest(String.valueOf(phoneNumber), this);
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private Integer getPhoneNumber() {
        if (phoneNumberEditText.getText() == null) return null;
        int number;
        try {
            number = Integer.parseInt(phoneNumberEditText.getText().toString());
        }
        catch (Exception exception) {
            return null;
        }
        return number;
    }

    private void setUpViews() {
        phoneNumberEditText = findViewById(R.id.phone_number_edit_text);
        goToOTPButton = findViewById(R.id.forgot_pass_next);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from OTPActivity with a true success extra shows the
        // new-password-by-SMS toast. Every other result, including a cancel or null data, shows
        // the failure toast.
        if (requestCode == OTPActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            boolean wasSuccessful = data.getBooleanExtra(OTPActivity.ACTIVITY_RESULT_WAS_SUCCESSFUL_EXTRA_NAME, false);
            if (wasSuccessful) {
                showMessage("ახალ პაროლს მიიღებთ სმს-ით");
                return;
            }
        }
        showMessage("პაროლის შეცვლა ვერ მოხერხდა");
    }

    @Override
    public void sendResetPasswordWasSuccessful(boolean wasSuccessful) {
        // On success, OTPActivity opens in forgot-password mode with the number stored by sendOTP.
        // On failure, a toast asks the user to check the number, and the screen stays for a retry.
        if (wasSuccessful) {
            OTPActivity.startForForgotPassword(this,phoneNumber);
            return;
        }
        showMessage("კოდის გამოგზავნა ვერ მოხერხდა, შეამოწმეთ ტელეფონის ნომერი");
    }
}
