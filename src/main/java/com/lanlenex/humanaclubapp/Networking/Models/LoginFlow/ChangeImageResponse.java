/*
 * Gson-mapped envelope of the reply to an image change: the updated user record under "data",
 * error details under "errors", an int status code and a refresh token. The constructor or Gson
 * sets these once, and they are only read afterwards. The same four keys appear in the other
 * envelope classes here, which differ only in the type held under "data".
 */
package com.lanlenex.humanaclubapp.Networking.Models.LoginFlow;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class ChangeImageResponse {

    @SerializedName("data")
    private UserResponse data;

    @SerializedName("errors")
    private ErrorDataField errors;

    /**
     * A primitive int, so a reply without this key reads as 0 rather than null.
     */
    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public ChangeImageResponse(UserResponse data, ErrorDataField error, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = error;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public UserResponse getData() {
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
