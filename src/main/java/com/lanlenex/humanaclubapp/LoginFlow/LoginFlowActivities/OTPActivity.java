/*
 * Runs one-time-code verification for a phone number. A caller launches it for a result, the user
 * types the code into the OTP field, and completing the field sends the code to LoginManager. An
 * intent flag decides whether that is a registration check or a password-reset confirmation.
 * LoginManager answers through one of two LoginStateListener callbacks, and both end the activity
 * with RESULT_OK and a boolean success extra. A three-minute countdown starts when the listeners
 * are set up and is cancelled on destroy.
 */
package com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;
import com.broooapps.otpedittext2.OtpEditText;

public class OTPActivity extends AppCompatActivity implements LoginStateListener {
    private static final String OTP_PHONE_NUMBER_EXTRA_NAME = "OTP_PHONE_NUMBER_EXTRA_NAME";
    private static final String IS_FROM_FORGOT_PASSWORD_EXTRA_NAME = "IS_FROM_FORGOT_PASSWORD_EXTRA_NAME";
    /**
     * Callers compare this with the request code in onActivityResult to recognise the result of
     * this screen.
     */
    public static final int REQUEST_CODE = 500;
    public static String ACTIVITY_RESULT_WAS_SUCCESSFUL_EXTRA_NAME = "ACTIVITY_RESULT_WAS_SUCCESSFUL_EXTRA_NAME";

    private OtpEditText editText;

    /**
     * -1 is the fallback when the launching intent carries no phone extra, and it is then passed
     * on to LoginManager unchanged.
     */
    private int phoneNumber = -1;
    private boolean isFromForgotPassword;
    private OTPActivityListener listener;

    private CountDownTimer timer;
    private TextView timerTextView;

    //region initializers

    public static void start(Activity context, int phoneNumber) {
        Intent intent = new Intent(context, OTPActivity.class);
        intent.putExtra(OTP_PHONE_NUMBER_EXTRA_NAME, phoneNumber);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startForForgotPassword(Activity context, int phoneNumber) {
        Intent intent = new Intent(context, OTPActivity.class);
        intent.putExtra(OTP_PHONE_NUMBER_EXTRA_NAME, phoneNumber);
        intent.putExtra(IS_FROM_FORGOT_PASSWORD_EXTRA_NAME, true);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    //endregion

    //region life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_o_t_p);

        phoneNumber = getIntent().getIntExtra(OTP_PHONE_NUMBER_EXTRA_NAME, -1);
        isFromForgotPassword = getIntent().getBooleanExtra(IS_FROM_FORGOT_PASSWORD_EXTRA_NAME, false);

        setUpViews();

        setUpListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the text view after the activity is gone.
        timer.cancel();
    }

    //endregion

    private void setUpListeners() {
        // onTick uses timerTextView, which setUpViews assigns, so this must run after setUpViews.
        timer.start();
        editText.setOnCompleteListener(s -> {
            // Input that does not parse as an int leaves -1, which is still sent for verification
            // rather than rejected here.
            int otp = -1;
            try {
                otp = Integer.parseInt(s);
            } catch (Exception e) {
                // otp is invalid
            }

            verifyOTP(otp);
        });
    }

    private void verifyOTP(int OTP) {
        // Reset confirmation takes the phone number as a String, while plain verification takes it
        // as an int. In both cases this activity is passed as the listener for the reply.
        if (isFromForgotPassword) {
            LoginManager.getInstance(this).confirmResetPasswordRequest(String.valueOf(phoneNumber), OTP, this);
        } else {
            LoginManager.getInstance(this).verifyOTP(phoneNumber, OTP, this);
        }
    }

    private void setUpViews() {
        editText = findViewById(R.id.otp_edit_text);
        // three-minute countdown shown as minutes:seconds
        timer = new CountDownTimer(180000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Example: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "2:5"
                // because seconds are not zero-padded.
                long minutes = millisUntilFinished / 60000;
                long seconds = (millisUntilFinished / 1000) - (60 * minutes);
                timerTextView.setText(minutes + ":" + seconds);
            }

            public void onFinish() {

            }
        };
        timerTextView = findViewById(R.id.timer_text_view);
    }

    @Override
    public void otpWasVerified(boolean wasSuccessful) {
        finishActivityWithResult(wasSuccessful);
    }

    /**
     * The result code is RESULT_OK even on failure, so callers must read the success extra to tell
     * the outcomes apart.
     */
    private void finishActivityWithResult(boolean wasSuccessful) {
        Intent retIntent = new Intent();
        retIntent.putExtra(ACTIVITY_RESULT_WAS_SUCCESSFUL_EXTRA_NAME, wasSuccessful);
        setResult(RESULT_OK, retIntent);
        finish();
    }

    @Override
    public void confirmResetPasswordWasSuccessful(boolean wasSuccessful) {
        finishActivityWithResult(wasSuccessful);
    }

}
