/*
 * Builds the Gson JSON body for account registration, where each field maps to the key in its
 * annotation. Three convenience constructors delegate to the ten-argument one, passing null for
 * the parts they lack, and the Date form also turns a date into the "child_dob" string. The promo
 * code is the only field with a setter; every other field is fixed once a constructor returns.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

public class RegisterBody {

    @SerializedName("idNumber")
    private String idNumber;
    @SerializedName("name")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("region")
    private String region;
    @SerializedName("city")
    private String city;
    @SerializedName("address")
    private String address;

    @SerializedName("userTypeId")
    private String userTypeID;

    @SerializedName("password")
    private String password;

    @SerializedName("phone")
    private String phoneNumber;

    @SerializedName("child_dob")
    private String dateString;

    /**
     * No constructor assigns promoCode; it is set through setPromoCode.
     */
    @SerializedName("promoCode")
    private String promoCode;

    /**
     * Leaves region, city and address null; the date string also stays null.
     */
    public RegisterBody(String idNumber, String firstName, String lastName, String email, String userTypeID, String password, String phoneNumber) {
        this(idNumber, firstName, lastName, email, null, null, null, userTypeID, password, phoneNumber);
    }

    /**
     * Same as the seven-argument form but with idNumber null as well, so only the names, email,
     * user type, password and phone are set.
     */
    public RegisterBody(String firstName, String lastName, String email, String userTypeID, String password, String phoneNumber) {
        this(null, firstName, lastName, email, null, null, null, userTypeID, password, phoneNumber);
    }

    /**
     * Full constructor that every other constructor delegates to; it assigns all fields except
     * dateString and promoCode.
     */
    public RegisterBody(String idNumber, String firstName, String lastName, String email, String region, String city,
                        String address, String userTypeID, String password, String phoneNumber) {
        this.idNumber = idNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.region = region;
        this.city = city;
        this.address = address;
        this.userTypeID = userTypeID;
        this.password = password;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Formats the date as day/month/year with no zero padding, using the default time zone of
     * Calendar.getInstance; a Date on the fifth day of the third month gives a string starting
     * "5/3/". A null date makes setTime throw a NullPointerException.
     */
    public RegisterBody(String firstName, String lastName, String email, String userTypeID, String password, String phoneNumber, Date date) {
        this(null, firstName, lastName, email, null, null,
                null, userTypeID, password, phoneNumber);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar.MONTH is zero-based
        dateString = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getUserTypeID() {
        return userTypeID;
    }

    public String getPassword() {
        return password;
    }

    public String getDateString() {
        return dateString;
    }

    /**
     * Can be called after any constructor; a later call replaces the earlier code.
     */
    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }
}
