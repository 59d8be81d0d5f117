/*
 * Shows a list of patients handed in by the caller, under a top navigation bar. start copies the
 * list into an ArrayList so it can travel as a parcelable array extra. onCreate reads it back
 * under the same key and passes it to the list fragment.
 */
package com.lanlenex.humanaclubapp.DoctorActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.DoctorActivities.Fragments.SearchPatientListFragment;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPatientsActivity extends AppCompatActivity {

    /**
     * The same key is used to write the extra in start and to read it in onCreate, so the two must
     * stay equal.
     */
    private static final String SEARCH_PATIENT_LIST_ACTIVITY_EXTRA_NAME = "SEARCH_PATIENT_LIST_ACTIVITY_EXTRA_NAME";

    private NavigationFragment navigationFragment;
    private SearchPatientListFragment searchedPatientFragment;


    public static void start(@NonNull Context context, List<Patient> searchedPatients) {
        Intent intent = new Intent(context, SearchPatientsActivity.class);
        // putParcelableArrayListExtra takes an ArrayList, hence the copy. Passing a null list
        // throws a NullPointerException here, in the ArrayList constructor.
        intent.putParcelableArrayListExtra(SEARCH_PATIENT_LIST_ACTIVITY_EXTRA_NAME, new ArrayList<>(searchedPatients));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_patients);

        // If the activity is launched without start, this is null and is passed on to the list
        // fragment as it is.
        List<Patient> searchedPatients = getIntent().getParcelableArrayListExtra(SEARCH_PATIENT_LIST_ACTIVITY_EXTRA_NAME);
        initFragments(searchedPatients);
        // Both fragments replace what fills their containers, so after re-creation the restored
        // ones give way to these instead of being stacked under them.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_patient_top_nav_container, navigationFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.search_patient_list_container, searchedPatientFragment).commit();
    }

    private void initFragments(List<Patient> searchedPatients) {
        navigationFragment = NavigationFragment.newInstance(true, true, -1);
        searchedPatientFragment = SearchPatientListFragment.newInstance(searchedPatients);
    }
}
