/*
 * The main screen: a three-tab ViewPager, AdMob consent handling, banner, interstitial and
 * rewarded ads, and a timed web popup. requestConsent stores "p" or "n" under the "ads"
 * preference. Every ad load here, and in the course screens, reads that key and sends no request
 * when neither value is present. The consent update finishes asynchronously, so the loads later in
 * onCreate see whatever value was stored earlier. The activity is also the rewarded-video
 * listener. openQuiz records a lock for a quiz and opens one of two quiz screens, chosen by
 * QuizFragment.lastPosition.
 */
package code.route.tunisie;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends BaseActivity {
    ViewPager pager;
    /**
     * Static, so the instance created in onCreate stays reachable through the class.
     */
    public static RewardedVideoAd rewardedAd;
    TabsPagerAdapter pagerAdapter;
    SlidingTabLayout tabs;
    /**
     * One title per page, in tab order. The count must agree with pageCount and with the icon
     * array in onCreate.
     */
    CharSequence[] tabTitles = { "العلامات الطرقية", "الاختبارات", "دروس وشروحات"};
    /**
     * Passed to TabsPagerAdapter together with tabTitles.
     */
    int pageCount = 3;
    /**
     * Sentinel value: when it is still 4 after the extras are read, onCreate opens tab 1. Extras
     * that lack "code" make getInt return 0, which opens tab 0 instead.
     */
    int startTab = 4;
    SharedPreferences prefs;
    ConsentForm consentForm;

    //---------------------------------------------------
    //Save Personalized ads consent status



    private void setNonPersonalizedAds() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ads", "n");
        editor.apply();
    }


    private void setPersonalizedAds() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ads", "p");
        editor.apply();

    }
    /**
     * Asks the consent SDK for the current status, and the listener maps it to a stored "ads"
     * value. PERSONALIZED stores "p" and NON_PERSONALIZED stores "n". UNKNOWN either opens the
     * form or stores "p".
     */
    private void requestConsent() {
        String publisherID[] = {getString(R.string.pub_id)};
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);


        consentInformation.requestConsentInfoUpdate(publisherID, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(com.google.ads.consent.ConsentStatus consentStatus) {
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d("AdMob ads consent", "Showing Personalized ads");

                        setPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d("AdMob ads consent", "Showing Non-Personalized ads");

                        setNonPersonalizedAds();
                        break;
                    case UNKNOWN:
                        Log.d("AdMob ads consent", "Requesting Consent");
                        // An unknown status shows the form only when the user may be in the EEA.
                        // Otherwise personalized is recorded without asking.
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            showConsentForm();

                        } else {

                            setPersonalizedAds();
                        }
                        break;
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

    }

    /**
     * Builds and loads the consent form, with personalized, non-personalized and ad-free options.
     * load() works asynchronously, and the form is displayed from onConsentFormLoaded. If the
     * privacy-policy string is not a valid URL, the exception is printed and the builder receives
     * null.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacypolicy));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(this, privacyUrl);
        builder.withListener(new ConsentFormListener() {

            @Override
            public void onConsentFormClosed(com.google.ads.consent.ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Consent form was closed.

                Log.d("AdMob ads consent", "Requesting Consent: onConsentFormClosed");

                // Choosing ad-free stores nothing, shows a toast and closes this screen.
                if (userPrefersAdFree) {
                    Log.d("AdMob ads consent", "Requesting Consent: User prefers AdFree");

                    Toast.makeText(MainActivity.this, getString(R.string.soon), Toast.LENGTH_SHORT).show();
                    MainActivity.this.finish();
                } else {
                    Log.d("AdMob ads consent", "Requesting Consent: Requesting consent again");

                    switch (consentStatus) {
                        case PERSONALIZED:

                            setPersonalizedAds();
                            break;
                        case NON_PERSONALIZED:

                            setNonPersonalizedAds();
                            break;
                        // A form closed with no decision is recorded as non-personalized.
                        case UNKNOWN:

                            setNonPersonalizedAds();
                            break;
                    }

                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                // Consent form error.
                Log.d("AdMob ads consent", "Requesting Consent: onConsentFormError. c - " + errorDescription);

            }

            @Override
            public void onConsentFormLoaded() {
                // Consent form loaded successfully.
                Log.d("AdMob ads consent", "Requesting Consent: onConsentFormLoaded");

                // Skips showing the form when this activity is already closing.
                if (!MainActivity.this.isFinishing()) {
                    showLoadedConsentForm();
                }

            }

            @Override
            public void onConsentFormOpened() {
                // Consent form was opened.
                Log.d("AdMob ads consent", "Requesting Consent: onConsentFormOpened");

            }

        });
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();
        builder.withAdFreeOption();
        consentForm = builder.build();
        consentForm.load();
    }

    /**
     * consentForm is assigned before load() in showConsentForm, so by the time the loaded callback
     * calls this it is normally set.
     */
    private void showLoadedConsentForm() {
        if (consentForm==null) {
            Log.d("AdMob ads consent", "Consent form is null");

        }

        if (consentForm != null) {
            Log.d("AdMob ads consent", "Showing consent form");
            consentForm.show();
        } else {
            Log.d("AdMob ads consent", "Not Showing consent form");
        }
    }

    //---------------------------------------------------


    //--------AdMob banner Consent ----------

    private void loadNonPersonalizedBanner() {
        AdView adView = this.findViewById(R.id.adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, createNpaBundle());
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }

    private void loadPersonalizedBanner() {
        AdView adView = this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Overrides the base class's version with the same bundle: "npa" = "1" requests
     * non-personalized ads.
     */
    @Override
    public Bundle createNpaBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        return bundle;
    }

    //---------------------------------

    private Dialog popupDialog;
    private InterstitialAd interstitialAd;

    Button closeButton;
    private WebView webView;

    /**
     * These callbacks come from rewardedAd, whose listener is set to this activity in onCreate.
     * Several of them do nothing.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d("Rewarded:",
                "Opened");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Resets the consent information, then restarts from Splash. NEW_TASK with
        // CLEAR_TASK removes every activity already in the task.
        ConsentInformation.getInstance(MainActivity.this).reset();

        Intent i = new Intent(this, Splash.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }
    @Override
    public void onRewardedVideoAdLoaded() {

    }
    /**
     * Requests the next rewarded video as soon as one finishes, so that another is ready.
     */
    @Override
    public void onRewardedVideoCompleted() {
        loadRewardedAd();

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Marks quiz lastPosition - 1 as shown and stores a lock time two days ahead: 24*60*60*1000*2
     * = 172,800,000 ms, which fits in an int before it is added to the long time. For lastPosition
     * 5, it writes "showed4" and "lockTime4" and opens QuizDetails with code 5. Values of 16 and
     * above go to QuizRandomDetails, so the two branches together cover every value.
     */
    @Override
    public void openQuiz() {
        SharedPreferences.Editor editor = prefs.edit();
        Toast.makeText(this, (QuizFragment.lastPosition-1)+"--", Toast.LENGTH_SHORT).show();
        editor.putString("showed"+ (QuizFragment.lastPosition-1),"yes");
        editor.putLong("lockTime"+ (QuizFragment.lastPosition-1), System.currentTimeMillis()+24*60*60*1000*2);

        editor.apply();
        if (QuizFragment.lastPosition<16) {

            Intent intent = new Intent(this, QuizDetails.class);
            intent.putExtra("code", QuizFragment.lastPosition);
            finish();
            startActivity(intent);
        } else if (QuizFragment.lastPosition>15){

            Intent intent = new Intent(this, QuizRandomDetails.class);
            intent.putExtra("code", QuizFragment.lastPosition);
            finish();
            startActivity(intent);
        }
    }

    /**
     * Same "p"/"n" rule as the banner. With neither value stored, no rewarded video is requested.
     */
    public void loadRewardedAd() {

        if (prefs.getString("ads", "").equals("p")) {
            rewardedAd.loadAd(getString(R.string.rewardedVideo_ad_unit_series),
                    new AdRequest.Builder().build());

        } else if (prefs.getString("ads", "").equals("n")) {
            rewardedAd.loadAd(getString(R.string.rewardedVideo_ad_unit_series),
                    new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, createNpaBundle()).build());
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, and the null check handles that
     * before isConnectedOrConnecting is called.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The string resource is read as minutes: "2" gives 2*60*1000 = 120,000 ms. A non-numeric
        // value throws NumberFormatException, and a value above about 35,791 overflows the int
        // delay.
        int delayTime = Integer.parseInt(getString(R.string.time));

        // popupDialog is assigned further down in onCreate. The posted runnable runs only after
        // onCreate returns, so the dialog exists by then. A screen destroyed by a rotation shows
        // nothing, as its window is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()){
                    popupDialog.show();

                }

        }}, (delayTime*60*1000)   );



        getSupportActionBar().setIcon(R.drawable.small_logo);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Completes asynchronously. The loads below use the "ads" value already stored, so a value
        // written by this request first takes effect on a later screen or launch.
        requestConsent();

        Bundle bundle  = getIntent().getExtras();
        if (bundle != null) {
            // The "code" extra selects the starting tab.
            startTab = bundle.getInt("code");

        }
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        if (prefs.getString("ads", "").equals("p")) {
            loadPersonalizedBanner();
        } else if (prefs.getString("ads", "").equals("n")){
            loadNonPersonalizedBanner();
        }
        // The first interstitial load uses the same "p"/"n" rule; with no stored choice, nothing
        // is requested.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        if (prefs.getString("ads", "").equals("p")) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (prefs.getString("ads", "").equals("n")){
            interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, createNpaBundle()).build());
        }

        // Whenever the interstitial closes, a new one is requested under the same "p"/"n" rule as
        // the first load.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (prefs.getString("ads", "").equals("p")) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                } else if (prefs.getString("ads", "").equals("n")){
                    interstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, createNpaBundle()).build());
                }
            }
        });
        // Obtained and loaded before the listener is attached. The listener is still in place for
        // the callbacks of later loads.
        rewardedAd =
                MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedAd();
        rewardedAd.setRewardedVideoAdListener(this);

        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), tabTitles, pageCount);
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        tabs = findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);
        // Three icons, one per tab, in the same order as tabTitles.
        Integer icons[] = { R.drawable.tab1_icon,R.drawable.tab2_icon, R.drawable.tab3_icon};
        tabs.setIconResourceArray(icons);
        tabs.setCustomTabColorizer(
                new SlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.colorAccent);
                    }
                }
        );
        // The sentinel 4 opens the middle tab. Any other value is used directly as the page index.
        if(startTab==4) {
            pager.setCurrentItem(1);
        }       else {
        pager.setCurrentItem(startTab);}
        tabs.setCustomTabView(R.layout.custom_tab, R.id.nav_label);
        tabs.setViewPager(pager);
        // The dialog built here is the one the delayed runnable shows.
        popupDialog = new Dialog(this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        popupDialog.setContentView(R.layout.webview_dialog);
        popupDialog.setCancelable(true);

        closeButton = popupDialog.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        webView =  popupDialog.findViewById(R.id.wb_webview);
        webView.setScrollbarFadingEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString("AndroidWebView");
        webView.clearCache(true);
        TextView textView = popupDialog.findViewById(R.id.textView);
        // Connectivity is checked once, here. Without a network, the dialog shows the text view
        // instead of the web page, and it is not checked again when the dialog appears.
        if (isNetworkAvailable()){
            textView.setVisibility(View.GONE);
            webView.loadUrl(getString(R.string.popup_url));
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links are loaded inside the same WebView, and returning true tells WebView
                    // that the URL was handled here.
                    view.loadUrl(url);
                    return true;
                }
            });
        } else if (!isNetworkAvailable()){
            webView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }


    }


}
