/*
 * Wraps the one Product that Gson finds under the "product" key of a single-product payload.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Product;

import com.google.gson.annotations.SerializedName;

public class SingleProductResponse {
    @SerializedName("product")
    private Product product;

    public SingleProductResponse(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }
}
