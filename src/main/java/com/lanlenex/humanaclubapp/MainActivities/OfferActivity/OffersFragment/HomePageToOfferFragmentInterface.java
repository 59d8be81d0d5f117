/*
 * Callback contract that reports which offer, by list position, was clicked.
 */
package com.lanlenex.humanaclubapp.MainActivities.OfferActivity.OffersFragment;

public interface HomePageToOfferFragmentInterface {
    void offerClicked(int position);
}
