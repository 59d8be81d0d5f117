/*
 * Opens a chat screen with one partner, who is a patient, a doctor or a consultant group, from a
 * serialized model passed in the launching intent. onCreate derives the partner ID and header data
 * from that model, adds three fragments (header, message list, input bar), starts a repeating poll
 * and fetches the chat once. Every answer from the chat database manager, whether for a fetch, a
 * sent text or a sent image, goes through refreshMessagesInFragment, which drops stale lists,
 * reverses the order and hands the list to the message fragment. Sends from the input bar go to
 * the partnerID set in extractModel, so extractModel must run before any fetch or send.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.humanaclubapp.MainActivities.MessageListFragment.MessageFragment;
import com.lanlenex.humanaclubapp.Networking.Listeners.ChatDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Models.Chat.Message;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.Patient;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.ChatDatabaseManager;
import com.lanlenex.humanaclubapp.R;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ChatActivity extends AppCompatActivity implements ChatDatabaseListener, ChatInputFragmentListener {

    private static final String TAG = "ChatActivity";
    /**
     * Intent extra key under which start stores the model and onCreate casts it back.
     */
    private static final String CHAT_ACTIVITY_MODEL_EXTRA_NAME = "CHAT_ACTIVITY_MODEL_EXTRA_NAME";

    private ChatInputFragment inputMessageFragment;
    private MessageFragment messageFragment;
    private ChatTopNavigationFragment topNavigationFragment;

    private ChatActivityModel model;
    private ChatTopNavigationFragment.ChatTopNavigationFragmentModel topNavigationModel;

    // Here the partner's ID will be stored, where partner is the person, to whom this user is talking
    private int partnerID = -1;

    /**
     * The model travels as a Serializable extra, so every field it holds goes into the intent with
     * it.
     */
    public static void start(Context context, ChatActivityModel model) {
        Intent intent = new Intent(context, ChatActivity.class);

        intent.putExtra(CHAT_ACTIVITY_MODEL_EXTRA_NAME, model);

        context.startActivity(intent);
    }

    /**
     * Last list shown, already reversed for display; refreshMessagesInFragment compares each new
     * answer against it.
     */
    private List<Message> currentMessages;
    /**
     * Created in refreshMessages and cancelled in onDestroy.
     */
    private CountDownTimer refreshTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Order matters: extractModel needs the model, setUpFragments needs topNavigationModel,
        // and messageFragment must exist before any fetch answer reaches
        // refreshMessagesInFragment.
        this.model = (ChatActivityModel)getIntent().getSerializableExtra(CHAT_ACTIVITY_MODEL_EXTRA_NAME);
        extractModel();
        setUpFragments();
        refreshMessages();

        fetchMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll so fetchMessages is not called after the screen is gone.
        refreshTimer.cancel();
    }

    private void refreshMessages() {
        // Long.MAX_VALUE makes this an effectively endless 60-second poll; onDestroy cancels it.
        refreshTimer = new CountDownTimer(Long.MAX_VALUE, 60 * 1000) {

            public void onTick(long millisUntilFinished) {
                fetchMessages();
            }

            public void onFinish() {
                Log.e(TAG, "Countdown Finished");
            }
        }.start();
    }

    /**
     * Patient values are read first, and doctor values overwrite them when both are set. With
     * neither set, the consultant group ID becomes the partner and the header gets fixed text. For
     * example, patient null, doctor null and consultantGroupID 7 give partnerID 7.
     */
    private void extractModel() {
        String name = "";
        String surname = "";
        String imageURL = null;

        if (this.model.patient != null) {
            name = model.patient.getFirstName();
            surname = model.patient.getLastName();
            partnerID = this.model.patient.getId();
            imageURL = this.model.patient.getImageURL();
        }
        if (this.model.doctor != null) {
            name = this.model.doctor.getFirstName();
            surname = model.doctor.getLastName();
            // If getId throws, partnerID keeps its earlier value: -1, or the patient's ID.
            try {
                partnerID = this.model.doctor.getId();
            } catch (Exception err) { }
            imageURL = this.model.doctor.getImageURL();
        }

        // Means likely that the chat is being conducted with consultant group
        int imageID = -1;
        if (this.model.doctor == null && this.model.patient == null) {
            partnerID = this.model.consultantGroupID;
            name = "საკონსულტაციო";
            surname = "ჯგუფი";
            imageID = R.id.info_image;
        }
        // First and last name are joined with one space, so "Ann" and "Lee" give "Ann Lee". In the
        // group case imageURL stays null, so the header loads no image.
        this.topNavigationModel = new ChatTopNavigationFragment.ChatTopNavigationFragmentModel(name + " " + surname, imageURL, imageID);
    }

    private void fetchMessages() {
        // The answer arrives in chatWasFetched, since this activity is the listener; 10000 is
        // passed as is, as in textMessageShouldBeSent.
        ChatDatabaseManager.getInstance(this).getChat(10000, partnerID, this);
    }

    private void setUpFragments() {
        this.topNavigationFragment = ChatTopNavigationFragment.newInstance(this.topNavigationModel);

        // The message list gets the signed-in user's ID from the model.
        this.messageFragment = MessageFragment.newInstance(model.currentUserID);

        this.inputMessageFragment = ChatInputFragment.newInstance();
        // Set before the fragment is added, so the first click already reaches this activity.
        this.inputMessageFragment.setListener(this);
        // Three separate transactions, each adding one fragment to its own layout container.
        this.getSupportFragmentManager().beginTransaction().add(R.id.chat_input_fragment_container, this.inputMessageFragment).commit();
        this.getSupportFragmentManager().beginTransaction().add(R.id.chat_activity_top_fragment_container, this.topNavigationFragment).commit();
        this.getSupportFragmentManager().beginTransaction().add(R.id.chat_messages_container, this.messageFragment).commit();
    }

    /*
    ** ==========================================================
    ** Chat Listener
    ** ==========================================================
     */

    @Override
    public void messageWasSent(List<Message> messages) {
        // All three database callbacks share one display path.
        refreshMessagesInFragment(messages);
    }

    @Override
    public void chatWasFetched(List<Message> messages) {
        refreshMessagesInFragment(messages);
    }

    @Override
    public void imageWasSent(List<Message> messages) {
        refreshMessagesInFragment(messages);
    }

    /**
     * Example: five messages shown, the last with ID 42. A new five-item list whose first message
     * has ID 42 is dropped; a six-item list is reversed and shown.
     */
    private void refreshMessagesInFragment(List<Message> messages) {
        if (messages == null) { return; }

        if (currentMessages != null) {
            // Messages are never deleted, so a shorter list is an older answer that came in late
            // (the first poll and the opening fetch both ask at start) and would hide newer ones.
            if (messages.size() < this.currentMessages.size()) {
                return;
            }
            // A same-length list is dropped only when its newest message (first, before the
            // reversal below) is the one shown last; a first non-null list is always shown.
            if (messages.size() == this.currentMessages.size() && (messages.isEmpty()
                    || messages.get(0).getId() == this.currentMessages.get(this.currentMessages.size() - 1).getId())) {
                return;
            }
        }

        // Reverses the passed list in place, putting the newest message last; that same list
        // object is kept and shown.
        Collections.reverse(messages);
        currentMessages = messages;
        this.messageFragment.setMessages(messages);
    }

    /*
     ** ==========================================================
     ** Input fragment listener
     ** ==========================================================
     */

    @Override
    public void imageShouldBeSend(File imageFile) {
        // The image goes to the same partner as text; the reply arrives in imageWasSent.
        ChatDatabaseManager.getInstance(this).sendImagesToChat(this.partnerID, imageFile, this);
    }

    @Override
    public void textMessageShouldBeSent(String message) {
        ChatDatabaseManager.getInstance(this).sendMessage(10000, partnerID, message, this);
    }

    /**
     * Built by the caller of start; the outer class reads its private fields directly, including
     * currentUserID, which has no getter.
     */
    public static class ChatActivityModel implements Serializable {
        private final Patient patient;
        private final Doctor doctor;
        private final Integer consultantGroupID;
        private final int currentUserID;

        public ChatActivityModel(Patient patient, Doctor doctor, Integer consultantGroupID, int currentUserID) {
            this.patient = patient;
            this.doctor = doctor;
            this.consultantGroupID = consultantGroupID;
            this.currentUserID = currentUserID;
        }

        public Patient getPatient() {
            return patient;
        }

        public Doctor getDoctor() {
            return doctor;
        }

        public Integer getConsultantGroupID() {
            return consultantGroupID;
        }
    }
}
