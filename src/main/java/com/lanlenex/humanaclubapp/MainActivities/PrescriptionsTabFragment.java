/*
 * Shows the fragment_prescriptions_tab layout and nothing else: it keeps no state, reads no
 * arguments and attaches no listeners.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.R;

public class PrescriptionsTabFragment extends Fragment {

    public static PrescriptionsTabFragment newInstance() {
        PrescriptionsTabFragment fragment = new PrescriptionsTabFragment();
        // The arguments bundle is empty, so getArguments() returns a non-null bundle with no
        // entries.
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_prescriptions_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
