/*
 * Wraps a patient search response. Gson decodes data as a list of Patient next to the errors
 * object, the status code and a refresh token, all read back through getters.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Patient;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchPatientEntity {

    /**
     * Null when the data key is absent, and an empty list when the search returns an empty array.
     */
    @SerializedName("data")
    private List<Patient> data;

    @SerializedName("errors")
    private ErrorDataField errors;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public SearchPatientEntity(List<Patient> data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public List<Patient> getData() {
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
