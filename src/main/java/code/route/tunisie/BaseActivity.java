package code.route.tunisie;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The base of the tabbed home screen: it listens to the rewarded video ad and opens the series
 * that QuizFragment picked.
 */
public abstract class BaseActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * The ad request extras that ask for non-personalized ads.
     */
    public abstract Bundle createNpaBundle();

    /**
     * Opens the series in QuizFragment.lastPosition.
     */
    public abstract void openQuiz();
}
