package com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.BlogFragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.MainActivities.AllBlogActivity.BlogActivityInterface;
import com.lanlenex.humanaclubapp.MainActivities.AllBlogActivity.BlogInfoActivity;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Blog.AddCommentBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Blog.LikeBlogBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.BlogFetchListener;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.Blog;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.Comment;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.BlogDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class BlogFragment extends Fragment implements BlogListFragmentInterface, BlogFetchListener {

    private static final String NUM_BLOGS_NAME = "NUM_BLOGS_NAME";
    private static final String SHOULD_HIDE_SECONDARY_VIEWS_NAME = "SHOULD_HIDE_SECONDARY_VIEWS_NAME";
    private static final String TAG = "BlogFragment";
    /**
     * Stays -1 when no arguments are given; any value of zero or below makes fetchBlogs load every
     * blog instead of a limited count.
     */
    private int numBlogsCount = -1;
    private BlogActivityInterface listener;
    private List<Blog> blogsList;
    private BlogRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private boolean shouldHideSecondaryViews;
    /**
     * Adapter position of the leave-comment row, or null when no row is open; it always sits
     * directly below the blog it belongs to.
     */
    private Integer currentCommentFragmentIndex;
    /**
     * Adapter position of the blog whose comment row is open, or -1 when none is open. No row sits
     * above that blog, so this is also its index in the blog list.
     */
    private int selectedBlogIndex = -1;

    public static BlogFragment newInstance(Integer numBlogs, boolean shouldHideSecondaryViews) {
        BlogFragment fragment = new BlogFragment();
        Bundle args = new Bundle();
        args.putInt(NUM_BLOGS_NAME, numBlogs);
        args.putBoolean(SHOULD_HIDE_SECONDARY_VIEWS_NAME, shouldHideSecondaryViews);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            numBlogsCount = getArguments().getInt(NUM_BLOGS_NAME, -1);
            shouldHideSecondaryViews = getArguments().getBoolean(SHOULD_HIDE_SECONDARY_VIEWS_NAME, false);
        }
        currentCommentFragmentIndex = null; // there is no comment panel so we set it to null


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchBlogs();
    }



    /**
     * Called from onResume, so the list reloads and the adapter is rebuilt each time the fragment
     * comes back to the foreground.
     */
    private void fetchBlogs() {
        if (numBlogsCount <= 0) {
            BlogDatabaseManager.getInstance(getContext().getApplicationContext()).getAllBlogs(this);
        } else {
            BlogDatabaseManager.getInstance(getContext().getApplicationContext()).getSomeBlogs(numBlogsCount, this);
        }
    }

    @Override
    public void likeClicked(int position) {
        int itemPosition = position;
        // A comment row at or above the clicked row shifts blog rows down by one. For example, a
        // row at 2 and a click at 3 means blog 2.
        if (currentCommentFragmentIndex != null && currentCommentFragmentIndex <= position) {
            position--; // if comment fragment is in the recyclerview then we map the users wanted position to blog list
        }
        BlogDatabaseManager.getInstance(getContext().getApplicationContext()).likeBlog(new LikeBlogBody(blogsList.get(position).getId()), this);

        // The like state is flipped locally without waiting for the server reply, and only the
        // clicked adapter row is redrawn.
        blogsList.get(position).setLiked(!blogsList.get(position).isLiked());
        adapter.notifyItemChanged(itemPosition);

    }


    /**
     * This method first checks
     * 1. If we are trying to click at the location where there is already comment panel or:
     * <ol>
     *     <li>If so, we just close the pannel and end the method</li>
     *     <li>If there is no comment panel, we continue to step 2</li>
     * </ol>
     * <ol>
     *     <li value="2">If there is already a blog where another panel exists, we need to delete it, then add new one</li>
     *     <li>If the comment panel does not exist, we just add one and keep track of it</li>
     * </ol>
     *
     *
     *
     * It handles the click for adding a comment.
     * First, there is a need to get the index of the panel.
     * At first there should be no index, so it is null
     * If the index is not null, we must now check if we are trying to click on the "add comment" panel
     * If so, then we just close the panel.
     */
    @Override
    public void addCommentButtonClicked(int position) {
        Log.e(TAG, "current comment fragment index: " + currentCommentFragmentIndex);
        Log.e(TAG, "current position set: " + position);
        selectedBlogIndex = position;
        // The open row sits at blog position + 1, so this test means the same blog's button was
        // clicked again.
        if (currentCommentFragmentIndex != null && currentCommentFragmentIndex - 1 == position) {
            // There is an add comment panel at the location of the click. We need to delete it
            selectedBlogIndex = -1;
            currentCommentFragmentIndex = null;
            adapter.setLeaveCommentPosition(null);
            adapter.notifyItemRemoved(position + 1);
        } else {
            Log.e("Position", "Pos: " + position);
            if (currentCommentFragmentIndex == null) {
                position = position + 1;
                currentCommentFragmentIndex = position;
                adapter.setLeaveCommentPosition(currentCommentFragmentIndex);
                adapter.notifyItemInserted(position);
            } else {
                // When the open row is below the click, the new row goes directly below the blog.
                // When it is above, the blog moves up into the old row's place once that row goes,
                // and the new row takes the blog's old position.
                if (currentCommentFragmentIndex >= position) {
                    position += 1;
                }
                adapter.setLeaveCommentPosition(position);
                // The old row is removed and the new one inserted, so the item count stays as it was.
                adapter.notifyItemRemoved(currentCommentFragmentIndex);
                adapter.notifyItemInserted(position);
                currentCommentFragmentIndex = position;
                selectedBlogIndex = position - 1;
            }
        }
    }

    @Override
    public void leaveCommentClicked(int position, String commentContent) {
        if (selectedBlogIndex < 0) {
            Log.e(TAG, "Selected blog index is less than zero");
            return;
        }
        BlogDatabaseManager.getInstance(getContext().getApplicationContext()).addComment(new AddCommentBody(blogsList.get(selectedBlogIndex).getId(), commentContent), this);
        // Calling again with the same blog index closes the open comment row.
        addCommentButtonClicked(selectedBlogIndex);
    }

    @Override
    public void viewClicked(int position, Blog blog) {
        BlogInfoActivity.start(getActivity(), blog.getSlugGeo());
    }

    @Override
    public void blogsFetched(List<Blog> blogsList) {
        if (blogsList != null) {
            this.blogsList = blogsList;
            // The current comment row index is passed on so the new adapter keeps the extra row at
            // the same position.
            adapter = new BlogRecyclerViewAdapter(
                    blogsList, currentCommentFragmentIndex, BlogFragment.this, getContext(), shouldHideSecondaryViews);
            recyclerView.swapAdapter(adapter, true);
        }
    }

    @Override
    public void commentWasLeftSuccessfully(List<Comment> comments) {
        Log.e(TAG, "Comments: " + comments);

    }

}
