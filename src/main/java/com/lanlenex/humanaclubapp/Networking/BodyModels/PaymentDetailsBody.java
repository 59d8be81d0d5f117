/*
 * Gson request body for payment data: each field is serialized under the JSON key in its
 * annotation, and values are fixed at construction, with getters only.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels;

import com.google.gson.annotations.SerializedName;

public class PaymentDetailsBody {

    @SerializedName("name")
    private String name;
    @SerializedName("discount")
    private int discount;
    @SerializedName("service")
    private int service;
    @SerializedName("address")
    private String address;
    @SerializedName("phone")
    private String phone;
    @SerializedName("idnumber")
    private String idnumber;

    /**
     * Parameter order differs from field order: address and phone come before the two ints, and
     * service precedes discount, so swapping those two int arguments still compiles.
     */
    public PaymentDetailsBody(String name, String address, String phone, int service, int discount, String idnumber) {
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.service = service;
        this.discount = discount;
        this.idnumber = idnumber;
    }

    public String getName() {
        return name;
    }

    public int getDiscount() {
        return discount;
    }

    public int getService() {
        return service;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdnumber() {
        return idnumber;
    }
}
