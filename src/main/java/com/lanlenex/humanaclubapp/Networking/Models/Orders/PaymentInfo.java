/*
 * Holds the payment record nested inside an order, decoded by Gson from JSON keys and exposed
 * through plain getters. Apart from the int id, every value is kept as the raw string from the
 * response, including amount, status and isCompleted. Any numeric or yes/no reading of those
 * values is left to callers.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Orders;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Does not override toString, so SingleOrder's toString shows this object as its class name and a
 * hash code rather than its fields.
 */
public class PaymentInfo implements Serializable {

    /**
     * Defaults to 0 when the id key is absent.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("user_id")
    private String userID;

    @SerializedName("doctor_id")
    private String doctorID;

    /**
     * Stored as text and never parsed here, so number checks and formatting belong to callers.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("transaction_id")
    private String transactionID;

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phoneNumber;

    @SerializedName("address")
    private String address;

    /**
     * Both status and statusText are stored, and this class does not relate one to the other.
     */
    @SerializedName("status_text")
    private String statusText;

    @SerializedName("status")
    private String status;

    @SerializedName("request_from")
    private String requestFrom;

    /**
     * Held as a String, not a boolean, so callers must compare the text; a missing key leaves it
     * null.
     */
    @SerializedName("isCompleted")
    private String isCompleted;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    public PaymentInfo(int id, String userID, String doctorID, String amount, String transactionID, String name,
                       String phoneNumber, String address, String statusText, String status, String requestFrom,
                       String isCompleted, String createdAt, String updatedAt) {
        this.id = id;
        this.userID = userID;
        this.doctorID = doctorID;
        this.amount = amount;
        this.transactionID = transactionID;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.statusText = statusText;
        this.status = status;
        this.requestFrom = requestFrom;
        this.isCompleted = isCompleted;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public int getId() {
        return id;
    }

    public String getUserID() {
        return userID;
    }

    public String getDoctorID() {
        return doctorID;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStatus() {
        return status;
    }

    public String getRequestFrom() {
        return requestFrom;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

}
