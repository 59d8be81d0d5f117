/*
 * Drives the chat screens end to end against the PortalServer that AppTest starts. The helpers
 * open the patient's chat tab and, from it, the group chat. They lay out a fragment's RecyclerView
 * so its rows are bound, and they send a message and then wait until the list holds a given total.
 * The first test sends text and a picked image, reopens the chat, and checks that a destroyed chat
 * screen stops growing. The second opens the rules and contacts sheets and checks the three
 * intents the contact buttons start. The third carries a message from a seeded patient to the
 * seeded doctor and the answer back, switching accounts with signIn between the two sides.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.DoctorActivities.DoctorsChatPageFragment;
import com.lanlenex.humanaclubapp.DoctorActivities.DoctorsTabBarActivity;
import com.lanlenex.humanaclubapp.MainActivities.TabBarActivity;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import portal.PortalServer;

public class ChatTest extends AppTest {

    /** The patient's chat tab, as TabBarActivity.start opens it from another screen. */
    private static TabBarActivity chatTab() {
        // This plain Activity is never set up. It only acts as the caller of TabBarActivity.start;
        // the intent that call starts is read from its shadow and used to build the real tab
        // screen.
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        TabBarActivity.start(screen, TabBarActivity.CHAT_PAGE_NUMBER);
        return Robolectric.buildActivity(TabBarActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    private static Intent started(Activity from) {
        // The wait peeks so that it does not consume the intent. getNextStartedActivity then
        // removes it, so a later call sees only intents started after this one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The signed-in patient's chat with the consultants' group, opened from her chat tab. */
    private static ChatActivity groupChat() {
        TabBarActivity tabs = chatTab();
        tabs.findViewById(R.id.choose_who_to_chat_button).performClick();
        return Robolectric.buildActivity(ChatActivity.class, started(tabs)).setup().get();
    }

    /** The list of a screen's fragment, laid out so that its rows exist. */
    private static RecyclerView rows(FragmentManager screen, int container) {
        // The cast assumes the fragment's root view is the list itself. requireView throws if the
        // fragment has no view yet.
        RecyclerView list = (RecyclerView) screen.findFragmentById(container).requireView();
        // Robolectric does not lay views out on its own, so without this exact measure and layout
        // no rows exist and findViewHolderForAdapterPosition returns null. The 480 by 2000 pixel
        // area leaves room for the few rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static View row(FragmentManager screen, int container, int position) {
        // A position outside the laid-out area has no view holder, and this line then throws a
        // NullPointerException.
        return rows(screen, container).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * shown is the total number of messages the list must reach, not an increase. For example,
     * after "Hello", send(chat, "", 1) waits for a total of one message.
     */
    private static void send(ChatActivity chat, String text, int shown) {
        ((EditText) chat.findViewById(R.id.send_message_edit_text)).setText(text);
        chat.findViewById(R.id.send_message_button).performClick();
        waitFor(() -> rows(chat.getSupportFragmentManager(), R.id.chat_messages_container).getAdapter().getItemCount() == shown);
    }

    @Test
    public void aPatientChatsWithTheConsultantsInTextAndPictures() throws Exception {
        // A brand-new patient is used so the group chat starts empty and the expected counts begin
        // at one.
        newPatient("1");
        // Tapped before the user has loaded: the chat opens once it has.
        ChatActivity chat = groupChat();
        assertEquals("საკონსულტაციო ჯგუფი", ((TextView) chat.findViewById(R.id.chat_top_user_name)).getText().toString());

        send(chat, "Hello", 1);
        send(chat, "", 1); // refused by the server: nothing is added
        send(chat, "Is 38.5 a fever?", 2);
        assertEquals("", ((EditText) chat.findViewById(R.id.send_message_edit_text)).getText().toString());
        // Both rows use the outgoing layout because this patient sent them. Position 0 holds the
        // first message sent.
        assertEquals("Hello", ((TextView) row(chat.getSupportFragmentManager(), R.id.chat_messages_container, 0).findViewById(R.id.outgoing_message_text)).getText());
        assertEquals("Is 38.5 a fever?", ((TextView) row(chat.getSupportFragmentManager(), R.id.chat_messages_container, 1).findViewById(R.id.outgoing_message_text)).getText());

        // The gallery answers with a media store item whose file this test wrote.
        File picked = new File(chat.getCacheDir(), "picked.png");
        // The picture is a resource that ships next to PortalServer and is copied into the chat's
        // cache directory.
        try (InputStream png = PortalServer.class.getResourceAsStream("storage/products/pacifier.png")) {
            Files.write(picked.toPath(), png.readAllBytes());
        }
        // Queries to the "media" authority now resolve here. Whatever URI is asked for, the answer
        // is one row whose first column, named after the caller's projection, holds the written
        // file's path.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{picked.getPath()});
                return cursor;
            }
            @Override public String getType(Uri uri) { return "image/png"; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        chat.findViewById(R.id.send_image_button).performClick();
        // This is the one permission that ImagePickerUtility asks for from Android 13 onward, so
        // this assertion expects an SDK at that level.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, shadowOf(chat).getLastRequestedPermission().requestedPermissions);
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The id 7 in the URI is arbitrary, because the provider above answers every URI with the
        // same file.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The image becomes the third message, after the two text messages.
        waitFor(() -> rows(chat.getSupportFragmentManager(), R.id.chat_messages_container).getAdapter().getItemCount() == 3);
        View image = row(chat.getSupportFragmentManager(), R.id.chat_messages_container, 2);
        assertNotNull(image.findViewById(R.id.outgoing_image_text));
        assertEquals(View.VISIBLE, image.getVisibility());

        // Opened again, the chat shows what get-chat keeps, oldest first.
        ActivityController<ChatActivity> opened = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup();
        ChatActivity again = opened.get();
        waitFor(() -> rows(again.getSupportFragmentManager(), R.id.chat_messages_container).getAdapter().getItemCount() == 3);
        assertEquals("Hello", ((TextView) row(again.getSupportFragmentManager(), R.id.chat_messages_container, 0).findViewById(R.id.outgoing_message_text)).getText());

        // Left, it asks for no more messages: what comes a minute later does not reach it.
        RecyclerView left = rows(again.getSupportFragmentManager(), R.id.chat_messages_container);
        opened.pause().stop().destroy();
        // The message is sent from the first chat, which is still alive, raising the server's
        // total to four.
        send(chat, "Thank you", 4);
        // Moving the main looper's clock forward one minute runs any delayed refresh that is still
        // scheduled. If the destroyed screen still asked for messages, its list would reach four.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // A fresh screen reaching four shows that the message did arrive, so the three checked
        // next really means the destroyed screen stopped updating.
        ChatActivity later = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
        waitFor(() -> rows(later.getSupportFragmentManager(), R.id.chat_messages_container).getAdapter().getItemCount() == 4);
        assertEquals(3, left.getAdapter().getItemCount());
    }

    @Test
    public void theRulesAndContactsSheetsOpenAndTheirButtonsDialWriteAndBrowse() {
        signIn("mother@humana.test", "mother123");
        TabBarActivity tabs = chatTab();
        // The first tap should open a bottom sheet. The contacts tap below then opens a second
        // dialog, which the rest of the test inspects.
        tabs.findViewById(R.id.who_you_wanna_chat).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());

        tabs.findViewById(R.id.show_contacts).performClick();
        android.app.Dialog contacts = ShadowDialog.getLatestDialog();
        assertTrue(contacts.isShowing());
        // The three contact buttons are expected to dial, write mail and open the website, in that
        // order. Each started intent is taken off the queue before the next tap.
        contacts.findViewById(R.id.button3).performClick();
        Intent dial = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0300000000", dial.getDataString());
        contacts.findViewById(R.id.button4).performClick();
        // The started intent is a chooser, so the mail intent is the one it carries in
        // EXTRA_INTENT.
        Intent mail = shadowOf(tabs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@clinic.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        contacts.findViewById(R.id.button5).performClick();
        Intent site = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.clinic.example", site.getDataString());
    }

    /**
     * The wait needs more items than the zero-based position. For example, position 1 waits for at
     * least two messages before the row is read.
     */
    private static CharSequence shown(ChatActivity chat, int position, int text) {
        waitFor(() -> rows(chat.getSupportFragmentManager(), R.id.chat_messages_container).getAdapter().getItemCount() > position);
        return ((TextView) row(chat.getSupportFragmentManager(), R.id.chat_messages_container, position).findViewById(text)).getText();
    }

    @Test
    public void aPatientsMessageToTheGroupReachesHerDoctorsChatAndHisAnswerReachesHers() {
        signIn("mother@humana.test", "mother123");
        send(groupChat(), "A red rash appeared on Nika's cheek today", 1);

        signIn("doctor@humana.test", "doctor123");
        // The doctor's tab screen is built without an intent, and its chat page is selected
        // through the bottom navigation, as a tap would do.
        DoctorsTabBarActivity tabs = Robolectric.buildActivity(DoctorsTabBarActivity.class).setup().get();
        ((BottomNavigationView) tabs.findViewById(R.id.doctors_bottom_nav)).setSelectedItemId(R.id.chat_page);
        // The tab's fragment is swapped in asynchronously, so the test waits for it before using
        // its child fragment manager, which holds the list of chat users.
        waitFor(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.doctors_tab_bar_fragment_container) instanceof DoctorsChatPageFragment);
        FragmentManager page = tabs.getSupportFragmentManager().findFragmentById(R.id.doctors_tab_bar_fragment_container).getChildFragmentManager();
        waitFor(() -> rows(page, R.id.doctor_chat_users_list).getAdapter().getItemCount() > 0);
        // The first row is expected to be the patient who has just written, shown by her full
        // name.
        View mother = row(page, R.id.doctor_chat_users_list, 0);
        assertEquals("მარიამ გელაშვილი", ((TextView) mother.findViewById(R.id.chat_user_profile_name)).getText().toString());
        mother.performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(tabs)).setup().get();
        assertEquals("მარიამ გელაშვილი", ((TextView) chat.findViewById(R.id.chat_top_user_name)).getText().toString());
        // On the doctor's side the patient's text is an incoming message at position 0.
        assertEquals("A red rash appeared on Nika's cheek today", shown(chat, 0, R.id.incoming_message_text));
        send(chat, "Please come in tomorrow at 10", 2);
        assertEquals("Please come in tomorrow at 10", shown(chat, 1, R.id.outgoing_message_text));

        signIn("mother@humana.test", "mother123");
        // After signing back in as the patient, the doctor's reply appears in her group chat as
        // the second message and as an incoming one. This shows that the group chat and the
        // doctor's chat are one conversation.
        assertEquals("Please come in tomorrow at 10", shown(groupChat(), 1, R.id.incoming_message_text));
    }
}
