package com.lanlenex.humanaclubapp.Networking.Models.Category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shop category. Serializable because a Product, which is passed whole, holds one.
 */
public class Category implements Serializable {

    /**
     * This is the value CategoryFragment reports to its listener when this category is picked.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
