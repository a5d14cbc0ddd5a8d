/*
 * Drives the app as a device would: each pass turns an intent into a set-up activity, advances the
 * main looper's clock, then takes the next intent the app queued with startActivity.
 */
package hc.sdl.ymls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not a test: Robolectric plays Android's part. It creates the application
 * from the manifest, opens the launcher activity, runs the main looper, and opens each activity
 * that the app starts, until none is started.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and then the loop never runs.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            String name = next.getComponent().getClassName();
            Log.i("Launcher", "starting " + name);
            Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup();
            // Runs posted work that falls due within the ten seconds, so a post delayed by 3000 ms
            // fires in this pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Takes one queued start per pass; null ends the loop.
            next = shadowOf(app).getNextStartedActivity();
        }
    }
}
