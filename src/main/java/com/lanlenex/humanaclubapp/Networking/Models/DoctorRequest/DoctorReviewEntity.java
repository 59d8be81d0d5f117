/*
 * Envelope for a doctor review response. Gson fills a DoctorReviewResponse payload holding the
 * doctor and the reviews, an error block, a status code and a refresh token.
 */
package com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class DoctorReviewEntity {

    @SerializedName("data")
    private DoctorReviewResponse data;

    @SerializedName("errors")
    private ErrorDataField errors;

    /**
     * Reads as 0 when the statusCode key is absent, since the field is a primitive int.
     */
    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public DoctorReviewEntity(DoctorReviewResponse data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public DoctorReviewResponse getData() {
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
