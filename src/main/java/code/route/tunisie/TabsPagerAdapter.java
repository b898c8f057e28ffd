/*
 * Gives the home ViewPager its fragments: position 1 gets a QuizFragment and every other position
 * a CoursFragment. The caller supplies the count and titles. titles must have at least count
 * entries, because getPageTitle indexes it directly.
 */
package code.route.tunisie;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The home screen's pages: the quiz series in the middle, the sign categories on either side.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    private final CharSequence[] titles;
    private final int count;

    public TabsPagerAdapter(FragmentManager fragmentManager, CharSequence[] titles, int count) {
        super(fragmentManager);
        this.titles = titles;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new QuizFragment();
        }
        return new CoursFragment();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
