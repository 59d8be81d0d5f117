/*
 * Envelope for the reply to rating a doctor. Gson fills a RateDoctorResponse payload with the
 * doctor and a message, an error block, a status code and a refresh token.
 */
package com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class RateDoctorEntity {

    @SerializedName("data")
    private RateDoctorResponse data;

    @SerializedName("errors")
    private ErrorDataField errors;

    /**
     * Left at 0 if the JSON has no statusCode key, because the field is a primitive int.
     */
    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public RateDoctorEntity(RateDoctorResponse data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public RateDoctorResponse getData() {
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
