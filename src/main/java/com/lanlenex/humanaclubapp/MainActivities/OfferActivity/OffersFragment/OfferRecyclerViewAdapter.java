/*
 * Binds each Offer of a caller-owned list to a fragment_offer row. Each row shows the offer's
 * title and an image loaded with Glide, with a spinning progress drawable until the image arrives.
 * The list is stored by reference, so the owner changes it and then notifies the adapter. Row taps
 * are forwarded as the holder's current binding-adapter position to an OfferListFragmentInterface.
 */
package com.lanlenex.humanaclubapp.MainActivities.OfferActivity.OffersFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.Models.Offers.Offer;
import com.lanlenex.humanaclubapp.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Offer}.
 */
public class OfferRecyclerViewAdapter extends RecyclerView.Adapter<OfferRecyclerViewAdapter.ViewHolder> {

    /**
     * Stored as given, not copied, so changes the owner makes to the list show up here after a
     * notify call.
     */
    private final List<Offer> mValues;
    private final OfferListFragmentInterface listener;
    /**
     * Used for the placeholder drawable and for Glide's request lifecycle.
     */
    private final Context context;

    public OfferRecyclerViewAdapter(List<Offer> items, Context context, OfferListFragmentInterface listener) {
        mValues = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_offer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mItem records which offer this holder currently shows; it is overwritten on every
        // rebind.
        holder.mItem = mValues.get(position);
        holder.offerTitle.setText(holder.mItem.getTitleGeorgian());

        // A new drawable on each bind gives every row its own animation; start() makes it spin
        // while the image loads.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        // Stroke width and center radius are in pixels, so the spinner's size does not scale with
        // screen density.
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        // Loading into the same ImageView on a rebind replaces that view's previous Glide request,
        // so a recycled row never shows a stale image.
        Glide.with(context)
                .load(holder.mItem.getImageURL())
                .placeholder(circularProgressDrawable)
                .into(holder.offerImage);

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final ImageView offerImage;
        private final TextView offerTitle;

        public Offer mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            offerImage = view.findViewById(R.id.offer_image);
            offerTitle = view.findViewById(R.id.offer_title);
            // The listener is attached once per holder, and the position is read at tap time, so
            // it follows moves; during list changes it can be NO_POSITION.
            view.setOnClickListener((v) -> {
                listener.viewClicked(getBindingAdapterPosition());
            });
        }

    }
}
