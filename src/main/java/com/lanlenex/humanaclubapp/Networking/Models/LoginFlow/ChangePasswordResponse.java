/*
 * Envelope for a password-change reply, laid out like the other envelopes here: a
 * ChangePasswordModel under "data", an ErrorDataField under "errors", an int status code and a
 * refresh token string. Fields are private and have no setters, so the constructor or Gson fills
 * them once.
 */
package com.lanlenex.humanaclubapp.Networking.Models.LoginFlow;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordResponse {

    @SerializedName("data")
    private ChangePasswordModel data;

    @SerializedName("errors")
    private ErrorDataField errors;

    /**
     * Left at 0 when the JSON lacks the key, because the field is a primitive int.
     */
    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public ChangePasswordResponse(ChangePasswordModel data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public ChangePasswordModel getData() {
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
