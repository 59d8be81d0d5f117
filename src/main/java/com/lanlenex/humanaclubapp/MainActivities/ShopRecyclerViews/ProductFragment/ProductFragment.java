/*
 * Shows the shop's products in a vertical list and owns the product list that its adapter reads.
 * setProducts refills that list in place. A tap comes back from the adapter as a row position, is
 * looked up in the same list, and opens that product in ShopItemActivity.
 */
package com.lanlenex.humanaclubapp.MainActivities.ShopRecyclerViews.ProductFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.MainActivities.ShopItemActivity.ShopItemActivity;
import com.lanlenex.humanaclubapp.MainActivities.ShopItemActivity.ShopRecyclerViewAdapterInterface;
import com.lanlenex.humanaclubapp.Networking.Models.Product.Product;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's product list; tapping a product opens its detail screen.
 */
public class ProductFragment extends Fragment implements ShopRecyclerViewAdapterInterface {

    /**
     * Shared by reference with the adapter, so the positions it reports index this list directly.
     */
    private final List<Product> products = new ArrayList<>();
    private ProductRecyclerViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The fragment passes itself as the tap listener, which ties itemClicked to this list.
            recyclerView.setAdapter(adapter = new ProductRecyclerViewAdapter(products, getContext(), this));
        }
        return view;
    }

    public void setProducts(List<Product> newProducts) {
        products.clear();
        products.addAll(newProducts);
        // Before the view exists the products are only stored, and the adapter built later reads
        // them.
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void itemClicked(int pos) {
        // pos is the tapped row's binding position, which is also an index here because both sides
        // read the same list.
        ShopItemActivity.start(getActivity(), products.get(pos));
    }
}
