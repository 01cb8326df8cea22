/*
 * Chooses and applies the UI language from three codes stored through HCPreferenceHandler.
 * getUILanguage returns the saved code, or on first use derives one from the device locale and
 * saves it. switchUILanguage sets the matching Locale as the process default and on the context's
 * resources. getUILocale maps the saved code to a locale string.
 */
package com.zenvelor.healthclock.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageHandler {

	/**
	 * These values are stored in preferences, where -1 means unset.
	 */
	public static final int UI_LANG_EN = 2;
	public static final int UI_LANG_CN = 1;
	public static final int UI_LANG_TW = 0;
	
	/**
	 * These strings take the language_country form, for example "zh_TW", and getSystemLocale
	 * builds the same form so the two can be compared.
	 */
	private static final String LOCALE_TW = Locale.TAIWAN.toString();
	private static final String LOCALE_CN = Locale.CHINA.toString();
	private static final String LOCALE_EN = Locale.ENGLISH.toString();
	
	public static int getUILanguage(Context context) {
		
		int UILang = HCPreferenceHandler.getUILanguage(context);
		if(UILang == -1) {
			
			String localeStr = getSystemLocale();
			// Only the exact Taiwan and China locale strings match; every other locale becomes
			// English.
			if(localeStr.equals(LOCALE_TW)) {
				UILang = UI_LANG_TW;
			}
			else if(localeStr.equals(LOCALE_CN)) {
				UILang = UI_LANG_CN;
			}
			else UILang = UI_LANG_EN;
			HCPreferenceHandler.saveUILanguage(context, UILang);
		}
		
		return UILang;
	}
	
	public static void switchUILanguage(Context context, int UILang) {
		
		switch(UILang) {
			
			case UI_LANG_CN:
				switchUILanguage(context, Locale.CHINA);
				break;
			case UI_LANG_EN:
				switchUILanguage(context, Locale.ENGLISH);
				break;
			case UI_LANG_TW:
				switchUILanguage(context, Locale.TAIWAN);
				break;
		}
		// The code is saved even when no case matched, so an unknown value is stored without
		// changing the locale.
		HCPreferenceHandler.saveUILanguage(context, UILang);
	}
	
	@SuppressWarnings("deprecation")
	private static void switchUILanguage(Context context, Locale locale) {
		
		Resources resource = context.getResources();
		Configuration configuration = resource.getConfiguration();
		// Setting the default as well makes later Locale.getDefault reads, including
		// getSystemLocale, return the chosen locale.
		Locale.setDefault(locale);
		configuration.setLocale(locale);
		// Changes only this context's Resources; views already inflated keep their old strings.
		resource.updateConfiguration(configuration, resource.getDisplayMetrics());
	}
	
	private static String getSystemLocale() {
		
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();
		
		// Script and variant are ignored, and the result is only the language when there is no
		// country, for example "en".
		return (country.isEmpty() ? 
				language : language + "_" + country);
	}
	
	public static String getUILocale(Context context) {
		
		switch(HCPreferenceHandler.getUILanguage(context)) {
			case UI_LANG_CN:
				return LOCALE_CN;
			case UI_LANG_EN:
				return LOCALE_EN;
			case UI_LANG_TW:
				return LOCALE_TW;
		}
		
		// Reached for -1 and for any unknown code.
		return LOCALE_EN;
	}
}
