/*
 * Robolectric tests of the account screens: switching between home and profile, changing the
 * password from the profile and from ChangePasswordActivity, and logging out. Users come from
 * login in AppTest, and screens are driven with the Screen helper. The tests wait on visible text
 * because requests answer asynchronously. The names, stores and phone number expected belong to
 * the account that login(EMAIL, PASSWORD) returns. Each password test ends by logging in with the
 * new password to show the change was stored.
 */
package com.galbevel.oteweemerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevel.oteweemerchant.activity.ChangePasswordActivity;
import com.galbevel.oteweemerchant.activity.LoginActivity;
import com.galbevel.oteweemerchant.activity.MainActivity;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.utils.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTest {

    /**
     * Starts MainActivity and runs it through its lifecycle up to resumed and visible. The user is
     * passed as the "dataUser" extra, the way a caller of the activity hands it over.
     */
    private MainActivity main(User user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("dataUser", user);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Opens the profile tab and returns only once the logout view exists, so callers can act on
     * the profile at once.
     */
    private MainActivity profile() {
        MainActivity activity = main(login(EMAIL, PASSWORD));
        activity.findViewById(R.id.navigation_profile).performClick();
        Screen.waitFor(() -> activity.findViewById(R.id.tv_logout) != null);
        return activity;
    }

    @Test
    public void mainScreenSwitchesBetweenStoresAndProfile() {
        MainActivity activity = main(login(EMAIL, PASSWORD));
        // The home tab is shown first, and its store list includes "Warung Budi".
        Screen.waitFor(() -> Screen.texts(activity).contains("Warung Budi"));

        activity.findViewById(R.id.navigation_profile).performClick();
        Screen.waitFor(() -> Screen.texts(activity).contains("Budi Santoso"));
        assertTrue(Screen.texts(activity).contains(EMAIL));
        assertTrue(Screen.texts(activity).contains("081234567890"));
        // The profile replaced the home fragment in the container rather than being shown beside
        // it.
        assertFalse(Screen.texts(activity).contains("Warung Budi"));

        activity.findViewById(R.id.navigation_home).performClick();
        // Coming back to home builds a new HomeFragment, which lists the account's other store
        // too.
        Screen.waitFor(() -> Screen.texts(activity).contains("Budi Mart"));
    }

    @Test
    public void profileChangesThePasswordAndRestartsMainWithTheUser() {
        MainActivity activity = profile();
        ((EditText) activity.findViewById(R.id.edit_password)).setText("baru456");
        activity.findViewById(R.id.img_btn_save).performClick();
        // This confirm answers the prompt shown before saving. The success prompt checked next
        // comes only after the server has answered.
        Screen.confirm();

        assertEquals("Password berhasil diubah", Screen.promptMessage());
        // Confirming the success prompt restarts MainActivity, which the next started intent
        // shows.
        Screen.confirm();
        Intent restarted = Screen.nextStarted();
        assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());
        // The restarted screen still carries the same user, so the profile keeps its owner.
        assertEquals("Budi Santoso", ((User) restarted.getSerializableExtra("dataUser")).getOwner_name());
        // A non-null login with the new password shows the server stored it.
        assertNotNull(login(EMAIL, "baru456"));
    }

    @Test
    public void logoutDropsTheTokenAndShowsLogin() {
        MainActivity activity = profile();
        // A single touch is sent; the null check after confirming shows it opened only one prompt.
        Screen.touch(activity.findViewById(R.id.tv_logout));
        Screen.confirm();

        // An empty string is what Session returns when no token is stored, so logout removed it.
        assertEquals("", Session.with(activity).getToken());
        assertEquals(LoginActivity.class.getName(), Screen.nextStarted().getComponent().getClassName());
        assertNull("one touch opens one prompt", Screen.prompt());
        // Logout started exactly one activity.
        assertNull(Screen.nextStarted());
    }

    @Test
    public void changePasswordChecksTheOldOneThenSavesTheNew() {
        User user = login(EMAIL, PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                .putExtra("dataUser", user);
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        EditText oldPassword = activity.findViewById(R.id.edit_old_password);
        EditText newPassword = activity.findViewById(R.id.edit_new_password);
        EditText retype = activity.findViewById(R.id.edit_retype_password);
        TextView notes = activity.findViewById(R.id.tv_notes);

        // A wrong old password turns the notes text to the danger colour and keeps the
        // new-password fields disabled.
        oldPassword.setText("salah");
        activity.findViewById(R.id.btn_check).performClick();
        assertEquals(activity.getResources().getColor(R.color.colorDanger), notes.getCurrentTextColor());
        assertFalse(newPassword.isEnabled());

        oldPassword.setText(PASSWORD);
        activity.findViewById(R.id.btn_check).performClick();
        // Only a correct old password unlocks both the new and the retype fields.
        assertTrue(newPassword.isEnabled() && retype.isEnabled());

        newPassword.setText("baru456");
        // The retype differs from the new password, so the update is stopped before any request
        // and the mismatch prompt is shown.
        retype.setText("lain789");
        activity.findViewById(R.id.btn_update).performClick();
        assertEquals(activity.getString(R.string.validator_password_is_match), Screen.promptMessage());
        Screen.confirm();

        retype.setText("baru456");
        // The update is sent with a token the server refuses, and the test waits for the
        // "Unauthorized" text it produces.
        Session.with(activity).createLoginSession("kedaluwarsa");
        activity.findViewById(R.id.btn_update).performClick();
        Screen.waitFor(() -> Screen.texts(activity).contains("Unauthorized"));
        // After the refusal the latest dialog, the progress dialog, must be closed again.
        assertFalse("a refused change leaves the screen usable", ShadowDialog.getLatestDialog().isShowing());

        // Putting back the token from login makes the same update go through.
        Session.with(activity).createLoginSession(user.getRemember_token());
        activity.findViewById(R.id.btn_update).performClick();
        assertEquals(activity.getString(R.string.change_password_success), Screen.promptMessage());
        Screen.confirm();
        Intent main = Screen.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is restarted with the user whose e-mail matches the login.
        assertEquals(EMAIL, ((User) main.getSerializableExtra("dataUser")).getEmail());
        assertNotNull(login(EMAIL, "baru456"));
    }
}
