package com.lanlenex.humanaclubapp.Networking.Models.Product;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the "products" array inside "data"; null when the key is missing.
 */
public class MultipleProductsResponse {

    @SerializedName("products")
    private List<Product> products;

    /**
     * Null, not an empty list, when the reply carries no "products" key.
     */
    public List<Product> getProducts() {
        return products;
    }
}
