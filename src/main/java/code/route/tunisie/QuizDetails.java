/*
 * Runs a timed quiz over one series of questions and then hands the answers to QuizResult.
 * onCreate copies the bundled SQLite asset into place, loads four parallel lists for the series
 * code from the intent and calls nextQuestion to show the first question. nextQuestion is the
 * single step function, reached from onCreate, the done button and the end of a countdown. Each
 * step records the previous selection when a countdown was running, resets the option buttons,
 * shows the question's image, plays its audio and starts a fresh 60-second countdown. After the
 * last question it sends the answers, correct answers, series code, series name and elapsed time
 * to QuizResult. Banner and rewarded ads follow the "ads" preference, and WebViews and a delayed
 * popup dialog show web content.
 */
package code.route.tunisie;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QuizDetails extends Activity implements View.OnClickListener, RewardedVideoAdListener {

    /**
     * selectedOption1 to selectedOption4 each hold "" or their own digit ("1" to "4"). The four
     * are concatenated in that fixed order into the stored answer, so clicking options 3 and 1
     * gives "13" whatever the click order.
     */
    String selectedOption2;
    String selectedOption3;
    String selectedOption4;
    SharedPreferences pref;
    private RewardedVideoAd rewardedAd;
    private Dialog dialog;
    /**
     * Static, so the value outlives this activity and keeps the time of the last finished quiz in
     * "m:ss" form.
     */
    public static String totalTime;
    ProgressBar simpleProgressBar;
    TextView countershow;
    TextView seriesNameText;
    TextView questionNumberText;
    ImageView questionImage;
    ImageButton doneButton;
    ImageButton cancelButton;
    Button option1Button;
    Button option2Button;
    Button option3Button;
    Button option4Button;
    Button closeButton;
    String selectedOption1;
    MediaPlayer mediaPlayer;
    /**
     * After each successful nextQuestion this equals the 1-based number of the question on screen.
     * The list position of that question is therefore questionIndex - 1, while inside
     * nextQuestion, before the increment, it is the position of the question being set up.
     */
    int questionIndex;
    /**
     * Taken from the size of questionImageList. The audio, option-count and correct-answer lists
     * are read at the same positions, so each must have at least this many entries.
     */
    int questionCount;
    QuizDatabaseHelper database;
    int seriesCode;
    List<String> questionImageList;
    List<String> correctAnswerList;
    List<String> questionAudioList;
    List<String> optionsCountList;
    /**
     * Gains one entry per answered or timed-out question, in question order, starting empty for
     * each activity instance.
     */
    List<String> userAnswerList;
    CountDownTimer timer;
    final Handler handler = new Handler();
    private WebView webView;
    /**
     * Becomes true on a countdown's first tick and false when nextQuestion ends it. Both the cancel
     * and the answer recording depend on this flag.
     */
    boolean runningTimer = false;
    /**
     * Set once in onCreate and subtracted from the current time when the last question is left,
     * giving the whole quiz duration including time spent in ads or dialogs.
     */
    long startTime = 0;

    /**
     * Keeps every link a page follows inside the same WebView; used for the top and bottom banner
     * views.
     */
    private class SimpleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView v, String url) {
            System.out.println("on finish");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL into this view means the WebView handles the
            // navigation itself instead of passing it on to another app.
            view.loadUrl(url);
            return true;
        }
    }

    // Copies the bundled quiz database over the app's database file
    private boolean copyDatabase(Context context) {
        // Runs on every onCreate and overwrites the database file with the asset each time. Any
        // exception, including a missing asset, gives false, and onCreate then loads no questions.
        // Both streams are closed when the try ends, whether or not it throws.
        try (InputStream inputStream = context.getAssets().open("quiz.sqlite");
             OutputStream outputStream = new FileOutputStream("/data/data/code.route.tunisie/databases/quiz.sqlite")) {
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the asset. It returns 0 only for an empty buffer,
            // which never happens with 1024 bytes, so the else branch is reached only once the
            // whole asset has been written.
            while (true) {
                int length = inputStream.read(buffer);
                if (length > 0) {
                    outputStream.write(buffer, 0, length);
                } else {
                    outputStream.flush();
                    // The try-with-resources closes this stream again on return; closing a
                    // FileOutputStream a second time has no further effect.
                    outputStream.close();
                    Log.w("QuizDetails", "DB copied");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void loadRewardedAd() {
        // The preference is read on each call. "p" sends a plain request, "n" adds the
        // non-personalized extras bundle, and any other value, including a missing key read as "",
        // loads no rewarded ad.
        if (pref.getString("ads", "").equals("p")) {
            rewardedAd.loadAd(getString(R.string.rewardedVideo_ad_unit_id), new AdRequest.Builder().build());
        } else if (pref.getString("ads", "").equals("n")) {
            rewardedAd.loadAd(getString(R.string.rewardedVideo_ad_unit_id), new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, createAdRequestBundle()).build());
        }
    }

    /**
     * Same request as loadBannerPersonalized plus the extras from createAdRequestBundle. onCreate
     * picks between the two with the "ads" preference.
     */
    private void loadBannerNonPersonalized() {
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, createAdRequestBundle()).build());
    }

    private void loadBannerPersonalized() {
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reloads a rewarded ad, restarts the existing countdown and replays the audio of the question
     * on screen. nextQuestion has already incremented questionIndex, so that is the entry before it.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedAd();
        timer.start();
        mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(questionAudioList.get(questionIndex - 1), "raw", getPackageName()));
        // Releasing in the listener and then setting the field to null lets onPause and
        // nextQuestion's null checks skip a player that has already been released.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
                mediaPlayer = null;
            }
        });
        mediaPlayer.start();
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // A user who leaves the app through the ad consumes it, so a new one is requested for the
        // next ten-question point.
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    /**
     * Confirms leaving the quiz. The local dialog hides the field of the same name, so this dialog
     * never interferes with the popup built in onCreate.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exist_dialog_layout);
        // Not cancelable, so the back key and outside touches leave it open; only its two buttons
        // close it.
        dialog.setCancelable(false);
        Button show = dialog.findViewById(R.id.show);
        Button back = dialog.findViewById(R.id.back);
        TextView title = dialog.findViewById(R.id.title);
        TextView text = dialog.findViewById(R.id.text);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/dinnext.otf");
        title.setTypeface(tf);
        text.setTypeface(tf);
        show.setTypeface(tf);
        back.setTypeface(tf);
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuizDetails.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task and removes this
                // activity with the rest of the old task, so the quiz is not finished through
                // nextQuestion and no result is produced.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                QuizDetails.this.startActivity(intent);
                dialog.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void startCountdown() {
        // Each call builds a new timer and overwrites the field, so the previous one has to be
        // cancelled first, which nextQuestion does when runningTimer is set. The countdown lasts
        // 60000 ms and ticks once per 1000 ms.
        this.timer = new CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                QuizDetails.this.runningTimer = true;
                // The shown seconds come from the bar, not from millisUntilFinished: nextQuestion
                // sets the bar to 60, and after five ticks it reads 55, shown as "55 s".
                QuizDetails.this.simpleProgressBar.setProgress(QuizDetails.this.simpleProgressBar.getProgress() - 1);
                QuizDetails.this.countershow.setText(QuizDetails.this.simpleProgressBar.getProgress() + " s");
            }

            @Override
            public void onFinish() {
                // A timeout advances to the next question. runningTimer stays set, so nextQuestion
                // records the selection of the timed-out question, "" when nothing is selected, and
                // the answers stay in line with the questions.
                QuizDetails.this.nextQuestion();
            }
        }.start();
    }

    public Bundle createAdRequestBundle() {
        Bundle extras = new Bundle();
        // "npa" = "1" is the AdMob network extra that asks for non-personalized ads; it is
        // attached through AdMobAdapter by the "n" branches.
        extras.putString("npa", "1");
        return extras;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network. A network that is still
        // connecting counts as available.
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    @SuppressLint({"SetTextI18n"})
    public void setupOptionButtons() {
        // Clearing all four selections makes the next recorded answer start empty; with nothing
        // clicked the answer is "".
        selectedOption1 = "";
        selectedOption2 = "";
        selectedOption3 = "";
        selectedOption4 = "";
        option1Button.setBackgroundResource(R.drawable.answer_background);
        option2Button.setBackgroundResource(R.drawable.answer_background);
        option3Button.setBackgroundResource(R.drawable.answer_background);
        option4Button.setBackgroundResource(R.drawable.answer_background);
        // The count comes from the database as a string. "4", "3" and "2" show that many buttons
        // from the first one on, hiding the rest.
        if (optionsCountList.get(questionIndex).equals("4")) {
            option1Button.setVisibility(View.VISIBLE);
            option2Button.setVisibility(View.VISIBLE);
            option3Button.setVisibility(View.VISIBLE);
            option4Button.setVisibility(View.VISIBLE);
            return;
        } else if (optionsCountList.get(questionIndex).equals("3")) {
            option1Button.setVisibility(View.VISIBLE);
            option2Button.setVisibility(View.VISIBLE);
            option3Button.setVisibility(View.VISIBLE);
            option4Button.setVisibility(View.GONE);
            return;
        } else if (optionsCountList.get(questionIndex).equals("2")) {
            option1Button.setVisibility(View.VISIBLE);
            option2Button.setVisibility(View.VISIBLE);
            option3Button.setVisibility(View.GONE);
            option4Button.setVisibility(View.GONE);
            return;
        } else {
            return;
        }
    }

    @SuppressLint({"SetTextI18n"})
    public void nextQuestion() {
        loadTopWebViews();
        // Show a rewarded ad every ten questions
        if (questionIndex % 10 == 0 && questionIndex != questionCount && rewardedAd.isLoaded()) {
            // At this point questionIndex is 0, 10, 20 and so on, which is just before questions
            // 1, 11 and 21 are set up. With 20 questions, the call at index 20 goes to the
            // results, and the second check keeps the ad out of it. show() does not wait for the
            // ad, so the code below still sets up the question, and the shown ad is used up, so
            // another is requested.
            rewardedAd.show();
            loadRewardedAd();
        }
        // Worked through for 3 questions: calls at index 0, 1 and 2 pass and leave the index at 1,
        // 2 and 3. The call at index 3 fails the check and goes to the results.
        if (questionIndex + 1 <= questionCount) {
            // Only an active countdown leads to a recorded answer here. The first call from
            // onCreate adds nothing.
            if (runningTimer) {
                timer.cancel();
                runningTimer = false;
                // Only a playing player is stopped here; one that finished on its own has already
                // been released and set to null by its completion listener.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                // Recorded before setupOptionButtons clears the selections, so the entry belongs
                // to the question that was on screen.
                userAnswerList.add(selectedOption1 + selectedOption2 + selectedOption3 + selectedOption4);
            }
            setupOptionButtons();
            simpleProgressBar.setProgress(60);
            countershow.setText("60 s");
            // questionIndex has not been incremented yet, so + 1 gives the 1-based number of the
            // question being shown.
            questionNumberText.setText("Q " + (questionIndex + 1) + "/" + questionCount);
            try {
                // getIdentifier turns the names stored in the database into drawable and raw
                // resource ids of this package, and returns 0 when no resource has that name.
                questionImage.setBackgroundResource(getResources().getIdentifier(questionImageList.get(questionIndex), "drawable", getPackageName()));
                mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(questionAudioList.get(questionIndex), "raw", getPackageName()));
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                        mp.release();
                        mediaPlayer = null;
                    }
                });
                mediaPlayer.start();
                // The countdown starts only after image and audio are set up, and questionIndex
                // moves on last. A failure above therefore leaves both the index and the countdown
                // unchanged.
                startCountdown();
                questionIndex++;
                return;
            } catch (RuntimeException e) {
                Toast.makeText(this, "Seems there are no data in the series", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // This entry is added even when no countdown was running, and it records the last
        // question's selection because setupOptionButtons has not run since.
        userAnswerList.add(selectedOption1 + selectedOption2 + selectedOption3 + selectedOption4);
        // Elapsed time in whole seconds, shown as minutes and zero-padded seconds. For example,
        // 125 s gives 125 / 60 = 2 and 125 % 60 = 5, shown as "2:05". Locale.US keeps the digits
        // ASCII.
        int intTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
        totalTime = String.format(Locale.US, "%d:%02d", intTime / 60, intTime % 60);
        Intent i = new Intent(this, QuizResult.class);
        // The cast requires the list to be an ArrayList. userAnswerList always is, and
        // correctAnswerList has to be one as returned by the database helper, or a
        // ClassCastException is thrown.
        i.putStringArrayListExtra("userAnswerList", (ArrayList<String>) userAnswerList);
        i.putStringArrayListExtra("correctAnswerList", (ArrayList<String>) correctAnswerList);
        i.putExtra("code", seriesCode);
        i.putExtra("totalTime", totalTime);
        i.putExtra("tvSeries", seriesNameText.getText().toString());
        // finish() before startActivity removes this activity from the back stack, so going back
        // from QuizResult does not return to a finished quiz.
        finish();
        startActivity(i);
    }

    public void loadBottomWebViews() {
        // Every one of the twenty ids must exist in the quiz_details layout, since a missing one
        // gives a null view and the calls below would throw.
        WebView wbanner1 = findViewById(R.id.webView21);
        WebView wbanner2 = findViewById(R.id.webView22);
        WebView wbanner3 = findViewById(R.id.webView23);
        WebView wbanner4 = findViewById(R.id.webView24);
        WebView wbanner5 = findViewById(R.id.webView25);
        WebView wbanner6 = findViewById(R.id.webView26);
        WebView wbanner7 = findViewById(R.id.webView27);
        WebView wbanner8 = findViewById(R.id.webView28);
        WebView wbanner9 = findViewById(R.id.webView29);
        WebView wbanner10 = findViewById(R.id.webView210);
        WebView wbanner11 = findViewById(R.id.webView211);
        WebView wbanner12 = findViewById(R.id.webView212);
        WebView wbanner13 = findViewById(R.id.webView213);
        WebView wbanner14 = findViewById(R.id.webView214);
        WebView wbanner15 = findViewById(R.id.webView215);
        WebView wbanner16 = findViewById(R.id.webView216);
        WebView wbanner17 = findViewById(R.id.webView217);
        WebView wbanner18 = findViewById(R.id.webView218);
        WebView wbanner19 = findViewById(R.id.webView219);
        WebView wbanner20 = findViewById(R.id.webView220);
        wbanner1.setWebViewClient(new SimpleWebViewClient());
        wbanner2.setWebViewClient(new SimpleWebViewClient());
        wbanner3.setWebViewClient(new SimpleWebViewClient());
        wbanner4.setWebViewClient(new SimpleWebViewClient());
        wbanner5.setWebViewClient(new SimpleWebViewClient());
        wbanner6.setWebViewClient(new SimpleWebViewClient());
        wbanner7.setWebViewClient(new SimpleWebViewClient());
        wbanner8.setWebViewClient(new SimpleWebViewClient());
        wbanner9.setWebViewClient(new SimpleWebViewClient());
        wbanner10.setWebViewClient(new SimpleWebViewClient());
        wbanner11.setWebViewClient(new SimpleWebViewClient());
        wbanner12.setWebViewClient(new SimpleWebViewClient());
        wbanner13.setWebViewClient(new SimpleWebViewClient());
        wbanner14.setWebViewClient(new SimpleWebViewClient());
        wbanner15.setWebViewClient(new SimpleWebViewClient());
        wbanner16.setWebViewClient(new SimpleWebViewClient());
        wbanner17.setWebViewClient(new SimpleWebViewClient());
        wbanner18.setWebViewClient(new SimpleWebViewClient());
        wbanner19.setWebViewClient(new SimpleWebViewClient());
        wbanner20.setWebViewClient(new SimpleWebViewClient());
        wbanner1.getSettings().setLoadsImagesAutomatically(true);
        wbanner2.getSettings().setLoadsImagesAutomatically(true);
        wbanner3.getSettings().setLoadsImagesAutomatically(true);
        wbanner4.getSettings().setLoadsImagesAutomatically(true);
        wbanner5.getSettings().setLoadsImagesAutomatically(true);
        wbanner6.getSettings().setLoadsImagesAutomatically(true);
        wbanner7.getSettings().setLoadsImagesAutomatically(true);
        wbanner8.getSettings().setLoadsImagesAutomatically(true);
        wbanner9.getSettings().setLoadsImagesAutomatically(true);
        wbanner10.getSettings().setLoadsImagesAutomatically(true);
        wbanner11.getSettings().setLoadsImagesAutomatically(true);
        wbanner12.getSettings().setLoadsImagesAutomatically(true);
        wbanner13.getSettings().setLoadsImagesAutomatically(true);
        wbanner14.getSettings().setLoadsImagesAutomatically(true);
        wbanner15.getSettings().setLoadsImagesAutomatically(true);
        wbanner16.getSettings().setLoadsImagesAutomatically(true);
        wbanner17.getSettings().setLoadsImagesAutomatically(true);
        wbanner18.getSettings().setLoadsImagesAutomatically(true);
        wbanner19.getSettings().setLoadsImagesAutomatically(true);
        wbanner20.getSettings().setLoadsImagesAutomatically(true);
        wbanner1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner2.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner3.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner4.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner5.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner6.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner7.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner8.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner9.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner10.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner11.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner12.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner13.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner14.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner15.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner16.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner17.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner18.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner19.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbanner20.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Here URLs are loaded into wbanner1 and wbanner2; JavaScript is not enabled for these
        // views, unlike the top pair.
        wbanner1.loadUrl(getString(R.string.url20_1));
        wbanner2.loadUrl(getString(R.string.url20_2));
    }

    public void loadTopWebViews() {
        // Called at the start of every nextQuestion, so both top views get a new client and reload
        // their URLs on each question and once more before the results open.
        WebView wb1 = findViewById(R.id.webView1);
        WebView wb2 = findViewById(R.id.webView2);
        wb1.setWebViewClient(new SimpleWebViewClient());
        wb2.setWebViewClient(new SimpleWebViewClient());
        wb1.getSettings().setLoadsImagesAutomatically(true);
        wb2.getSettings().setLoadsImagesAutomatically(true);
        wb1.getSettings().setJavaScriptEnabled(true);
        wb2.getSettings().setJavaScriptEnabled(true);
        wb1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wb2.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wb1.loadUrl(getString(R.string.url_1));
        wb2.loadUrl(getString(R.string.url_2));
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; the exit dialog decides, and a countdown that is running
        // keeps running while it is open.
        showExitDialog();
    }

   @SuppressLint("NonConstantResourceId")
   @Override
   public void onClick(View v) {
        // Option clicks only add selections, and clicking the same option again changes nothing;
        // only cancel clears them. Several options can be selected at once.
        switch (v.getId()) {
            case R.id.a1:
                option1Button.setBackgroundColor(getResources().getColor(R.color.userSelection));
                this.selectedOption1 = "1";
                return;
            case R.id.a2:
                option2Button.setBackgroundColor(getResources().getColor(R.color.userSelection));
                this.selectedOption2 = "2";
                return;
            case R.id.a3:
                this.selectedOption3 = "3";
                option3Button.setBackgroundColor(getResources().getColor(R.color.userSelection));
                return;
            case R.id.a4:
                this.selectedOption4 = "4";
                option4Button.setBackgroundColor(getResources().getColor(R.color.userSelection));
                return;
            // Restores the default backgrounds and clears every selection, the same reset
            // setupOptionButtons does, without touching the countdown.
            case R.id.cancel:
                option1Button.setBackgroundResource(R.drawable.answer_background);
                option2Button.setBackgroundResource(R.drawable.answer_background);
                option3Button.setBackgroundResource(R.drawable.answer_background);
                option4Button.setBackgroundResource(R.drawable.answer_background);
                this.selectedOption1 = "";
                this.selectedOption2 = "";
                this.selectedOption3 = "";
                this.selectedOption4 = "";
                return;
            // Done advances at once; the current selections are recorded inside nextQuestion
            // because the countdown is running.
            case R.id.done:
                nextQuestion();
                return;
            default:
                return;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_details);
        loadBottomWebViews();

        // R.string.time must hold an integer, or parseInt throws a NumberFormatException and
        // onCreate fails.
        int time = Integer.parseInt(getString(R.string.time));
        // The post runs after onCreate returns, by which time dialog, assigned further down, has
        // been built on the successful path only; a failed copy leaves it null. isFinishing skips
        // the show once the quiz has moved on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!QuizDetails.this.isFinishing() && QuizDetails.this.dialog != null) {
                    QuizDetails.this.dialog.show();
                }
            }
        }, (time * 30) * 1000);

        // Locks the activity to the orientation it started in, still allowing the user's sensor
        // flip within that orientation.
        int orientation = super.getResources().getConfiguration().orientation;
        super.setRequestedOrientation(orientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        // Taken before the database copy and the first question, so setup time counts toward the
        // total.
        this.startTime = System.currentTimeMillis();
        this.pref = PreferenceManager.getDefaultSharedPreferences(this);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        if (pref.getString("ads", "").equals("p")) {
            loadBannerPersonalized();
        } else if (pref.getString("ads", "").equals("n")) {
            loadBannerNonPersonalized();
        }
        // The listener must be set before loadRewardedAd so that the closed and left-application
        // callbacks reach this activity.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        loadRewardedAd();
        this.countershow = findViewById(R.id.tv_counter);
        this.simpleProgressBar = findViewById(R.id.barTimer);
        this.seriesNameText = findViewById(R.id.SeriesName);
        this.questionNumberText = findViewById(R.id.QuestionNumber);
        this.questionImage = findViewById(R.id.image);
        this.doneButton = findViewById(R.id.done);
        this.cancelButton = findViewById(R.id.cancel);
        this.option1Button = findViewById(R.id.a1);
        this.option2Button = findViewById(R.id.a2);
        this.option3Button = findViewById(R.id.a3);
        this.option4Button = findViewById(R.id.a4);
        // One listener handles all six buttons; onClick tells them apart by view id.
        this.doneButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.option1Button.setOnClickListener(this);
        this.option2Button.setOnClickListener(this);
        this.option3Button.setOnClickListener(this);
        this.option4Button.setOnClickListener(this);
        this.userAnswerList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // Without extras, or without a "code" entry, seriesCode stays 0 and the queries below run
        // with 0.
        if (bundle != null) {
            this.seriesCode = bundle.getInt("code");
        }
        this.countershow.setText("60 s");
        // Max and progress are both 60 so that one bar step equals one countdown tick.
        this.simpleProgressBar.setMax(60);
        this.simpleProgressBar.setProgress(60);
        this.database = new QuizDatabaseHelper(this);
        getApplicationContext().getDatabasePath("quiz.sqlite");
        this.database.getReadableDatabase();
        // The lists are read through the helper only after the asset has been written. On failure
        // nothing is loaded, the lists stay null, the popup dialog is not built and no question is
        // shown.
        if (copyDatabase(this)) {
            this.questionImageList = this.database.getQuestionImages(this.seriesCode);
            this.questionAudioList = this.database.getQuestionAudios(this.seriesCode);
            this.optionsCountList = this.database.getOptionCounts(this.seriesCode);
            this.correctAnswerList = this.database.getCorrectAnswers(this.seriesCode);
            // An empty series gives 0 here, which skips nextQuestion and leaves the dialog field
            // set further down.
            this.questionCount = this.questionImageList.size();
            // Codes 1 to 41 pick a series title. Any other code leaves the layout's text, and the
            // "Q 1/" text set in each case is overwritten by nextQuestion anyway.
            switch (this.seriesCode) {
                case 1:
                    this.seriesNameText.setText(R.string.Series1);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 2:
                    this.seriesNameText.setText(R.string.Series2);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 3:
                    this.seriesNameText.setText(R.string.Series3);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 4:
                    this.seriesNameText.setText(R.string.Series4);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 5:
                    this.seriesNameText.setText(R.string.Series5);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 6:
                    this.seriesNameText.setText(R.string.Series6);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 7:
                    this.seriesNameText.setText(R.string.Series7);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 8:
                    this.seriesNameText.setText(R.string.Series8);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 9:
                    this.seriesNameText.setText(R.string.Series9);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 10:
                    this.seriesNameText.setText(R.string.Series10);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 11:
                    this.seriesNameText.setText(R.string.Series11);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 12:
                    this.seriesNameText.setText(R.string.Series12);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 13:
                    this.seriesNameText.setText(R.string.Series13);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 14:
                    this.seriesNameText.setText(R.string.Series14);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 15:
                    this.seriesNameText.setText(R.string.Series15);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 16:
                    this.seriesNameText.setText(R.string.Series16);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 17:
                    this.seriesNameText.setText(R.string.Series17);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 18:
                    this.seriesNameText.setText(R.string.Series18);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 19:
                    this.seriesNameText.setText(R.string.Series19);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 20:
                    this.seriesNameText.setText(R.string.Series20);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 21:
                    this.seriesNameText.setText(R.string.Series21);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 22:
                    this.seriesNameText.setText(R.string.Series22);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 23:
                    this.seriesNameText.setText(R.string.Series23);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 24:
                    this.seriesNameText.setText(R.string.Series24);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 25:
                    this.seriesNameText.setText(R.string.Series25);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 26:
                    this.seriesNameText.setText(R.string.Series26);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 27:
                    this.seriesNameText.setText(R.string.Series27);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 28:
                    this.seriesNameText.setText(R.string.Series28);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 29:
                    this.seriesNameText.setText(R.string.Series29);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 30:
                    this.seriesNameText.setText(R.string.Series30);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 31:
                    this.seriesNameText.setText(R.string.Series31);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 32:
                    this.seriesNameText.setText(R.string.Series32);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 33:
                    this.seriesNameText.setText(R.string.Series33);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 34:
                    this.seriesNameText.setText(R.string.Series34);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 35:
                    this.seriesNameText.setText(R.string.Series35);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 36:
                    this.seriesNameText.setText(R.string.Series36);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 37:
                    this.seriesNameText.setText(R.string.Series37);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 38:
                    this.seriesNameText.setText(R.string.Series38);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 39:
                    this.seriesNameText.setText(R.string.Series39);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 40:
                    this.seriesNameText.setText(R.string.Series40);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                case 41:
                    this.seriesNameText.setText(R.string.Series41);
                    this.questionNumberText.setText("Q 1/" + this.questionCount);
                    break;
                default:
                    break;
            }
            // nextQuestion runs here with runningTimer false, so it records no answer before
            // showing the first question.
            if (this.questionCount > 0) {
                nextQuestion();
            } else {
                Toast.makeText(this, "Seems there are no data in the series", Toast.LENGTH_SHORT).show();
            }

            // Built after the first question is on screen; the delayed post in onCreate shows it
            // later if the activity is still running.
            this.dialog = new Dialog(this);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.dialog.setContentView(R.layout.webview_dialog);
            // Unlike the exit dialog, this one can be closed with back or an outside touch as well
            // as the close button.
            this.dialog.setCancelable(true);
            this.closeButton = this.dialog.findViewById(R.id.bt_close);
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuizDetails.this.dialog.dismiss();
                }
            });
            this.webView = this.dialog.findViewById(R.id.wb_webview);
            this.webView.setScrollbarFadingEnabled(false);
            this.webView.setHorizontalScrollBarEnabled(false);
            WebSettings webSettings = this.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUserAgentString("AndroidWebView");
            this.webView.clearCache(true);
            TextView TVErrorMsg = this.dialog.findViewById(R.id.textView);
            // Connectivity is checked once, while the dialog is built; the content is not retried
            // later if the network comes back.
            if (isNetworkAvailable()) {
                TVErrorMsg.setVisibility(View.GONE);
                this.webView.loadUrl(getString(R.string.popup_url));
                // Set after loadUrl, it applies to links followed from the loaded page and keeps
                // them inside this WebView.
                this.webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                return;
            } else if (!isNetworkAvailable()) {
                this.webView.setVisibility(View.GONE);
                TVErrorMsg.setVisibility(View.VISIBLE);
                return;
            } else {
                return;
            }
        }
    }

    @Override
    protected void onPause() {
        // With no questions, nextQuestion never ran, so the player and timer were never created;
        // the guard keeps their fields from being used.
        if (this.questionCount > 0) {
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
                // The player is reset, not released, and the field keeps pointing at it; the
                // countdown is cancelled while runningTimer stays true.
                this.mediaPlayer.reset();
            }
            if (this.runningTimer) {
                this.timer.cancel();
            }
        }
        super.onPause();
    }
}
