/*
 * Adapts a list of DummyContent items to fragment_offer rows and reports row taps to an
 * OfferListFragmentInterface. Binding only records the item on the holder, so each row's visible
 * content comes from the layout itself.
 */
package com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.OffersFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.OffersFragment.dummy.DummyContent;
import com.lanlenex.humanaclubapp.R;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DummyContent.DummyItem}.
 */
public class OfferRecyclerViewAdapter extends RecyclerView.Adapter<OfferRecyclerViewAdapter.ViewHolder> {

    private final List<DummyContent.DummyItem> mValues;
    private final OfferListFragmentInterface listener;

    public OfferRecyclerViewAdapter(List<DummyContent.DummyItem> items, OfferListFragmentInterface listener) {
        // The caller's list is stored as given, not copied, and getItemCount reads its current
        // size.
        mValues = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_offer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public DummyContent.DummyItem mItem;


        public ViewHolder(View view) {
            super(view);
            mView = view;

            // Each holder sets its click listener once, when it is created.
            // getBindingAdapterPosition is read at tap time, so a recycled holder reports its
            // current position, or NO_POSITION (-1) while it is unbound.
            mView.setOnClickListener(view1 -> listener.viewClicked(getBindingAdapterPosition()));
        }

    }
}
