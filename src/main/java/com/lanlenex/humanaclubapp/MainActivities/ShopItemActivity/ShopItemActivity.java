/*
 * Shows one product that arrives as an Intent extra and lets the user pick a quantity of at least
 * 1, with the shown price following the quantity. The add button hands that quantity to
 * CartDatabaseManager, and the result comes back through productWasAdded as a brief green or red
 * flash of the button card. onCreate reads the product before anything else, because both the top
 * fragment and the view filling depend on it. The cart icon in the top navigation fragment opens
 * the tab bar on its cart page.
 */
package com.lanlenex.humanaclubapp.MainActivities.ShopItemActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.lanlenex.humanaclubapp.LoginFlow.FragmentToActivityInterface.NavigationFragmentInterface;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.NavigationFragment;
import com.lanlenex.humanaclubapp.MainActivities.TabBarActivity;
import com.lanlenex.humanaclubapp.Networking.Listeners.CartDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.ChangeCartQuantityMessage;
import com.lanlenex.humanaclubapp.Networking.Models.Product.Product;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.CartDatabaseManager;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;

public class ShopItemActivity extends AppCompatActivity implements CartDatabaseListener, NavigationFragmentInterface {
    private static final String TAG = "ShopItemActivity";

    /**
     * The product travels as a Serializable extra under the key below, which matches the
     * getSerializableExtra read in onCreate.
     */
    public static void start(Context context, Product mProduct) {
        Intent starter = new Intent(context, ShopItemActivity.class);
        starter.putExtra(SHOP_ITEM_PRODUCT_EXTRA_NAME, mProduct);
        context.startActivity(starter);
    }

    private static final String SHOP_ITEM_PRODUCT_EXTRA_NAME = "SHOP_ITEM_PRODUCT_EXTRA_NAME";


    private NavigationFragment navigationFragment;
    private ShopItemTopFragment shopItemTopFragment;
    private CardView addToCartCardView;
    private TextView priceTextView;
    private TextView shopItemDescription;
    private TextView quantityTextView;
    private AppCompatButton addToCartButton;
    private CardView minusButton;
    private CardView plusIcon;
    private Product product;
    /**
     * Selected quantity; it starts at 1, and minusButtonTapped keeps it from going below 1.
     */
    private int currentNumberOfProductsSelected = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        product = (Product) getIntent().getSerializableExtra(SHOP_ITEM_PRODUCT_EXTRA_NAME);
        setContentView(R.layout.activity_shop_item);
        // Fragments are built only after product is read, since the top fragment is created with
        // it. The views are looked up before fillUpViews writes to them.
        setUpFragments();
        setUpViews();
        // Two separate transactions place the navigation bar and the product header in their
        // containers. commit runs asynchronously, so the fragments' views may not exist yet when
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.shop_item_top_nav_container, navigationFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.shop_item_top_fragment_container, shopItemTopFragment).commit();
        fillUpViews();
    }

    private void fillUpViews() {
        // The card is looked up here rather than in setUpViews. It must be set before any
        // add-to-cart result arrives, because changeCardBackgroundColour animates it.
        addToCartCardView = findViewById(R.id.add_to_cart_card_view);
        // The price first shows the price of a single item, which matches the starting quantity of
        // 1.
        priceTextView.setText(StringUtility.getFormattedPrice(product.getPrice()));
        shopItemDescription.setText(StringUtility.trimHTML(product.getBody()));
        shopItemDescription.setMovementMethod(new ScrollingMovementMethod());
        quantityTextView.setText(String.valueOf(currentNumberOfProductsSelected));
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToCart();
            }
        });


        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minusButtonTapped();
            }
        });

        plusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plusButtonTapped();
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void plusButtonTapped() {

        int newQuantity = ++this.currentNumberOfProductsSelected;
        quantityTextView.setText(String.valueOf(newQuantity));

        // The total is recomputed from the quantity each time, not added up; for example, a price
        // of 2.5 and a quantity of 3 give 7.5, which StringUtility then formats.
        double total = this.currentNumberOfProductsSelected * product.getPrice();
        priceTextView.setText(StringUtility.getFormattedPrice(total));

    }

    @SuppressLint("SetTextI18n")
    private void minusButtonTapped() {
        // A quantity of 1 is the floor: tapping minus at 1 leaves both the count and the price
        // unchanged.
        if (currentNumberOfProductsSelected <= 1) {
            return;
        }


        int newQuantity = --this.currentNumberOfProductsSelected;
        quantityTextView.setText(String.valueOf(newQuantity));

        double total = this.currentNumberOfProductsSelected * product.getPrice();
        priceTextView.setText(StringUtility.getFormattedPrice(total));
    }

    private void addToCart() {
        // This activity is passed as the listener, so the outcome returns through productWasAdded.
        CartDatabaseManager.getInstance(this).addProductToCart(product.getProductID(), currentNumberOfProductsSelected, this);
    }

    private void setUpViews() {
        shopItemDescription = findViewById(R.id.shop_item_description);
        addToCartButton = findViewById(R.id.add_to_cart);
        minusButton = findViewById(R.id.minus_icon);
        plusIcon = findViewById(R.id.plus_icon);
        minusButton.setClickable(true);
        plusIcon.setClickable(true);
        minusButton.setFocusable(true);
        plusIcon.setFocusable(true);

        priceTextView = findViewById(R.id.price_text_view);
        quantityTextView = findViewById(R.id.quantity_text_view);
    }

    private void setUpFragments() {
        // setListener routes the navigation fragment's right-icon press to rightIconPressed.
        navigationFragment = NavigationFragment.newInstance(true, false, R.drawable.cart_icon);
        navigationFragment.setListener(this);
        shopItemTopFragment = ShopItemTopFragment.newInstance(product);

    }


    // callback that a product was added to cart
    @Override
    public void productWasAdded(ChangeCartQuantityMessage message, boolean wasAdded) {
        // wasAdded picks the flash: green with the success text when the product was added, red
        // with the failure text otherwise.
        if (wasAdded) {
            makeButtonGreen();
        } else {
            makeButtonRed();
        }
    }

    private void makeButtonGreen() {
        changeCardBackgroundColour(getResources().getColor(R.color.humana_purple), getResources().getColor(R.color.green), "პროდუქტი წარმატებით დაემატა");
    }

    private void makeButtonRed() {
        changeCardBackgroundColour(getResources().getColor(R.color.humana_purple), getResources().getColor(R.color.red), "პროდუქტი ვერ დაემატა");
    }


    /**
     * Sets the button text, then fades the card from colorFrom to colorTo over 250 ms;
     * ArgbEvaluator blends each colour channel. When the fade ends, a main-thread Handler waits
     * 2000 ms and then restores colorFrom and the add_to_cart label, so a result stays visible for
     * about 2.25 s. Each call starts its own animator and schedules its own reset.
     */
    private void changeCardBackgroundColour(int colorFrom, int colorTo, String text) {
        addToCartButton.setText(text);
        ValueAnimator colorAnimation =
                ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(250); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                addToCartCardView.setCardBackgroundColor((int) animator.getAnimatedValue());
            }
        });

        colorAnimation.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addToCartCardView.setCardBackgroundColor(colorFrom);
                        addToCartButton.setText(R.string.add_to_cart);
                    }
                }, 2000);
            }
        });

        colorAnimation.start();
    }

    //This is the cart icon in the top navigation
    @Override
    public void rightIconPressed() {
        Log.e(TAG, "Cart icon tapped");
        startCartFragmentFromTabBar();
    }

    private void startCartFragmentFromTabBar() {
        // Passes CART_PAGE_NUMBER so that TabBarActivity opens on the cart page.
        TabBarActivity.start(this, TabBarActivity.CART_PAGE_NUMBER);
    }
}
