/*
 * Draws a top bar with a back button, an optional title and an optional right icon whose image can
 * be replaced by a resource ID. newInstance stores the three settings in arguments, onCreate reads
 * them with defaults, and onViewCreated applies them to the views. The back button finishes the
 * hosting activity, while right icon taps go to the NavigationFragmentInterface given through
 * setListener.
 */
package com.lanlenex.humanaclubapp.LoginFlow.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.LoginFlow.FragmentToActivityInterface.NavigationFragmentInterface;
import com.lanlenex.humanaclubapp.R;

public class NavigationFragment extends Fragment {
    private NavigationFragmentInterface listener;
    public static String SHOULD_HIDE_TITLE_EXTRA = "SHOULD_HIDE_TITLE_EXTRA";
    public static String SHOULD_HIDE_RIGHT_ICON_EXTRA = "RESOURCE_ID_EXTRA";
    public static String RESOURCE_ID_EXTRA = "SHOULD_HIDE_RIGHT_ICON_EXTRA";
    /**
     * Protected so subclasses can reach the bar's views once onViewCreated has assigned them.
     */
    protected CardView backButton;
    protected TextView title;
    protected ImageView rightIcon;
    private boolean shouldHideTitle;
    private boolean shouldHideRightIcon;
    private int resourceID;

    public NavigationFragment() {
    }

    public static NavigationFragment newInstance(boolean shouldHideTitle, boolean shouldHideRightIcon, int resourceID) {
        NavigationFragment fragment = new NavigationFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOULD_HIDE_TITLE_EXTRA, shouldHideTitle);
        args.putBoolean(SHOULD_HIDE_RIGHT_ICON_EXTRA, shouldHideRightIcon);
        args.putInt(RESOURCE_ID_EXTRA, resourceID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to hiding both the title and the icon, with no custom image.
            shouldHideTitle = getArguments().getBoolean(SHOULD_HIDE_TITLE_EXTRA, true);
            shouldHideRightIcon = getArguments().getBoolean(SHOULD_HIDE_RIGHT_ICON_EXTRA, true);
            resourceID = getArguments().getInt(RESOURCE_ID_EXTRA, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = view.findViewById(R.id.back_button);
        rightIcon = view.findViewById(R.id.right_side_icon);
        title = view.findViewById(R.id.navigation_title);

        // Only positive IDs replace the image, so the -1 default or 0 leaves the image set in the
        // layout.
        if (resourceID > 0)
        {
            rightIcon.setImageResource(resourceID);
        }
        // INVISIBLE rather than GONE keeps the hidden views' space, so the bar's layout does not
        // shift.
        title.setVisibility(shouldHideTitle ? View.INVISIBLE : View.VISIBLE);
        rightIcon.setVisibility(shouldHideRightIcon ? View.INVISIBLE :View.VISIBLE);
        backButton.setOnClickListener(view1 -> {
            // Taps that arrive after the fragment is detached have no activity to finish and are
            // ignored.
            if (getActivity() == null) return;
            getActivity().finish();
        });
        // setListener must have run first; if the listener does not override rightIconPressed, the
        // tap does nothing.
        rightIcon.setOnClickListener(view1 -> listener.rightIconPressed());
    }

    public void setListener(NavigationFragmentInterface listener)
    {
        this.listener = listener;
    }
}
