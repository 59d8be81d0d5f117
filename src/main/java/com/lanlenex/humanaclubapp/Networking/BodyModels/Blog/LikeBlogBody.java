/*
 * Gson request body whose single int id is serialized under the JSON key "blog_id".
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Blog;

import com.google.gson.annotations.SerializedName;

public class LikeBlogBody {

    @SerializedName("blog_id")
    private int id;

    public LikeBlogBody(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
