package com.lanlenex.humanaclubapp.MainActivities.ShopRecyclerViews.CategoriesFragment;

/**
 * Reports the newly chosen category by its ID, or -1 when the chosen one was tapped again and
 * none is selected.
 */
public interface CategoryFragmentListener {
    /**
     * The argument is a category ID or -1, whatever its name says.
     */
    void categoryItemChanged(int position);
}
