/*
 * Doctor patients tab: a title header over a full patient list. Both children are placed in
 * onCreate. Each onResume asks LoginManager for the current user, and the callback stores the user
 * ID and patient list, then hands them to the list fragment.
 */
package com.lanlenex.humanaclubapp.DoctorActivities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.DoctorActivities.Fragments.PatientsListFragment.PatientsListFragment;
import com.lanlenex.humanaclubapp.DoctorActivities.Fragments.TopPageTitleFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;

import java.util.List;

public class DoctorsPatientPageFragment extends Fragment implements LoginStateListener {

    /**
     * Stays 0 until the first successful fetch; it is only read in fillViews, after being set.
     */
    private int currentUserID;
    private TopPageTitleFragment topPageTitleFragment;
    private PatientsListFragment patientsListFragment;
    private List<Patient> patients;

    public DoctorsPatientPageFragment() {
    }

    public static DoctorsPatientPageFragment newInstance() {
        return new DoctorsPatientPageFragment();
    }

    /**
     * initFragments needs requireContext, which is valid here because the fragment is attached before
     * onCreate. The children replace any restored on re-creation, so the list field is the one
     * shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments(); // initiate the fragments
        getChildFragmentManager().beginTransaction()
                .replace(R.id.patients_page_top_fragment_container, topPageTitleFragment).commit();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.patients_page_list_container, patientsListFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the tab refetches patients.
        fetchCurrentUser();
    }

    private void fetchCurrentUser() {
        LoginManager loginManager = LoginManager.getInstance(getContext());
        loginManager.getCurrentUser(this);
    }

    private void fillViews() {
        // Uses the list fragment created in onCreate, which is non-null by the time any resume
        // callback arrives.
        patientsListFragment.setPatients(patients, currentUserID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctors_patient_page, container, false);
    }

    private void initFragments() {
        // Same list class as the home tab, built here with 2 instead of 1.
        patientsListFragment = PatientsListFragment.newInstance(2);
        // The title text is resolved once from resources when the fragment is created.
        topPageTitleFragment = TopPageTitleFragment.newInstance(requireContext().getString(R.string.patients), false);
    }

    @Override
    public void userCredentialsFetched(LoginResponseDataField loginResponseDataField) {
        // A null result leaves the previous list on screen and the stored fields untouched.
        if (loginResponseDataField == null) return;
        currentUserID = loginResponseDataField.getResponse().getUserID();
        patients = loginResponseDataField.getPatientList();
        fillViews();
    }
}
