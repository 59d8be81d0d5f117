/*
 * Wraps a list response of orders. Gson decodes data as a list of OrderCollectionItem, alongside
 * the errors object, the status code and a refresh token.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Orders;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderCollectionEntity {

    /**
     * Null when the data key is absent, but an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    private List<OrderCollectionItem> data;

    @SerializedName("errors")
    private ErrorDataField errors;

    /**
     * Left at 0 if the response omits statusCode.
     */
    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public OrderCollectionEntity(List<OrderCollectionItem> data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public List<OrderCollectionItem> getData() {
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
