/*
 * Request body for send-verification-code, sending the phone as a JSON number under "phone",
 * unlike the string phone of the reset-password bodies.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow;

import com.google.gson.annotations.SerializedName;

public class CheckOTPBody {

    @SerializedName("phone")
    private int phoneNumber;

    public CheckOTPBody(int phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getPhoneNumber() {
        return phoneNumber;
    }

}
