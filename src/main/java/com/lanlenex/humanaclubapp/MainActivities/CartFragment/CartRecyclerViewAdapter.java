/*
 * Binds each cart item to a row with its image, title, quantity and line price, and forwards plus
 * and minus taps to the listener by position. The list belongs to the owner, which mutates it; the
 * adapter only reads it. Click listeners are attached once per holder and look up the position
 * when clicked, so a recycled holder reports the row it currently shows.
 */
package com.lanlenex.humanaclubapp.MainActivities.CartFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.Models.Cart.CartItem;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link CartItem}.
 */
public class CartRecyclerViewAdapter extends RecyclerView.Adapter<CartRecyclerViewAdapter.ViewHolder> {

    private final List<CartItem> mValues;

    /**
     * Receives taps as positions; the listener changes the list and notifies the adapter.
     */
    private final CartRecyclerViewAdapterListener listener;

    private final Context context;

    public CartRecyclerViewAdapter(List<CartItem> items, Context context, CartRecyclerViewAdapterListener listener) {
        mValues = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_cart_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // The line price is the unit price times the quantity; for example, 2.50 x 3 gives 7.5.
        double productPrice = holder.mItem.getProduct().getPrice() * holder.mItem.getQuantity();
        holder.productPrice.setText(StringUtility.getFormattedPrice(productPrice));

        holder.cartProductTitle.setText(holder.mItem.getProduct().getTitle());

        // Converted to a String, because an int passed to setText would be read as a resource ID.
        holder.quantityTextView.setText(String.valueOf(holder.mItem.getQuantity()));

        // A fresh spinner for each bind serves as the placeholder until Glide loads the product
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
        private final TextView cartProductTitle, productPrice, quantityTextView;
        private final CardView minusButton, plusButton;
        /**
         * Reassigned on every bind.
         */
        public CartItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            productImage = view.findViewById(R.id.cart_product_image);
            cartProductTitle = view.findViewById(R.id.cart_product_title);
            productPrice = view.findViewById(R.id.cart_product_price);
            quantityTextView = view.findViewById(R.id.cart_product_quantity);
            minusButton = view.findViewById(R.id.cart_minus_button);
            plusButton = view.findViewById(R.id.cart_plus_button);

            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is resolved at click time rather than at bind, so it stays
                    // correct after rows above are removed.
                    listener.minusButtonTapped(getBindingAdapterPosition());
                }
            });

            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.plusButtonTapped(getBindingAdapterPosition());
                }
            });
        }
    }
}
