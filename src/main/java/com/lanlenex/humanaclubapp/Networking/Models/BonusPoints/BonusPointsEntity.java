/*
 * Holds the bonus-points response, where "data" is a JSON array decoded straight into a list of
 * BonusPointsResponse entries rather than an object wrapper. Beside it are the "errors",
 * "statusCode" and "refreshToken" fields used by the other response classes.
 */
package com.lanlenex.humanaclubapp.Networking.Models.BonusPoints;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BonusPointsEntity {

    @SerializedName("data")
    private List<BonusPointsResponse> data;

    @SerializedName("errors")
    private ErrorDataField errors;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public BonusPointsEntity(List<BonusPointsResponse> data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    /**
     * Returns the stored list, which is null when the response has no "data" key.
     */
    public List<BonusPointsResponse> getData() {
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
