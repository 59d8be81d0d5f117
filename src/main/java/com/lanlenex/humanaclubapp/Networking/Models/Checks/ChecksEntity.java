/*
 * Envelope for a checks response. Its payload is Data, which nests the list of checks one level
 * deeper under a second "data" key.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Checks;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class ChecksEntity {

    @SerializedName("data")
    private Data data;

    @SerializedName("errors")
    private ErrorDataField errors;

    /**
     * Stays 0 if statusCode is missing from the JSON, because the field is a primitive int.
     */
    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public ChecksEntity(Data data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public Data getData() {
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
