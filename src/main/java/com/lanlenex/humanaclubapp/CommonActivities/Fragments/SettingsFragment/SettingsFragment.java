/*
 * Shows a list of account settings as a RecyclerView and turns a tapped row into navigation to
 * another screen or a sign-out. The role flag passed to newInstance picks the doctor or the
 * patient row list. The adapter reports each tap back through settingClicked with the row's ID,
 * and the switch there maps that ID to a start call for the matching activity. In onCreate the
 * fragment asks LoginManager for the current user and keeps the phone number it receives, which
 * the password and phone-number screens need before they can open.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Fragments.SettingsFragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.CommonActivities.ChangePasswordActivity;
import com.lanlenex.humanaclubapp.CommonActivities.ChangePhoneNumberActivity;
import com.lanlenex.humanaclubapp.CommonActivities.ChangeStatusActivity;
import com.lanlenex.humanaclubapp.CommonActivities.ConnectToDoctorActivity;
import com.lanlenex.humanaclubapp.CommonActivities.UploadImageActivity;
import com.lanlenex.humanaclubapp.CommonActivities.UploadPromoActivity;
import com.lanlenex.humanaclubapp.DoctorActivities.AddPatientActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.LoginActivity;
import com.lanlenex.humanaclubapp.MainActivities.AllChecksActivity.AllChecksActivity;
import com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.AllOrdersActivity;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;

import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends Fragment implements SettingsFragmentListener, LoginStateListener {

    private static final String TAG = "SettingsFragment";
    /**
     * Bundle key under which newInstance stores the role and onCreate reads it back.
     */
    private static final String IS_DOCTOR_BOOLEAN = "IS_DOCTOR_BOOLEAN";
    /**
     * Row IDs that settingClicked switches on, so each must differ from the others. An ID used in
     * both lists, such as CHANGE_PASSWORD_ID, leads to the same screen for either role.
     */
    private static final int CHANGE_PASSWORD_ID = 100;
    private static final int CHANGE_STATUS_ID = 200;
    private static final int CHANGE_PHONE_NUMBER_ID = 300;
    private static final int CONNECT_TO_DOCTOR_ID = 400;
    private static final int SIGN_OUT_ID = 500;
    private static final int CONNECT_PATIENT_ID = 600;
    private static final int UPLOAD_CHECK = 700;
    private static final int HISTORY = 800;
    private static final int PROMO = 900;
    private static final int CHECKS = 1000;
    /**
     * Rows a patient sees, in display order; only the last one, sign-out, has the darker icon
     * background. The list is static and shared by every instance, and Arrays.asList makes it
     * fixed-size, so rows cannot be added to it.
     */
    private static final List<SettingsItem> patientSettingsItems = Arrays.asList(
            new SettingsItem(UPLOAD_CHECK,"ჩეკის ატვირთვა", R.drawable.icon_plus, false),
            new SettingsItem(PROMO,"პრომო კოდის დამატება", R.drawable.icon_plus, false),
            new SettingsItem(CHECKS,"ატვირთული ქვითრის ისტორია", R.drawable.check, false),
            new SettingsItem(HISTORY,"შეკვეთების ისტორია", R.drawable.check, false),
            new SettingsItem(CHANGE_PASSWORD_ID,"შეცვალე პაროლი", R.drawable.change_password_icon, false),
            new SettingsItem(CHANGE_STATUS_ID,"შეცვალე სტატუსი", R.drawable.change_status_icon, false),
            new SettingsItem(CHANGE_PHONE_NUMBER_ID,"შეცვალე მობილურის ნომერი", R.drawable.change_phone_number_icon, false),
            new SettingsItem(CONNECT_TO_DOCTOR_ID,"Doctor requests", R.drawable.choose_doctor_icon, false),
            new SettingsItem(SIGN_OUT_ID,"გამოსვლა", R.drawable.log_out_icon, true)
    );
    /**
     * Rows a doctor sees. CONNECT_PATIENT_ID appears only here, while the status, promo, check,
     * order and doctor-request rows appear only in the patient list.
     */
    private static final List<SettingsItem> doctorSettingsItems = Arrays.asList(
            new SettingsItem(CHANGE_PASSWORD_ID,"შეცვალე პაროლი", R.drawable.change_password_icon,false),
            new SettingsItem(CHANGE_PHONE_NUMBER_ID,"შეცვალე მობილურის ნომერი", R.drawable.change_phone_number_icon,false),
            new SettingsItem(CONNECT_PATIENT_ID,"პაციენტის მიბმა", R.drawable.choose_doctor_icon, false),
            new SettingsItem(SIGN_OUT_ID,"გამოსვლა", R.drawable.log_out_icon, true)
    );
    /**
     * Set from the arguments in onCreate; when there are no arguments it stays false and the
     * patient list is shown.
     */
    private boolean isDoctor;
    /**
     * Null until userCredentialsFetched stores a number; while it is null, the password and
     * phone-number rows do nothing when tapped.
     */
    private Integer phoneNumber;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SettingsFragment() {
    }

    /**
     * Stores the role in the arguments bundle, so the flag survives when the system recreates the
     * fragment through the empty constructor.
     */
    public static SettingsFragment newInstance(boolean isDoctor) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_DOCTOR_BOOLEAN,isDoctor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            isDoctor = getArguments().getBoolean(IS_DOCTOR_BOOLEAN);
        }
        // Requests the current user with this fragment as the listener; the answer comes back
        // through userCredentialsFetched, which fills phoneNumber.
        LoginManager.getInstance(getContext()).getCurrentUser(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The role read in onCreate decides which static list the adapter shows.
            if (isDoctor) {
                recyclerView.setAdapter(new SettingsRecyclerViewAdapter(doctorSettingsItems, this, getContext()));
            } else {
                recyclerView.setAdapter(new SettingsRecyclerViewAdapter(patientSettingsItems, this, getContext()));
            }
        }
        // Returned even when the layout root is not a RecyclerView, in which case no adapter is
        // set and no rows appear.
        return view;
    }


    @Override
    public void settingClicked(int settingID) {
        // Called by the adapter with the ID of the tapped row; an ID that matches no case is
        // ignored.
        switch (settingID) {
            case CHANGE_PASSWORD_ID:
                Log.e(TAG,"SHOULD CHANGE PASSWORD");
                goToChangePasswordPage();
                break;
            case CHANGE_STATUS_ID:
                Log.e(TAG,"SHOULD CHANGE STATUS");
                goToChangeStatusPage();
                break;
            case CHANGE_PHONE_NUMBER_ID:
                Log.e(TAG,"SHOULD CHANGE PHONE NUMBER");
                goToChangePhoneNumberPage();
                break;
            case UPLOAD_CHECK:
                Log.e(TAG, "SHOULD UPLOAD IMAGE");
                goToAddCheck();
                break;
            case HISTORY:
                Log.e(TAG, "SHOULD SEE HISTORY");
                goToOrders();
                break;
            case CHECKS:
                Log.e(TAG, "SHOULD SEE CHECK HISTORY");
                goToCheckHistory();
                break;
            case PROMO:
                Log.e(TAG, "SHOULD ADD PROMO");
                goToAddPromoPage();
                break;
            case CONNECT_TO_DOCTOR_ID:
                goToConnectToDoctorPage();
                break;
            case CONNECT_PATIENT_ID:
                Log.e(TAG, "SHOULD GO TO CONNECT TO PATIENT");
                goToConnectPatientPage();
                break;
            case SIGN_OUT_ID:
                Log.e(TAG,"SHOULD SIGN OUT");
                signOut();
                break;
        }
    }

    private void goToAddCheck() {
        UploadImageActivity.start(getActivity());
    }
    private void goToOrders() {
        AllOrdersActivity.start(getActivity());
    }
    private void goToCheckHistory() { AllChecksActivity.start(getActivity()); }

    private void goToConnectPatientPage () { AddPatientActivity.start(getActivity()); }
    private void goToConnectToDoctorPage() {
        ConnectToDoctorActivity.start(getActivity());
    }
    private void goToAddPromoPage() {
        UploadPromoActivity.start(getActivity());
    }

    /**
     * The guard keeps a tap from opening the screen before userCredentialsFetched has stored a
     * number, because the number is passed on to it.
     */
    private void goToChangePhoneNumberPage() {
        if (phoneNumber == null) {
            return;
        }
        ChangePhoneNumberActivity.start(getActivity(), phoneNumber);
    }

    private void goToChangeStatusPage() {
        ChangeStatusActivity.start(getActivity());
    }

    /**
     * Same guard as the phone-number page: the password screen is opened only once a phone number
     * has been stored.
     */
    private void goToChangePasswordPage() {
        if (phoneNumber == null) {
            return;
        }
        ChangePasswordActivity.start(getActivity(),phoneNumber);
    }

    /**
     * Starts the logout with this fragment as the listener, then opens the login screen at once
     * without waiting for logOutSuccessful. requireActivity throws IllegalStateException if the
     * fragment is not attached to an activity.
     */
    public void signOut() {
        LoginManager.getInstance(this.requireActivity().getApplicationContext()).logOut(this);
        LoginActivity.startWithFinish(getActivity());
    }

    @Override
    public void logOutSuccessful(boolean isSuccessful) {
        // nothing to do here
    }

    @Override
    public void userCredentialsFetched(LoginResponseDataField userCredentialsResponse) {
        // A null response leaves phoneNumber as it was, so the guarded rows stay inactive if no
        // number was ever stored.
        if (userCredentialsResponse == null) {
            return;
        }
        phoneNumber = userCredentialsResponse.getResponse().getPhoneNumber();
    }
}
