/*
 * Doctor chat tab that shows a user profile header above a list of chat users. On each resume it
 * asks LoginManager for the current user. The callback passes that user's patient list and user ID
 * to ChatUserFragment. The child fields are created in onCreate, so the callback relies on
 * chatUserFragment already being set by the time a result arrives.
 */
package com.lanlenex.humanaclubapp.DoctorActivities;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.DoctorActivities.Fragments.ChatUserFragment.ChatUserFragment;
import com.lanlenex.humanaclubapp.MainActivities.TopUserProfileFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;

import java.util.List;

public class DoctorsChatPageFragment extends Fragment implements LoginStateListener {

    private static final String TAG = "DoctorsChatPageFragment";

    private TopUserProfileFragment topUserProfileFragment;
    private ChatUserFragment chatUserFragment;
    private List<Patient> patientList;

    public DoctorsChatPageFragment() {
    }

    /**
     * Both parameters are ignored; the fragment takes no arguments.
     */
    public static DoctorsChatPageFragment newInstance(String param1, String param2) {
        return new DoctorsChatPageFragment();
    }

    /**
     * Children are placed in onCreate, before the view exists; the fragment manager attaches them
     * once the container views are inflated. They replace children restored on re-creation, so
     * the fields are the ones shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.doctors_chat_top_fragment_container, topUserProfileFragment).commit();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.doctor_chat_users_list, chatUserFragment).commit();
        Log.e(TAG, "Comes inside on create");
    }

    private void initFragments() {
        // The null checks leave existing instances in place if this runs again on the same object.
        if (topUserProfileFragment == null) topUserProfileFragment = new TopUserProfileFragment();
        if (chatUserFragment == null) chatUserFragment = new ChatUserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctors_chat_page, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on each resume refreshes the list after returning to this tab.
        fetchCurrentUser();
    }

    private void fetchCurrentUser() {
        LoginManager loginManager = LoginManager.getInstance(getContext());
        loginManager.getCurrentUser(this);
    }

    @Override
    public void userCredentialsFetched(LoginResponseDataField loginResponseDataField) {
        // A null result leaves the chat list as it was.
        if (loginResponseDataField == null) return;
        patientList = loginResponseDataField.getPatientList();
        // Passes the logged-in user's ID together with that user's patients.
        chatUserFragment.setPatients(patientList, loginResponseDataField.getResponse().getUserID());
    }
}
