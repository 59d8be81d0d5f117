/*
 * Shows the cart as an editable list and keeps the server and the owner in step. The owner pushes
 * items in through setCartItemList. Plus and minus taps from the adapter change the quantity in
 * the local list, refresh that row, pass the whole list to the listener so totals can be
 * recomputed, and then send the change through CartDatabaseManager. Server replies are only
 * logged. setListener must be called before any tap, and onCreateView must run before
 * setCartItemList.
 */
package com.lanlenex.humanaclubapp.MainActivities.CartFragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Networking.Listeners.CartDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.CartItem;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.ChangeCartQuantityMessage;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.CartDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class CartListFragment extends Fragment implements CartRecyclerViewAdapterListener, CartDatabaseListener {

    private static final String TAG = "CartListFragment";

    private CartRecyclerViewAdapter adapter;
    /**
     * Shared with the adapter and mutated in place, so both always see the same rows.
     */
    private ArrayList<CartItem> cartItemList;

    private CartListFragmentListener listener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CartListFragment() {
    }

    public static CartListFragment newInstance() {
        return new CartListFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart_product_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            cartItemList = new ArrayList<>();
            adapter = new CartRecyclerViewAdapter(cartItemList, getContext(), this);

            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    /**
     * The contents are copied into the shared list. This list is null until onCreateView has run.
     */
    public void setCartItemList(List<CartItem> cartItemList) {
        this.cartItemList.clear();
        this.cartItemList.addAll(cartItemList);
        this.adapter.notifyDataSetChanged();
    }

    public void setListener(CartListFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void plusButtonTapped(int position) {
        addProductToCart(position);
    }

    private void addProductToCart(int position) {
        // The position is the tapped row's adapter position, reported by the adapter.
        int newQuantity = this.cartItemList.get(position).getQuantity() + 1;
        this.cartItemList.get(position).setQuantity(newQuantity);
        this.adapter.notifyItemChanged(position);

        // The product ID is read after the change, and the row is still in the list at this point.
        updateCart(this.cartItemList.get(position).getProduct().getProductID(), newQuantity);
    }

    @Override
    public void minusButtonTapped(int position) {
        // A quantity of 1 removes the row instead of dropping it to 0. For example, 3 becomes 2,
        // while 1 removes the item.
        if (this.cartItemList.get(position).getQuantity() == 1) {
            // Remove product from cart
            removeProductFromCart(position);
        } else {
            // Subtract product
            subtractProductFromCart(position);
        }
    }

    private void subtractProductFromCart(int position) {
        int newQuantity = this.cartItemList.get(position).getQuantity() - 1;
        this.cartItemList.get(position).setQuantity(newQuantity);
        this.adapter.notifyItemChanged(position);

        updateCart(this.cartItemList.get(position).getProduct().getProductID(), newQuantity);
    }

    private void removeProductFromCart(int position) {
        // The ID is read before the row is removed, because after remove the position points at a
        // different item or none.
        int productID = this.cartItemList.get(position).getProduct().getProductID();

        this.cartItemList.remove(position);
        // notifyItemRemoved animates just this row and shifts the positions of the rows below it.
        this.adapter.notifyItemRemoved(position);
        // The listener gets the list after the removal, so the totals no longer include this item.
        this.listener.cartWasUpdated(this.cartItemList);

        CartDatabaseManager.getInstance(getContext()).removeProductFromCart(productID, 1, this);
    }

    private void updateCart(int productID, int newQuantity) {
        // The listener is told before the request is sent, so totals update at once without
        // waiting for the server.
        this.listener.cartWasUpdated(this.cartItemList);
        CartDatabaseManager.getInstance(getContext()).updateCart(productID, newQuantity, this);
    }

    @Override
    public void cartWasUpdated(ChangeCartQuantityMessage message, boolean wasSuccessful) {
        Log.e(TAG, "CartWasUpdated: " + message + " : WasSuccessful: " + wasSuccessful);
    }

    @Override
    public void productWasRemoved(ChangeCartQuantityMessage message, boolean wasSuccessful) {
        // Only logs the reply; the row has already been removed locally.
        Log.e(TAG, "CartItemWasRemoved: " + message + " : WasSuccessful: " + wasSuccessful);
    }
}
