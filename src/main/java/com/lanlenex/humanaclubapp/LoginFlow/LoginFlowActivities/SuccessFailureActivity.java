/*
 * Shows a success or failure image and message for a registration result, then moves on after two
 * seconds. The launching intent carries the outcome and whether the user is a doctor, and the
 * doctor flag is saved through TokenManager before anything is shown. After the delay, a success
 * registers the push token through NotificationManager and opens the doctor or main tab screen,
 * finishing this one. A failure just finishes.
 */
package com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.DoctorActivities.DoctorsTabBarActivity;
import com.lanlenex.humanaclubapp.MainActivities.TabBarActivity;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.NotificationManager;

public class SuccessFailureActivity extends AppCompatActivity {
    public static String SUCCESS_BOOLEAN_EXTRA_NAME = "SUCCESS_BOOLEAN_EXTRA_NAME";
    private static final String IS_DOCTOR_EXTRA_NAME = "IS_DOCTOR_EXTRA_NAME";

    private ImageView messageImageView;
    private TextView messageTextView;

    private boolean isDoctor;

    public static void start(Context context, boolean wasSuccessful, boolean isDoctor) {
        Intent intent = new Intent(context, SuccessFailureActivity.class);
        intent.putExtra(SUCCESS_BOOLEAN_EXTRA_NAME, wasSuccessful);
        intent.putExtra(IS_DOCTOR_EXTRA_NAME, isDoctor);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_success_failure);

        messageImageView = findViewById(R.id.success_image_view);
        messageTextView = findViewById(R.id.success_text_view);

        isDoctor = getIntent().getBooleanExtra(IS_DOCTOR_EXTRA_NAME, false);

        boolean wasSuccessful = getIntent().getBooleanExtra(SUCCESS_BOOLEAN_EXTRA_NAME, false);
        // Saved on both outcomes, so a failure launched from RegistrationActivity stores false.
        TokenManager.getInstance(getApplicationContext()).saveIsDoctor(isDoctor);

        if (wasSuccessful) {
            showSuccessfulImage();
        } else {
            showFailureImage();
        }

        runHandler(wasSuccessful);
    }

    private void runHandler(final boolean wasSuccessful) {
        // Posting to the main looper lets run start activities and finish this one on the UI
        // thread.
        Handler handler  = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (wasSuccessful) {
                    NotificationManager.getInstance(getApplicationContext()).setFCMToken();

                    if (isDoctor) {
                        goToDoctorsPage();
                    } else {
                        goToMainPage();
                    }
                } else {
                    // Only this screen closes on failure, so the activity that launched it is
                    // shown again if it is still in the back stack.
                    finish();
                }
            }
        }, 2000);
    }

    private void goToDoctorsPage() {
        DoctorsTabBarActivity.start(this);
        // Finishing right after the start keeps this screen out of the back stack.
        finish();
    }

    private void goToMainPage() {
        TabBarActivity.start(this, TabBarActivity.HOME_PAGE_NUMBER);
        finish();
    }


    private void showFailureImage() {
        messageImageView.setImageResource(R.drawable.failure);
        messageTextView.setText(R.string.registration_failure);
    }

    private void showSuccessfulImage() {
        messageImageView.setImageResource(R.drawable.success);
        messageTextView.setText(R.string.registration_success);
    }
}
