/*
 * Taps a series in MainActivity's QuizFragment and checks the side effects. These are
 * lastPosition, a "showed" flag and a "lockTime" value keyed by the 0-based series, MainActivity
 * finishing, and the started screen carrying the series as "code". Series 3 and 15 must open
 * QuizDetails, and 16 and 20 must open QuizRandomDetails.
 */
package code.route.tunisie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

public class OpenSeriesTest extends AppScreens {

    private Intent tapSeries(int series, Class<? extends android.app.Activity> expected) {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        ListView list = null;
        // The fragment is found by type because the pager creates it. If none is attached, list
        // stays null and the count check throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuizFragment) {
                list = ((QuizFragment) fragment).getListView();
            }
        }
        assertEquals(QuizFragment.SERIES_COUNT, list.getCount());
        assertEquals(main.getString(R.string.Series) + " " + series, list.getItemAtPosition(series - 1));
        long before = System.currentTimeMillis();
        list.performItemClick(null, series - 1, series - 1);

        assertEquals(series, QuizFragment.lastPosition);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("yes", prefs.getString("showed" + (series - 1), null));
        long lockTime = prefs.getLong("lockTime" + (series - 1), 0);
        // lockTime must fall two days after the tap, bounded by the clock before and after the
        // click. 2 * 24 * 60 * 60 * 1000 is 172,800,000 ms.
        assertTrue(lockTime >= before + 2 * 24 * 60 * 60 * 1000L && lockTime <= System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000L);
        assertTrue(main.isFinishing());
        Intent opened = started(expected);
        assertEquals(series, opened.getIntExtra("code", 0));
        return opened;
    }

    @Test
    public void seriesBelowSixteenOpenTheSeriesQuiz() {
        tapSeries(3, QuizDetails.class);
        tapSeries(15, QuizDetails.class);
    }

    @Test
    public void seriesFromSixteenOpenTheRandomQuiz() {
        tapSeries(16, QuizRandomDetails.class);
        tapSeries(20, QuizRandomDetails.class);
    }
}
