/*
 * Shows a list of blogs plus, when a position is set, one extra leave-comment row placed in the
 * list. The field addCommentViewPosition controls both the item count and which position gets the
 * comment view type, and blog rows at or after that position read the blog one index earlier.
 * Clicks on the card, like button and add-comment button go to the BlogListFragmentInterface, and
 * the comment row's send button passes the trimmed text. The owner must call
 * setLeaveCommentPosition before notifying the RecyclerView of an insert or removal, so the
 * reported counts match.
 */
package com.lanlenex.humanaclubapp.MainActivities.RecyclerViewFragments.BlogFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.Models.Blog.Blog;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Blog} and makes a call to the
 * specified {@link BlogListFragmentInterface}.
 */
public class BlogRecyclerViewAdapter extends RecyclerView.Adapter {

    private final List<Blog> mValues;
    private final BlogListFragmentInterface listener;
    private final Context context;
    private final boolean shouldHideSecondaryViews;
    private final int BLOG_VIEW_TYPE = 100;
    private final int LEAVE_COMMENT_VIEW_TYPE = 200;
    /**
     * Adapter position of the leave-comment row, or null when no such row is shown. Example: with
     * 3 blogs and a value of 2 there are 4 items: blogs 0 and 1 at positions 0 and 1, the comment
     * row at 2, and blog 2 at position 3.
     */
    private Integer addCommentViewPosition;

    public BlogRecyclerViewAdapter(List<Blog> items, Integer position, BlogListFragmentInterface listener, Context context, boolean shouldHideSecondaryViews) {
        mValues = items;
        addCommentViewPosition = position;
        this.listener = listener;
        this.context = context;
        this.shouldHideSecondaryViews = shouldHideSecondaryViews;
    }

    @Override
    public int getItemViewType(int position) {
        // The null check comes first because comparing a null Integer with an int unboxes it and
        // would throw a NullPointerException.
        if (addCommentViewPosition != null) {
            if (addCommentViewPosition == position) {
                return LEAVE_COMMENT_VIEW_TYPE;
            }
        }
        return BLOG_VIEW_TYPE;
    }

    public void setLeaveCommentPosition(Integer position) {
        addCommentViewPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Any type other than the blog type gets the comment layout, so only these two types are
        // expected.
        if (viewType == BLOG_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_blog, parent, false);
            return new BlogViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_add_comment, parent, false);
            return new LeaveCommentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Uses the same view type that onCreateViewHolder received, so each cast matches the
        // holder it built.
        if (getItemViewType(position) == BLOG_VIEW_TYPE) {
            handleBlogFragment((BlogViewHolder) holder, position);
        } else {
            handleAddCommentFragment((LeaveCommentViewHolder) holder, position);
        }
    }

    private void handleAddCommentFragment(final LeaveCommentViewHolder holder, final int position) {
        holder.addCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured when the row was bound, and it is not updated if rows
                // move without a rebind.
                String commentContent = holder.addCommentEditText.getText().toString().trim();
                listener.leaveCommentClicked(position, commentContent);
            }
        });
    }

    private void handleBlogFragment(final BlogViewHolder holder, final int adapterPosition) {
        int position = adapterPosition;
        // Maps the adapter position to a list index. With the comment row at 2, position 3 reads
        // blog 2 and position 1 reads blog 1. The comment row itself never reaches here because
        // its view type differs.
        if (addCommentViewPosition != null) {
            if (addCommentViewPosition <= adapterPosition) {
                position = adapterPosition - 1;
            }
        }
        Blog blog = mValues.get(position);
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        Glide.with(context).load(blog.getImageURL())
                .placeholder(circularProgressDrawable)
                .into(holder.blogImage);
        // viewClicked receives the adapter position, not the list index, together with the blog
        // itself.
        holder.mView.setOnClickListener((v) -> listener.viewClicked(adapterPosition, blog));
        holder.blogTitle.setText(blog.getGeorgianTitle());
        holder.blogText.setText(StringUtility.trimHTML(blog.getGeorgianDescription()));

        // Views are hidden but never shown again here. Because the flag is final, every bind of
        // this adapter treats holders the same way.
        if (shouldHideSecondaryViews) {
            holder.addCommentButton.setVisibility(View.GONE);
            holder.likeButton.setVisibility(View.GONE);
            holder.secondaryLinearLayout.setVisibility(View.GONE);
        }


        // The like style is applied on every bind, so a recycled holder does not keep the previous
        // blog's look.
        if (blog.isLiked()) {
            makeLikeButtonInLikedDesign(holder.likeButton, holder.likeTextView);
        } else {
            makeLikeButtonInNotLikedDesign(holder.likeButton, holder.likeTextView);
        }
    }

    private void makeLikeButtonInLikedDesign(CardView likeButton, TextView likeTextView) {
        likeButton.setCardBackgroundColor(context.getColor(R.color.blog_gray));
        likeButton.setAlpha(0.8f);
        likeTextView.setTextColor(context.getColor(R.color.white));
    }

    private void makeLikeButtonInNotLikedDesign(CardView likeButton, TextView likeTextView) {
        likeButton.setCardBackgroundColor(context.getColor(R.color.white));
        likeButton.setAlpha(1f);
        likeTextView.setTextColor(context.getColor(R.color.black));
    }

    @Override
    public int getItemCount() {
        // Adds one item while the comment row is open.
        return addCommentViewPosition == null ? mValues.size() : mValues.size() + 1;
    }

    public class BlogViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView blogImage;
        public final TextView blogText;
        public final TextView blogTitle;
        public final LinearLayout secondaryLinearLayout;
        public final TextView likeTextView;
        public final CardView addCommentButton;
        public final CardView likeButton;

        public BlogViewHolder(View view) {
            super(view);
            mView = view;
            blogImage = view.findViewById(R.id.blog_image);
            blogText = view.findViewById(R.id.blog_description);
            blogTitle = view.findViewById(R.id.blog_title);
            secondaryLinearLayout = view.findViewById(R.id.buttons_lay);
            likeTextView = view.findViewById(R.id.like_text_view);
            addCommentButton = view.findViewById(R.id.add_comment_button_lay);
            likeButton = view.findViewById(R.id.like_button_lay);

            // The listeners are set once per holder and read getBindingAdapterPosition when
            // clicked, so they report the current position. This is RecyclerView.NO_POSITION (-1)
            // if the holder is no longer bound.
            addCommentButton.setOnClickListener((v) -> listener.addCommentButtonClicked(getBindingAdapterPosition()));
            likeButton.setOnClickListener((v) -> listener.likeClicked(getBindingAdapterPosition()));
        }
    }

    /**
     * Holds the comment input and its send image. The click listener is attached at bind time, not
     * here.
     */
    public class LeaveCommentViewHolder extends RecyclerView.ViewHolder {
        public final ImageView addCommentButton;
        public final EditText addCommentEditText;

        public LeaveCommentViewHolder(View view) {
            super(view);
            addCommentButton = view.findViewById(R.id.should_add_comment_image);
            addCommentEditText = view.findViewById(R.id.add_comment_edit_text);

        }
    }
}
