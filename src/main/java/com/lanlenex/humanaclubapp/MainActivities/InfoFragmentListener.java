/*
 * Receives the updated comment list after InfoFragment posts a comment.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import com.lanlenex.humanaclubapp.Networking.Models.Blog.Comment;

import java.util.List;

public interface InfoFragmentListener {

    void commentsWereChanged(List<Comment> commentList);

}
