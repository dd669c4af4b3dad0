/*
 * Checks Ad under Robolectric in two ways. First, initAd must build a request that carries an
 * AdMobAdapter extras bundle with npa set to "1" only for ad type "1", and no bundle at all for
 * other types. Second, once a shown interstitial has been reported closed, Ad must hold a
 * different InterstitialAd that has finished loading. The main looper is idled between steps
 * because InterstitialAd delivers its loads and its close as posted main-looper tasks.
 */
package world.free.maps.in.mcpe.mansion;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    private final Ad ad = new Ad(RuntimeEnvironment.getApplication());

    @Test
    public void adTypeOneAsksForNonPersonalizedAdsAndAnyOtherForPlainOnes() {
        // The ad type is static, so each case sets it before building, and what one test leaves
        // behind does not decide another.
        Ad.setAdType("1");
        assertEquals("1", ad.initAd().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        Ad.setAdType("0");
        assertNull(ad.initAd().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void aClosedInterstitialLeavesANewOneLoading() {
        InterstitialAd shown = ad.getInterstitialAd();
        // Lets the first load finish; show() does nothing on an InterstitialAd that has not
        // loaded.
        shadowOf(getMainLooper()).idle();
        shown.show();
        shadowOf(getMainLooper()).idle();
        // Read by reflection because the test needs the instance Ad holds now, not the one
        // getInterstitialAd returned before the close.
        InterstitialAd next = ReflectionHelpers.getField(ad, "interstitialAd");
        assertNotSame(shown, next);
        assertFalse(shown.isLoaded());
        assertTrue(next.isLoaded());
    }
}
