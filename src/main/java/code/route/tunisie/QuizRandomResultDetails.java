/*
 * Shows one question of a shuffled quiz in detail: its image, its sound, the user's chosen answers
 * and the correct ones side by side. The grid position from QuizRandomResult is mapped through
 * randomItems to a row of the question lists read from the bundled SQLite database. That database
 * is copied from the app assets each time the screen is created. The user's answers come from
 * QuizRandomResult's static list, so that screen must be created first, while the correct answers
 * arrive as an extra. Sound playback stops when the screen pauses.
 */
package code.route.tunisie;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class QuizRandomResultDetails extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Copies the bundled quiz.sqlite asset over the app's database file; any exception, such as a
     * missing asset or an unwritable path, prints a stack trace and returns false.
     */
    private boolean copyDatabaseFromAssets(Context context) {
        AssetManager assetManager = context.getAssets();

        String outFileName = "/data/data/code.route.tunisie/databases/quiz.sqlite";

        // Both streams are closed when the try ends, whether or not it throws.
        try (InputStream dbInputStream = assetManager.open("quiz.sqlite");
             OutputStream dbOutputStream = new FileOutputStream(outFileName)) {

            byte[] buffer = new byte[1024];
            int length;

            // read returns -1 at the end of the asset, which ends the loop; only the length bytes
            // read each time are written, so a final chunk shorter than 1024 bytes is copied
            // exactly.
            while ((length = dbInputStream.read(buffer)) > 0) {
                dbOutputStream.write(buffer, 0, length);
            }

            dbOutputStream.flush();
            dbOutputStream.close();
            Log.w("QuizResultDetails", "DB copied");
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    ImageView questionImage;
    Button answerButton1, answerButton2, answerButton3, answerButton4, correctButton1,
            correctButton2, correctButton3, correctButton4;
    int position;
    /**
     * Taken from the static list that QuizRandomResult fills in its onCreate, at the moment this
     * activity object is built.
     */
    ArrayList<String> userAnswers = QuizRandomResult.userAnswers;
    /**
     * correctAnswers is indexed by quiz position; the other three come from the database and are
     * indexed by question row, reached through randomItems.
     */
    List<String> correctAnswers, imageNames, soundNames, choiceCounts;
    QuizDatabaseHelper database;
    MediaPlayer player;
    ArrayList<Integer> randomItems;
    SharedPreferences prefs;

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
     * Shows 4, 3 or 2 answer pairs according to the row's choice count. For example, with position
     * 0 and randomItems [5, ...], choiceCounts.get(5) is read, and "3" hides only the fourth pair.
     * Any other count leaves visibility unchanged.
     */
    public void updateAnswerButtons() {

        if (choiceCounts.get(randomItems.get(position)).equals("4")) {

            answerButton1.setVisibility(View.VISIBLE);
            answerButton2.setVisibility(View.VISIBLE);
            answerButton3.setVisibility(View.VISIBLE);
            answerButton4.setVisibility(View.VISIBLE);
            correctButton1.setVisibility(View.VISIBLE);
            correctButton2.setVisibility(View.VISIBLE);
            correctButton3.setVisibility(View.VISIBLE);
            correctButton4.setVisibility(View.VISIBLE);

        } else if (choiceCounts.get(randomItems.get(position)).equals("3")) {

            answerButton1.setVisibility(View.VISIBLE);
            answerButton2.setVisibility(View.VISIBLE);
            answerButton3.setVisibility(View.VISIBLE);
            answerButton4.setVisibility(View.GONE);
            correctButton1.setVisibility(View.VISIBLE);
            correctButton2.setVisibility(View.VISIBLE);
            correctButton3.setVisibility(View.VISIBLE);
            correctButton4.setVisibility(View.GONE);

        } else if (choiceCounts.get(randomItems.get(position)).equals("2")) {

            answerButton1.setVisibility(View.VISIBLE);
            answerButton2.setVisibility(View.VISIBLE);
            answerButton3.setVisibility(View.GONE);
            answerButton4.setVisibility(View.GONE);
            correctButton1.setVisibility(View.VISIBLE);
            correctButton2.setVisibility(View.VISIBLE);
            correctButton3.setVisibility(View.GONE);
            correctButton4.setVisibility(View.GONE);
        }
    }

    public Bundle createNonPersonalizedExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }

    public void showQuestion() {
        updateAnswerButtons();

        // Drawable and raw resources are found by the row's stored names, which must match
        // resources in this package; any RuntimeException during lookup or playback ends in a
        // toast instead of a crash, and the image may already be set when the sound fails.
        try {
            int imageId = getResources().getIdentifier(imageNames.get(randomItems.get(position)), "drawable", getPackageName());
            questionImage.setBackgroundResource(imageId);

            int resID = getResources().getIdentifier(soundNames.get(randomItems.get(position)), "raw", getPackageName());

            player = MediaPlayer.create(QuizRandomResultDetails.this, resID);

            // Releasing on completion and clearing the field keeps onPause from calling into a
            // released player.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                    player = null;
                }
            });
            player.start();

        } catch (RuntimeException e) {
            Toast.makeText(this, "Seems there are no data in the series", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_result_details);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.admob_app_id));

        // "p" loads a personalized banner, "n" a non-personalized one, and any other value,
        // including a missing preference, loads none.
        if (prefs.getString("ads", "").equals("p")) {
            loadPersonalizedBanner();
        } else
            //Request only non-personalized ads
            if (prefs.getString("ads", "").equals("n")) {
                loadNonPersonalizedBanner();
            }

        questionImage = findViewById(R.id.image);
        answerButton1 = findViewById(R.id.a1);
        answerButton2 = findViewById(R.id.a2);
        answerButton3 = findViewById(R.id.a3);
        answerButton4 = findViewById(R.id.a4);
        correctButton1 = findViewById(R.id.c_a1);
        correctButton2 = findViewById(R.id.c_a2);
        correctButton3 = findViewById(R.id.c_a3);
        correctButton4 = findViewById(R.id.c_a4);

        int maxLimit, code;

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            code = bundle.getInt("code");
            // Without extras, position stays 0, so the title reads as question 1.
            position = bundle.getInt("position");
            correctAnswers = getIntent().getStringArrayListExtra("correctAnswerList");
            randomItems = getIntent().getIntegerArrayListExtra("randomItems");
            maxLimit = bundle.getInt("maxLimit");
        }

        getSupportActionBar().setTitle(getString(R.string.question) + " " + String.valueOf(position + 1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        database = new QuizDatabaseHelper(this);
        getApplicationContext().getDatabasePath("quiz.sqlite");
        database.getReadableDatabase();

        // Question data is read and shown only if the copy succeeds; otherwise the screen keeps
        // its layout defaults, with no buttons highlighted.
        if (copyDatabaseFromAssets(this)) {
            imageNames = database.getImageNames();
            soundNames = database.getSoundNames();
            choiceCounts = database.getAnswerCounts();

            showQuestion();

            // Answers are indexed by position rather than through randomItems, because they are
            // kept in quiz order. Each digit is tested with contains, so an answer string such as
            // "13" highlights buttons 1 and 3.
            if (userAnswers.get(position).contains("1"))
                answerButton1.setBackgroundColor(getResources().getColor(R.color.userSelection));

            if (userAnswers.get(position).contains("2"))
                answerButton2.setBackgroundColor(getResources().getColor(R.color.userSelection));

            if (userAnswers.get(position).contains("3"))
                answerButton3.setBackgroundColor(getResources().getColor(R.color.userSelection));

            if (userAnswers.get(position).contains("4"))
                answerButton4.setBackgroundColor(getResources().getColor(R.color.userSelection));

            // The correct column applies the same digit test to the correct answer string.
            if (correctAnswers.get(position).contains("1"))
                correctButton1.setBackgroundColor(getResources().getColor(R.color.correctAnswerDetailsResult));

            if (correctAnswers.get(position).contains("2"))
                correctButton2.setBackgroundColor(getResources().getColor(R.color.correctAnswerDetailsResult));

            if (correctAnswers.get(position).contains("3"))
                correctButton3.setBackgroundColor(getResources().getColor(R.color.correctAnswerDetailsResult));

            if (correctAnswers.get(position).contains("4"))
                correctButton4.setBackgroundColor(getResources().getColor(R.color.correctAnswerDetailsResult));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Going up only finishes this screen, returning to whatever started it.
            case android.R.id.home:
                finish();

                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Playback is stopped and reset only while playing; a finished sound has already released
        // itself and cleared player.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                player.reset();
            }
        }
        super.onPause();
    }

}
