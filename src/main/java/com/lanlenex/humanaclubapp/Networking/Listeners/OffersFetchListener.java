/*
 * Defines the callback that delivers fetched offers; its one method does nothing by default.
 */
package com.lanlenex.humanaclubapp.Networking.Listeners;

import com.lanlenex.humanaclubapp.Networking.Models.Offers.Offer;

import java.util.List;

public interface OffersFetchListener {

    default void offersFetched (List<Offer> offers){};
}
