/*
 * Request body for send-patient-request, carrying one user id under the "user_id" key.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors;

import com.google.gson.annotations.SerializedName;

public class SendPatientRequestBody {

    @SerializedName("user_id")
    private int userID;

    public SendPatientRequestBody(int userID) {
        this.userID = userID;
    }

    public int getUserID() {
        return userID;
    }
}
