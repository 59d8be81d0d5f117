/*
 * Gson-mapped user profile returned inside the login and image-change replies, with helpers that
 * derive display data from the raw fields. The user type is kept as the string sent under
 * "userTypeId". The isUserMother, isUserDoctor and isUserPregnant checks compare it with "1", "2"
 * and "3", and getUserTypeString chooses a label from the first two checks in that order. A short
 * constructor fills a subset of fields and delegates to the full one.
 */
package com.lanlenex.humanaclubapp.Networking.Models.LoginFlow;

import com.lanlenex.humanaclubapp.Networking.Constants;
import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @SerializedName("id")
    private int userID;

    @SerializedName("name")
    private String firstName;

    @SerializedName("lastname")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("userTypeId")
    private String userTypeID;

    @SerializedName("region")
    private String region;

    @SerializedName("city")
    private String city;

    @SerializedName("address")
    private String address;

    @SerializedName("image")
    private String imageURL;

    @SerializedName("coins")
    private double coins;

    @SerializedName("rating")
    private double rating;

    /**
     * Read from its own "isDoctor" key, independent of userTypeID, so isDoctor() and
     * isUserDoctor() can disagree.
     */
    @SerializedName("isDoctor")
    private boolean isDoctor;

    @SerializedName("phone")
    private String phoneNumber;


    /**
     * Delegates with userID -1, null region, city, address and phone, and 0.0 for rating and
     * coins. As a result, getUserID returns -1 and getPhoneNumber returns null for objects built
     * here.
     */
    public UserResponse(String firstName, String lastName, String email, String userTypeID, String imageURL,boolean isDoctor) {
        this(-1,firstName,lastName,email,userTypeID,null,null,null,imageURL,0.0,0.0,isDoctor, null);
    }


    public UserResponse(int userID, String firstName, String lastName, String email, String userTypeID, String region, String city, String address, String imageURL, double rating, double coins,boolean isDoctor,String phoneNumber) {
        this.userID = userID;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.userTypeID = userTypeID;
        this.region = region;
        this.city = city;
        this.address = address;
        this.imageURL = imageURL;
        this.coins = coins;
        this.rating = rating;
        this.isDoctor = isDoctor;
        this.phoneNumber = phoneNumber;
    }

    public double getRating() {
        return rating;
    }

    public double getCoins() {
        return coins;
    }

    public int getUserID() {
        return userID;
    }

    public boolean isDoctor() {
        return isDoctor;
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

    /**
     * Parses the stored string with Integer.parseInt. A leading zero is dropped ("0555" gives
     * 555). Digits whose value exceeds 2147483647 cannot be parsed and end in the catch below.
     */
    public Integer getPhoneNumber() {
        // A missing phone returns null before parsing is attempted.
        if(phoneNumber == null) return null;


        try {
            return Integer.parseInt(phoneNumber);
        }catch (Exception e) {
            return null;
        }
    }

    public String getUserTypeID() {
        return userTypeID;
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

    /**
     * Same concatenation as in Doctor: base URL plus the stored value, so a null image yields the
     * base followed by "null".
     */
    public String getImageURL() {
        return Constants.PROFILE_IMAGES_URL + imageURL;
    }

    /**
     * Joins with one space and no null check, so first name "A" with a null last name gives "A
     * null".
     */
    public String getFullName(){
        return getFirstName()+" "+getLastName();
    }

    public boolean isUserMother(){
        // Guards against a null type so the equals call below cannot throw.
        if(getUserTypeID()==null)
            return false;
        return getUserTypeID().equals("1");
    }

    public boolean isUserDoctor(){
        if(getUserTypeID()==null)
            return false;
        return getUserTypeID().equals("2");
    }

    public boolean isUserPregnant(){
        if(getUserTypeID()==null)
            return false;
        return getUserTypeID().equals("3");
    }

    /**
     * Any type other than "1" or "2", including null, "3" or an unknown code, falls to the last
     * label.
     */
    public String getUserTypeString(){
        if(isUserMother()) return "მშობელი";
        else if(isUserDoctor()) return "ჰუმანა კლაბის წარმომადგენელი";
        else return "ორსული";
    }

    /**
     * Leaves out coins, rating and phone, so those values do not appear in the printed text.
     */
    @Override
    public String toString() {
        return "UserResponse{" +
                "userID=" + userID +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", email='" + email + '\'' +
                ", userTypeID='" + userTypeID + '\'' +
                ", region='" + region + '\'' +
                ", city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", isDoctor=" + isDoctor +
                '}';
    }
}
