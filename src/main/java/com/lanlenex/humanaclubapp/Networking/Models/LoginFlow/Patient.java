/*
 * Serializable patient record mapped by Gson from keys such as "name", "lastname", "userTypeId"
 * and "isActive". The numeric active flag is kept as an int and becomes a boolean only when read.
 * The constructor sets every field except email, which only Gson fills.
 */
package com.lanlenex.humanaclubapp.Networking.Models.LoginFlow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Patient implements Serializable {

    @SerializedName("email")
    private String email;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("userTypeId")
    private String userTypeID;

    @SerializedName("image")
    private String image;

    /**
     * Stored as sent by the server; getIsActiveUser treats only the value 1 as active.
     */
    @SerializedName("isActive")
    private int isActiveUser;

    public Patient(String id, String firstName, String lastName, String userTypeID, String image, int isActiveUser) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userTypeID = userTypeID;
        this.image = image;
        this.isActiveUser = isActiveUser;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserTypeID() {
        return userTypeID;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    /**
     * True only for exactly 1, so 0, 2 or -1 all read as inactive.
     */
    public boolean getIsActiveUser() {
        return isActiveUser == 1 ? true : false;
    }
}
