// Stand-in for Google Mobile Ads' MobileAds, which is not served here. It keeps the request
// configuration and serves nothing.
package com.google.android.gms.ads;

public class MobileAds {

    private static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
