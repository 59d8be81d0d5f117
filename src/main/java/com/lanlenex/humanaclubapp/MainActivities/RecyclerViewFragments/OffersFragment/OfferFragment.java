/*
 * Shows the DummyContent offer items as a horizontal scrolling list and passes taps on to the
 * hosting page. The adapter reports a tapped row's position to this fragment through
 * OfferListFragmentInterface. viewClicked logs that position and passes it unchanged to the
 * HomePageToOfferFragmentInterface given to setListener. setListener must be called before the
 * first tap, because the listener is used without a null check.
 */
package com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.OffersFragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.OffersFragment.dummy.DummyContent;
import com.lanlenex.humanaclubapp.R;

public class OfferFragment extends Fragment implements OfferListFragmentInterface {
    private HomePageToOfferFragmentInterface listener;
    private OfferRecyclerViewAdapter adapter;

    public static OfferFragment newInstance() {
        return new OfferFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            // The adapter is attached only when the root of the inflated layout is a RecyclerView;
            // otherwise the view is returned with no list set up.
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter is kept in a field as well as set on the list, and this fragment is
            // passed as its click callback.
            recyclerView.setAdapter(adapter = new OfferRecyclerViewAdapter(DummyContent.ITEMS, this));
        }
        return view;
    }

    public void setListener(HomePageToOfferFragmentInterface listener) {
        this.listener = listener;
    }

    @Override
    public void viewClicked(int pos) {
        Log.e("View Clicked", "View Clicked: pos: " + pos);
        listener.offerClicked(pos);
    }

}
