/*
 * Main menu that leads to the info screen, the FAQ screen or a rating dialog. onCreate builds an
 * Ad with the banner, creates an interstitial and starts its load, and on the first creation in
 * the process shows the menu layout and clears the static firstPlay flag. Menu taps record the
 * target in activityNextClass and then run the same once-a-second isLoaded checks as the info
 * screen, showing the ad when ready and otherwise moving on after nine checks. The rating dialog
 * opens the app's store page, falling back to a web link when no app handles the market link.
 */
package world.free.maps.in.mcpe.mansion;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    private LinearLayout linearLayoutMain;
    private InterstitialAd mInterstitialAd;
    private static int countWait;

    /**
     * Static, so once the first onCreate clears it, it stays false for the rest of the process;
     * onStart restores the layout only after that.
     */
    private static boolean firstPlay = true;

    private Ad adTools;
    /**
     * Must be set before showInterstitial, since goToNextLevel builds its Intent from it; both
     * menu handlers set it first.
     */
    private Class activityNextClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTheme(R.style.SplashTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdView adViewBanner = this.findViewById(R.id.adView);
        this.adTools = new Ad(adViewBanner, this);
        this.mInterstitialAd = this.adTools.newInterstitialAd();
        this.adTools.loadInterstitial();
        this.linearLayoutMain = findViewById(R.id.main_layout);

        if (this.firstPlay) {
            // If this step throws, the menu layout is still made visible.
            try {
                this.showInterstitialFirst(0);
            } catch (Exception ex) {
                this.linearLayoutMain.setVisibility(View.VISIBLE);
            }
        }

        // The banner load is requested on every creation, whatever firstPlay is.
        this.adTools.showBannerAd();
    }

    /*
     * Переходим на активити с отображением очереди установки карт.
     */
    public void moreInstallMap(View view) {
        this.activityNextClass = InformationActivity.class;
        this.showInterstitial();
    }

    /*
     * Показываем диалог оценки карты.
     */
    public void goRateApp(View view) {
        rateDialog();
    }

    /*
     * Переходим на активити с отображением часто задаваемых вопросов.
     */
    public void goFaq(View view) {
        this.activityNextClass = FaqPageActivity.class;
        this.showInterstitial();
    }

    /*
     * Показ интерстициальной рекламы(обертка рекурсивного вызова).
     */
    private void showInterstitial() {

        this.countWait = 1;
        showInterstitial(this.countWait);
        linearLayoutMain.setVisibility(View.GONE);
        Toast.makeText(this, R.string.loadingWait, Toast.LENGTH_SHORT).show();

    }

    private void showInterstitialFirst(int countWait) {
        // Reveals the menu and clears firstPlay, after which onStart may also restore the layout.
        linearLayoutMain.setVisibility(View.VISIBLE);
        firstPlay = false;
    }

    private void showInterstitial(int countWait) {

        // Stores the next attempt number in the static counter that the delayed runnable reads.
        this.countWait = countWait + 1;

        if (this.mInterstitialAd != null) {

            if (!this.mInterstitialAd.isLoaded()) {

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // Example: starting from 1, checks run with 1 to 9 a second apart; when
                        // the counter reaches 10 the chosen screen opens without an ad and a new
                        // interstitial is prepared.
                        if (MainActivity.this.countWait < 10) {
                            showInterstitial(MainActivity.this.countWait);
                        } else {
                            goToNextLevel();
                            MainActivity.this.mInterstitialAd = MainActivity.this.adTools.getInterstitialAd();
                        }
                    }
                }, 1000);

            } else {
                goToNextLevel();
                // The ad is shown after the next activity is started, then a new interstitial is
                // requested so the next tap has one loading.
                MainActivity.this.mInterstitialAd.show();
                mInterstitialAd = adTools.getInterstitialAd();
            }
        } else {
            goToNextLevel();
        }
    }

    /*
     * Переходим на следующий активити.
     */
    protected void goToNextLevel() {
        startActivity(new Intent(this, this.activityNextClass));
    }

    @Override
    protected void onStart() {

        // On return from another screen the hidden menu is shown again; before the first run has
        // been handled the layout is left as it is.
        if (this.linearLayoutMain.getVisibility() != View.VISIBLE && !firstPlay) {
            this.linearLayoutMain.setVisibility(View.VISIBLE);
        }

        super.onStart();
    }

    /*
     * Рейтинг диалог.
     */
    private void rateDialog() {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Rate map");
        adb.setMessage("Dear Gamer. Please rate this MCPE map. Thanks!");
        adb.setPositiveButton("Good :)", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                //Go to google play maps

                String myPackageName = getPackageName();
                Uri myUri = Uri.parse("market://details?id=" + myPackageName);


                Intent myAppStoreIntent = new Intent(Intent.ACTION_VIEW, myUri);
                // These flags open the store in a task of its own and keep it out of this app's
                // history.
                myAppStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    startActivity(myAppStoreIntent);
                    Toast.makeText(MainActivity.this, "Thanks! Please rate this MCPE map on Google Play", Toast.LENGTH_LONG).show();
                } catch (ActivityNotFoundException e) {
                    // When no app handles the market scheme, the same page is opened over HTTP by
                    // whatever handles web links.
                    Intent goToGoogle = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + myPackageName));

                    startActivity(goToGoogle);
                    Toast.makeText(MainActivity.this, "Thanks! Please rate this MCPE map on Google Play", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    // Any other failure of the first start shows the error message instead of the
                    // thanks text.
                    Toast.makeText(MainActivity.this, getText(R.string.error_rate), Toast.LENGTH_SHORT).show();
                }

                Toast.makeText(MainActivity.this, "Thanks! Please rate this MCPE map on Google Play", Toast.LENGTH_LONG).show();
            }
        });
        adb.setNegativeButton("Bad", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(MainActivity.this, "Very sorry!", Toast.LENGTH_LONG).show();
            }
        });
        // The dialog can be dismissed without picking either button.
        adb.setCancelable(true);
        adb.show();


    }
}
