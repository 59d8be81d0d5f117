package com.lanlenex.humanaclubapp.DoctorActivities.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.R;

/**
 * Card with the doctor's current points; the value set before the view exists is shown once it
 * does.
 */
public class PointsCardFragment extends Fragment {

    private TextView pointsTextView;
    /**
     * Kept so that a value set before the view exists can be shown in onViewCreated.
     */
    private double points;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_points_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pointsTextView = view.findViewById(R.id.doctor_points_text_view);
        // Shows whatever setPoints stored earlier, or 0.00 if it was never called.
        fillUpViews();
    }

    public void setPoints(double points) {
        this.points = points;
        // No view yet: onViewCreated will show the stored value.
        if (pointsTextView == null) return;
        fillUpViews();
    }

    /**
     * Two decimals inside the points_placeholder string, as on the points page.
     */
    private void fillUpViews() {
        // 12.5 becomes "12.50" before it goes into the placeholder; %.2f follows the default
        // locale, so some locales give "12,50".
        pointsTextView.setText(String.format(getString(R.string.points_placeholder), String.format("%.2f", points)));
    }
}
