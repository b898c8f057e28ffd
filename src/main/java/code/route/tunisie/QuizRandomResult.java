/*
 * Shows the result of a quiz whose questions were drawn in a shuffled order. It counts the answers
 * that match the correct ones after trimming, colours the grade box against a
 * half-of-the-questions pass mark, and lists the question numbers in a grid. The answer lists
 * arrive as intent extras and are kept in public static fields, which QuizRandomResultDetails
 * reads, so this screen's onCreate must run before that one. Tapping a grid cell opens the detail
 * screen with the position, the correct answers and the randomItems order. Banner and interstitial
 * ads load according to the "ads" preference, and a loaded interstitial is shown after each
 * options-menu action.
 */
package code.route.tunisie;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class QuizRandomResult extends androidx.appcompat.app.AppCompatActivity {

    GridView gridView;
    /**
     * correctCount starts at zero for each new activity instance and grows by one per matching
     * answer; code is passed unchanged to the detail and retry screens.
     */
    int correctCount, code;
    TextView gradeText, timeText;
    String totalTime, tvSeries;
    LinearLayout gradeBackground;
    /**
     * Public static, so other classes read the last shown result from here; each onCreate replaces
     * all four lists.
     */
    public static ArrayList<String> questionNumbers;
    public static ArrayList<String> userAnswers, correctAnswers;
    /**
     * One-based numbers of the questions answered right; for example, a match at index 2 adds 3.
     */
    public static ArrayList<Integer> correctQuestionNumbers;
    /**
     * Order in which the questions were drawn, forwarded unchanged to the detail screen, which
     * maps a grid position through it to a question row.
     */
    ArrayList<Integer> randomItems;
    SharedPreferences prefs;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    private void loadNonPersonalizedBanner() {
        AdView adView = findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest.Builder adRequest = new com.google.android.gms.ads.AdRequest.Builder();
        Bundle extras = createNonPersonalizedExtras();
        adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        adView.loadAd(adRequest.build());
    }

    private void loadPersonalizedBanner() {
        AdView adView = findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest.Builder adRequest = new com.google.android.gms.ads.AdRequest.Builder();
        adView.loadAd(adRequest.build());
    }

    /**
     * Marks an ad request as non-personalized through the AdMob "npa" key set to "1"; every
     * non-personalized request on this screen goes through it.
     */
    public Bundle createNonPersonalizedExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_result);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Ads are initialized before any banner or interstitial request below.
        com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.admob_app_id));

        // "p" asks for personalized ads and "n" for non-personalized ones; any other value,
        // including a missing preference read as "", loads no banner.
        if (prefs.getString("ads", "").equals("p")) {
            loadPersonalizedBanner();
        } else
            //Request only non-personalized ads
            if (prefs.getString("ads", "").equals("n")) {
                loadNonPersonalizedBanner();
            }

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // The first interstitial request follows the same preference rule; with neither value
        // stored it is never loaded, so the menu handler only logs.
        if (prefs.getString("ads", "").equals("p")) {
            interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        } else
            //Request only non-personalized ads
            if (prefs.getString("ads", "").equals("n")) {
                com.google.android.gms.ads.AdRequest.Builder adRequest = new com.google.android.gms.ads.AdRequest.Builder();
                Bundle extras = createNonPersonalizedExtras();
                adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                interstitialAd.loadAd(adRequest.build());
            }

        // The interstitial is requested again when it closes, under the same preference rule as the
        // first request.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.

                if (prefs.getString("ads", "").equals("p")) {
                    interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                } else
                    //Request only non-personalized ads
                    if (prefs.getString("ads", "").equals("n")) {
                        com.google.android.gms.ads.AdRequest.Builder adRequest = new com.google.android.gms.ads.AdRequest.Builder();
                        Bundle extras = createNonPersonalizedExtras();
                        adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                        interstitialAd.loadAd(adRequest.build());
                    }
            }

        });

        gradeBackground = findViewById(R.id.gradeBackground);
        gradeText = findViewById(R.id.grade);
        timeText = findViewById(R.id.time);
        gridView = findViewById(R.id.gridView);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            code = bundle.getInt("code");
            userAnswers = getIntent().getStringArrayListExtra("userAnswerList");
            correctAnswers = getIntent().getStringArrayListExtra("correctAnswerList");
            randomItems = getIntent().getIntegerArrayListExtra("randomItems");
            totalTime = bundle.getString("totalTime");
            tvSeries = bundle.getString("tvSeries");
        }

        getSupportActionBar().setTitle(tvSeries);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both lists are rebuilt on each creation, so a new result never keeps numbers from a
        // previous one.
        questionNumbers = new ArrayList<String>();
        correctQuestionNumbers = new ArrayList<Integer>();

        // Labels run from "1" to the number of answers, giving one grid cell per question.
        for (int i = 1; i <= userAnswers.size(); i++) {
            questionNumbers.add(String.valueOf(i));
        }

        QuizRandomResultAdapter adapter = new QuizRandomResultAdapter(QuizRandomResult.this, questionNumbers);
        gridView.setAdapter(adapter);

        for (int i = 0; i < userAnswers.size(); i++) {
            // Lists are matched by index, so they must share length and order, and trimming
            // ignores surrounding spaces. The grade text changes only on a match, so with no
            // correct answers it keeps whatever the layout shows.
            if (userAnswers.get(i).trim().equals(correctAnswers.get(i).trim())) {
                correctCount++;
                gradeText.setText("" + correctCount);
                correctQuestionNumbers.add(i + 1);
            }

        }

        // Integer division sets the pass mark: with 9 questions, 9 / 2 is 4, so 4 correct already
        // gets the correct-answer colour, while 3 gets the wrong-answer colour.
        if (correctCount >= (userAnswers.size() / 2)) {
            gradeBackground.setBackgroundColor(getResources().getColor(R.color.correctAnswer));
        } else if (correctCount < (userAnswers.size() / 2)) {
            gradeBackground.setBackgroundColor(getResources().getColor(R.color.wrongAnswer));
        }

        timeText.setText(totalTime);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is the zero-based grid index; the detail screen uses it both in the
                // answer lists and in randomItems.
                Intent intent = new Intent(QuizRandomResult.this, QuizRandomResultDetails.class);
                intent.putStringArrayListExtra("correctAnswerList", correctAnswers);
                intent.putIntegerArrayListExtra("randomItems", randomItems);
                intent.putExtra("position", position);
                intent.putExtra("code", code);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.retry_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.retry:

                // Retry asks for confirmation first; only the positive button leaves this screen.
                androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(this);
                alert.setIcon(R.drawable.ic_launcher);
                alert.setTitle(getString(R.string.exit2));

                alert.setPositiveButton(getString(R.string.yes2),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(QuizRandomResult.this, QuizRandomDetails.class);
                                intent.putExtra("code", code);
                                // The result screen finishes before the quiz screen starts again
                                // with the same code, so it does not stay beneath the new attempt.
                                finish();
                                startActivity(intent);
                            }
                        });

                alert.setNegativeButton(getString(R.string.no2),
                        null);
                alert.show();
                break;

            case R.id.share:

                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text holds the app name and a store page address built from the
                // package name, sent through a chooser.
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ":  https://play.google.com/store/apps/details?id=" + appPackageName);
                Intent intent2 = Intent.createChooser(share, getString(R.string.Share_The_App));
                startActivity(intent2);
                break;

            case android.R.id.home:
                finish();
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so going back from
                // MainActivity does not return to the results.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            default:
                break;
        }

        //Shows Interstitial ad
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        return super.onOptionsItemSelected(item);
    }

}
