/*
 * Request body for set-device-token, wrapping one token string under the "token" key.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow;

import com.google.gson.annotations.SerializedName;

public class SetDeviceTokenBody {

    @SerializedName("token")
    private String token;

    public SetDeviceTokenBody(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
