/*
 * Request body shared by DoctorsAPI's accept-request and decline-request calls, sent as
 * "doctor_id" and "doctorOverwrite".
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors;

import com.google.gson.annotations.SerializedName;

public class AcceptDeclineRequestBody {

    @SerializedName("doctor_id")
    private int doctorID;

    /**
     * Goes out as a JSON boolean under "doctorOverwrite"; the getter uses the is-prefix form for a
     * boolean field.
     */
    @SerializedName("doctorOverwrite")
    private boolean shouldOverwriteDoctor;

    public AcceptDeclineRequestBody(int doctorID, boolean shouldOverwriteDoctor) {
        this.doctorID = doctorID;
        this.shouldOverwriteDoctor = shouldOverwriteDoctor;
    }

    public int getDoctorID() {
        return doctorID;
    }

    public boolean isShouldOverwriteDoctor() {
        return shouldOverwriteDoctor;
    }
}
