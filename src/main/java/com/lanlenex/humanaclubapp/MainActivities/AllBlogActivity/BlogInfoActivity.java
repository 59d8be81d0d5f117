/*
 * Shows one blog, found by a slug string passed as an intent extra, together with its comments.
 * onCreate asks BlogDatabaseManager for the blog and puts up the navigation fragment. When
 * singleBlogFetched delivers the blog, the info and comments fragments are built from it. Later
 * comment changes reported by the info fragment are then pushed into the comments fragment.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllBlogActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.LoginFlow.FragmentToActivityInterface.NavigationFragmentInterface;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.MainActivities.CommentsFragment.CommentFragment;
import com.lanlenex.humanaclubapp.MainActivities.InfoFragment;
import com.lanlenex.humanaclubapp.MainActivities.InfoFragmentListener;
import com.lanlenex.humanaclubapp.Networking.Listeners.BlogFetchListener;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.Blog;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.Comment;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.BlogDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

public class BlogInfoActivity extends AppCompatActivity implements NavigationFragmentInterface, BlogFetchListener, InfoFragmentListener {

    /**
     * Key shared by start(), which writes the slug, and onCreate, which reads it back.
     */
    private static final String SLUG_NAME_EXTRA = "SLUG_NAME_EXTRA";

    private InfoFragment infoFragment;

    private NavigationFragment navigationFragment;

    private CommentFragment commentsFragment;

    public static void start(Context context, String slugName){
        Intent intent = new Intent(context, BlogInfoActivity.class);
        intent.putExtra(SLUG_NAME_EXTRA,slugName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_info);

        // getStringExtra returns null when the intent was built without start() and lacks this
        // extra.
        String slugName = getIntent().getStringExtra(SLUG_NAME_EXTRA);

        // The blog is not returned here; it comes back through singleBlogFetched, which builds the
        // content fragments.
        fetchData(slugName);

        setUpFragments();
    }

    private void fetchData(String slugName){
        // The application context is passed, so the manager holds no reference to this activity's
        // context.
        BlogDatabaseManager.getInstance(getApplicationContext())
                .getSingleBlog(slugName, this);
    }


    /**
     * Only the navigation bar is set up here; the info and comments fragments need the fetched
     * blog.
     */
    private void setUpFragments(){
        navigationFragment = NavigationFragment.newInstance(false,
                true,-1);

        navigationFragment.setListener(this);


        getSupportFragmentManager().beginTransaction()
                .replace(R.id.blog_info_navigation_container,navigationFragment)
                .commit();
    }


    @Override
    public void singleBlogFetched(Blog blog) {
        Log.e("Blog","Blog Fetched: Comments"+blog.getCommentList());

        // The info fragment reports comment edits back through commentsWereChanged, which is why
        // the activity is its listener.
        infoFragment = InfoFragment.newInstance(new InfoFragment.InfoModel(blog));
        infoFragment.setFragmentListener(this);

        // The comment list is copied into a new ArrayList, so the fragment gets its own list
        // instead of the blog's.
        commentsFragment = CommentFragment.newInstance(new ArrayList<>(blog.getCommentList()),null);


        // The blog may arrive after the screen went to the background, when a plain commit throws.
        // Replace, not add, so a recreated screen swaps the restored fragments for these.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.blog_info_top_container,infoFragment).commitAllowingStateLoss();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.blog_comments_container,commentsFragment).commitAllowingStateLoss();
    }

    /**
     * commentsFragment is assigned only in singleBlogFetched. That is also where the info fragment
     * calling this method is created, so this can only arrive after it is set.
     */
    @Override
    public void commentsWereChanged(List<Comment> commentList) {
        commentsFragment.setComments(commentList);
    }
}
