/*
 * Holds a blog-list response decoded from JSON. The payload under "data" is an AllBlogData whose
 * list holds Blog entries, and "errors", "statusCode" and "refreshToken" sit beside it at the top
 * level. Each field is set once, by the constructor or the JSON mapping, and afterwards only read
 * through getters.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Blog;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class AllBlog {
    @SerializedName("data")
    private AllBlogData data;
    @SerializedName("errors")
    private ErrorDataField errors;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("refreshToken")
    private String refreshToken;

    public AllBlog(AllBlogData data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public AllBlogData getData() {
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

    @Override
    public String toString() {
        return "AllBlog{" +
                "data=" + data +
                ", errors=" + errors +
                ", statusCode=" + statusCode +
                ", refreshToken='" + refreshToken + '\'' +
                '}';
    }
}
