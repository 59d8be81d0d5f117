/*
 * Shows category items in a horizontal row and keeps at most one of them selected. When fetching
 * is on, which is also the default, onCreate asks ShopDatabaseManager for the categories. The
 * result comes back through categoriesFetched, which turns each category into an unselected item
 * and passes them to setCategories. The adapter routes row taps to categoryTapped. That method
 * moves the selection and reports the chosen category's ID, or -1 for none, to the listener set
 * with setListener.
 */
package com.lanlenex.humanaclubapp.MainActivities.ShopRecyclerViews.CategoriesFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Models.CategoryItem;
import com.lanlenex.humanaclubapp.Networking.Listeners.ShopDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Category.Category;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.ShopDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of categories of which at most one is selected. The shop's categories are
 * fetched from the server; other screens hand theirs in through setCategories.
 */
public class CategoryFragment extends Fragment implements ShopDatabaseListener {

    /**
     * Bundle key for the fetch flag written by newInstance.
     */
    private static final String SHOULD_FETCH_CATEGORIES_NAME = "SHOULD_FETCH_CATEGORIES_NAME";

    /**
     * Stays true when the fragment is created without arguments, as the shop page does.
     */
    private boolean shouldFetchCategories = true;
    /**
     * Shared by reference with the adapter. Both fetched and handed-in categories are copied into
     * it in place.
     */
    private final List<CategoryItem> categories = new ArrayList<>();
    private CategoryRecyclerViewAdapter adapter;
    /**
     * Optional. With no listener set, taps still change the selection but nothing is reported.
     */
    private CategoryFragmentListener listener;

    public static CategoryFragment newInstance(boolean shouldFetchCategories) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOULD_FETCH_CATEGORIES_NAME, shouldFetchCategories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default of true covers a bundle that lacks this key.
            shouldFetchCategories = getArguments().getBoolean(SHOULD_FETCH_CATEGORIES_NAME, true);
        }
        if (shouldFetchCategories) {
            // The request starts in onCreate, so the result can arrive before onCreateView.
            // setCategories handles that case by storing items without an adapter.
            ShopDatabaseManager.getInstance(getContext()).getCategories(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter = new CategoryRecyclerViewAdapter(categories, this));
        }
        return view;
    }

    public void setListener(CategoryFragmentListener listener) {
        this.listener = listener;
    }

    public void setCategories(List<CategoryItem> newCategories) {
        categories.clear();
        categories.addAll(newCategories);
        // Without an adapter the items are only stored, and they appear when onCreateView builds
        // one over this list.
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    /**
     * A null list, taken as a failed fetch, keeps the current categories.
     */
    @Override
    public void categoriesFetched(List<Category> fetchedCategories) {
        if (fetchedCategories == null) return;
        List<CategoryItem> items = new ArrayList<>();
        for (Category category : fetchedCategories) {
            // Every fetched category starts unselected, so a new fetch drops any earlier
            // selection.
            items.add(new CategoryItem(category.getTitle(), category.getId(), false));
        }
        setCategories(items);
    }

    /**
     * Tapping the selected category clears the selection; tapping another moves it there.
     */
    void categoryTapped(int position) {
        CategoryItem tapped = categories.get(position);
        // Read before the loop below, because the loop clears the flag on the tapped item too.
        boolean wasSelected = tapped.isSelected();
        // Clears every selected item, then selects the tapped one only if it was not selected
        // before. For example, with item 2 selected, tapping item 4 deselects 2 and selects 4.
        // Tapping item 2 instead leaves nothing selected.
        for (CategoryItem item : categories) {
            if (item.isSelected()) item.toggleSelected();
        }
        if (!wasSelected) tapped.toggleSelected();
        // The whole list is rebound, since up to two rows change their look.
        adapter.notifyDataSetChanged();
        if (listener == null) return;
        // Sends the category's ID rather than its row position, or -1 when the tap cleared the
        // selection.
        listener.categoryItemChanged(wasSelected ? -1 : tapped.getCategoryID());
    }
}
