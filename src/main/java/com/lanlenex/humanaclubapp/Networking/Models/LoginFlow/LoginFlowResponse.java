/*
 * Envelope of the login reply. "data" holds a LoginResponseDataField with the user, token, doctor
 * and patient list, and "errors" holds an ErrorDataField. The status code and refresh token sit
 * beside them. Gson or the constructor sets the fields once, getters read them, and toString
 * prints all four.
 */
package com.lanlenex.humanaclubapp.Networking.Models.LoginFlow;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class LoginFlowResponse {

    @SerializedName("data")
    private LoginResponseDataField data;

    @SerializedName("errors")
    private ErrorDataField errors;

    /**
     * A primitive int, so a reply without this key deserializes to 0.
     */
    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;


    public LoginFlowResponse(LoginResponseDataField data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public LoginResponseDataField getData() {
        return data;
    }

    public ErrorDataField getErrors() {
        return errors;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * The refresh token appears in full in the returned text, and the nested data prints through
     * its own toString.
     */
    @Override
    public String toString() {
        return "LoginFlowResponse{" +
                "data=" + data +
                ", errors=" + errors +
                ", statusCode=" + statusCode +
                ", refreshToken='" + refreshToken + '\'' +
                '}';
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
