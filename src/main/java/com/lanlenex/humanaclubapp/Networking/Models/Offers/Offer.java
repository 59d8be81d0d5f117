/*
 * Describes one offer decoded from JSON: Georgian and English titles, a date range, a body text,
 * and an image path that the getter turns into a full address.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Offers;

import com.lanlenex.humanaclubapp.Networking.Constants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Offer implements Serializable {

    @SerializedName("title_ka")
    private String titleGE;

    @SerializedName("title_en")
    private String titleEN;

    /**
     * Keeps the relative path exactly as received; only getImageURL adds the prefix.
     */
    @SerializedName("image")
    private String imageURL;

    @SerializedName("date_from")
    private String dateFrom;

    @SerializedName("date_to")
    private String dateTo;

    @SerializedName("body")
    private String description;

    public Offer(String titleGE, String titleEN, String imageURL, String dateFrom, String dateTo, String description) {
        this.titleGE = titleGE;
        this.titleEN = titleEN;
        this.imageURL = imageURL;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.description = description;
    }

    public String getTitleGeorgian() {
        return titleGE;
    }

    public String getTitleEnglish() {
        return titleEN;
    }

    /**
     * Prepends Constants.IMAGES_URL on every call, so a path of a.jpg comes back as that prefix
     * followed by a.jpg. A null path gives the prefix followed by the text null.
     */
    public String getImageURL() {
        return Constants.IMAGES_URL + imageURL;
    }

    public String getDescription() {
        return description;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

}
