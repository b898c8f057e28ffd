/*
 * Checks the timed popup MainActivity shows after the number of minutes in the time string.
 * popupAfterTheDelay advances the looper to one second short of the delay and checks there is no
 * popup yet. It then advances one more second and returns the showing dialog. The tests cover web
 * view versus text visibility with and without an active network, the close button, and a single
 * popup after recreation.
 */
package code.route.tunisie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PopupTest extends AppScreens {

    private Dialog popupAfterTheDelay() {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        int minutes = Integer.parseInt(main.getString(R.string.time));
        // If time were "2", this would idle 119,000 ms. The popup is recognised by its bt_close
        // view, which any earlier dialog lacks.
        idle(minutes * 60 * 1000 - 1000);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_close));
        idle(1000);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void onlineThePageShowsAndCloseDismisses() {
        Dialog popup = popupAfterTheDelay();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.wb_webview).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.textView).getVisibility());
        assertEquals("about:blank", shadowOf((android.webkit.WebView) popup.findViewById(R.id.wb_webview)).getLastLoadedUrl());

        popup.findViewById(R.id.bt_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void offlineTheTextShowsInsteadOfThePage() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case, and the popup must then show text instead of
        // the page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Dialog popup = popupAfterTheDelay();
        assertEquals(View.GONE, popup.findViewById(R.id.wb_webview).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.textView).getVisibility());
    }

    @Test
    public void afterARotationOnlyTheLiveScreenShowsThePopup() {
        Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup().recreate();
        idle(Integer.parseInt(app.getString(R.string.time)) * 60 * 1000);
        int popups = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Counting only dialogs that have bt_close ignores the consent dialog and any other
            // dialogs shown.
            popups += dialog.findViewById(R.id.bt_close) != null ? 1 : 0;
        }
        assertEquals(1, popups);
    }
}
