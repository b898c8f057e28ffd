// Stand-in for Firebase Remote Config, which is not served. No config server can be reached, so a
// fetch completes at once with nothing fetched, and the defaults stay in force.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.putAll(defaults);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored; the real fetch skips the server while cached values
        // are that fresh.
        return Tasks.forResult(null);
    }

    /** Activates what was fetched: nothing is ever fetched, so nothing changes. */
    public boolean activateFetched() {
        return false;
    }
}
