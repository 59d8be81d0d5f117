/*
 * Callback that the price fragment's pay button calls when it is shown inside PaymentActivity.
 */
package com.lanlenex.humanaclubapp.MainActivities.CartFragment;

public interface CartBottomPriceListener {
    void paymentTapped();
}
