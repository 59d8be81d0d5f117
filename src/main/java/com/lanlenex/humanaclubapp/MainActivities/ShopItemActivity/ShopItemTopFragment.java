/*
 * Shows the header of a product screen: the title, category title and image of the Product passed
 * to newInstance. The product is stored in the fragment arguments, so onCreate can read it back
 * even after the system recreates the fragment. Views are looked up and filled in onViewCreated,
 * once the layout exists, and Glide loads the image behind a spinning placeholder.
 */
package com.lanlenex.humanaclubapp.MainActivities.ShopItemActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.Models.Product.Product;
import com.lanlenex.humanaclubapp.R;
import com.bumptech.glide.Glide;

public class ShopItemTopFragment extends Fragment {
    private static final String SHOP_FRAGMENT_PRODUCT_EXTRA_NAME = "SHOP_FRAGMENT_PRODUCT_EXTRA_NAME";

    public static ShopItemTopFragment newInstance(Product mProduct) {
        ShopItemTopFragment fragment = new ShopItemTopFragment();
        Bundle args = new Bundle();
        args.putSerializable(SHOP_FRAGMENT_PRODUCT_EXTRA_NAME, mProduct);
        fragment.setArguments(args);
        return fragment;
    }

    private Product product;

    public ShopItemTopFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, product stays null and fillUpViews then leaves the header empty.
        if (getArguments() != null) {
            product = (Product) this.getArguments().getSerializable(SHOP_FRAGMENT_PRODUCT_EXTRA_NAME);
        }
    }


    private TextView productTitle;
    private TextView productDescription;
    private ImageView productImageView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_shop_item_top, container, false);
    }

    @Override
    public void onViewCreated(View mView, Bundle savedInstanceState) {
        super.onViewCreated(mView, savedInstanceState);
        // The lookup must come first, because fillUpViews writes into the views it finds.
        setUpViews(mView);
        fillUpViews();
    }

    private void setUpViews(View mView) {
        productTitle = mView.findViewById(R.id.product_title_text_view);
        productDescription = mView.findViewById(R.id.product_mini_description_text_view);
        productImageView = mView.findViewById(R.id.product_image);
    }

    private void fillUpViews() {
        if (product == null) {
            return;
        }
        productTitle.setText(product.getTitle());
        // The second text line shows the category's title, not the product body.
        productDescription.setText(product.getCategory().getTitle());
        Context mContext = getContext();

        // Without a Context, the texts are still set, but no image is requested.
        if (mContext == null) {
            return;
        }

        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(mContext);
        // Stroke width and radius are in pixels. start begins the spinner animation, which Glide
        // shows until the image arrives.
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();
        Glide.with(mContext)
                .load(product.getImage())
                .placeholder(circularProgressDrawable)
                .into(productImageView);
    }
}
