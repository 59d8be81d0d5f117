/*
 * Doctor screen for adding patients. It hosts a navigation bar, a patient search fragment and a
 * list of requested patients, and on every resume it asks DoctorsDatabaseManager for future
 * patients. The activity is its own DoctorsDatabaseListener, and the callback fills the list. For
 * the update to reach the screen, the list field must point at the attached PatientStatusFragment
 * when the result arrives.
 */
package com.lanlenex.humanaclubapp.DoctorActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.DoctorActivities.Fragments.PatientStatusList.PatientStatusFragment;
import com.lanlenex.humanaclubapp.DoctorActivities.Fragments.SearchPatientFragment;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.DoctorsDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.DoctorsDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.List;

public class AddPatientActivity extends AppCompatActivity implements DoctorsDatabaseListener {

    private PatientStatusFragment patientStatusFragment;
    private SearchPatientFragment searchPatientFragment;
    private NavigationFragment navigationFragment;

    public AddPatientActivity() {
    }

    /**
     * Launches with an empty intent; the screen needs no extras because it loads its data itself.
     */
    public static void start(Context startingActivity) {
        Intent addPatientIntent = new Intent(startingActivity, AddPatientActivity.class);
        startingActivity.startActivity(addPatientIntent);
    }

    /**
     * initViews must run before the transactions, since they add the fragment fields it creates.
     * When recreated, the restored fragments stay (with what was typed into the search) and the
     * list field is taken back from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_patient);
        initViews();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.add_patients_navigation_container, navigationFragment).commit();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.patient_search_fragment_container, searchPatientFragment).commit();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.requested_patients_list, patientStatusFragment).commit();
        } else {
            patientStatusFragment = (PatientStatusFragment) getSupportFragmentManager().findFragmentById(R.id.requested_patients_list);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume keeps the list current after returning from other screens, at
        // the cost of one request per resume.
        getFuturePatients();
    }

    private void getFuturePatients() {
        DoctorsDatabaseManager.getInstance(this).getFuturePatients(this);
    }

    private void initViews() {
        navigationFragment = NavigationFragment.newInstance(true, true, -1);
        patientStatusFragment = new PatientStatusFragment();
        searchPatientFragment = SearchPatientFragment.newInstance();
    }

    @Override
    public void futurePatientsWereFetched(List<Patient> patientList) {
        // A null list is ignored, leaving whatever the fragment already shows.
        if (patientList == null) return;
        // Uses the field set in onCreate, which on re-creation is the restored fragment, so the
        // update reaches the list on screen.
        patientStatusFragment.setPatients(patientList);
    }
}
