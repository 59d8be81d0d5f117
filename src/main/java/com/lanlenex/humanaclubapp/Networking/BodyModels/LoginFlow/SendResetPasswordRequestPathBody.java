/*
 * Request body for reset-password holding only the phone as a JSON string; confirm-reset-password
 * sends the same key alongside a code.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow;

import com.google.gson.annotations.SerializedName;

public class SendResetPasswordRequestPathBody {

    @SerializedName("phone")
    private String phone;

    public SendResetPasswordRequestPathBody(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
