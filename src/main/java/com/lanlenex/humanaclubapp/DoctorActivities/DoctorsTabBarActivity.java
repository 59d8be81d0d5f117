package com.lanlenex.humanaclubapp.DoctorActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.MainActivities.ShopPageFragment;
import com.lanlenex.humanaclubapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Doctor-side host activity: a bottom navigation bar switches one container between five
 * fragments.
 */
public class DoctorsTabBarActivity extends AppCompatActivity {

    private BottomNavigationView doctorsBottomNavigationView;

    /**
     * Each tab keeps a single fragment instance, made in createFragments. Replacing the container
     * therefore reuses the same object, and its onCreate-time setup is not repeated when the tab
     * is shown again. After re-creation the restored fragment stays shown until another tab is
     * chosen.
     */
    private DoctorsHomePageFragment doctorsHomePageFragment;
    private DoctorsPointsPageFragment doctorsPointsPageFragment;
    private DoctorsPatientPageFragment doctorsPatientPageFragment;
    private DoctorsChatPageFragment doctorsChatPageFragment;
    private ShopPageFragment shopPageFragment;


    public static void start(Context fromContext) {
        Intent intent = new Intent(fromContext, DoctorsTabBarActivity.class);
        fromContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctors_tab_bar);

        doctorsBottomNavigationView = findViewById(R.id.doctors_bottom_nav);

        createFragments();
        // The home page is placed first. The navigation item is then selected to match before the
        // listener is attached, so that selection does not trigger a second replace. When
        // recreated, the restored fragment and the bar's restored selection are kept instead.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.doctors_tab_bar_fragment_container, doctorsHomePageFragment).commit();
            doctorsBottomNavigationView.setSelectedItemId(R.id.doctors_home_page);
        }
        setUpNavigationClickListener();
    }

    private void setUpNavigationClickListener() {
        doctorsBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemID = item.getItemId();
                Fragment nextFragment = null;

                if (itemID == R.id.doctors_home_page) {
                    nextFragment = doctorsHomePageFragment;
                } else if (itemID == R.id.doctors_points_page) {
                    nextFragment = doctorsPointsPageFragment;
                } else if (itemID == R.id.doctors_patient_page) {
                    nextFragment = doctorsPatientPageFragment;
                } else if (itemID == R.id.chat_page) {
                    nextFragment = doctorsChatPageFragment;
                } else if (itemID == R.id.shop_page) {
                    nextFragment = shopPageFragment;
                } else{
                    // Returning false for an unknown item leaves the navigation selection
                    // unchanged.
                    return false;
                }

                // replace removes whatever fragment currently fills the container. The transaction
                // is not added to the back stack, so Back does not step between tabs.
                getSupportFragmentManager().beginTransaction().replace(R.id.doctors_tab_bar_fragment_container, nextFragment).commit();

                return true;
            }
        });
    }

    private void createFragments() {
        doctorsHomePageFragment = new DoctorsHomePageFragment();
        doctorsPointsPageFragment = new DoctorsPointsPageFragment();
        doctorsPatientPageFragment = new DoctorsPatientPageFragment();
        doctorsChatPageFragment = new DoctorsChatPageFragment();
        shopPageFragment = new ShopPageFragment();
    }
}
