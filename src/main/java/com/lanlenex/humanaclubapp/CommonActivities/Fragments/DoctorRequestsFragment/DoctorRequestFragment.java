/*
 * Lists doctor requests in a RecyclerView and lets the user accept or decline each one. The
 * adapter reports taps back to this fragment, which sends the decision to DoctorsDatabaseManager
 * and hands itself over as the DoctorsDatabaseListener. A non-null response in the
 * patientRequestWas... overrides tells the outer listener that an answer was given, and a null one
 * shows an error toast instead. The list and adapter are built in onViewCreated, so setDoctors
 * only works after that, and setListener must be called before a response arrives.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Fragments.DoctorRequestsFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Networking.Listeners.DoctorsDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.SendPatientRequestResponse;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.DoctorsDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

// после ответа на запрос фрагмент сообщает об этом своему listener

public class DoctorRequestFragment extends Fragment implements DoctorRequestAdapterListener, DoctorsDatabaseListener {

    private TextView noRequestTextView;
    private RecyclerView recyclerView;

    /**
     * This same list instance is handed to the adapter, so setDoctors changes it in place instead
     * of replacing it.
     */
    private ArrayList<Doctor> doctorList;
    private DoctorRequestRecyclerViewAdapter adapter;

    private DoctorRequestAdapterListener listener;

    public DoctorRequestFragment() {
    }

    public static DoctorRequestFragment newInstance() {
        return new DoctorRequestFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_request_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.doctor_request_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        doctorList = new ArrayList<>();
        adapter = new DoctorRequestRecyclerViewAdapter(doctorList, getContext(), this);
        recyclerView.setAdapter(adapter);

        noRequestTextView = view.findViewById(R.id.no_requests_text_view);
        // Both views start hidden until setDoctors decides which one to show.
        noRequestTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * An empty list shows only the message view and returns without clearing doctorList. Otherwise
     * the list contents are replaced and the adapter is told to redraw every row.
     */
    public void setDoctors(List<Doctor> doctors) {
        if (doctors.size() == 0) {
            showNoRequests();
            return;
        }
        showRequests();
        doctorList.clear();
        doctorList.addAll(doctors);
        adapter.notifyDataSetChanged();
    }

    private void showRequests() {
        noRequestTextView.setText(R.string.no_doctor_requests);
        noRequestTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoRequests() {
        noRequestTextView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void doctorRequestWasAccepted(Doctor doctor) {
        // The fragment passes itself as the database listener, and the outcome is handled in
        // patientRequestWasAccepted below.
        DoctorsDatabaseManager.getInstance(getContext()).acceptRequest(doctor.getId(), true, this);
    }

    @Override
    public void doctorRequestWasDeclined(Doctor doctor) {
        DoctorsDatabaseManager.getInstance(getContext()).declineRequest(doctor.getId(), true, this);
    }

    public void setListener(DoctorRequestAdapterListener listener){
        this.listener = listener;
    }

    @Override
    public void patientRequestWasAccepted(SendPatientRequestResponse response) {
        // A null response counts as failure: the toast is shown and the outer listener is not
        // notified.
        if (response == null) {
            showErrorMessage();
            return;
        }

        // Only the general doctorRequestAnswerWasGiven is forwarded; the doctor that was answered
        // is not passed on.
        listener.doctorRequestAnswerWasGiven();
    }

    private void showErrorMessage() {
        Toast.makeText(getContext(), "მოთხოვნის გაგზავნა ვერ მოხერხდა", Toast.LENGTH_LONG).show();
    }

    @Override
    public void patientRequestWasDeclined(SendPatientRequestResponse response) {
        if (response == null) {
            showErrorMessage();
            return;
        }

        listener.doctorRequestAnswerWasGiven();
    }
}
