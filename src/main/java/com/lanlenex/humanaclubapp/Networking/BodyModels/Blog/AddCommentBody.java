package com.lanlenex.humanaclubapp.Networking.BodyModels.Blog;

import com.google.gson.annotations.SerializedName;

/**
 * Body for "create-comment": the blog's id as "blog_id" and the comment text as "body".
 */
public class AddCommentBody {

    @SerializedName("blog_id")
    private int blogId;

    @SerializedName("body")
    private String text;

    /**
     * Gson reads the fields directly, so this class needs no getters.
     */
    public AddCommentBody(int blogId, String text) {
        this.blogId = blogId;
        this.text = text;
    }
}
