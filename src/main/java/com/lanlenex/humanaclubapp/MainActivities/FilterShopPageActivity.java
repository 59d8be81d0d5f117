/*
 * Lets the user choose shop sort options and returns them to the calling fragment as an activity
 * result. Tapping the price or name header toggles a hidden row of ascending and descending
 * choices. Each choice records its flag and recolors itself and its partner, and the popularity
 * card toggles with a color animation. The generate button packs the two direction flags and the
 * popularity flag into a Serializable FilterData, puts it in the result intent under DATA_SER_KEY
 * with result code 200, and finishes. onCreate resets every flag to false, then adds the
 * navigation bar, binds the views and attaches listeners in that order.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.R;

import java.io.Serializable;

public class FilterShopPageActivity extends AppCompatActivity {
    private static final String TAG = "FilterShopPageActivity";
    /**
     * Intent extra key under which the caller reads FilterData back from the result intent.
     */
    public static final String DATA_SER_KEY = "DATA_SER_KEY";

    private LinearLayout priceLinearLayout;
    private LinearLayout nameLinearLayout;

    private LinearLayout priceMovableLinearLayout;
    private LinearLayout nameMovableLinearLayout;

    private CardView nameCardView;
    private CardView priceCardView;
    private CardView popularCardView;
    private CardView priceAscendingCardView;
    private CardView priceDescendingCardView;
    private CardView nameAscendingCardView;
    private CardView nameDescendingCardView;

    private TextView priceAscendingTextView;
    private TextView priceDescendingTextView;
    private TextView nameAscendingTextView;
    private TextView nameDescendingTextView;
    private TextView popularTextView;

    private AppCompatButton generateFilterButton;

    /**
     * Whether each movable option row is shown; each header tap acts on the old value and then
     * flips it.
     */
    private boolean priceIsExpanded;
    private boolean nameIsExpanded;
    /**
     * Sent as isPopularitySelected; flipped on each tap of the popularity card.
     */
    private boolean popularityIsTapped;

    /**
     * Sent as they stand even if the user never opened the matching row, so an untouched direction
     * arrives as false.
     */
    private boolean isNameAscending;
    private boolean isPriceAscending;

    /**
     * Opened for a result, which comes back in the fragment's onActivityResult with requestCode.
     */
    public static void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), FilterShopPageActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_shop_page);

        priceIsExpanded = false;
        nameIsExpanded = false;
        popularityIsTapped = false;

        isNameAscending = false;
        isPriceAscending = false;

        // Order matters: addOnClickListeners uses the fields that initViews fills, so calling it
        // first would throw NullPointerException.
        setUpFragments();
        initViews();
        addOnClickListeners();
    }

    private void addOnClickListeners() {
        generateFilterButton.setOnClickListener(view -> generateFilterTapped());
        priceLinearLayout.setOnClickListener(view -> priceCardViewTapped());
        nameLinearLayout.setOnClickListener(view -> nameCardViewTapped());
        popularCardView.setOnClickListener(view -> popularCardViewTapped());

        priceAscendingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceAscendingClicked();
            }
        });

        priceDescendingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceDescendingClicked();
            }
        });

        nameAscendingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameAscendingClicked();
            }
        });

        nameDescendingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDescendingClicked();
            }
        });
    }

    /**
     * Each direction handler sets its flag, paints its own option selected and its partner
     * deselected, so once either of a pair has been tapped exactly one of them looks chosen.
     */
    private void nameDescendingClicked() {
        isNameAscending = false;

        colorTextViewSelected(nameDescendingTextView, nameDescendingCardView);
        colorTextViewDeselected(nameAscendingTextView, nameAscendingCardView);
    }

    private void nameAscendingClicked() {
        isNameAscending = true;

        colorTextViewSelected(nameAscendingTextView, nameAscendingCardView);
        colorTextViewDeselected(nameDescendingTextView, nameDescendingCardView);
    }

    private void priceDescendingClicked() {
        isPriceAscending = false;

        colorTextViewSelected(priceDescendingTextView, priceDescendingCardView);
        colorTextViewDeselected(priceAscendingTextView, priceAscendingCardView);
    }

    private void priceAscendingClicked() {
        isPriceAscending = true;

        colorTextViewSelected(priceAscendingTextView, priceAscendingCardView);
        colorTextViewDeselected(priceDescendingTextView, priceDescendingCardView);
    }

    /**
     * Fills both the text background and the wrapping card with the highlight color and turns the
     * text white; colorTextViewDeselected mirrors it with a white fill and black text.
     */
    private void colorTextViewSelected(TextView textView, CardView cardView) {
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundColor(getResources().getColor(R.color.humana_purple));

        cardView.setCardBackgroundColor(getColor(R.color.humana_purple));
    }

    private void colorTextViewDeselected(TextView textView, CardView cardView) {
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setBackgroundColor(getResources().getColor(R.color.white));

        cardView.setCardBackgroundColor(getColor(R.color.white));
    }

    /**
     * Example: the first tap sees false, expands the row, then sets true; the second tap sees
     * true, hides the row and sets false.
     */
    private void priceCardViewTapped() {
        if (priceIsExpanded) {
            hideLinearLayout(priceMovableLinearLayout);
        } else {
            expandLinearLayout(priceMovableLinearLayout);
        }

        priceIsExpanded = !priceIsExpanded;
    }

    private void nameCardViewTapped() {
        if (nameIsExpanded) {
            hideLinearLayout(nameMovableLinearLayout);
        } else {
            expandLinearLayout(nameMovableLinearLayout);
        }

        nameIsExpanded = !nameIsExpanded;
    }

    private void popularCardViewTapped() {
        popularityIsTapped = !popularityIsTapped;
        changePopularityDesign(popularityIsTapped);
    }

    /**
     * The returned FilterData carries the current flags even for rows the user never expanded; the
     * caller receives 200 as its resultCode.
     */
    private void generateFilterTapped() {
        Intent intent = new Intent();
        FilterData filterData = new FilterData(isNameAscending, isPriceAscending, popularityIsTapped);

        intent.putExtra(DATA_SER_KEY, filterData);

        setResult(200, intent);
        finish();
    }

    /**
     * Animates the card background over 250 ms from white to the highlight color, or back,
     * following the new state, while the text color switches at once.
     */
    private void changePopularityDesign(boolean tapped) {

        if (tapped == true) {
            int colorTo = getResources().getColor(R.color.humana_purple);
            int colorFrom = getResources().getColor(R.color.white);
            // ArgbEvaluator blends each color channel separately, so the in-between frames are
            // true mixed colors rather than interpolated raw int values.
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);

            colorAnimation.setDuration(250);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    popularCardView.setCardBackgroundColor((int) animator.getAnimatedValue());
                }
            });
            colorAnimation.start();

            popularTextView.setTextColor(getResources().getColor(R.color.white));
        } else {
            int colorFrom = getResources().getColor(R.color.humana_purple);
            int colorTo = getResources().getColor(R.color.white);

            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);

            colorAnimation.setDuration(250);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    popularCardView.setCardBackgroundColor((int) animator.getAnimatedValue());
                }
            });
            colorAnimation.start();

            popularTextView.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * The animator from animate() starts on its own once configured, so no start call is needed;
     * it fades the row's alpha to 1 over 1000 ms.
     */
    private void expandLinearLayout(LinearLayout linearLayout) {
        Log.e(TAG, "Should expand");
        linearLayout.animate().alpha(1.0f).setDuration(1000);
        linearLayout.setVisibility(View.VISIBLE);
    }

    private void hideLinearLayout(LinearLayout linearLayout) {
        Log.e(TAG, "Should Hide");
        linearLayout.animate().alpha(0.0f).setDuration(1000);
        linearLayout.setVisibility(View.GONE);
    }

    private void initViews() {
        priceAscendingCardView = findViewById(R.id.price_ascending_wrapping);
        priceDescendingCardView = findViewById(R.id.price_descending_wrapping);
        nameAscendingCardView = findViewById(R.id.name_ascending_wrapping);
        nameDescendingCardView = findViewById(R.id.name_descending_wrapping);

        priceAscendingTextView = findViewById(R.id.price_ascending_text_view);
        priceDescendingTextView = findViewById(R.id.price_descending_text_view);
        nameAscendingTextView = findViewById(R.id.name_ascending_text_view);
        nameDescendingTextView = findViewById(R.id.name_descending_text_view);

        priceLinearLayout = findViewById(R.id.clickable_price_lin_layout);
        nameLinearLayout = findViewById(R.id.clickable_name_lin_layout);

        generateFilterButton = findViewById(R.id.generate_filter_button);

        priceMovableLinearLayout = findViewById(R.id.price_movable_filter_linear_layout);
        nameMovableLinearLayout = findViewById(R.id.name_movable_filter_linear_layout);

        popularCardView = findViewById(R.id.popularity_filter_card_view);
        nameCardView = findViewById(R.id.name_filter_card_view);
        priceCardView = findViewById(R.id.price_filter_card_view);

        popularTextView = findViewById(R.id.popular_name_text_view);

        // Both option rows start hidden, matching the false expanded flags set in onCreate.
        priceMovableLinearLayout.setVisibility(View.GONE);
        nameMovableLinearLayout.setVisibility(View.GONE);
    }

    private void setUpFragments() {
        // Replace, not add, so a recreated screen swaps the restored bar for this one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.filter_shop_page_navigation_container, NavigationFragment.newInstance(
                        true, true, -1
                ))
                .commit();
    }

    /**
     * Serializable so it can travel as an intent extra; all three fields are final, so the object
     * cannot change once built.
     */
    static class FilterData implements Serializable {
        final boolean isNameAscending;
        final boolean isPriceAscending;
        final boolean isPopularitySelected;

        public FilterData(boolean isNameAscending, boolean isPriceAscending, boolean isPopularitySelected) {
            this.isNameAscending = isNameAscending;
            this.isPriceAscending = isPriceAscending;
            this.isPopularitySelected = isPopularitySelected;
        }

        public boolean isNameAscending() {
            return isNameAscending;
        }

        public boolean isPriceAscending() {
            return isPriceAscending;
        }

        public boolean isPopularitySelected() {
            return isPopularitySelected;
        }
    }
}
