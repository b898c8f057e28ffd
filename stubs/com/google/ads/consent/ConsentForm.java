// Stand-in for the ad consent library, which is not served: a plain dialog offering the choices
// that the builder enabled. The choice is stored for the next consent request.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private static final String PERSONALIZED = "Personalized ads";
    private static final String NON_PERSONALIZED = "Non-personalized ads";
    private static final String AD_FREE = "Ad-free";

    private final Context context;
    private final ConsentFormListener listener;
    private final List<String> choices;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        choices = builder.choices;
    }

    public void load() {
        // Reports the form as loaded at once, on the calling thread; the real library loads a web
        // form in the background before calling back.
        listener.onConsentFormLoaded();
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setItems(choices.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String choice = choices.get(which);
                        ConsentStatus status = choice.equals(PERSONALIZED) ? ConsentStatus.PERSONALIZED
                                : choice.equals(NON_PERSONALIZED) ? ConsentStatus.NON_PERSONALIZED
                                : ConsentStatus.UNKNOWN;
                        if (status != ConsentStatus.UNKNOWN) {
                            ConsentInformation.getInstance(context).setConsentStatus(status);
                        }
                        listener.onConsentFormClosed(status, choice.equals(AD_FREE));
                    }
                })
                .show();
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final List<String> choices = new ArrayList<>();
        private ConsentFormListener listener;

        /**
         * privacyUrl is ignored here; the real form shows a link to that privacy policy.
         */
        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            choices.add(PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            choices.add(NON_PERSONALIZED);
            return this;
        }

        public Builder withAdFreeOption() {
            choices.add(AD_FREE);
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
