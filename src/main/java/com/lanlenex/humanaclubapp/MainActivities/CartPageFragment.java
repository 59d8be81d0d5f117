/*
 * Shows the cart tab: a title bar, a list of cart items and a bottom price bar, or a no-products
 * message when the cart has nothing in it. The child fragments are created once in onCreate and
 * the views are looked up in onViewCreated. Each onResume hides all three areas and asks
 * CartDatabaseManager for the whole cart, whose answer arrives in wholeCartWasFetched and fills
 * both the list and the price bar. Later edits reported by the list through cartWasUpdated refresh
 * only the price bar, so the two children are kept in fields for these callbacks to reach.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.DoctorActivities.Fragments.TopPageTitleFragment;
import com.lanlenex.humanaclubapp.MainActivities.CartFragment.CartBottomPriceFragment;
import com.lanlenex.humanaclubapp.MainActivities.CartFragment.CartListFragment;
import com.lanlenex.humanaclubapp.MainActivities.CartFragment.CartListFragmentListener;
import com.lanlenex.humanaclubapp.Networking.Listeners.CartDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.CartItem;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.CartDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.List;

public class CartPageFragment extends Fragment implements CartDatabaseListener, CartListFragmentListener {
    private FrameLayout cartListFragmentContainer;
    /**
     * Kept so wholeCartWasFetched can hand it the items; because setListener(this) is called right
     * after it is created, its changes come back through cartWasUpdated.
     */
    private CartListFragment cartListFragment;
    private FrameLayout bottomPriceFragmentContainer;
    /**
     * Receives the item list both on the first fetch and on each later update, so its totals
     * follow the current cart.
     */
    private CartBottomPriceFragment bottomCartFragment;
    private TextView noProductsTextView;

    public static CartPageFragment newInstance() {
        return new CartPageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Child fragments are added in onCreate, before the view exists; the container ids must be
        // present in fragment_cart_page or the transactions fail once the view is attached.
        // Replace, not add: when recreated, the children the fragment manager restored are swapped
        // for these, so none is shown twice and the cart list has its listener.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.cart_navigation_fragment_container, TopPageTitleFragment.newInstance("კალათა", true))
                .commit();

        cartListFragment = CartListFragment.newInstance();
        cartListFragment.setListener(this);

        // Built with no items; they arrive later through setCartItemListForBottomBar, and
        // setIsPayment(false) puts the bar in its non-payment mode.
        bottomCartFragment = CartBottomPriceFragment.newInstance(null);
        bottomCartFragment.setIsPayment(false);

        getChildFragmentManager().beginTransaction()
                .replace(R.id.cart_products_list_container, cartListFragment)
                .commit();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.cart_payment_fragment, bottomCartFragment)
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hiding everything first means neither a stale list nor the empty message shows while the
        // fetch is pending; the callback then reveals exactly one of the two states.
        makeEverythingDisappear();
        fetchCartItems();
    }

    private void makeEverythingDisappear() {
        cartListFragmentContainer.setVisibility(View.GONE);
        bottomPriceFragmentContainer.setVisibility(View.GONE);
        noProductsTextView.setVisibility(View.GONE);
    }

    private void fetchCartItems() {
        // The manager answers by calling wholeCartWasFetched on this fragment; nothing is returned
        // here.
        CartDatabaseManager.getInstance(getContext()).getWholeCart(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        // Starts in the empty state; onResume, which runs after this, hides it again until the
        // fetch answers.
        showNoCartItems();
    }

    private void initViews(View view) {
        noProductsTextView = view.findViewById(R.id.no_products_in_cart_view);
        bottomPriceFragmentContainer = view.findViewById(R.id.cart_payment_fragment);
        cartListFragmentContainer = view.findViewById(R.id.cart_products_list_container);
    }

    /**
     * Null and an empty list are both handled as an empty cart; with one or more items the
     * containers are made visible before both children get the same list.
     */
    @Override
    public void wholeCartWasFetched(List<CartItem> cartItems) {
        if (cartItems == null) {
            showNoCartItems();
            return;
        }

        if (cartItems.size() == 0) {
            showNoCartItems();
            return;
        }

        showCartItems();
        cartListFragment.setCartItemList(cartItems);
        bottomCartFragment.setCartItemListForBottomBar(cartItems);
    }

    private void showNoCartItems() {
        cartListFragmentContainer.setVisibility(View.GONE);
        bottomPriceFragmentContainer.setVisibility(View.GONE);
        noProductsTextView.setVisibility(View.VISIBLE);
    }

    private void showCartItems() {
        cartListFragmentContainer.setVisibility(View.VISIBLE);
        bottomPriceFragmentContainer.setVisibility(View.VISIBLE);
        noProductsTextView.setVisibility(View.GONE);
    }

    /**
     * Called by the cart list after it changes the cart. An update that leaves zero items switches
     * to the empty message; otherwise only the price bar gets the new list, and the list fragment
     * is not given it again here.
     */
    @Override
    public void cartWasUpdated(List<CartItem> cartItems) {
        if (cartItems.size() == 0) {
            showNoCartItems();
            return;
        }
        showCartItems();
        bottomCartFragment.setCartItemListForBottomBar(cartItems);
    }
}
