/*
 * Gson envelope for a single prescription. It differs from the list envelope only in that "data"
 * maps to one Prescription object, and the errors, status code and refresh token beside it are
 * returned unchanged.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Prescriptions;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class SinglePrescriptionEntity {
    /**
     * Gson expects a JSON object under "data" here, and a JSON array in that place makes parsing
     * fail.
     */
    @SerializedName("data")
    private Prescription data;
    @SerializedName("errors")
    private ErrorDataField errors;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("refreshToken")
    private String refreshToken;

    public SinglePrescriptionEntity(Prescription data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public Prescription getData() {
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
