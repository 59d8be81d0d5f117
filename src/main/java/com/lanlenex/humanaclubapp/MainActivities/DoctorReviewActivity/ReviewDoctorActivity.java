/*
 * Shows a doctor's rating and the list of reviews for that doctor, and opens the screen for
 * writing a new review. The doctor arrives as a serializable intent extra written by start().
 * onCreate adds a navigation fragment and a CommentFragment, binds the rating views and fills them
 * from that doctor. Each onResume asks DoctorsDatabaseManager for reviews with this activity as
 * the listener. The result comes back in doctorReviewsWereFetched, which replaces the doctor,
 * pushes the reviews into the fragment and refreshes the rating.
 */
package com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.MainActivities.CommentsFragment.CommentFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.DoctorsDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.DoctorReviewResponse;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.Review;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.DoctorsDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;

public class ReviewDoctorActivity extends AppCompatActivity implements DoctorsDatabaseListener {

    /**
     * Read from the intent in onCreate and replaced by each successful fetch, so the rating views
     * always show the most recently received doctor.
     */
    private Doctor doctor;
    private NavigationFragment navigationFragment;
    private CommentFragment reviewsFragment;

    private TextView doctorRatingTextView;
    private AppCompatRatingBar ratingBar;
    private AppCompatButton goToReviewButton;

    /**
     * Starts empty and is handed to the CommentFragment at creation; fetched reviews reach the
     * fragment through setReviews, not through this list.
     */
    private ArrayList<Review> doctorReviews = new ArrayList<>();

    private static final String REVIEW_DOCTOR_ACTIVITY_EXTRA_NAME = "REVIEW_DOCTOR_ACTIVITY_EXTRA_NAME";
    private static final String TAG = "ReviewDoctorActivity";

    /**
     * The Doctor must be Serializable, because onCreate reads it back with getSerializableExtra
     * under the same key.
     */
    public static void start(Context context, Doctor doctor) {
        Intent intent = new Intent(context, ReviewDoctorActivity.class);
        intent.putExtra(REVIEW_DOCTOR_ACTIVITY_EXTRA_NAME, doctor);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_doctor);

        doctor = (Doctor) getIntent().getSerializableExtra(REVIEW_DOCTOR_ACTIVITY_EXTRA_NAME);

        // initViews must run before addGestureRecognizers and fillUpViews, since both use the view
        // fields it assigns.
        setUpFragments();
        initViews();
        addGestureRecognizers();
        fillUpViews();
    }

    private void addGestureRecognizers() {
        goToReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLeaveReviewActivity();
            }
        });
    }

    private void fillUpViews() {
        // Formats the rating to two decimals in the default locale, for example 4.5 becomes
        // "4.50", or "4,50" where the decimal separator is a comma.
        doctorRatingTextView.setText(String.format("%.2f", doctor.getRating()));
        ratingBar.setRating((float) doctor.getRating());
    }

    private void goToLeaveReviewActivity() {
        LeaveDoctorReviewActivity.start(this, doctor);
    }

    private void initViews() {
        doctorRatingTextView = findViewById(R.id.doctor_review_rating_text_view);
        ratingBar = findViewById(R.id.doctor_review_rating_bar);
        goToReviewButton = findViewById(R.id.go_to_review_button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from LeaveDoctorReviewActivity
        // reloads the reviews and the rating.
        getDoctorReviews();
    }

    private void getDoctorReviews() {
        // Passes this activity as the DoctorsDatabaseListener, and the reply is delivered to
        // doctorReviewsWereFetched.
        DoctorsDatabaseManager.getInstance(this).getDoctorReviews(this);
    }

    // Code to dynamically create our fragments using a method

     private void setUpFragments() {
         navigationFragment = NavigationFragment.newInstance(true, true,
                 -1);

         reviewsFragment = CommentFragment.newInstance(null, doctorReviews);

        //adding our fragments to our FragmentManager
        getSupportFragmentManager().beginTransaction()
                .add(R.id.doctor_reviews_top_fragment, navigationFragment)
                .commit();
         // Uses a second transaction so the review list is added to its own container separately
         // from the navigation bar.
         getSupportFragmentManager().beginTransaction()
                 .add(R.id.doctor_reviews_list_fragment_container, reviewsFragment)
                 .commit();
     }

    @Override
    public void doctorReviewsWereFetched(DoctorReviewResponse response) {
        Log.e(TAG, "Fetch Reviews Response was : " + response);
        // A null response or a null review list leaves the screen as it was. Otherwise the
        // response's doctor replaces the current one, so the rating shown includes any newly added
        // review.
        if (response != null && response.getReviews() != null) {
            doctor = response.getDoctor();
            reviewsFragment.setReviews(response.getReviews());
            fillUpViews();
        }
    }
}
