/*
 * Shows a single order. start() puts the OrderCollectionItem into the intent as a Serializable
 * extra, and onCreate reads it back. onCreate then fills the header views with order number,
 * price, hour and date in the same way as the list adapter, and adds a navigation fragment and an
 * OrdersFragment for the item. setUpViews must run before fillUpViews, which writes to the views
 * it looks up.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.OrdersFragment.OrdersFragment;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderCollectionItem;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;

public class OrderHistoryActivity extends AppCompatActivity {

    private static final String ORDER_HISTORY_ACTIVITY_ORDER_COLLECTION_ITEM_EXTRA = "ORDER_HISTORY_ACTIVITY_ORDER_COLLECTION_ITEM_EXTRA";
    private OrderCollectionItem orderItem;
    private TextView orderIDTextView;
    private TextView orderPrice;
    private TextView orderDate;
    private TextView orderHour;

    /**
     * This is how the activity should be launched: fillUpViews dereferences orderItem, so the
     * extra must be present.
     */
    public static void start(Context context, OrderCollectionItem collectionItem) {
        Intent starter = new Intent(context, OrderHistoryActivity.class);

        starter.putExtra(ORDER_HISTORY_ACTIVITY_ORDER_COLLECTION_ITEM_EXTRA, collectionItem);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        // The cast requires the extra to hold an OrderCollectionItem.
        orderItem = (OrderCollectionItem) getIntent().getSerializableExtra(ORDER_HISTORY_ACTIVITY_ORDER_COLLECTION_ITEM_EXTRA);

        setUpViews();
        fillUpViews();

        // After recreation the fragment manager restores both fragments, so they are added only on
        // first creation to avoid duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(
                    R.id.order_history_top_nav_fragment,
                    NavigationFragment.newInstance(true, true, -1)
            ).commit();
            getSupportFragmentManager().beginTransaction().add(
                    R.id.order_history_main_fragment_container,
                    OrdersFragment.newInstance(orderItem)
            ).commit();
        }

    }

    private void fillUpViews() {
        // The hour and date both come from createdAt, formatted by StringUtility with this
        // activity as context.
        String formatString = getString(R.string.order_number);
        orderIDTextView.setText(String.format(formatString, orderItem.getOrderID()));
        orderPrice.setText(StringUtility.getFormattedPrice(orderItem.getPaymentInfo().getAmount()));
        orderHour.setText(StringUtility.getHourFromString(orderItem.getCreatedAt(), this));
        orderDate.setText(StringUtility.getDateFromString(orderItem.getCreatedAt(), this));
    }

    private void setUpViews() {
        orderIDTextView = findViewById(R.id.info_order_id);
        orderPrice = findViewById(R.id.info_order_price);
        orderDate = findViewById(R.id.info_order_date);
        orderHour = findViewById(R.id.info_order_hour);
    }
}
