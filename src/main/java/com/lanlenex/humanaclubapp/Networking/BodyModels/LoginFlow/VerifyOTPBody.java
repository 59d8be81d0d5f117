/*
 * Request body for phone-verify-code, sending phone and code as JSON numbers under "phone" and
 * "code", matching CheckOTPBody's numeric phone.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow;

import com.google.gson.annotations.SerializedName;

public class VerifyOTPBody {

    @SerializedName("phone")
    private int phone;

    @SerializedName("code")
    private int OTPPassword;

    public VerifyOTPBody(int phone, int OTPPassword) {
        this.phone = phone;
        this.OTPPassword = OTPPassword;
    }

    public int getPhone() {
        return phone;
    }

    public int getOTPPassword() {
        return OTPPassword;
    }
}
