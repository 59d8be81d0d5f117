/*
 * Gson request body carrying one int, serialized under the JSON key "count" and fixed at
 * construction.
 */
package com.lanlenex.humanaclubapp.Networking.BodyModels.Blog;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AllBlogBody {

    @SerializedName("count")
    private int count;

    public AllBlogBody(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
