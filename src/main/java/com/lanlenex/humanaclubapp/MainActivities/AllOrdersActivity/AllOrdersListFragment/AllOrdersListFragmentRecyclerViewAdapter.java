/*
 * Renders each OrderModel as one of two row layouts, picked by its isListShown flag. A collapsed
 * row shows the order number, price, hour and date; an expanded row shows the same fields plus a
 * child OrdersFragment built from that order. The adapter reads the caller's list directly and
 * never changes the flags itself. Collapsed rows report their position through
 * shouldChangeViewToList, expanded rows call shouldChangeListBackToView, and the listener then
 * flips the flag and calls notifyItemChanged. That rebind re-queries getItemViewType, so the row
 * switches layout.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.AllOrdersListFragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.OrdersFragment.OrdersFragment;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link OrderModel}.
 */
public class AllOrdersListFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "AllOrdersListAdapter";

    /**
     * View-type ids; the values only need to differ from each other.
     */
    private static final int LIST_TYPE = 200;
    private static final int COLLECTION_TYPE = 100;

    /**
     * The caller's list itself, not a copy; changes to it must be followed by a notify call.
     */
    private final List<OrderModel> mValues;
    private final AllOrdersListAdapterListener listener;
    /**
     * Supplies the child fragment manager for expanded rows and the context for string resources
     * and date formatting.
     */
    private final Fragment fragment;

    public AllOrdersListFragmentRecyclerViewAdapter(List<OrderModel> items, AllOrdersListAdapterListener listener, Fragment fragment) {
        mValues = items;
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than COLLECTION_TYPE gets the expanded layout; getItemViewType only
        // returns these two.
        if (viewType == COLLECTION_TYPE){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_order_container, parent, false);
            return new CollectionViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_history_expanded_fragment, parent, false);
            return new ListViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        Log.e(TAG,"List Is Shown : "+mValues.get(position).isListShown()+" Position: "+position);
        // Read on every call, so a flag change takes effect at the next bind of that position.
        if (mValues.get(position).isListShown()){
            return LIST_TYPE;
        }else {
            return COLLECTION_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on RecyclerView having created this holder for the same view type, so a
        // model's flag must not change without a notify call for that row.
        if (getItemViewType(position) == COLLECTION_TYPE){
            setUpCollectionViewHolder((CollectionViewHolder)holder,position);
        }else{
            setUpListViewHolder((ListViewHolder)holder,position);
        }
    }

    /**
     * Runs on each bind of an expanded row; the replace commit is scheduled, not run at once.
     */
    public void setUpListViewHolder(final ListViewHolder holder, int position){
        holder.mItem = mValues.get(position);
        // Replaces the row container's child OrdersFragment on every bind, so only this order's
        // products are listed.
        fragment.getChildFragmentManager().beginTransaction().replace(
                R.id.expanded_order_list_container,
                OrdersFragment.newInstance( holder.mItem.getOrderCollectionItem())
        ).commit();
        // getContext() is null while the fragment is detached; only the order-number text is
        // skipped then.
        if (fragment.getContext() != null) {
            // The order_number resource is a format string that receives the order ID.
            String formatString = fragment.getContext().getResources().getString(R.string.order_number);
            holder.orderIDTextView.setText(String.format(
                    formatString,
                    holder.mItem.getOrderCollectionItem().getOrderID()
            ));
        }
        // Price comes from the payment amount; hour and date are both read from the same createdAt
        // string.
        holder.orderPrice.setText(StringUtility.getFormattedPrice(holder.mItem.getOrderCollectionItem().getPaymentInfo().getAmount()));
        holder.orderHour.setText(StringUtility.getHourFromString(
                holder.mItem.getOrderCollectionItem().getCreatedAt(),fragment.getContext()));
        holder.orderDate.setText(StringUtility.getDateFromString(
                holder.mItem.getOrderCollectionItem().getCreatedAt(),fragment.getContext()));
    }

    /**
     * Fills the collapsed row with the same fields as setUpListViewHolder, without a child
     * fragment.
     */
    public void setUpCollectionViewHolder(final CollectionViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        if (fragment.getContext() != null) {
            String formatString = fragment.getContext().getResources().getString(R.string.order_number);
            holder.orderIDTextView.setText(String.format(
                    formatString,
                    holder.mItem.getOrderCollectionItem().getOrderID()
            ));
        }

        holder.orderPrice.setText(StringUtility.getFormattedPrice(holder.mItem.getOrderCollectionItem().getPaymentInfo().getAmount()));
        holder.orderHour.setText(StringUtility.getHourFromString(
                holder.mItem.getOrderCollectionItem().getCreatedAt(),fragment.getContext()));
        holder.orderDate.setText(StringUtility.getDateFromString(
                holder.mItem.getOrderCollectionItem().getCreatedAt(),fragment.getContext()));
        Log.e(TAG,"View Should Become Visible : position "+position);
    }

    @Override
    public int getItemCount() {
        // Follows the shared list, so it changes as soon as the fragment edits that list.
        return mValues.size();
    }

    /**
     * Collapsed row; a tap reports its current adapter position to the listener.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public OrderModel mItem;
        private final TextView orderIDTextView;
        private final TextView orderPrice;
        private final TextView orderDate;
        private final TextView orderHour;

        public CollectionViewHolder(View view) {
            super(view);
            mView = view;
            orderIDTextView = view.findViewById(R.id.order_number);
            orderPrice = view.findViewById(R.id.order_price);
            orderDate = view.findViewById(R.id.order_date);
            orderHour = view.findViewById(R.id.order_hour);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The binding position may be RecyclerView.NO_POSITION (-1) during layout
                    // changes; such a tap is ignored.
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.shouldChangeViewToList(position);
                    }
                }
            });
        }
    }

    /**
     * Expanded row; container is the frame that hosts the order's OrdersFragment.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final FrameLayout container;

        public OrderModel mItem;
        private final TextView orderIDTextView;
        private final TextView orderPrice;
        private final TextView orderDate;
        private final TextView orderHour;

        public ListViewHolder(View view) {
            super(view);
            mView = view;
            container = view.findViewById(R.id.expanded_order_list_container);
            orderIDTextView = view.findViewById(R.id.list_order_id);
            orderPrice = view.findViewById(R.id.list_order_price);
            orderDate = view.findViewById(R.id.list_order_date);
            orderHour = view.findViewById(R.id.list_order_hour);

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapses whichever row the listener has stored as expanded, without passing
                    // a position.
                    listener.shouldChangeListBackToView();
                }
            });
        }
    }

}
