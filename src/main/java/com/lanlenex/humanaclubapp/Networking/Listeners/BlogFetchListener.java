/*
 * Defines callbacks for blog results; every method has an empty default body, so an implementer
 * overrides only the events it cares about.
 */
package com.lanlenex.humanaclubapp.Networking.Listeners;

import com.lanlenex.humanaclubapp.Networking.Models.Blog.Blog;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.Comment;

import java.util.List;

public interface BlogFetchListener {

    default void blogsFetched (List<Blog> blogs){};

    default void singleBlogFetched (Blog blog){};

    default void commentWasLeftSuccessfully (List<Comment> comments){};

    default void blogLiked(Blog blog){};


}
