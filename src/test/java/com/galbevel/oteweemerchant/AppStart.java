/*
 * Starts a MerchantBackend on loopback and points the app's api.url system property at it before
 * any activity exists, so the app's requests reach that back-end. It then launches whichever
 * activity the package manager reports as launcher, lets the main looper settle, prints the
 * window's shown texts and renders the window into a PNG file.
 */
package com.galbevel.oteweemerchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.MerchantBackend;

/**
 * The host's part of starting the app (README: mvn test -Dtest=AppStart): the stand-in back-end
 * on loopback (port from -Dbackend.port, a free one by default), then the manifest's launcher
 * activity aimed at it through api.url. Prints the screen's texts and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 asks for any free port; backend.url() then reports the address actually bound.
        MerchantBackend backend = MerchantBackend.start(Integer.getInteger("backend.port", 0));
        System.setProperty("api.url", backend.url());
        System.out.println("Back-end stand-in at " + backend.url());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is loaded by name from the launch intent, so a different launcher in
        // the manifest needs no change here; asSubclass fails at once if it is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Drains posted main-thread work so the screen is complete before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        for (String text : Screen.texts(window)) {
            System.out.println("  " + text);
        }
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // produce real pixels; the target directory must already exist for the file to open.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved as target/start.png");
        backend.stop();
    }
}
