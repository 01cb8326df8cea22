/*
 * Handles an incoming link whose isAdRemoved query value reports the outcome of an ad-removal
 * event code. It shows a toast for the outcome. On success it also stores the ad-removed flag and
 * returns to HomeActivity with a switch_about extra. It finishes straight away in every case, with
 * no layout of its own.
 */
package com.zenvelor.healthclock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenvelor.healthclock.common.HCPreferenceHandler;
import com.zenvelor.healthclock.common.HCUICommon;

public class EventFreeAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();

        if (uri != null) {
            String codeStr = uri.getQueryParameter("isAdRemoved");
            // If the parameter is absent, no toast is shown and the activity just finishes.
            if (codeStr != null) {
                // 0: ads removed, 1: event expired, 2: code did not match
                switch (Integer.parseInt(codeStr)) {
                    // Values other than 0, 1 and 2 are ignored; a non-numeric value makes parseInt
                    // throw.
                    case 0:
                        HCUICommon.showLongToast(this, R.string.message_ad_remove);
                        HCPreferenceHandler.setAppAdRemoved(this);

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("switch_about", true);
                        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                        // HomeActivity instead of stacking a new one.
                        HCUICommon.startActivity(this, HomeActivity.class,
                                Intent.FLAG_ACTIVITY_CLEAR_TOP, bundle);
                        break;
                    case 1:
                        HCUICommon.showLongToast(this, R.string.message_event_expired);
                        break;
                    case 2:
                        HCUICommon.showLongToast(this, R.string.message_code_no_match);
                        break;
                }
            }
        }

        // Reached on every path that does not throw, so the activity only processes the link.
        finish();
    }
}
