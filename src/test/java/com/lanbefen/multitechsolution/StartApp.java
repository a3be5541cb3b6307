/*
 * Produces screenshots of the login and main screens. It starts the backend, builds LoginActivity,
 * draws its window to a PNG, signs in the demo user and builds whichever activity login started.
 * It then advances the looper one second and draws that screen too. Native graphics mode and the
 * fixed size qualifiers give the views real pixels and known dimensions.
 */
package com.lanbefen.multitechsolution;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import backend.StandInServer;
import com.lanbefen.multitechsolution.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the backend stand-in, points the app at it, launches the launcher screen under
 * Robolectric, writes target/screens/login.png, signs in as the demo user and writes target/screens/main.png.
 * Not part of the normal test run: `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Backend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen(login, "login");
        ((EditText) login.findViewById(R.id.editmobile)).setText(StandInServer.DEMO_MOBILE);
        ((EditText) login.findViewById(R.id.editpassword)).setText(StandInServer.DEMO_PASSWORD);
        login.findViewById(R.id.btnsignin).performClick();
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // The class is read from the started intent, so the same code works for whatever screen
        // login opens.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Advances the looper clock one second so delayed posted work runs before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen(main, "main");
    }

    private static void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height come from the laid-out decor view; createBitmap throws if either is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens if it is absent.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect; compress returning false
            // fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("wrote " + out.getAbsolutePath());
    }
}
