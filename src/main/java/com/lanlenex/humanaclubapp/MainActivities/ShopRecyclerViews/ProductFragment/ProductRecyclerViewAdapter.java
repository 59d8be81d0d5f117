/*
 * Binds each product to a row with its title, its price formatted by StringUtility, and its image
 * loaded by Glide behind a spinning placeholder. A tap on a row goes to the listener as the row's
 * current position. The listener resolves that position against the same list it supplied.
 */
package com.lanlenex.humanaclubapp.MainActivities.ShopRecyclerViews.ProductFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.MainActivities.ShopItemActivity.ShopRecyclerViewAdapterInterface;
import com.lanlenex.humanaclubapp.Networking.Models.Product.Product;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Product}.
 */
public class ProductRecyclerViewAdapter extends RecyclerView.Adapter<ProductRecyclerViewAdapter.ViewHolder> {

    /**
     * The list passed in by the owner, not a copy, so its positions match the owner's.
     */
    private final List<Product> mValues;
    private final Context context;
    /**
     * Receives row positions, not products. It must hold the same list to resolve them.
     */
    private final ShopRecyclerViewAdapterInterface listener;

    public ProductRecyclerViewAdapter(List<Product> items, Context context, ShopRecyclerViewAdapterInterface listener) {
        mValues = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Product product = mValues.get(position);
        holder.productTitle.setText(product.getTitle());
        // StringUtility.getFormattedPrice decides how the price text looks.
        holder.productPrice.setText(StringUtility.getFormattedPrice(product.getPrice()));

        // A fresh drawable per bind gives each row its own spinner until Glide shows the image.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        // Loading into the holder's image view on every bind replaces any earlier request for a
        // recycled row.
        Glide.with(context)
                .load(product.getImage())
                .placeholder(circularProgressDrawable)
                .into(holder.productImage);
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

        public ViewHolder(View view) {
            super(view);
            mView = view;
            productImage = view.findViewById(R.id.single_product_image);
            productTitle = view.findViewById(R.id.shop_product_title);
            productPrice = view.findViewById(R.id.shop_product_price);
            // The listener is set once per holder. The position is read at tap time, so it follows
            // the row's current place in the list.
            mView.setOnClickListener(v -> listener.itemClicked(getBindingAdapterPosition()));
        }
    }
}
