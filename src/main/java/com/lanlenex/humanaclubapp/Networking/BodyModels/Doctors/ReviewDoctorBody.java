/*
 * Request body for review-doctor: the doctor goes under "doctor_id" and the review text under
 * "body".
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors;

import com.google.gson.annotations.SerializedName;

public class ReviewDoctorBody {

    @SerializedName("doctor_id")
    private int doctorID;

    /**
     * Passed through unchanged; no length or null check is made here.
     */
    @SerializedName("body")
    private String body;

    public ReviewDoctorBody(int doctorID, String body) {
        this.doctorID = doctorID;
        this.body = body;
    }

    public int getDoctorID() {
        return doctorID;
    }

    public String getBody() {
        return body;
    }
}
