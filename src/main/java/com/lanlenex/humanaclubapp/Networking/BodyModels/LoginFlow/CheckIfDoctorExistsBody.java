/*
 * Request body for doctor-check, sending the identity number as a string under "id_number" so its
 * characters go out exactly as typed.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow;

import com.google.gson.annotations.SerializedName;

public class CheckIfDoctorExistsBody {

    @SerializedName("id_number")
    private String idNumber;

    public CheckIfDoctorExistsBody(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
