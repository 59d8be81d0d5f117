/*
 * Robolectric tests that drive the doctor-side screens against a live backend: the tab bar, the
 * points ledger with its category and date filters and cash-out, searching for and requesting a
 * patient, writing prescriptions, and keeping the chosen tab when an activity is recreated. Each
 * test signs in through switchTo, either directly or through doctorTabs, builds activities with
 * Robolectric, and reads what they show through shown, tab and child, which walk the fragment
 * tree. texts and rowWith turn rendered rows into strings to match. The signed-in account is held
 * by the singleton TokenManager and LoginManager, so every activity or manager call acts as
 * whoever switchTo or newPatient last signed in. The assertions also depend on records already
 * stored on the server, such as the seeded patient, the ledger entries and the two blogs.
 */
package com.lanlenex.humanaclubapp.DoctorActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.MainActivities.AllBlogActivity.AllBlogActivity;
import com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity.PrescriptionsActivity;
import com.lanlenex.humanaclubapp.Networking.Listeners.DoctorsDatabaseListener;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.UserResponse;
import com.lanlenex.humanaclubapp.Networking.Models.Patient.SendPatientRequestResponse;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.DoctorsDatabaseManager;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DoctorSideTest extends AppTest {

    /**
     * Doctor account that every doctor-side test signs in with; its password is repeated at each
     * switchTo call.
     */
    private static final String DOCTOR = "doctor@humana.test";

    /**
     * Returns the profile of whoever is signed in right now, so calling it after newPatient gives
     * the new patient and after switchTo gives that account.
     */
    private static LoginResponseDataField me() {
        // One-element array used as a holder, because the anonymous listener can only capture
        // effectively final locals but still needs to hand back a value.
        LoginResponseDataField[] me = new LoginResponseDataField[1];
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentUser(new LoginStateListener() {
            @Override
            public void userCredentialsFetched(LoginResponseDataField field) {
                me[0] = field;
            }
        });
        // Waits until the callback has filled the holder, so the caller never gets null back.
        waitFor(() -> me[0] != null);
        return me[0];
    }

    /** Signs in anew, after whoever was signed in. */
    private static void switchTo(String email, String password) {
        // Clears the stored token first, so the sign-in that follows starts a new session for the
        // given account and does not reuse the previous one.
        TokenManager.getInstance(RuntimeEnvironment.getApplication()).deleteToken();
        signIn(email, password);
    }

    /**
     * Opens the doctor's tab bar on its first tab, and returns only after the patient list has
     * rows, so tests begin with server data already loaded.
     */
    private static DoctorsTabBarActivity doctorTabs() {
        switchTo(DOCTOR, "doctor123");
        // setup() carries the activity through create, start and resume, so its fragments and
        // their views exist when this returns.
        DoctorsTabBarActivity tabs = Robolectric.buildActivity(DoctorsTabBarActivity.class).setup().get();
        RecyclerView patients = (RecyclerView) child(shown(tabs), R.id.my_patients_fragment_container);
        // Waits for at least one adapter item, not for a particular patient; tests that need a
        // named row still go through rowWith.
        waitFor(() -> patients.getAdapter().getItemCount() > 0);
        return tabs;
    }

    private static Fragment shown(DoctorsTabBarActivity tabs) {
        // Fragment currently placed in the tab container; after a recreate this is the restored
        // instance, not the one from before.
        return tabs.getSupportFragmentManager().findFragmentById(R.id.doctors_tab_bar_fragment_container);
    }

    private static Fragment tab(DoctorsTabBarActivity tabs, int item) {
        ((BottomNavigationView) tabs.findViewById(R.id.doctors_bottom_nav)).setSelectedItemId(item);
        // Runs the transaction started by the nav selection right away, so shown reads the new
        // tab's fragment and not the one that was there before.
        tabs.getSupportFragmentManager().executePendingTransactions();
        return shown(tabs);
    }

    private static View child(Fragment parent, int container) {
        // Works only if the nested fragment exists and has a view: a missing fragment makes
        // findFragmentById return null, and a fragment without a view makes requireView throw.
        return parent.getChildFragmentManager().findFragmentById(container).requireView();
    }

    /** The texts that a view shows, itself and all below it. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Stops at any view that is not VISIBLE and skips everything below it, so hidden
        // placeholders and empty-state messages do not count as shown text.
        if (view.getVisibility() != View.VISIBLE) return found;
        // Also covers subclasses such as Button and EditText, so button labels and typed input
        // appear in the list.
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        // The instanceof check is part of the loop condition, so the loop does not run at all for
        // a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /**
     * Returns the first laid-out row of a RecyclerView whose visible text includes the given
     * string, waiting until such a row is on screen.
     */
    private static View rowWith(View list, String text) {
        RecyclerView rows = (RecyclerView) list;
        // Only attached children are searched, so a row the RecyclerView has not laid out yet
        // cannot be found even if its adapter holds it.
        waitFor(() -> texts(laidOut(rows)).contains(text));
        // The loop has no bound of its own; it ends because the wait just before it guarantees
        // that some child holds the text.
        for (int i = 0; ; i++) {
            if (texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
    }

    /** How many fragment views a container holds. */
    private static View listIn(Activity activity, int container) {
        // Returns the container's first child view, which is the root of the fragment placed in
        // it; callers cast that root to a RecyclerView or search inside it.
        return ((ViewGroup) activity.findViewById(container)).getChildAt(0);
    }

    private static void tapCategory(Fragment points, String name) {
        // Tapping a row inside the category list (months_filter_container) chooses that category
        // for the ledger below it.
        rowWith(child(points, R.id.months_filter_container), name).performClick();
        // Runs the work that the click handlers posted to the main looper, so the list is already
        // refiltered when the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity from) {
        // peek leaves the intent in the queue while waiting for it; the get call below then
        // removes it, so the next call to started sees only a later launch.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static void type(View root, int field, String text) {
        ((EditText) root.findViewById(field)).setText(text);
    }

    private static void click(View root, int button) {
        root.findViewById(button).performClick();
        // Runs posted main-thread work so dialogs, toasts and transactions started by the click
        // are in place afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeTabShowsThePatientsTheCoinsAndTwoBlogs() {
        DoctorsTabBarActivity tabs = doctorTabs();
        // Balance read from the server profile, checked below against the format "%.2f points";
        // for example a balance of 62.5 should show as "62.50 points".
        double coins = me().getResponse().getCoins();
        Fragment home = shown(tabs);
        assertTrue(home instanceof DoctorsHomePageFragment);
        rowWith(child(home, R.id.my_patients_fragment_container), "მარიამ გელაშვილი");
        TextView points = child(home, R.id.doctor_points_fragment_container).findViewById(R.id.doctor_points_text_view);
        assertEquals(String.format("%.2f points", coins), points.getText().toString());
        RecyclerView blogs = (RecyclerView) child(home, R.id.doctor_blogs_container);
        // Waits until the blog list has exactly two items; more or fewer keeps the wait going.
        waitFor(() -> blogs.getAdapter() != null && blogs.getAdapter().getItemCount() == 2);

        click(home.requireView(), R.id.all_blogs_button);
        // The intent recorded by the shadow activity names AllBlogActivity as its component.
        assertEquals(AllBlogActivity.class.getName(), started(tabs).getComponent().getClassName());
    }

    @Test
    public void thePointsTabFiltersTheLedgerAndCashesOutNoMoreThanTheDoctorHas() {
        DoctorsTabBarActivity tabs = doctorTabs();
        Fragment points = tab(tabs, R.id.doctors_points_page);
        // Before the points arrive: a category ("ჰუმანას ჩარიცხული") and a date range; then the day's list.
        RecyclerView categories = laidOut(child(points, R.id.months_filter_container));
        // Picks the fourth category by position, and a date range, while the ledger may still be
        // loading; the choice should hold once the data arrives.
        categories.getChildAt(3).performClick();
        pickDates(points, 15, 15);
        View early = child(points, R.id.patients_points_list_container);
        // Waits until the empty-range message is gone, which means rows for the chosen day are
        // showing.
        waitFor(() -> !texts(early).contains("ამ დღეებში თქვენ არ გიფიქსირდებათ ქულები"));
        // Mariam's row, her photo still loading, turns at once into Humana's and keeps the logo.
        laidOut(categories).getChildAt(2).performClick();
        laidOut(early.findViewById(R.id.points_recycler_view));
        laidOut(categories).getChildAt(3).performClick();
        ImageView logo = laidOut(early.findViewById(R.id.points_recycler_view)).getChildAt(0).findViewById(R.id.points_profile_image);
        // Lets about two seconds of wall-clock time pass, so any late image load finishes before
        // the drawable is checked.
        long loaded = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > loaded);
        // The row's image must still come from the logo resource after the wait, so a late load
        // for the earlier row did not replace it.
        assertEquals(R.drawable.humana_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        double coins = me().getResponse().getCoins();
        TextView total = points.requireView().findViewById(R.id.total_points_text_view);
        // The total shown on this tab must match the profile balance, in the same two-decimal
        // format as the home card.
        waitFor(() -> total.getText().toString().equals(String.format("%.2f points", coins)));
        View ledger = child(points, R.id.patients_points_list_container);
        View list = ledger.findViewById(R.id.points_recycler_view);

        // Each category name picked below must show only its own kind of record: with the all
        // category both seeded entries appear, then each filtered category hides the other entry.
        tapCategory(points, "ყველა");
        rowWith(list, "ჰუმანასგან დარიცხული");
        rowWith(list, "მარიამ გელაშვილი");
        tapCategory(points, "გამომუშავებული");
        assertTrue(texts(rowWith(list, "მარიამ გელაშვილი")).contains("12.5 ქულა"));
        assertFalse(texts(list).contains("ჰუმანასგან დარიცხული"));
        tapCategory(points, "ჰუმანას ჩარიცხული");
        assertTrue(texts(rowWith(list, "ჰუმანასგან დარიცხული")).contains("50.0 ქულა"));
        assertFalse(texts(list).contains("მარიამ გელაშვილი"));
        // The seeded ledger: paid in on 1 October, earned on 15 November 2026.
        pickDates(points, 15, 15);
        // With a single-day range, the matching row also shows its date and time, and it is the
        // only row in the adapter.
        assertTrue(texts(rowWith(list, "მარიამ გელაშვილი")).containsAll(List.of("11/15/2026", "12:30")));
        assertEquals(1, ((RecyclerView) list).getAdapter().getItemCount());
        pickDates(points, 16, 30);
        // For a range with no records, the only visible text in the ledger is the empty-range
        // message.
        assertEquals(List.of("ამ დღეებში თქვენ არ გიფიქსირდებათ ქულები"), texts(ledger));

        click(points.requireView(), R.id.cash_out_button);
        // The withdraw dialog is a child fragment added under the tag "Tag"; pickDates and the
        // recreation test find their dialog the same way.
        View withdraw = points.getChildFragmentManager().findFragmentByTag("Tag").requireView();
        // Asks for one more coin than the whole part of the balance, which is more than the
        // balance; for example 62.5 becomes 62 + 1 = 63.
        type(withdraw, R.id.number_of_coins_to_withdraw, String.valueOf((int) coins + 1));
        click(withdraw, R.id.withdraw_button);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        // Exactly one toast so far, so the refused request showed only the message checked above.
        assertEquals(1, ShadowToast.shownToastCount());
        type(withdraw, R.id.number_of_coins_to_withdraw, "1");
        click(withdraw, R.id.withdraw_button);
        // A request for one coin gives a second toast, and the dialog is then removed.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("მოთხოვნა წარმატებით გაიგზავნა", ShadowToast.getTextOfLatestToast());
        assertNull(points.getChildFragmentManager().findFragmentByTag("Tag"));

        // The home card and, back on the tab, the total less the coin and today's records: the cash-out.
        TextView card = child(tab(tabs, R.id.doctors_home_page), R.id.doctor_points_fragment_container).findViewById(R.id.doctor_points_text_view);
        waitFor(() -> card.getText().toString().equals(String.format("%.2f points", coins - 1)));
        // Selecting the points tab again gives a new fragment, whose total and list must reflect
        // the cash-out.
        Fragment again = tab(tabs, R.id.doctors_points_page);
        TextView newTotal = again.requireView().findViewById(R.id.total_points_text_view);
        waitFor(() -> newTotal.getText().toString().equals(String.format("%.2f points", coins - 1)));
        View today = child(again, R.id.patients_points_list_container).findViewById(R.id.points_recycler_view);
        // Today's list shows the cash-out as a one-point row, and not the older paid-in entry.
        assertTrue(texts(rowWith(today, "განაღდებული")).contains("1.0 ქულა"));
        assertFalse(texts(today).contains("ჰუმანასგან დარიცხული"));
    }

    @Test
    public void theDoctorFindsAPatientByNameAndTheRequestIsPendingOnBothSides() {
        // Creates a patient account; me() right after reads the account that newPatient left
        // signed in, whose last name identifies the row below.
        String email = newPatient("1");
        UserResponse patient = me().getResponse();
        String name = "Test " + patient.getLastName();
        DoctorsTabBarActivity tabs = doctorTabs();
        Fragment patients = tab(tabs, R.id.doctors_patient_page);
        rowWith(child(patients, R.id.patients_page_list_container), "მარიამ გელაშვილი");
        click(child(patients, R.id.patients_page_top_fragment_container), R.id.top_page_title_right_button);
        ActivityController<AddPatientActivity> add = Robolectric.buildActivity(AddPatientActivity.class, started(tabs)).setup();
        View typed = add.get().findViewById(R.id.patient_search_fragment_container);
        type(typed, R.id.search_name_edit_text, "test");
        type(typed, R.id.last_name_edit_text, patient.getLastName());
        // Recreates the search screen after typing, so the assertions check that each container
        // holds one fragment and not a duplicate added on restore.
        add.recreate();
        View search = add.get().findViewById(R.id.patient_search_fragment_container);
        assertEquals(List.of(1, 1, 1), List.of(shownIn(search.getRootView(), R.id.add_patients_navigation_container),
                shownIn(search.getRootView(), R.id.patient_search_fragment_container), shownIn(search.getRootView(), R.id.requested_patients_list)));
        click(search, R.id.search_patient_button);

        // Builds the results screen from the intent that the search button started, so it gets the
        // same search extras.
        ActivityController<SearchPatientsActivity> results = Robolectric.buildActivity(SearchPatientsActivity.class, started(add.get())).setup();
        SearchPatientsActivity found = results.recreate().get();
        assertEquals(1, shownIn(found.getWindow().getDecorView(), R.id.search_patient_top_nav_container));
        assertEquals(1, shownIn(found.getWindow().getDecorView(), R.id.search_patient_list_container));
        click(rowWith(listIn(found, R.id.search_patient_list_container), name), R.id.add_patient_button);
        // Sending the request finishes the results screen; the test waits for that before
        // returning to the search screen.
        waitFor(found::isFinishing);
        // Pausing and resuming the search screen makes it show the request that was just sent,
        // marked as waiting for an answer.
        add.pause().resume();
        View pending = rowWith(listIn(add.get(), R.id.requested_patients_list), name);
        assertTrue(texts(pending).contains("Waiting for an answer"));

        switchTo(email, "secret12");
        List<Doctor> requests = new ArrayList<>();
        // Signed in as the patient, the same manager lists incoming requests; exactly one is
        // expected, from the doctor whose id is 1.
        DoctorsDatabaseManager.getInstance(add.get()).getRequests(new DoctorsDatabaseListener() {
            @Override
            public void requestsWereFetched(List<Doctor> doctors) {
                requests.addAll(doctors);
            }
        });
        waitFor(() -> requests.size() == 1);
        assertEquals(1, requests.get(0).getId());
    }

    @Test
    public void anEmptySearchSendsNothingANoMatchSaysSoAndARequestToOnesOwnPatientIsRefused() {
        switchTo(DOCTOR, "doctor123");
        ActivityController<AddPatientActivity> adding = Robolectric.buildActivity(AddPatientActivity.class).setup();
        AddPatientActivity add = adding.get();
        View search = add.findViewById(R.id.patient_search_fragment_container);
        // A search with every field empty must not show a toast or start an activity; the toast
        // count of one below proves nothing came from this click.
        click(search, R.id.search_patient_button);
        type(search, R.id.search_name_edit_text, "nobody-of-that-name");
        click(search, R.id.search_patient_button);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("პაციენტი ამ მონაცემებით არ მოიძებნა", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // The search with no match starts no results screen.
        assertNull(shadowOf(add).getNextStartedActivity());

        type(search, R.id.search_name_edit_text, "");
        // Searching by ID number finds the seeded patient, who is already this doctor's patient.
        type(search, R.id.id_number_edit_text, "01002044444");
        click(search, R.id.search_patient_button);
        ActivityController<SearchPatientsActivity> results = Robolectric.buildActivity(SearchPatientsActivity.class, started(add)).setup();
        SearchPatientsActivity found = results.get();
        View list = listIn(found, R.id.search_patient_list_container);
        click(rowWith(list, "მარიამ გელაშვილი"), R.id.add_patient_button);
        // The refused request leaves the list at one row and the results screen open, with a
        // second toast.
        assertEquals(1, ((RecyclerView) list).getAdapter().getItemCount());
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("მოთხოვნის გაგზავნა ვერ მოხერხდა", ShadowToast.getTextOfLatestToast());
        assertFalse(found.isFinishing());

        // Both screens are left before the answers to a request and a search arrive.
        rowWith(list, "მარიამ გელაშვილი").findViewById(R.id.add_patient_button).performClick();
        search.findViewById(R.id.search_patient_button).performClick();
        results.pause().stop().destroy();
        adding.pause().stop().destroy();
        // me() makes a server round trip, giving the pending answers time to arrive; the toast
        // count staying at two shows the destroyed screens showed nothing.
        me();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aPrescriptionWrittenFromThePatientsRowIsListedForTheDoctorAndThePatient() {
        String email = newPatient("3");
        UserResponse patient = me().getResponse();
        List<SendPatientRequestResponse> answers = new ArrayList<>();
        // One listener collects both the sent answer and the accepted answer, so the size checks
        // below count the steps of the handshake.
        DoctorsDatabaseListener listener = new DoctorsDatabaseListener() {
            @Override
            public void patientRequestWasSent(SendPatientRequestResponse response) {
                answers.add(response);
            }

            @Override
            public void patientRequestWasAccepted(SendPatientRequestResponse response) {
                answers.add(response);
            }
        };
        DoctorsDatabaseManager doctors = DoctorsDatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        switchTo(DOCTOR, "doctor123");
        doctors.sendPatientRequest(patient.getUserID(), listener);
        waitFor(() -> answers.size() == 1);
        switchTo(email, "secret12");
        // Signed in as the patient, accepts request id 1 with false as the second argument.
        doctors.acceptRequest(1, false, listener);
        waitFor(() -> answers.size() == 2);

        DoctorsTabBarActivity tabs = doctorTabs();
        Fragment home = shown(tabs);
        // The new patient is now on the doctor's home list, and the prescriptions button on that
        // row opens their prescriptions.
        click(rowWith(child(home, R.id.my_patients_fragment_container), "Test " + patient.getLastName()), R.id.patient_prescriptions_button);
        ActivityController<PrescriptionsActivity> prescriptions = Robolectric.buildActivity(PrescriptionsActivity.class, started(tabs)).setup();
        View list = listIn(prescriptions.get(), R.id.prescriptions_list_fragment_container);
        click(prescriptions.get().findViewById(R.id.prescriptions_top_nav_bar), R.id.top_page_title_right_button);
        // The add screen is recreated before use, so the one-copy check covers its restored top
        // bar.
        AddPrescriptionActivity add = Robolectric.buildActivity(AddPrescriptionActivity.class, started(prescriptions.get())).setup().recreate().get();
        assertEquals(1, shownIn(add.getWindow().getDecorView(), R.id.add_prescriptions_top_nav_lay));
        type(add.findViewById(android.R.id.content), R.id.add_prescription_edit_text, "Vitamin D3, 5 drops a day");
        click(add.findViewById(android.R.id.content), R.id.add_prescription_button);
        waitFor(add::isFinishing);
        // Pausing and resuming the prescriptions screen makes it show the new entry, which must be
        // the only row.
        prescriptions.pause().resume();
        rowWith(list, "Vitamin D3, 5 drops a day");
        assertEquals(1, ((RecyclerView) list).getAdapter().getItemCount());

        switchTo(email, "secret12");
        // Signed in as the patient again, opens the prescriptions screen with false and null, and
        // expects the same entry there.
        PrescriptionsActivity.start(tabs, false, null);
        PrescriptionsActivity mine = Robolectric.buildActivity(PrescriptionsActivity.class, started(tabs)).setup().get();
        rowWith(listIn(mine, R.id.prescriptions_list_fragment_container), "Vitamin D3, 5 drops a day");
    }

    @Test
    public void aRecreatedTabBarKeepsTheChosenTabWithOneCopyOfEachFragment() {
        switchTo(DOCTOR, "doctor123");
        ActivityController<DoctorsTabBarActivity> screen = Robolectric.buildActivity(DoctorsTabBarActivity.class).setup();
        // Recreating right after setup must restore one copy of each home-tab fragment, not a
        // second set on top.
        View home = shown(screen.recreate().get()).requireView();
        assertEquals(List.of(1, 1, 1), List.of(shownIn(home, R.id.doctors_top_navigation_container),
                shownIn(home, R.id.my_patients_fragment_container), shownIn(home, R.id.doctor_points_fragment_container)));
        tab(screen.get(), R.id.doctors_patient_page);
        Fragment patients = shown(screen.recreate().get());
        assertTrue(patients instanceof DoctorsPatientPageFragment);
        assertEquals(List.of(1, 1), List.of(shownIn(patients.requireView(), R.id.patients_page_top_fragment_container),
                shownIn(patients.requireView(), R.id.patients_page_list_container)));

        // Opens the calendar dialog before recreating, so the dialog must also survive and still
        // dismiss when its filter button is pressed.
        click(tab(screen.get(), R.id.doctors_points_page).requireView(), R.id.calendar_button);
        Fragment points = shown(screen.recreate().get());
        assertTrue(points instanceof DoctorsPointsPageFragment);
        // The bottom nav keeps the points item selected after recreation.
        assertEquals(R.id.doctors_points_page, ((BottomNavigationView) screen.get().findViewById(R.id.doctors_bottom_nav)).getSelectedItemId());
        assertEquals(List.of(1, 1, 1), List.of(shownIn(points.requireView(), R.id.points_top_fragment_container),
                shownIn(points.requireView(), R.id.months_filter_container), shownIn(points.requireView(), R.id.patients_points_list_container)));
        click(points.getChildFragmentManager().findFragmentByTag("Tag").requireView(), R.id.filter_button);
        assertNull(points.getChildFragmentManager().findFragmentByTag("Tag"));

        tab(screen.get(), R.id.chat_page);
        Fragment chat = shown(screen.recreate().get());
        assertTrue(chat instanceof DoctorsChatPageFragment);
        assertEquals(1, shownIn(chat.requireView(), R.id.doctors_chat_top_fragment_container));
        assertEquals(1, shownIn(chat.requireView(), R.id.doctor_chat_users_list));
        // After recreation the chat tab still loads the conversation list, which includes the
        // seeded patient.
        rowWith(child(chat, R.id.doctor_chat_users_list), "მარიამ გელაშვილი");
    }

    /**
     * Opens the calendar dialog on the points tab, sets a start and end day of the same month, and
     * applies the filter.
     */
    private static void pickDates(Fragment points, int fromNovember, int toNovember) {
        points.requireView().findViewById(R.id.calendar_button).performClick();
        // Commits the dialog's transaction at once, so findFragmentByTag can see it on the next
        // line.
        points.getChildFragmentManager().executePendingTransactions();
        View dates = points.getChildFragmentManager().findFragmentByTag("Tag").requireView();
        ((DatePicker) dates.findViewById(R.id.start_date_picker)).updateDate(2026, 10, fromNovember);
        ((DatePicker) dates.findViewById(R.id.end_date_picker)).updateDate(2026, 10, toNovember);
        // updateDate takes a zero-based month, so 10 selects the eleventh month; the filter button
        // applies the range and closes the dialog.
        click(dates, R.id.filter_button);
    }
}
