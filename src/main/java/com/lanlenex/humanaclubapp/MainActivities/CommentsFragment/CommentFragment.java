/*
 * Shows either a list of blog comments or a list of doctor reviews in one RecyclerView.
 * newInstance stores both lists in the argument bundle, onCreate reads them back, and onCreateView
 * builds an adapter over each list that is not null. Each adapter holds the same list object the
 * fragment keeps, so setComments and setReviews refresh the rows by replacing that list's contents
 * in place and notifying the adapter. Each setter needs onCreateView to have run with its list
 * present.
 */
package com.lanlenex.humanaclubapp.MainActivities.CommentsFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity.ReviewsRecyclerViewAdapter;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.Comment;
import com.lanlenex.humanaclubapp.Networking.Models.DoctorRequest.Review;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate; each list is read back under the key it was
     * stored with.
     */
    private static final String REVIEW_LIST_EXTRA_NAME = "REVIEW_LIST_EXTRA_NAME";
    private static final String COMMENT_LIST_EXTRA_NAME = "COMMENT_LIST_EXTRA_NAME";
    private ArrayList<Comment> comments;
    private ArrayList<Review> reviews;
    private CommentRecyclerViewAdapter commentsAdapter;
    private ReviewsRecyclerViewAdapter reviewsAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CommentFragment() {
    }


    /**
     * Either list may be null; a null entry leaves that field null in onCreate, so no adapter is
     * made for it.
     */
    public static CommentFragment newInstance(ArrayList<Comment> comments, ArrayList<Review> reviews) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(REVIEW_LIST_EXTRA_NAME, reviews);
        args.putParcelableArrayList(COMMENT_LIST_EXTRA_NAME, comments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            comments = getArguments().getParcelableArrayList(COMMENT_LIST_EXTRA_NAME);
            reviews = getArguments().getParcelableArrayList(REVIEW_LIST_EXTRA_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // When both lists are non-null, the second setAdapter call replaces the first, so the
            // reviews are shown and commentsAdapter exists without being attached.
            if (comments != null)
                recyclerView.setAdapter(commentsAdapter = new CommentRecyclerViewAdapter(comments, getContext()));
            if (reviews != null)
                recyclerView.setAdapter(reviewsAdapter = new ReviewsRecyclerViewAdapter(reviews, getContext()));
        }
        return view;
    }

    /**
     * Refills the list the adapter already holds instead of swapping the reference, so the adapter
     * sees the new rows; it needs a non-null review list from newInstance and a view already
     * created.
     */
    public void setReviews(List<Review> reviews) {
        this.reviews.clear();
        this.reviews.addAll(reviews);
        reviewsAdapter.notifyDataSetChanged();
    }

    /**
     * Same in-place refresh for comments; when reviews were also given, the comments adapter is
     * not the attached one, so the visible rows do not change.
     */
    public void setComments(List<Comment> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        commentsAdapter.notifyDataSetChanged();
    }
}
