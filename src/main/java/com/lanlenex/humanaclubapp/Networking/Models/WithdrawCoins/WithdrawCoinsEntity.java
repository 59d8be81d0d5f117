/*
 * Holds one coin withdrawal response envelope as Gson maps it. The JSON keys data, errors,
 * statusCode and refreshToken fill the matching fields, and data wraps the message read from
 * "msg". The getters return the stored references. Because statusCode is a primitive int, a reply
 * lacking that key reads as 0 rather than null.
 */
package com.lanlenex.humanaclubapp.Networking.Models.WithdrawCoins;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class WithdrawCoinsEntity {

    @SerializedName("data")   private WithdrawCoinsResponse data;
    @SerializedName("errors") private ErrorDataField errors;
    @SerializedName("statusCode") private int statusCode;
    @SerializedName("refreshToken") private String refreshToken;

    public WithdrawCoinsEntity(WithdrawCoinsResponse data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public WithdrawCoinsResponse getData() {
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
