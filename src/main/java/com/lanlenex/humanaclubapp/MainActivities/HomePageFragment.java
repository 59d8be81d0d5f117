/*
 * Home screen that puts four child fragments into their containers: the user header, offers, a
 * blog preview and an orders list. It also shows the user's coin count and hides the orders area
 * when that list is empty. The current user is requested from LoginManager on attach, on create
 * and on every resume. Each reply arrives in userCredentialsFetched, which stores the user id and
 * writes the coin count. The orders list reports back through orderListIsEmpty, which shows or
 * hides the orders area, and through goToInfoPage, which opens a single order.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.MainActivities.AllBlogActivity.AllBlogActivity;
import com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.AllOrdersListFragment.AllOrdersListFragment;
import com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.AllOrdersListFragment.OrderStateListener;
import com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.OrderHistoryActivity;
import com.lanlenex.humanaclubapp.MainActivities.OfferActivity.OffersFragment.OfferFragment;
import com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.BlogFragment.BlogFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.UserResponse;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderCollectionItem;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;

public class HomePageFragment extends Fragment implements LoginStateListener, OrderStateListener {

    private TopUserProfileFragment topUserFragment;
    private AppCompatButton allBlogButton;
    private TextView points;
    private BlogFragment blogFragment;
    private FrameLayout ordersFragmentContainer;
    private ConstraintLayout ordersTextLay;

    private OfferFragment offerFragment;

    /**
     * Holds -1 until a user reply arrives, then the id from the latest non-null reply.
     */
    private int userID = -1;


    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchUser();
        setUpFragments();

        // Each child goes into its own container in the home layout, so these ids must stay in
        // fragment_home_page. Replace, not add: when recreated, the children the fragment manager
        // restored are swapped for these, so none is shown twice and the orders list has its
        // listener.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.top_navigation_container, topUserFragment)
                .commit();

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.offers_fragment_container, offerFragment)
                .commit();

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.blogs_container, blogFragment)
                .commit();

        // The listener is set on this instance before the commit, so the list can report emptiness
        // and taps from its first fetch. It is not in the arguments, so only an instance created
        // here has it.
        AllOrdersListFragment ordersFragment = AllOrdersListFragment.newInstance(false, 2);
        ordersFragment.setListener(this);
        getChildFragmentManager().beginTransaction().replace(R.id.orders_fragment_container, ordersFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asking again on each resume refreshes the shown coin count whenever the screen comes
        // back into view.
        LoginManager.getInstance(getContext()).getCurrentUser(this);
    }

    private void setUpFragments() {
        topUserFragment = new TopUserProfileFragment();
        offerFragment = new OfferFragment();
        blogFragment = BlogFragment.newInstance(2,true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpViews(view);
        setUpClickListeners();
    }

    public void fetchUser() {
        LoginManager.getInstance(getContext()).getCurrentUser(this);
    }

    @Override
    public void userCredentialsFetched(LoginResponseDataField dataField) {
        // A null reply leaves both userID and the coin text as they were.
        if (dataField == null) {
            return;
        }

        UserResponse response = dataField.getResponse();

        // Only non-null replies get here, so getResponse() is called on a real object.
        userID = response.getUserID();
        setUpUser(response);
    }

    private void setUpClickListeners() {
        allBlogButton.setOnClickListener(view -> {
            // Opens the full blog list, using the hosting activity as the context.
            AllBlogActivity.start(getActivity());
        });
    }

    private void setUpUser(UserResponse response) {
        // The coin count is written as plain digits, so 150 coins shows as "150".
        points.setText(String.valueOf(response.getCoins()));
    }

    private void setUpViews(View view) {
        allBlogButton = view.findViewById(R.id.all_blogs_button);
        points = view.findViewById(R.id.points_sum);
        // These two views are the ones makeOrdersAppear and makeOrdersDisappear toggle, so both
        // ids must exist in fragment_home_page.
        ordersFragmentContainer = view.findViewById(R.id.orders_fragment_container);
        ordersTextLay = view.findViewById(R.id.orders_text_view);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // super.onAttach has already run, so getContext() returns the context that was just
        // attached.
        LoginManager.getInstance(getContext()).getCurrentUser(this);
    }

    /**
     * Called by the orders list with each fetch, after setUpViews has found the orders area.
     */
    @Override
    public void orderListIsEmpty(boolean isEmpty) {
        // GONE rather than INVISIBLE lets the layout close the gap, and the heading and the list
        // always change together.
        if (isEmpty) {
            makeOrdersDisappear();
        } else {
            makeOrdersAppear();
        }
    }

    @Override
    public void goToInfoPage(OrderCollectionItem orderCollectionItem) {
        // The tapped order is handed straight to the order history screen.
        OrderHistoryActivity.start(getActivity(), orderCollectionItem);
    }

    private void makeOrdersAppear() {
        ordersFragmentContainer.setVisibility(View.VISIBLE);
        ordersTextLay.setVisibility(View.VISIBLE);
    }

    private void makeOrdersDisappear() {
        ordersFragmentContainer.setVisibility(View.GONE);
        ordersTextLay.setVisibility(View.GONE);
    }
}
