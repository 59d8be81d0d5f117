/*
 * Robolectric tests of the shop tab, driven through its real screens. openShopTab opens
 * TabBarActivity on the shop page and keeps its controller in the shared tabs field, so it must
 * run before sortBy or any use of tabs. The tests wait for the product and category lists, then
 * check text search, category taps, sorting and recreation, and follow a tapped product to its
 * item screen and the cart tab. list lays a RecyclerView out at a fixed size so its rows exist.
 * titles reads the title of each laid-out product row.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.MainActivities.ShopItemActivity.ShopItemActivity;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class ShopTest extends AppTest {

    private ActivityController<TabBarActivity> tabs;

    /**
     * Catches the Intent that TabBarActivity.start would launch by overriding startActivity, then
     * builds the activity from exactly that intent. The shop page number it carries therefore
     * passes through start's own intent-building code.
     */
    private ShopPageFragment openShopTab() {
        Intent[] started = new Intent[1];
        TabBarActivity.start(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                // Records the intent instead of launching anything, so started[0] is set before
                // buildActivity reads it.
                started[0] = intent;
            }
        }, TabBarActivity.SHOP_PAGE_NUMBER);
        tabs = Robolectric.buildActivity(TabBarActivity.class, started[0]).setup();
        return (ShopPageFragment) tabs.get().getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment_container);
    }

    /** The list in a container, laid out whole. */
    private static RecyclerView list(View page, int containerId) {
        // Assumes the RecyclerView is the container's first child.
        RecyclerView list = (RecyclerView) ((ViewGroup) page.findViewById(containerId)).getChildAt(0);
        // An exact 1000 by 5000 measure and layout makes the list bind and attach its rows before
        // they are read. Rows that do not fit in 5000 pixels would not appear as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    private static List<String> titles(View page) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(page, R.id.shop_products_fragment_container);
        // Counts attached child views, not adapter items, so the list reflects what the screen
        // shows after filtering.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.shop_product_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theShopTabSearchesFiltersByCategoryAndSortsTheProducts() {
        signIn("mother@humana.test", "mother123");
        View page = openShopTab().requireView();
        // The lists fill in later, so the test waits for four products and two categories before
        // touching anything.
        waitFor(() -> titles(page).size() == 4 && list(page, R.id.shop_category_fragment).getChildCount() == 2);

        EditText search = page.findViewById(R.id.filter_edit_text);
        search.setText("ომეგა");
        // Filtering happens on the text change itself, since the assertion follows setText with no
        // wait.
        assertEquals(List.of("ომეგა 3"), titles(page));
        search.setText("");
        assertEquals(4, titles(page).size());

        // The second category row is itself the TextView, as the cast shows.
        View babyCare = list(page, R.id.shop_category_fragment).getChildAt(1);
        assertEquals("ბავშვის მოვლა", ((TextView) babyCare).getText().toString());
        babyCare.performClick();
        assertEquals(List.of("ბავშვის კრემი", "საწოვარა"), titles(page));
        // Tapping the selected category again clears the filter, which brings back all four
        // products.
        list(page, R.id.shop_category_fragment).getChildAt(1).performClick();
        assertEquals(4, titles(page).size());

        sortBy(page, R.id.clickable_price_lin_layout, R.id.price_ascending_text_view);
        // The sorted order arrives later than the returned result, so the test waits for the
        // expected first title before checking the whole order.
        waitFor(() -> titles(page).get(0).equals("საწოვარა"));
        assertEquals(List.of("საწოვარა", "ბავშვის კრემი", "ვიტამინი D3", "ომეგა 3"), titles(page));
        sortBy(page, R.id.popularity_filter_card_view);
        waitFor(() -> titles(page).get(0).equals("ვიტამინი D3"));
        assertEquals(List.of("ვიტამინი D3", "ომეგა 3", "ბავშვის კრემი", "საწოვარა"), titles(page));
    }

    /** The filter screen from the shop's filter button, these choices tapped, its result handed back. */
    private void sortBy(View page, int... choices) {
        // The filter button starts the filter screen for a result. The test builds that screen
        // from the captured intent instead of letting it launch.
        page.findViewById(R.id.shop_filter_button).performClick();
        Intent filterIntent = shadowOf(tabs.get()).getNextStartedActivityForResult().intent;
        FilterShopPageActivity filter = Robolectric.buildActivity(FilterShopPageActivity.class, filterIntent).setup().get();
        for (int choice : choices) {
            filter.findViewById(choice).performClick();
        }
        filter.findViewById(R.id.generate_filter_button).performClick();
        // Tapping the generate button must close the filter screen, which also means its result is
        // set for the lines below.
        assertTrue(filter.isFinishing());
        // The pause and resume around receiveResult follow how a result comes back: delivered
        // while the tab activity is paused, before it resumes.
        tabs.pause();
        shadowOf(tabs.get()).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        tabs.resume();
    }

    @Test
    public void theShopAndItsFilterScreenShowEachPartOnceWhenRecreated() {
        signIn("mother@humana.test", "mother123");
        View before = openShopTab().requireView();
        waitFor(() -> titles(before).size() == 4);
        // Recreating must not add a second copy of any shop part to its container.
        tabs.recreate();
        // The page is looked up again because the old view belongs to the destroyed activity.
        View page = tabs.get().getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment_container).requireView();
        waitFor(() -> titles(page).size() == 4 && list(page, R.id.shop_category_fragment).getChildCount() == 2);
        for (int container : new int[]{R.id.shop_top_navigation_fragment, R.id.shop_category_fragment,
                R.id.shop_products_fragment_container}) {
            assertEquals(1, shownIn(page, container));
        }
        // Category filtering must still work on the recreated page.
        list(page, R.id.shop_category_fragment).getChildAt(1).performClick();
        assertEquals(List.of("ბავშვის კრემი", "საწოვარა"), titles(page));

        // Built with no intent, then recreated, to check its navigation container holds exactly
        // one part.
        ActivityController<FilterShopPageActivity> filter = Robolectric.buildActivity(FilterShopPageActivity.class).setup();
        filter.recreate();
        assertEquals(1, shownIn(filter.get().getWindow().getDecorView(), R.id.filter_shop_page_navigation_container));
    }

    @Test
    public void aTappedProductIsShownAddedToTheCartAndItsCartIconOpensTheCartTab() {
        newPatient("3");
        View page = openShopTab().requireView();
        waitFor(() -> titles(page).size() == 4);
        // Index 3 is the fourth row in the unsorted order, the product whose title is checked
        // below.
        list(page, R.id.shop_products_fragment_container).getChildAt(3).performClick();
        Intent itemIntent = shadowOf(tabs.get()).getNextStartedActivity();
        ShopItemActivity item = Robolectric.buildActivity(ShopItemActivity.class, itemIntent).setup().get();

        assertEquals("საწოვარა", ((TextView) item.findViewById(R.id.product_title_text_view)).getText().toString());
        assertEquals("ბავშვის მოვლა", ((TextView) item.findViewById(R.id.product_mini_description_text_view)).getText().toString());
        item.findViewById(R.id.plus_icon).performClick();
        // One tap on plus takes the quantity from 1 to 2, and the price text shows the total for
        // two.
        assertEquals("2", ((TextView) item.findViewById(R.id.quantity_text_view)).getText().toString());
        assertEquals("19.80₾", ((TextView) item.findViewById(R.id.price_text_view)).getText().toString());

        TextView addToCart = item.findViewById(R.id.add_to_cart);
        addToCart.performClick();
        // The button text changes only after the add succeeds, so the test waits for it.
        waitFor(() -> addToCart.getText().toString().equals("პროდუქტი წარმატებით დაემატა"));

        item.findViewById(R.id.right_side_icon).performClick();
        // The cart icon starts TabBarActivity. Building it from that intent must open the cart
        // page in the tab container.
        TabBarActivity cart = Robolectric.buildActivity(TabBarActivity.class, shadowOf(item).getNextStartedActivity()).setup().get();
        assertTrue(cart.getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment_container) instanceof CartPageFragment);
    }
}
