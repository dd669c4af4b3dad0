/*
 * Entry screen that settles ad personalization and then hands off to MainActivity. On each onStart
 * it builds a consent form, then asks the Consent SDK for the stored status of the publisher id;
 * outside the EEA it goes on with personalized ads, and inside it, or when the location is
 * unknown, it loads the form, which shows itself once loaded. URL, form and lookup failures all
 * end in goToMainActivity with non-personalized ads. That method stores the choice in Ad's static
 * AdType before starting MainActivity and finishing this screen, so later ad requests follow it.
 */
package world.free.maps.in.mcpe.mansion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class GdprActivity extends AppCompatActivity {
    /**
     * Values written into Ad.AdType: "0" gives plain requests and "1" adds the non-personalized
     * extra.
     */
    private static final String PERSONAL_AD = "0";
    private static final String NON_PERSONAL_AD = "1";

    private Context context;
    private ConsentForm formGDPR;
    private URL privacyUrl = null;

    private String[] publisherIds;
    private boolean openedWinGDPR = false;

    ConsentInformation consentInformation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr);

        this.context = this;

        // The consent status is looked up for this single publisher id from resources.
        this.publisherIds = new String[]{this.context.getResources().getString(R.string.admob_pub_id)};
        this.consentInformation = ConsentInformation.getInstance(this.context);
    }

    void initTestGDPR() {
        try {
            privacyUrl = new URL(context.getResources().getString(R.string.admob_policy));
            // The form is built before the status check because the check's callback may call
            // loadForm on it.
            createFormGDPR();
            startCheckGDPR();
        } catch (MalformedURLException e) {
            // A bad policy URL or any other setup failure falls back to non-personalized ads, so
            // the user still reaches the main screen.
            this.goToMainActivity(NON_PERSONAL_AD);
        } catch (Exception e) {
            this.goToMainActivity(NON_PERSONAL_AD);
        }

    }

    void createFormGDPR() throws Exception {
        formGDPR = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Display is driven by loading: the form is shown as soon as loadForm
                        // finishes.
                        formGDPR.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        openedWinGDPR = true;
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only a PERSONALIZED choice leads to personalized ads; any other status,
                        // including UNKNOWN, leads to non-personalized ads.
                        if (!consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            goToMainActivity(NON_PERSONAL_AD);
                        } else {
                            goToMainActivity(PERSONAL_AD);
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // A form that fails to load or show ends with non-personalized ads.
                        goToMainActivity(NON_PERSONAL_AD);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
    }

    void startCheckGDPR() {

        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                }
                if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                    // Outside the EEA a stored non-personalized status is passed over and
                    // personalized ads are used.
                    if(!ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                        goToMainActivity(PERSONAL_AD);
                        return;
                    }
                }
                if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
                }

                // Any remaining status: ask again inside the EEA, otherwise go on
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    loadForm();
                } else {
                    goToMainActivity(PERSONAL_AD);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // If the status cannot be fetched, non-personalized ads are used.
                goToMainActivity(NON_PERSONAL_AD);
            }
        });
    }

    void loadForm() {
        formGDPR.load();
    }

    void goToMainActivity(String adType) {
        Ad.setAdType(adType);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing drops the consent screen from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
       // The whole consent flow starts here, after onCreate has set the context, publisher ids and
       // consent instance it relies on.
       this.initTestGDPR();
    }
}
