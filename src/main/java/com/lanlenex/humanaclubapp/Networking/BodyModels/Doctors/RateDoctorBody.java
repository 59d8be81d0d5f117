/*
 * Request body for rate-doctor carrying only the star count, sent as a JSON number under "stars"
 * and allowed to be fractional.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors;

import com.google.gson.annotations.SerializedName;

public class RateDoctorBody {

    @SerializedName("stars")
    private double starCount;

    public RateDoctorBody(double starCount) {
        this.starCount = starCount;
    }

    public double getStarCount() {
        return starCount;
    }

}
