/*
 * Request body for confirm-reset-password, pairing the phone as a string with the code as a
 * number.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow;

import com.google.gson.annotations.SerializedName;

public class ConfirmResetPasswordBody {

    @SerializedName("phone")
    private String phone;

    /**
     * Held as an int, so a code entered as 0123 is serialized as 123.
     */
    @SerializedName("code")
    private int code;

    public ConfirmResetPasswordBody(String phone, int code) {
        this.phone = phone;
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public int getCode() {
        return code;
    }
}
