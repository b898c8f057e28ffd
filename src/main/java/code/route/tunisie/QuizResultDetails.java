/*
 * Shows one reviewed question. It optionally requests a banner and titles the bar with the 1-based
 * question number. It then shows up to four answer buttons and four correct-answer buttons, using
 * the question's option count and QuizResult's stored answer strings. The image and sound are
 * looked up by name from the series' database rows, and the sound plays at once. The player field
 * is shared with the completion listener and onPause, which stops playback when the screen leaves.
 */
package code.route.tunisie;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Shows one answered question of a series: its image, its sound, the choices the user picked and
 * the correct ones. The "code" extra is the series and "position" the 0-based question.
 */
public class QuizResultDetails extends AppCompatActivity {

    /**
     * The completion listener sets this to null after releasing the player, so onPause never
     * touches a released player.
     */
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_result_details);

        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // The same "p"/"n" consent rule as the other screens; any other value requests no banner.
        String ads = PreferenceManager.getDefaultSharedPreferences(this).getString("ads", "");
        if (ads.equals("p") || ads.equals("n")) {
            AdRequest.Builder request = new AdRequest.Builder();
            if (ads.equals("n")) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            ((AdView) findViewById(R.id.adView)).loadAd(request.build());
        }

        // Both extras default to 0 when absent, which selects series 0 and the first question.
        int code = getIntent().getIntExtra("code", 0);
        int position = getIntent().getIntExtra("position", 0);
        getSupportActionBar().setTitle(getString(R.string.question) + " " + (position + 1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        QuizDatabaseHelper database = new QuizDatabaseHelper(this);
        // The database lists and QuizResult's lists are all indexed by the same 0-based position.
        int optionCount = Integer.parseInt(database.getOptionCounts(code).get(position));
        String userAnswer = QuizResult.userAnswers.get(position);
        String correctAnswer = QuizResult.correctAnswers.get(position);
        int[] answerIds = {R.id.a1, R.id.a2, R.id.a3, R.id.a4};
        int[] correctIds = {R.id.c_a1, R.id.c_a2, R.id.c_a3, R.id.c_a4};
        for (int i = 0; i < answerIds.length; i++) {
            Button answerButton = findViewById(answerIds[i]);
            Button correctButton = findViewById(correctIds[i]);
            // Buttons past the option count are hidden. With optionCount 3, i = 3 gives GONE for
            // the fourth pair.
            int visibility = i < optionCount ? View.VISIBLE : View.GONE;
            answerButton.setVisibility(visibility);
            correctButton.setVisibility(visibility);
            // An answer string may hold several option digits: "13" highlights options 1 and 3.
            String option = String.valueOf(i + 1);
            if (userAnswer.contains(option)) {
                answerButton.setBackgroundColor(getResources().getColor(R.color.userSelection));
            }
            if (correctAnswer.contains(option)) {
                correctButton.setBackgroundColor(getResources().getColor(R.color.correctAnswerDetailsResult));
            }
        }

        // Any runtime failure in this block goes to the toast instead of crashing the screen.
        // Examples are a position past the series' rows, or MediaPlayer.create returning null for
        // a missing raw resource so the next call throws.
        try {
            ((ImageView) findViewById(R.id.image)).setBackgroundResource(getResources().getIdentifier(
                    database.getQuestionImages(code).get(position), "drawable", getPackageName()));
            player = MediaPlayer.create(this, getResources().getIdentifier(
                    database.getQuestionAudios(code).get(position), "raw", getPackageName()));
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Only a player that is still playing is stopped and reset. After completion the field is
        // already null.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
        }
        super.onPause();
    }
}
