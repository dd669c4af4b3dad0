/*
 * Shows the info text and, when the user taps through, tries to show an interstitial before
 * opening MapPageActivity. The interstitial is created and starts loading in onCreate;
 * showInterstitial then checks isLoaded once a second through a Handler, using the static
 * countWait as the attempt counter, and gives up after nine checks. On success or timeout it
 * starts the next screen and asks Ad for a new interstitial, while onStart brings back the layout
 * hidden during the wait.
 */
package world.free.maps.in.mcpe.mansion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

public class InformationActivity extends AppCompatActivity {

    private LinearLayout linearLayoutInfo;
    private InterstitialAd mInterstitialAd;
    private static int countWait;
    private Ad adTools;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The theme is set before super.onCreate so it applies to this window.
        setTheme(R.style.SplashTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        TextView tv = findViewById(R.id.information);
        tv.setText(Html.fromHtml(getString(R.string.info_text)));


        this.adTools = new Ad(this);
        // The one-argument Ad is used, so this screen has no banner.
        this.mInterstitialAd = this.adTools.newInterstitialAd();
        this.adTools.loadInterstitial();

        this.linearLayoutInfo = findViewById(R.id.info_main_layout);
    }

    public void goToMapPage(View view) {
        showInterstitial();
    }


    private void showInterstitial() {

        this.countWait = 1;
        showInterstitial(this.countWait);
        // The content is hidden while waiting so it cannot be tapped again; onStart shows it when
        // the user comes back.
        linearLayoutInfo.setVisibility(View.GONE);
        Toast.makeText(this, R.string.loadingWait, Toast.LENGTH_SHORT).show();
    }

    private void showInterstitial(int countWait) {

        // Stores the next attempt number in the static counter that the delayed runnable reads.
        this.countWait = countWait + 1;

        if (mInterstitialAd != null) {

            if (!mInterstitialAd.isLoaded()) {

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // Example: the wrapper passes 1, so checks run with 1 through 9; after the
                        // ninth one-second wait the counter is 10 and the map screen opens without
                        // an ad, about nine seconds after the tap.
                        if (InformationActivity.this.countWait < 10) {
                            showInterstitial(InformationActivity.this.countWait);
                        } else {
                            goToNextLevel();
                            mInterstitialAd = adTools.getInterstitialAd();
                        }
                    }
                }, 1000);

            } else {
                // The next screen is started, the loaded ad is shown, and then a new interstitial
                // is requested so a later tap has one loading.
                goToNextLevel();
                mInterstitialAd.show();
                mInterstitialAd = this.adTools.getInterstitialAd();
            }
        } else {
            // With no interstitial at all the screen moves on at once.
            goToNextLevel();
        }
    }

    protected void goToNextLevel() {
        startActivity(new Intent(this, MapPageActivity.class));
    }

    @Override
    protected void onStart() {

        if (this.linearLayoutInfo.getVisibility() != View.VISIBLE) {
            this.linearLayoutInfo.setVisibility(View.VISIBLE);
        }

        super.onStart();
    }
}
