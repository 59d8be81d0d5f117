/*
 * Lists order collections in a RecyclerView and keeps at most one row expanded. onResume asks
 * PaymentDatabaseManager for numOrders orders, and the result reaches
 * orderCollectionHistoryFetched. That method rebuilds orderModelList in place, which is the very
 * list the adapter reads, and then notifies the adapter. Row taps come back through the adapter
 * callbacks: when numOrders is positive they go to the OrderStateListener, otherwise they flip
 * isListShown on models and rebind those rows. setListener must be called before a result or tap
 * arrives, and onCreateView must have inflated a RecyclerView, since both paths use the listener,
 * list and adapter without null checks.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.AllOrdersListFragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Networking.Listeners.PaymentDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderCollectionItem;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.PaymentDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

public class AllOrdersListFragment extends Fragment implements AllOrdersListAdapterListener, PaymentDatabaseListener {
    private static final String TAG = "AllOrdersListFragment";
    private static final String SHOULD_BE_EXPANDABLE_NAME = "SHOULD_BE_EXPANDABLE_NAME";
    private static final String NUM_ORDERS_KEY_NAME = "NUM_ORDERS_KEY_NAME";

    private boolean shouldBeExpandable;
    /**
     * Shared with the adapter by reference, so it is changed with clear and addAll rather than
     * reassigned.
     */
    private List<OrderModel> orderModelList;
    private AllOrdersListFragmentRecyclerViewAdapter adapter;
    private OrderStateListener listener;
    /**
     * Passed unchanged to the order history request; a value above zero also makes row taps open
     * the order through the listener instead of expanding it.
     */
    private int numOrders;
    private RecyclerView recyclerView;
    /**
     * Position of the expanded row, or -1 when every row is collapsed.
     */
    private int listViewIndex = -1;

    public AllOrdersListFragment() {
        // Required empty public constructor
    }

    public static AllOrdersListFragment newInstance(boolean shouldBeExpandable, int numOrders) {
        AllOrdersListFragment fragment = new AllOrdersListFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOULD_BE_EXPANDABLE_NAME, shouldBeExpandable);
        args.putInt(NUM_ORDERS_KEY_NAME, numOrders);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shouldBeExpandable = getArguments().getBoolean(SHOULD_BE_EXPANDABLE_NAME);
            numOrders = getArguments().getInt(NUM_ORDERS_KEY_NAME);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the orders.
        fetchOrders();
    }

    private void fetchOrders() {
        PaymentDatabaseManager manager = PaymentDatabaseManager.getInstance(getContext());
        manager.getOrderCollectionHistory(numOrders, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_orders_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            // A new view starts with a fresh, collapsed list, so any old expanded index is
            // dropped.
            listViewIndex = -1;
            orderModelList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new AllOrdersListFragmentRecyclerViewAdapter(orderModelList, this, this);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void shouldChangeViewToList(int position) {
        // Example with numOrders -1 and row 2 expanded: tapping 2 collapses it and sets the index
        // to -1; tapping 5 instead collapses row 2, expands row 5 and stores 5.
        if (numOrders > 0) {
            listener.goToInfoPage(orderModelList.get(position).getOrderCollectionItem());
        } else {
            Log.e(TAG, "ListViewShow: " + listViewIndex + " Position: " + position);
            if (listViewIndex == position) {
                listViewIndex = -1;
                orderModelList.get(position).setListShown(false);
                adapter.notifyItemChanged(position);
            } else {
                if (listViewIndex >= 0) {
                    orderModelList.get(listViewIndex).setListShown(false);
                    adapter.notifyItemChanged(listViewIndex);
                }
                orderModelList.get(position).setListShown(true);
                adapter.notifyItemChanged(position);
                listViewIndex = position;
            }
        }
    }

    @Override
    public void shouldChangeListBackToView() {
        // Does nothing when no row is expanded or the index is past the end of the list.
        if (listViewIndex >= 0 && listViewIndex < orderModelList.size()) {
            orderModelList.get(listViewIndex).setListShown(false);
            adapter.notifyItemChanged(listViewIndex);
            listViewIndex = -1;
        }
    }

    public void setListener(OrderStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void orderCollectionHistoryFetched(List<OrderCollectionItem> orders) {
        // A null or empty result is reported as empty and leaves the current rows as they are.
        if (orders == null) {
            listener.orderListIsEmpty(true);
            return;
        }
        if (orders.size() > 0) {
            listener.orderListIsEmpty(false);
            // The new rows all start collapsed, so no row is expanded any more.
            listViewIndex = -1;
            orderModelList.clear();
            Log.e(TAG,"OrrderList: "+orders);
            List<OrderModel> modelList = new ArrayList<>();
            for (OrderCollectionItem orderCollectionItem : orders) {
                modelList.add(new OrderModel(orderCollectionItem));
            }
            orderModelList.addAll(modelList);
            // The whole list was replaced, so every row is rebound.
            adapter.notifyDataSetChanged();
        }else{
            listener.orderListIsEmpty(true);
        }
    }
}
