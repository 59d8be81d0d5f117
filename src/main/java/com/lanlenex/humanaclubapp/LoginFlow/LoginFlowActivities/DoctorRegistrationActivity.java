/*
 * Runs doctor sign-up in two stages: a lookup of an 11-character ID, then a form for contact
 * details, a password and a phone number. Typing the ID calls LoginManager.checkIfDoctorExists,
 * and doctorCheckFinished then reveals the rest of the form. The register button validates the
 * input into a RegisterBody and asks LoginManager to send an OTP. otpWasSent opens OTPActivity,
 * and onActivityResult either registers with the saved body or opens the failure screen. The
 * fields idNumber, doctorResponse, body and phoneNumber carry state between these asynchronous
 * callbacks.
 */
package com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.BodyModels.RegisterBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.CheckDoctor.CheckDoctorResponse;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.AsteriskPasswordTransformationClass;

public class DoctorRegistrationActivity extends AppCompatActivity implements LoginStateListener {

    private static final String TAG = "DoctorRegistration";
    private EditText doctorRegistrationIDEditText;
    private EditText doctorNameEditText;
    private EditText emailEditText;
    private EditText phoneNumberEditText;
    private EditText passwordEditText;
    private EditText repeatPasswordEditText;
    private AppCompatButton registerButton;
    /**
     * Parsed from the phone field in getRegisterBody, then reused by sendOTP and otpWasSent. It
     * stays 0 until a parse succeeds.
     */
    private int phoneNumber;
    /**
     * Captured when the ID field reaches 11 characters. It later becomes the first argument of
     * RegisterBody.
     */
    private String idNumber;

    /**
     * Set only by a non-null doctorCheckFinished. getRegisterBody reads the names from it, and it
     * can do so because the register button stays hidden until that callback reveals the form.
     */
    private CheckDoctorResponse doctorResponse;

    /**
     * Built on click and kept through the OTP round trip, because registerUser sends it from
     * onActivityResult after the user verifies the code.
     */
    private RegisterBody body;


    public static void start(Context context) {
        Intent intent = new Intent(context, DoctorRegistrationActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_registration);

        getSupportFragmentManager().beginTransaction().add(R.id.doctor_registration_navigation_fragment_container,
                NavigationFragment.newInstance(true,true,-1)).commit();

        initViews();
        // Leaves only the ID field visible, so the user cannot fill the form before a doctor is
        // found.
        hideSecondaryViews();
        addGestureRecognizers();
    }

    private void addGestureRecognizers() {
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null body means validation failed and a toast was already shown. Only a
                // complete body starts the OTP step.
                body = getRegisterBody();
                if (body == null) return;
                sendOTP();
            }
        });
    }

    private void sendOTP() {
        LoginManager.getInstance(this).sendOTP(phoneNumber, this);
    }

    private RegisterBody getRegisterBody() {

        String name = doctorResponse.getFirstName();
        String lastName = doctorResponse.getLastName();
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String repeatPass = repeatPasswordEditText.getText().toString();
        String phoneNumberText = phoneNumberEditText.getText().toString();

        // First and last name come from the lookup response, not from the disabled name field. An
        // empty repeat password is not tested here, but the equality check below rejects it
        // whenever the password is non-empty.
        if (name.length() == 0 || lastName.length() == 0 || email.length() == 0 ||
                password.length() == 0 || phoneNumberText.length() == 0) {
            showMessage("გთხოვთ შეავსოთ ყველა ველი");
            return null;
        }
        if (!password.equals(repeatPass)) {
            showMessage("პაროლები ერთმანეთს არ ემთხვევა");
            return null;
        }
        // Text that Integer.parseInt rejects aborts with a toast. This covers non-digits and
        // values beyond int range such as "99999999999". The body keeps the raw text, while the
        // OTP call uses the parsed int.
        try {
            phoneNumber = Integer.parseInt(phoneNumberText);
        }
        catch (Exception exception) {
            showMessage("დაფიქსირდა შეცდომა გთხოვთ სცადოთ მოგვიანებით");
            return null;
        }
        return new RegisterBody(idNumber, name, lastName, email, "2", password, phoneNumberText);
    }

    private void initViews() {
        doctorRegistrationIDEditText = findViewById(R.id.doctor_registration_id_edit_text);
        doctorNameEditText = findViewById(R.id.check_doctor_name_edit_text);
        emailEditText = findViewById(R.id.doctor_registration_email);
        phoneNumberEditText = findViewById(R.id.doctor_registration_phone_number);
        passwordEditText = findViewById(R.id.doctor_registration_password);
        repeatPasswordEditText = findViewById(R.id.doctor_registration_repeat_password);
        registerButton = findViewById(R.id.doctor_registration_register_button);

        passwordEditText.setTransformationMethod(new AsteriskPasswordTransformationClass());
        repeatPasswordEditText.setTransformationMethod(new AsteriskPasswordTransformationClass());

        // Display-only: the field is filled from the lookup response, never by the user.
        doctorNameEditText.setEnabled(false);

        doctorRegistrationIDEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires whenever the length becomes exactly 11. checkIfDoctorExists
                // then disables the field, which blocks further edits and repeat requests until a
                // failed lookup re-enables it.
                if (s.toString().length() == 11) {
                    checkIfDoctorExists();
                }
            }
        });
    }

    private void checkIfDoctorExists() {
        doctorRegistrationIDEditText.setEnabled(false);
        idNumber = doctorRegistrationIDEditText.getText().toString();
        LoginManager loginManager = LoginManager.getInstance(this);
        loginManager.checkIfDoctorExists(idNumber, this);
    }

    private void showEverything() {
        doctorRegistrationIDEditText.setVisibility(View.VISIBLE);
        doctorNameEditText.setVisibility(View.VISIBLE);
        emailEditText.setVisibility(View.VISIBLE);
        phoneNumberEditText.setVisibility(View.VISIBLE);
        passwordEditText.setVisibility(View.VISIBLE);
        repeatPasswordEditText.setVisibility(View.VISIBLE);
        registerButton.setVisibility(View.VISIBLE);

    }

    private void hideSecondaryViews() {
        doctorNameEditText.setVisibility(View.GONE);
        emailEditText.setVisibility(View.GONE);
        phoneNumberEditText.setVisibility(View.GONE);
        passwordEditText.setVisibility(View.GONE);
        repeatPasswordEditText.setVisibility(View.GONE);
        registerButton.setVisibility(View.GONE);
    }


    @Override
    public void doctorCheckFinished(CheckDoctorResponse doctorResponse) {
        Log.e(TAG, "Data from check was: "+ doctorResponse);
        if (doctorResponse == null) {
            showMessage("ასეთი პირადი ნომრით წარმომადგენელი ვერ მოიძებნა");
            doctorRegistrationIDEditText.setEnabled(true);
            return;
        }
        this.doctorResponse = doctorResponse;
        doctorNameEditText.setText(String.format(getString(R.string.name_placeholder), doctorResponse.getFirstName(), doctorResponse.getLastName()));
        showEverything();
    }

    @Override
    public void registrationWasSuccessful(boolean wasSuccessful, boolean isDoctor) {
        SuccessFailureActivity.start(this, wasSuccessful, isDoctor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration proceeds only when the result is OTPActivity.REQUEST_CODE with RESULT_OK
        // and a true success extra. A cancel, a false or missing extra, null data or any other
        // request code falls through to the failure screen.
        if (requestCode == OTPActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            boolean wasSuccessful = data.getBooleanExtra(OTPActivity.ACTIVITY_RESULT_WAS_SUCCESSFUL_EXTRA_NAME, false);
            if (wasSuccessful) {
                registerUser();
                return;
            }
        }
        SuccessFailureActivity.start(this, false, false);
    }

    private void registerUser() {
        // The result comes back through registrationWasSuccessful, which opens
        // SuccessFailureActivity.
        LoginManager.getInstance(getApplicationContext()).register(body, this);
    }

    @Override
    public void otpWasSent(boolean wasSent) {
        // If the OTP was sent, OTPActivity opens with the parsed number. If not, a toast is shown
        // and the filled form stays for a retry.
        if (wasSent) {
            OTPActivity.start(this, phoneNumber);
            return;
        }
        showMessage("ერთჯერადი კოდის გამოგზავნა ვერ მოხერხდა");
    }

    private void showMessage(String message) {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }
}
