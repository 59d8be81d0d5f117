/*
 * Collects a first name, last name and ID number from three text fields and, when the button is
 * tapped, wraps them in one search body for the doctors database manager, passing itself as the
 * listener. The outcome arrives in patientSearchDone. A null or empty result shows a long toast,
 * and any other result opens SearchPatientsActivity with the list. Views are looked up in
 * onViewCreated before the click handler is attached, so the handler can use them.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.DoctorActivities.SearchPatientsActivity;
import com.lanlenex.humanaclubapp.Networking.BodyModels.PatientSearch.PatientSearchBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.DoctorsDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.DoctorsDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.List;

/**
 * A fragment with the patient search form.
 */
public class SearchPatientFragment extends Fragment implements DoctorsDatabaseListener {

    //views
    private EditText searchNameEditText;
    private EditText lastNameEditText;
    private EditText idNumberEditText;
    /**
     * Assigned in initViews, so these stay null until onViewCreated has run.
     */
    private AppCompatButton searchButton;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SearchPatientFragment() {
    }

    /**
     * Takes no arguments, so the fragment is created without an arguments bundle.
     */
    @SuppressWarnings("unused")
    public static SearchPatientFragment newInstance() {
        return new SearchPatientFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_patient, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        // Must follow initViews, because attaching the listener dereferences searchButton.
        addGestureRecognizers();
    }

    private void addGestureRecognizers() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPatients();
            }
        });
    }

    private void searchPatients() {

        Editable firstName = searchNameEditText.getText();
        Editable lastName = lastNameEditText.getText();
        Editable personalId = idNumberEditText.getText();

        // A null text in any field ends the search silently, with no message to the user.
        if (firstName == null || lastName == null || personalId == null) { return; }

        String firstNameString = firstName.toString();
        String lastNameString = lastName.toString();
        String personalIdString = personalId.toString();

        // The search runs when at least one field is non-empty; for example, only an ID typed
        // gives a body of ("", "", id). Text is not trimmed, so a field holding only spaces counts
        // as filled.
        if (firstNameString.length() == 0 && lastNameString.length() == 0 && personalIdString.length() == 0) { return; }

        PatientSearchBody patientSearchBody = new PatientSearchBody(
                firstNameString,
                lastNameString,
                personalIdString
        );

        // The manager is fetched from the current context on each search, and this fragment is
        // handed over as the listener for the outcome.
        DoctorsDatabaseManager.getInstance(getContext()).searchPatient(patientSearchBody, this);
    }

    private void initViews(View view) {
        searchNameEditText = view.findViewById(R.id.search_name_edit_text);
        lastNameEditText = view.findViewById(R.id.last_name_edit_text);
        idNumberEditText = view.findViewById(R.id.id_number_edit_text);
        searchButton = view.findViewById(R.id.search_patient_button);
    }

    /**
     * this is listener method that gets called in every search is completed
     * @param response patients that were found according to search criteria
     */
    @Override
    public void patientSearchDone(List<Patient> response) {
        // The screen may have been left before the answer arrived.
        if (getActivity() == null) return;
        // A null response and an empty list are handled the same way, with the toast.
        if (response == null || response.size() == 0) {
            Toast.makeText(getContext(), "პაციენტი ამ მონაცემებით არ მოიძებნა", Toast.LENGTH_LONG).show();
            return;
        }

        // Any non-empty list is passed unchanged to the next screen, started from the host
        // activity.
        SearchPatientsActivity.start(getActivity(), response);
    }
}
