/*
 * Wraps the JSON array under "blogs" as a list of Blog; the getter returns the stored list itself,
 * so changes made by callers also show here.
 */
package com.lanlenex.humanaclubapp.Networking.Models.Blog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllBlogData {
    @SerializedName("blogs")
    private List<Blog> blogList;

    public AllBlogData(List<Blog> blogList) {
        this.blogList = blogList;
    }

    public List<Blog> getBlogList() {
        return blogList;
    }

    @Override
    public String toString() {
        return "AllBlogData{" +
                "blogList=" + blogList +
                '}';
    }
}
