/*
 * Shows a screen made of a navigation bar fragment and a blog list fragment, each put into its own
 * container during onCreate. The activity registers itself as the navigation fragment's listener
 * and also implements the blog click callback. start() launches it from any Context with no
 * extras.
 */
package com.lanlenex.humanaclubapp.MainActivities.AllBlogActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.LoginFlow.FragmentToActivityInterface.NavigationFragmentInterface;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.BlogFragment.BlogFragment;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.Blog;
import com.lanlenex.humanaclubapp.R;

public class AllBlogActivity extends AppCompatActivity implements NavigationFragmentInterface, BlogActivityInterface {

    private NavigationFragment navigationFragment;

    private BlogFragment allBlogFragment;

    public static void start(Context context){
        Intent intent = new Intent(context,AllBlogActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_blogs);
        // Must run before the two transactions below, because they use the fragment fields this
        // call fills; without it they would be handed null.
        setUpFragments();


        getSupportFragmentManager().beginTransaction()
                .add(R.id.all_blogs_top_nav, navigationFragment)
                .commit();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.all_blogs_fragment_container,allBlogFragment)
                .commit();

    }

    /**
     * Builds both fragments and wires the navigation listener, but does not show them; onCreate
     * commits them afterwards.
     */
    private void setUpFragments(){
        navigationFragment = NavigationFragment.newInstance(false,
                true,-1);

        allBlogFragment = BlogFragment.newInstance(-1,false);


        // The activity receives the navigation fragment's callbacks through
        // NavigationFragmentInterface.
        navigationFragment.setListener(this);
    }

    @Override
    public void viewClicked(int category, Blog blog) {

    }
}
