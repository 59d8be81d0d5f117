/*
 * Envelope for the reply to a cart quantity change. Gson fills a message payload, an error block,
 * a status code and a refresh token, and each is returned unchanged by its getter.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Cart;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class ChangeCartQuantityResponse {

    /**
     * The payload holds only the "msg" text, so no cart items come back in this response.
     */
    @SerializedName("data")
    private ChangeCartQuantityMessage data;

    @SerializedName("errors")
    private ErrorDataField errors;

    /**
     * Stays 0 when statusCode is absent from the JSON, because the field is a primitive int.
     */
    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public ChangeCartQuantityResponse(ChangeCartQuantityMessage data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public ChangeCartQuantityMessage getData() {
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
