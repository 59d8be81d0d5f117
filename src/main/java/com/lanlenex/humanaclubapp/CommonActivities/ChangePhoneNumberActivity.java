/*
 * Changes the account's phone number behind a one-time code. A click checks that the typed text is
 * non-empty and parses as an int, then LoginManager sends a code to the current number; if that
 * succeeds, OTPActivity opens for it. A successful OTPActivity result sends the new number to
 * LoginManager, and its callback updates the current number and its label or shows an error. The
 * activity listens for both server callbacks, and newPhoneNumber carries the checked text from the
 * click to the change request.
 */
package com.lanlenex.humanaclubapp.CommonActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.OTPActivity;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;

public class ChangePhoneNumberActivity extends AppCompatActivity implements LoginStateListener {
    private static final String CHANGE_PHONE_NUMBER_PHONE_NUMBER_EXTRA_NAME = "CHANGE_PHONE_NUMBER_PHONE_NUMBER_EXTRA_NAME";
    private static final String TAG = "ChangePhoneNumber";

    /**
     * The current number travels as an int extra and is also what the label shows.
     */
    public static void start(Context context, int phoneNumber) {
        Intent starter = new Intent(context, ChangePhoneNumberActivity.class);
        starter.putExtra(CHANGE_PHONE_NUMBER_PHONE_NUMBER_EXTRA_NAME, phoneNumber);
        context.startActivity(starter);
    }

    private EditText newPhoneNumberEditText;
    private AppCompatButton changePhoneNumberButton;
    private TextView currentPhoneNumberTextView;
    private NavigationFragment navigationFragment;

    private int phoneNumber;
    /**
     * Holds the text exactly as typed and checked; it is sent to the server as a string.
     */
    private String newPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_phone_number);

        // A missing extra yields -1, which checkPhoneNumber rejects before any code is requested.
        phoneNumber = getIntent().getIntExtra(CHANGE_PHONE_NUMBER_PHONE_NUMBER_EXTRA_NAME, -1);

        navigationFragment = NavigationFragment.newInstance(true, true, -1);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.change_phone_number_top_nav_fragment_container, navigationFragment)
                .commit();

        initViews();

        addGestureRecognizers();
    }

    private void addGestureRecognizers() {
        changePhoneNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPhoneNumber()) {
                    sendOTP();
                }
            }
        });
    }

    private void sendOTP() {
        // The code goes to phoneNumber, the number in use: the start value, or the last
        // successfully changed one, not the number being entered.
        LoginManager.getInstance(this).sendOTP(phoneNumber, this);
    }

    private boolean checkPhoneNumber() {
        // Checked first so a bad start never reaches LoginManager.
        if (phoneNumber < 0) {
            showMessage("დაფიქსირდა შეცდომა, გთხოვთ სცადოთ მოგვიანებით");
            return false;
        }

        if (newPhoneNumberEditText.getText() == null) {
            return false;
        }

        // The text is sent to the server as a string, but it must also parse as an int, as at
        // registration, since phoneNumber takes it on after the change and later OTPs go there.
        String phoneNum = newPhoneNumberEditText.getText().toString();

        if (phoneNum.length() == 0) {
            showMessage("გთხოვთ შეავსოთ ტელეფონის ველი");
            return false;
        }

        // Integer.parseInt accepts only a signed 32-bit decimal: "599123456" passes, while
        // "599-123" or "5991234567" (above 2147483647) throws and shows the generic error.
        try {
            Integer.parseInt(phoneNum);
        } catch (Exception e) {
            showMessage("დაფიქსირდა შეცდომა, გთხოვთ სცადოთ მოგვიანებით");
            return false;
        }

        // Saved only after every check, so the change sent after the code returns uses the text
        // from this click.
        newPhoneNumber = phoneNum;
        return true;
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void initViews() {
        newPhoneNumberEditText = findViewById(R.id.new_phone_number_edit_text);
        changePhoneNumberButton = findViewById(R.id.change_phone_number_button);
        currentPhoneNumberTextView = findViewById(R.id.current_phone_number_text_view);

        // Shows the int form of the number, so a missing extra shows -1.
        currentPhoneNumberTextView.setText(String.format(getString(R.string.current_phone_number_placeholder), String.valueOf(phoneNumber)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "Comes inside here: requestCode " + requestCode);
        Log.e(TAG, "Comes inside here: resultCode " + resultCode);
        Log.e(TAG, "Comes inside here: data " + data);

        // Any result other than a successful OTPActivity return, including one with another
        // request code, shows the failure message and sends no change.
        if (requestCode == OTPActivity.REQUEST_CODE &&
                resultCode == RESULT_OK &&
                data != null &&
                data.getBooleanExtra(OTPActivity.ACTIVITY_RESULT_WAS_SUCCESSFUL_EXTRA_NAME, false)) {
            changePhoneNumber();
        } else {
            showMessage("ნომრის შეცვლა ვერ მოხერხდა");
        }
    }

    private void changePhoneNumber() {
        // Uses the string saved at click time; if no click has passed the checks, it is still
        // null.
        LoginManager.getInstance(this).changePhoneNumber(newPhoneNumber, this);
    }

    @Override
    public void phoneNumberChangeWasSuccessful(boolean wasSuccessful) {
        if (wasSuccessful) {
            try {
                // checkPhoneNumber let through only text that parses as an int, so phoneNumber
                // follows the label and later OTPs go to the new number.
                phoneNumber = Integer.parseInt(newPhoneNumber);
            } catch (Exception e) {

            }
            // The label uses the typed string rather than the parsed int, so leading zeros stay
            // visible: "0599" shows as typed while phoneNumber holds 599.
            currentPhoneNumberTextView.setText(String.format(getString(R.string.current_phone_number_placeholder), String.valueOf(newPhoneNumber)));
            showMessage("ნომერი წარმატებით შეიცვალა");
        } else {
            showMessage("ნომრის შეცვლა ვერ მოხერხდა");
        }
    }

    @Override
    public void otpWasSent(boolean wasSentSuccessfully) {
        if (wasSentSuccessfully) {
            // Opens the code screen for the current number; the screen reports back through
            // onActivityResult.
            OTPActivity.start(this, phoneNumber);
        } else {
            showMessage("კოდის გამოგზავნა ვერ მოხერხდა");
        }
    }
}
