/*
 * Holds one services response envelope as Gson maps it. The JSON keys data, errors, statusCode and
 * refreshToken fill the fields of the same names, and data wraps the list read from "services".
 * The getters return the stored references. Because statusCode is a primitive int, a reply without
 * that key reads as 0, never null.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Services;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class ServicesEntity {

    @SerializedName("data")      private ServicesData data;
    @SerializedName("errors")    private ErrorDataField errors;
    @SerializedName("statusCode")    private int statusCode;
    @SerializedName("refreshToken")private String refreshToken;

    public ServicesEntity(ServicesData data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public ServicesData getData() {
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
