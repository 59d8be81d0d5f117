/*
 * Hosts the orders list screen: onCreate places a navigation fragment in the top container and an
 * AllOrdersListFragment in the main container, then registers this activity as the list's
 * OrderStateListener. Taps on orders are logged by goToInfoPage, and the empty-list report is
 * received but not acted on.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.AllOrdersListFragment.AllOrdersListFragment;
import com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.AllOrdersListFragment.OrderStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderCollectionItem;
import com.lanlenex.humanaclubapp.R;

public class AllOrdersActivity extends AppCompatActivity implements OrderStateListener {

    private static final String TAG = "AllOrdersActivity";
    private AllOrdersListFragment orderListFragment;

    /**
     * Launches the screen with an explicit intent and no extras; the activity needs no input.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, AllOrdersActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_orders);

        // numOrders of -1 is not greater than zero, so the fragment's row taps take the inline
        // expand and collapse path and do not call goToInfoPage.
        orderListFragment = AllOrdersListFragment.newInstance(true,-1);
        getSupportFragmentManager().beginTransaction()
                .replace(
                        R.id.all_orders_activity_top_nav_container,
                        NavigationFragment.newInstance(
                                true,
                                true,
                                -1
                        )
                )
                .commit();
        getSupportFragmentManager().beginTransaction().replace(
                R.id.all_orders_fragment_container,
               orderListFragment
        ).commit();
        // Commit only schedules the transactions, so the fragment's onResume fetch runs later; the
        // listener is set here before any fetch result or tap can call it.
        orderListFragment.setListener(this);
    }

    @Override
    public void goToInfoPage(OrderCollectionItem orderItem) {
        Log.e(TAG,"AllOrdersActivity : GoToInfoPage Tapped "+orderItem);

    }

    @Override
    public void orderListIsEmpty(boolean isEmpty) {

    }
}
