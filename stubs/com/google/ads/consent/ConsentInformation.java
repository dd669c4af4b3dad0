// Stand-in for Google's consent SDK (no consent server here): it answers a status check with the
// status the person last chose in the consent form, kept in the app's preferences. With no server to
// place the device, its location is unknown.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static final String STATUS_KEY = "consent_status";
    private static ConsentInformation instance;

    private final Context context;
    private final SharedPreferences preferences;
    private boolean locationInEeaOrUnknown = true;

    private ConsentInformation(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.context != applicationContext) {
            instance = new ConsentInformation(applicationContext);
        }
        return instance;
    }

    public void requestConsentInfoUpdate(final String[] publisherIds, final ConsentInfoUpdateListener listener) {
        // Answers from local preferences only; the library asks its consent server, which also
        // validates the publisher ids.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (publisherIds == null || publisherIds.length == 0) {
                    listener.onFailedToUpdateConsentInfo("No publisher id given.");
                    return;
                }
                for (String publisherId : publisherIds) {
                    if (publisherId == null || publisherId.isEmpty()) {
                        listener.onFailedToUpdateConsentInfo("Empty publisher id.");
                        return;
                    }
                }
                listener.onConsentInfoUpdated(getConsentStatus());
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // Fixed at true unless set; the library reports what its last server update found.
        return locationInEeaOrUnknown;
    }

    /** For tests only: places the device inside the EEA (or unknown) or outside it. */
    public void setLocationInEeaOrUnknown(boolean locationInEeaOrUnknown) {
        this.locationInEeaOrUnknown = locationInEeaOrUnknown;
    }

    ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(STATUS_KEY, ConsentStatus.UNKNOWN.name()));
    }

    void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(STATUS_KEY, consentStatus.name()).apply();
    }
}
