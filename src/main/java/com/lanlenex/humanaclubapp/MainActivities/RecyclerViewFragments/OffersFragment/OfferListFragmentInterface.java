/*
 * Callback from the offer adapter that carries the position of a tapped row.
 */
package com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.OffersFragment;

public interface OfferListFragmentInterface {
    void viewClicked(int pos);
}
