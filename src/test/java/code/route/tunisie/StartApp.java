/*
 * Follows the app's own chain of activities from its launcher intent. Each intent is built into a
 * live activity, the clock is run for the splash delay, and the visible texts of the content view
 * and of any open dialog are printed. The next intent is whatever the activity asked to start, and
 * the walk ends when nothing was started. prepareHost must run first, so the database folder and
 * the media handling exist before the first screen.
 */
package code.route.tunisie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app on Robolectric, the host that stands in for the device: the LAUNCHER activity of
 * the manifest, then each activity that the app itself starts, printing what each one shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** What a device has before the app starts: its databases folder and its media. */
    static void prepareHost() {
        // The databases folder under the app's data directory must exist before a database file
        // can be written there.
        new File("/data/data/code.route.tunisie/databases").mkdirs();
        // Robolectric's MediaPlayer accepts only data sources it has info for. This provider
        // answers every source with a 1000 ms clip and no preparation delay, so any sound the app
        // loads can play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void start() throws Exception {
        prepareHost();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Idling for SPLASH_TIME after every screen lets delayed hand-offs, such as the
            // splash's, fire before the next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_TIME));
            System.out.println("Showing " + activity.getClass().getSimpleName());
            if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                System.out.println("  title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
            }
            // Only the content view is walked, so the action bar title is printed separately above
            // it.
            printTexts(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  a dialog:");
                printTexts(dialog.getWindow().getDecorView(), "    ");
            }
            // Takes the oldest intent still queued; null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void printTexts(View view, String indent) {
        // Views that are GONE, invisible or outside the window have no visible rectangle, so they
        // are skipped together with their children.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons are TextViews too, so their labels print, while an empty TextView prints
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
