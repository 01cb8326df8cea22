/*
 * Drives the app end to end under Robolectric: each test builds an activity, then clicks, touches
 * or broadcasts as a user or the system would, and checks views, started intents, alarms,
 * notifications and saved preferences. The main looper is paused, so the helpers move its clock
 * forward with idle to run posted work and timers, such as the launch delay, the bird that flaps
 * once a second and the tips that change every five seconds. Tabs are addressed by their position
 * in the tab strip: 0 is the clock page, 1 the channel list, 2 settings and 3 about. HCUICommon's
 * text arrays are reset before each test.
 */
package com.zenvelor.healthclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvelor.healthclock.common.ClockItem;
import com.zenvelor.healthclock.common.HCCommon;
import com.zenvelor.healthclock.common.HCPreferenceHandler;
import com.zenvelor.healthclock.common.HCUICommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * One test a job of the app, run through its own screens as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Robolectric gives each test a fresh application, so preferences, alarms and notifications
     * from one test never reach the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Static fields outlive Robolectric's per-test reset, so HCUICommon's text arrays are
        // cleared by hand before each test, whatever language an earlier test saved.
        HCUICommon.resetTextArrays();
    }

    private ActivityController<HomeActivity> homeController(Intent intent) {
        // With the permission granted, HomeActivity skips its permission request;
        // deniedNotificationPermissionOffersTheSettings builds it without this helper to reach
        // that path.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Runs the tasks already due on the paused main looper, so work that setup posts, such as
        // paging to the starting tab, has finished before a test reads the views.
        idle(0);
        return controller;
    }

    private HomeActivity home(Intent intent) {
        return homeController(intent).get();
    }

    /**
     * Moves the paused main looper's clock forward by the given time and runs every task that
     * falls due along the way; zero runs only what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void clickTab(Activity home, int index) {
        ((LinearLayout) home.findViewById(R.id.tab_layout)).getChildAt(index).performClick();
        idle(0);
    }

    private static Bitmap bitmap(ImageView view) {
        // Returns null for an empty ImageView; any other drawable must be a BitmapDrawable or the
        // cast fails.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Bitmap drawable(String name) {
        return BitmapFactory.decodeResource(app.getResources(), id(name, "drawable"));
    }

    private int id(String name, String type) {
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    private static int birdColor(ImageView birdView) {
        Bitmap bird = bitmap(birdView);
        // Samples the centre pixel, which changes between the bird's two frames; the helpers
        // compare this colour rather than the bitmap objects.
        return bird.getPixel(bird.getWidth() / 2, bird.getHeight() / 2);
    }

    private static Fragment shownPage(HomeActivity home) {
        // ViewPager2 keeps neighbouring pages created but resumes only the shown one, so the first
        // resumed fragment is the visible page, or null if none is resumed.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The bird flaps once a second while the clock page runs. Started twice, it would flap twice
     * in each step and look still, or flap twice as often.
     */
    private static void assertClockRunsOnce(ImageView bird) {
        // Twelve steps of 250 ms cover three seconds. One flap a second gives two or three colour
        // changes, depending on where the timer's phase falls in that window.
        int flaps = 0;
        int color = birdColor(bird);
        for (int i = 0; i < 12; i++) {
            idle(250);
            flaps += color == birdColor(bird) ? 0 : 1;
            color = birdColor(bird);
        }
        assertTrue(flaps >= 2 && flaps <= 3);
    }

    private static void assertClockStopped(ImageView bird) {
        // Three whole seconds with no change in the centre pixel means no timer is flapping the
        // bird.
        int color = birdColor(bird);
        for (int i = 0; i < 3; i++) {
            idle(1000);
            assertEquals(color, birdColor(bird));
        }
    }

    @Test
    public void launchScreenOpensHomeAfterItsDelay() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView title = main.findViewById(R.id.en_textview);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(app.getString(R.string.launch_title), title.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ch_textview).getVisibility());
        assertTrue(bitmap(main.findViewById(R.id.launch_imageview)).sameAs(drawable("launch_clock")));

        // The launch delay is 1500 ms and restarts on resume: pausing and resuming at 1000 ms
        // moves the start to 1000 + 1500 = 2500 ms, so nothing has started at 2000 ms and
        // HomeActivity has started by 2500 ms.
        idle(1000);
        controller.pause().resume();
        idle(1000);
        assertNull(shadowOf(main).getNextStartedActivity());
        idle(500);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Masks the flags so that only the no-animation bit is checked and any other flag may also
        // be set.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabShowsItsPageAndSwitchesThePagesWork() {
        ActivityController<HomeActivity> controller = homeController(null);
        HomeActivity home = controller.get();
        assertTrue(shownPage(home) instanceof ClockFragment);
        ImageView bird = home.findViewById(R.id.bird_imageview);
        assertClockRunsOnce(bird);

        clickTab(home, 1);
        assertTrue(shownPage(home) instanceof DescribeFragment);
        assertEquals(1, ((ViewPager2) home.findViewById(R.id.pager)).getCurrentItem());
        LinearLayout tabs = home.findViewById(R.id.tab_layout);
        // Exactly one of the four tabs is selected, the one just clicked.
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 1, tabs.getChildAt(i).isSelected());
        }
        // Leaving the clock tab stops its bird even though the clock page's views are still in
        // place.
        assertClockStopped(bird);

        clickTab(home, 2);
        clickTab(home, 0);
        assertTrue(shownPage(home) instanceof ClockFragment);
        assertClockRunsOnce(bird);

        // Recreated on another tab, as on a rotation: the strip and the page hooks follow it.
        clickTab(home, 1);
        // Recreating the activity on tab 1 checks that the selected tab survives and that the new
        // pages' start and stop hooks are wired again, so the new bird runs exactly once.
        home = controller.recreate().get();
        idle(0);
        tabs = home.findViewById(R.id.tab_layout);
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
        clickTab(home, 0);
        assertTrue(shownPage(home) instanceof ClockFragment);
        assertClockRunsOnce(home.findViewById(R.id.bird_imageview));
    }

    @Test
    public void adBannerShowsUnlessAdsWereRemoved() {
        // Ads are shown by default; removing them is a saved preference read by each activity that
        // is built afterwards.
        assertEquals(View.VISIBLE, home(null).findViewById(R.id.adView).getVisibility());

        HCPreferenceHandler.setAppAdRemoved(app);
        assertEquals(View.GONE, home(null).findViewById(R.id.adView).getVisibility());
        Activity channel = Robolectric.buildActivity(DescribeChannelActivity.class).setup().get();
        assertEquals(View.GONE, channel.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void deniedNotificationPermissionOffersTheSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // Feeds the request back as denied, as if the user refused the system prompt.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.dialog_notice), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent settings = shadowOf(home).getNextStartedActivity();
        // The positive button opens the system's per-app notification settings, with this package
        // as the extra that tells Settings which app to show.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void notificationsTurnedOffShowTheDialogWhichCancelCloses() {
        // The permission is granted by home(), yet notifications turned off in the system still
        // bring up the dialog.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        home(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clockPageShowsTimeSlotAndTipsAndStopsOffScreen() {
        ActivityController<HomeActivity> controller = homeController(null);
        HomeActivity home = controller.get();
        int hour = HCCommon.getCurrentHour24();
        String time = ((TextView) home.findViewById(R.id.time_textview)).getText().toString();
        // The time reads as zero-padded HH:mm, in 24-hour form.
        assertTrue(time.matches("\\d\\d:\\d\\d"));
        assertEquals(hour, Integer.parseInt(time.substring(0, 2)));
        // Image number for an hour: for hour 10, (10 + 1) / 2 % 12 + 1 = 6, so now_06; hours 23
        // and 0 both give now_01.
        String now = String.format("now_%02d", (hour + 1) / 2 % 12 + 1);
        assertTrue(bitmap(home.findViewById(R.id.now_imageview)).sameAs(drawable(now)));
        // Both clouds carry a running animation once the page is shown.
        assertNotNull(home.findViewById(R.id.cloud1_imageview).getAnimation());
        assertNotNull(home.findViewById(R.id.cloud2_imageview).getAnimation());

        // The tips come from the slot's text array: for hour 10, (10 + 21) % 24 / 2 + 1 = 4, so
        // text4; hour 3 gives text1.
        String[] tips = app.getResources().getStringArray(
                id("text" + ((hour + 21) % 24 / 2 + 1), "array"));
        TextView description = home.findViewById(R.id.description);
        String tip = description.getText().toString();
        idle(5000);
        String nextTip = description.getText().toString();
        // Set.of throws on duplicate elements, so this also requires the two tips shown five
        // seconds apart to differ, and the array to hold exactly those two.
        assertEquals(Set.of(tips), Set.of(tip, nextTip));
        idle(5000);
        // After a second five seconds the first tip returns, so the tips cycle.
        assertEquals(tip, description.getText().toString());

        ImageView bird = home.findViewById(R.id.bird_imageview);
        // Pausing the activity stops the shown page through BaseFragment's onPause, and resuming
        // starts it exactly once.
        controller.pause();
        assertClockStopped(bird);
        controller.resume();
        assertClockRunsOnce(bird);
    }

    @Test
    public void flowerButtonMarksItsSlotAndOpensItsChannel() {
        HomeActivity home = home(null);
        View button = home.findViewById(R.id.flower_button1);
        ImageView selected = home.findViewById(R.id.selected_imageview);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. Pressing
        // and holding shows the slot's image, then lifting clears it.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Button 1 is slot 0, which starts at hour 3: (3 + 1) / 2 % 12 + 1 = 3, so select_03.
        assertTrue(bitmap(selected).sameAs(drawable("select_03")));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(bitmap(selected));

        home.findViewById(R.id.flower_button12).performClick();
        Intent channel = shadowOf(home).getNextStartedActivity();
        assertEquals(DescribeChannelActivity.class.getName(), channel.getComponent().getClassName());
        // Buttons are numbered from 1 and slots from 0, so button 12 opens slot 11.
        assertEquals(11, channel.getIntExtra("clock_index", -1));
    }

    @Test
    public void channelsListMarksTheCurrentSlotAndOpensItsPage() {
        HomeActivity home = home(null);
        clickTab(home, 1);
        ListView list = home.findViewById(R.id.listview);
        assertEquals(12, list.getAdapter().getCount());
        int current = ClockItem.getCurrClockIndex(HCCommon.getCurrentHour24());
        String[] clocks = app.getResources().getStringArray(R.array.clock);
        String[] channels = app.getResources().getStringArray(R.array.channel);

        // Builds the current slot's row straight from the adapter, without relying on which rows
        // are on screen.
        View row = list.getAdapter().getView(current, null, list);
        assertEquals(clocks[current] + "\n" + channels[current],
                ((TextView) row.findViewById(R.id.desc_textview)).getText().toString());
        assertEquals(app.getColor(R.color.bg_item_selected), ((ColorDrawable) row.getBackground()).getColor());
        assertTrue(bitmap(row.findViewById(R.id.icon_imageview)).sameAs(drawable("btn_over_icon")));
        // The next slot, wrapping from 11 to 0, stands for any slot that is not current.
        View other = list.getAdapter().getView((current + 1) % 12, null, list);
        assertEquals(app.getColor(R.color.bg_item_unselected), ((ColorDrawable) other.getBackground()).getColor());
        assertTrue(bitmap(other.findViewById(R.id.icon_imageview)).sameAs(drawable("btn_icon")));

        // Clicking the current row opens its channel page with that slot index.
        list.performItemClick(row, current, current);
        Intent channel = shadowOf(home).getNextStartedActivity();
        assertEquals(DescribeChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(current, channel.getIntExtra("clock_index", -1));
    }

    @Test
    public void channelPageLoadsTheSlotsPageAndGoesBack() throws Exception {
        Intent intent = new Intent(app, DescribeChannelActivity.class).putExtra("clock_index", 3);
        Activity channel = Robolectric.buildActivity(DescribeChannelActivity.class, intent).setup().get();
        WebView webView = channel.findViewById(R.id.webView);
        // The page loads a packaged asset from the locale's folder, here en, since no language is
        // saved and the default locale gives en.
        assertEquals("file:///android_asset/en/12p-4.html", shadowOf(webView).getLastLoadedUrl());
        // AssetManager.open throws if the file is missing, so this proves the loaded page exists
        // in the assets.
        app.getAssets().open("en/12p-4.html").close();
        channel.findViewById(R.id.back_button).performClick();
        // The back button finishes the activity rather than starting another.
        assertTrue(channel.isFinishing());
    }

    @Test
    public void choosingALanguageReopensHomeOnSettingsInIt() {
        // The switch_lang extra makes HomeActivity open on the settings tab.
        HomeActivity home = home(new Intent().putExtra("switch_lang", true));
        assertTrue(shownPage(home) instanceof SettingFragment);
        ExpandableListView list = home.findViewById(R.id.listview);
        // Group 0 is the language list, and its child position is the saved language value: child
        // 2 is English, which is ticked, and child 1 is language 1.
        int english = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2));
        // getChildAt counts only views on screen, so the flat position is shifted by the first
        // visible one.
        View englishRow = list.getChildAt(english - list.getFirstVisiblePosition());
        assertNotNull(((ImageView) englishRow.findViewById(R.id.item_tick)).getDrawable());

        int chinese = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        View chineseRow = list.getChildAt(chinese - list.getFirstVisiblePosition());
        assertNull(bitmap(chineseRow.findViewById(R.id.item_tick)));
        // Choosing another language saves it, finishes this activity and starts a new HomeActivity
        // with switch_lang, so every page is rebuilt in that language.
        list.performItemClick(chineseRow, chinese, 0);
        assertEquals(1, HCPreferenceHandler.getUILanguage(app));
        assertTrue(home.isFinishing());

        Intent next = shadowOf(home).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("switch_lang", false));
        ActivityController<HomeActivity> controller = homeController(next);
        HomeActivity again = controller.get();
        assertTrue(shownPage(again) instanceof SettingFragment);
        View settingsTab = ((LinearLayout) again.findViewById(R.id.tab_layout)).getChildAt(2);
        assertTrue(settingsTab.isSelected());
        ExpandableListView settings = again.findViewById(R.id.listview);
        // The first row is the language group's header, now in the chosen Chinese.
        assertEquals("语言", ((TextView) settings.getChildAt(0)).getText().toString());

        // Recreated later on another tab, it stays on that tab.
        clickTab(again, 3);
        // The intent still carries switch_lang, yet after recreation the saved tab wins over the
        // settings tab.
        again = controller.recreate().get();
        idle(0);
        assertTrue(((LinearLayout) again.findViewById(R.id.tab_layout)).getChildAt(3).isSelected());
        assertTrue(shownPage(again) instanceof AboutFragment);
    }

    @Test
    public void alarmSwitchSavesAndSetsOrCancelsTheDailyAlarm() {
        // Only the preference is written here, with no alarm set, so later the cancel can leave
        // the alarm list empty.
        HCPreferenceHandler.saveAlarmValue(app, 5, true);
        HomeActivity home = home(new Intent().putExtra("switch_lang", true));
        ExpandableListView list = home.findViewById(R.id.listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View saved = adapter.getChildView(1, 5, false, null, list);
        assertTrue(((Switch) saved.findViewById(R.id.item_switch)).isChecked());
        // Group 1 holds the alarm slots; child 3 is slot 3, whose start hour is 2 × 3 + 3 = 9,
        // shown as 09:00-11:00.
        View row = adapter.getChildView(1, 3, false, null, list);
        assertEquals("09:00-11:00", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        Switch alarmSwitch = row.findViewById(R.id.item_switch);
        assertFalse(alarmSwitch.isChecked());

        alarmSwitch.performClick();
        assertTrue(HCPreferenceHandler.getAlarmValue(app, 3));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // A repeating daily alarm that wakes the device, set in wall-clock time.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarm.getWindowLengthMs());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        // It fires at the slot's start hour, 09:00, today if that time is still ahead, otherwise
        // tomorrow.
        assertEquals(9, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, trigger.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The pending intent carries the alarm action and the slot index that AlarmReceiver reads
        // to pick the notification.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(HCCommon.ACTION_ALARM, fired.getAction());
        assertEquals(3, fired.getIntExtra("index", -1));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (int day = 1; day <= 2; day++) {
            // A repeating alarm stays scheduled after it fires, so peeking again returns the same
            // alarm for the next day.
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            idle(0);
            // Each firing adds a notification rather than replacing the last, because each post
            // gets a new notification id.
            assertEquals(day, shadowOf(notifications).getAllNotifications().size());
        }

        alarmSwitch.performClick();
        assertFalse(HCPreferenceHandler.getAlarmValue(app, 3));
        // Turning the switch off clears the preference and cancels the slot's alarm; slot 5's
        // saved value set no alarm, so none is left.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmBroadcastPostsTheSlotsNotification() throws Exception {
        // Language 1 makes the notification text come from the Chinese strings.
        HCPreferenceHandler.saveUILanguage(app, 1);
        // Setting the package makes the broadcast explicit, so it reaches the app's own receiver.
        Intent alarm = new Intent(HCCommon.ACTION_ALARM).setPackage(app.getPackageName()).putExtra("index", 4);
        app.sendBroadcast(alarm);
        app.sendBroadcast(alarm);
        idle(0);

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Two broadcasts of the same slot give two notifications, so a repeat does not overwrite
        // the first.
        assertEquals(2, posted.size());
        Notification notification = posted.get(0);
        assertEquals("心经当令", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Slot 4 starts at 2 × 4 + 3 = 11, so its text opens with 11:00-13:00.
        assertEquals("11:00-13:00 中午小憩片刻。",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        for (Notification each : posted) {
            // Tapping either notification opens the launch screen, not HomeActivity directly.
            each.contentIntent.send();
            assertEquals(MainActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bootSetsTheEnabledAlarmsAgain() {
        HCPreferenceHandler.saveAlarmValue(app, 2, true);
        HCPreferenceHandler.saveAlarmValue(app, 7, true);
        // A slot saved as false must not be set after boot.
        HCPreferenceHandler.saveAlarmValue(app, 8, false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle(0);

        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        int indexes = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            // Collects the slot indexes as bits, so the check does not depend on the order of the
            // alarm list.
            indexes |= 1 << shadowOf(alarm.operation).getSavedIntent().getIntExtra("index", -1);
        }
        // Only slots 2 and 7 are set; with two alarms counted, no slot is set twice.
        assertEquals((1 << 2) | (1 << 7), indexes);
    }

    @Test
    public void aboutPageShowsTheLocalesAboutFile() throws Exception {
        HomeActivity home = home(null);
        clickTab(home, 3);
        Fragment about = shownPage(home);
        assertTrue(about instanceof AboutFragment);
        // The about page's root view is the WebView, loading about.html from the en folder.
        assertEquals("file:///android_asset/en/about.html",
                shadowOf((WebView) about.getView()).getLastLoadedUrl());
        app.getAssets().open("en/about.html").close();
    }

    @Test
    public void eventLinkRemovesAdsOrTellsWhyNot() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("healthclock://eventfreead?isAdRemoved=0"));
        // The link's scheme and host resolve through the manifest to EventFreeAdActivity.
        assertEquals(EventFreeAdActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Only create is run, since the activity does its work there and finishes.
        Activity event = Robolectric.buildActivity(EventFreeAdActivity.class, link).create().get();
        // Code 0 removes the ads, says so in a toast, and opens HomeActivity with CLEAR_TOP and no
        // other flag.
        assertEquals(app.getString(R.string.message_ad_remove), ShadowToast.getTextOfLatestToast());
        assertTrue(HCPreferenceHandler.isAppAdRemoved(app));
        assertTrue(event.isFinishing());
        Intent next = shadowOf(event).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        // The intent EventFreeAdActivity starts opens HomeActivity on the about tab.
        assertTrue(shownPage(home(next)) instanceof AboutFragment);

        // Code 1 reports an expired event, code 2 a code that does not match; neither removes ads
        // or starts anything.
        int[] messages = {R.string.message_event_expired, R.string.message_code_no_match};
        for (int code = 1; code <= 2; code++) {
            link.setData(Uri.parse("healthclock://eventfreead?isAdRemoved=" + code));
            event = Robolectric.buildActivity(EventFreeAdActivity.class, link).create().get();
            assertEquals(app.getString(messages[code - 1]), ShadowToast.getTextOfLatestToast());
            assertTrue(event.isFinishing());
            assertNull(shadowOf(event).getNextStartedActivity());
        }
    }

    @Test
    public void eventMessageStaysHiddenOutsideItsDatesAndConfirmMarksItRead() {
        HomeActivity home = home(null);
        // The event dialog shows only within the event dates, and outside them none is shown at
        // start.
        assertFalse(HCCommon.isEventDuration());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((ClockFragment) shownPage(home)).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertTrue(HCPreferenceHandler.isReadEventMsg(app));
    }
}
