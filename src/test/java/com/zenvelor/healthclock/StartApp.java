/*
 * Launches the app without naming an activity: it resolves the launcher from the manifest, lets
 * the launch delay pass, follows the intent that screen starts, and prints the visible text of
 * both screens and the page that is shown.
 */
package com.zenvelor.healthclock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and prints what the Home
 * screen shows. Run it with: mvn -B test -Dtest=StartApp. It asserts nothing and is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The launcher activity comes from the manifest's launch intent, so this keeps working if
        // the launch screen's class changes.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launch screen (" + launcher.getSimpleName() + "):");
        print(splash.getWindow().getDecorView());

        // 1500 ms is the launch screen's delay before it starts the next activity.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> home =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, next).setup().get();
        // Lets the posted setup work run, so the starting page is resumed before printing.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        System.out.println("Then " + home.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        // Only the resumed fragment is the page on screen; ViewPager2 keeps other pages created.
        for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page.isResumed()) {
                System.out.println("Page shown: " + page.getClass().getSimpleName());
            }
        }
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, so text of pages off screen is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String state = view.isSelected() ? " [selected]" : "";
            // Newlines are flattened so that each text prints on one line, and selected views,
            // such as the active tab, are marked.
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " ") + state);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Walks depth first in child order, so the output follows the layout from top to
                // bottom.
                print(group.getChildAt(i));
            }
        }
    }
}
