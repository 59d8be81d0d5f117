package com.lanlenex.humanaclubapp.DoctorActivities.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.DoctorActivities.AddPatientActivity;
import com.lanlenex.humanaclubapp.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TopPageTitleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TopPageTitleFragment extends Fragment {

    private static final String TAG = "TopPageTitleFragment";
    private final static String PAGE_TITLE_PARAMETER_EXTRA = "PAGE_TITLE_PARAMETER_EXTRA";
    private final static String SHOULD_HIDE_RIGHT_ICON_EXTRA = "SHOULD_HIDE_RIGHT_ICON_EXTRA";

    //views
    private TextView titleTextView;
    private AppCompatImageButton rightButton;
    private CardView rightButtonView;

    private String pageTitle;
    private boolean shouldHideRightIcon;

    //listener
    private TopPageTitleFragmentListener listener;

    public TopPageTitleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param pageTitle title shown at the top of the page.
     * @param shouldHideRightIcon whether the right button should be hidden.
     * @return A new instance of fragment TopPageTitleFragment.
     */
    public static TopPageTitleFragment newInstance(String pageTitle, boolean shouldHideRightIcon) {
        TopPageTitleFragment fragment = new TopPageTitleFragment();
        Bundle args = new Bundle();
        args.putString(PAGE_TITLE_PARAMETER_EXTRA, pageTitle);
        args.putBoolean(SHOULD_HIDE_RIGHT_ICON_EXTRA, shouldHideRightIcon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // An empty title is used when no title argument is present.
            pageTitle = getArguments().getString(PAGE_TITLE_PARAMETER_EXTRA, "");
            // Defaults to hiding the right button, so the icon only shows when a caller asks for
            // it.
            shouldHideRightIcon = getArguments().getBoolean(SHOULD_HIDE_RIGHT_ICON_EXTRA, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_top_page_title, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {

        titleTextView = view.findViewById(R.id.top_page_title_text_view);
        rightButton = view.findViewById(R.id.top_page_title_right_button);
        rightButtonView = view.findViewById(R.id.top_page_title_right_button_lay);

        titleTextView.setText(pageTitle);

        if (shouldHideRightIcon) {
            // INVISIBLE rather than GONE keeps the button's space, so the title stays in the same
            // place whether or not the icon shows.
            rightButton.setVisibility(View.INVISIBLE);
            rightButtonView.setVisibility(View.INVISIBLE);
        }

        // The click handler is set even when the button is hidden.
        rightButton.setOnClickListener(v -> {
            Log.e(TAG, "Right Button Tapped");
            // With no listener set, the button opens AddPatientActivity; a set listener replaces
            // that default.
            if (listener == null) {
                AddPatientActivity.start(getActivity());
                return;
            }
            listener.addIconClicked();
        });
    }

    /**
     * Must be called before the button is tapped to override the default behaviour; it is not
     * saved in the arguments, so a recreated fragment falls back to the default.
     */
    public void setListener(TopPageTitleFragmentListener _listener) { listener = _listener; }

    public interface TopPageTitleFragmentListener {
        void addIconClicked();
    }
}
