package com.lanlenex.humanaclubapp.Networking.Models.CheckDoctor;

import com.google.gson.annotations.SerializedName;

/**
 * The doctor found by the "doctor-check" lookup; only the name is read.
 */
public class CheckDoctorResponse {

    /**
     * Gson fills only these two keys and ignores any other keys in the response.
     */
    @SerializedName("name")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
