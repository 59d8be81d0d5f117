/*
 * Lets the user choose a new status by paging through two status cards in a ViewPager2 and then
 * sending the chosen one to the server. The static model list sets the pages. Each model becomes a
 * ChooseStatusFragment whose back and forward taps come back to this activity, which then moves
 * the pager. The button turns the current page into a status number and passes it to LoginManager.
 * The result returns through userStatusUpdateWasSuccessful and is shown as a toast.
 */
package com.lanlenex.humanaclubapp.CommonActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment.ChangeStatusStateAdapter;
import com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment.ChooseStatusFragment;
import com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment.ChooseStatusModel;
import com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment.StatusChangeListener;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChangeStatusActivity extends AppCompatActivity implements StatusChangeListener, LoginStateListener {
    /**
     * Shared by every instance of the activity. The list order is the page order, and
     * changeStatusTapped depends on it: page 0 gives status 3 and any later page gives status 1.
     * Adding or reordering entries changes which status each page sends.
     */
    private static final List<ChooseStatusModel> chooseStatusModels = Arrays.asList(new ChooseStatusModel[] {
            new ChooseStatusModel("მე ვარ ორსული", R.drawable.i_am_pregnant_ic, 0,2),
            new ChooseStatusModel("მე ვარ მშობელი", R.drawable.i_am_parent_icon, 1,2)
    });
    private NavigationFragment navigationFragment;
    private ViewPager2 viewPager;
    private AppCompatButton changeStatusButton;
    private ChangeStatusStateAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeStatusActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_status);
        initViews();
        // navigationFragment is only created inside initViews, so this transaction has to run
        // after initViews; otherwise it would add a null fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.change_status_top_nav_container, navigationFragment).commit();
    }

    private void initViews() {
        navigationFragment = NavigationFragment.newInstance(true, true,-1);
        viewPager = findViewById(R.id.change_status_view_pager);

        List<ChooseStatusFragment> chooseStatusFragments = new ArrayList<>();
        for (ChooseStatusModel chooseStatusModel: chooseStatusModels) {
            ChooseStatusFragment chooseStatusFragment = ChooseStatusFragment.newInstance(chooseStatusModel);
            // This activity is each fragment's listener, so a back or forward tap inside a card
            // moves the pager through backButtonClicked or forwardButtonClicked.
            chooseStatusFragment.setListener(this);
            chooseStatusFragments.add(chooseStatusFragment);
        }

        // The adapter gets the fragments already built, in model order, so adapter position n
        // matches chooseStatusModels entry n.
        adapter = new ChangeStatusStateAdapter(this,chooseStatusFragments);
        viewPager.setAdapter(adapter);
        changeStatusButton = findViewById(R.id.change_patient_status);
        changeStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStatusTapped();
            }
        });
    }

    private void changeStatusTapped() {
        // The pager index decides the status. For example, page 0 gives 3 and page 1 gives 1. Any
        // index other than 0 also gives 1.
        int currentPage = viewPager.getCurrentItem();
        int newStatus = 3;

        if (currentPage == 0) {
            // Pregnant status
            newStatus = 3;
        } else {
            newStatus = 1;
        }
        // This activity is passed as the LoginStateListener, so the outcome comes back in
        // userStatusUpdateWasSuccessful.
        LoginManager.getInstance(this).updateUserStatus(newStatus,this);
    }


    @Override
    public void backButtonClicked(int position) {
        // position is the page of the fragment that was tapped. Page 0 has no previous page, so a
        // back tap there does nothing.
        if (position > 0) {
            viewPager.setCurrentItem(position - 1,true);
        }
    }

    @Override
    public void forwardButtonClicked(int position) {
        // With two models the last index is 1. Forward from page 0 moves to page 1, and forward
        // from page 1 does nothing.
        if (position != chooseStatusModels.size() - 1) {
            viewPager.setCurrentItem(position + 1, true);
        }
    }

    @Override
    public void userStatusUpdateWasSuccessful(boolean success) {
        // true shows the success toast and false shows the failure toast. Both use the long
        // duration.
        if (success) {
            showSuccessMessage();
        } else {
            showFailureMessage();
        }
    }

    private void showFailureMessage() {
        Toast.makeText(this, "სტატუსის შეცვლა ვერ მოხერხდა",Toast.LENGTH_LONG).show();
    }

    private void showSuccessMessage() {
        Toast.makeText(this, "სტატუსის წარმატებით შეიცვალა",Toast.LENGTH_LONG).show();
    }
}
