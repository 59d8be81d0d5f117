/*
 * Callback through which a clicked blog and its category reach an activity.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllBlogActivity;

import com.lanlenex.humanaclubapp.Networking.Models.Blog.Blog;

public interface BlogActivityInterface {

    void viewClicked(int category, Blog blog);
}
