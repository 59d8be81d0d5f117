/*
 * Request body for store-prescription, naming the user under the plain "id" key, the doctor under
 * "doctor_id" and the text under "body".
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors;

import com.google.gson.annotations.SerializedName;

public class AddPrescriptionBody {

    /**
     * Serialized as "id", not "user_id" as in SendPatientRequestBody.
     */
    @SerializedName("id")
    private int userID;

    @SerializedName("doctor_id")
    private int doctorID;

    @SerializedName("body")
    private String body;

    public AddPrescriptionBody(int userID, int doctorID, String body) {
        this.userID = userID;
        this.doctorID = doctorID;
        this.body = body;
    }

    public int getUserID() {
        return userID;
    }

    public int getDoctorID() {
        return doctorID;
    }

    public String getBody() {
        return body;
    }
}
