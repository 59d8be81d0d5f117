/*
 * Models the author of a review with a name, a last name and an image path. Gson fills it from
 * JSON, and as a Parcelable it can be written to a Parcel and rebuilt through CREATOR.
 */
package com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanlenex.humanaclubapp.Networking.Constants;
import com.google.gson.annotations.SerializedName;

public class ReviewUser implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("image")
    private String imageURL;

    public ReviewUser(String name, String lastName, String imageURL) {
        this.name = name;
        this.lastName = lastName;
        this.imageURL = imageURL;
    }

    /**
     * Reads name, last name and image path in the same order writeToParcel writes them. Changing
     * one order without the other would put values into the wrong fields.
     */
    protected ReviewUser(Parcel in) {
        name = in.readString();
        lastName = in.readString();
        imageURL = in.readString();
    }

    public static final Creator<ReviewUser> CREATOR = new Creator<ReviewUser>() {
        @Override
        public ReviewUser createFromParcel(Parcel in) {
            return new ReviewUser(in);
        }

        @Override
        public ReviewUser[] newArray(int size) {
            return new ReviewUser[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Prepends Constants.PROFILE_IMAGES_URL to the stored path on every call. A null path gives
     * the base URL followed by the text "null".
     */
    public String getImageURL() {
        return Constants.PROFILE_IMAGES_URL + imageURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(lastName);
        dest.writeString(imageURL);
    }
}
