/*
 * Checks the rules the screens rest on, mostly as pure functions under Robolectric: how hours map
 * to the twelve two-hour slots and back, which images belong to an hour, how the bitmap sample
 * size is chosen, how the first language is picked from the device locale and names the asset
 * folder, how notify ids and alarm flags are stored, and that an event link without a code only
 * closes.
 */
package com.zenvelor.healthclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zenvelor.healthclock.common.ClockItem;
import com.zenvelor.healthclock.common.HCCommon;
import com.zenvelor.healthclock.common.HCPreferenceHandler;
import com.zenvelor.healthclock.common.HCUICommon;
import com.zenvelor.healthclock.common.LanguageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * The rules the jobs rest on: slots and hours, slot images, bitmap sampling, language,
 * preferences, and a link the event page must shrug off.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Looks up a drawable's resource id by name; getIdentifier returns 0 when none exists.
     */
    private int drawable(String name) {
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    @Test
    public void hoursMapToTwoHourSlotsStartingAtThree() {
        for (int hour = 0; hour < 24; hour++) {
            // Slot 0 starts at 03:00: hour 3 gives (3 + 21) % 24 / 2 = 0, hour 2 gives 23 / 2 = 11
            // and hour 0 gives 21 / 2 = 10.
            assertEquals("hour " + hour, (hour + 21) % 24 / 2, ClockItem.getCurrClockIndex(hour));
        }
        // Hours outside 0 to 23 fall back to slot 0.
        assertEquals(0, ClockItem.getCurrClockIndex(-1));
        assertEquals(0, ClockItem.getCurrClockIndex(24));
        for (int index = 0; index < 12; index++) {
            int hour = ClockItem.getHourByIndex(index);
            // Start hour of a slot: slot 11 gives (22 + 3) % 24 = 1, and mapping that hour back
            // gives slot 11 again.
            assertEquals((2 * index + 3) % 24, hour);
            assertEquals(index, ClockItem.getCurrClockIndex(hour));
        }
        // Indexes outside 0 to 11 give hour 0.
        assertEquals(0, ClockItem.getHourByIndex(-1));
        assertEquals(0, ClockItem.getHourByIndex(12));
    }

    @Test
    public void slotImagesOfAnHourMatchEachOther() {
        for (int hour = 0; hour < 24; hour++) {
            // Hour 3 gives (3 + 1) / 2 % 12 + 1 = 3, and its slot 0 has select_03, so the now
            // image and the selected image of an hour share a number.
            int number = (hour + 1) / 2 % 12 + 1;
            assertEquals(drawable(String.format("now_%02d", number)), HCUICommon.currClockImageDrawableId(hour));
            assertEquals(drawable(String.format("select_%02d", number)),
                    HCUICommon.selectedClockImageDrawableId(ClockItem.getCurrClockIndex(hour)));
        }
        // Out-of-range input gives 0, which is never a resource id.
        assertEquals(0, HCUICommon.currClockImageDrawableId(24));
        assertEquals(0, HCUICommon.selectedClockImageDrawableId(12));
    }

    @Test
    public void sampleSizeHalvesUntilBothSidesFit() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 2000;
        options.outHeight = 1500;
        HCCommon.calculateInSampleSize(options, 800, 800);
        // 2000 × 1500 at a size of 2 is 1000 × 750, whose width is still over 800, so the size
        // doubles to 4 for 500 × 375.
        assertEquals(4, options.inSampleSize);
        options.outWidth = 800;
        options.outHeight = 801;
        HCCommon.calculateInSampleSize(options, 800, 800);
        // A single pixel over the limit on one side is enough to halve.
        assertEquals(2, options.inSampleSize);
        options.outHeight = 800;
        HCCommon.calculateInSampleSize(options, 800, 800);
        // An image that already fits keeps a sample size of 1.
        assertEquals(1, options.inSampleSize);
    }

    @Test
    public void firstStartPicksTheLanguageFromTheDeviceLocaleOnce() {
        Locale device = Locale.getDefault();
        try {
            Locale[] locales = {Locale.TAIWAN, Locale.CHINA, Locale.CHINESE, Locale.US};
            int[] languages = {0, 1, 2, 2};
            for (int i = 0; i < locales.length; i++) {
                // Clears the preferences each round so that each locale is met as a first start.
                app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().clear().commit();
                Locale.setDefault(locales[i]);
                // Taiwan gives 0, mainland China 1, and Chinese without a country or any other
                // locale gives 2; the choice is saved as well.
                assertEquals(languages[i], LanguageHandler.getUILanguage(app));
                assertEquals(languages[i], HCPreferenceHandler.getUILanguage(app));
            }
            Locale.setDefault(Locale.TAIWAN);
            // With a choice already saved, a new device locale is ignored: the last saved value,
            // 2, stays.
            assertEquals(2, LanguageHandler.getUILanguage(app));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void uiLocaleNamesTheAssetFolder() {
        // With no language saved, the default locale gives en.
        assertEquals("en", LanguageHandler.getUILocale(app));
        // Languages 0, 1 and 2 name their asset folders; 3, an unknown value, falls back to en.
        String[] folders = {"zh_TW", "zh_CN", "en", "en"};
        for (int language = 0; language < folders.length; language++) {
            HCPreferenceHandler.saveUILanguage(app, language);
            assertEquals(folders[language], LanguageHandler.getUILocale(app));
        }
    }

    @Test
    public void notifyIdsCountUpAndAlarmsKeepOneKeyEachSlot() {
        // Ids start at 1 in fresh preferences and grow by one each call, so notifications never
        // share an id.
        assertEquals(1, HCPreferenceHandler.getNotifyId(app));
        assertEquals(2, HCPreferenceHandler.getNotifyId(app));
        assertEquals(3, HCPreferenceHandler.getNotifyId(app));

        HCPreferenceHandler.saveAlarmValue(app, 1, true);
        assertTrue(HCPreferenceHandler.getAlarmValue(app, 1));
        // Each slot keeps its own flag, and slots never saved read as false.
        assertFalse(HCPreferenceHandler.getAlarmValue(app, 11));
        assertFalse(HCPreferenceHandler.getAlarmValue(app, 0));
        HCPreferenceHandler.saveAlarmValue(app, 1, false);
        assertFalse(HCPreferenceHandler.getAlarmValue(app, 1));
    }

    @Test
    public void eventLinkWithoutACodeOnlyCloses() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("healthclock://eventfreead"));
        Activity event = Robolectric.buildActivity(EventFreeAdActivity.class, link).create().get();
        // Without the isAdRemoved parameter the activity finishes and does nothing else: no toast,
        // no next screen and no change to the ads.
        assertTrue(event.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(event).getNextStartedActivity());
        assertFalse(HCPreferenceHandler.isAppAdRemoved(app));
    }
}
