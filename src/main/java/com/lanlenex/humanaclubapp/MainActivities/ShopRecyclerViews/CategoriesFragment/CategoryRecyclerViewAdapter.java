/*
 * Shows each category item as a text label. A selected item is filled purple with white text, and
 * the others are outlined with purple text. Taps are not handled here: each row forwards its
 * position to the owning CategoryFragment, which changes the selection and refreshes this adapter.
 */
package com.lanlenex.humanaclubapp.MainActivities.ShopRecyclerViews.CategoriesFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Models.CategoryItem;
import com.lanlenex.humanaclubapp.R;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link CategoryItem}, filled when selected.
 */
public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.ViewHolder> {

    /**
     * The fragment's list, shared by reference. The selection state lives in the items themselves.
     */
    private final List<CategoryItem> mValues;
    /**
     * The owner that receives tap positions, so selection logic stays in one place.
     */
    private final CategoryFragment fragment;

    public CategoryRecyclerViewAdapter(List<CategoryItem> items, CategoryFragment fragment) {
        mValues = items;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CategoryItem item = mValues.get(position);
        holder.categoryName.setText(item.getCategoryName());
        // Background and text color both follow isSelected. They are set on every bind so a
        // recycled row drops its previous look.
        holder.categoryName.setBackgroundResource(item.isSelected() ? R.drawable.purple_rounded_background : R.drawable.purple_bordered_background);
        holder.categoryName.setTextColor(ContextCompat.getColor(holder.mView.getContext(), item.isSelected() ? R.color.white : R.color.humana_purple));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView categoryName;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            categoryName = view.findViewById(R.id.category_name);
            // The position is read at tap time, so it matches the row's current index in the
            // shared list.
            mView.setOnClickListener(v -> fragment.categoryTapped(getBindingAdapterPosition()));
        }
    }
}
