/*
 * Adapts a list of Review objects to rows inflated from fragment_comment. Each bind writes the
 * reviewer's first and last name through the name_placeholder string and the review body. It then
 * loads the reviewer's image URL with Glide, showing a spinning progress drawable until the image
 * arrives.
 */
package com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.Review;
import com.lanlenex.humanaclubapp.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Review}.
 */
public class ReviewsRecyclerViewAdapter extends RecyclerView.Adapter<ReviewsRecyclerViewAdapter.ViewHolder> {

    /**
     * Keeps the caller's list by reference, so changes the owner makes to it appear after the
     * owner calls a notify method.
     */
    private final List<Review> mValues;
    private final Context context;

    public ReviewsRecyclerViewAdapter(List<Review> items, Context context) {
        mValues = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        String name = holder.mItem.getReviewUser().getName();
        String lastName = holder.mItem.getReviewUser().getLastName();
        // name_placeholder is used as a format string with two arguments, first name then last
        // name.
        holder.commentAuthorText.setText(String.format(context.getString(R.string.name_placeholder), name, lastName));
        holder.commentText.setText(holder.mItem.getBody());

        // Create a circular progress drawable
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        // A new spinner is built for each bind with a 5-pixel stroke and a 30-pixel radius. Glide
        // shows it as the placeholder until the profile picture replaces it.
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        // Load the reviewer's profile picture, showing the progress drawable while it loads
        Glide.with(context)
                .load(holder.mItem.getReviewUser().getImageURL())
                .placeholder(circularProgressDrawable)
                .into(holder.profileImage);

    }

    @Override
    public int getItemCount() {
        Log.e("Size","Size : " + mValues.size());
        return mValues.size();
    }

     /**
      * Looks up the image view and the two text views once per inflated row, so rebinding a
      * recycled row needs no findViewById. mItem holds the review that was bound last.
      */
     public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final ImageView profileImage;
        private final TextView commentAuthorText;
        private final TextView commentText;
        public Review mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            profileImage = view.findViewById(R.id.comment_profile_picture);
            commentAuthorText = view.findViewById(R.id.comment_author);
            commentText = view.findViewById(R.id.comment_text);
        }
     }
}
