/*
 * Builds ad requests and drives a banner and an interstitial ad for the activities. A process-wide
 * static AdType, set once consent is settled, decides in initAd whether a request carries the
 * non-personalized extra; the banner and interstitial loads both go through initAd, so the choice
 * applies to every later request. newInterstitialAd must run before loadInterstitial, which uses
 * the field it fills; prepareAd and getInterstitialAd do both in that order. The AdLs listener
 * calls prepareAd when an interstitial is closed, so a new one starts loading.
 */
package world.free.maps.in.mcpe.mansion;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Ad {

    /**
     * Shared by all instances and activities; "1", the default, asks for non-personalized ads and
     * any other value gives a plain request.
     */
    public static String AdType = "1";

    //* @param typeAd (notpersonal = "1";personal="0";)
    public static void setAdType(String typeAd) {
        Ad.AdType = typeAd;
    }

    public static String getAdType() {
        return Ad.AdType;
    }

    private Context currentContext;
    private InterstitialAd interstitialAd;
    private AdView adViewBanner;

    /**
     * Only instances built here have a banner; the one-argument constructor leaves adViewBanner
     * null, so showBannerAd needs this one.
     */
    public Ad(AdView adViewBanner, Context currentContext) {
        this.adViewBanner = adViewBanner;
        this.currentContext = currentContext;
    }

    public Ad(Context currentContext) {
        this.currentContext = currentContext;
    }

    /*
     * Создаем саму рекламу.
     */
    public AdRequest initAd() {

        AdRequest adRequest;

        //Запрос рекларного блока в зависимости от условий
        Bundle bundle = new Bundle();
        // Example: after consent stores "0" this test fails and the request has no extras; with
        // the default "1" the AdMob adapter gets npa=1.
        if (Ad.getAdType().equals("1")) {
            bundle.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();

        } else {

            adRequest = new AdRequest.Builder().build();

        }

        return adRequest;
    }

    // Загрузка моего баннерочка
    boolean showBannerAd() {
        AdRequest adRequest = this.initAd();
        this.adViewBanner.loadAd(adRequest);
        // Always true, so callers treat it as a go-ahead to show the banner view, not as a sign
        // that the ad loaded.
        return true;
    }


    /*
     * Создаем саму "работу" рекламы(баннер, попап, или видео).
     */
    InterstitialAd newInterstitialAd() {
        // Replaces any interstitial this Ad held before; callers holding the old reference keep
        // the old object.
        interstitialAd = new InterstitialAd(this.currentContext);

        //NOTE AdUnitId here.
        interstitialAd.setAdUnitId(this.currentContext.getString(R.string.interstitial_ad_unit_id));
        // The listener keeps this Ad so it can rebuild and reload after the ad is closed.
        interstitialAd.setAdListener(new AdLs(this));

        return interstitialAd;
    }

    /*
     * Загружаем интерстициальную рекламу.
     */
    void loadInterstitial() {
        AdRequest adRequest = this.initAd();
        // Needs newInterstitialAd to have run first, or interstitialAd is still null here.
        this.interstitialAd.loadAd(adRequest);
    }

    /*
     * Объединяем все методы(создание и первичная загрузка).
     */
    void prepareAd() {

        this.newInterstitialAd();
        this.loadInterstitial();

    }

    /**
     * Returns a new interstitial whose load has only just started; callers must check isLoaded
     * before showing it.
     */
    public InterstitialAd getInterstitialAd() {
        this.prepareAd();
        return this.interstitialAd;
    }

    /**
     * Класс для обработки эвентов
     */

    public static class AdLs extends AdListener {
        Ad adTools = null;

        public AdLs(Ad adTools) {
            super();
            this.adTools = adTools;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdClosed() {
            // Starts a new interstitial on the shared Ad once the shown one is dismissed; the
            // activity's own field is not changed here.
            adTools.prepareAd();
            super.onAdClosed();
        }
    }

}
