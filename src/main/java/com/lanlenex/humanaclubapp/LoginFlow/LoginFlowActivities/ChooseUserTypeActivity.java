/*
 * Lets a new user pick one of three account types by swiping a ViewPager2 of ChooseStatusFragment
 * pages, then opens registration for the chosen type. onCreate sets the layout, and initViews
 * builds the top bar, the highlighted terms text and one page per entry of chooseStatusModels.
 * addGestureRecognizers then wires the buttons. Each page reports its arrow taps back through
 * backButtonClicked and forwardButtonClicked, which move the pager one step within its bounds. A
 * separate link opens doctor registration.
 */
package com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment.ChangeStatusStateAdapter;
import com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment.ChooseStatusFragment;
import com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment.ChooseStatusModel;
import com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment.StatusChangeListener;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseUserTypeActivity extends AppCompatActivity implements StatusChangeListener {
    private final static String TAG = "ChooseUserTypeActivity";
    /**
     * Entry order fixes the pager positions used by the switch in addGestureRecognizers and the
     * last index checked in forwardButtonClicked. Reordering entries changes which registration
     * code each page sends.
     */
    private final static List<ChooseStatusModel> chooseStatusModels = Arrays.asList(
            new ChooseStatusModel("მე ვარ ორსული", R.drawable.i_am_pregnant_ic, 0, 3),
            new ChooseStatusModel("მე ვარ მშობელი", R.drawable.i_am_parent_icon, 1, 3),
            new ChooseStatusModel("მე ვარ მომავალი მშობელი", R.drawable.future_paremt, 2, 3)
    );
    private ViewPager2 viewPager;
    private AppCompatButton chooseUserTypeButton;
    private ChangeStatusStateAdapter adapter;
    private TextView terms_and_conditions;
    private TextView doc_btn;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChooseUserTypeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_user_type);
        initViews();
        addGestureRecognizers();
    }

    private void addGestureRecognizers() {
        chooseUserTypeButton.setOnClickListener(view -> {
            // Maps the visible page to the code passed to RegistrationActivity: position 0 sends
            // "3", 1 sends "1" and 2 sends "4"; any other position starts nothing.
            int currentItem = viewPager.getCurrentItem();
            switch (currentItem){
                case 0:
                    RegistrationActivity.start(this, "3");
                    break;
                case 1:
                    RegistrationActivity.start(this, "1");
                    break;
                case 2:
                    RegistrationActivity.start(this, "4");
                    break;
            }
        });

        terms_and_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        doc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoctorRegistrationActivity.start(ChooseUserTypeActivity.this);
            }
        });
    }

    private void initViews() {
        doc_btn = findViewById(R.id.doc_reg);
        terms_and_conditions = findViewById(R.id.terms_and_conditions_text_view);
        highlightTermsAndConditionsTextView();
        chooseUserTypeButton = findViewById(R.id.choose_status_button_registration);
        // Passing true, true and -1 leaves the shared top bar showing only its back button.
        getSupportFragmentManager().beginTransaction().add(R.id.choose_user_type_top_nav_container, NavigationFragment.newInstance(true, true, -1)).commit();
        viewPager = findViewById(R.id.choose_user_type_view_pager);
        List<ChooseStatusFragment> chooseStatusFragments = new ArrayList<>();
        for (ChooseStatusModel model : chooseStatusModels)
        {
            // The activity registers itself as every page's listener, so all arrow taps land in
            // backButtonClicked and forwardButtonClicked below.
            ChooseStatusFragment chooseStatusFragment = ChooseStatusFragment.newInstance(model);
            chooseStatusFragment.setListener(this);
            chooseStatusFragments.add(chooseStatusFragment);
        }
        adapter = new ChangeStatusStateAdapter(this, chooseStatusFragments);
        viewPager.setAdapter(adapter);
    }
    private void highlightTermsAndConditionsTextView() {
        final String TERMS_TEXT = getString(R.string.terms);
        String termsAndConditionsText = getString(R.string.terms_and_conditions_text);
        // replaceAll treats TERMS_TEXT as a regular expression, so characters with regex meaning
        // in that string would change what matches. Each match is wrapped in a font tag that
        // Html.fromHtml renders in colour.
        termsAndConditionsText = termsAndConditionsText.replaceAll(TERMS_TEXT, "<font color='#B12C8B'>" + TERMS_TEXT + "</font>");
        terms_and_conditions.setText(Html.fromHtml(termsAndConditionsText));
    }

    @Override
    public void backButtonClicked(int index) {
        // The first page has no page before it, so index 0 is ignored; otherwise the pager
        // animates to the previous page.
        if (index > 0)
        {
            viewPager.setCurrentItem(index - 1, true);
        }
    }

    @Override
    public void forwardButtonClicked(int index) {
        // With three models the last index is 2, so a forward tap there is ignored, while taps on
        // 0 or 1 move to 1 or 2.
        if (index == chooseStatusModels.size() - 1) return;
        viewPager.setCurrentItem(index + 1, true);
    }
}
