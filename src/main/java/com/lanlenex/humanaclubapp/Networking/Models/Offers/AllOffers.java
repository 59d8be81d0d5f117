/*
 * Holds one decoded offers response envelope. Gson maps the JSON keys data, errors, statusCode and
 * refreshToken onto fields, and callers read them back through the getters.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Offers;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class AllOffers {

    /**
     * Stays null when the response has no data key, so callers should check errors or statusCode
     * before reading it.
     */
    @SerializedName("data")
    private OffersResponse data;

    @SerializedName("errors")
    private ErrorDataField errors;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public AllOffers(OffersResponse data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public OffersResponse getData() {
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
