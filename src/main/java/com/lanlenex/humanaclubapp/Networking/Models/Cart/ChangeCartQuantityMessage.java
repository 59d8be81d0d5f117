/*
 * Carries the "msg" text that the server returns after a cart quantity change, read through its
 * single getter.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Cart;

import com.google.gson.annotations.SerializedName;

public class ChangeCartQuantityMessage {

    @SerializedName("msg")
    private String message;

    public ChangeCartQuantityMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
