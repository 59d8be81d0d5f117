/*
 * Request body for fetching one prescription, identified by a string sent under "slug" rather than
 * by a numeric id.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors;

import com.google.gson.annotations.SerializedName;

public class GetSinglePrescriptionBody {

    @SerializedName("slug")
    private String slug;

    public GetSinglePrescriptionBody(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}
