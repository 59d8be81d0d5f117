/*
 * Shows a titled list of prescriptions and loads it from DoctorsDatabaseManager each time the
 * screen resumes. Two intent extras choose the mode. In doctor mode, the doctor and patient IDs
 * from a PrescriptionsActivityModel select that pair's prescriptions; in patient mode, the user's
 * private prescriptions are loaded and no model is needed. Both fetch callbacks pass non-null
 * results to PrescriptionListFragment, and the title fragment's add icon opens
 * AddPrescriptionActivity with the same model.
 */
package com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.DoctorActivities.AddPrescriptionActivity;
import com.lanlenex.humanaclubapp.DoctorActivities.Fragments.TopPageTitleFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.DoctorsDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Prescriptions.Prescription;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.DoctorsDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.io.Serializable;
import java.util.List;

/**
 * This activity shows a user (patient or doctor) the prescriptions of a
 * patient. It shows the doctor prescriptions of a patient-doctor pair or the
 * private prescriptions for a patient.
 */
public class PrescriptionsActivity extends AppCompatActivity implements TopPageTitleFragment.TopPageTitleFragmentListener, DoctorsDatabaseListener {

    /**
     * Keys shared by start and onCreate; a missing boolean extra defaults to patient mode.
     */
    private static final String IS_DOCTOR_EXTRA_NAME = "IS_DOCTOR_EXTRA_NAME";
    private static final String PRESCRIPTION_ACTIVITY_MODEL_EXTRA_NAME = "PRESCRIPTION_ACTIVITY_MODEL_EXTRA_NAME";
    private TopPageTitleFragment topPageTitleFragment;
    private PrescriptionListFragment prescriptionListFragment;
    private boolean isDoctor;
    private PrescriptionsActivityModel model;


    /**
     * doctorsPrescription may be null, as DoctorInfoActivity passes it for patient mode; doctor
     * mode needs a model, or no fetch is made.
     */
    public static void start(Context from, boolean isDoctor, PrescriptionsActivityModel doctorsPrescription) {
        Intent intent = new Intent(from, PrescriptionsActivity.class);
        intent.putExtra(IS_DOCTOR_EXTRA_NAME, isDoctor);
        intent.putExtra(PRESCRIPTION_ACTIVITY_MODEL_EXTRA_NAME, doctorsPrescription);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescriptions);
        isDoctor = getIntent().getBooleanExtra(IS_DOCTOR_EXTRA_NAME, false);
        // Null when start was given null or the extra is absent.
        model = (PrescriptionsActivityModel) getIntent().getSerializableExtra(PRESCRIPTION_ACTIVITY_MODEL_EXTRA_NAME);
        initFragments();
        // Both fragments are created in initFragments before these transactions, so the listener
        // and the list fragment exist before any callback uses them.
        getSupportFragmentManager().beginTransaction().add(R.id.prescriptions_top_nav_bar, topPageTitleFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.prescriptions_list_fragment_container, prescriptionListFragment).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so the list reloads when the user comes
        // back, for example from AddPrescriptionActivity.
        fetchPrescriptions();
    }

    /**
     * Fetches prescriptions based on what user is logged in (A doctor or a
     * patient).
     */
    private void fetchPrescriptions() {
        if (isDoctor) {
            // Doctor mode without a model fetches nothing, and the list stays empty.
            if (model == null) return;
            DoctorsDatabaseManager.getInstance(this).getDoctorPrescriptions(model.getDoctorID(), model.getPatientID(), this);
            return;
        }
        DoctorsDatabaseManager.getInstance(this).getPrivatePrescriptions(this);

    }

    /**
     * Inits the title fragment and the prescription list fragment
     */
    private void initFragments() {
        // The second argument is the negation of isDoctor, so the title fragment gets true for
        // patients and false for doctors.
        topPageTitleFragment = TopPageTitleFragment.newInstance(getString(R.string.prescriptions), !isDoctor);
        topPageTitleFragment.setListener(this);
        prescriptionListFragment = PrescriptionListFragment.newInstance();

    }

    @Override
    public void addIconClicked() {
        // Passes the model as it is, which is null in patient mode when the activity was started
        // with a null model.
        AddPrescriptionActivity.start(this, model);
    }

    @Override
    public void doctorPrescriptionsWasFetched(List<Prescription> prescriptions) {
        // A null result is ignored and the current rows stay; an empty list clears them.
        if (prescriptions == null) return;
        prescriptionListFragment.setPrescriptions(prescriptions);
    }

    @Override
    public void privatePrescriptionsWereFetched(List<Prescription> prescriptions) {
        // Same handling as the doctor fetch, for the patient's private prescriptions.
        if (prescriptions == null) return;
        prescriptionListFragment.setPrescriptions(prescriptions);
    }

    /**
     * Class models that must reach the Prescriptions Activity in order to
     * execute the correct endpoint to return the correct prescriptions
     */
    public static class PrescriptionsActivityModel implements Serializable {
        /**
         * Fixed at construction; getDoctorPrescriptions receives the doctor ID first and the
         * patient ID second.
         */
        private final int doctorID;
        private final int patientID;

        public PrescriptionsActivityModel(int doctorID, int patientID) {
            this.doctorID = doctorID;
            this.patientID = patientID;

        }

        public int getDoctorID() {
            return doctorID;
        }

        public int getPatientID() {
            return patientID;
        }
    }
}
