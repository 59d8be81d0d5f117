/*
 * Binds each patient in the given list to a row showing the full name, a fixed
 * waiting-for-response status, and a profile image that Glide loads behind a spinning progress
 * placeholder. The list is read on every bind, so its contents at bind time decide what each row
 * shows.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments.PatientStatusList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Patient} with a pending request.
 */
public class PatientStatusRecyclerViewAdapter extends RecyclerView.Adapter<PatientStatusRecyclerViewAdapter.ViewHolder> {

    /**
     * This is the list passed in, not a copy. The owning fragment refills it and then calls
     * notifyDataSetChanged.
     */
    private final List<Patient> mValues;
    /**
     * Used for string resources, the placeholder drawable and the Glide request.
     */
    private final Context context;

    public PatientStatusRecyclerViewAdapter(List<Patient> items, Context context) {
        mValues = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_patient_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Patient patient = mValues.get(position);
        // name_placeholder is a format string that receives the first name and then the last name,
        // in that order.
        holder.patientNameTextView.setText(String.format(context.getString(R.string.name_placeholder), patient.getFirstName(), patient.getLastName()));
        holder.statusTextView.setText(R.string.waiting_for_response);

        // A new drawable is made on each bind, so each row spins its own placeholder until Glide
        // replaces it with the loaded image.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        Glide.with(context)
                .load(patient.getImageURL())
                .placeholder(circularProgressDrawable)
                .into(holder.profileImage);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the row's three views once per inflated row, so binding never searches the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final ImageView profileImage;
        private final TextView patientNameTextView;
        private final TextView statusTextView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            profileImage = view.findViewById(R.id.status_profile_image);
            patientNameTextView = view.findViewById(R.id.patient_status_user_name_text_view);
            statusTextView = view.findViewById(R.id.status_text_view);
        }
    }
}
