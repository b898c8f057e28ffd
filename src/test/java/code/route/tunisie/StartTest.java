/*
 * Checks the app's start: the splash finishes after SPLASH_TIME and hands over to MainActivity.
 * There, the tab strip and the pager must agree at start, after a tab click and after a page
 * change made in code.
 */
package code.route.tunisie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AppScreens {

    @Test
    public void splashHandsOverToTheHomeScreenOnTheQuizzesTab() {
        Splash splash = start(Splash.class, intent(Splash.class));
        idle(Splash.SPLASH_TIME);
        assertTrue(splash.isFinishing());
        MainActivity main = follow(MainActivity.class);

        SlidingTabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(main.tabTitles[i], tab.getText());
            // Index 1 of getCompoundDrawables is the top drawable, so every tab must have an icon
            // above its title.
            assertNotNull(tab.getCompoundDrawables()[1]);
            assertEquals(i == 1, tab.isSelected());
        }
        // Coming from the splash, the home screen opens on item 1, the middle of the three tabs.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // The stub's fetch returns a task that is already complete, so this log line appears
        // without any network.
        assertTrue(ShadowLog.getLogsForTag("ApplicationClass").stream()
                .anyMatch(log -> log.msg.equals("remote config is fetched.")));
    }

    @Test
    public void codeExtraPicksTheTabAndTheStripFollowsThePager() {
        // Codes 0 and 2 are the tabs on either side of the middle one; each must select both the
        // pager item and the matching tab.
        for (int code : new int[]{0, 2}) {
            MainActivity main = start(MainActivity.class, intent(MainActivity.class).putExtra("code", code));
            ViewPager pager = main.findViewById(R.id.pager);
            SlidingTabLayout tabs = main.findViewById(R.id.tabs);
            assertEquals(code, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(code).isSelected());

            tabs.getChildAt(1).performClick();
            assertEquals(1, pager.getCurrentItem());
            // Moving the pager in code, not by a click, must also move the selection in the strip.
            pager.setCurrentItem(code);
            assertTrue(tabs.getChildAt(code).isSelected());
            assertFalse(tabs.getChildAt(1).isSelected());
        }
    }
}
