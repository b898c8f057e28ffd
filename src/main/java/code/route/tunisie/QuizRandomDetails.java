/*
 * Runs a timed quiz of 30 questions drawn at random, with repeats allowed, from a bundled question
 * database, then hands the collected answers to a result screen. onCreate copies the database
 * asset into place and loads four parallel lists: image names, sound names, answer counts and
 * answer keys. It draws 30 row indices into those lists and records the expected answer key for
 * each draw. The done button and the end of the 60-second countdown both call showNextQuestion,
 * which records the current selection, sets up the next question, plays its sound, restarts the
 * countdown and advances currentIndex; after the last question it starts the result screen
 * instead. Banner ads, a rewarded video every ten questions, web views and a delayed popup dialog
 * run alongside, sharing currentIndex, isRunning, mMediaPlayer and mCountDownTimer with the quiz
 * flow.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class QuizRandomDetails extends Activity implements
        View.OnClickListener, com.google.android.gms.ads.reward.RewardedVideoAdListener {
    // Declare Variables
    QuizDatabaseHelper quizDatabase;
    /**
     * Parallel lists read from the database. Entry i of each list describes the same question row,
     * and every value in randomItems is an index into all four.
     */
    List<String> imageNames;
    List<String> allImageNames;
    List<String> soundNames;
    List<String> allSoundNames;
    /**
     * Answer counts are kept as strings and compared against "2", "3" and "4" in resetAnswers to
     * decide how many answer buttons are visible.
     */
    List<String> answerCounts;
    List<String> allAnswerCounts;
    List<String> allAnswerKeys;
    List<String> answerKeys;
    // Declare variables to not exceed
    int maxLimit;
    /**
     * currentIndex is the position in randomItems of the next question to show. It only advances
     * after a question has been displayed and its sound started. questionCount is the number of
     * drawn questions.
     */
    int currentIndex = 0, questionCount;
    /**
     * Row indices drawn in onCreate. Duplicates are possible, so the same question can appear more
     * than once in one quiz.
     */
    List<Integer> randomItems;
    /**
     * Entry i holds the answer key for the question at randomItems entry i, so it lines up with
     * userAnswerList by position.
     */
    List<String> correctAnswerList;
    /**
     * One selection string per question left, appended in showNextQuestion in question order.
     */
    List<String> userAnswerList;
    TextView counterText;
    /**
     * Each field holds "" or its own digit. Concatenating them in the order 1 to 4 gives the
     * recorded answer, so picking 3 and then 1 is stored as "13".
     */
    String selectedAnswer1, selectedAnswer2, selectedAnswer3, selectedAnswer4;
    /**
     * Taken from the "code" intent extra. It stays 0 when there are no extras. It appears in the
     * series label and is passed to the result screen.
     */
    int code;
    TextView questionNumberText, seriesNameText;
    ProgressBar timerBar;
    ImageButton doneButton, cancelButton;
    ImageView questionImage;
    Button answerButton1, answerButton2, answerButton3, answerButton4;
    MediaPlayer mMediaPlayer;
    CountDownTimer mCountDownTimer;
    /**
     * True from the first tick until a question change ends it.
     */
    boolean isRunning = false;
    /**
     * Wall-clock milliseconds at creation, used to compute totalTime when the quiz ends.
     */
    long startTime = 0;
    final android.os.Handler handler = new android.os.Handler();
    /**
     * Elapsed quiz time formatted as minutes and zero-padded seconds, such as "2:05".
     */
    public static String totalTime;
    /**
     * Built only when the database copy succeeds. Otherwise it stays null and the delayed runnable
     * skips it.
     */
    private Dialog alert_dialog;
    private WebView webview;
    // Ads
    SharedPreferences prefs;
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd;

    Button closeButton;
    /**
     * Streams the quiz.sqlite asset to a fixed path under the app's databases folder. Returns true
     * when the whole copy succeeds and false after any exception, which is printed.
     */
    private boolean copyDatabase(Context context) {

        String outFileName = "/data/data/code.route.tunisie/databases/quiz.sqlite";

        // FileOutputStream does not create parent folders, so the databases directory must
        // exist before this. The copy overwrites any existing file each time the activity is
        // created. Both streams are closed when the try ends, whether or not it throws.
        try (InputStream inputStream = context.getAssets().open(
                    "quiz.sqlite");
             OutputStream outputStream = new FileOutputStream(outFileName)) {

            byte[] buff = new byte[1024];
            int length = 0;
            // read returns -1 at end of stream, which ends the loop. Each pass writes only the
            // bytes actually read, not the whole 1024-byte buffer.
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }

            outputStream.flush();
            outputStream.close();

            Log.w("QuizDetails", "DB copied");
            return true;
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }

    }

    /**
     * Builds the quiz. Ads and web views are set up first. After a successful database copy, 30
     * rows are drawn, the first question is shown and the popup dialog is prepared.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Show the view
        setContentView(R.layout.quiz_details);
        loadBannerWebViews();
        // The delay comes from a string resource that must parse as an integer, or parseInt
        // throws. A value of 2, for example, gives 2 * 30 * 1000 = 60,000 ms before the popup
        // appears.
        int time = Integer.parseInt(getString(R.string.time));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // alert_dialog stays null when the database copy failed.
                if (!isFinishing() && alert_dialog != null)
                    alert_dialog.show();
            }

        }, time * 30 * 1000);
        // Holds the orientation the activity started in. The user variants still allow flipping to
        // the reverse portrait or reverse landscape.
        if (super.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        } else {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }
        // Set start time to keep track of quiz duration
        startTime = System.currentTimeMillis();
        // Get the stored preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The "ads" preference selects personalized ("p") or non-personalized ("n") requests. Any
        // other value, including a missing key read as "", loads no banner here and no rewarded
        // video in loadRewardedVideo.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        if (prefs.getString("ads", "").equals("p")){
            loadPersonalizedBannerAdView();
        } else if (prefs.getString("ads", "").equals("n")){
            loadNonPersonalizedBannerAdView();
        }
        //  Get reward video Ads instance.
        rewardedVideoAd =  MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideo();
        // These lookups must run before showNextQuestion, which touches every one of these views.
        counterText = findViewById(R.id.tv_counter);
        timerBar =  findViewById(R.id.barTimer);
        seriesNameText = findViewById(R.id.SeriesName);
        questionNumberText = findViewById(R.id.QuestionNumber);
        questionImage = findViewById(R.id.image);
        doneButton = findViewById(R.id.done);
        cancelButton = findViewById(R.id.cancel);
        answerButton1 = findViewById(R.id.a1);
        answerButton2 = findViewById(R.id.a2);
        answerButton3 = findViewById(R.id.a3);
        answerButton4 = findViewById(R.id.a4);

        // Set event

        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        answerButton1.setOnClickListener(this);
        answerButton2.setOnClickListener(this);
        answerButton3.setOnClickListener(this);
        answerButton4.setOnClickListener(this);

        // Initialize all the variables
        userAnswerList = new ArrayList<>();
        randomItems = new ArrayList<>();
        correctAnswerList = new ArrayList<>();
        // Get the data indicated
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            code = bundle.getInt("code");
        }

        // The bar and label start at 60 to match the 60 one-second ticks of startCountdown. Each
        // tick lowers the progress by one.
        counterText.setText("60 s");
        timerBar.setMax(60);
        timerBar.setProgress(60);
        quizDatabase = new QuizDatabaseHelper(QuizRandomDetails.this);

        // Get database path
        getApplicationContext().getDatabasePath("quiz.sqlite");

        // Get readable database
        quizDatabase.getReadableDatabase();

        // Copy database to get the selected data
        if (copyDatabase(this)) {
            // Get all the data of the selected database
            allImageNames = quizDatabase.getImageNames();
            allSoundNames = quizDatabase.getSoundNames();
            allAnswerCounts = quizDatabase.getAnswerCounts();
            allAnswerKeys = quizDatabase.getAnswerKeys();

            maxLimit = allImageNames.size();

            // subList(0, maxLimit) requires the sound, count and key lists to be at least as long
            // as the image list, or it throws IndexOutOfBoundsException.
            imageNames = allImageNames.subList(0, maxLimit);
            soundNames = allSoundNames.subList(0, maxLimit);
            answerCounts = allAnswerCounts.subList(0,maxLimit);
            answerKeys = allAnswerKeys.subList(0, maxLimit);
            int listSize = imageNames.size();
            // Generate 30 random number

            for (int i = 0; i < 30; i++) {
                // Generate random number
                int nombreAleatoire = new Random().nextInt(listSize);
                // Add the random number into a list
                randomItems.add(nombreAleatoire);
            }
            // Set the question count = the random the items count (They will be the questions)
            questionCount = randomItems.size();
            // Captures the expected answer for each draw now, so the result screen receives keys
            // aligned with randomItems.
            for (int i = 0; i < randomItems.size(); i++) {
                // Add the correct answer for every question
                correctAnswerList.add(answerKeys.get(randomItems.get(i)));
            }

            // Name of the chosen series
            seriesNameText.setText(getString(R.string.Series) + " " + code);
            // Current question/ Total question
            questionNumberText.setText("Q 1/" + questionCount);

            // Checking if there is questions (Keep in mind that I generate 30
            // question everytime)
            if (questionCount > 0) {
                // The first call records nothing, because isRunning is still false. It shows
                // question 1 and sets currentIndex to 1.
                showNextQuestion();
            } else {
                // Displaying a prompt
                Toast.makeText(this, "Seems there are no data in the series",
                        Toast.LENGTH_SHORT).show();
            }

            // A borderless popup holding a web page, or a fallback text when offline. The delayed
            // runnable posted above shows it.
            alert_dialog = new Dialog(this);
            alert_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert_dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            alert_dialog.setContentView(R.layout.webview_dialog);
            alert_dialog.setCancelable(true);
            closeButton = alert_dialog.findViewById(R.id.bt_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert_dialog.dismiss();
                }
            });

            webview = alert_dialog.findViewById(R.id.wb_webview);
            webview.setScrollbarFadingEnabled(false);
            webview.setHorizontalScrollBarEnabled(false);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setUserAgentString("AndroidWebView");
            webview.clearCache(true);
            TextView textView = alert_dialog.findViewById(R.id.textView);
            // Online, the dialog loads the popup page and keeps link clicks inside its own web
            // view. Offline, it hides the web view and shows the text instead.
            if (isNetworkAvailable()) {
                textView.setVisibility(View.GONE);
                webview.loadUrl(getString(R.string.popup_url));
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
            }else if (!isNetworkAvailable()){
                webview.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Requests a rewarded video with the same "p"/"n" rule as the banner. For any other preference
     * nothing is loaded, so isLoaded stays false and showNextQuestion never shows a video.
     */
    private void loadRewardedVideo() {
        if (prefs.getString("ads", "").equals("p")) {
            rewardedVideoAd.loadAd(getString(R.string.rewardedVideo_ad_unit_id),
                    new com.google.android.gms.ads.AdRequest.Builder().build());
        } else if (prefs.getString("ads", "").equals("n")) {
            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, createAdRequestExtras());
            rewardedVideoAd.loadAd(getString(R.string.rewardedVideo_ad_unit_id),
                    builder.build());
        }
    }

    /**
     * The AdMob "npa" extra set to "1" asks for non-personalized ads. It is attached to both the
     * banner and the rewarded video requests in the "n" case.
     */
    public Bundle createAdRequestExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Finds the layout's AdView and loads it with the non-personalized extras attached.
     */
    private void loadNonPersonalizedBannerAdView() {
        AdView adView = this.findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, createAdRequestExtras());
        adView.loadAd(builder.build());
    }

    /**
     * Finds the layout's AdView and loads it with a plain request.
     */
    private void loadPersonalizedBannerAdView(){
        AdView adView = this.findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        adView.loadAd(builder.build());
    }

    /**
     * Load failures are ignored. showNextQuestion checks isLoaded before showing a video, so a
     * failed load only means no video at that point.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    // Reload the rewarded video, resume the timer and replay the sound
    @Override
    public void onRewardedVideoAdClosed() {
        // Prepares the next video for the following ten-question mark.
        loadRewardedVideo();
        // CountDownTimer.start runs the full 60,000 ms again. The progress bar is not reset here,
        // so it keeps counting down from its current value.
        mCountDownTimer.start();
        // showNextQuestion has already advanced currentIndex, so the drawn question on screen is
        // the one before it.
        mMediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(soundNames
                        .get(randomItems.get(currentIndex - 1)), "raw", getPackageName()));
        // Releasing on completion and nulling the field lets showNextQuestion and onPause skip
        // this player afterwards.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mMediaPlayer = null;
            }
        });
        // play music
        mMediaPlayer.start();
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

    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {

    }

    /**
     * Back asks for confirmation instead of leaving the quiz directly.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Shows a confirmation dialog that the user cannot dismiss by tapping outside it. "show"
     * restarts MainActivity in a cleared task, which removes this activity. "back" only closes the
     * dialog. The countdown is not paused while the dialog is open.
     */
    public void showExitDialog() { 
        final Dialog dialog = new Dialog(QuizRandomDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exist_dialog_layout);
        dialog.setCancelable(false);
       
        Button showButton = dialog.findViewById(R.id.show);
        Button backButton = dialog.findViewById(R.id.back); 
        TextView tvTitle=dialog.findViewById(R.id.title);
        TextView tvText=dialog.findViewById(R.id.text);
        // The font is loaded from assets each time the dialog is built.
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/dinnext.otf");
        tvTitle.setTypeface(customFont);
        tvText.setTypeface(customFont);
        showButton.setTypeface(customFont);
        backButton.setTypeface(customFont);
      
        showButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) { 
                Intent i = new Intent(QuizRandomDetails.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                dialog.dismiss();
            } 
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) { 
                dialog.dismiss();
            }
        });
        dialog.show();  
    }
    /**
     * Starts a fresh 60-second timer that ticks once per second. Each call creates a new timer, so
     * showNextQuestion cancels the previous one before calling this again.
     */
    public void startCountdown() {
        mCountDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onFinish() {
                // isRunning stays set, so the timed-out question's selection is recorded too.
                showNextQuestion();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Setting the flag here, rather than at start, means showNextQuestion only records
                // a selection once a countdown has ticked.
                isRunning = true;
                timerBar.setProgress(timerBar.getProgress() - 1);
                int counter = timerBar.getProgress();
                counterText.setText(counter + " s");
            }
        }.start();
    }

    /**
     * Clears the four selections and their highlights, then shows as many buttons as the current
     * row's answer count. It reads randomItems at currentIndex, so it must run before currentIndex
     * advances. A count other than "2", "3" or "4" leaves visibility as the previous question had
     * it.
     */
    public void resetAnswers() {
        selectedAnswer1 = "";
        selectedAnswer2 = "";
        selectedAnswer3 = "";
        selectedAnswer4 = "";

        answerButton1.setBackgroundResource(R.drawable.answer_background);
        answerButton2.setBackgroundResource(R.drawable.answer_background);
        answerButton3.setBackgroundResource(R.drawable.answer_background);
        answerButton4.setBackgroundResource(R.drawable.answer_background);
        if(answerCounts.get(randomItems.get(currentIndex)).equals("4")){
            answerButton1.setVisibility(View.VISIBLE);
            answerButton2.setVisibility(View.VISIBLE);
            answerButton3.setVisibility(View.VISIBLE);
            answerButton4.setVisibility(View.VISIBLE);
        }else if (answerCounts.get(randomItems.get(currentIndex)).equals("3")) {

            answerButton1.setVisibility(View.VISIBLE);
            answerButton2.setVisibility(View.VISIBLE);
            answerButton3.setVisibility(View.VISIBLE);
            answerButton4.setVisibility(View.GONE);

        } else if (answerCounts.get(randomItems.get(currentIndex)).equals("2")) {

            answerButton1.setVisibility(View.VISIBLE);
            answerButton2.setVisibility(View.VISIBLE);
            answerButton3.setVisibility(View.GONE);
            answerButton4.setVisibility(View.GONE);

        } 

    }

    /**
     * Advances the quiz one step. It is called from the done button, from the timer's onFinish and
     * once from onCreate. While currentIndex is below questionCount it shows that question; with
     * 30 questions, the call made with currentIndex 29 shows "Q 30/30" and leaves currentIndex at
     * 30, and the next call ends the quiz.
     */
    public void showNextQuestion() {

        loadTopWebViews();
        if (currentIndex + 1 <= questionCount) {


            // Show a rewarded video every 10 questions except after the last one
            if (currentIndex % 10 == 0 && currentIndex != questionCount) {

                //Show reward video ads and load the next one
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                    loadRewardedVideo();
                }
            }

            // Records the answer for the question being left, stops its countdown, and stops and
            // releases its sound if one is still held.
            if (isRunning) {
                mCountDownTimer.cancel();
                isRunning = false;
                if(mMediaPlayer != null){
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.release();
                }

                // An empty string means nothing was selected; "24" means buttons 2 and 4 were
                // selected.
                userAnswerList.add(selectedAnswer1 + selectedAnswer2
                        + selectedAnswer3 + selectedAnswer4);
            }
            resetAnswers();

            timerBar.setProgress(60);
            counterText.setText("60 s");
            questionNumberText
                    .setText("Q " + (currentIndex + 1) + "/" + questionCount);
            // A RuntimeException from the resource lookup, player creation or playback is caught
            // and shown as a toast. In that case no countdown starts and currentIndex does not
            // advance.
            try {
                // Get the memoryImage to show the image
                int imageMemoryResource = getResources().getIdentifier(
                        imageNames.get(randomItems.get(currentIndex)), "drawable",
                        getPackageName());

                // Set Image
                questionImage.setBackgroundResource(imageMemoryResource);

                // Play the sound with MediaPlayer
                // code to play sound
                mMediaPlayer = MediaPlayer.create(
                        QuizRandomDetails.this,
                        getResources().getIdentifier(
                                soundNames.get(randomItems.get(currentIndex)), "raw",
                                getPackageName()));

                mMediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            public void onCompletion(
                                    MediaPlayer mediaPlayer) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mMediaPlayer = null;
                            }
                        });
                mMediaPlayer.start();
                startCountdown();
                // Advances only after the question is fully set up, so currentIndex - 1 is the
                // question on screen. onRewardedVideoAdClosed depends on this.
                currentIndex++;

            } catch (RuntimeException e) {

                Toast.makeText(this, "Seems there are no data in the series",
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            // The last question's selection is appended here without checking isRunning.
            userAnswerList.add(selectedAnswer1 + selectedAnswer2
                    + selectedAnswer3 + selectedAnswer4);
            // Integer division splits the elapsed time. For example, 125,000 ms gives 125 s, which
            // is 2 minutes and 5 seconds, formatted as "2:05".
            long millis = System.currentTimeMillis() - startTime;
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            totalTime = (String.format(Locale.US, "%d:%02d", minutes, seconds));

            // The casts hold because these lists are created as ArrayList in onCreate.
            Intent intent = new Intent(QuizRandomDetails.this,
                    QuizRandomResult.class);
            intent.putStringArrayListExtra("userAnswerList",
                    (ArrayList<String>) userAnswerList);
            intent.putStringArrayListExtra("correctAnswerList",
                    (ArrayList<String>) correctAnswerList);
            intent.putIntegerArrayListExtra("randomItems",
                    (ArrayList<Integer>) randomItems);
            intent.putExtra("code", code);
            intent.putExtra("totalTime", totalTime);
            intent.putExtra("tvSeries", seriesNameText.getText()
                    .toString());
            intent.putExtra("maxLimit", maxLimit);
            // Finishing before starting the result screen keeps this quiz out of the back stack.
            finish();
            startActivity(intent);

        }

    }

    /**
     * Applies the same client, image loading and scrollbar style to twenty banner web views, but
     * loads URLs only into webView21 and webView22.
     */
    public void loadBannerWebViews() {
        // Set up the banner web views
        WebView webView21 =   this.findViewById(R.id.webView21);
        WebView webView22 =   this.findViewById(R.id.webView22);
        WebView webView23 =   this.findViewById(R.id.webView23);
        WebView webView24 =  this.findViewById(R.id.webView24);
        WebView webView25 =  this.findViewById(R.id.webView25);
        WebView webView26 =  this.findViewById(R.id.webView26);
        WebView webView27 =  this.findViewById(R.id.webView27);
        WebView webView28 =  this.findViewById(R.id.webView28);
        WebView webView29 =  this.findViewById(R.id.webView29);
        WebView webView210 =  this.findViewById(R.id.webView210);
        WebView webView211 =   this.findViewById(R.id.webView211);
        WebView webView212 =   this.findViewById(R.id.webView212);
        WebView webView213 =   this.findViewById(R.id.webView213);
        WebView webView214 =  this.findViewById(R.id.webView214);
        WebView webView215 =  this.findViewById(R.id.webView215);
        WebView webView216 =  this.findViewById(R.id.webView216);
        WebView webView217 =  this.findViewById(R.id.webView217);
        WebView webView218 =   this.findViewById(R.id.webView218);
        WebView webView219 =  this.findViewById(R.id.webView219);
        WebView webView220 =  this.findViewById(R.id.webView220);
        webView21.setWebViewClient(new ContentWebViewClient());
        webView22.setWebViewClient(new ContentWebViewClient());
        webView23.setWebViewClient(new ContentWebViewClient());
        webView24.setWebViewClient(new ContentWebViewClient());
        webView25.setWebViewClient(new ContentWebViewClient());
        webView26.setWebViewClient(new ContentWebViewClient());
        webView27.setWebViewClient(new ContentWebViewClient());
        webView28.setWebViewClient(new ContentWebViewClient());
        webView29.setWebViewClient(new ContentWebViewClient());
        webView210.setWebViewClient(new ContentWebViewClient());
        webView211.setWebViewClient(new ContentWebViewClient());
        webView212.setWebViewClient(new ContentWebViewClient());
        webView213.setWebViewClient(new ContentWebViewClient());
        webView214.setWebViewClient(new ContentWebViewClient());
        webView215.setWebViewClient(new ContentWebViewClient());
        webView216.setWebViewClient(new ContentWebViewClient());
        webView217.setWebViewClient(new ContentWebViewClient());
        webView218.setWebViewClient(new ContentWebViewClient());
        webView219.setWebViewClient(new ContentWebViewClient());
        webView220.setWebViewClient(new ContentWebViewClient());

        // Load images automatically
        webView21.getSettings().setLoadsImagesAutomatically(true);
        webView22.getSettings().setLoadsImagesAutomatically(true);
        webView23.getSettings().setLoadsImagesAutomatically(true);
        webView24.getSettings().setLoadsImagesAutomatically(true);
        webView25.getSettings().setLoadsImagesAutomatically(true);
        webView26.getSettings().setLoadsImagesAutomatically(true);
        webView27.getSettings().setLoadsImagesAutomatically(true);
        webView28.getSettings().setLoadsImagesAutomatically(true);
        webView29.getSettings().setLoadsImagesAutomatically(true);
        webView210.getSettings().setLoadsImagesAutomatically(true);
        webView211.getSettings().setLoadsImagesAutomatically(true);
        webView212.getSettings().setLoadsImagesAutomatically(true);
        webView213.getSettings().setLoadsImagesAutomatically(true);
        webView214.getSettings().setLoadsImagesAutomatically(true);
        webView215.getSettings().setLoadsImagesAutomatically(true);
        webView216.getSettings().setLoadsImagesAutomatically(true);
        webView217.getSettings().setLoadsImagesAutomatically(true);
        webView218.getSettings().setLoadsImagesAutomatically(true);
        webView219.getSettings().setLoadsImagesAutomatically(true);
        webView220.getSettings().setLoadsImagesAutomatically(true);

        webView21.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView22.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView23.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView24.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView25.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView26.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView27.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView28.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView29.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView210.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView211.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView212.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView213.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView214.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView215.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView216.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView217.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView218.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView219.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView220.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);


        webView21.loadUrl(getString(R.string.url20_1));
        webView22.loadUrl(getString(R.string.url20_2));
    }


    /**
     * Runs on every showNextQuestion call, so both top pages reload, with JavaScript enabled, on
     * each question change.
     */
    public void loadTopWebViews() {
        // Set up the top web views
        WebView webView1 =  this.findViewById(R.id.webView1);
        WebView webView2 =  this.findViewById(R.id.webView2);

        webView1.setWebViewClient(new ContentWebViewClient());
        webView2.setWebViewClient(new ContentWebViewClient());

        // load images automatically
        webView1.getSettings().setLoadsImagesAutomatically(true);
        webView2.getSettings().setLoadsImagesAutomatically(true);

        // enable javascript
        webView1.getSettings().setJavaScriptEnabled(true);
        webView2.getSettings().setJavaScriptEnabled(true);

        webView1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView2.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        webView1.loadUrl(getString(R.string.url_1));
        webView2.loadUrl(getString(R.string.url_2));
    }

    /**
     * Loads every navigated URL back into the same web view and returns true, so links never leave
     * the app. Finished page loads are only printed to standard output.
     */
    private class ContentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
        }
    }
    /**
     * Answer buttons set their digit and highlight. Pressing one again leaves it selected, and
     * only cancel clears all four. Done moves to the next question through the same path the timer
     * uses.
     */
    @Override
    public void onClick(android.view.View v) {

        switch (v.getId()) {

            case R.id.a1:
                answerButton1.setBackgroundColor(getResources().getColor(
                        R.color.userSelection));
                selectedAnswer1 = "1";
                break;

            case R.id.a2:
                answerButton2.setBackgroundColor(getResources().getColor(
                        R.color.userSelection));
                selectedAnswer2 = "2";
                break;

            case R.id.a3:
                selectedAnswer3 = "3";
                answerButton3.setBackgroundColor(getResources().getColor(
                        R.color.userSelection));
                break;

            case R.id.a4:
                selectedAnswer4 = "4";
                answerButton4.setBackgroundColor(getResources().getColor(
                        R.color.userSelection));
                break;

            case R.id.cancel:
                // Clear the selection without changing the visible buttons
                answerButton1.setBackgroundResource(R.drawable.answer_background);
                answerButton2.setBackgroundResource(R.drawable.answer_background);
                answerButton3.setBackgroundResource(R.drawable.answer_background);
                answerButton4.setBackgroundResource(R.drawable.answer_background);
                selectedAnswer1 = "";
                selectedAnswer2 = "";
                selectedAnswer3 = "";
                selectedAnswer4 = "";
                break;

            case R.id.done:
                showNextQuestion();
                break;
        }
    }

    /**
     * True only when an active network exists and is connected or connecting. It is checked twice
     * in onCreate.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
       return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting());
    }
    @Override
    protected void onPause() {

        // questionCount is 0 when the database copy failed; then no player or timer exists, and
        // this guard skips both.
        if (questionCount > 0) {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();

                }
            }
            if(isRunning){
                mCountDownTimer.cancel();
            }
        }
        super.onPause();
    }


}
