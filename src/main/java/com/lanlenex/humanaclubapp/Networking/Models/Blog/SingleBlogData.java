/*
 * Carries one Blog plus a comment list and liked flag read from sibling keys in the same "data"
 * object. These are stored apart from the Blog's own "comments" and "liked" fields, and nothing
 * here keeps the two in step.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Blog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleBlogData {
    @SerializedName("blog")
    private Blog blog;
    @SerializedName("comments")
    private List<Comment> commentList;
    @SerializedName("liked")
    private boolean liked;

    public SingleBlogData(Blog blog, List<Comment> commentList, boolean liked) {
        this.blog = blog;
        this.commentList = commentList;
        this.liked = liked;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public Blog getBlog() {
        return blog;
    }

    public boolean isLiked() {
        return liked;
    }
}
