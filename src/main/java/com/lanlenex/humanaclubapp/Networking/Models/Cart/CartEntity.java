/*
 * Wraps a cart response from the server. Gson fills the cart payload, an error block, a status
 * code and a refresh token, and callers read each one through a getter after parsing.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Cart;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class CartEntity {

    @SerializedName("data")
    private CartData data;

    @SerializedName("errors")
    private ErrorDataField errors;

    /**
     * A primitive int, so it stays 0 when the JSON has no statusCode key.
     */
    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public CartEntity(CartData data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public CartData getData() {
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
