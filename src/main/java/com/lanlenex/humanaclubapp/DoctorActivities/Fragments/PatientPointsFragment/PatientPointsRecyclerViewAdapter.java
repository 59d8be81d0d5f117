/*
 * Draws one row per bonus point entry with its time, date and coin count, and shows either the
 * user who earned it or a fixed label with the app logo. Entries flagged as payment percent show
 * the user's full name in black and the user's photo loaded by Glide. Other entries use a purple
 * name, one of two fixed labels chosen by getIsSentFromHumana, and the bundled logo. The entry
 * list is the fragment's own list held by reference, so the fragment refreshes rows by changing it
 * and notifying this adapter.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments.PatientPointsFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.Models.BonusPoints.BonusPointsResponse;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link BonusPointsResponse}.
 */
public class PatientPointsRecyclerViewAdapter extends RecyclerView.Adapter<PatientPointsRecyclerViewAdapter.ViewHolder> {

    private final List<BonusPointsResponse> mValues;
    private final Context context;


    public PatientPointsRecyclerViewAdapter(ArrayList<BonusPointsResponse> items, Context context) {
        mValues = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_patient_points, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BonusPointsResponse bonusPointsItem = mValues.get(position);

        // Hour and date are both derived by StringUtility from the same createdAt string, so the
        // two cells describe one moment.
        holder.pointsHourTextView.setText(StringUtility.getHourFromString(bonusPointsItem.getCreatedAt(), context));
        holder.pointsDateTextView.setText(StringUtility.getDateFromString(bonusPointsItem.getCreatedAt(), context));
        // The coin count is shown with a fixed text suffix rather than a string resource.
        holder.pointsTextView.setText(bonusPointsItem.getCoins() + " ქულა");
        // Both branches set the name text, its color and the image, so a recycled row does not
        // keep values from its previous entry.
        if (bonusPointsItem.isPaymentPercent()) {
            holder.pointsName.setTextColor(context.getResources().getColor(R.color.black));
            setUpForUserEarnedBonus(holder, bonusPointsItem);
        } else {
            holder.pointsName.setTextColor(context.getResources().getColor(R.color.humana_purple));
            if (bonusPointsItem.getIsSentFromHumana()) {
                holder.pointsName.setText("ჰუმანასგან დარიცხული");
            } else {
                holder.pointsName.setText("განაღდებული");
            }
            // A photo still loading for the row's earlier item would otherwise replace the logo.
            Glide.with(context).clear(holder.pointsProfileImage);
            holder.pointsProfileImage.setImageResource(R.drawable.humana_logo);
        }
    }

    /**
     * Requires getUser() to be non-null for payment percent entries, since both the name and the
     * image URL are read from it.
     */
    private void setUpForUserEarnedBonus(@NonNull ViewHolder holder, BonusPointsResponse bonusPointsItem) {
        holder.pointsName.setText(bonusPointsItem.getUser().getFullName());
        // A spinner made for each bind stays in the ImageView until Glide delivers the user's
        // photo.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        Glide.with(context)
                .load(bonusPointsItem.getUser().getImageURL())
                .placeholder(circularProgressDrawable)
                .into(holder.pointsProfileImage);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final TextView pointsTextView;
        private final TextView pointsDateTextView;
        private final TextView pointsName;
        private final TextView pointsHourTextView;
        private final ImageView pointsProfileImage;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            pointsName = view.findViewById(R.id.points_profile_name);
            pointsTextView = view.findViewById(R.id.points_card_points);
            pointsHourTextView = view.findViewById(R.id.points_hour);
            pointsDateTextView = view.findViewById(R.id.points_date_text_view);
            pointsProfileImage = view.findViewById(R.id.points_profile_image);
        }

    }
}
