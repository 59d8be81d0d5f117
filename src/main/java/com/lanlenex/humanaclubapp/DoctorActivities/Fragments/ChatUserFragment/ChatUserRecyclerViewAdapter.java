/*
 * Binds each patient to a row showing the full name and profile photo, and reports row taps to a
 * listener. The list it draws is the caller's own list held by reference, so the caller changes
 * that list and calls notifyDataSetChanged to refresh. Each view holder keeps the patient it was
 * bound to last, and its click handler passes that patient on.
 */
package com.lanlenex.humanaclubapp.DoctorActivities.Fragments.ChatUserFragment;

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
public class ChatUserRecyclerViewAdapter extends RecyclerView.Adapter<ChatUserRecyclerViewAdapter.ViewHolder> {

    /**
     * Shared with the owning fragment and not copied here, so its size and contents follow the
     * fragment's changes.
     */
    private final List<Patient> mValues;
    private final ChatUserRecyclerViewAdapterListener listener;
    private final Context context;


    public ChatUserRecyclerViewAdapter(List<Patient> items, ChatUserRecyclerViewAdapterListener listener, Context context) {
        mValues = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_chat_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.patient = mValues.get(position);

        // The name comes from the name_placeholder format string, filled with the first name and
        // then the last name.
        holder.chatUserProfileName.setText(String.format(context.getString(R.string.name_placeholder), mValues.get(position).getFirstName(), mValues.get(position).getLastName()));
        // A new spinner is made for each bind and shown until Glide finishes loading the patient's
        // image URL. Glide replaces any earlier request on the same recycled ImageView, so an old
        // photo does not land on the new row.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        Glide.with(context)
                .load(mValues.get(position).getImageURL())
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
        private final TextView chatUserProfileName;
        private final TextView lastMessageText;
        public Patient patient;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            profileImage = view.findViewById(R.id.chat_user_profile_image);
            chatUserProfileName = view.findViewById(R.id.chat_user_profile_name);
            lastMessageText = view.findViewById(R.id.last_message_text_view);

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that has not been bound yet has no patient, so its taps are
                    // ignored.
                    if (patient == null) {
                        return;
                    }
                    listener.patientTapped(patient);
                }
            });

        }

    }
}
