/*
 * Renders chat messages as one of four row kinds: text or image, each either incoming or outgoing.
 * getItemViewType chooses the kind from isOutgoing(currentUserID) and whether getImageURLs is
 * null. onCreateViewHolder inflates the matching layout and holder for that kind. onBindViewHolder
 * works out the kind again and hands off to a fill method per kind. Image rows take their picture
 * from getFirstImageURL and load it with Glide behind a progress spinner.
 */
package com.lanlenex.humanaclubapp.MainActivities.MessageListFragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.lanlenex.humanaclubapp.Networking.Models.Chat.Message;
import com.lanlenex.humanaclubapp.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Message}.
 */
public class MessageRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Shared by reference with the owning fragment, which fills it and then calls
     * notifyDataSetChanged.
     */
    private final List<Message> mValues;
    private final Context context;
    private final int currentUserID;

    /**
     * Only the four values being distinct matters; RecyclerView keeps a separate pool of recycled
     * holders for each view type.
     */
    private static final int INCOMING_MESSAGE_VIEW_TYPE = 100;
    private static final int OUTGOING_MESSAGE_VIEW_TYPE = 200;
    private static final int INCOMING_IMAGE_VIEW_TYPE = 300;
    private static final int OUTGOING_IMAGE_VIEW_TYPE = 400;

    private static final String TAG = "MessageRecyclerAdapter";

    public MessageRecyclerViewAdapter(List<Message> items, Context context, int currentUserID) {
        mValues = items;
        this.context = context;
        this.currentUserID = currentUserID;
    }

    @Override
    public int getItemViewType(int position) {
        // These log lines run on each view-type lookup, and onBindViewHolder triggers one more
        // lookup per bind.
        Log.e(TAG, "isOutgoing: " + mValues.get(position).isOutgoing(currentUserID) + " Position: " + position);
        Log.e(TAG, "isOutgoing: SenderID " + mValues.get(position).getSenderID() + " Position: " + position);
        Log.e(TAG, "isOutgoing: userID " +  mValues.get(position).getUserID() + " Position: " + position);
        Log.e(TAG, "isOutgoing: partnerID " +  mValues.get(position).getPartnerID() + " Position: " + position);

        // For example, an outgoing message with null image URLs gives 200, and an incoming one
        // with a non-null list gives 300. A non-null but empty list still chooses an image type.
        if (mValues.get(position).isOutgoing(currentUserID)) {
            return mValues.get(position).getImageURLs() == null ?
                    OUTGOING_MESSAGE_VIEW_TYPE : OUTGOING_IMAGE_VIEW_TYPE;
        } else {
            return mValues.get(position).getImageURLs() == null ?
                    INCOMING_MESSAGE_VIEW_TYPE : INCOMING_IMAGE_VIEW_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // getItemViewType returns only these four constants, so only 200 reaches the final else.
        if (viewType == INCOMING_MESSAGE_VIEW_TYPE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_incoming_message, parent, false);
            return new IncomingMessageHolder(view);
        } else if (viewType == INCOMING_IMAGE_VIEW_TYPE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_incoming_image, parent, false);
            return new IncomingImageMessageHolder(view);
        } else if (viewType == OUTGOING_IMAGE_VIEW_TYPE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_outgoing_image, parent, false);
            return new OutgoingImageMessageHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_outgoing_message, parent, false);
            return new OutgoingMessageHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold because RecyclerView binds a holder created for the view type that
        // this position reports.
        int messageViewType = getItemViewType(position);
        switch (messageViewType) {
            case INCOMING_MESSAGE_VIEW_TYPE:
                fillUpIncomingMessage((IncomingMessageHolder) holder, position);
                break;
            case OUTGOING_MESSAGE_VIEW_TYPE:
                fillUpOutgoingMessage((OutgoingMessageHolder) holder, position);
                break;
            case INCOMING_IMAGE_VIEW_TYPE:
                fillUpIncomingImageMessage((IncomingImageMessageHolder) holder, position);
                break;
            case OUTGOING_IMAGE_VIEW_TYPE:
                fillUpOutgoingImageMessage((OutgoingImageMessageHolder) holder, position);
                break;
        }
        Log.e(TAG, "Item at : " + position + " : > " + mValues.get(position));
    }

    private void fillUpOutgoingMessage(OutgoingMessageHolder holder, int position) {
        Message message = mValues.get(position);
        holder.messageText.setText(message.getBody());
    }

    private void fillUpOutgoingImageMessage(OutgoingImageMessageHolder holder, int position) {
        Message message = mValues.get(position);
        // An empty first URL hides the whole row. The else branch must set VISIBLE again, because
        // a recycled holder may still be GONE from an earlier message.
        if (message.getFirstImageURL().length() == 0) {
            holder.mView.setVisibility(View.GONE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
            setUpImage(message.getFirstImageURL(), holder.imageMessage);
        }
    }

    private void fillUpIncomingImageMessage(IncomingImageMessageHolder holder, int position) {
        Message message = mValues.get(position);
        // Same hide-or-show rule as the outgoing image row, applied to the incoming image view.
        if (message.getFirstImageURL().length() == 0) {
            holder.mView.setVisibility(View.GONE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
            setUpImage(message.getFirstImageURL(), holder.messageImage);
        }
    }

    private void fillUpIncomingMessage(IncomingMessageHolder holder, int position) {
        Message message = mValues.get(position);
        holder.messageText.setText(message.getBody());
    }

    /**
     * Builds a new 5-pixel-stroke, 30-pixel-radius spinner for each call. Glide shows it in the
     * target view until the image at url has loaded.
     */
    private void setUpImage(String url, ImageView imageView) {
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();
        Glide.with(context)
                .load(url)
                .placeholder(circularProgressDrawable)
                .into(imageView);
    }

    private boolean wasLastMessageIncoming(int position) {
        if (position - 1 < 0) {
            return false;
        }
        return !mValues.get(position - 1).isOutgoing(currentUserID);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the outgoing text row's message and timestamp views; bind sets only the message text.
     */
    public class OutgoingMessageHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView messageText;
        public final TextView timeStamp;

        public OutgoingMessageHolder(View view) {
            super(view);
            mView = view;
            messageText = view.findViewById(R.id.outgoing_message_text);
            timeStamp = view.findViewById(R.id.outgoing_message_timestamp);
        }
    }

    public class IncomingMessageHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView messageText;
        public final TextView timeStamp;

        public IncomingMessageHolder(View view) {
            super(view);
            mView = view;
            messageText = view.findViewById(R.id.incoming_message_text);
            timeStamp = view.findViewById(R.id.incoming_message_timestamp);
        }
    }

    /**
     * Caches the outgoing image row's image view, found under outgoing_image_text, and its
     * timestamp view.
     */
    public class OutgoingImageMessageHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView imageMessage;
        public final TextView timeStamp;


        public OutgoingImageMessageHolder(View view) {
            super(view);
            mView = view;
            imageMessage = view.findViewById(R.id.outgoing_image_text);
            timeStamp = view.findViewById(R.id.outgoing_image_message_timestamp);
        }
    }

    public class IncomingImageMessageHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView messageImage;
        public final TextView timeStamp;

        public IncomingImageMessageHolder(View view) {
            super(view);
            mView = view;
            messageImage = view.findViewById(R.id.incoming_image_message);
            timeStamp = view.findViewById(R.id.incoming_image_message_timestamp);
        }
    }
}
