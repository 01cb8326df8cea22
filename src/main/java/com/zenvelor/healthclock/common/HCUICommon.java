/*
 * UI helpers for starting activities, loading localized string arrays, picking clock drawables for
 * an hour or a slot, posting notifications and opening the system notification settings. The text
 * and notification strings are cached in static arrays on first use, in whatever locale the
 * resources have at that moment. resetTextArrays drops the caches so the next call reloads them,
 * which is needed after a language change. sendNotification(Context, int) ties the pieces
 * together: it applies the saved language, loads the slot's title and message, and posts with a
 * new id from HCPreferenceHandler.
 */
package com.zenvelor.healthclock.common;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenvelor.healthclock.MainActivity;
import com.zenvelor.healthclock.R;

public class HCUICommon {
	
	/**
	 * Holds one array per entry of textResIds, in the same order, all loaded together on the first
	 * getTextDescription call.
	 */
	private static String[][] textArray;
	
	private static String[] notifyMessages;
	
	private static String[] notifyTitles;
	
	private static final int[] textResIds = {
		R.array.text1,
		R.array.text2,
		R.array.text3,
		R.array.text4,
		R.array.text5,
		R.array.text6,
		R.array.text7,
		R.array.text8,
		R.array.text9,
		R.array.text10,
		R.array.text11,
		R.array.text12,
	};
	
	/**
	 * Indexed by two-hour slot starting with the 23–0 slot; see currClockImageDrawableId.
	 */
	private static final int[] clockImageDrawableIds = {
		R.drawable.now_01, R.drawable.now_02,
		R.drawable.now_03, R.drawable.now_04,
		R.drawable.now_05, R.drawable.now_06,
		R.drawable.now_07, R.drawable.now_08,
		R.drawable.now_09, R.drawable.now_10,
		R.drawable.now_11, R.drawable.now_12
	};
	
	/**
	 * Indexed by ClockItem's slot index, where slot 0 starts at hour 3; read by
	 * selectedClockImageDrawableId.
	 */
	private static final int[] selectedClockImageDrawableIds = {
		R.drawable.select_03, R.drawable.select_04,
		R.drawable.select_05, R.drawable.select_06,
		R.drawable.select_07, R.drawable.select_08,
		R.drawable.select_09, R.drawable.select_10,
		R.drawable.select_11, R.drawable.select_12,
		R.drawable.select_01, R.drawable.select_02
	};
	
	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		context.startActivity(new Intent(context, cls).putExtras(bundle));
	}
	
	public static void startActivity(Context context, Class<?> cls, int flags) {
		context.startActivity(new Intent(context, cls).setFlags(flags));
	}
	
	public static void startActivity(Context context, Class<?> cls, int flags, Bundle bundle) {
		context.startActivity(new Intent(context, cls).setFlags(flags).putExtras(bundle));
	}
	
	public static void startActivityNoAnimation(Context context, Class<?> cls) {
		startActivity(context, cls, Intent.FLAG_ACTIVITY_NO_ANIMATION);
	}
	
	public static String[] getStringArray(Context context, int resId) {
		return context.getResources().getStringArray(resId);
	}
	
	public static String[] getTextDescription(Context context, int index) {
		
		// Loads every array with the context of the first call. index must lie within textResIds,
		// or the lookup throws ArrayIndexOutOfBoundsException.
		if(textArray == null) {
			
			int length = textResIds.length;
			textArray = new String[length][];
			for(int i = 0;i < length; ++i) {
				textArray[i] = getStringArray(context, textResIds[i]);
			}
		}
		return textArray[index];
	}
	
	public static int currClockImageDrawableId(int hour) {

		// Position 0 here is the 23–0 slot, unlike ClockItem.getCurrClockIndex: hour 3 gives
		// element 2, whereas getCurrClockIndex(3) is 0. Hours outside 0–23 return 0.
		switch (hour) {
			case 23:
			case 0:
				return clockImageDrawableIds[0];
			case 1:
			case 2:
				return clockImageDrawableIds[1];
			case 3:
			case 4:
				return clockImageDrawableIds[2];
			case 5:
			case 6:
				return clockImageDrawableIds[3];
			case 7:
			case 8:
				return clockImageDrawableIds[4];
			case 9:
			case 10:
				return clockImageDrawableIds[5];
			case 11:
			case 12:
				return clockImageDrawableIds[6];
			case 13:
			case 14:
				return clockImageDrawableIds[7];
			case 15:
			case 16:
				return clockImageDrawableIds[8];
			case 17:
			case 18:
				return clockImageDrawableIds[9];
			case 19:
			case 20:
				return clockImageDrawableIds[10];
			case 21:
			case 22:
				return clockImageDrawableIds[11];
		}
		return 0;
	}
	
	public static int selectedClockImageDrawableId(int clockIndex) {
		
		// Maps 0–11 to the same position in the array; any other value returns 0 rather than a
		// drawable id.
		switch (clockIndex) {
			case 0:
				return selectedClockImageDrawableIds[0];
			case 1:
				return selectedClockImageDrawableIds[1];
			case 2:
				return selectedClockImageDrawableIds[2];
			case 3:
				return selectedClockImageDrawableIds[3];
			case 4:
				return selectedClockImageDrawableIds[4];
			case 5:
				return selectedClockImageDrawableIds[5];
			case 6:
				return selectedClockImageDrawableIds[6];
			case 7:
				return selectedClockImageDrawableIds[7];
			case 8:
				return selectedClockImageDrawableIds[8];
			case 9:
				return selectedClockImageDrawableIds[9];
			case 10:
				return selectedClockImageDrawableIds[10];
			case 11:
				return selectedClockImageDrawableIds[11];
		}
		return 0;
	}

	public static void sendNotification(Context context, Class<?> retCls, int smallIconResId, String tickerText, String contentTitle, String contentText, int notifyId){
		
		// Every notification uses request code 0, so they all share one PendingIntent, which is
		// immutable on Android 12 and later. NEW_TASK lets the activity start from a context that
		// is not an activity.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, retCls)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),

				Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
				PendingIntent.FLAG_IMMUTABLE : 0);

		// The channel id is the package name, so every notification goes to the same single
		// channel.
		String channelID = context.getPackageName();
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
												.setSmallIcon(smallIconResId)
												.setColor(getResourceColor(context.getResources(), R.color.ic_launcher_background))
												.setContentTitle(contentTitle)
												.setContentText(contentText)
												.setTicker(tickerText)
												.setAutoCancel(true)
												.setSound(sound)
												.setContentIntent(pendingIntent);

		// On Android 8 and later the channel must exist before posting. Creating a channel that
		// already exists keeps the settings the user has made for it.
		createNotificationChannel(context, channelID);

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
		notificationManager.notify(notifyId, builder.build());

	}

	private static void createNotificationChannel(Context context, String channelID) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			CharSequence name = context.getString(R.string.app_name);
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(channelID, name, importance);

			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}

	private static int getResourceColor(Resources resources, int colorResId) {
		// This Resources.getColor overload takes a Theme and needs API 23.
		return resources.getColor(colorResId, null);
	}

	public static void sendNotification(Context context, int index){

		// Applies the saved language before the strings are loaded, so the first load is in that
		// language. Caches that are already filled keep their old language until resetTextArrays
		// runs.
		LanguageHandler.switchUILanguage(context, LanguageHandler.getUILanguage(context));
		
		if(notifyTitles == null) notifyTitles = getStringArray(context, R.array.notify_title);
		if(notifyMessages == null) notifyMessages = getStringArray(context, R.array.notify_message);
		
		// -1 selects the current slot. Any other value is used directly as an index into the
		// arrays, so it must be a ClockItem slot index.
		if(index == -1){
			index = ClockItem.getCurrClockIndex(HCCommon.getCurrentHour24());
		}
		
		sendNotification(context, MainActivity.class, R.drawable.icon_notification, 
				context.getString(R.string.app_name), 
				notifyTitles[index], 
				notifyMessages[index], 
				HCPreferenceHandler.getNotifyId(context));
	}
	
	public static void resetTextArrays() {
		
		textArray = null;
		notifyMessages = null;
		notifyTitles = null;
	}
	
	public static void showLongToast(Context context, int messageResId) {
		Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();
	}
	
	public static void showNotifySettingsDialog(Context context){
		
		// The listener ignores which; only the positive button is given it. The dialog is not
		// cancelable, so the user must press a button.
		DialogInterface.OnClickListener onClickListener = (dialog, which) -> gotoNotificationSettingsPage(context);

		new AlertDialog.Builder(context)
				.setMessage(R.string.dialog_notice)
				.setNegativeButton(R.string.dialog_cancel, null)
				.setPositiveButton(R.string.dialog_settings, onClickListener)
				.setCancelable(false)
				.create()
				.show();
	}
	
	public static void gotoNotificationSettingsPage(Context context){
		// Sets both the older extra names and the EXTRA_APP_PACKAGE key, so the settings screen
		// can find the app on different Android versions.
		context.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
				.putExtra("app_package", context.getPackageName())
				.putExtra("app_uid", context.getApplicationInfo().uid)
				.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName()));
	}
}
