/*
 * Builds one ViewPager page per entry by inflating cours_item and filling it through showEntry,
 * which CoursImageAdapter also uses for its grid cells. titles and images are parallel arrays. The
 * page count comes from titles, so images must be at least as long.
 */
package code.route.tunisie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * One page per entry of a sign category, with its image and title.
 */
public class CoursPagerAdapter extends PagerAdapter {

    private final Context context;
    private final String[] titles;
    private final String[] images;

    public CoursPagerAdapter(Context context, String[] titles, String[] images) {
        this.context = context;
        this.titles = titles;
        this.images = images;
    }

    /**
     * Fills a cours_item view: the title, and the drawable that the image name names.
     */
    static void showEntry(View view, String title, String image) {
        // The drawable id is looked up by name at run time, and getIdentifier returns 0 when no
        // drawable has that name.
        Context context = view.getContext();
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(
                context.getResources().getIdentifier(image, "drawable", context.getPackageName()));
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key that instantiateItem returns, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.cours_item, container, false);
        showEntry(page, titles[position], images[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
