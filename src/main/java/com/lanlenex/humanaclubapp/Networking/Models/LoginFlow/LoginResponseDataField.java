/*
 * Body of a login reply. It maps "user" to a UserResponse, "token" to a string, "doctor" to a
 * Doctor, and "patients" to a list of Patient objects from the Networking.Models.Patient package.
 * Each value is read by a plain getter.
 */
package com.lanlenex.humanaclubapp.Networking.Models.LoginFlow;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponseDataField {

    @SerializedName("user")
    private UserResponse response;

    @SerializedName("token")
    private String token;

    @SerializedName("doctor")
    private Doctor doctor;


    /**
     * Fully qualified because this package also declares a class named Patient. Without the
     * qualification, the list would bind to the local one.
     */
    @SerializedName("patients")
    private List<com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient> patientList;

    /**
     * The constructor takes token last, unlike the field order, so pass arguments by this
     * signature.
     */
    public LoginResponseDataField(UserResponse response, Doctor doctor, List<com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient> patientList, String token) {
        this.response = response;
        this.token = token;
        this.doctor = doctor;
        this.patientList = patientList;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public List<com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient> getPatientList() {
        return patientList;
    }

    public UserResponse getResponse() {
        return response;
    }

    public String getToken() {
        return token;
    }

    /**
     * Includes only the user and the token; the doctor and the patient list are left out.
     */
    @Override
    public String toString() {
        return "LoginResponseDataField{" +
                "response=" + response +
                ", token='" + token + '\'' +
                '}';
    }
}
