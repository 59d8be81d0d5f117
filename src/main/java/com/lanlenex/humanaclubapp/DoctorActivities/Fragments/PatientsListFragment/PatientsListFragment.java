/*
 * Lists the doctor's patients and turns taps on a row's buttons into screens for that patient. The
 * list has one column, or a grid when newInstance is given more than one column. The row adapter
 * reports taps through PatientsListRecyclerViewAdapterListener, which this fragment implements.
 * Its handlers launch the prescriptions screen or a chat, each carrying the user ID last passed to
 * setPatients. The patient list is owned here and shared with the adapter, so setPatients refills
 * it in place.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments.PatientsListFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.CommonActivities.Chat.ChatActivity;
import com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity.PrescriptionsActivity;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's patients, each with a way to their prescriptions and to a chat with them.
 */
public class PatientsListFragment extends Fragment implements PatientsListRecyclerViewAdapterListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Stays 1 when the fragment has no arguments, which gives a single-column list.
     */
    private int mColumnCount = 1;
    private final List<Patient> patients = new ArrayList<>();
    private PatientsListRecyclerViewAdapter adapter;
    /**
     * Zero until setPatients is first called. The tap handlers send whatever value it holds at
     * that moment.
     */
    private int currentUserID;

    public static PatientsListFragment newInstance(int columnCount) {
        PatientsListFragment fragment = new PatientsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, and the layout choice below treats that as
            // one column.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patients_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // Values of 1 or less give a vertical list. For example, 3 gives a grid three columns
            // wide.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            recyclerView.setAdapter(adapter = new PatientsListRecyclerViewAdapter(patients, getContext(), this));
        }
        return view;
    }

    /**
     * A null list, taken as a failed fetch, keeps the current patients.
     */
    public void setPatients(List<Patient> newPatients, int currentUserID) {
        // Stored before the null check, so the user ID is updated even when the patient fetch
        // failed.
        this.currentUserID = currentUserID;
        if (newPatients == null) return;
        patients.clear();
        patients.addAll(newPatients);
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void prescriptionsTapped(Patient patient) {
        // The model pairs the current user ID with the tapped patient's ID.
        PrescriptionsActivity.start(getActivity(), true, new PrescriptionsActivity.PrescriptionsActivityModel(currentUserID, patient.getId()));
    }

    @Override
    public void chatTapped(Patient patient) {
        // The patient is passed whole, with null and -1 in the two middle positions and the
        // current user ID last.
        ChatActivity.start(getActivity(), new ChatActivity.ChatActivityModel(patient, null, -1, currentUserID));
    }
}
