/*
 * Holds the response for a single blog post: "data" decodes to a SingleBlogData carrying the post,
 * its comments and a liked flag, beside top-level "errors", "statusCode" and "refreshToken".
 * Unlike AllBlog it has no toString, so printing it shows only the class name and hash code.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Blog;

import com.lanlenex.humanaclubapp.Networking.Models.Errors.ErrorDataField;
import com.google.gson.annotations.SerializedName;

public class SingleBlog {
    @SerializedName("data")
    private SingleBlogData data;
    @SerializedName("errors")
    private ErrorDataField errors;
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("refreshToken")
    private String refreshToken;

    public SingleBlog(SingleBlogData data, ErrorDataField errors, int statusCode, String refreshToken) {
        this.data = data;
        this.errors = errors;
        this.statusCode = statusCode;
        this.refreshToken = refreshToken;
    }

    public SingleBlogData getData() {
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
