/*
 * Walks the signs course from the category list to the paged sign view. MainActivity opened with
 * code 0 shows the CoursFragment list. Its second row starts CoursDetails, whose grid cells open
 * Cours_viewpager. The test checks the extras passed at each step and the page counter's bounds.
 */
package code.route.tunisie;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class SignsTest extends AppScreens {

    @Test
    public void aCategoryOpensItsGridAndACellPagesThroughTheCategory() {
        consent("n");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class).putExtra("code", 0));
        // The list is taken from whichever attached fragment is a CoursFragment; with none, it
        // stays null and the click below fails.
        ListView categories = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CoursFragment) {
                categories = ((CoursFragment) fragment).getListView();
            }
        }
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        Intent opened = started(CoursDetails.class);
        // List row 1 travels as position 2, since positions in the extra count from 1, and row 2's
        // title is description_2.
        assertEquals(2, opened.getIntExtra("position", 0));
        assertEquals(main.getString(R.string.description_2), opened.getStringExtra("title"));

        CoursDetails details = start(CoursDetails.class, opened);
        idle(0);
        assertEquals(main.getString(R.string.description_2), ((TextView) details.findViewById(R.id.descreption)).getText().toString());
        RecyclerView grid = details.findViewById(R.id.recyclerView);
        String[] titles = main.getResources().getStringArray(R.array.title_2);
        assertEquals(titles.length, grid.getChildCount());
        assertEquals(titles[1], ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText());

        grid.getChildAt(1).performClick();
        Cours_viewpager pages = follow(Cours_viewpager.class);
        TextView counter = pages.findViewById(R.id.counter_tv);
        // Cell 1 opens the pager on page 2 of 3, and the counter reads "current / total".
        assertEquals("2 / 3", counter.getText().toString());
        assertEquals(main.getString(R.string.description_2), pages.getSupportActionBar().getTitle());

        click(pages, R.id.next);
        assertEquals("3 / 3", counter.getText().toString());
        // Next past the last page keeps "3 / 3", and three previous clicks from page 3 stop at "1
        // / 3", so the counter is clamped at both ends.
        click(pages, R.id.next);
        assertEquals("3 / 3", counter.getText().toString());
        for (int i = 0; i < 3; i++) {
            click(pages, R.id.previous);
        }
        assertEquals("1 / 3", counter.getText().toString());
    }
}
