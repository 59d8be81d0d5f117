package com.lanlenex.humanaclubapp.CommonActivities.Fragments.DoctorRequestsFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.lanlenex.humanaclubapp.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Binds each Doctor in a shared list to a row showing the doctor's photo, name and rating, with
 * accept and decline buttons. Row views are created once per ViewHolder and reused.
 * onBindViewHolder stores the current Doctor in the holder, so the click handlers, set up once in
 * the constructor, report whichever doctor the row shows at tap time to the
 * DoctorRequestAdapterListener.
 */
public class DoctorRequestRecyclerViewAdapter extends RecyclerView.Adapter<DoctorRequestRecyclerViewAdapter.ViewHolder> {

    /**
     * This is the caller's own list, not a copy, so any change the caller makes must be followed
     * by a notify call before the rows update.
     */
    private final List<Doctor> mValues;
    private final DoctorRequestAdapterListener listener;
    private final Context context;

    public DoctorRequestRecyclerViewAdapter(List<Doctor> items, Context context, DoctorRequestAdapterListener listener) {
        mValues = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_doctor_request, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);

        // The name_placeholder string resource is used as a format pattern, with the first name
        // and the last name as its arguments.
        holder.doctorName.setText(String.format(context.getString(R.string.name_placeholder), holder.mItem.getFirstName(), holder.mItem.getLastName()));
        // The rating is shown with two decimals, so 4.5 becomes "4.50". No Locale is given, so the
        // device's default locale picks the decimal separator.
        holder.doctorRating.setText(String.format("%.2f", holder.mItem.getRating()));

        // A new spinning drawable fills the image view until Glide finishes loading the image URL.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        Glide.with(context).load(holder.mItem.getImageURL())
                .placeholder(circularProgressDrawable).into(holder.doctorImage);

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * The class is non-static so its click handlers can reach the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final ImageView doctorImage;
        private final TextView doctorName;
        private final TextView doctorRating;
        private final AppCompatButton declineButton;
        private final AppCompatButton acceptButton;

        public Doctor mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            doctorImage = view.findViewById(R.id.doctor_image);
            doctorName = view.findViewById(R.id.doctor_name_text_view);
            doctorRating = view.findViewById(R.id.doctor_rating_text_view);
            declineButton = view.findViewById(R.id.decline_request_button);
            acceptButton = view.findViewById(R.id.accept_request_button);

            declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.doctorRequestWasDeclined(mItem);
                }
            });

            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.doctorRequestWasAccepted(mItem);
                }
            });
        }
    }
}
