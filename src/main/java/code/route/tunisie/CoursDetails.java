/*
 * Shows one course category: a header image, a description text and a 4-column grid of items. The
 * category number comes from the "position" extra, and a switch on it picks the description, the
 * picture and two parallel string arrays, one of titles and one of images. onCreate chooses the
 * arrays, sets up the grid and creates the adapter over the shared items list, then calls
 * buildItems, which fills that list and attaches the adapter. A banner ad is requested only when
 * the stored "ads" choice is "p" or "n".
 */
package code.route.tunisie;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

public class CoursDetails extends AppCompatActivity {

    TextView description;
    int position;
    private CollapsingToolbarLayout collapsingToolbar;
    String title;
    ImageView image;

    /**
     * Overwritten with the category number on every onCreate. Being static, it holds the category
     * of the most recently created screen, not of any particular instance.
     */
    public static int currentPosition;

    code.route.tunisie.CoursImageAdapter adapter;
    RecyclerView recyclerView;
    /**
     * buildItems clears and refills this same object rather than assigning a new list, so the
     * reference handed to the adapter in onCreate is the one that receives the entries.
     */
    ArrayList<CoursItem> items = new ArrayList<CoursItem>();
    String[] titles;
    String[] images;
    SharedPreferences prefs;

    private GridLayoutManager gridLayoutManager;



    /**
     * Pairs titles[i] with images[i] and uses the index as the item code; 3 titles give codes "0",
     * "1" and "2". onCreate must set both arrays first, and images must be at least as long as
     * titles. The adapter is attached only when at least one item exists; an empty title array
     * leaves the RecyclerView without an adapter.
     */
    private void buildItems() {
        items.clear();
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            String image = images[i];
            String categoryCode = String.valueOf(i);
            CoursItem coursItem = new CoursItem();
            coursItem.setTitle(title);
            coursItem.setImage(image);
            coursItem.setCode(categoryCode);
            items.add(coursItem);
        }
        if (items.size()>0) {
            recyclerView.setAdapter(adapter);
        }

    }
    //--------AdMob Consent ----------

    private void loadNonPersonalizedAd() {
        AdView adView = this.findViewById(R.id.adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // The extras bundle carries "npa" = "1", which asks AdMob for a non-personalized ad.
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, createNpaBundle());
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }

    private void loadPersonalizedAd() {
        AdView adView = this.findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }

    /**
     * Returns a new bundle on each call, so callers never share or change one instance.
     */
    public Bundle createNpaBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        return bundle;
    }

    //---------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cours_details);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // Only the values "p" and "n" lead to an ad request. With no stored value, getString
        // returns "", and the banner stays empty.
        if (prefs.getString("ads", "").equals("p")) {
            loadPersonalizedAd();
        } else if (prefs.getString("ads", "").equals("n")) {
            loadNonPersonalizedAd();
        }
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        image = findViewById(R.id.image);
        description = findViewById(R.id.descreption);
        recyclerView = findViewById(R.id.recyclerView);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/dinnext.otf");
        description.setTypeface(typeface);
        Bundle bundle = getIntent().getExtras();
        // Without extras, position stays 0 and title stays null. Position 0 matches no case in the
        // switch below.
        if (bundle != null) {
            position = bundle.getInt("position");
            title = bundle.getString("title");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar.setTitle(title);

        // Published before the switch, so it holds the requested position even when no case
        // matches.
        currentPosition = position;
        // Cases 1 to 7 each set the description, the header image and the matching titles and
        // images arrays. Any other value leaves all four unset.
        switch (position) {
            case 1:
                description.setText(R.string.description_1);
                image.setImageResource(R.drawable.categorie);
                titles = getResources().getStringArray(R.array.title_1);
                images = getResources().getStringArray(R.array.images_1);
                break;
            case 2:
                description.setText(R.string.description_2);
                image.setImageResource(R.drawable.danger);
                titles = getResources().getStringArray(R.array.title_2);
                images = getResources().getStringArray(R.array.images_2);
                break;
            case 3:
                description.setText(R.string.description_3);
                image.setImageResource(R.drawable.direction);
                titles = getResources().getStringArray(R.array.title_3);
                images = getResources().getStringArray(R.array.images_3);
                break;
            case 4:
                description.setText(R.string.description_4);
                image.setImageResource(R.drawable.indication);
                titles = getResources().getStringArray(R.array.title_4);
                images = getResources().getStringArray(R.array.images_4);
                break;
            case 5:
                description.setText(R.string.description_5);
                image.setImageResource(R.drawable.interdiction);
                titles = getResources().getStringArray(R.array.title_5);
                images = getResources().getStringArray(R.array.images_5);
                break;
            case 6:
                description.setText(R.string.description_6);
                image.setImageResource(R.drawable.obligation);
                titles = getResources().getStringArray(R.array.title_6);
                images = getResources().getStringArray(R.array.images_6);
                break;
            case 7:
                description.setText(R.string.description_7);
                image.setImageResource(R.drawable.temporaire);
                titles = getResources().getStringArray(R.array.title_7);
                images = getResources().getStringArray(R.array.images_7);
                break;
        }


        // The grid manager set below replaces this linear one, and only the last setLayoutManager
        // call takes effect.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        //GridLayoutManager layout
        gridLayoutManager = new GridLayoutManager(this, 4);
        // Four columns per row: 10 items fill rows of 4, 4 and 2.
        recyclerView.setLayoutManager(gridLayoutManager);

        // Created before buildItems so that the adapter already exists when buildItems attaches
        // it.
        adapter = new code.route.tunisie.CoursImageAdapter(CoursDetails.this, items);

        buildItems();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes this screen. The call still falls through to super, which sees the
        // same item.
        if (id == android.R.id.home) {
            finish();

        }

        return super.onOptionsItemSelected(item);
    }
}
