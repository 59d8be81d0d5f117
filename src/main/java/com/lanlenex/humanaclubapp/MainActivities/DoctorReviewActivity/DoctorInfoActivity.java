package com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;
import com.bumptech.glide.Glide;

/**
 * Activity that allows a user to see the details of a doctor.
 * The navigation fragment is placed in the container with id "@id/doctor_review_back_button_fragment".
 * It also displays the doctor's rating and description.
 */
public class DoctorInfoActivity extends AppCompatActivity implements LoginStateListener {

    private static final String DOCTOR_ACTIVITY_EXTRA_NAME = "DOCTOR_ACTIVITY_EXTRA_NAME";
    private static final String TAG = "DoctorInfoActivity";
    private ImageView doctorProfileImage;
    private TextView doctorName;
    private AppCompatRatingBar ratingView;
    private TextView doctorRatingTextView;
    private AppCompatButton goToReviewButton;
    private TextView doctorReviewTextView;
    private AppCompatButton prescriptionButton;
    private TextView doctorJobDecriptionTextView;
    private Doctor doctor;

    /**
     * Starts up the activity with the clicked doctor details
     *
     * @param activity - the current activity making the request to start the new activity.
     * @param doctor   - the doctor the user clicked on.
     */
    public static void start(Context activity, Doctor doctor) {
        Intent intent = new Intent(activity, DoctorInfoActivity.class);
        intent.putExtra(DOCTOR_ACTIVITY_EXTRA_NAME, doctor); // We give the doctor object to the activity, so it will be able to show its details.
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);
        // A start without this extra leaves doctor null, and fillUpViews then throws.
        doctor = (Doctor) getIntent().getSerializableExtra(DOCTOR_ACTIVITY_EXTRA_NAME);
        getSupportFragmentManager().beginTransaction().add(R.id.doctor_review_back_button_fragment, NavigationFragment.newInstance(true, true, -1)).commit();
        // The views must be looked up before fillUpViews writes to them.
        initViews();
        fillUpViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume asks for the current user again. The result arrives in
        // userCredentialsFetched, which can replace the doctor shown.
        LoginManager.getInstance(this).getCurrentUser(this);
    }

    /**
     * Fills up views['s values]
     */
    private void fillUpViews() {
        doctorName.setText(String.format(getString(R.string.name_placeholder), doctor.getFirstName(), doctor.getLastName()));
        ratingView.setRating((float) doctor.getRating());
        // The rating is shown with two decimals in the default locale, so 4.5 becomes "4.50", or
        // "4,50" in some locales.
        doctorRatingTextView.setText(String.format("%.2f", doctor.getRating()));
        doctorJobDecriptionTextView.setText(doctor.getJobDescription() != null ? doctor.getJobDescription() : "");
        // The HTML is stripped so the description shows as plain text. A null description becomes
        // an empty string.
        doctorReviewTextView.setText(doctor.getDoctorDescription() != null ? StringUtility.trimHTML(doctor.getDoctorDescription()) : "");
        goToReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToReviewPage();
            }
        });

        prescriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPrescriptionPage();
            }
        });
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(this);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();
        Log.e(TAG, " IMAGE URL : " + doctor.getImageURL());
        Glide.with(this)
                .load(doctor.getImageURL()).placeholder(circularProgressDrawable)
                .into(doctorProfileImage);
    }

    /**
     * Goes to prescription page (will be displayed as a patient).
     */
    private void goToPrescriptionPage() {
        PrescriptionsActivity.start(this, false, null);
    }

    /**
     * Goes to the doctor review page.
     */
    private void goToReviewPage() {
        ReviewDoctorActivity.start(this, doctor);
    }


    /**
     * Inits the views in the layout.
     */
    private void initViews() {
        doctorProfileImage = findViewById(R.id.doctor_profile_image);
        doctorName = findViewById(R.id.doctor_name);
        ratingView = findViewById(R.id.doctor_rating);
        doctorRatingTextView = findViewById(R.id.doctor_rating_numerical);
        goToReviewButton = findViewById(R.id.go_to_review_button);
        doctorReviewTextView = findViewById(R.id.doctor_review_text_view);
        prescriptionButton = findViewById(R.id.prescription_button);
        doctorJobDecriptionTextView = findViewById(R.id.doctor_job_description);
    }

    /**
     * A null response, or one without a doctor, leaves the doctor shown so far unchanged.
     */
    @Override
    public void userCredentialsFetched(LoginResponseDataField response) {
        if (response == null || response.getDoctor() == null) return;
        doctor = response.getDoctor();
        fillUpViews();
    }
}
