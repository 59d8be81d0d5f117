/*
 * Collects sign-up details and registers a user in three network steps that share state through
 * fields. The register button validates the form into a RegisterBody, keeping it in body and the
 * parsed phone number in phoneNumber. sendOTP then asks LoginManager to send a code, and a
 * successful otpWasSent opens OTPActivity for a result. A verified result sends the saved body to
 * register, and registrationWasSuccessful hands the outcome to SuccessFailureActivity. A failed or
 * cancelled check goes straight there as a failure. The user type from the launching intent
 * decides whether a child birthday is required.
 */
package com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.lanlenex.humanaclubapp.LoginFlow.FragmentToActivityInterface.NavigationFragmentInterface;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.ChooseChildDateFragment;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.ChooseChildDateListener;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.BodyModels.RegisterBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.AsteriskPasswordTransformationClass;

import java.util.Calendar;
import java.util.Date;

public class RegistrationActivity extends AppCompatActivity implements NavigationFragmentInterface, LoginStateListener {
    private static final String USER_TYPE_ID_EXTRA_NAME = "USER_TYPE_ID_EXTRA_NAME";

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText passwordEditText;
    private EditText repeatPasswordEditText;
    private EditText emailEditText;
    private EditText phoneNumberEditText;
    private AppCompatButton registerButton;

    //region attributes
    private TextView childBirthdayDescriptionTextView;
    private TextView childBirthdayTextView;

    private EditText promo;
    private RegisterBody body;
    private String userTypeID;
    /**
     * Set by getRegisterBody during validation, then read when the code is requested and when
     * OTPActivity is opened.
     */
    private int phoneNumber = -1;
    /**
     * Stays null until the picker returns a date, and while null it blocks parent registration.
     */
    private Date date;
    //endregion

    //region initializers
    public static void start(Context context, String userTypeID) {
        Intent intent = new Intent(context, RegistrationActivity.class);
        intent.putExtra(USER_TYPE_ID_EXTRA_NAME, userTypeID);
        context.startActivity(intent);
    }

    //endregion


    //region life cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration);

        userTypeID = getIntent().getStringExtra(USER_TYPE_ID_EXTRA_NAME);

        // replace drops the copy the fragment manager restores after a recreation, which has no
        // listener; this one has.
        NavigationFragment fragment = NavigationFragment.newInstance(true, true, -1);
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.navigation_fragment_container, fragment).commit();

        setUpViews();
        // The birthday row is shown only for parents, and only parents must fill it in.
        if (isParent()) {
            showViewsForParent();
        } else {
            hideViewsForParent();
        }
        setUpGestureRecognizers();
    }

    //endregion

    //region setUpViews
    private void setUpViews() {
        registerButton = findViewById(R.id.registration_register_button);
        firstNameEditText = findViewById(R.id.registration_first_name_edit_text);
        lastNameEditText = findViewById(R.id.registration_last_name_edit_text);
        passwordEditText = findViewById(R.id.registration_password_edit_text);
        repeatPasswordEditText = findViewById(R.id.registration_repeat_password);
        emailEditText = findViewById(R.id.registration_email_edit_text);
        phoneNumberEditText = findViewById(R.id.registration_phone_number_edit_text);

        promo = findViewById(R.id.promo);

        childBirthdayTextView = findViewById(R.id.child_date_text_view);

        childBirthdayDescriptionTextView = findViewById(R.id.choose_date_description);

        passwordEditText.setTransformationMethod(new AsteriskPasswordTransformationClass());
        repeatPasswordEditText.setTransformationMethod(new AsteriskPasswordTransformationClass());
    }
    //endregion

    //region userTypeID
    private boolean isParent() {
        // The type ID "1" marks a parent. userTypeID must be non-null, so the activity has to be
        // opened with the extra, as start does, or this call throws NullPointerException.
        return this.userTypeID.equals("1");
    }

    private void hideViewsForParent() {
        childBirthdayDescriptionTextView.setVisibility(View.GONE);
        childBirthdayTextView.setVisibility(View.GONE);
    }

    private void showViewsForParent() {
        childBirthdayDescriptionTextView.setVisibility(View.VISIBLE);
        childBirthdayTextView.setVisibility(View.VISIBLE);

        // Today's date is only displayed, and date stays null. A parent still has to open the
        // picker before getRegisterBody accepts the form.
        childBirthdayTextView.setText(getDateString(new Date()));
    }
    //endregion

    //region setUpGestureRecognizers
    private void setUpGestureRecognizers() {
        registerButton.setOnClickListener(v -> {
            // A failed validation has already shown a toast, so a null body ends the click with
            // nothing sent.
            body = getRegisterBody();
            if (body == null) {
                return;
            }

            sendOTP();
        });

        childBirthdayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is created on each tap, and its choice comes back through
                // dateWasChosen into setDateForBDay.
                ChooseChildDateFragment fragment = ChooseChildDateFragment.newInstance();
                fragment.setListener(new ChooseChildDateListener() {
                    @Override
                    public void dateWasChosen(Date chosenDate) {
                        setDateForBDay(chosenDate);
                    }
                });
                fragment.show(getSupportFragmentManager(), "tag");
            }
        });
    }
    //endregion

    //region date
    private void setDateForBDay(Date date) {
        String dateString = getDateString(date);
        childBirthdayTextView.setText(dateString);
        childBirthdayTextView.setTextColor(ContextCompat.getColor(this, R.color.humana_purple));

        this.date = date;
    }
    //endregion

    // region sendOTP
    private void sendOTP() {
        // phoneNumber here is the int parsed in getRegisterBody, and the reply comes back through
        // otpWasSent.
        LoginManager.getInstance(this).sendOTP(phoneNumber, this);
    }

    //endregion

    //region helpers
    private String getDateString(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months count from 0, hence the +1, so January prints as 1. Fields are joined as
        // day/month/year without zero padding.
        return calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
    }
    //endregion

    //region registration
    private RegisterBody getRegisterBody() {
        String firstName = firstNameEditText.getText().toString();
        String lastName = lastNameEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String repeatPassword = repeatPasswordEditText.getText().toString();
        String phoneNumberString = phoneNumberEditText.getText().toString();
        String promo = this.promo.getText().toString();

        // The repeated password is not in this check, but an empty repeat fails the equality test
        // below because an empty password is already rejected here.
        if (firstName.length() == 0 || lastName.length() == 0 || email.length() == 0 || password.length() == 0 || phoneNumberString.length() == 0) {
            showMessage("გთხოვთ შეავსოთ ყველა ველი");
            return null;
        }

        if (!password.equals(repeatPassword)) {
            showMessage("პაროლები ერთმანეთს არ ემთხვევა");
            return null;
        }

        try {
            // Besides non-digits, any value above 2147483647 overflows int and lands in the catch.
            // A leading zero is dropped, so "0555" yields 555 while the body keeps the original
            // string.
            phoneNumber = Integer.parseInt(phoneNumberString);
        } catch (Exception e) {
            showMessage("დაფიქსირდა შეცდომა გთხოვთ სცადოთ მოგვიანებით");
            return null;
        }

        RegisterBody registerBody;
        if (isParent()) {
            if (date == null) {
                showMessage("გთხოვთ აირჩიოთ ბავშვის დაბადების თარიღი");
                return null;
            }



            // Parents send the child birthday through the seven-argument constructor, and other
            // types omit it.
            registerBody = new RegisterBody(firstName, lastName, email, userTypeID, password, phoneNumberString, date);
        } else {
            registerBody = new RegisterBody(firstName, lastName, email, userTypeID, password, phoneNumberString);
        }
        // The promo code is set for every user type, as an empty string when the field is blank.
        registerBody.setPromoCode(promo);
        return registerBody;
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void otpWasSent(boolean wasSuccessful) {
        // On success, the phoneNumber parsed during validation is handed to the code screen.
        if (wasSuccessful) {
            OTPActivity.start(this, phoneNumber);
        } else {
            showMessage("ერთჯერადი კოდის გამოგზავნა ვერ მოხერხდა");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // check if request was from OTPActivity and it was successful
        if (requestCode == OTPActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // OTPActivity returns RESULT_OK on both outcomes, so success is carried by this extra,
            // and a missing extra counts as false.
            boolean wasSuccessful = data.getBooleanExtra(OTPActivity.ACTIVITY_RESULT_WAS_SUCCESSFUL_EXTRA_NAME, false);

            if (wasSuccessful) {
                registerUser();
                return;
            }
        }

        // Reached on any other outcome, including a back press that yields RESULT_CANCELED or a
        // false extra. It shows the failure screen with isDoctor false.
        SuccessFailureActivity.start(this, false, false);
    }

    private void registerUser() {
        // Sends the body saved by the last register tap, and runs only after a successful code
        // check.
        LoginManager.getInstance(getApplicationContext()).register(body, this);
    }

    @Override
    public void registrationWasSuccessful(boolean wasSuccessful, boolean isDoctor) {
        // isDoctor comes from LoginManager's reply and decides which screen SuccessFailureActivity
        // opens next.
        SuccessFailureActivity.start(this, wasSuccessful, isDoctor);
    }

    //endregion

}
