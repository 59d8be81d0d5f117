/*
 * Drives the cart tab and the checkout screens end to end under Robolectric, against the test
 * server that the shared base class exposes. Each test creates a patient and fills that patient's
 * cart through the app's cart manager. It then opens the cart tab from the intent the app's own
 * start helper builds, lays out the list by hand so that rows get view holders, and clicks the row
 * buttons. The checkout test follows the pay button into the payment form and then into the web
 * gateway activity, whose WebViewClient is fed the gateway's pages by hand. It ends by showing
 * that the cart stays filled until the server marks the order paid.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.MainActivities.PaymentActivity.PaymentActivity;
import com.lanlenex.humanaclubapp.MainActivities.PaymentActivity.PaymentWebActivity;
import com.lanlenex.humanaclubapp.Networking.Listeners.CartDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.ChangeCartQuantityMessage;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.CartDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CartTest extends AppTest {

    /** Fills the cart in this order through the app's cart manager: product id, quantity, ... */
    private static void fillCart(int... productsAndQuantities) {
        // A one-element array lets the anonymous listener count callbacks, since inner classes may
        // only capture effectively final locals.
        int[] added = new int[1];
        // Arguments must come as id, quantity pairs: an odd count makes the i + 1 read throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < productsAndQuantities.length; i += 2) {
            CartDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).addProductToCart(
                    productsAndQuantities[i], productsAndQuantities[i + 1], new CartDatabaseListener() {
                        @Override
                        public void productWasAdded(ChangeCartQuantityMessage message, boolean flag) {
                            added[0]++;
                        }
                    });
            // count is the number of pairs sent so far, so each add is answered before the next is
            // sent; for fillCart(1, 1, 3, 2) the loop waits for 1 and then for 2.
            int count = i / 2 + 1;
            waitFor(() -> added[0] == count);
        }
    }

    /** The cart tab, opened as the shop item's cart icon opens it. */
    private static View openCartTab() {
        // The wrapper captures the intent instead of launching it, so the activity is built from
        // exactly the extras that TabBarActivity.start puts for the cart page.
        Intent[] started = new Intent[1];
        TabBarActivity.start(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        }, TabBarActivity.CART_PAGE_NUMBER);
        // setup() runs create, start and resume, so the fragment in the container has a view;
        // requireView throws if it has none.
        TabBarActivity tabs = Robolectric.buildActivity(TabBarActivity.class, started[0]).setup().get();
        return tabs.getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment_container).requireView();
    }

    private static RecyclerView rows(View page) {
        RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(R.id.cart_products_list_container)).getChildAt(0);
        // The list is measured and laid out by hand at 1000 by 5000 pixels so that its rows are
        // bound; without this pass getChildCount stays 0 and findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    private static View row(View page, int position) {
        // rows is called again each time so that changes made by clicks are laid out; a position
        // with no bound row gives null here and throws.
        return rows(page).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static long answered(String tag) {
        // Counts the log lines under the tag that report a successful reply, so a test can wait
        // until the server has answered a given number of quantity changes.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains("WasSuccessful: true")).count();
    }

    @Test
    public void theCartTabChangesQuantitiesAndRemovesItemsWithTheSubtotalFollowing() {
        newPatient("1");
        // One unit of product 1 and two of product 3 give 42.50 = 18.50 + 2 × 12.00; the later
        // steps confirm both unit prices.
        fillCart(1, 1, 3, 2);
        View page = openCartTab();
        waitFor(() -> rows(page).getChildCount() == 2);
        assertEquals("ვიტამინი D3", text(row(page, 0), R.id.cart_product_title));
        assertEquals("42.50₾", text(page, R.id.product_total_price_text_view));

        // Plus on the first row raises product 1 to two: 42.50 + 18.50 = 61.00, shown at once
        // without waiting for the server.
        row(page, 0).findViewById(R.id.cart_plus_button).performClick();
        assertEquals("2", text(row(page, 0), R.id.cart_product_quantity));
        assertEquals("61.00₾", text(page, R.id.product_total_price_text_view));
        // Minus on the second row drops product 3 to one: 61.00 − 12.00 = 49.00.
        row(page, 1).findViewById(R.id.cart_minus_button).performClick();
        assertEquals("49.00₾", text(page, R.id.product_total_price_text_view));
        // Both earlier changes must be answered before the next click, so that the removal does
        // not overlap them on the server.
        waitFor(() -> answered("CartListFragment") == 2);
        // Minus at quantity one removes the row: the adapter shrinks to one item and the subtotal
        // becomes 2 × 18.50 = 37.00.
        row(page, 1).findViewById(R.id.cart_minus_button).performClick();
        assertEquals(1, rows(page).getAdapter().getItemCount());
        assertEquals("37.00₾", text(page, R.id.product_total_price_text_view));
        waitFor(() -> answered("CartListFragment") == 3);

        // A fresh cart tab reads the cart from the server again, so these checks show that the
        // changes were stored and not only drawn.
        View again = openCartTab();
        waitFor(() -> rows(again).getChildCount() == 1);
        assertEquals("2", text(row(again, 0), R.id.cart_product_quantity));
        assertEquals("37.00₾", text(again, R.id.product_total_price_text_view));
        // Two minuses take the quantity from two to none, and the empty-cart view replaces the
        // list container.
        row(again, 0).findViewById(R.id.cart_minus_button).performClick();
        row(again, 0).findViewById(R.id.cart_minus_button).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_products_in_cart_view).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.cart_products_list_container).getVisibility());
    }

    @Test
    public void checkoutFromThePayButtonKeepsTheFormAndReturnsFromTheUnpaidGatewayPage() throws IOException {
        newPatient("1");
        fillCart(2, 1);
        View cart = openCartTab();
        waitFor(() -> rows(cart).getChildCount() == 1);
        cart.findViewById(R.id.cart_pay_button).performClick();
        // The checkout intent is kept so that the form can be rebuilt from it later.
        Intent checkout = shadowOf((Activity) cart.getContext()).getNextStartedActivity();

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, checkout).setup().get();
        View form = payment.getWindow().getDecorView();
        EditText points = payment.findViewById(R.id.payment_points);
        Spinner spinner = payment.findViewById(R.id.spinner);
        // The spinner's adapter and the points hint arrive after network replies; waiting on both
        // keeps the clicks below from running on a half-loaded form.
        waitFor(() -> spinner.getAdapter() != null && points.getHint() != null);
        assertEquals("ბონუს ქულები სულ 0.0", points.getHint().toString());

        // With the fields empty, a click only shows a toast and starts no activity.
        payment.findViewById(R.id.cart_pay_button).performClick();
        assertEquals("გთხოვთ, შეავსოთ მოცემული ველები", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(payment).getNextStartedActivity());

        ((EditText) payment.findViewById(R.id.payment_full_name_edit_text)).setText("Test Patient");
        ((EditText) payment.findViewById(R.id.payment_phone_number)).setText(lastPhone);
        ((EditText) payment.findViewById(R.id.payment_address_edit_text)).setText("Rustaveli 1");
        spinner.setSelection(1);
        // Idling the main looper delivers the spinner's selection callback, which fills the
        // delivery time and the total.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("მიწოდება მოხდება 3-5 სამუშაო დღის განმავლობაში", text(form, R.id.delivery_time));
        assertEquals("42.00₾", text(form, R.id.total_amount_price));
        payment.findViewById(R.id.cart_pay_button).performClick();
        // peek leaves the intent queued so the next statement can take it.
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);

        ActivityController<PaymentWebActivity> web = Robolectric.buildActivity(PaymentWebActivity.class,
                shadowOf(payment).getNextStartedActivity()).setup();
        WebView webView = web.get().findViewById(R.id.payment_web_view);
        String gatewayPage = shadowOf(webView).getLastLoadedUrl();
        assertTrue(gatewayPage, gatewayPage.startsWith(server.baseUrl() + "pay/"));
        String html;
        // Robolectric's WebView loads no content, so the gateway page is fetched directly; its
        // first href is the link back to the app.
        try (InputStream in = new URL(gatewayPage).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("unpaid"));
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(back.find());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Finishing the gateway page itself must leave the activity open.
        client.onPageFinished(webView, gatewayPage);
        assertFalse(web.get().isFinishing());
        // The back link is intercepted, and once its page finishes the activity finishes.
        assertTrue(client.shouldOverrideUrlLoading(webView, back.group(1)));
        client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertTrue(web.get().isFinishing());
        web.pause();
        waitFor(() -> ShadowLog.getLogsForTag("PaymentWebActivity").stream().anyMatch(log -> log.msg.startsWith("PaymentDetails: ")));
        // payment-details answered (unpaid), so no "Payment Failed" toast followed the refusal's.
        assertEquals("გთხოვთ, შეავსოთ მოცემული ველები", ShadowToast.getTextOfLatestToast());

        // A second form built from the same checkout intent restores the delivery choice and the
        // address.
        View again = Robolectric.buildActivity(PaymentActivity.class, checkout).setup().get().getWindow().getDecorView();
        waitFor(() -> ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition() == 1);
        assertEquals("Rustaveli 1", text(again, R.id.payment_address_edit_text));

        // Unpaid, the order leaves the cart as it was; the billing side's markPaid empties it.
        View unpaid = openCartTab();
        waitFor(() -> rows(unpaid).getChildCount() == 1);
        // The order id is the last path segment of the gateway address, so ".../pay/7" gives 7;
        // after markPaid a fresh cart tab shows the empty view.
        assertTrue(server.markPaid(Integer.parseInt(gatewayPage.substring(gatewayPage.lastIndexOf('/') + 1))));
        View paid = openCartTab();
        waitFor(() -> paid.findViewById(R.id.no_products_in_cart_view).getVisibility() == View.VISIBLE);
    }
}
