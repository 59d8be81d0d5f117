/*
 * Binds each SettingsItem to a row inflated from fragment_setting, showing its title and icon and
 * coloring the icon card. Each ViewHolder remembers the card's layout color when it is created. It
 * also installs a single click listener that forwards the bound item's ID to the
 * SettingsFragmentListener, so a tap on a recycled row reports whichever item the row currently
 * shows. The item list is kept as given, not copied.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Fragments.SettingsFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.R;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link SettingsItem}.
 */
public class SettingsRecyclerViewAdapter extends RecyclerView.Adapter<SettingsRecyclerViewAdapter.ViewHolder> {

    private final List<SettingsItem> mValues;
    private final SettingsFragmentListener listener;
    /**
     * Used only to resolve the darker card color in onBindViewHolder.
     */
    private final Context context;

    public SettingsRecyclerViewAdapter(List<SettingsItem> items, SettingsFragmentListener listener, Context context) {
        mValues = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored on the holder so that the click listener reads the item bound at tap time, not
        // the item bound when the holder was created.
        holder.mItem = mValues.get(position);
        holder.settingTitle.setText(holder.mItem.getTitle());
        holder.settingIcon.setImageResource(holder.mItem.getImageResourceID());
        // A recycled holder that once showed the darker row gets its own color back for a normal
        // row.
        if (holder.mItem.isDarkerBackground()) {
            holder.imageCardView.setCardBackgroundColor(context.getColor(R.color.humana_purple));
        } else {
            holder.imageCardView.setCardBackgroundColor(holder.cardColor);
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView settingTitle;
        public final ImageView settingIcon;

        public final CardView imageCardView;
        /**
         * Captured from the freshly inflated layout before any binding changes it, so
         * onBindViewHolder can restore the default color on normal rows.
         */
        public final ColorStateList cardColor;

        public SettingsItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            settingTitle = view.findViewById(R.id.setting_title);
            settingIcon = view.findViewById(R.id.setting_icon);
            imageCardView = view.findViewById(R.id.card_view_lay_of_settings);
            cardColor = imageCardView.getCardBackgroundColor();
            // One listener is created per holder, and it reads mItem only when the row is clicked.
            view.setOnClickListener(v -> listener.settingClicked(mItem.getSettingID()));
        }
    }
}
