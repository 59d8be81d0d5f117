/*
 * Shop screen that hosts a user header, a category list and a product list as child fragments. On
 * every resume it fetches all products into productList, which is the master copy.
 * multipleProductsFetched sorts that list by the last filter chosen in FilterShopPageActivity and
 * pushes a copy to ProductFragment. Typing in the search field and tapping a category each rebuild
 * the shown list from productList, and each replaces what the other showed. A filter chosen on the
 * filter screen is only stored when it comes back; it takes effect when the next fetch returns.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.MainActivities.ShopRecyclerViews.CategoriesFragment.CategoryFragment;
import com.lanlenex.humanaclubapp.MainActivities.ShopRecyclerViews.CategoriesFragment.CategoryFragmentListener;
import com.lanlenex.humanaclubapp.MainActivities.ShopRecyclerViews.ProductFragment.ProductFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.ShopDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Product.Product;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.ShopDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ShopPageFragment extends Fragment implements ShopDatabaseListener, CategoryFragmentListener {
    /**
     * Marks the filter screen's request, so onActivityResult reads only that screen's result.
     */
    private static final int REQUEST_CODE = 300;
    private static final String TAG = "ShopPageFragment";

    private TopUserProfileFragment topUserFragment;
    private CategoryFragment categoryFragment;
    private ProductFragment productFragment;

    private EditText filterEditText;
    private CardView filterIcon;

    /**
     * Starts empty, so searching or picking a category before the first fetch shows no products.
     */
    private List<Product> productList = new ArrayList<>();

    /**
     * Null until the filter screen returns data; while it is null, fetched products stay in server
     * order.
     */
    private FilterShopPageActivity.FilterData filterData;

    public static ShopPageFragment newInstance() {
        return new ShopPageFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpFragments();
        // Replace, not add: when recreated, the children the fragment manager restored are swapped
        // for these, so none is shown twice and the categories keep their listener.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.shop_top_navigation_fragment, topUserFragment)
                .commit();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.shop_category_fragment, categoryFragment)
                .commit();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.shop_products_fragment_container, productFragment)
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume also applies a filter that has just come back from
        // FilterShopPageActivity, once the new list arrives.
        fetchProducts();
    }

    private void fetchProducts() {
        ShopDatabaseManager.getInstance(getContext()).getAllProducts(-1, this);
    }

    private void setUpFragments() {
        topUserFragment = new TopUserProfileFragment();
        categoryFragment = new CategoryFragment();
        productFragment = new ProductFragment();
        // The listener is set on the instance committed in onCreate, so category taps reach
        // categoryItemChanged.
        categoryFragment.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    private void initViews(View view) {
        filterIcon = view.findViewById(R.id.shop_filter_button);
        filterEditText = view.findViewById(R.id.filter_edit_text);
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Fewer than two characters shows everything: "a" restores the full list, and "ab"
                // starts filtering. A fresh copy is passed, so ProductFragment and productList
                // never share a list object.
                if (text.length() < 2) {
                    productFragment.setProducts(new ArrayList<>(productList));
                    return;
                }

                List<Product> filteredProducts = new ArrayList<>();
                for (Product p : productList) {
                    Log.e(TAG, "CategoryID: " + (p.getCategory() != null ? p.getCategory().getId() : null));
                    // String.contains is case-sensitive, so "Vit" matches "Vitamin C" but not
                    // "vitamin c". The search ignores the selected category.
                    if (p.getTitle().contains(text)) {
                        filteredProducts.add(p);
                    }
                }

                productFragment.setProducts(filteredProducts);
            }
        });

        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FilterShopPageActivity.class);
                // Starting the activity from the fragment sends its result back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // The result code is not checked. A return with no intent, such as backing out without
            // a result, keeps the previous filter.
            if (data == null) return;

            // Filter Data
            Bundle b = data.getExtras();
            // Expects DATA_SER_KEY to hold a FilterData; the stored value is cast directly.
            resultTakenFromFilter((FilterShopPageActivity.FilterData) b.getSerializable(FilterShopPageActivity.DATA_SER_KEY));
        }
    }

    private void resultTakenFromFilter(FilterShopPageActivity.FilterData filterData) {
        Log.e(TAG, "FilterData: " + filterData);
        Log.e(TAG, "ProductList: " + productList);
        // The new filter is only stored here; the list is re-sorted when multipleProductsFetched
        // next runs.
        this.filterData = filterData;
    }

    @Override
    public void multipleProductsFetched(List<Product> productList) {
        if (productList == null) {
            Log.e(TAG, "Product list was null");
            return;
        }

        // A copy is taken, so the sorts below never change the list the manager passed in.
        this.productList = new ArrayList<>(productList);
        Log.e(TAG, "Products: " + productList);


        // List.sort is only available from API 24 (N). On older devices the products keep the
        // order the server sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sortAccordingToFilter();
        }

        productFragment.setProducts(new ArrayList<>(this.productList));
    }

    private void sortAccordingToFilter() {
        if (filterData == null) return;

        // List.sort is stable, so the price sort below keeps name order among equal prices. For
        // example, A 5, B 3 and C 5, both ascending, end up as B, A, C.
        productList.sort(new Comparator<Product>() {
            @Override
            public int compare(Product product, Product product2) {
                if (filterData.isNameAscending())
                    return product.getTitle().compareTo(product2.getTitle());

                return product.getTitle().compareTo(product2.getTitle()) * -1;
            }
        });

        productList.sort(new Comparator<Product>() {
            @Override
            public int compare(Product product, Product product2) {
                if (filterData.isPriceAscending())
                    return product.getPrice().compareTo(product2.getPrice());

                return product.getPrice().compareTo(product2.getPrice()) * -1;
            }
        });

        // Popularity, when chosen, sets the order last: position 1 is the most popular.
        if (filterData.isPopularitySelected()) {
            // Each popular index must be a decimal integer string for Integer.parseInt, and the
            // sort is ascending by that number.
            productList.sort((product, product2) -> Integer.compare(Integer.parseInt(product.getPopularIndex()),
                    Integer.parseInt(product2.getPopularIndex())));
        }
    }

    @Override
    public void categoryItemChanged(int position) {
        List<Product> sortedProducts = new ArrayList<>();
        for (Product p : productList) {
            Log.e(TAG, "CategoryID: " + (p.getCategory() != null ? p.getCategory().getId() : null));
            // A negative position keeps every product. Otherwise, the category id is compared with
            // the position itself: position 3 keeps products with category id 3, plus any product
            // with no category.
            if (p.getCategory() == null || p.getCategory().getId() == position || position < 0) {
                sortedProducts.add(p);
            }
        }

        productFragment.setProducts(sortedProducts);
    }
}
