/*
 * Hosts the bottom-navigation tabs: one fragment instance per tab is made in onCreate, the home
 * tab is shown first, and each tab selection replaces the container's contents with the matching
 * instance. The same instances are reused on every selection, so a tab picked again is the same
 * object added back, and its lifecycle callbacks, onResume included, run again.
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

public class DoctorTabBarActivity extends AppCompatActivity {
    private BottomNavigationView bottomNavigationView;

    private HomePageFragment homePageFragment;
    private CartPageFragment cartPageFragment;
    private ShopPageFragment shopPageFragment;
    private PrescriptionsTabFragment prescriptionsFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DoctorTabBarActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_tab_bar);

        bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        createFragments();

        // Comes after createFragments so homePageFragment is already set when it is committed.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.tab_bar_fragment_container, homePageFragment)
                .commit();

        setUpNavigationClickListener();
    }

    private void createFragments() {
        homePageFragment = new HomePageFragment();
        cartPageFragment = new CartPageFragment();
        shopPageFragment = new ShopPageFragment();
        prescriptionsFragment = PrescriptionsTabFragment.newInstance();
    }

    private void setUpNavigationClickListener() {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Any item that is neither home nor cart resolves to the shop fragment, so replace
                // is never handed null.
                Fragment fragmentToShow = null;
                int id = item.getItemId();

                if (id == R.id.home_page) {
                    fragmentToShow = homePageFragment;
                } else if (id == R.id.cart_page) {
                    fragmentToShow = cartPageFragment;
                } else if (id == R.id.shop_page) {
                    fragmentToShow = shopPageFragment;
                } else {
                    fragmentToShow = shopPageFragment;
                }

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.tab_bar_fragment_container, fragmentToShow)
                        .commit();

                // Returning true has the bar show the tapped item as selected.
                return true;
            }
        });
    }
}
