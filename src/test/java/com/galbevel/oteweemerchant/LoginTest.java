package com.galbevel.oteweemerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galbevel.oteweemerchant.activity.LoginActivity;
import com.galbevel.oteweemerchant.activity.MainActivity;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.utils.Session;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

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
        assertEquals(activity.getString(R.string.validator_username_empty), Screen.promptMessage());
        Screen.confirm();

        activity = loginWith(EMAIL, "");
        assertEquals(activity.getString(R.string.validator_password_empty), Screen.promptMessage());
        Screen.confirm();

        activity = loginWith(EMAIL, "salah");
        assertEquals(activity.getString(R.string.username_password_error), Screen.promptMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", Session.with(activity).getToken());
    }
}
