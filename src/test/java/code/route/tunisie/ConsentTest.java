/*
 * Covers the consent dialog MainActivity shows on start and the "ads" preference it stores.
 * consentFormOnStart requires a showing dialog with three items. The tests click item 0, 1 or 2
 * and expect "p", "n", or no value along with a toast and finishing. Other tests expect a later
 * start to skip the form, leaving a rewarded ad to restart from Splash, and banners to load only
 * under a stored choice.
 */
package code.route.tunisie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ConsentTest extends AppScreens {

    private AlertDialog consentFormOnStart() {
        start(MainActivity.class, intent(MainActivity.class));
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form != null && form.isShowing());
        assertEquals(3, shadowOf(form).getItems().length);
        return form;
    }

    private String ads() {
        return PreferenceManager.getDefaultSharedPreferences(app).getString("ads", null);
    }

    @Test
    public void theChoiceIsStoredAndAnsweredOnTheNextStart() {
        shadowOf(consentFormOnStart()).clickOnItem(0);
        assertEquals("p", ads());

        // The dialog record is reset so that a null latest dialog proves the second start showed
        // no form.
        ShadowAlertDialog.reset();
        // Even after the preferences are cleared, the next start must show no form and report "p"
        // again.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        start(MainActivity.class, intent(MainActivity.class));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("p", ads());
    }

    @Test
    public void adFreeShowsTheToastAndCloses() {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(app.getString(R.string.soon), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertNull(ads());
    }

    @Test
    public void nonPersonalizedIsStoredUntilLeavingTheRewardedAdRestartsFromSplash() {
        shadowOf(consentFormOnStart()).clickOnItem(1);
        assertEquals("n", ads());
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        main.onRewardedVideoAdLeftApplication();
        Intent restart = started(Splash.class);
        // The restart must carry exactly NEW_TASK and CLEAR_TASK, so Splash begins a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        ShadowAlertDialog.reset();
        consentFormOnStart();
    }

    @Test
    public void theBannerIsRequestedOnlyUnderAStoredChoice() {
        for (String ads : new String[]{null, "p", "n"}) {
            consent(ads);
            AdView banner = start(MainActivity.class, intent(MainActivity.class)).findViewById(R.id.adView);
            // isLoading is true only after loadAd ran, which happens for "p" and "n". A null
            // choice leaves both banners idle.
            assertEquals(ads != null, banner.isLoading());
            AdView pagerBanner = start(Cours_viewpager.class, intent(Cours_viewpager.class).putExtra("code", 2)).findViewById(R.id.adView);
            assertEquals(ads != null, pagerBanner.isLoading());
        }
    }
}
