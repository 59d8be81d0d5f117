/*
 * Wraps a response whose data is a list of SingleOrder, the fuller order form that also carries
 * the doctor and product. It sits next to the errors object, a status code and a refresh token.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Orders;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderEntity {

    /**
     * Null if the data key is missing, while an empty array yields an empty list.
     */
    @SerializedName("data")
    private List<SingleOrder> data;

    @SerializedName("errors")
    private ErrorDataField errors;

    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("refreshToken")
    private String refreshToken;

    public OrderEntity(List<SingleOrder> data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public List<SingleOrder> getData() {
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
