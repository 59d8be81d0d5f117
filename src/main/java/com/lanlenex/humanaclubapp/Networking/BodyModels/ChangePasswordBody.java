package com.lanlenex.humanaclubapp.Networking.BodyModels;

import com.google.gson.annotations.SerializedName;

/**
 * Body for "change-password"; the new password comes first in the constructor.
 */
public class ChangePasswordBody {

    @SerializedName("new_password")
    private String newPassword;

    @SerializedName("old_password")
    private String oldPassword;

    /**
     * Both arguments are strings, so swapping them would send the old password as new_password.
     */
    public ChangePasswordBody(String newPassword, String oldPassword) {
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }
}
