/*
 * Shows one card of a step-through sequence from a ChooseStatusModel and passes back and forward
 * taps, with the card's index, to a StatusChangeListener. newInstance puts the model into the
 * fragment's arguments, onCreate reads it back, and onViewCreated uses it to fill the views. The
 * fragment therefore expects to be created through newInstance, and setListener has to be called
 * before a button can be tapped.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.R;

/*
*  One card of a step-by-step choice: shows a title and an image, with back/forward buttons
*  that report the card's index to the listener
* */

public class ChooseStatusFragment extends Fragment {

    private TextView titleTextView;
    private ImageView mainImage;
    private ImageView backButton;
    private ImageView forwardButton;

    /**
     * Bundle key that newInstance writes the model under and onCreate reads it from.
     */
    private static final String CHOOSE_STATUS_EXTRA_NAME = "CHOOSE_STATUS_EXTRA_NAME";

    private ChooseStatusModel model; // so we can pass in data
    private StatusChangeListener listener;

    public ChooseStatusFragment() {}

    /**
     * The model goes into the arguments Bundle rather than a field, because the arguments are kept
     * when the system recreates the fragment.
     */
    public static ChooseStatusFragment newInstance(ChooseStatusModel model) {
        ChooseStatusFragment fragment = new ChooseStatusFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHOOSE_STATUS_EXTRA_NAME, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            model = (ChooseStatusModel)getArguments().getSerializable(CHOOSE_STATUS_EXTRA_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_status, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {

        titleTextView = view.findViewById(R.id.choose_status_text_view);
        mainImage = view.findViewById(R.id.choose_status_main_image);
        backButton = view.findViewById(R.id.choose_status_back_button);
        forwardButton = view.findViewById(R.id.choose_status_forward_button);

        titleTextView.setText(model.getTitle());
        mainImage.setImageResource(model.getImageResourceID());

        /* if the card is the first one hide back button*/
        if (model.getIndex() == 0) {
            backButton.setVisibility(View.INVISIBLE);
        }
        // The last card is the one at numTotalItems - 1. With 3 cards, index 2 hides forward; with
        // a single card, index 0 hides both buttons. INVISIBLE keeps the button's space, so the
        // layout does not shift.
        if (model.getIndex() == model.getNumTotalItems() - 1) {
            forwardButton.setVisibility(View.INVISIBLE);
        }

        // Both handlers report the model's index and call listener without a check.
        backButton.setOnClickListener((View V) -> {
            listener.backButtonClicked(model.getIndex());
        });

        forwardButton.setOnClickListener((View V) -> {
            listener.forwardButtonClicked(model.getIndex());
        });

    }

    public void setListener(StatusChangeListener listener) {
        this.listener = listener;
    }
}
