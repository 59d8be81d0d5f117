/*
 * Envelope for a phone-number change reply. Its "data" key maps to ChangePhoneNumberResponse,
 * which holds only a message, beside the shared "errors", "statusCode" and "refreshToken" keys.
 * Values are fixed by construction or deserialization and read through getters, and toString joins
 * all four into one string.
 */
package com.lanlenex.humanaclubapp.Networking.Models.LoginFlow;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class ChangePhoneNumberEntity {

    @SerializedName("data")
    private ChangePhoneNumberResponse data;

    @SerializedName("errors")
    private ErrorDataField errors;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public ChangePhoneNumberEntity(ChangePhoneNumberResponse data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public ChangePhoneNumberResponse getData() {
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

    /**
     * Nested objects print through their own toString. ChangePhoneNumberResponse defines none, so
     * it shows in the default class-name-and-hash form, while ErrorDataField shows its message and
     * email list. The refresh token is printed in full.
     */
    @Override
    public String toString() {
        return "ChangePhoneNumberEntity{" +
                "data=" + data +
                ", errors=" + errors +
                ", statusCode=" + statusCode +
                ", refreshToken='" + refreshToken + '\'' +
                '}';
    }
}
