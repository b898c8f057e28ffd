/*
 * Sets up process-wide services once, when the application process starts. OneSignal push is
 * configured and started first. Then Firebase Remote Config gets local defaults for three
 * force-update keys, so those keys have values before any fetch succeeds. A fetch is started, and
 * its values take effect only when it succeeds; until then, reads see the defaults or the values
 * activated earlier.
 */
package code.route.tunisie;

import android.app.Application;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

public class ApplicationClass extends Application {

    private static final String TAG = ApplicationClass.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal Initialization

        OneSignal.Builder oneSignalBuilder = OneSignal.startInit(this);
        // Notifications that arrive while the app is in the foreground are still shown as system
        // notifications.
        oneSignalBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        oneSignalBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        oneSignalBuilder.init();
        // Firebase remote config
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Defaults cover the case where the server has never answered, for example on a first
        // launch with no network.
        Map<String,Object> remoteConfigDefaults = new HashMap<>();
        remoteConfigDefaults.put("force_update_required", false);
        remoteConfigDefaults.put("force_update_current_version", "1.0.0");
        // The store URL is built from the running package name, so it follows the application id
        // without any other change.
        remoteConfigDefaults.put("force_update_store_url","https://play.google.com/store/apps/details?id="+getPackageName());
        mFirebaseRemoteConfig.setDefaults(remoteConfigDefaults);
        // Passed to fetch as seconds: a cached result younger than 60 seconds is reused instead of
        // contacting the server.
        long cacheExpiration = 60;
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "remote config is fetched.");
                            // Fetched values become visible to getters only after activation. A
                            // failed fetch skips this, so the defaults or the earlier activated
                            // values stay in force.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                    }
                });
    }

}
