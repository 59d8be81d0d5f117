/*
 * Displays one offer on its own screen. start() puts the Offer into the launching Intent, and
 * onCreate reads it back. onCreate then builds a navigation fragment and an info fragment from the
 * offer's image URL, Georgian title and description, and adds each to its own container.
 * setUpFragments reads the offer's fields, so it must run after the extra has been read.
 */
package com.lanlenex.humanaclubapp.MainActivities.OfferActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.LoginFlow.FragmentToActivityInterface.NavigationFragmentInterface;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.MainActivities.InfoFragment;
import com.lanlenex.humanaclubapp.Networking.Models.Offers.Offer;
import com.lanlenex.humanaclubapp.R;

public class OfferActivity extends AppCompatActivity implements NavigationFragmentInterface {

    /**
     * start() and onCreate both use this key, so the extra written by one is the one read by the
     * other.
     */
    private static final String OFFER_EXTRA_NAME_IN_ACTIVITY = "OFFER_EXTRA_NAME_IN_ACTIVITY";

    private Offer offer;

    private NavigationFragment navigationFragment;
    private InfoFragment infoFragment;

    public static void start(Context context, Offer offer) {
        Intent intent = new Intent(context, OfferActivity.class);
        intent.putExtra(OFFER_EXTRA_NAME_IN_ACTIVITY, offer);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);

        // Must run before setUpFragments, which dereferences offer.
        offer = (Offer) getIntent().getSerializableExtra(OFFER_EXTRA_NAME_IN_ACTIVITY);

        setUpFragments();

        // Each fragment is added in its own transaction, and commit() runs each one
        // asynchronously.
        getSupportFragmentManager().beginTransaction().add(R.id.offer_activity_nav_container, navigationFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.offer_activity_info_container, infoFragment).commit();

    }

    private void setUpFragments() {
        navigationFragment = NavigationFragment.newInstance(true, true, -1);
        infoFragment = InfoFragment.newInstance(new InfoFragment.InfoModel(offer.getImageURL(), offer.getTitleGeorgian(), offer.getDescription()));

        // The activity receives the navigation fragment's callbacks through
        // NavigationFragmentInterface.
        navigationFragment.setListener(this);
    }
}
