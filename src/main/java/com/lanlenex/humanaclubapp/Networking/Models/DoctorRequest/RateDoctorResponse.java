/*
 * Holds the reply to a doctor rating, made of the doctor object and the "msg" text as Gson reads
 * them. The getters return both unchanged.
 */
package com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest;

import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.google.gson.annotations.SerializedName;

public class RateDoctorResponse {

    @SerializedName("doctor")
    private Doctor doctor;

    @SerializedName("msg")
    private String message;

    public RateDoctorResponse(Doctor doctor, String message) {
        this.doctor = doctor;
        this.message = message;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public String getMessage() {
        return message;
    }
}
