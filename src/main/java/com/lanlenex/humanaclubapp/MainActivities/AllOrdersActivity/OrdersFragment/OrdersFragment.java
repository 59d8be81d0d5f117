/*
 * Shows the product lines of one order as a list. newInstance puts the order collection item into
 * the fragment arguments, and onCreate reads it back. onCreateView builds the list and its adapter
 * over one shared ArrayList, then asks PaymentDatabaseManager for that order's history with this
 * fragment as the listener. particularOrderWasFetched replaces the contents of the shared list and
 * refreshes the adapter. The list is changed in place rather than reassigned because the adapter
 * keeps a reference to the same object.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.OrdersFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Networking.Listeners.PaymentDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderCollectionItem;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.SingleOrder;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.PaymentDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class OrdersFragment extends Fragment implements PaymentDatabaseListener {

    private static final String ORDERS_COLLECTION_ITEM_EXTRA_NAME = "ORDERS_COLLECTION_ITEM_EXTRA_NAME";
    /**
     * Read from the arguments in onCreate; stays null when the fragment has no arguments.
     */
    private OrderCollectionItem orderItem;

    private OrdersRecyclerViewAdapter adapter;
    private ArrayList<SingleOrder> orderListItems;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public OrdersFragment() {
    }

    public static OrdersFragment newInstance(OrderCollectionItem orderItem) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        args.putSerializable(ORDERS_COLLECTION_ITEM_EXTRA_NAME, orderItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The arguments only hold this key when the fragment was built by newInstance.
            orderItem = (OrderCollectionItem) getArguments().getSerializable(ORDERS_COLLECTION_ITEM_EXTRA_NAME);
        }
    }

    private void fetchOrder() {
        // Passes this fragment as the listener, so the result arrives in
        // particularOrderWasFetched.
        PaymentDatabaseManager.getInstance(getContext()).getParticularOrderHistory(orderItem.getOrderID(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            // This list object is handed to the adapter, and later updates must mutate it rather
            // than replace it.
            orderListItems = new ArrayList<>();
            adapter = new OrdersRecyclerViewAdapter(orderListItems, getContext());

            recyclerView.setAdapter(adapter);

            // The fetch runs only after the list and adapter exist, so the callback always finds
            // them set up.
            fetchOrder();
        }
        return view;
    }

    @Override
    public void particularOrderWasFetched(List<SingleOrder> orderList) {
        // Clear then addAll keeps the adapter's reference valid while swapping in the fetched
        // orders.
        orderListItems.clear();
        orderListItems.addAll(orderList);
        adapter.notifyDataSetChanged();
    }
}
