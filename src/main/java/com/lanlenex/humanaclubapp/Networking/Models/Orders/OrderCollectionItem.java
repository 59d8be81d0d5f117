/*
 * Holds one order row from the order list, keeping its ids, quantity and timestamps as strings and
 * decoding the nested payment into PaymentInfo. Every field is a String, an int or a PaymentInfo,
 * and both classes implement Serializable, so an item can be written with Java serialization
 * together with its payment.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Orders;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderCollectionItem implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("payment_id")
    private String paymentID;

    @SerializedName("product_id")
    private String productID;

    /**
     * Quantity stays as the text the server sent and is not converted to a number here.
     */
    @SerializedName("qty")
    private String quantity;

    @SerializedName("user_id")
    private String userID;

    @SerializedName("doctor_id")
    private String doctorID;

    @SerializedName("order_id")
    private String orderID;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("payment")
    private PaymentInfo paymentInfo;

    public OrderCollectionItem(int id, String paymentID, String productID, String quantity, String userID, String doctorID,
                               String orderID, String createdAt, String updatedAt, PaymentInfo paymentInfo) {
        this.id = id;
        this.paymentID = paymentID;
        this.productID = productID;
        this.quantity = quantity;
        this.userID = userID;
        this.doctorID = doctorID;
        this.orderID = orderID;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.paymentInfo = paymentInfo;
    }

    public int getId() {
        return id;
    }

    public String getPaymentID() {
        return paymentID;
    }

    public String getProductID() {
        return productID;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUserID() {
        return userID;
    }

    public String getDoctorID() {
        return doctorID;
    }

    /**
     * Parses the stored text on each call. "42" gives 42, while null, "abc", "4.2" or a value
     * beyond Integer.MAX_VALUE make parseInt throw; the catch swallows the exception and -1 is
     * returned. Callers must therefore treat -1 as meaning no usable id.
     */
    public int getOrderID() {
        int toReturn = -1;

        try {
            toReturn = Integer.parseInt(orderID);
        } catch (Exception ignored) { }

        return toReturn;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }



}
