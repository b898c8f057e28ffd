/*
 * Holds one inflated tab per pager page in a horizontal row and draws an underline below the
 * selected tab. setViewPager builds the tabs from the adapter's titles and the icon array, wires
 * tab clicks to the pager, and wires page changes back to select. The tab layout, icons and
 * distribution must therefore be set before it is called. select records selectedPosition, marks
 * that tab selected and redraws, and onDraw paints the underline from that position.
 */
package code.route.tunisie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A strip of tabs for a ViewPager: one custom tab view per page with its title and icon. A tap
 * selects the page, and the selected tab is underlined in the colorizer's colour as the pager
 * moves.
 */
public class SlidingTabLayout extends LinearLayout {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * The underline height is in pixels, since drawRect takes pixel coordinates.
     */
    private static final int INDICATOR_HEIGHT = 6;

    private final Paint indicatorPaint = new Paint();
    private boolean distributeEvenly;
    private Integer[] iconResourceArray;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private TabColorizer tabColorizer;
    private int selectedPosition;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, and clearing this flag lets the underline be
        // drawn.
        setWillNotDraw(false);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setIconResourceArray(Integer[] iconResourceArray) {
        this.iconResourceArray = iconResourceArray;
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        invalidate();
    }

    public void setViewPager(final ViewPager viewPager) {
        // Old tabs are removed first, so calling this again does not append a second set of tabs.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, this, false);
            TextView label = tab.findViewById(tabViewTextViewId);
            label.setText(adapter.getPageTitle(i));
            // Icons are optional, and the array may be shorter than the page list. Tabs past its
            // end get text only.
            if (iconResourceArray != null && i < iconResourceArray.length) {
                label.setCompoundDrawablesWithIntrinsicBounds(0, iconResourceArray[i], 0, 0);
            }
            if (distributeEvenly) {
                // Zero width with equal weights splits the row evenly. The cast relies on
                // inflating with this layout as parent, which gives LinearLayout params.
                LayoutParams params = (LayoutParams) tab.getLayoutParams();
                params.width = 0;
                params.weight = 1;
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The pager's current page is marked at once, since onPageSelected fires only on later
        // changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selected = getChildAt(selectedPosition);
        // Nothing is drawn before any tabs exist or without a colorizer. A selectedPosition past
        // the last child also yields null here.
        if (selected == null || tabColorizer == null) {
            return;
        }
        indicatorPaint.setColor(tabColorizer.getIndicatorColor(selectedPosition));
        canvas.drawRect(selected.getLeft(), getHeight() - INDICATOR_HEIGHT, selected.getRight(), getHeight(), indicatorPaint);
    }
}
