/*
 * Drives the password reset through the real screens under Robolectric and checks its outcome by
 * signing in. requestReset signs out, opens the reset screen from the login form and submits a
 * phone number. enterCode then fills in the OTP screen that the reset screen started for a result,
 * and passes that result back by hand with receiveResult. Each test ends by checking the toast and
 * which password still signs in.
 */
package com.lanlenex.humanaclubapp.LoginFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanlenex.humanaclubapp.AppTest;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.ForgotPasswordActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.LoginActivity;
import com.lanlenex.humanaclubapp.LoginFlow.LoginFlowActivities.OTPActivity;
import com.lanlenex.humanaclubapp.Networking.TokenManager;
import com.lanlenex.humanaclubapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

public class ForgotPasswordTest extends AppTest {

    /** LoginActivity's "forgot password", signed out, with this phone typed in and sent. */
    private static ForgotPasswordActivity requestReset(String phone) {
        // Deleting the token stops LoginActivity from forwarding a stored session to the tabs.
        // Marking first use done stops it from starting the introduction. Together they leave the
        // forgot-password button reachable.
        TokenManager.getInstance(RuntimeEnvironment.getApplication()).deleteToken();
        TokenManager.getInstance(RuntimeEnvironment.getApplication()).setAfterFirstTimeUse();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_password_button).performClick();
        // getNextStartedActivityForResult takes the recorded start off the queue, and the
        // assertion below confirms it was the reset screen.
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        ((EditText) forgot.findViewById(R.id.phone_number_edit_text)).setText(phone);
        forgot.findViewById(R.id.forgot_pass_next).performClick();
        return forgot;
    }

    /** Types the code into the OTP screen that the reset opened and hands its result back. */
    private static void enterCode(ForgotPasswordActivity forgot, Supplier<String> code) {
        // The OTP screen starts only after the server answers the reset request, so the helper
        // waits for it. peek leaves the start queued for the next line to take.
        waitFor(() -> shadowOf(forgot).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(forgot).getNextStartedActivityForResult();
        // receiveResult matches the result to this same intent to find the request code, so the
        // code must be OTPActivity's own constant.
        assertEquals(OTPActivity.REQUEST_CODE, started.requestCode);
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, started.intent).setup().get();
        ((EditText) otp.findViewById(R.id.otp_edit_text)).setText(code.get());
        // No button is pressed: the OTP screen finishes by itself after checking the code, and
        // only then are its result code and result intent final.
        waitFor(otp::isFinishing);
        shadowOf(forgot).receiveResult(started.intent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
    }

    @Test
    public void aPatientGetsANewPasswordBySmsAfterTheCode() {
        String email = newPatient("1");
        ForgotPasswordActivity forgot = requestReset(lastPhone);
        // The code is read through the Supplier when it is typed, so it is the SMS sent for this
        // reset rather than an earlier one from registration.
        enterCode(forgot, () -> lastSms(lastPhone));
        assertEquals("ახალ პაროლს მიიღებთ სმს-ით", ShadowToast.getTextOfLatestToast());

        // After a successful reset, the newest SMS to this phone carries the new password and
        // replaces the code used a moment before.
        String newPassword = lastSms(lastPhone);
        assertNotEquals("secret12", newPassword);
        assertFalse(signsIn(email, "secret12"));
        assertTrue(signsIn(email, newPassword));
    }

    @Test
    public void anUnknownPhoneOrAWrongCodeChangesNoPassword() {
        // "123" belongs to no patient, so no OTP screen starts; the failure shows only as the
        // toast.
        requestReset("123");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("კოდის გამოგზავნა ვერ მოხერხდა, შეამოწმეთ ტელეფონის ნომერი", ShadowToast.getTextOfLatestToast());

        String email = newPatient("3");
        ForgotPasswordActivity forgot = requestReset(lastPhone);
        // A code the server never sent makes the OTP step fail, and the old password must still
        // work.
        enterCode(forgot, () -> "0000");
        assertEquals("პაროლის შეცვლა ვერ მოხერხდა", ShadowToast.getTextOfLatestToast());
        assertTrue(signsIn(email, "secret12"));
    }
}
