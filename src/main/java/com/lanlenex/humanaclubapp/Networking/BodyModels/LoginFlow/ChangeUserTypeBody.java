/*
 * Request body for update-user-status, sending an integer type id under the camel-case key
 * "userTypeId".
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.LoginFlow;

import com.google.gson.annotations.SerializedName;

public class ChangeUserTypeBody {

    @SerializedName("userTypeId")
    private int userTypeID;

    public ChangeUserTypeBody(int userTypeID) {
        this.userTypeID = userTypeID;
    }

    public int getUserTypeID() {
        return userTypeID;
    }

}
