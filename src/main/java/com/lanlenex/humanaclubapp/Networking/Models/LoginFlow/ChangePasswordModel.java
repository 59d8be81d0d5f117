/*
 * Gson-mapped payload of a password-change reply, carrying only the text under the "msg" key, read
 * through getMessage.
 */
package com.lanlenex.humanaclubapp.Networking.Models.LoginFlow;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordModel {

    @SerializedName("msg")
    private String message;

    public ChangePasswordModel(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
