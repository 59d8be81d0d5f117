/*
 * Registers parents, future parents and doctors from end to end, starting at the login form's
 * register button. chooseUserType opens the status pager, and registrationForm or doctorForm
 * reaches the matching form. fillForm and type fill it in, enterSmsCode completes the OTP step
 * started for a result, and outcome reads the result screen and the intent it starts after two
 * seconds. currentUserType asks the server for the signed-in user's type ID, so each test checks
 * what was actually registered. newPhone gives each run a fresh number derived from the clock.
 */
package com.lanlenex.humanaclubapp.LoginFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.DoctorActivities.DoctorsTabBarActivity;
import com.lanlenex.humanaclubapp.LoginFlow.Fragments.ChooseChildDateFragment;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.ChooseUserTypeActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.DoctorRegistrationActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.LoginActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.OTPActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.RegistrationActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.SuccessFailureActivity;
import com.lanlenex.humanaclubapp.MainActivities.TabBarActivity;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SignUpTest extends AppTest {

    /** LoginActivity's "register", as a user reaches it, opens the status choice. */
    private ChooseUserTypeActivity chooseUserType() {
        // Without this, LoginActivity would start the introduction instead of leaving the register
        // button to lead on.
        TokenManager.getInstance(RuntimeEnvironment.getApplication()).setAfterFirstTimeUse();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_button).performClick();
        ChooseUserTypeActivity choose = follow(login, ChooseUserTypeActivity.class);
        // Idling lets the ViewPager2 attach its page fragments, which registrationForm then looks
        // up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return choose;
    }

    /** Picks the status on this page of the pager, moving there with the pages' forward arrows. */
    private RegistrationActivity registrationForm(int page) {
        ChooseUserTypeActivity choose = chooseUserType();
        for (int i = 0; i < page; i++) {
            // FragmentStateAdapter tags each page "f" plus its item id, which is its position by
            // default. Reaching page 2 therefore presses the forward arrow on "f0", then on "f1".
            choose.getSupportFragmentManager().findFragmentByTag("f" + i).requireView()
                    .findViewById(R.id.choose_status_forward_button).performClick();
            // The pager's move is posted to the main looper, so the next page's fragment only
            // exists after idling.
            shadowOf(Looper.getMainLooper()).idle();
        }
        choose.findViewById(R.id.choose_status_button_registration).performClick();
        return follow(choose, RegistrationActivity.class);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        // Checking the class name first makes a wrong turn in the flow fail with a readable
        // message instead of a broken build.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The next activity started, with or without asking for a result. */
    private static Intent nextStarted(Activity from) {
        // Robolectric records plain starts in the same queue as starts for a result, which is why
        // this one call covers both.
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String newPhone() {
        // The remainder keeps at most seven digits. For example, a clock reading ending in 1234567
        // gives 570000000 + 1234567 = 571234567, a nine-digit number starting with 57.
        return String.valueOf(570000000 + System.nanoTime() % 10_000_000);
    }

    /** The SMS code typed into the OTP screen, and its result handed back to the screen that asked. */
    private static void enterSmsCode(Activity caller, String phone) {
        waitFor(() -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(OTPActivity.REQUEST_CODE, started.requestCode);
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, started.intent).setup().get();
        // lastSms is read only now, after the form's submit, so it holds the code sent for this
        // attempt.
        type(otp, R.id.otp_edit_text, lastSms(phone));
        waitFor(otp::isFinishing);
        shadowOf(caller).receiveResult(started.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
    }

    /** The outcome screen, and where it goes after its two seconds (null when it just closes). */
    private static Intent outcome(Activity form, String expectedText) {
        SuccessFailureActivity screen = follow(form, SuccessFailureActivity.class);
        assertEquals(expectedText, ((TextView) screen.findViewById(R.id.success_text_view)).getText().toString());
        // Advancing the looper's clock by two seconds runs the screen's delayed step. After that
        // the screen must be finishing, and it may also have started a next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        // null means the screen only closed, as it does for a failed registration. Otherwise the
        // start is taken off the queue and returned.
        return shadowOf(screen).peekNextStartedActivityForResult() == null ? null : nextStarted(screen);
    }

    private static String currentUserType() {
        // The one-element array lets the anonymous listener hand its value out, since inner
        // classes can capture only effectively final locals.
        String[] type = new String[1];
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentUser(new LoginStateListener() {
            @Override
            public void userCredentialsFetched(LoginResponseDataField user) {
                type[0] = user.getResponse().getUserTypeID();
            }
        });
        // The listener is called back asynchronously, so the method waits until the array slot is
        // filled.
        waitFor(() -> type[0] != null);
        return type[0];
    }

    private static void fillForm(Activity form, String email, String phone, String password, String repeat) {
        // Every call writes all six fields, so a second call replaces the earlier values rather
        // than keeping any of them.
        type(form, R.id.registration_first_name_edit_text, "ნანა");
        type(form, R.id.registration_last_name_edit_text, "Test");
        type(form, R.id.registration_email_edit_text, email);
        type(form, R.id.registration_phone_number_edit_text, phone);
        type(form, R.id.registration_password_edit_text, password);
        type(form, R.id.registration_repeat_password, repeat);
    }

    @Test
    public void aParentSignsUpWithTheChildsBirthDateAndADoctorsPromoCode() {
        RegistrationActivity form = registrationForm(1);
        TextView childDate = form.findViewById(R.id.child_date_text_view);
        assertEquals(View.VISIBLE, childDate.getVisibility());
        childDate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling commits the transaction that shows the date picker, which can then be found under
        // the tag "tag".
        ChooseChildDateFragment picker = (ChooseChildDateFragment) form.getSupportFragmentManager().findFragmentByTag("tag");
        ((DatePicker) picker.requireView().findViewById(R.id.b_day_date_picker)).updateDate(2023, 4, 5);
        picker.requireView().findViewById(R.id.choose_b_day_button).performClick();
        assertEquals("5/5/2023", childDate.getText().toString());

        String phone = newPhone();
        fillForm(form, "parent" + phone + "@humana.test", phone, "secret12", "secret12");
        type(form, R.id.promo, "NINO10");
        form.findViewById(R.id.registration_register_button).performClick();
        // Submitting sends an SMS code and starts the OTP screen for a result. The form goes on to
        // the outcome screen only after that result comes back.
        enterSmsCode(form, phone);

        assertEquals(TabBarActivity.class.getName(), outcome(form, "Registration complete").getComponent().getClassName());
        assertEquals("1", currentUserType());
        assertFalse(TokenManager.getInstance(form).getIsDoctor());
    }

    @Test
    public void theFormRefusesAnEmptyFieldDifferentPasswordsAndAnUnknownPromoCode() {
        RegistrationActivity form = registrationForm(2);
        assertEquals(View.GONE, form.findViewById(R.id.child_date_text_view).getVisibility());
        String phone = newPhone();
        // The log size is taken before the refused submits, so an unchanged size later shows that
        // they reached the server not at all.
        int smsSent = server.log().size();
        // An empty email is refused on the device with a toast.
        fillForm(form, "", phone, "secret12", "secret12");
        form.findViewById(R.id.registration_register_button).performClick();
        assertEquals("გთხოვთ შეავსოთ ყველა ველი", ShadowToast.getTextOfLatestToast());
        // A repeat password that differs ("secret13") is refused the same way.
        fillForm(form, "future" + phone + "@humana.test", phone, "secret12", "secret13");
        form.findViewById(R.id.registration_register_button).performClick();
        assertEquals("პაროლები ერთმანეთს არ ემთხვევა", ShadowToast.getTextOfLatestToast());
        // Idling first runs any posted work, so an equal log size afterwards really means no
        // request went out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(smsSent, server.log().size());
        assertNull(shadowOf(form).peekNextStartedActivityForResult());

        // The promo code goes to the server, which knows no such doctor's code.
        type(form, R.id.registration_repeat_password, "secret12");
        type(form, R.id.promo, "NOSUCH1");
        form.findViewById(R.id.registration_register_button).performClick();
        // The OTP step passes, but the server refuses the unknown promo code. The failure screen
        // just closes, so outcome returns null and no token is saved.
        enterSmsCode(form, phone);
        assertNull(outcome(form, "Registration failed"));
        assertNull(TokenManager.getInstance(form).getToken());

        // Without it, the future parent (status "4") is registered.
        type(form, R.id.promo, "");
        // The same phone and email are submitted again and succeed, which shows that the failed
        // attempt left them free.
        form.findViewById(R.id.registration_register_button).performClick();
        enterSmsCode(form, phone);
        assertEquals(TabBarActivity.class.getName(), outcome(form, "Registration complete").getComponent().getClassName());
        assertEquals("4", currentUserType());
    }

    private DoctorRegistrationActivity doctorForm(String idNumber) {
        ChooseUserTypeActivity choose = chooseUserType();
        choose.findViewById(R.id.doc_reg).performClick();
        DoctorRegistrationActivity form = follow(choose, DoctorRegistrationActivity.class);
        // The register button stays hidden until the ID number has been checked.
        assertEquals(View.GONE, form.findViewById(R.id.doctor_registration_register_button).getVisibility());
        type(form, R.id.doctor_registration_id_edit_text, idNumber);
        // The field is disabled as soon as the ID is typed, while its lookup is pending.
        // doctorForm returns at that point without waiting for the answer.
        assertFalse(form.findViewById(R.id.doctor_registration_id_edit_text).isEnabled());
        return form;
    }

    @Test
    public void aDoctorFromTheRegisterSignsUpToTheDoctorsTabs() {
        DoctorRegistrationActivity form = doctorForm("01001022222");
        // For an ID number in the register, the answer shows the register button and fills the
        // doctor's name into the read-only name field.
        waitFor(() -> form.findViewById(R.id.doctor_registration_register_button).getVisibility() == View.VISIBLE);
        assertEquals("გიორგი კაპანაძე", ((EditText) form.findViewById(R.id.check_doctor_name_edit_text)).getText().toString());
        String phone = newPhone();
        type(form, R.id.doctor_registration_email, "doctor" + phone + "@humana.test");
        type(form, R.id.doctor_registration_phone_number, phone);
        type(form, R.id.doctor_registration_password, "secret12");
        type(form, R.id.doctor_registration_repeat_password, "secret12");
        form.findViewById(R.id.doctor_registration_register_button).performClick();
        enterSmsCode(form, phone);

        assertEquals(DoctorsTabBarActivity.class.getName(), outcome(form, "Registration complete").getComponent().getClassName());
        // The saved doctor flag is what later sends a stored session to the doctors' tabs, as
        // StartTest checks.
        assertTrue(TokenManager.getInstance(form).getIsDoctor());
        assertEquals("2", currentUserType());
    }

    @Test
    public void anIdNumberOutsideTheDoctorsRegisterIsRefused() {
        DoctorRegistrationActivity form = doctorForm("01009999999");
        // For an ID number outside the register, the answer shows a toast, enables the field again
        // for another try and keeps the button hidden.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("ასეთი პირადი ნომრით წარმომადგენელი ვერ მოიძებნა", ShadowToast.getTextOfLatestToast());
        assertTrue(form.findViewById(R.id.doctor_registration_id_edit_text).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.doctor_registration_register_button).getVisibility());
    }
}
