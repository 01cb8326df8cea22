/*
 * Splash screen: it applies the saved UI language, shows the scaled launch image, and shows the
 * title in a text view chosen by language. It also sets the ad test configuration. onResume
 * schedules run 1500 ms later and onPause removes that callback, so the move to HomeActivity only
 * happens while the splash stays in front. run then opens HomeActivity without animation and
 * closes the splash.
 */
package com.zenvelor.healthclock;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.zenvelor.healthclock.common.HCCommon;
import com.zenvelor.healthclock.common.HCUICommon;
import com.zenvelor.healthclock.common.LanguageHandler;

import java.util.Collections;
import java.util.List;

public class MainActivity extends Activity implements Runnable {

	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		int uiLanguage = LanguageHandler.getUILanguage(this);
		LanguageHandler.switchUILanguage(this, uiLanguage);
		// Called before the launch image is decoded on the next lines.
		HCCommon.determineMaxBitmapSize(this);
		Resources resources = getResources();
		Bitmap bitmap = HCCommon.decodeBitmapFromResource(resources, R.drawable.launch_clock);
		ImageView imageView = findViewById(R.id.launch_imageview);
		imageView.setImageBitmap(bitmap);
		TextView textView;
		// English uses en_textview and every other language uses ch_textview; only the chosen view
		// is made visible here.
		if (uiLanguage == LanguageHandler.UI_LANG_EN) {
			textView = findViewById(R.id.en_textview);
		} else {
			textView = findViewById(R.id.ch_textview);
		}
		textView.setVisibility(View.VISIBLE);
		textView.setText(R.string.launch_title);

		// The listed device gets test ads. Setting this in the splash puts it in place before
		// HomeActivity makes its banner request.
		List<String> testDeviceIds = Collections.singletonList("7A37D8B979980DFEBF5B2BBBBCFBFEA4");
		RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
		MobileAds.setRequestConfiguration(configuration);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-posted on each resume, so returning to the splash restarts the full 1.5 s wait.
		handler.postDelayed(this, 1500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		// Skips the launch if the splash is already closing, so no HomeActivity is opened for an
		// activity on its way out.
		if (!isFinishing()) {
			HCUICommon.startActivityNoAnimation(this, HomeActivity.class);
			finish();
		}
	}

}
