/*
 * Gson request body wrapping one string sent under the JSON key "slug_ka"; getSlugGeorgian returns
 * that same value unchanged.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Blog;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SingleBlogBody {

    @SerializedName("slug_ka")
    private String slugGE;

    public SingleBlogBody(String slugGE) {
        this.slugGE = slugGE;
    }

    public String getSlugGeorgian() {
        return this.slugGE;
    }
}
