// Stand-in for the ad consent library, which is not served. No consent server can be reached, so
// the status is the one the consent form stored on this device, UNKNOWN until a choice is made.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private static final String STATUS = "consent_status";
    private final SharedPreferences store;

    private ConsentInformation(Context context) {
        store = context.getApplicationContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Answers at once with the stored status. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(store.getString(STATUS, ConsentStatus.UNKNOWN.name())));
    }

    /** Whether the user may be in the EEA: no server tells the location, so the form is asked. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /** Forgets the stored status. */
    public void reset() {
        store.edit().remove(STATUS).apply();
    }

    /**
     * Package-private here, so only the stub form changes the status; the real ConsentInformation
     * lets apps set it.
     */
    void setConsentStatus(ConsentStatus status) {
        store.edit().putString(STATUS, status.name()).apply();
    }
}
