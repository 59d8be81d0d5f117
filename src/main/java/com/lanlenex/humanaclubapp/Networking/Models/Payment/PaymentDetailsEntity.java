/*
 * Gson model of the envelope for a payment-details reply: the payload under "data" becomes a
 * PaymentDetailsResponse, next to an errors object, an integer status code and a refresh token
 * string. Fields are set only by the constructor or by Gson, and the getters return them
 * unchanged.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Payment;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class PaymentDetailsEntity {
    @SerializedName("data")
    private PaymentDetailsResponse data;
    @SerializedName("errors")
    private ErrorDataField errors;
    /**
     * Stays 0 when the JSON has no statusCode key, because Gson leaves a missing int at its
     * default.
     */
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("refreshToken")
    private String refreshToken;

    public PaymentDetailsEntity(PaymentDetailsResponse data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public PaymentDetailsResponse getData() {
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
