/*
 * Binds each order line to a row showing the product image, title and formatted price. The list
 * comes from its owner and is read directly, so the owner's later changes show up after a notify
 * call. A row whose product is null is blanked out rather than bound. Otherwise the title gets an
 * optional quantity prefix, the price is formatted by StringUtility, and Glide loads the image
 * behind a spinner placeholder.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.OrdersFragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.Models.Orders.SingleOrder;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link SingleOrder}.
 */
public class OrdersRecyclerViewAdapter extends RecyclerView.Adapter<OrdersRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "OrdersRecyclerView";

    /**
     * This is the caller's list itself, not a copy.
     */
    private final List<SingleOrder> mValues;

    private final Context context;

    public OrdersRecyclerViewAdapter(List<SingleOrder> items, Context context) {
        mValues = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored on the holder so the row knows which order line it currently shows.
        holder.mItem = mValues.get(position);
        if (holder.mItem.getProduct() == null) {
            // A row without a product is left blank, so a recycled holder shows nothing of its
            // previous order.
            Log.e(TAG, "Product is null: " + holder.mItem);
            // Every field is reset, because a recycled holder would otherwise keep the text and
            // image of the last order it showed.
            holder.productTitle.setText("");
            holder.productPrice.setText("");
            Glide.with(context).clear(holder.productImage);
            return;
        }

        // The prefix is empty when quantity is null or equals "0". For example, quantity "3" and
        // title "Tea" give the title "3XTea", with no space between them.
        String quantity = holder.mItem.getQuantity() == null || holder.mItem.getQuantity().equals("0") ? "" : holder.mItem.getQuantity() + "X";
        holder.productTitle.setText(String.format("%s%s", quantity, holder.mItem.getProduct().getTitle()));
        holder.productPrice.setText(StringUtility.getFormattedPrice(holder.mItem.getProduct().getPrice()));

        // A new spinner is made for each bind and shows until Glide finishes loading the product
        // image.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        Glide.with(context).load(holder.mItem.getProduct().getImage()).placeholder(circularProgressDrawable).into(holder.productImage);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        private final ImageView productImage;
        private final TextView productTitle;
        private final TextView productPrice;

        /**
         * Reassigned on every bind.
         */
        public SingleOrder mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            productImage = view.findViewById(R.id.orders_product_image);
            productTitle = view.findViewById(R.id.product_title);
            productPrice = view.findViewById(R.id.product_price);
        }
    }
}
