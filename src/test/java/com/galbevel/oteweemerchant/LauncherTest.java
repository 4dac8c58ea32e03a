/*
 * Checks that the launcher intent resolves to LoginActivity and that a freshly set-up
 * LoginActivity has its login button bound and labelled "Masuk". Nothing is clicked, so no
 * back-end is needed.
 */
package com.galbevel.oteweemerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import com.galbevel.oteweemerchant.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensLoginWithItsBoundViews() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.galbevel.oteweemerchant");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0);
        assertEquals(LoginActivity.class.getName(), launcher.activityInfo.name);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // findViewById gives null when the layout lacks btn_login; assertNotNull reports that
        // before getText would throw.
        Button login = activity.findViewById(R.id.btn_login);
        assertNotNull(login);
        assertEquals("Masuk", login.getText().toString());
    }
}
