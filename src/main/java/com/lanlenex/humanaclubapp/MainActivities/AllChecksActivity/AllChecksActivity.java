/*
 * Lists payment checks. onCreate starts a fetch through PaymentDatabaseManager and adds a
 * navigation fragment at the top. checksWereFetched then fills the ListView with a ChecksAdapter
 * over a copy of the result.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllChecksActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.PaymentDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Checks.Check;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.PaymentDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

public class AllChecksActivity extends AppCompatActivity implements PaymentDatabaseListener {



    private static final String TAG = "AllOrdersActivity";

    private ListView checkList;

    public static void start(Context context){
        Intent intent = new Intent(context, AllChecksActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_history);


        // The result arrives through checksWereFetched, with this activity passed as the
        // PaymentDatabaseListener.
        fetchChecks();


        NavigationFragment fragment = NavigationFragment.newInstance(true,
                true,-1);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.check_history_top_nav_fragment_container,
                        fragment)
                .commit();

    }

    private void fetchChecks(){
        PaymentDatabaseManager.getInstance(this).getChecks(this);

    }


    /**
     * The list view is looked up on each callback; setContentView in onCreate has already made it
     * available.
     */
    @Override
    public void checksWereFetched(List<Check> checks) {
        checkList = findViewById(R.id.checks_list);

        // On a null result no adapter is set, so the list stays empty.
        if(checks != null){
            // The checks are copied into an ArrayList that the adapter then holds.
            ArrayList<Check> arrayList = new ArrayList<>(checks);

            ChecksAdapter adapter = new ChecksAdapter(this,arrayList);
            checkList.setAdapter(adapter);
        }
    }



}
