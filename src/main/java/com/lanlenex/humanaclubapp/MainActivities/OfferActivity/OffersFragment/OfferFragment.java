/*
 * Shows offers in a horizontal list and opens the one that is tapped. onCreateView creates an
 * empty offersList and hands that same instance to OfferRecyclerViewAdapter. It then asks
 * OffersDatabaseManager to download all offers, with this fragment as the OffersFetchListener.
 * offersFetched refills the shared list in place and notifies the adapter. Row taps come back
 * through viewClicked, which starts OfferActivity with the offer at that index.
 */
package com.lanlenex.humanaclubapp.MainActivities.OfferActivity.OffersFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.MainActivities.OfferActivity.OfferActivity;
import com.lanlenex.humanaclubapp.Networking.Listeners.OffersFetchListener;
import com.lanlenex.humanaclubapp.Networking.Models.Offers.Offer;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.OffersDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class OfferFragment extends Fragment implements OfferListFragmentInterface, OffersFetchListener {

    /**
     * The adapter holds this exact instance, so it must be changed in place (clear/addAll) and
     * never reassigned, or the adapter keeps showing the old list.
     */
    private ArrayList<Offer> offersList;
    private OfferRecyclerViewAdapter adapter;
    private HomePageToOfferFragmentInterface listener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public OfferFragment() {
    }

    @SuppressWarnings("unused")
    public static OfferFragment newInstance() {
        return new OfferFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // offersList and adapter are created only when the inflated root is itself a RecyclerView.
        View view = inflater.inflate(R.layout.fragment_offer_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Horizontal orientation makes the offers scroll sideways instead of stacking.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            offersList = new ArrayList<>();

            // Passing this fragment as the OfferListFragmentInterface routes row taps to
            // viewClicked.
            adapter = new OfferRecyclerViewAdapter(offersList, getContext(), this);
            recyclerView.setAdapter(adapter);
        }

        // Runs on every view creation, so the offers are downloaded again whenever the view is
        // rebuilt.
        fetchOffers();

        return view;
    }

    private void fetchOffers() {
        OffersDatabaseManager.getInstance(getContext()).downloadAllOffers(this);
    }


    @Override
    public void viewClicked(int position) {
        // The position comes from the clicked holder's binding-adapter position, which is
        // NO_POSITION while the list is being changed; such a tap is ignored.
        if (position == RecyclerView.NO_POSITION) return;
        // The position indexes the same list the adapter binds from, so it picks the offer shown
        // in the tapped row.
        OfferActivity.start(getActivity(), offersList.get(position));
    }

    @Override
    public void offersFetched(List<Offer> offers) {
        // A null result issues the same download again with this fragment as the listener; the
        // list is not cleared, so any items already shown stay visible.
        if(offers == null) {
            OffersDatabaseManager.getInstance(getContext()).downloadAllOffers(this);
        } else {
            offersList.clear();
            offersList.addAll(offers);
            // The whole contents were replaced, so a full data-set change is signalled instead of
            // per-item updates.
            adapter.notifyDataSetChanged();
        }
    }
}
