/*
 * Drives the email and phone login screens against the back-end from AppTest. A correct login must
 * start MainActivity with the User under dataUser and leave its remember token in Session. Empty
 * fields, a wrong password, an unknown number and a stopped server must each show their message
 * and leave the token empty. The phone tests set the static PhoneAuthProvider.sms to choose how
 * the verification code behaves and restore READ afterwards.
 */
package com.galbevel.oteweemerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.galbevel.oteweemerchant.activity.LoginActivity;
import com.galbevel.oteweemerchant.activity.LoginPhoneActivity;
import com.galbevel.oteweemerchant.activity.MainActivity;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.utils.Session;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    /**
     * Builds a new login screen, fills both fields and clicks; the answer comes later, so callers
     * wait on a prompt, a text or a started activity.
     */
    private LoginActivity loginWith(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void emailLoginOpensMainWithTheUser() {
        LoginActivity activity = loginWith(EMAIL, PASSWORD);
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        Screen.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        User user = (User) main.getSerializableExtra("dataUser");
        assertEquals("Budi Santoso", user.getOwner_name());
        assertEquals(user.getRemember_token(), Session.with(activity).getToken());
    }

    @Test
    public void emailLoginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity activity = loginWith("", PASSWORD);
        // Field errors appear as a prompt; confirm closes it so the next promptMessage reads the
        // new prompt and not this one.
        assertEquals(activity.getString(R.string.validator_username_empty), Screen.promptMessage());
        Screen.confirm();

        activity = loginWith(EMAIL, "");
        assertEquals(activity.getString(R.string.validator_password_empty), Screen.promptMessage());
        Screen.confirm();

        activity = loginWith(EMAIL, "salah");
        assertEquals(activity.getString(R.string.username_password_error), Screen.promptMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Session reports an empty token when no login was stored, so a refused login must leave
        // it so.
        assertEquals("", Session.with(activity).getToken());
    }

    @Test
    public void loginWithoutTheServerShowsTheNetworkError() {
        // With the back-end stopped the request cannot connect, and the network error appears as
        // on-screen text rather than as a prompt.
        backend.stop();
        LoginActivity activity = loginWith(EMAIL, PASSWORD);
        Screen.waitFor(() -> Screen.texts(activity)
                .contains(activity.getString(R.string.network_error)));
    }

    private LoginPhoneActivity loginWithPhone(String phone) {
        LoginPhoneActivity activity = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void phoneLoginVerifiesTheSentCodeAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone link acts in an OnTouchListener, so it needs a down and up touch, not
        // performClick; the assertNull after it checks that the pair starts only one screen.
        Screen.touch(login.findViewById(R.id.tv_login_phone));
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNull("one touch starts one screen", shadowOf(login).getNextStartedActivity());

        // In the default READ mode the six-character code lands in the field without typing and
        // verification carries on to MainActivity.
        LoginPhoneActivity activity = loginWithPhone("081234567890");
        Screen.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(6, ((EditText) activity.findViewById(R.id.edit_verification_code)).getText().length());

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        User user = (User) main.getSerializableExtra("dataUser");
        // The number belongs to the same account as EMAIL, so the phone login yields that user.
        assertEquals(EMAIL, user.getEmail());
        assertEquals(user.getRemember_token(), Session.with(activity).getToken());

        Screen.touch(activity.findViewById(R.id.tv_login_email));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull("one touch starts one screen", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void phoneLoginRetriesAFailedSmsAndTakesATypedCode() {
        // FAIL makes the first verification fail. sms is static, so the finally block resets it to
        // READ to keep it from reaching later tests.
        PhoneAuthProvider.sms = PhoneAuthProvider.Sms.FAIL;
        try {
            LoginPhoneActivity activity = loginWithPhone("081234567890");
            Button button = activity.findViewById(R.id.btn_login);
            Screen.waitFor(() -> Screen.texts(activity).contains("Verifikasi Nomor Telepon gagal, silahkan coba lagi"));
            assertTrue("a failed verification can be retried", button.isEnabled());

            // After switching to TYPE, the retry leaves the code to be typed: the button turns to
            // "Verifikasi" and enabled.
            PhoneAuthProvider.sms = PhoneAuthProvider.Sms.TYPE;
            button.performClick();
            Screen.waitFor(() -> "Verifikasi".contentEquals(button.getText()) && button.isEnabled());
            EditText code = activity.findViewById(R.id.edit_verification_code);
            // A five-character code cannot equal the sent six-character one; clearing the message
            // bar first lets the mismatch message show instead of queuing behind the earlier
            // failure.
            code.setText("12345");
            Screen.clearMessages();
            button.performClick();
            Screen.waitFor(() -> Screen.texts(activity).contains("Kode Verifikasi tidak Cocok"));
            assertEquals("", Session.with(activity).getToken());

            // sentCode is keyed by the international form: 081234567890 becomes +6281234567890,
            // the leading 0 replaced by +62.
            code.setText(PhoneAuthProvider.getInstance().sentCode("+6281234567890"));
            button.performClick();
            Screen.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            User user = (User) shadowOf(activity).getNextStartedActivity().getSerializableExtra("dataUser");
            assertEquals(user.getRemember_token(), Session.with(activity).getToken());
        } finally {
            PhoneAuthProvider.sms = PhoneAuthProvider.Sms.READ;
        }
    }

    @Test
    public void phoneLoginRefusesAnEmptyOrUnknownNumber() {
        LoginPhoneActivity activity = loginWithPhone("");
        Screen.waitFor(() -> Screen.texts(activity).contains("Bidang isian Nomor Telepon Masih Kosong."));

        Screen.clearMessages();
        LoginPhoneActivity unknown = loginWithPhone("089999999999");
        Screen.waitFor(() -> Screen.texts(unknown).contains("Nomor Telepon belum terdaftar"));
        // An unknown number gets no code: the field stays empty and no screen starts.
        assertTrue(((EditText) unknown.findViewById(R.id.edit_verification_code)).getText().length() == 0);
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
