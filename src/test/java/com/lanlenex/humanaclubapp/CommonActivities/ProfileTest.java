/*
 * Tests the profile page and the screens its settings rows open, each test on a newly registered
 * patient. Taps are simulated, and the screen each tap starts is rebuilt from the captured intent
 * with Robolectric. Results are checked through the app's own LoginManager and
 * DoctorsDatabaseManager, the log, toasts and the PortalServer's SMS log. Media fakes the device's
 * media store with one temporary file, so picked and photographed images have a real path.
 * throughSms plays the one-time-code screen with the code the server logged. fromDoctor signs in
 * as the seeded doctor to send requests and prescriptions, then signs the patient back in.
 */
package com.lanlenex.humanaclubapp.CommonActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.LoginActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.OTPActivity;
import com.lanlenex.humanaclubapp.MainActivities.AllChecksActivity.AllChecksActivity;
import com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity.DoctorInfoActivity;
import com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity.LeaveDoctorReviewActivity;
import com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity.PrescriptionsActivity;
import com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity.ReviewDoctorActivity;
import com.lanlenex.humanaclubapp.MainActivities.TabBarActivity;
import com.lanlenex.humanaclubapp.Networking.BodyModels.Doctors.AddPrescriptionBody;
import com.lanlenex.humanaclubapp.Networking.Listeners.DoctorsDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.SendPatientRequestResponse;
import com.lanlenex.humanaclubapp.Networking.Models.Prescriptions.Prescription;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.DoctorsDatabaseManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The profile page and its settings rows, each on an account of its own. */
public class ProfileTest extends AppTest {

    /** The device's media store: every picked or photographed image is this one file. */
    public static class Media extends ContentProvider {
        /**
         * The file is shared by every instance and set by media() before a picker or camera result
         * is delivered; query reads it without a null check.
         */
        static File file;

        @Override public boolean onCreate() { return true; }
        /**
         * The URI, projection and selection are ignored: each query returns one row with only the
         * DATA column, holding the file's path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {file.getPath()});
            return cursor;
        }
        /**
         * The insert result always has id 1 appended. The camera test registers an output stream
         * for exactly that URI, so written image bytes land in the file.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 1; }
    }

    /**
     * Each call makes a new temporary file, deleted when the JVM exits, and registers the provider
     * under the "media" authority.
     */
    private static void media(String suffix) throws IOException {
        Media.file = File.createTempFile("image", suffix);
        Media.file.deleteOnExit();
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private static TabBarActivity chatTab() {
        // The tab screen is built straight from an intent with the starting-page extra. The looper
        // is then idled once so that work the screen posted during setup has run.
        TabBarActivity tabs = Robolectric.buildActivity(TabBarActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TabBarActivity.class).putExtra("STARTING_PAGE_NAME_EXTRA", TabBarActivity.CHAT_PAGE_NUMBER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    private static ProfilePageActivity profile(Intent intent) {
        // A null intent is allowed; Robolectric then builds a default one. The helper returns only
        // once the user's name has been filled in, so the user's data has arrived.
        ProfilePageActivity profile = Robolectric.buildActivity(ProfilePageActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.profile_page_user_name);
        waitFor(() -> name.length() > 0);
        return profile;
    }

    /** Lays the whole list out (it is taller than the screen) and returns its rows. */
    private static List<View> rows(RecyclerView list) {
        // The list is laid out 4000 pixels tall so every settings row is bound. The returned
        // children are in layout order, which for this list is also the order of the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RecyclerView settings(ProfilePageActivity profile) {
        return (RecyclerView) profile.getSupportFragmentManager().findFragmentById(R.id.settings_fragment_container).requireView();
    }

    /**
     * Taps the settings row with this title and returns the screen it starts; the password and
     * phone rows do nothing until the user's phone has arrived, so the tap is repeated until then.
     */
    private static Intent tapRow(ProfilePageActivity profile, String title) {
        // get() throws NoSuchElementException when no row has this title.
        View row = rows(settings(profile)).stream().filter(r -> title.equals(text(r, R.id.setting_title))).findFirst().get();
        // Each poll idles the main looper, taps again and peeks, without consuming, at whether a
        // screen was started.
        waitFor(() -> {
            row.performClick();
            return shadowOf(profile).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(profile).getNextStartedActivity();
        // Repeated taps may have started the same screen several times, so the queue is cleared.
        // Otherwise the next tapRow could pick up a stale intent.
        shadowOf(profile).clearNextStartedActivities();
        return next;
    }

    private static LoginResponseDataField me() {
        LoginResponseDataField[] me = new LoginResponseDataField[1];
        // A separate flag is needed because the user may legitimately be null. The sign-out test
        // waits for exactly that case.
        boolean[] answered = new boolean[1];
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentUser(new LoginStateListener() {
            @Override
            public void userCredentialsFetched(LoginResponseDataField user) {
                me[0] = user;
                answered[0] = true;
            }
        });
        waitFor(() -> answered[0]);
        return me[0];
    }

    /** The seeded doctor sends this patient a request (and a prescription, if one is given); then the patient signs in again. */
    private static void fromDoctor(String patientEmail, String prescription) {
        // The patient's id is read while the patient is still signed in, before the token is
        // swapped for the doctor's.
        int patientId = me().getResponse().getUserID();
        TokenManager tokens = TokenManager.getInstance(RuntimeEnvironment.getApplication());
        tokens.deleteToken();
        signIn("doctor@humana.test", "doctor123");
        // Only non-null answers count. The wait below expects one answer for a bare request and
        // two when a prescription is also added.
        int[] answers = new int[1];
        DoctorsDatabaseListener answered = new DoctorsDatabaseListener() {
            @Override
            public void patientRequestWasSent(SendPatientRequestResponse response) {
                if (response != null) answers[0]++;
            }

            @Override
            public void prescriptionWasAdded(List<Prescription> prescriptions) {
                if (prescriptions != null) answers[0]++;
            }
        };
        DoctorsDatabaseManager doctors = DoctorsDatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        doctors.sendPatientRequest(patientId, answered);
        if (prescription != null) doctors.addPrescriptions(new AddPrescriptionBody(patientId, 1, prescription), answered);
        waitFor(() -> answers[0] == (prescription == null ? 1 : 2));
        tokens.deleteToken();
        // The password is the one newPatient gives every account it creates.
        signIn(patientEmail, "secret12");
    }

    /** Waits for the n-th line that this tag logged starting so, and returns it. */
    private static String logged(String tag, String start, int n) {
        // ShadowLog keeps every line, so the matches are rebuilt from scratch on each poll. n is
        // one-based: for example, n = 2 returns the second matching message.
        List<String> lines = new ArrayList<>();
        waitFor(() -> {
            lines.clear();
            ShadowLog.getLogsForTag(tag).forEach(line -> {
                if (line.msg.startsWith(start)) lines.add(line.msg);
            });
            return lines.size() >= n;
        });
        return lines.get(n - 1);
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting matters when two waits expect the same text. The status test waits twice for
        // one toast, and without the reset the second wait would match the first toast.
        ShadowToast.reset();
    }

    /** Enters the code the stand-in sent in the SMS screen that this screen opened, and hands its result back. */
    private static void throughSms(Activity screen, String phone) {
        // The test waits for a started-for-result screen with OTPActivity's request code and only
        // peeks, so the intent stays queued for the next line.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null
                && shadowOf(screen).peekNextStartedActivityForResult().requestCode == OTPActivity.REQUEST_CODE);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, started.intent).setup().get();
        ((EditText) otp.findViewById(R.id.otp_edit_text)).setText(lastSms(phone));
        // The code screen is expected to finish by itself once the right code is entered. Its
        // result code and intent are then handed back to the screen that asked for it.
        waitFor(otp::isFinishing);
        shadowOf(screen).receiveResult(started.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
    }

    @Test
    public void theAvatarOpensTheProfileWhereAPickedImageBecomesTheProfileImage() throws IOException {
        newPatient("1");
        TabBarActivity tabs = chatTab();
        // The card with this id opens the profile page from the tabs.
        tabs.findViewById(R.id.tools_icon_card_view).performClick();
        ProfilePageActivity profile = profile(shadowOf(tabs).getNextStartedActivity());
        assertTrue(text(profile.getWindow().getDecorView(), R.id.profile_page_user_name).startsWith("Test Patient"));
        assertEquals("მშობელი", text(profile.getWindow().getDecorView(), R.id.user_type_text_view));
        // A new account has no image, so its URL ends in "/null".
        assertTrue(me().getResponse().getImageURL().endsWith("/null"));

        media(".png");
        // Eight fixed bytes are written so that the upload has non-empty content.
        Files.write(Media.file.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        profile.findViewById(R.id.change_image_Button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertTrue(logged("ProfilePageActivity", "UserResponse for profile image change", 1).contains("profile/"));
        // The stored path ends in ".png", the suffix media() was given, after two numbers joined
        // by a hyphen.
        assertTrue(me().getResponse().getImageURL().matches(".*/profile/\\d+-\\d+\\.png"));
    }

    @Test
    public void aReceiptPhotographedOnceTheCameraIsAllowedIsSentAndListedInTheHistory() throws IOException {
        newPatient("3");
        ProfilePageActivity profile = profile(null);
        UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class, tapRow(profile, "ჩეკის ატვირთვა")).setup().get();
        upload.findViewById(R.id.addCheck).performClick();
        // Only the first requested permission is checked. The results passed below grant the first
        // and deny the second.
        ShadowActivity.PermissionsRequest asked = shadowOf(upload).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        upload.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The media file is created only after the camera is started; the result below is the
        // first thing that reads it.
        media(".jpg");
        // The stream is registered on the same URI that Media.insert returns, so whatever the
        // screen writes through the resolver goes into the temporary file.
        shadowOf(upload.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new FileOutputStream(Media.file));
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The wait is for the manager's log of the upload response, which must report an HTTP 200.
        assertTrue(logged("LoginManager", "Profile Change image response", 1).contains("code=200"));
        assertEquals("წარმატებით აიტვირთა", text(upload.getWindow().getDecorView(), R.id.addCheck));

        AllChecksActivity checks = Robolectric.buildActivity(AllChecksActivity.class,
                tapRow(profile, "ატვირთული ქვითრის ისტორია")).setup().get();
        ListView list = checks.findViewById(R.id.checks_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View check = list.getAdapter().getView(0, null, list);
        // A receipt uploaded in this run must carry today's date, and its status text must be the
        // expected one.
        assertEquals(LocalDate.now().toString(), text(check, R.id.check_date));
        assertEquals("განხილვაში", text(check, R.id.chack_type));
    }

    @Test
    public void aDoctorsPromoCodeIsTakenAndAnUnknownOneRefused() {
        newPatient("1");
        UploadPromoActivity promo = Robolectric.buildActivity(UploadPromoActivity.class,
                tapRow(profile(null), "პრომო კოდის დამატება")).setup().get();
        EditText code = promo.findViewById(R.id.add_promo_view);
        code.setText("NINO10");
        promo.findViewById(R.id.addPromo).performClick();
        // After each tap the test waits for the toast and then for the manager's log line. The
        // second log line, the n = 2 match, belongs to the second code.
        waitForToast("code sent successfully");
        assertEquals("promo response was: 200", logged("LoginManager", "promo response", 1));
        code.setText("NOSUCH10");
        promo.findViewById(R.id.addPromo).performClick();
        waitForToast("code could not be sent");
        assertEquals("promo response was: null", logged("LoginManager", "promo response", 2));
    }

    @Test
    public void aPasswordChangesAfterTheSmsCodeOnlyWithTheRightOldPassword() {
        String email = newPatient("1");
        String phone = lastPhone;
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                tapRow(profile(null), "შეცვალე პაროლი")).setup().get();
        // The wrong old password goes first, so the right one is still current for the second
        // round. Both rounds pass through the SMS code before the server answers.
        for (String old : new String[] {"wrong-old", "secret12"}) {
            ((EditText) change.findViewById(R.id.old_password_edit_text)).setText(old);
            ((EditText) change.findViewById(R.id.new_password_edit_text)).setText("newpass34");
            ((EditText) change.findViewById(R.id.repeat_password_edit_text)).setText("newpass34");
            change.findViewById(R.id.change_pass_button).performClick();
            throughSms(change, phone);
            waitForToast(old.equals("secret12") ? "პაროლი წარმატებით შეიცვალა" : "პაროლის შეცვლა ვერ მოხერხდა");
        }
        // Signing in afresh shows that only the second round changed the password.
        assertFalse(signsIn(email, "secret12"));
        assertTrue(signsIn(email, "newpass34"));
    }

    @Test
    public void aPhoneNumberChangesAfterTheSmsCodeSentToTheCurrentOne() {
        newPatient("3");
        String phone = lastPhone;
        // The number keeps the old one's last six digits under a new prefix. For example,
        // 590002345 becomes 580002345, which cannot equal the current number.
        String newPhone = String.valueOf(580000000 + Integer.parseInt(phone) % 1000000);
        ChangePhoneNumberActivity change = Robolectric.buildActivity(ChangePhoneNumberActivity.class,
                tapRow(profile(null), "შეცვალე მობილურის ნომერი")).setup().get();
        assertEquals("Current number: " + phone, text(change.getWindow().getDecorView(), R.id.current_phone_number_text_view));
        ((EditText) change.findViewById(R.id.new_phone_number_edit_text)).setText(newPhone);
        change.findViewById(R.id.change_phone_number_button).performClick();
        // The code is read from the SMS sent to the current number, not the new one.
        throughSms(change, phone);
        waitForToast("ნომერი წარმატებით შეიცვალა");
        assertEquals("Current number: " + newPhone, text(change.getWindow().getDecorView(), R.id.current_phone_number_text_view));
        // getPhoneNumber is compared as an Integer, so the new number is parsed the same way.
        assertEquals(Integer.valueOf(newPhone), me().getResponse().getPhoneNumber());
    }

    @Test
    public void theStatusSentIsTheCardShown() {
        newPatient("1");
        ChangeStatusActivity change = Robolectric.buildActivity(ChangeStatusActivity.class,
                tapRow(profile(null), "შეცვალე სტატუსი")).setup().get();
        // The looper is idled so the status cards are set up before the first tap. On a parent
        // account the first tap is expected to send status "3".
        shadowOf(Looper.getMainLooper()).idle();
        change.findViewById(R.id.change_patient_status).performClick();
        waitForToast("სტატუსის წარმატებით შეიცვალა");
        assertEquals("3", me().getResponse().getUserTypeID());

        // "f0" is the tag a ViewPager2 FragmentStateAdapter gives the fragment for item id 0. Its
        // forward button moves the pager on, and the next tap is expected to send "1".
        change.getSupportFragmentManager().findFragmentByTag("f0").requireView()
                .findViewById(R.id.choose_status_forward_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        change.findViewById(R.id.change_patient_status).performClick();
        waitForToast("სტატუსის წარმატებით შეიცვალა");
        assertEquals("1", me().getResponse().getUserTypeID());
    }

    @Test
    public void signingOutEndsTheSessionAndLeavesNoSignedInScreenBehind() {
        newPatient("1");
        ProfilePageActivity profile = profile(null);
        TokenManager tokens = TokenManager.getInstance(profile);
        String token = tokens.getToken();
        List<View> rows = rows(settings(profile));
        // Sign-out must be the last settings row.
        assertEquals("გამოსვლა", text(rows.get(rows.size() - 1), R.id.setting_title));
        Intent login = tapRow(profile, "გამოსვლა");
        assertNull(tokens.getToken());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only the two flags are masked out, so other flags on the intent do not matter.
        assertEquals(newTask, login.getFlags() & newTask);
        LoginActivity shown = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertFalse(shown.isFinishing());
        assertNotNull(shown.findViewById(R.id.sign_in_button));

        // The old token is put back and the current user is asked for. A null answer shows the
        // server no longer accepts that token, so the session ended on the server too.
        tokens.saveToken(token);
        waitFor(() -> me() == null);
    }

    @Test
    public void aPatientDeclinesADoctorsRequestAndAcceptsTheNextOne() {
        String email = newPatient("3");
        ProfilePageActivity profile = profile(null);
        ActivityController<ConnectToDoctorActivity> requests = Robolectric.buildActivity(ConnectToDoctorActivity.class,
                tapRow(profile, "Doctor requests")).setup();
        // Turned, the screen keeps one bar and one list.
        requests.recreate();
        assertEquals(2, requests.get().getSupportFragmentManager().getFragments().size());
        TextView none = requests.get().findViewById(R.id.no_requests_text_view);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("No doctor requests", none.getText().toString());
        fromDoctor(email, null);
        // The request is declined first and then accepted. After the decline the patient must have
        // no doctor, and the doctor sends a new request for the accept round.
        for (boolean accept : new boolean[] {false, true}) {
            ConnectToDoctorActivity connect = Robolectric.buildActivity(ConnectToDoctorActivity.class,
                    tapRow(profile, "Doctor requests")).setup().get();
            RecyclerView list = connect.findViewById(R.id.doctor_request_recycler_view);
            waitFor(() -> list.getVisibility() == View.VISIBLE);
            View request = rows(list).get(0);
            assertEquals("ნინო ბერიძე", text(request, R.id.doctor_name_text_view));
            request.findViewById(accept ? R.id.accept_request_button : R.id.decline_request_button).performClick();
            // The no-requests text shows again once the answered request leaves the list,
            // whichever button was tapped.
            waitFor(() -> connect.findViewById(R.id.no_requests_text_view).getVisibility() == View.VISIBLE);
            if (!accept) {
                assertNull(me().getDoctor());
                fromDoctor(email, null);
            }
        }
        // The accepted doctor is the seeded one, whose id is 1.
        assertEquals(1, me().getDoctor().getId());
    }

    @Test
    public void theChatTabOpensThePatientsDoctorWithReviewsARatingAReviewAndPrescriptions() {
        String email = newPatient("1");
        fromDoctor(email, "Vitamin D3, five drops a day");
        boolean[] accepted = new boolean[1];
        // The request is accepted through the manager directly rather than through the requests
        // screen, which the previous test covers.
        DoctorsDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).acceptRequest(1, true, new DoctorsDatabaseListener() {
            @Override
            public void patientRequestWasAccepted(SendPatientRequestResponse response) {
                accepted[0] = response != null;
            }
        });
        waitFor(() -> accepted[0]);

        TabBarActivity tabs = chatTab();
        // The doctor's card may do nothing until the doctor's data has arrived, so the tap is
        // repeated until it starts a screen.
        waitFor(() -> {
            tabs.findViewById(R.id.doctor_info_lay).performClick();
            return shadowOf(tabs).peekNextStartedActivity() != null;
        });
        DoctorInfoActivity info = Robolectric.buildActivity(DoctorInfoActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertEquals("ნინო ბერიძე", text(info.getWindow().getDecorView(), R.id.doctor_name));
        assertEquals("პედიატრი", text(info.getWindow().getDecorView(), R.id.doctor_job_description));

        info.findViewById(R.id.go_to_review_button).performClick();
        ActivityController<ReviewDoctorActivity> reviews = Robolectric.buildActivity(ReviewDoctorActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        // The first round sends only a rating and the second only a text. Each leave screen must
        // finish itself after sending.
        for (String review : new String[] {null, "Very attentive"}) { // a rating alone, then a review alone
            reviews.get().findViewById(R.id.go_to_review_button).performClick();
            LeaveDoctorReviewActivity leave = Robolectric.buildActivity(LeaveDoctorReviewActivity.class,
                    shadowOf(reviews.get()).getNextStartedActivity()).setup().get();
            if (review == null) {
                ((RatingBar) leave.findViewById(R.id.leave_review_doctors_rating_bar)).setRating(4.5f);
            } else {
                ((EditText) leave.findViewById(R.id.review_edit_text)).setText(review);
            }
            leave.findViewById(R.id.leave_review_button).performClick();
            waitFor(leave::isFinishing);
        }
        // Pausing and resuming the reviews screen is expected to load its reviews again, so the
        // new text review appears.
        reviews.pause().resume();
        RecyclerView reviewList = (RecyclerView) reviews.get().getSupportFragmentManager()
                .findFragmentById(R.id.doctor_reviews_list_fragment_container).requireView();
        waitFor(() -> rows(reviewList).stream().anyMatch(row -> text(row, R.id.comment_text).equals("Very attentive")));

        info.findViewById(R.id.prescription_button).performClick();
        PrescriptionsActivity prescriptions = Robolectric.buildActivity(PrescriptionsActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView prescriptionList = (RecyclerView) prescriptions.getSupportFragmentManager()
                .findFragmentById(R.id.prescriptions_list_fragment_container).requireView();
        // Exactly one prescription is expected: the one fromDoctor added.
        waitFor(() -> prescriptionList.getAdapter().getItemCount() == 1);
        assertEquals("Vitamin D3, five drops a day", text(rows(prescriptionList).get(0), R.id.prescription_text_view));
    }
}
