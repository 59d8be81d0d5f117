/*
 * Top bar fragment that shows the current user's profile picture and opens ProfilePageActivity
 * when the picture's card is tapped. Each onResume asks LoginManager for the current user.
 * userCredentialsFetched then loads the user's image URL with Glide into the image view, with a
 * spinning progress drawable shown until the image is ready.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.CommonActivities.ProfilePageActivity;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.UserResponse;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;
import com.bumptech.glide.Glide;

public class TopUserProfileFragment extends Fragment implements LoginStateListener {

    private static final String TAG = "TopUserProfileFragment";

    private CardView profileImageLay;

    private ImageView profileImageView;


    public static TopUserProfileFragment newInstance(){
        return new TopUserProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching on every resume picks up a picture changed while another screen was in front.
        fetchUser();
    }

    private void fetchUser(){
        // requireActivity throws if the fragment is not attached, but onResume runs only while it
        // is attached.
        LoginManager.getInstance(requireActivity().getApplicationContext())
                .getCurrentUser(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_user_profile, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // These views exist only from here on, so setProfileClickAction must not be called before
        // onViewCreated.
        profileImageLay = view.findViewById(R.id.tools_icon_card_view);
        profileImageView = view.findViewById(R.id.profile_image_top_nav);

        setProfileClickAction();
    }

    public void setProfileClickAction(){
        profileImageLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfilePage();
            }
        });
    }

    public void goToProfilePage(){
        ProfilePageActivity.start(getActivity());
    }

    @Override
    public void userCredentialsFetched(LoginResponseDataField field) {
        // The callback can arrive after the fragment is detached; getContext is then null, and
        // both the drawable and Glide need a context.
        if(field == null || getContext() == null){
            return;
        }

        UserResponse userResponse = field.getResponse();


        // The stroke width of 5 and center radius of 30 are in pixels and size the spinner shown
        // while the image loads.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getContext());
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        Log.e(TAG," IMAGE URL : "+userResponse.getImageURL());

        // Glide.with(this) ties the request to this fragment's lifecycle, so the load stops when
        // the fragment is stopped or destroyed.
        Glide.with(this)
                .load(userResponse.getImageURL())
                .placeholder(circularProgressDrawable)
                .into(profileImageView);


    }
}
