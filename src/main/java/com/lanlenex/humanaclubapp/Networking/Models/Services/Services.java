package com.lanlenex.humanaclubapp.Networking.Models.Services;

import com.google.gson.annotations.SerializedName;

/**
 * One delivery service, offered per city on the payment screen: its name, delivery days and
 * price.
 */
public class Services {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("days")
    private String days;

    /**
     * Left at 0.0 when the reply has no price; the delivery days stay the text that was sent, not
     * a number.
     */
    @SerializedName("price")
    private double price;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDays() {
        return days;
    }

    public double getPrice() {
        return price;
    }
}
