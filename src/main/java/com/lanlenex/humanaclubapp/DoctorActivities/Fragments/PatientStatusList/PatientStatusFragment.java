/*
 * Shows a vertical list of patients, each marked as waiting for a response. The fragment owns the
 * patients list and hands that same list to its adapter when the view is built. setPatients can
 * therefore refill it in place whether or not the view exists, and the adapter is notified only
 * once it has been created.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments.PatientStatusList;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The patients the doctor has sent a request to, each shown as waiting for their answer.
 */
public class PatientStatusFragment extends Fragment {

    /**
     * The adapter holds this list by reference, so it is refilled with clear and addAll and never
     * reassigned.
     */
    private final List<Patient> patients = new ArrayList<>();
    private PatientStatusRecyclerViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_status_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter exists only if the inflated root is a RecyclerView. Otherwise it stays
            // null and setPatients just stores the data.
            recyclerView.setAdapter(adapter = new PatientStatusRecyclerViewAdapter(patients, getContext()));
        }
        return view;
    }

    public void setPatients(List<Patient> newPatients) {
        patients.clear();
        patients.addAll(newPatients);
        // Before onCreateView there is no adapter. The stored patients appear when the adapter is
        // built, because it reads this same list.
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }
}
