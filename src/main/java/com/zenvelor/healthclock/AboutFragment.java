/*
 * Shows the about page in a full-size WebView. It loads an HTML file from the app assets, in a
 * folder named by the UI locale, and builds the view only on the first call.
 */
package com.zenvelor.healthclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvelor.healthclock.common.BaseFragment;
import com.zenvelor.healthclock.common.LanguageHandler;

public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // When rootView is already set, the existing WebView is returned as is, without rebuilding
        // or reloading the page.
        if (rootView == null) {
            String url = String.format("file:///android_asset/%s/%s.html",
                    LanguageHandler.getUILocale(getContext()), "about");

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            WebView webView = new WebView(requireContext());
            webView.setLayoutParams(params);
            // LOAD_NO_CACHE skips the WebView cache, so the asset is read again on every load.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.loadUrl(url);

            rootView = webView;
        }

        return rootView;
    }

}
