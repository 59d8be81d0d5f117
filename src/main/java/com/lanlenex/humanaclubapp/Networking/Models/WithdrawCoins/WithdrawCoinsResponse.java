/*
 * Holds the text Gson reads from the JSON key "msg" of a coin withdrawal reply, exposed through
 * getMessage.
 */
package com.lanlenex.humanaclubapp.Networking.Models.WithdrawCoins;

import com.google.gson.annotations.SerializedName;

public class WithdrawCoinsResponse {

    @SerializedName("msg") private String message;

    public WithdrawCoinsResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
