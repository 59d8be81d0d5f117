/*
 * Shows a list of bonus point entries, or a message in its place when there are none.
 * onViewCreated builds the RecyclerView and an adapter around a list this fragment owns, then
 * looks up the message view. setPoints later refills that same list in place, switches which of
 * the two views is visible, and notifies the adapter. setPoints must therefore run after
 * onViewCreated, since it touches both views.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments.PatientPointsFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Networking.Models.BonusPoints.BonusPointsResponse;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

public class PatientPointsFragment extends Fragment {

    private PatientPointsRecyclerViewAdapter adapter;
    private ArrayList<BonusPointsResponse> bonusPoints;
    private TextView noPointsTextView;
    private RecyclerView recyclerView;

    public static PatientPointsFragment newInstance() {
        return new PatientPointsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_patient_points_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpRecyclerView(view);
        initViews(view);
    }

    private void initViews(@NonNull View view) {
        noPointsTextView = view.findViewById(R.id.no_points_text_view);
    }

    private void setUpRecyclerView(View view) {
        Context context = view.getContext();
        recyclerView = view.findViewById(R.id.points_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A fresh list is made each time the view is created, so anything passed to setPoints
        // earlier is discarded here.
        bonusPoints = new ArrayList<BonusPointsResponse>();
        adapter = new PatientPointsRecyclerViewAdapter(bonusPoints, getContext());
        recyclerView.setAdapter(adapter);
    }


    public void setPoints(List<BonusPointsResponse> newPoints, String emptyMessage) {
        // A null list leaves the current entries and visibility untouched. An empty list differs:
        // it clears the entries and shows the message.
        if (newPoints == null) return;
        if (bonusPoints == null) {
            bonusPoints = new ArrayList<>();
        }
        bonusPoints.clear();

        // For example, three entries hide the message and show the list, while zero entries show
        // emptyMessage and hide the list.
        if (newPoints.size() > 0) {
            showPoints();
        } else {
            showNoPointsMessage(emptyMessage);
        }

        bonusPoints.addAll(newPoints);

        if (adapter == null) return;

        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the list entirely rather than leaving an empty RecyclerView on screen.
     */
    private void showNoPointsMessage(String emptyMessage) {
        noPointsTextView.setText(emptyMessage);
        noPointsTextView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showPoints() {
        noPointsTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
