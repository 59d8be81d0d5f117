/*
 * Shows a chat as a vertical list of messages, with the list stacked from the bottom. newInstance
 * stores the current user's id in the arguments, and onCreate reads it back. The adapter uses that
 * id to tell outgoing messages from incoming ones. Each call to setMessages replaces the whole
 * list and scrolls to the newest message.
 */
package com.lanlenex.humanaclubapp.MainActivities.MessageListFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.Networking.Models.Chat.Message;
import com.lanlenex.humanaclubapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class MessageFragment extends Fragment {

    /**
     * Key used for the user id in the arguments bundle, both when it is written and when it is
     * read.
     */
    private static final String CURRENT_USER_ID_EXTRA_NAME = "CURRENT_USER_ID_EXTRA_NAME";
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int currentUserID;
    private ArrayList<Message> currentMessages;
    private RecyclerView recyclerView;
    private MessageRecyclerViewAdapter adapter;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MessageFragment() {
    }

    public static MessageFragment newInstance(int currentUserID) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt(CURRENT_USER_ID_EXTRA_NAME, currentUserID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            currentUserID = getArguments().getInt(CURRENT_USER_ID_EXTRA_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Anchors the items to the bottom of the view, so a short conversation sits at the
            // bottom with the newest message last.
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);

            // The same list object is given to the adapter. setMessages changes it in place, so
            // the adapter never needs replacing.
            currentMessages = new ArrayList<>();

            adapter = new MessageRecyclerViewAdapter(currentMessages, getContext(), currentUserID);
            recyclerView.setAdapter(adapter);

        }
        return view;
    }

    /**
     * Uses currentMessages, adapter and recyclerView, so it may only be called after onCreateView
     * has run with a RecyclerView as the layout root.
     */
    public void setMessages(List<Message> messages) {
        // A null or empty list is ignored and the shown messages stay on screen. For 3 messages
        // the list is replaced and the view scrolls to position 2.
        if (messages != null && messages.size() != 0) {
            currentMessages.clear();
            currentMessages.addAll(messages);
            adapter.notifyDataSetChanged();
            recyclerView.smoothScrollToPosition(currentMessages.size() - 1);
        }
    }
}
