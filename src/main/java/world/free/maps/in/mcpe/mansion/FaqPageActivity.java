/*
 * Shows the HTML-formatted info text and a banner ad on the FAQ screen; the banner view is made
 * visible once its load is requested, using the request type chosen on the consent screen.
 */
package world.free.maps.in.mcpe.mansion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FaqPageActivity extends AppCompatActivity {

    private LinearLayout linearLayoutInfo;
    private InterstitialAd mInterstitialAd;

    private Ad adTools;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_page);
        TextView tv = findViewById(R.id.information);
        // Html.fromHtml turns the markup in the string resource into styled text, so tags are not
        // shown raw.
        tv.setText(Html.fromHtml(getString(R.string.info_text)));

        AdView adViewBanner = this.findViewById(R.id.adView);
        this.adTools = new Ad(adViewBanner, this);
        if (this.adTools.showBannerAd()) {
            adViewBanner.setVisibility(View.VISIBLE);
        }

    }
}
