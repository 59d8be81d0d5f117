/*
 * Binds a list of patients to rows that show a formatted name and a profile image loaded with
 * Glide, using a spinning progress drawable as the placeholder. Each row's add button passes that
 * row's current patient to the SearchPatientAdapterListener given at construction. The list is
 * stored by reference, not copied, so getItemCount reflects whatever the caller's list holds.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Patient}.
 */
public class SearchPatientListRecyclerViewAdapter extends RecyclerView.Adapter<SearchPatientListRecyclerViewAdapter.ViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size() on it.
     */
    private final List<Patient> mValues;
    private final Context context;
    private final SearchPatientAdapterListener listener;

    public SearchPatientListRecyclerViewAdapter(
            List<Patient> items, Context context, SearchPatientAdapterListener listener) {
        mValues = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_patient_searched, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reset on every bind, so a recycled holder's click listener, created only once, sends the
        // patient now shown, not the one from its first bind.
        holder.mItem = mValues.get(position);

        // The name_placeholder string is used as a format string with two arguments, first name
        // then last name.
        holder.patientNameTextView.setText(String.format(context.getResources().getString(R.string.name_placeholder), holder.mItem.getFirstName(), holder.mItem.getLastName()));

        // A new drawable is made and started on each bind so the spinner animates while Glide
        // loads the image.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        Glide.with(context)
                .load(holder.mItem.getImageURL())
                .placeholder(circularProgressDrawable)
                .into(holder.profileImage);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        private final ImageView profileImage;
        private final TextView patientNameTextView;
        private final CardView addPatientButton;

        public Patient mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            profileImage = view.findViewById(R.id.searched_patient_profile_image);
            patientNameTextView = view.findViewById(R.id.patient_searched_user_name_text_view);
            addPatientButton = view.findViewById(R.id.add_patient_button);

            // The listener reads mItem at click time rather than capturing it here, because no
            // patient is bound yet when the holder is constructed.
            addPatientButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.patientShouldBeAdded(mItem);
                }
            });
        }
    }
}
