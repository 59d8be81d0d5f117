/*
 * Gson envelope for a product-list reply: the payload under "data" is a MultipleProductsResponse,
 * with errors, status code and refresh token beside it. toString prints all four fields, using the
 * nested objects' own toString for data and errors.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Product;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class MultipleProductsEntity {
    @SerializedName("data")
    private MultipleProductsResponse data;
    @SerializedName("errors")
    private ErrorDataField errors;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("refreshToken")
    private String refreshToken;

    public MultipleProductsEntity(MultipleProductsResponse data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public MultipleProductsResponse getData() {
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

    /**
     * A null refresh token prints as null inside the quotes, and null data or errors print as a
     * bare null.
     */
    @Override
    public String toString() {
        return "MultipleProductsEntity{" +
                "data=" + data +
                ", errors=" + errors +
                ", statusCode=" + statusCode +
                ", refreshToken='" + refreshToken + '\'' +
                '}';
    }
}
