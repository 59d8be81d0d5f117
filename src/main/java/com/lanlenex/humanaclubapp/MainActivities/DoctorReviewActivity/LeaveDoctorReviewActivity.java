/*
 * Lets the user write a text review and choose a star rating for one doctor, then sends each of
 * the two that was given. The doctor arrives as a Serializable intent extra from start. A button
 * tap runs leaveReview, which sends the text if it is not empty and the rating if the bar ever
 * changed. Results come back through the DoctorsDatabaseListener callbacks, and the first non-null
 * result finishes the activity.
 */
package com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.DoctorsDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.RateDoctorResponse;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.Review;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.DoctorsDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.List;

public class LeaveDoctorReviewActivity extends AppCompatActivity implements DoctorsDatabaseListener {
    /**
     * Key shared by start and onCreate to pass the doctor.
     */
    private static final String LOGIN_REVIEW_ACTIVITY_DOCTOR_EXTRA_NAME = "LOGIN_REVIEW_ACTIVITY_DOCTOR_EXTRA_NAME";
    private Doctor doctor;
    private static final String TAG = "LeaveDoctorActivity";
    private AppCompatRatingBar ratingBar;
    private EditText reviewText;
    private AppCompatButton leaveReviewButton;
    /**
     * Stays false until the rating bar changes, so the default value of an untouched bar is never
     * sent as a rating.
     */
    private boolean ratingWasTouched = false;

    public static void start(Context from, Doctor doctor) {
        Intent loginReview = new Intent(from, LeaveDoctorReviewActivity.class);
        loginReview.putExtra(LOGIN_REVIEW_ACTIVITY_DOCTOR_EXTRA_NAME, doctor);
        from.startActivity(loginReview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_doctor_review);
        // The activity must be launched through start with a doctor, because leaveReview reads the
        // doctor's id.
        doctor = (Doctor) getIntent().getSerializableExtra(LOGIN_REVIEW_ACTIVITY_DOCTOR_EXTRA_NAME);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.leave_doctor_review_top_fragment_container,
                        NavigationFragment.newInstance(true, true, -1)).commit();
        initViews();
        fillViews();
    }

    private void fillViews() {
        leaveReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveReview();
            }
        });

        // Sets the flag on any change, including changes not made by the user, since fromUser is
        // not checked.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingWasTouched = true;
            }
        });
    }

    private void leaveReview() {
        Editable reviewEditable = reviewText.getText();
        Log.e(TAG, "ReviewEditable: " + reviewEditable);
        // Any non-empty text is sent, even text made only of spaces; an empty field sends no
        // review.
        if (reviewEditable != null && reviewEditable.toString().length() > 0) {
            String review = reviewEditable.toString();
            Log.e(TAG, "ReviewEditable: String " + review);
            DoctorsDatabaseManager.getInstance(this).reviewDoctor(doctor.getId(), review, this);
        }
        // The review and the rating are separate requests, so one tap may send either, both or
        // neither.
        if (ratingWasTouched) {
            DoctorsDatabaseManager.getInstance(this).rateDoctor(ratingBar.getRating(), this);
        }
    }

    private void initViews() {
        ratingBar = findViewById(R.id.leave_review_doctors_rating_bar);
        reviewText = findViewById(R.id.review_edit_text);
        leaveReviewButton = findViewById(R.id.leave_review_button);

    }

    /**
     * A null list marks a failed review request; any non-null list, even an empty one, counts as
     * success.
     */
    @Override
    public void doctorReviewWasMade(List<Review> response) {
        Log.e(TAG, "Response Doctor Review : " + response);
        if (response == null) {
            showError();
            return;
        }
        showSuccess();
    }

    /**
     * When both requests were sent, whichever succeeds first closes the screen.
     */
    private void showSuccess() {
        finish();
    }

    private void showError() {

    }

    /**
     * Same null-means-failure rule as doctorReviewWasMade, applied to the rating request.
     */
    @Override
    public void doctorWasRated(RateDoctorResponse response) {
        if (response == null) {
            showError();
            return;
        }
        showSuccess();
    }
}
