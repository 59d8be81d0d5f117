package com.lanlenex.humanaclubapp.MainActivities.OfferActivity.OffersFragment;

/**
 * Receives clicks on items of the offer list.
 */
public interface OfferListFragmentInterface {
    /**
     * The position is the holder's binding-adapter position at the moment of the click.
     */
    void viewClicked(int position);
}
