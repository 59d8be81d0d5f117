/*
 * Shows the price summary under a cart list or on the payment screen, and handles the pay button.
 * The PaymentActivityModel comes either from the arguments set in newInstance or from
 * setCartItemListForBottomBar, which computes it from cart items. fillUpViews writes the model to
 * the text views. Outside PaymentActivity the pay button opens PaymentActivity with the model;
 * inside it, the button calls the listener instead. setIsPayment only takes effect when called
 * before the views are created, because initViews reads it.
 */
package com.lanlenex.humanaclubapp.MainActivities.CartFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.MainActivities.PaymentActivity.PaymentActivity;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.CartItem;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CartBottomPriceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CartBottomPriceFragment extends Fragment {

    private static final String TAG = "CartBottomPriceFragment";

    private static final String PAYMENT_ACTIVITY_MODEL_EXTRA_NAME = "PAYMENT_ACTIVITY_MODEL_EXTRA_NAME";

    private TextView totalProductPriceTextView, totalPriceTextView, servicePrice, text1, text2, text3;
    private AppCompatButton payButton;
    /**
     * Overwritten by setCartItemListForBottomBar, so a pay tap passes the most recently computed
     * totals.
     */
    private PaymentActivity.PaymentActivityModel model;
    private CartBottomPriceListener listener;
    private List<CartItem> cartItemList;
    /**
     * Defaults to true. When false, initViews hides the total, the service price and two labels,
     * leaving only the product total.
     */
    private boolean isPayment = true;

    public void setIsPayment(boolean isPayment) {
        this.isPayment = isPayment;
    }

    public static CartBottomPriceFragment newInstance(PaymentActivity.PaymentActivityModel model) {
        CartBottomPriceFragment fragment = new CartBottomPriceFragment();
        // With a null model no arguments are set, so onCreate leaves the model null and nothing is
        // shown until cart items arrive.
        if (model != null) {
            Bundle args = new Bundle();
            args.putSerializable(PAYMENT_ACTIVITY_MODEL_EXTRA_NAME, model);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.model = (PaymentActivity.PaymentActivityModel) getArguments().getSerializable(PAYMENT_ACTIVITY_MODEL_EXTRA_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart_bottom_price, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        addGestureRecognizers();
        // Runs after initViews because fillUpViews writes to the text views it looks up.
        fillUpViews(this.model);
    }

    private void addGestureRecognizers() {
        payButton.setOnClickListener(v -> {
            Log.e(TAG, "PaymentTapped: " + getActivity());
            if (!(getActivity() instanceof PaymentActivity)) {
                // Passes this.model as it stands, which is still null if no totals have been set
                // yet.
                PaymentActivity.start(getActivity(), this.model);
            } else {
                // Inside PaymentActivity, setListener must have been called before the button is
                // tapped.
                listener.paymentTapped();
            }
        });
    }

    public void setListener(CartBottomPriceListener listener) {
        this.listener = listener;
    }

    private void initViews(View view) {
        totalProductPriceTextView = view.findViewById(R.id.product_total_price_text_view);
        totalPriceTextView = view.findViewById(R.id.total_amount_price);
        servicePrice = view.findViewById(R.id.service_price);
        text1 = view.findViewById(R.id.Text1);
        text2 = view.findViewById(R.id.Text2);
        text3 = view.findViewById(R.id.Text3);
        payButton = view.findViewById(R.id.cart_pay_button);

        // Hiding happens only here, so a later setIsPayment call does not change the views that
        // already exist.
        if (!isPayment) {
            totalPriceTextView.setVisibility(View.GONE);
            servicePrice.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called after onViewCreated, because fillUpViews writes to views that are looked up
     * there. Every item needs a product.
     */
    public void setCartItemListForBottomBar(List<CartItem> cartItemList) {
        this.cartItemList = cartItemList;

        double totalProductPrice = 0;
        for (CartItem item : cartItemList) {
            // For example, items at 3.50 x 2 and 1.00 x 1 sum to 8.0.
            totalProductPrice += item.getProduct().getPrice() * item.getQuantity();
        }
        // A fixed service charge is added whatever the cart holds. An empty cart gives a product
        // total of 0 and a total of 2.0; the example above gives 10.0.
        double servicePrice = 2.0;
        double total = totalProductPrice + servicePrice;

        // The constructor arguments are in the order total, service price, product total.
        this.model = new PaymentActivity.PaymentActivityModel(total, servicePrice, totalProductPrice);
        fillUpViews(this.model);
    }

    private void fillUpViews(PaymentActivity.PaymentActivityModel model) {
        // A null model comes from a fragment created without arguments and not yet given cart
        // items.
        if (model == null) {
            return;
        }
        this.servicePrice.setText(StringUtility.getFormattedPrice(model.getServicePrice()));
        this.totalPriceTextView.setText(StringUtility.getFormattedPrice(model.getTotalPrice()));
        this.totalProductPriceTextView.setText(StringUtility.getFormattedPrice(model.getTotalProductPrice()));
    }

    public void setServicePriceText(double price) {
        // Changes only the shown text; the model passed on a pay tap keeps its earlier value.
        this.servicePrice.setText(StringUtility.getFormattedPrice(price));
    }

    public void setTotalPriceText(double price) {
        // Like setServicePriceText, this updates the text only and leaves the model unchanged.
        this.totalPriceTextView.setText(StringUtility.getFormattedPrice(price));
    }
}
