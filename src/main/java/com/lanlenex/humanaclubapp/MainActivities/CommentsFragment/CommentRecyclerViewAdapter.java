/*
 * Binds Comment items to rows that show the author's full name, the comment text and the author's
 * picture. The adapter keeps the list it is given by reference, so the owner of that list changes
 * it and calls notifyDataSetChanged to refresh. Each bind sets every view of the recycled holder:
 * rows with an author format the name and start a Glide image load behind a spinning placeholder,
 * and rows without one clear the name and the image.
 */
package com.lanlenex.humanaclubapp.MainActivities.CommentsFragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.Models.Blog.Comment;
import com.lanlenex.humanaclubapp.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Comment}.
 */
public class CommentRecyclerViewAdapter extends RecyclerView.Adapter<CommentRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "CommentRecyclerViewAdapter";

    /**
     * The caller's list itself, not a copy; its size is the row count.
     */
    private final List<Comment> mValues;
    /**
     * Used for the name format string, the placeholder drawable and the Glide requests.
     */
    private final Context context;

    public CommentRecyclerViewAdapter(List<Comment> items, Context context) {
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
        // A row whose comment or author is null shows its text, if any, with no name or picture,
        // so a recycled holder keeps nothing an earlier item put in its views.
        if (holder.mItem == null || holder.mItem.getAuthor() == null) {
            holder.commentAuthorText.setText(null);
            holder.commentText.setText(holder.mItem == null ? null : holder.mItem.getComment());
            Glide.with(context).clear(holder.profileImage);
            return;
        }
        String authorName = holder.mItem.getAuthor().getFirstName();
        String authorLastName = holder.mItem.getAuthor().getLastName();
        // The name_placeholder string takes the first name and then the last name, the same order
        // DoctorInfoActivity uses for doctors.
        holder.commentAuthorText.setText(String.format(context.getString(R.string.name_placeholder), authorName, authorLastName));
        holder.commentText.setText(holder.mItem.getComment());
        // A new spinner for each bind, with a 5 px stroke and a 30 px radius, started so it
        // animates until Glide puts the loaded image in its place.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();
        Log.e(TAG, "Image URL: " + holder.mItem.getAuthor().getImage());
        // A new load into the same ImageView replaces any pending request from the holder's
        // earlier item, so a late image cannot land on a reused row.
        Glide.with(context)
                .load(holder.mItem.getAuthor().getImage())
                .placeholder(circularProgressDrawable)
                .into(holder.profileImage);
    }

    @Override
    public int getItemCount() {
        Log.e("Size", "Size : " + mValues.size());
        // Read each time RecyclerView asks, so the count follows any change made to the shared
        // list.
        return mValues.size();
    }

    /**
     * Looks up its views once at creation, so binds avoid repeated findViewById calls; mItem is
     * the comment last bound to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private final ImageView profileImage;
        private final TextView commentAuthorText;
        private final TextView commentText;
        public Comment mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            profileImage = view.findViewById(R.id.comment_profile_picture);
            commentAuthorText = view.findViewById(R.id.comment_author);
            commentText = view.findViewById(R.id.comment_text);
        }

    }
}
