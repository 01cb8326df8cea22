/*
 * Shared helpers for bitmap downsampling, the current date and time, daily alarms and the
 * notification sound. determineMaxBitmapSize stores a target size in static fields, which the
 * one-argument calculateInSampleSize and decodeBitmapFromResource read, so it has to run before
 * any decode. Each slot's alarm uses a PendingIntent keyed by the slot index, so scheduling and
 * cancelling with the same index address the same alarm. initializeAlarm schedules again every
 * slot whose stored switch is on.
 */
package com.zenvelor.healthclock.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.zenvelor.healthclock.AlarmReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HCCommon {

	public static final String TIME_FORMAT_YMD = "yyyy-MM-dd";
	public static final String TIME_FORMAT_HM = "HH:mm";
	
	/**
	 * Zero means not measured yet; both fields are always set together to the same value.
	 */
	private static int reqWidth = 0;
	private static int reqHeight = 0;

	// Limits decoded bitmaps to 80% of the screen width
	public static void determineMaxBitmapSize(Context context) {
		// Only the first measurement counts, and later calls keep it even if the display size
		// changes. For example, a width of 1080 px gives a target of 864 for both sides.
		if(reqWidth != 0 && reqHeight != 0) return;
		int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
		reqWidth = reqHeight = Math.round(windowWidth * 0.8f);
	}
	
	/**
	 * Reads the static target. If determineMaxBitmapSize has not run, both values are 0 and the
	 * loop below halves until the dimensions reach 0.
	 */
	public static void calculateInSampleSize(BitmapFactory.Options options) {
		calculateInSampleSize(options, reqWidth, reqHeight);
	}
	
	public static void calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		int inSampleSize = 1;
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;

		// Halves the dimensions and doubles the sample size until both fit. For example, 2000x1500
		// against 864 becomes 1000x750 at 2, which is still too wide, then 500x375 at 4, which
		// fits, so inSampleSize is 4. The result is always a power of two, and 1 when the image
		// already fits.
		while(outHeight > reqHeight || outWidth > reqWidth) {

			outWidth >>= 1;
			outHeight >>= 1;
			inSampleSize <<= 1;
		}
		options.inSampleSize = inSampleSize;
	}
	
	public static Bitmap decodeBitmapFromResource(Resources res, int resId) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight. The resource is opened twice because
		// the first stream has been read; both are closed when the decode ends.
		options.inJustDecodeBounds = true;
		try (InputStream bounds = res.openRawResource(resId);
				InputStream pixels = res.openRawResource(resId)) {
			BitmapFactory.decodeStream(bounds, null, options);
			calculateInSampleSize(options); 
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeStream(pixels, null, options);
		} catch (IOException e) {
			// Only closing a stream throws here, which an asset stream does not; callers get null
			// as for a failed decode.
			return null;
		}
	}
	
	public static String getCurrentTime(String format) {
		// Builds a new SimpleDateFormat on each call, using the default locale and time zone.
		return new SimpleDateFormat(format).format(new Date());
	}
	
	public static int getCurrentHour24() {	
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);	
	}

	public static final String ACTION_ALARM = "com.zenvelor.healthclock.alarm";

	/**
	 * The request code is the slot index, so each slot gets its own PendingIntent. cancelAlarm
	 * finds it by building an equal intent with the same component, action and request code;
	 * extras are not part of that match. Android 12 and later require a mutability flag, hence
	 * FLAG_IMMUTABLE there.
	 */
	private static PendingIntent getAlarmIntent(Context context, Class<?> cls, String action, int index) {

		Intent intent = new Intent(context, cls)
				.setAction(action)
				.setPackage(context.getPackageName())
				.putExtra("index", index);

		int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
				PendingIntent.FLAG_IMMUTABLE : 0;

		return PendingIntent.getBroadcast(context, index, intent, flag);
	}

	/*
		Sets the alarm schedule. Default run every 24-hour(1 day).
	 */
	protected static void setAlarmDailyAtHour(Context context, int hour, Class<?> cls, String action, int index){
		setAlarmDailyAtTime(context, hour, 0, cls, action, index);
	}

	protected static void setAlarmDailyAtTime(Context context, int hour, int minute, Class<?> cls, String action, int index){

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		// An equal hour counts as already passed. At 13:05 with hour 13, the first trigger is
		// tomorrow at 13:00; at 12:59 it is today. Seconds and milliseconds keep their current
		// values because only the hour and minute are set.
		if(calendar.get(Calendar.HOUR_OF_DAY) >= hour){
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The trigger is inexact, so the system may shift delivery. It repeats every INTERVAL_DAY
		// after the first trigger.
		alarmManager.setInexactRepeating(
				AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY,
				getAlarmIntent(context, cls, action, index));
	}

	protected static void cancelAlarm(Context context, Class<?> cls, String action, int index){

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(getAlarmIntent(context, cls, action, index));
	}

	public static void initializeAlarm(Context context) {
		// 12 matches the slot indexes that getHourByIndex maps to hours.
		for(int index = 0; index < 12; ++ index) {
			if(HCPreferenceHandler.getAlarmValue(context, index)) {
				setAlarmDailyAtHour(context, ClockItem.getHourByIndex(index), index);
			}
		}
	}

	public static void setAlarmDailyAtHour(Context context, int hour, int index) {
		setAlarmDailyAtHour(context, hour, AlarmReceiver.class, HCCommon.ACTION_ALARM, index);
	}

	public static void cancelAlarm(Context context, int index) {
		cancelAlarm(context, AlarmReceiver.class, HCCommon.ACTION_ALARM, index);
	}

	private static void playSound(Context context, int soundType) {
		Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(soundType));
		// getRingtone can return null when the default sound cannot be resolved, so the sound is
		// then skipped.
		if(ringtone != null) ringtone.play();
	}

	/*
		Plays a "notification" type sound.
	 */
	public static void playNotificationSound(Context context) {
		playSound(context, RingtoneManager.TYPE_NOTIFICATION);
	}

	// true if current date is within 2015-06-26 - 2015-06-27, otherwise false
	public static boolean isEventDuration() {
		
		String currDate = HCCommon.getCurrentTime(HCCommon.TIME_FORMAT_YMD);
		// yyyy-MM-dd strings sort lexicographically in date order, so plain string comparison
		// works; both bounds are inclusive.
		if(currDate.compareTo("2015-06-26") >= 0 
		&&(currDate.compareTo("2015-06-27") <= 0))
			return true;
		else return false;
	}

	public static boolean isNotificationEnabled(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}
}
