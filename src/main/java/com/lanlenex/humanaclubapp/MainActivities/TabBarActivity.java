/*
 * Hosts four tab fragments behind a bottom navigation bar and switches tabs by replacing the
 * content of one container. onCreate creates one instance of each tab and reads the starting page
 * code from the intent. It shows the matching tab on a first start and then installs the listener
 * that swaps fragments on selection. The *_PAGE_NUMBER values are codes for start(), not positions
 * in the bar.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class TabBarActivity extends AppCompatActivity {

    private static final String STARTING_PAGE_NAME_EXTRA = "STARTING_PAGE_NAME_EXTRA";


    public static final int HOME_PAGE_NUMBER = 100;

    public static final int SHOP_PAGE_NUMBER = 400;

    public static final int CART_PAGE_NUMBER = 200;

    public static final int CHAT_PAGE_NUMBER = 300;



    private HomePageFragment homePageFragment;
    private CartPageFragment cartPageFragment;
    private ChatPageFragment chatPageFragment;
    private ShopPageFragment shopPageFragment;

    /**
     * startingPageNumber should be one of the *_PAGE_NUMBER constants; any
     * other value opens the home tab.
     */
    public static void start(Context context, int startingPageNumber){
        Intent intent = new Intent(context,TabBarActivity.class);
        // With CLEAR_TOP, activities above an existing instance of this screen in the task are
        // closed when it is started again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(STARTING_PAGE_NAME_EXTRA, startingPageNumber);
        context.startActivity(intent);
    }

    private BottomNavigationView bottomNavigationView;

    private int startingPageNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_bar);


        bottomNavigationView = findViewById(R.id.bottom_navigation_view);


        // Must come before chooseHomePage, which reads these fields. On recreation, fresh
        // instances are made and used from the next tab tap onwards.
        createFragments();

        // A missing extra yields -1, which chooseHomePage treats like any unknown code: it opens
        // the home tab.
        startingPageNumber = getIntent().getIntExtra(STARTING_PAGE_NAME_EXTRA,-1);

        // When recreated, the fragment manager brings back the tab that was shown and the bar its
        // selection, so the starting page is chosen only on a first start.
        if (savedInstanceState == null) {
            chooseHomePage();
        }



        // Installed only after chooseHomePage. setSelectedItemId notifies a listener that is
        // already set, so installing it earlier would run a second replace for the starting tab.
        setUpNavigationClickListener();



    }

    /**
     * Maps the page code to a tab and a menu item. For example, start(context, 200) matches
     * CART_PAGE_NUMBER, selects cart_page and shows cartPageFragment.
     */
    private void chooseHomePage(){

        Fragment homeFragment;


        if(startingPageNumber == CART_PAGE_NUMBER){
            homeFragment = cartPageFragment;

            bottomNavigationView.setSelectedItemId(R.id.cart_page);

        }else if (startingPageNumber == CHAT_PAGE_NUMBER){
            homeFragment = chatPageFragment;

            bottomNavigationView.setSelectedItemId(R.id.chat_page);

        }else if (startingPageNumber == SHOP_PAGE_NUMBER) {
            homeFragment = shopPageFragment;

            bottomNavigationView.setSelectedItemId(R.id.shop_page);

        }else {
            bottomNavigationView.setSelectedItemId(R.id.home_page);

            homeFragment = homePageFragment;

        }



        // replace drops whatever the container held, so only one tab is ever shown.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.tab_bar_fragment_container,
                        homeFragment)
                .commit();
    }


    /**
     * Each tab exists as a single instance, and the same object is handed to replace each time its
     * tab is picked.
     */
    private void createFragments(){
        homePageFragment = new HomePageFragment();
        cartPageFragment = new CartPageFragment();
        chatPageFragment = new ChatPageFragment();
        shopPageFragment = new ShopPageFragment();
    }


    private void setUpNavigationClickListener(){
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                Fragment target = null;

                if(item.getItemId()==R.id.home_page){
                    target = homePageFragment;

                }else if(item.getItemId()==R.id.chat_page){
                    target = chatPageFragment;

                }else if(item.getItemId()==R.id.cart_page){
                    target = cartPageFragment;

                }else if(item.getItemId()==R.id.shop_page){
                    target = shopPageFragment;
                }

                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.tab_bar_fragment_container,
                                target)
                        .commit();

                // Returning true tells the bar to show the tapped item as selected.
                return true;
            }
        });
    }

}
