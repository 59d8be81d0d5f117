/*
 * Gson envelope for a single-product reply, where "data" holds a SingleProductResponse that in
 * turn wraps the Product, so reaching the product takes getData().getProduct(). The errors, status
 * code and refresh token are returned unchanged.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Product;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class SingleProductsEntity {
    /**
     * If "data" is absent, getData returns null and a chained getProduct call throws
     * NullPointerException.
     */
    @SerializedName("data")
    private SingleProductResponse data;
    @SerializedName("errors")
    private ErrorDataField errors;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("refreshToken")
    private String refreshToken;

    public SingleProductsEntity(SingleProductResponse data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public SingleProductResponse getData() {
        return data;
    }

    public ErrorDataField getErrors() {
        return errors;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
