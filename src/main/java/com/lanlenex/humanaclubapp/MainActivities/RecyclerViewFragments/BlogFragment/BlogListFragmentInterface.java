package com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.BlogFragment;

import com.lanlenex.humanaclubapp.Networking.Models.Blog.Blog;

/**
 * This interface represents what actions must the Blog Fragment do when the user clicks on different
 * options. In our case, the options are:
 * <ol>
 *     <li>Like One Blog</li>
 *     <li>Add comment button clicked</li>
 *     <li>Leave comment is clicked for one blog</li>
 *     <li>One blog is clicked to be viewed</li>
 * </ol>
 */
public interface BlogListFragmentInterface {
    /**
     * Positions passed to these callbacks are adapter positions, which can include the
     * leave-comment row, not indexes into the blog list.
     */
    void likeClicked (int position);
    void addCommentButtonClicked (int position);
    void leaveCommentClicked(int position, String comment);
    void viewClicked(int position, Blog  blog);

}
