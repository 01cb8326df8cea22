/*
 * Reads and writes app settings in one private SharedPreferences file: a running notification id,
 * the chosen UI language, a switch per alarm slot and two flags that are only ever set. Every
 * write uses apply, which updates the in-memory values at once and writes them to disk in the
 * background.
 */
package com.zenvelor.healthclock.common;

import android.content.Context;

public class HCPreferenceHandler {

	protected static final String FILE_PREF = "pref";
	private static final String KEY_NOTIFY_ID = "notify_id";
	private static final String KEY_UI_LANG = "ui_lang";
	private static final String KEY_ALARM = "alarm";
	private static final String KEY_AD_REMOVED = "app_ad_removed";
	private static final String KEY_READ_EVENT_MSG = "read_event_msg";
	
	public static int getNotifyId(Context context) {
		
		// Returns the stored value plus one and stores it back, so the first call returns 1. Each
		// call yields a new id, so posted notifications do not replace each other. The read and
		// the write are not one atomic step.
		int notifyId = context.getSharedPreferences(FILE_PREF, Context.MODE_PRIVATE)
				.getInt(KEY_NOTIFY_ID, 0) + 1;
		
		context.getSharedPreferences(FILE_PREF, Context.MODE_PRIVATE)
		.edit().putInt(KEY_NOTIFY_ID, notifyId).apply();
		
		return notifyId;
	}
	
	public static int getUILanguage(Context context) {
		
		// -1 means no language has been chosen yet; LanguageHandler.getUILanguage then resolves
		// one and stores it.
		return context.getSharedPreferences(FILE_PREF, Context.MODE_PRIVATE)
				.getInt(KEY_UI_LANG, -1);
	}
	
	public static void saveUILanguage(Context context, int UILang) {
		
		context.getSharedPreferences(FILE_PREF, Context.MODE_PRIVATE)
		.edit().putInt(KEY_UI_LANG, UILang).apply();
	}
	
	/* 
	 * Get alarm value of specified time(index)
	 */
	public static boolean getAlarmValue(Context context, int index){
		// There is one key per slot, "alarm" followed by the index, for example "alarm3". A slot
		// never written reads as off.
		return context.getSharedPreferences(FILE_PREF, Context.MODE_PRIVATE)
				.getBoolean(KEY_ALARM + index, false);
	}
	
	/* 
	 * Save alarm value for specified time(index)
	 */
	public static void saveAlarmValue(Context context, int index, boolean alarmFlag){
		context.getSharedPreferences(FILE_PREF, Context.MODE_PRIVATE)
		.edit().putBoolean(KEY_ALARM + index, alarmFlag).apply();
	}
	
	/*
	 * Indicates whether the app's ads has removed.
	 */
	public static boolean isAppAdRemoved(Context context){
		return context.getSharedPreferences(FILE_PREF, Context.MODE_PRIVATE)
				.getBoolean(KEY_AD_REMOVED, false);
	}
	
	/*
	 * Marks the app are already removed its ads.
	 */
	public static void setAppAdRemoved(Context context){
		// Only ever writes true; nothing in this class clears the flag.
		context.getSharedPreferences(FILE_PREF, Context.MODE_PRIVATE)
			.edit().putBoolean(KEY_AD_REMOVED, true).apply();
	}
	
	public static boolean isReadEventMsg(Context context){
		return context.getSharedPreferences(FILE_PREF, Context.MODE_PRIVATE)
				.getBoolean(KEY_READ_EVENT_MSG, false);
	}
	
	public static void setReadEventMsg(Context context){
		context.getSharedPreferences(FILE_PREF, Context.MODE_PRIVATE)
			.edit().putBoolean(KEY_READ_EVENT_MSG, true).apply();
	}
}
