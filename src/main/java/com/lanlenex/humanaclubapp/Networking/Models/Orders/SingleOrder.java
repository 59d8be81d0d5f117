/*
 * Holds one fully expanded order: the same ids, quantity and timestamps as a list row, plus nested
 * payment, doctor and product objects that Gson decodes from the matching keys. Unlike
 * OrderCollectionItem, it keeps orderID as the raw string and does not implement Serializable. It
 * adds a toString that prints every field.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Orders;

import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.lanlenex.humanaclubapp.Networking.Models.Product.Product;
import com.google.gson.annotations.SerializedName;

public class SingleOrder {

    @SerializedName("id")
    private int id;

    @SerializedName("payment_id")
    private String paymentID;

    @SerializedName("product_id")
    private String productID;

    @SerializedName("qty")
    private String quantity;

    @SerializedName("user_id")
    private String userID;

    @SerializedName("doctor_id")
    private String doctorID;

    /**
     * getOrderID returns this unchanged, so null or non-numeric text reaches callers as is, with
     * no -1 fallback like the one in OrderCollectionItem.
     */
    @SerializedName("order_id")
    private String orderID;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * These nested objects are null whenever the response leaves out their key.
     */
    @SerializedName("payment")
    private PaymentInfo paymentInfo;

    @SerializedName("doctor")
    private Doctor doctor;

    @SerializedName("product")
    private Product product;

    public SingleOrder(int id, String paymentID, String productID, String quantity, String userID, String doctorID, String orderID, String createdAt, String updatedAt, PaymentInfo paymentInfo, Doctor doctor, Product product) {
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
        this.doctor = doctor;
        this.product = product;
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

    public String getOrderID() {
        return orderID;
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

    public Doctor getDoctor() {
        return doctor;
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so null fields print as null and string fields appear
        // inside single quotes. Nested objects print through their own toString; PaymentInfo has
        // no override, so it shows as its class name and hash code.
        return "SingleOrder{" +
                "id=" + id +
                ", paymentID='" + paymentID + '\'' +
                ", productID='" + productID + '\'' +
                ", quantity='" + quantity + '\'' +
                ", userID='" + userID + '\'' +
                ", doctorID='" + doctorID + '\'' +
                ", orderID='" + orderID + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", paymentInfo=" + paymentInfo +
                ", doctor=" + doctor +
                ", product=" + product +
                '}';
    }

}
