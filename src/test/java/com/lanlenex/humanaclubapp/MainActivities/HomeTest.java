/*
 * Checks the tab bar screen's home tab, the switching between tabs and the screen's state after
 * recreation, against the test server's seeded accounts. Two helpers read the fragment shown in
 * the tab container and wait for a home list to reach an exact row count. Tests sign in a seeded
 * account or create a patient, build TabBarActivity with Robolectric, and follow taps into the
 * offer and order history activities through the intents the tab screen starts. The tab test
 * launches each page through TabBarActivity.start and then switches back by tapping the bottom
 * bar.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.OrderHistoryActivity;
import com.lanlenex.humanaclubapp.MainActivities.OfferActivity.OfferActivity;
import com.lanlenex.humanaclubapp.Networking.BodyModels.PaymentDetailsBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.CartDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Listeners.PaymentDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.ChangeCartQuantityMessage;
import com.lanlenex.humanaclubapp.Networking.Models.Payment.PaymentResponse;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.CartDatabaseManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.PaymentDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTest {

    /** The view of the tab shown, the home tab when the app opens them. */
    private static View home(TabBarActivity tabs) {
        // Reads whichever fragment the container shows, so it serves the cart and chat tabs too;
        // requireView throws if the activity was only created.
        return tabs.getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment_container).requireView();
    }

    /** The list in a home container, once the server's rows are laid out. */
    private static RecyclerView rows(View home, int container, int count) {
        // The list is the container's first child; the wait needs exactly count rows, so a list
        // that settles on a different number never satisfies it.
        RecyclerView list = (RecyclerView) ((ViewGroup) home.findViewById(container)).getChildAt(0);
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void homeShowsTheCoinsTheOffersAndTwoBlogPreviews() {
        signIn("mother@humana.test", "mother123");
        TabBarActivity tabs = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        View home = home(tabs);
        TextView coins = home.findViewById(R.id.points_sum);
        // The balance text is empty until the server answers, and the seeded account holds 30.0.
        waitFor(() -> coins.getText().length() > 0);
        assertEquals("30.0", coins.getText().toString());

        RecyclerView offers = rows(home, R.id.offers_fragment_container, 2);
        assertEquals("ვიტამინები -20%", ((TextView) offers.getChildAt(0).findViewById(R.id.offer_title)).getText().toString());
        RecyclerView blogs = rows(home, R.id.blogs_container, 2);
        assertEquals(2, blogs.getAdapter().getItemCount());
        assertEquals("ძილი პირველ თვეებში", ((TextView) blogs.getChildAt(0).findViewById(R.id.blog_title)).getText().toString());
        // Home previews hide the blog's button row.
        assertEquals(View.GONE, blogs.getChildAt(0).findViewById(R.id.buttons_lay).getVisibility());
        // This account has no orders, so both the orders heading and its list are hidden.
        assertEquals(View.GONE, home.findViewById(R.id.orders_text_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.orders_fragment_container).getVisibility());
    }

    @Test
    public void tappingAnOfferOpensItsDetail() {
        signIn("mother@humana.test", "mother123");
        TabBarActivity tabs = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        rows(home(tabs), R.id.offers_fragment_container, 2).getChildAt(1).performClick();
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), detail.getComponent().getClassName());
        OfferActivity offer = Robolectric.buildActivity(OfferActivity.class, detail).setup().get();
        assertEquals("უფასო მიწოდება", ((TextView) offer.findViewById(R.id.info_title)).getText().toString());
        assertEquals("50 ლარზე მეტი შეკვეთისას მიწოდება უფასოა.", ((TextView) offer.findViewById(R.id.info_description)).getText().toString());
        assertEquals(View.GONE, offer.findViewById(R.id.buttons_lay).getVisibility());
    }

    @Test
    public void theStartingPageExtraPicksTheTabAndATapSwitchesIt() {
        // The final page number, -1, matches no page, and its expected item and fragment are those
        // of home, so an unknown starting page falls back to home.
        int[] pages = {TabBarActivity.HOME_PAGE_NUMBER, TabBarActivity.CART_PAGE_NUMBER, TabBarActivity.CHAT_PAGE_NUMBER,
                TabBarActivity.SHOP_PAGE_NUMBER, -1};
        int[] items = {R.id.home_page, R.id.cart_page, R.id.chat_page, R.id.shop_page, R.id.home_page};
        Class<?>[] shown = {HomePageFragment.class, CartPageFragment.class, ChatPageFragment.class, ShopPageFragment.class,
                HomePageFragment.class};
        // Created only: the other tabs' screens are not inflated, the switch is what is checked.
        TabBarActivity tabs = Robolectric.buildActivity(TabBarActivity.class).create().get();
        for (int i = 0; i < pages.length; i++) {
            // Each start uses the previous activity as its context, so the intent is read from
            // that activity's shadow and a new activity is built from it.
            TabBarActivity.start(tabs, pages[i]);
            tabs = Robolectric.buildActivity(TabBarActivity.class, shadowOf(tabs).getNextStartedActivity()).create().get();
            // Idling commits pending fragment transactions before the container is read.
            shadowOf(Looper.getMainLooper()).idle();
            BottomNavigationView bar = tabs.findViewById(R.id.bottom_navigation_view);
            assertEquals(items[i], bar.getSelectedItemId());
            assertEquals(shown[i], tabs.getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment_container).getClass());
        }
        BottomNavigationView bar = tabs.findViewById(R.id.bottom_navigation_view);
        // Tapping from shop down to home changes the selection on every tap, because the loop
        // above left home selected.
        for (int i = 3; i >= 0; i--) {
            bar.findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(items[i], bar.getSelectedItemId());
            Fragment fragment = tabs.getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment_container);
            assertEquals(shown[i], fragment.getClass());
        }
    }

    @Test
    public void aRecreatedScreenShowsTheChosenTabWithEachPartOnce() {
        signIn("mother@humana.test", "mother123");
        ActivityController<TabBarActivity> tabs = Robolectric.buildActivity(TabBarActivity.class).setup();
        // The first instance finishes loading its offers before recreation, so both instances
        // reach the same state.
        rows(home(tabs.get()), R.id.offers_fragment_container, 2);
        tabs.recreate();
        View home = home(tabs.get());
        rows(home, R.id.offers_fragment_container, 2);
        for (int container : new int[]{R.id.top_navigation_container, R.id.offers_fragment_container,
                R.id.orders_fragment_container, R.id.blogs_container}) {
            // Each home part must appear once after recreation, so restored fragments are not
            // stacked with newly added ones.
            assertEquals(1, shownIn(home, container));
        }

        tabs.get().findViewById(R.id.shop_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.recreate();
        // After switching to shop and recreating, both the bottom bar's selection and the shown
        // fragment stay on shop.
        assertEquals(R.id.shop_page, ((BottomNavigationView) tabs.get().findViewById(R.id.bottom_navigation_view)).getSelectedItemId());
        assertEquals(ShopPageFragment.class,
                tabs.get().getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment_container).getClass());

        tabs.get().findViewById(R.id.cart_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.recreate();
        // home() returns whichever tab is shown, which is the cart here.
        View cart = home(tabs.get());
        for (int container : new int[]{R.id.cart_navigation_fragment_container, R.id.cart_products_list_container,
                R.id.cart_payment_fragment}) {
            assertEquals(1, shownIn(cart, container));
        }
        tabs.get().findViewById(R.id.chat_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.recreate();
        View chat = home(tabs.get());
        assertEquals(1, shownIn(chat, R.id.chat_top_nav));
        waitFor(() -> chat.findViewById(R.id.choose_status_forward_button) != null);
        // The status page shown has its listener.
        chat.findViewById(R.id.choose_status_forward_button).performClick();
    }

    @Test
    public void aPatientsOrderShowsOnHomeAndATapOpensItsHistory() {
        newPatient("1");
        // The order below is only placed once the add callback reports true.
        boolean[] added = new boolean[1];
        CartDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).addProductToCart(1, 2, new CartDatabaseListener() {
            @Override
            public void productWasAdded(ChangeCartQuantityMessage message, boolean flag) {
                added[0] = flag;
            }
        });
        waitFor(() -> added[0]);
        PaymentResponse[] order = new PaymentResponse[1];
        // The response's redirect address ends in the order number that the home row and the
        // history screen must show.
        PaymentDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).paymentTapped(
                new PaymentDetailsBody("Test Patient", "Tbilisi", lastPhone, 1, 0, "01001099999"), new PaymentDatabaseListener() {
                    @Override
                    public void paymentTappedResult(PaymentResponse paymentResponse) {
                        order[0] = paymentResponse;
                    }
                });
        waitFor(() -> order[0] != null);

        TabBarActivity tabs = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        View home = home(tabs);
        waitFor(() -> home.findViewById(R.id.orders_fragment_container).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.orders_text_view).getVisibility());
        RecyclerView orders = rows(home, R.id.orders_fragment_container, 1);
        String redirect = order[0].getRedirectURL();
        // For a redirect ending in "/12", the expected label is "Order 12".
        String number = "Order " + redirect.substring(redirect.lastIndexOf('/') + 1);
        assertEquals(number, ((TextView) orders.getChildAt(0).findViewById(R.id.order_number)).getText().toString());
        assertEquals("42.00\u20BE", ((TextView) orders.getChildAt(0).findViewById(R.id.order_price)).getText().toString());

        orders.getChildAt(0).performClick();
        // The row's click starts OrderHistoryActivity, built here from that intent to check its
        // header.
        Intent history = shadowOf(tabs).getNextStartedActivity();
        assertEquals(OrderHistoryActivity.class.getName(), history.getComponent().getClassName());
        OrderHistoryActivity screen = Robolectric.buildActivity(OrderHistoryActivity.class, history).setup().get();
        assertEquals(number, ((TextView) screen.findViewById(R.id.info_order_id)).getText().toString());
    }
}
