/*
 * Shows prescriptions in a vertical RecyclerView list that starts empty and is filled later
 * through setPrescriptions. The fragment creates the list in onCreateView and hands that same
 * object to the adapter, so setPrescriptions refreshes the rows by changing the list in place and
 * notifying the adapter.
 */
package com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Networking.Models.Prescriptions.Prescription;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionListFragment extends Fragment {

    /**
     * Null until onCreateView runs with a RecyclerView as the layout root; setPrescriptions needs
     * both this list and the adapter to be set.
     */
    private ArrayList<Prescription> prescriptionsList;
    private PrescriptionListRecyclerViewAdapter adapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PrescriptionListFragment() {
    }


    public static PrescriptionListFragment newInstance() {
        return new PrescriptionListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prescription_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // A new empty list each time the view is created, so rows from an earlier view are
            // dropped until the next setPrescriptions call.
            prescriptionsList = new ArrayList<>();
            recyclerView.setAdapter(adapter = new PrescriptionListRecyclerViewAdapter(prescriptionsList, getContext()));
        }
        return view;
    }

    /**
     * Replaces all rows with the given items; for example, 3 rows followed by a call with 2 items
     * leaves 2 rows.
     */
    public void setPrescriptions(List<Prescription> prescriptions) {
        prescriptionsList.clear();
        prescriptionsList.addAll(prescriptions);
        adapter.notifyDataSetChanged();
    }
}
