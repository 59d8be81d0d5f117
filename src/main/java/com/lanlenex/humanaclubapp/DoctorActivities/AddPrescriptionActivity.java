/*
 * Lets a doctor type one prescription for a patient and submit it. The patient and doctor IDs
 * arrive in a serialized PrescriptionsActivityModel extra. A button click builds an
 * AddPrescriptionBody from those IDs and the text, and DoctorsDatabaseManager reports back through
 * prescriptionWasAdded. A non-null result closes the screen; a null one keeps it open with a
 * toast, so the doctor can retry without retyping.
 */
package com.lanlenex.humanaclubapp.DoctorActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity.PrescriptionsActivity;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.AddPrescriptionBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.DoctorsDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Prescriptions.Prescription;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.DoctorsDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.List;

public class AddPrescriptionActivity extends AppCompatActivity implements DoctorsDatabaseListener {

    /**
     * Intent extra key shared by start and onCreate; both must use this constant for the model to
     * be found.
     */
    private static final String PRESCRIPTION_EXTRA_MODEL_NAME = "PRESCRIPTION_EXTRA_MODEL_NAME";
    private PrescriptionsActivity.PrescriptionsActivityModel model;

    private AppCompatEditText prescriptionEditText;
    private AppCompatButton addPrescriptionButton;

    public AddPrescriptionActivity() {
    }

    public static void start(Context startingActivity, PrescriptionsActivity.PrescriptionsActivityModel prescriptionsActivityModel) {
        Intent addPrescriptionIntent = new Intent(startingActivity, AddPrescriptionActivity.class);
        addPrescriptionIntent.putExtra(PRESCRIPTION_EXTRA_MODEL_NAME, prescriptionsActivityModel);
        startingActivity.startActivity(addPrescriptionIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_prescription);

        // Launch only through start: model is read here and then dereferenced on submit without a
        // null check.
        model = (PrescriptionsActivity.PrescriptionsActivityModel) getIntent().getSerializableExtra(PRESCRIPTION_EXTRA_MODEL_NAME);
        initViews();

        // Replace, not add, so a re-created activity holds a single navigation fragment in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.add_prescriptions_top_nav_lay,
                NavigationFragment.newInstance(true, true, -1)).commit();
        addGestureRecognizers();
    }

    private void initViews() {
        prescriptionEditText = findViewById(R.id.add_prescription_edit_text);
        addPrescriptionButton = findViewById(R.id.add_prescription_button);
    }

    private void addGestureRecognizers() {
        addPrescriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPrescription();
            }
        });
    }

    private void addPrescription() {
        Editable prescriptionEditable = prescriptionEditText.getText();
        if (prescriptionEditable == null) return;
        String prescription = prescriptionEditable.toString();
        // Empty text is dropped silently; otherwise the text is sent exactly as typed, without
        // trimming.
        if (prescription.length() == 0) return;
        // Passes this activity as the listener, so the result comes back through
        // prescriptionWasAdded.
        DoctorsDatabaseManager.getInstance(this)
                .addPrescriptions(
                        new AddPrescriptionBody(model.getPatientID(), model.getDoctorID(), prescription), this);
    }

    @Override
    public void prescriptionWasAdded(List<Prescription> prescriptionList) {
        if (prescriptionList != null) {
            // Any non-null list, even an empty one, counts as success and ends the activity.
            finish();
            return;
        }
        Toast.makeText(this, "დანიშნულება ვერ დაემატა", Toast.LENGTH_LONG).show();
    }
}
