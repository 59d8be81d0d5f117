/*
 * Gson-mapped payload of a phone-number change reply, holding the text under the "msg" key and
 * read back through getMsg.
 */
package com.lanlenex.humanaclubapp.Networking.Models.LoginFlow;

import com.google.gson.annotations.SerializedName;

public class ChangePhoneNumberResponse {

    @SerializedName("msg")
    private String msg;

    public ChangePhoneNumberResponse(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
