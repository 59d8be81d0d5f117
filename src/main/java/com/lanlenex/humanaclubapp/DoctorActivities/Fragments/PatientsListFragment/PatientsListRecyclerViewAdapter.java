/*
 * Binds each patient to a row with the full name, a Glide-loaded profile image behind a spinning
 * placeholder, and two buttons. Each view holder remembers the patient it last showed in mItem.
 * Its button listeners are set once when the holder is created and pass mItem to the listener at
 * tap time. The callback therefore gets the row's current patient even after the holder is
 * recycled.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments.PatientsListFragment;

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
 * {@link RecyclerView.Adapter} that can display a {@link Patient}.
 */
public class PatientsListRecyclerViewAdapter extends RecyclerView.Adapter<PatientsListRecyclerViewAdapter.ViewHolder> {

    /**
     * This is the fragment's own list, read again at each bind.
     */
    private final List<Patient> mValues;
    private final Context context;
    /**
     * This is the owning fragment, which receives both button taps.
     */
    private final PatientsListRecyclerViewAdapterListener listener;

    public PatientsListRecyclerViewAdapter(List<Patient> items, Context context, PatientsListRecyclerViewAdapterListener listener) {
        mValues = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_patient, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mItem must be set on every bind, because the click lambdas read it when tapped, not when
        // they were created.
        holder.mItem = mValues.get(position);
        // name_placeholder receives the first name and then the last name.
        holder.patientNameTextView.setText(String.format(context.getString(R.string.name_placeholder), holder.mItem.getFirstName(), holder.mItem.getLastName()));

        // A fresh drawable per bind gives each row its own spinning placeholder until Glide shows
        // the image.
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
        /**
         * Null until the holder's first bind.
         */
        public Patient mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            profileImage = view.findViewById(R.id.profile_image_view);
            patientNameTextView = view.findViewById(R.id.patient_name_text_view);
            // The buttons are wired once per holder rather than on each bind. The lambdas look up
            // mItem only at tap time.
            view.findViewById(R.id.patient_prescriptions_button).setOnClickListener(v -> listener.prescriptionsTapped(mItem));
            view.findViewById(R.id.start_chat_button).setOnClickListener(v -> listener.chatTapped(mItem));
        }
    }
}
