/*
 * Request body for update-phone, sending the new number as a JSON string under "phone", so leading
 * zeros and a plus sign are kept.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow;

import com.google.gson.annotations.SerializedName;

public class ChangePhoneNumberBody {

    @SerializedName("phone")
    private String newPhoneNumber;

    public ChangePhoneNumberBody(String newPhoneNumber) {
        this.newPhoneNumber = newPhoneNumber;
    }

    public String getNewPhoneNumber() {
        return newPhoneNumber;
    }

}
