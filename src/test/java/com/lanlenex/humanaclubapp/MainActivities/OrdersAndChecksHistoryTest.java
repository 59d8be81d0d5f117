/*
 * Exercises the order and receipt history screens reached from the settings list. Orders are
 * placed directly through the cart and payment managers, and a receipt is uploaded through the
 * login manager. tapSettingsRow then hosts SettingsFragment in a bare FragmentActivity, clicks the
 * row with the given title and returns the intent it started, from which the history activity is
 * built. The orders test expands and collapses rows, checks that a pause and resume collapses
 * them, opens one order on its own and recreates both screens; the checks test reads the single
 * uploaded receipt.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.CommonActivities.Fragments.SettingsFragment.SettingsFragment;
import com.lanlenex.humanaclubapp.MainActivities.AllChecksActivity.AllChecksActivity;
import com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.AllOrdersActivity;
import com.lanlenex.humanaclubapp.MainActivities.AllOrdersActivity.OrderHistoryActivity;
import com.lanlenex.humanaclubapp.Networking.BodyModels.PaymentDetailsBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.CartDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Listeners.PaymentDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Cart.ChangeCartQuantityMessage;
import com.lanlenex.humanaclubapp.Networking.Models.Orders.OrderCollectionItem;
import com.lanlenex.humanaclubapp.Networking.Models.Payment.PaymentResponse;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.CartDatabaseManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.PaymentDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import portal.PortalServer;

public class OrdersAndChecksHistoryTest extends AppTest {

    /** Taps the patient's settings row with this title, in SettingsFragment as the profile page hosts it. */
    private static Intent tapSettingsRow(String title) {
        // A plain FragmentActivity is enough to host the fragment, and commitNow attaches it at
        // once so its list can be read on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SettingsFragment.newInstance(false)).commitNow();
        RecyclerView rows = laidOut(host.findViewById(android.R.id.content));
        // If no row has the title, nothing starts and null is returned, and callers then fail on
        // getComponent.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.setting_title).equals(title)) rows.getChildAt(i).performClick();
        }
        return shadowOf(host).getNextStartedActivity();
    }

    /** The first list under the view, laid out whole so that every row is a child. */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Adds a product to the cart and orders the cart, which keeps its lines until an order is paid. */
    private static void order(int product, int quantity) {
        Context app = RuntimeEnvironment.getApplication();
        boolean[] ordered = new boolean[1];
        // The payment is sent from inside the add callback, so the order is placed only after the
        // server has answered the add.
        CartDatabaseManager.getInstance(app).addProductToCart(product, quantity, new CartDatabaseListener() {
            @Override
            public void productWasAdded(ChangeCartQuantityMessage message, boolean flag) {
                // Since an unpaid order leaves the cart as it was, order(1, 2) followed by
                // order(2, 1) makes the second order carry both products.
                PaymentDatabaseManager.getInstance(app).paymentTapped(new PaymentDetailsBody("Test Patient", "Rustaveli 1",
                        lastPhone, 1, 0, ""), new PaymentDatabaseListener() {
                    @Override
                    public void paymentTappedResult(PaymentResponse paymentResponse) {
                        ordered[0] = true;
                    }
                });
            }
        });
        waitFor(() -> ordered[0]);
    }

    /** Taps the history's row at this position and returns it expanded. */
    private static View expand(View list, int position) {
        // A click toggles the row; list_order_id is present only once the holder is bound in its
        // expanded form, and the holder is looked up again each time because rebinding may replace
        // it.
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_order_id) != null);
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theHistoryRowListsOrdersThatExpandToTheirProductsAndOneOrderOpensOnItsOwn() {
        newPatient("1");
        order(1, 2);
        order(2, 1);

        Intent history = tapSettingsRow("შეკვეთების ისტორია");
        assertEquals(AllOrdersActivity.class.getName(), history.getComponent().getClassName());
        ActivityController<AllOrdersActivity> screen = Robolectric.buildActivity(AllOrdersActivity.class, history).setup();
        AllOrdersActivity orders = screen.get();
        View list = orders.findViewById(R.id.all_orders_fragment_container);
        // The newest order comes first, so position 1 holds the first order, placed with two of
        // product 1.
        waitFor(() -> laidOut(list).getChildCount() == 2);
        View order = laidOut(list).getChildAt(1);
        assertEquals("42.00₾", text(order, R.id.order_price));
        assertFalse(text(order, R.id.order_date).isEmpty());
        String number = text(order, R.id.order_number);

        // The newer order's two products, then the first order's one alone.
        View newer = expand(list, 0);
        waitFor(() -> laidOut(newer.findViewById(R.id.expanded_order_list_container)).getChildCount() == 2);
        // A second click collapses the row, which brings its order_number back.
        newer.performClick();
        waitFor(() -> laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_number) != null);
        View expanded = expand(list, 1);
        assertEquals(number, text(expanded, R.id.list_order_id));
        ViewGroup products = expanded.findViewById(R.id.expanded_order_list_container);
        waitFor(() -> laidOut(products).getChildCount() == 1);
        assertEquals(1, products.getChildCount());
        View line = laidOut(products).getChildAt(0);
        // The line joins the quantity and the title with "X".
        assertEquals("2Xვიტამინი D3", text(line, R.id.product_title));
        assertEquals("18.50₾", text(line, R.id.product_price));
        // Back on the screen the refetched rows are all collapsed, and one tap opens the row again.
        screen.pause().resume();
        waitFor(() -> laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.order_number) != null);
        // One tap expands the row and the next collapses it again.
        expand(list, 1).performClick();
        waitFor(() -> laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.order_number) != null);

        // The home page's orders open one order as its goToInfoPage does.
        OrderCollectionItem[] first = new OrderCollectionItem[1];
        PaymentDatabaseManager.getInstance(orders).getOrderCollectionHistory(2, new PaymentDatabaseListener() {
            @Override
            public void orderCollectionHistoryFetched(List<OrderCollectionItem> items) {
                // Index 1 is the older order, the same one as list row 1, so its number matches
                // the one read above.
                first[0] = items.get(1);
            }
        });
        waitFor(() -> first[0] != null);
        OrderHistoryActivity.start(orders, first[0]);
        ActivityController<OrderHistoryActivity> detail = Robolectric.buildActivity(OrderHistoryActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup();
        View one = detail.get().getWindow().getDecorView();
        assertEquals(number, text(one, R.id.info_order_id));
        assertEquals("42.00₾", text(one, R.id.info_order_price));
        View listed = one.findViewById(R.id.order_history_main_fragment_container);
        waitFor(() -> laidOut(listed).getChildCount() == 1);
        assertEquals("2Xვიტამინი D3", text(laidOut(listed).getChildAt(0), R.id.product_title));

        // Turned, each screen keeps one list, which loads again.
        ViewGroup again = detail.recreate().get().findViewById(R.id.order_history_main_fragment_container);
        waitFor(() -> laidOut(again).getChildCount() == 1);
        // After the reload the container still holds a single child, its list, and not a second
        // one.
        assertEquals(1, again.getChildCount());
        ViewGroup all = screen.recreate().get().findViewById(R.id.all_orders_fragment_container);
        waitFor(() -> laidOut(all).getChildCount() == 2);
        // The all-orders container also keeps one child, while its list holds both orders.
        assertEquals(1, all.getChildCount());
    }

    @Test
    public void theChecksRowListsTheUploadedReceipts() throws IOException {
        newPatient("3");
        // A temporary PNG is copied from the server's resources so the upload sends a real image
        // file.
        File receipt = File.createTempFile("receipt", ".png");
        try (InputStream png = PortalServer.class.getResourceAsStream("storage/products/omega-3.png")) {
            Files.write(receipt.toPath(), png.readAllBytes());
        }
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).UploadCheck(receipt, "2026-12-01", new LoginStateListener() {});
        // The listener overrides nothing, so the upload's end is seen through the manager's log
        // line instead.
        waitFor(() -> ShadowLog.getLogsForTag("LoginManager").stream().anyMatch(log -> log.msg.startsWith("Profile Change image response")));

        Intent checks = tapSettingsRow("ატვირთული ქვითრის ისტორია");
        AllChecksActivity history = Robolectric.buildActivity(AllChecksActivity.class, checks).setup().get();
        ListView list = history.findViewById(R.id.checks_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row straight from the adapter, with no
        // layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2026-12-01", text(row, R.id.check_date));
        assertEquals("განხილვაში", text(row, R.id.chack_type));
        ImageView image = row.findViewById(R.id.check_image);
        // The receipt image loads asynchronously, so the drawable is null at first.
        waitFor(() -> image.getDrawable() != null);
    }
}
