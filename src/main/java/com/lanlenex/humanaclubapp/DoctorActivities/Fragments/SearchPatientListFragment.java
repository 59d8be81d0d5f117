package com.lanlenex.humanaclubapp.DoctorActivities.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Networking.Listeners.DoctorsDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.SendPatientRequestResponse;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.DoctorsDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class SearchPatientListFragment extends Fragment implements SearchPatientAdapterListener, DoctorsDatabaseListener {

    private final static String SEARCHED_PATIENT_LIST_EXTRA_NAME = "SEARCHED_PATIENT_LIST_EXTRA_NAME";

    private List<Patient> patientList;
    private SearchPatientListRecyclerViewAdapter adapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SearchPatientListFragment() {
    }

    @SuppressWarnings("unused")
    public static SearchPatientListFragment newInstance(List<Patient> patientList) {
        SearchPatientListFragment fragment = new SearchPatientListFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because the bundle stores only ArrayLists of Parcelables;
        // Patient must be Parcelable for this to work.
        args.putParcelableArrayList(SEARCHED_PATIENT_LIST_EXTRA_NAME, new ArrayList<>(patientList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Stays null when the fragment is created without arguments; the adapter then has no
            // list to read.
            patientList = getArguments().getParcelableArrayList(SEARCHED_PATIENT_LIST_EXTRA_NAME);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_searched_patient_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new SearchPatientListRecyclerViewAdapter(patientList, getContext(), this);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void patientShouldBeAdded(Patient patient) {
        // The result comes back through patientRequestWasSent on this fragment.
        DoctorsDatabaseManager.getInstance(getContext()).sendPatientRequest(patient.getId(), this);
    }

    /**
     * Called when the patient request has been sent.
     * @param response server response, null if sending the request failed
     */
    @Override
    public void patientRequestWasSent(SendPatientRequestResponse response) {

        // The fragment may already be detached when the response arrives, so the activity is
        // checked before showing a failure or finishing it.
        if (getActivity() == null) { return; }

        // A null response means the request failed; the screen stays open so the user can try
        // another patient.
        if (response == null) {
            Toast.makeText(getContext(), "მოთხოვნის გაგზავნა ვერ მოხერხდა", Toast.LENGTH_LONG).show();
            return;
        }

        // Closing the activity on success ends the search flow.
        getActivity().finish();
    }
}
