/*
 * Gson envelope for a list of prescriptions: "data" becomes a List of Prescription, next to
 * errors, status code and refresh token. The getters return the stored references, so getData
 * returns the same list instance that Gson built.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Prescriptions;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrescriptionsEntity {
    /**
     * Null, not an empty list, when the reply has no "data" key.
     */
    @SerializedName("data")
    private List<Prescription> data;
    @SerializedName("errors")
    private ErrorDataField errors;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("refreshToken")
    private String refreshToken;

    public PrescriptionsEntity(List<Prescription> data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public List<Prescription> getData() {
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
