/*
 * Shows the detail page for one clock period. The clock_index extra picks one of twelve asset page
 * names, which load into a WebView from the folder of the UI locale. A banner ad loads unless the
 * ad-removed preference is set.
 */
package com.zenvelor.healthclock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenvelor.healthclock.common.HCPreferenceHandler;
import com.zenvelor.healthclock.common.LanguageHandler;

public class DescribeChannelActivity extends Activity {

    /**
     * Index 0 maps to 12p-1 and index 11 to 12p-12; an index outside 0 to 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] filePaths = {
            "12p-1", "12p-2", "12p-3", "12p-4", "12p-5", "12p-6", "12p-7",
            "12p-8", "12p-9", "12p-10", "12p-11", "12p-12"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_describe_channel);

        Bundle bundle = getIntent().getExtras();

        // Without the extra, the WebView stays empty, but the ad handling below still runs.
        if ((bundle != null) && bundle.containsKey("clock_index")) {
            String path = filePaths[bundle.getInt("clock_index")];

            String url = String.format("file:///android_asset/%s/%s.html",
                    LanguageHandler.getUILocale(this), path);
            WebView webView = findViewById(R.id.webView);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.loadUrl(url);
        }

        AdView adView = findViewById(R.id.adView);

        if (HCPreferenceHandler.isAppAdRemoved(this)) {
            adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * The public method with a single View parameter fits a layout onClick handler; finishing
     * returns to the previous screen.
     */
    public void backAction(View view) {
        finish();
    }
}
