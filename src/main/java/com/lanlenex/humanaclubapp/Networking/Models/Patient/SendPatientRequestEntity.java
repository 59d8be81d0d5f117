/*
 * Wraps the response to a patient request. Here data is a single SendPatientRequestResponse
 * carrying a message and a warning, beside the same errors object, status code and refresh token
 * as the other wrappers.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Patient;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class SendPatientRequestEntity {

    /**
     * A single object, not a list, and null if the response has no data key.
     */
    @SerializedName("data")
    private SendPatientRequestResponse data;

    @SerializedName("errors")
    private ErrorDataField errors;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public SendPatientRequestEntity(SendPatientRequestResponse data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public SendPatientRequestResponse getData() {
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
