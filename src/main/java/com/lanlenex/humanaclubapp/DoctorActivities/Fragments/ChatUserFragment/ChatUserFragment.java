/*
 * Displays the patients a doctor can chat with as a vertical list and opens a chat screen when one
 * is tapped. The fragment owns one list that its adapter reads by reference, so setPatients
 * refills that list in place and notifies the adapter instead of building a new one. setPatients
 * also records the user ID that patientTapped later hands to ChatActivity, so a tap before any
 * setPatients call passes 0.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments.ChatUserFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.CommonActivities.Chat.ChatActivity;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

public class ChatUserFragment extends Fragment implements ChatUserRecyclerViewAdapterListener {
    private ChatUserRecyclerViewAdapter adapter;
    private ArrayList<Patient> patientsList;
    private int currentUserID;

    public static ChatUserFragment newInstance() {
        ChatUserFragment fragment = new ChatUserFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_user_list, container, false);
        // The adapter is wired only when the inflated root is itself a RecyclerView; otherwise no
        // adapter exists and setPatients just stores the data.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Replaces any list filled by an earlier setPatients call, so patients must be set
            // after the view is created to appear.
            patientsList = new ArrayList<>();

            adapter = new ChatUserRecyclerViewAdapter(patientsList, this, getContext());
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    public void setPatients(List<Patient> newList, int currentUserID) {
        this.currentUserID = currentUserID;
        if (patientsList == null) {
            patientsList = new ArrayList<>();
        }
        patientsList.clear();
        patientsList.addAll(newList);
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void patientTapped(Patient patient) {
        // Passes the tapped patient and the user ID saved by setPatients; the second and third
        // arguments are fixed values for this entry point.
        ChatActivity.ChatActivityModel model = new ChatActivity.ChatActivityModel(patient, null, -1, currentUserID);
        ChatActivity.start(getActivity(), model);
    }
}
