/*
 * Shows the current doctor requests in a DoctorRequestFragment under the top navigation fragment.
 * The list is fetched through DoctorsDatabaseManager, and the answer comes back in
 * requestsWereFetched, which passes it on to the fragment. When the fragment reports that a
 * request was answered, the list is fetched again. The display therefore follows the server after
 * every answer.
 */
package com.lanlenex.humanaclubapp.CommonActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.CommonActivities.Fragments.DoctorRequestsFragment.DoctorRequestAdapterListener;
import com.lanlenex.humanaclubapp.CommonActivities.Fragments.DoctorRequestsFragment.DoctorRequestFragment;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.DoctorsDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.DoctorsDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.List;

public class ConnectToDoctorActivity extends AppCompatActivity implements DoctorsDatabaseListener, DoctorRequestAdapterListener {
    private static final String TAG = "ConnectToDoctorActivity";
    private NavigationFragment navigationFragment;
    private DoctorRequestFragment doctorRequestsFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, ConnectToDoctorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_to_doctor);
        initFragments();
        // replace drops the copies restored after a recreation, which the new ones stand in for.
        getSupportFragmentManager().beginTransaction().replace(R.id.connect_to_doctor_top_nav, navigationFragment).commit();
        // The request fragment is put in before the fetch starts, so setDoctors always has an
        // attached fragment instance to receive the list.
        getSupportFragmentManager().beginTransaction().replace(R.id.doctor_requests_list_container, doctorRequestsFragment).commit();
        getDoctorRequests();
    }

    private void initFragments() {
        navigationFragment = NavigationFragment.newInstance(true, true,-1);
        doctorRequestsFragment = DoctorRequestFragment.newInstance();
        // The fragment calls back through doctorRequestAnswerWasGiven, which starts the refetch.
        doctorRequestsFragment.setListener(this);
    }

    private void getDoctorRequests() {
        // This activity is the listener, so the list arrives in requestsWereFetched. The same call
        // serves both the first load and each refetch.
        DoctorsDatabaseManager.getInstance(this).getRequests(this);
    }

    @Override
    public void doctorRequestAnswerWasGiven() {
        // Fetches again so the list reflects the server's state after the answer.
        getDoctorRequests();
    }

    @Override
    public void requestsWereFetched(List<Doctor> doctors) {
        Log.e(TAG,"Doctors were fetched " + doctors);
        // A null list is ignored, so the fragment keeps showing whatever it had before.
        if (doctors == null) {
            return;
        }

        doctorRequestsFragment.setDoctors(doctors);
    }
}
