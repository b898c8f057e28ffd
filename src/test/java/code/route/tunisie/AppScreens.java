/*
 * A shared base for screen tests. Before each test it runs StartApp.prepareHost and keeps the
 * Robolectric application. Its helpers start an activity through setup and check the app's next
 * started intent against a target class. They also follow that intent into the next screen and
 * advance the main looper's clock so delayed posts run.
 */
package code.route.tunisie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Runs the app's screens as the app joins them, on Robolectric as the device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {

    Application app;

    @Before
    public void prepareHost() {
        StartApp.prepareHost();
        app = RuntimeEnvironment.getApplication();
    }

    /** The consent choice as MainActivity stores it: "p" or "n" makes every screen request its ads. */
    void consent(String ads) {
        // commit writes synchronously, so the screen started next reads the new value. A null
        // value removes the key.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ads", ads).commit();
    }

    Intent intent(Class<? extends Activity> screen) {
        return new Intent(app, screen);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent of the activity that the app started last, checked to open the given screen. */
    Intent started(Class<? extends Activity> screen) {
        // getNextStartedActivity consumes the intent, so successive calls check later starts in
        // order. When none remains it returns null, and the next line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that the app started last, checked to be the given screen. */
    <T extends Activity> T follow(Class<T> screen) {
        return start(screen, started(screen));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }
}
