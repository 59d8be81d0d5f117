/*
 * Envelope for a doctor check response. Gson fills a CheckDoctorResponse payload, an error block,
 * a status code and a refresh token, and each is returned unchanged by its getter.
 */
package com.lanlenex.humanaclubapp.Networking.Models.CheckDoctor;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class CheckDoctorEntity {

    @SerializedName("data")
    private CheckDoctorResponse data;

    @SerializedName("errors")
    private ErrorDataField errors;

    /**
     * Defaults to 0 when the JSON has no statusCode key, because a primitive int cannot be null.
     */
    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public CheckDoctorEntity(CheckDoctorResponse data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public CheckDoctorResponse getData() {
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
