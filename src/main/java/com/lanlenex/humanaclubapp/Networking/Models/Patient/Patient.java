package com.lanlenex.humanaclubapp.Networking.Models.Patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanlenex.humanaclubapp.Networking.Constants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A doctor's patient as the login, search and future-patient replies send it. Parcelable for the
 * search result extras and Serializable for the chat model that holds it.
 */
public class Patient implements Parcelable, Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("image")
    private String image;

    /**
     * Reads must follow the order in writeToParcel: id, first name, last name, image path.
     */
    protected Patient(Parcel in) {
        // Reads must match writeToParcel in order and type; a field added to one and not the other
        // shifts every later value.
        id = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        image = in.readString();
    }

    public static final Creator<Patient> CREATOR = new Creator<Patient>() {
        @Override
        public Patient createFromParcel(Parcel in) {
            return new Patient(in);
        }

        @Override
        public Patient[] newArray(int size) {
            return new Patient[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * The stored value is a path relative to the profile image host.
     */
    public String getImageURL() {
        // A reply without an image leaves the field null, and string joining then gives the host
        // followed by the text "null".
        return Constants.PROFILE_IMAGES_URL + image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay id, first name, last name, image path, the order the Parcel
        // constructor reads them back.
        dest.writeInt(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(image);
    }
}
