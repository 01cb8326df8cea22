// Stand-in for Google Mobile Ads' MobileAds, which is not served here. It serves nothing, so
// the request configuration has nothing to apply to.
package com.google.android.gms.ads;

public class MobileAds {

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
