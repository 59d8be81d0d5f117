/*
 * Detail screen for either a blog post or a plain item, built from an InfoModel passed in the
 * arguments bundle. onCreate reads the model, and onViewCreated finds the views, wires the clicks
 * and fills in the title, description and image, in that order. For blogs only, a like button and
 * a comment panel are shown. Like and comment requests go through BlogDatabaseManager, with this
 * fragment as the callback. blogLiked restyles the like button from the server's answer, and
 * commentWasLeftSuccessfully hands the new comment list to the InfoFragmentListener that the host
 * registered.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.BodyModels.Blog.AddCommentBody;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Blog.LikeBlogBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.BlogFetchListener;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.Blog;
import com.lanlenex.humanaclubapp.Networking.Models.Blog.Comment;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.BlogDatabaseManager;
import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.StringUtility;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class InfoFragment extends Fragment implements BlogFetchListener {
    private static final String TAG = "InfoFragment";
    /**
     * Key under which newInstance stores the model and onCreate reads it back.
     */
    public static String INFO_MODEL_NAME = "INFO_MODEL_NAME";

    private ImageView infoImage;
    private TextView title;
    private TextView description;
    private LinearLayout buttonsLay;

    private ConstraintLayout commentTextFieldLay;
    private AppCompatEditText commentEditText;
    private AppCompatImageView sendCommentButton;

    private TextView addCommentTextView;
    private TextView likeBlogTextView;

    private CardView likeButton;
    private CardView commentButton;

    /**
     * Tracks whether the comment panel is open. It is flipped only by the comment button's click
     * handler, so the flag and the button styling change together.
     */
    private boolean isCommentTextFieldShown = false;

    private InfoModel infoModel;

    public static InfoFragment newInstance(InfoModel infoModel) {
        InfoFragment fragment = new InfoFragment();
        Bundle b = new Bundle();
        // The model is stored as Serializable, so when the bundle is written out, its Blog must be
        // serializable too.
        b.putSerializable(INFO_MODEL_NAME, infoModel);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, infoModel stays null, and setUpViews needs it as soon as the view is
        // created.
        if (getArguments() != null) {
            infoModel = (InfoModel) getArguments().getSerializable(INFO_MODEL_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpViews(view);
        addGestureRecognizers();
        fillUpFields();

    }

    private void addGestureRecognizers() {
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a blog can be liked
                if (infoModel.getBlog() == null || getContext() == null) return;

                likeBlog();
            }
        });

        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state. For example, tapping once opens the panel, and tapping
                // again closes it.
                isCommentTextFieldShown = !isCommentTextFieldShown;

                // To Show the Edit Text Field
                if (isCommentTextFieldShown) {
                    commentTextFieldLay.setVisibility(View.VISIBLE);
                    makeCommentButtonInTextFieldIsShownDesign();
                } else {
                    // To Hide Edit Text
                    commentTextFieldLay.setVisibility(View.GONE);
                    makeCommentButtonInTextFieldIsHiddenDesign();
                }
            }
        });

        sendCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send button does nothing on a non-blog item or once the fragment has left
                // its context.
                if (infoModel.getBlog() == null || getContext() == null)  return;

                leaveComment();
            }
        });
    }

    private void leaveComment() {
        // Checks
        if (getActivity() == null || commentEditText.getText() == null) return;

        String msg = commentEditText.getText().toString();
        // A message that is only whitespace, such as "   ", trims to length 0 and is not sent.
        if (msg.trim().length() == 0) return;

        // Hiding the Keyboard
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed before the panel collapses, using the edit text's window token.
        inputManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);

        // Goes through the same click handler rather than hiding the panel directly, so
        // isCommentTextFieldShown and the button style stay in step. The panel is open while
        // typing, so this closes it.
        commentButton.callOnClick();

        // The reply comes back in commentWasLeftSuccessfully, which passes the list to the host's
        // listener. The host must call setFragmentListener before a comment can be sent.
        BlogDatabaseManager.getInstance(getContext()).addComment(new AddCommentBody(
                infoModel.getBlog().getId(),
                msg
        ), this);
    }

    private void likeBlog() {
        // Only the request is sent here. The button keeps its current style until blogLiked
        // receives the server's state.
        BlogDatabaseManager.getInstance(getContext()).likeBlog(new LikeBlogBody(
                infoModel.getBlog().getId()
        ), this);
    }

    private void fillUpFields() {
        title.setText(infoModel.getTitle());
        // The description is passed through StringUtility.trimHTML before it is shown.
        description.setText(
                StringUtility.trimHTML(
                        infoModel.getDescription()
                )
        );

        // Glide
        CircularProgressDrawable placeHolderDrawable = new CircularProgressDrawable(requireContext());
        placeHolderDrawable.setStrokeWidth(5);
        placeHolderDrawable.setCenterRadius(30);
        placeHolderDrawable.start();

        Glide.with(this)
                .load(infoModel.getImageURL())
                .placeholder(placeHolderDrawable)
                .into(infoImage);
    }

    private void setUpViews(View view) {
        infoImage = view.findViewById(R.id.info_image);
        title = view.findViewById(R.id.info_title);
        description = view.findViewById(R.id.info_description);
        buttonsLay = view.findViewById(R.id.buttons_lay);

        commentTextFieldLay = view.findViewById(R.id.comment_text_field_lay);
        addCommentTextView = view.findViewById(R.id.show_leave_comment_text_view);
        likeBlogTextView = view.findViewById(R.id.like_blog_text_view);
        commentEditText = view.findViewById(R.id.send_comment_edit_text);
        sendCommentButton = view.findViewById(R.id.leave_comment_button);
        likeButton = view.findViewById(R.id.like_button_lay);
        commentButton = view.findViewById(R.id.add_comment_button_lay);

        // The like and comment row exists only for blogs. Its starting like style comes from the
        // liked flag on the Blog that was passed in.
        if (infoModel.isBlog()) {
            buttonsLay.setVisibility(View.VISIBLE);
            if (infoModel.getBlog().isLiked()) {
                makeLikeButtonInLikedDesign();
            } else {
                makeLikeButtonInNotLikedDesign();
            }
        } else {
            buttonsLay.setVisibility(View.GONE);
        }
    }

    private void makeLikeButtonInLikedDesign() {
        // Each of these style helpers reads colours through getContext(), so it may only run while
        // the fragment is attached.
        likeButton.setCardBackgroundColor(getContext().getColor(R.color.teal_700));
        likeButton.setAlpha(0.8f);
        likeBlogTextView.setTextColor(getContext().getColor(R.color.white));
    }

    private void makeLikeButtonInNotLikedDesign() {
        likeButton.setCardBackgroundColor(getContext().getColor(R.color.white));
        likeButton.setAlpha(1f);
        likeBlogTextView.setTextColor(getContext().getColor(R.color.black));
    }

    private void makeCommentButtonInTextFieldIsShownDesign() {
        commentButton.setCardBackgroundColor(getContext().getColor(R.color.blog_gray));
        commentButton.setAlpha(0.8f);
        addCommentTextView.setTextColor(getContext().getColor(R.color.white));
    }

    private void makeCommentButtonInTextFieldIsHiddenDesign() {
        commentButton.setCardBackgroundColor(getContext().getColor(R.color.white));
        commentButton.setAlpha(1f);
        addCommentTextView.setTextColor(getContext().getColor(R.color.black));
    }


    /**
     * Listener Callbacks
     */

    @Override
    public void blogLiked(Blog b) {
        Log.e(TAG, "Blog was Liked: " + b);
        // The button style follows the server's returned liked state, not a local toggle. A reply
        // that arrives after the user has left the screen finds no context and is dropped.
        if (b == null || getContext() == null) return;

        if (b.isLiked()) {
            makeLikeButtonInLikedDesign();
        } else {
            makeLikeButtonInNotLikedDesign();
        }
    }

    @Override
    public void commentWasLeftSuccessfully(List<Comment> commentList) {
        if (commentList == null) return;

        // The non-null list goes to the listener registered with setFragmentListener.
        listener.commentsWereChanged(commentList);
    }

    private InfoFragmentListener listener;

    public void setFragmentListener(InfoFragmentListener listener) {
        this.listener = listener;
    }


    /**
     * Bundles what the screen displays. The text-only constructor leaves blog null and isBlog
     * false. The Blog constructor copies the Blog's image URL and its Georgian title and
     * description, and keeps the Blog for likes and comments.
     */
    public static class InfoModel implements Serializable {
        private final String imageURL;
        private final String title;
        private final String description;
        private final Blog blog;
        private final boolean isBlog;

        public InfoModel(String imageURL, String title, String description) {
            this.imageURL = imageURL;
            this.title = title;
            this.blog = null;
            this.description = description;
            this.isBlog = false;
        }

        public InfoModel(Blog b) {
            this.imageURL = b.getImageURL();
            this.title = b.getGeorgianTitle();
            this.description = b.getGeorgianDescription();
            this.blog = b;
            this.isBlog = true;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public Blog getBlog() {
            return blog;
        }

        public boolean isBlog() {
            return isBlog;
        }
    }
}
