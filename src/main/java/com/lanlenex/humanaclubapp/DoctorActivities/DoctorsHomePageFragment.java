/*
 * Doctor home tab built from four child fragments: a profile header, a patient list, a points card
 * and a blog list. It also has a button that opens AllBlogActivity. Children are created and
 * placed in onCreate, the button is wired in onViewCreated, and each onResume fetches the current
 * user from LoginManager. The callback stores the user's ID, patients and coins and pushes them
 * into the patient list and points card, so those two must already exist when it runs.
 */
package com.lanlenex.humanaclubapp.DoctorActivities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.DoctorActivities.Fragments.PatientsListFragment.PatientsListFragment;
import com.lanlenex.humanaclubapp.DoctorActivities.Fragments.PointsCardFragment;
import com.lanlenex.humanaclubapp.MainActivities.AllBlogActivity.AllBlogActivity;
import com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.BlogFragment.BlogFragment;
import com.lanlenex.humanaclubapp.MainActivities.TopUserProfileFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;

import java.util.List;

public class DoctorsHomePageFragment extends Fragment implements LoginStateListener {

    /**
     * Stays -1 until the first user fetch succeeds; fillViews only runs after it is set.
     */
    private int currentUserID = -1;

    private TopUserProfileFragment topUserProfileFragment;
    private PatientsListFragment patientsListFragment;
    private PointsCardFragment pointsCardFragment;
    private BlogFragment blogsFragment;
    private AppCompatButton allBlogButton;

    private List<Patient> patients;
    /**
     * Coin balance from the login response, shown by the points card.
     */
    private double numCoins;

    public DoctorsHomePageFragment() {
    }

    public static DoctorsHomePageFragment newInstance() {
        return new DoctorsHomePageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments(); // initiate the fragments
        // Must follow initFragments, because each replace needs the fragment objects that call
        // creates.
        fillFragments();
        initViews();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button is looked up before listeners are attached, since setUpClickListeners uses
        // the field without a check.
        setUpViews(view);
        setUpClickListeners();
    }

    private void setUpViews(View rootView) {
        allBlogButton = rootView.findViewById(R.id.all_blogs_button);
    }

    private void setUpClickListeners() {
        // Each tap starts a new AllBlogActivity.
        allBlogButton.setOnClickListener(view -> AllBlogActivity.start(getActivity()));
    }

    private void fillFragments() {
        // Replace rather than add, so after re-creation each container holds only the new
        // fragment, the one its field points to.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.doctors_top_navigation_container, topUserProfileFragment).commit();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.my_patients_fragment_container, patientsListFragment).commit();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.doctor_points_fragment_container, pointsCardFragment).commit();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.doctor_blogs_container, blogsFragment).commit();
    }

    private void initFragments() {
        patientsListFragment = PatientsListFragment.newInstance(1);
        pointsCardFragment = new PointsCardFragment();
        blogsFragment = BlogFragment.newInstance(2, true);
        topUserProfileFragment = TopUserProfileFragment.newInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctors_home_page, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume so coins and patients reflect changes made on other screens.
        fetchCurrentUser();
    }

    private void fetchCurrentUser() {
        LoginManager loginManager = LoginManager.getInstance(getContext());
        loginManager.getCurrentUser(this);
    }

    private void fillViews() {
        // Reads only the fields just stored by userCredentialsFetched, its sole caller.
        patientsListFragment.setPatients(patients, currentUserID);
        pointsCardFragment.setPoints(numCoins);
    }

    @Override
    public void userCredentialsFetched(LoginResponseDataField loginResponseDataField) {
        // A null result skips the update, so the previous patients and coins stay shown.
        if (loginResponseDataField == null) return;
        currentUserID = loginResponseDataField.getResponse().getUserID();
        patients = loginResponseDataField.getPatientList();
        // Coins come from the response object as a double and go to the points card unchanged.
        numCoins = loginResponseDataField.getResponse().getCoins();
        fillViews();
    }

    private void initViews() {
    }
}
