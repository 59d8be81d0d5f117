/*
 * Envelope for a response whose payload is a list of Doctor objects, together with the shared
 * error block, a status code and a refresh token. All four are set at parse time and read through
 * getters.
 */
package com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorRequestEntity {

    /**
     * Null rather than an empty list when the JSON omits the "data" key.
     */
    @SerializedName("data")
    private List<Doctor> data;

    @SerializedName("errors")
    private ErrorDataField errors;

    /**
     * Reads as 0 when statusCode is absent, since the field is a primitive int.
     */
    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public DoctorRequestEntity(List<Doctor> data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public List<Doctor> getData() {
        return data;
    }

    public ErrorDataField getErrors() {
        return errors;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
