package com.lanlenex.humanaclubapp.Networking.Models.Offers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the "offers" array inside "data"; null when the key is missing.
 */
public class OffersResponse {

    @SerializedName("offers")
    private List<Offer> offers;

    /**
     * Returns null, not an empty list, when the reply has no "offers" key.
     */
    public List<Offer> getOffers() {
        return offers;
    }
}
