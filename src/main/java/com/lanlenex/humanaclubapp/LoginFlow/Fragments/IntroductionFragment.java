/*
 * Shows one page of an introduction sequence: a title, a description and a background chosen by
 * the page index, plus back and forward arrows that report that index to an
 * IntroductionFragmentInterface. newInstance packs the three values into the arguments bundle,
 * onCreate unpacks them into fields, and onViewCreated binds them to the views. The host must call
 * setListener before any arrow is tapped.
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
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.LoginFlow.FragmentToActivityInterface.IntroductionFragmentInterface;
import com.lanlenex.humanaclubapp.R;

public class IntroductionFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same constant.
     */
    public static String TITLE_EXTRA_NAME = "TITLE_EXTRA_NAME";
    public static String DESCRIPTION_EXTRA_NAME = "DESCRIPTION_EXTRA_NAME";
    public static String INDEX_EXTRA_NAME = "INDEX_EXTRA_NAME";
    private IntroductionFragmentInterface listener;
    private String title;
    private String text;
    private int index;

    private ImageView background;
    private ImageView backButton;
    private ImageView forwardButton;
    private TextView titleTextView;
    private TextView descriptionTextView;

    public IntroductionFragment() {
        // Required empty public constructor
    }

    public static IntroductionFragment newInstance(String title, String description, int index) {
        IntroductionFragment fragment = new IntroductionFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_EXTRA_NAME, title);
        args.putString(DESCRIPTION_EXTRA_NAME, description);
        args.putInt(INDEX_EXTRA_NAME, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay null and 0, so the page renders as the first page with
        // empty text.
        if (getArguments() != null) {
            title = getArguments().getString(TITLE_EXTRA_NAME);
            text = getArguments().getString(DESCRIPTION_EXTRA_NAME);
            index = getArguments().getInt(INDEX_EXTRA_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_introduction, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpViews(view);
        titleTextView.setText(title);
        descriptionTextView.setText(text);

        // Index 0 is the first page and hides the back arrow. Index 1 gets the second background,
        // and every other index, including 2 or a negative value, falls through to the third.
        if (index == 0) {
            backButton.setVisibility(View.GONE);
            background.setImageResource(R.drawable.background1);
        }
        else if (index == 1) {
            background.setImageResource(R.drawable.background2);
        }
        else {
            background.setImageResource(R.drawable.background3);
        }

        // Each arrow passes this page's index instead of moving anything itself, so the host picks
        // the target page; for example, back on index 1 lets the host go to 0.
        backButton.setOnClickListener(view1 -> listener.backButtonClicked(index));
        forwardButton.setOnClickListener(view1 -> listener.forwardButtonClicked(index));
    }

    private void setUpViews(View view) {
        background = view.findViewById(R.id.intro_background);

        backButton = view.findViewById(R.id.intro_back_button);
        forwardButton = view.findViewById(R.id.intro_forward_button);
        titleTextView = view.findViewById(R.id.intro_title);
        descriptionTextView = view.findViewById(R.id.intro_description);
    }

    public void setListener(IntroductionFragmentInterface listener) {
        this.listener = listener;
    }
}
