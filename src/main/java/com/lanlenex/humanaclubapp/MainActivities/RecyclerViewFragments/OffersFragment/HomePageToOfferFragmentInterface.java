/*
 * Callback to the hosting page that receives the position of a tapped offer.
 */
package com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.OffersFragment;

public interface HomePageToOfferFragmentInterface {
    void offerClicked(int i);
}
