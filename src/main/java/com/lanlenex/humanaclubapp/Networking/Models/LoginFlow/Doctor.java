/*
 * Serializable doctor profile from the server. Gson maps keys such as "name", "lastname",
 * "occupation" and "body" into fields with different names. Implementing Serializable lets the
 * whole object be written with Java serialization. Every field is read through a getter, and only
 * the image getter does more than return the stored value.
 */
package com.lanlenex.humanaclubapp.Networking.Models.LoginFlow;

import com.lanlenex.humanaclubapp.Networking.Constants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Doctor implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("phone")
    private String phoneNumber;

    @SerializedName("idNumber")
    private String idNumber;

    @SerializedName("email")
    private String email;

    /**
     * Holds only the value the server sends under "image". getImageURL builds the full address
     * from it.
     */
    @SerializedName("image")
    private String imageURL;

    @SerializedName("rating")
    private double rating;

    @SerializedName("coins")
    private double coins;

    /**
     * Read from the "remember_token" key. It is separate from the "token" key that
     * LoginResponseDataField reads.
     */
    @SerializedName("remember_token")
    private String token;

    @SerializedName("occupation")
    private String jobDescription;

    @SerializedName("body")
    private String doctorDescription;

    /**
     * Parameters are matched to fields by position: image goes to imageURL, occupation to
     * jobDescription and body to doctorDescription.
     */
    public Doctor(int id, String firstName, String lastName, String phoneNumber, String idNumber, String email, String image, double rating, double coins, String token, String occupation, String body) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.idNumber = idNumber;
        this.email = email;
        this.imageURL = image;
        this.rating = rating;
        this.coins = coins;
        this.token = token;
        this.jobDescription = occupation;
        this.doctorDescription = body;
    }

    public int getId() {
        return id;
    }

    public double getCoins() {
        return coins;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Prefixes the stored value with Constants.PROFILE_IMAGES_URL by plain string concatenation,
     * so a stored "a.jpg" gives that base followed by "a.jpg". A null image gives the base
     * followed by the text "null", not null.
     */
    public String getImageURL() {
        return Constants.PROFILE_IMAGES_URL + imageURL;
    }

    public double getRating() {
        return rating;
    }

    public String getToken() {
        return token;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getDoctorDescription() {
        return doctorDescription;
    }
}
