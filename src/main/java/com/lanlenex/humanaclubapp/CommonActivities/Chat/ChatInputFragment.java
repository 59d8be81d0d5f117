/*
 * Bottom input bar of the chat, with a text field, a send button and an image button. A send click
 * empties the field and passes its text to the listener. An image click asks for storage
 * permission, opens the gallery picker, resolves the picked content URI to a file path through the
 * media store, and passes that file to the listener. setListener must be called before the user
 * clicks, because both paths call the listener without a null check.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.lanlenex.humanaclubapp.R;
import com.lanlenex.humanaclubapp.Utilities.ImagePickerUtility;

import java.io.File;

public class ChatInputFragment extends Fragment {

    private static final String TAG = "ChatInputFragment";
    private static final int SELECT_PICTURE = 200;

    private AppCompatImageView sendMessageButton;
    private AppCompatImageView sendImageButton;
    private AppCompatEditText sendMessageEditText;

    private ChatInputFragmentListener listener;

    /**
     * Arguments are an empty bundle; the fragment reads none.
     */
    public static ChatInputFragment newInstance() {
        ChatInputFragment fragment = new ChatInputFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ChatInputFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        addGestureRecognizers();
    }

    private void addGestureRecognizers() {
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        sendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can come after the fragment is detached, when there is no activity to
                // ask or launch from.
                if (getActivity() == null) { return; }
                // The picker opens in the same click right after this call, whatever the
                // permission outcome.
                ImagePickerUtility.verifyStoragePermissions(getActivity());
                presentImageChooser();
            }
        });
    }

    public void setListener(ChatInputFragmentListener newListener) {
        this.listener = newListener;
    }

    /**
     * Any text is forwarded, including an empty string. The field is cleared before the listener
     * runs.
     */
    private void sendMessage() {
        Editable messageEditable = sendMessageEditText.getText();
        if (messageEditable == null) { return; }
        String message = messageEditable.toString();
        sendMessageEditText.setText("");
        this.listener.textMessageShouldBeSent(message);
    }

    /*
    * Reads a filepath from URI. Uri comes from the ACTION_PICK intent after the user selected an image.
     */
    public String getPath(Uri uri)
    {
        // A null return makes the result callback drop the pick.
        if (getActivity() == null) { return null; }
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) { return null; }
        // Throws if the query result has no DATA column.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read; a single-image URI yields one row.
        cursor.moveToFirst();
        String s=cursor.getString(column_index);
        // The cursor is closed before returning, so only the copied string leaves this method.
        cursor.close();
        return s;
    }

    private void presentImageChooser() {
        // Picks from the external media image collection, where the user's photos are.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activityResultLauncher.launch(intent);
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled pick returns another result code and sends nothing.
                    if(result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent == null) { return; }
                        Uri uri = intent.getData();
                        String imagePath = getPath(uri);
                        if (imagePath == null) { return; }
                        File imageFile = new File(imagePath);
                        // The file goes to the host, which uploads it to the current partner.
                        listener.imageShouldBeSend(imageFile);
                    }
                }
            });

    /**
     * The IDs come from fragment_chat_input; both click handlers use these views.
     */
    private void initViews(View view) {
        sendMessageButton = view.findViewById(R.id.send_message_button);
        sendMessageEditText = view.findViewById(R.id.send_message_edit_text);
        sendImageButton = view.findViewById(R.id.send_image_button);
    }

}
