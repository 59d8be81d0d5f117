/*
 * Header bar of the chat, showing the partner's name, a profile image loaded from a URL with
 * Glide, and a back button that closes the host activity. newInstance puts the model into the
 * arguments as a Serializable, and onCreate reads it back. Views are bound and filled in
 * onViewCreated, which runs after onCreate, so the model is in place before fillViews reads it.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Chat;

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
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.R;
import com.bumptech.glide.Glide;

import java.io.Serializable;

public class ChatTopNavigationFragment extends Fragment {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String CHAT_TOP_NAVIGATION_FRAGMENT_MODEL_EXTRA_NAME = "CHAT_TOP_NAVIGATION_FRAGMENT_MODEL_EXTRA_NAME";
    public static ChatTopNavigationFragment newInstance(ChatTopNavigationFragmentModel model) {

        ChatTopNavigationFragment fragment = new ChatTopNavigationFragment();

        Bundle args = new Bundle();
        args.putSerializable(CHAT_TOP_NAVIGATION_FRAGMENT_MODEL_EXTRA_NAME, model);
        fragment.setArguments(args);

        return fragment;
    }

    private ChatTopNavigationFragmentModel model;

    private ImageView profileImage;
    private TextView usernameTextView;
    private CardView backButton;

    public ChatTopNavigationFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the model stays null.
            this.model = (ChatTopNavigationFragmentModel) getArguments().getSerializable(CHAT_TOP_NAVIGATION_FRAGMENT_MODEL_EXTRA_NAME);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_top_navigation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        fillViews();
    }

    private void fillViews() {
        usernameTextView.setText(this.model.name);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) { return; }
                // Finishing the activity also ends its poll through onDestroy.
                getActivity().finish();
            }
        });

        fillUpProfileImage();
    }

    /**
     * With a null URL, as in the consultant group case, nothing is loaded and the view shows
     * whatever the layout gives it.
     */
    private void fillUpProfileImage() {
        if (this.model.imageURL != null) {
            if (getContext() == null) { return; }
            // A spinning drawable is shown as the placeholder until Glide delivers the image;
            // stroke width and radius are in pixels.
            CircularProgressDrawable progressDrawable = new CircularProgressDrawable(getContext());
            progressDrawable.setStrokeWidth(5f);
            progressDrawable.setCenterRadius(30f);
            progressDrawable.start();

            Glide.with(getContext())
                    .load(this.model.imageURL)
                    .placeholder(progressDrawable)
                    .into(profileImage);
        }
    }

    private void initViews(View view) {
        this.profileImage = view.findViewById(R.id.chat_profile_image);
        this.usernameTextView = view.findViewById(R.id.chat_top_user_name);
        this.backButton = view.findViewById(R.id.chat_top_back_button);
    }

    /**
     * ChatActivity.extractModel builds this; the fragment reads name and imageURL through the
     * fields directly.
     */
    public static class ChatTopNavigationFragmentModel implements Serializable {
        private final String name;
        private final String imageURL;
        private final int imageID;

        public ChatTopNavigationFragmentModel(String name, String imageURL, int imageID) {
            this.name = name;
            this.imageURL = imageURL;
            this.imageID = imageID;
        }

        public String getName() {
            return name;
        }

        public String getImageURL() {
            return imageURL;
        }

        public int getImageID() {
            return imageID;
        }
    }
}
