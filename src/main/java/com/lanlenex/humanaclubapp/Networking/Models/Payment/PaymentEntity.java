/*
 * Gson envelope for a payment reply, with the same shape as the payment-details envelope but with
 * a PaymentResponse payload under "data". The errors, status code and refresh token sit beside the
 * payload, and none of the four fields changes after construction.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Payment;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class PaymentEntity {
    @SerializedName("data")
    private PaymentResponse data;
    @SerializedName("errors")
    private ErrorDataField errors;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("refreshToken")
    private String refreshToken;

    public PaymentEntity(PaymentResponse data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public PaymentResponse getData() {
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
