/*
 * Holds the response to submitting a review: "data" decodes into a list of Review objects, with
 * "errors", "statusCode" and "refreshToken" beside it as in the other response wrappers. Each
 * field is set once and exposed only through getters, with no setters or toString.
 */
package com.lanlenex.humanaclubapp.Networking.Models;

import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.Review;
import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveReviewEntity {
    @SerializedName("data")
    private List<Review> data;
    @SerializedName("errors")
    private ErrorDataField errors;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("refreshToken")
    private String refreshToken;

    public LeaveReviewEntity(List<Review> data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public List<Review> getData() {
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
