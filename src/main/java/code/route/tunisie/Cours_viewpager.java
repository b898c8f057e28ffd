/*
 * Shows the items of one category one page at a time in a ViewPager, with a counter in the form
 * "current / total". The "code" extra picks the category's title and its two parallel arrays of
 * titles and images, and the "position" extra picks the starting page. The adapter is built from
 * those arrays, then the start page is set, and the counter is written once and again on every
 * page selection. Next and Previous move the pager by one page, and a banner ad follows the stored
 * "ads" choice.
 */
package code.route.tunisie;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Cours_viewpager extends AppCompatActivity {
    PagerAdapter pagerAdapter;
    int startPosition;
    int category;
    TextView counter;
    ViewPager pager;
    String[] titles;
    String[] images;

    /**
     * Moves forward one page. ViewPager clamps an index past the last page, so on the last page
     * the call leaves the pager where it is.
     */
    public void Next(View view) {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    /**
     * Moves back one page. On page 0 the index -1 is clamped back to 0.
     */
    public void Previous(View view) {
        pager.setCurrentItem(pager.getCurrentItem() -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cours_viewpager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this.getApplicationContext(), getString(R.string.admob_app_id));
        AdView adView = this.findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // The consent choice stored by MainActivity: "n" asks for non-personalized ads, and with
        // neither "p" nor "n" stored no ad is requested.
        String ads = PreferenceManager.getDefaultSharedPreferences(this).getString("ads", "");
        if (ads.equals("n")) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdRequest adRequest = adRequestBuilder.build();
        if (ads.equals("p") || ads.equals("n")) {
            adView.loadAd(adRequest);
        }
        pager = findViewById(R.id.viewpager);
        counter = findViewById(R.id.counter_tv);
        Bundle bundle = getIntent().getExtras();
        // "code" is the category and "position" is the starting page. Without extras both stay 0,
        // and category 0 matches no case below.
        if (bundle != null) {
            startPosition = bundle.getInt("position");
            category = bundle.getInt("code");
        }
        // Categories 1 to 7 set the action-bar title and the matching titles and images arrays.
        // Any other value leaves both arrays unset when they reach the adapter.
        switch (category) {
            case 1:
                getSupportActionBar().setTitle(R.string.description_1);
                titles = getResources().getStringArray(R.array.title_1);
                images = getResources().getStringArray(R.array.images_1);

                break;
            case 2:
                getSupportActionBar().setTitle(R.string.description_2);
                titles = getResources().getStringArray(R.array.title_2);
                images = getResources().getStringArray(R.array.images_2);
                break;
            case 3:
                getSupportActionBar().setTitle(R.string.description_3);
                titles = getResources().getStringArray(R.array.title_3);
                images = getResources().getStringArray(R.array.images_3);
                break;
            case 4:
                getSupportActionBar().setTitle(R.string.description_4);
                titles = getResources().getStringArray(R.array.title_4);
                images = getResources().getStringArray(R.array.images_4);
                break;
            case 5:
                getSupportActionBar().setTitle(R.string.description_5);
                titles = getResources().getStringArray(R.array.title_5);
                images = getResources().getStringArray(R.array.images_5);
                break;
            case 6:
                getSupportActionBar().setTitle(R.string.description_6);
                titles = getResources().getStringArray(R.array.title_6);
                images = getResources().getStringArray(R.array.images_6);
                break;
            case 7:
                getSupportActionBar().setTitle(R.string.description_7);
                titles = getResources().getStringArray(R.array.title_7);
                images = getResources().getStringArray(R.array.images_7);
                break;
        }
        pagerAdapter = new CoursPagerAdapter(this, titles, images);

        pager.setAdapter(pagerAdapter);
        // The start page is set before the counter is written, so the first counter text reflects
        // it.
        pager.setCurrentItem(startPosition);
        // The expression is evaluated left to right, so the int addition happens before
        // concatenation: page index 2 of 10 gives 2 + 1 = 3 and then "3 / 10".
        counter.setText(pager.getCurrentItem() + 1 + " / " + pagerAdapter.getCount());
        // Of the three callbacks, only onPageSelected acts.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Refreshed with the same formula whenever a page is selected.
                counter.setText(pager.getCurrentItem() + 1 + " / " + pagerAdapter.getCount());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow finishes the activity, then the call falls through to super.
        if (id == android.R.id.home) {
            finish();

        }

        return super.onOptionsItemSelected(item);
    }
}
