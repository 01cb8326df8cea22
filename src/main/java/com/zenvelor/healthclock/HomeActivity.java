/*
 * Hosts four pages in a ViewPager2 that is driven only by a custom row of tab views, never by
 * swiping. onCreate builds the fragment list and binds it through SlidePagerAdapter. It then
 * inflates one tab per page, tagged with its index, and restores or defaults the current index.
 * tabClickListener is the single path that changes pages, and it keeps the tab highlight, the
 * BaseFragment stop/start hooks and currentTabIndex in step. Each onStart checks notification
 * access, requesting the permission on Android 13 and above, and a banner ad loads unless ads have
 * been removed.
 */
package com.zenvelor.healthclock;

import static android.Manifest.permission.POST_NOTIFICATIONS;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenvelor.healthclock.common.BaseFragment;
import com.zenvelor.healthclock.common.HCCommon;
import com.zenvelor.healthclock.common.HCPreferenceHandler;
import com.zenvelor.healthclock.common.HCUICommon;
import com.zenvelor.healthclock.common.LanguageHandler;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends FragmentActivity {

    /**
     * These values serve as view tags, as indexes into fragmentList and as tabLayout child
     * positions, so their order must match the order in which onCreate adds fragments and tab
     * views.
     */
    private static final int TAG_TAB1 = 0;
    private static final int TAG_TAB2 = 1;
    private static final int TAG_TAB3 = 2;
    private static final int TAG_TAB4 = 3;

    /**
     * The adapter hands out these instances directly, so pager position N always shows
     * fragmentList.get(N).
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private LinearLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Saved under "tab" in onSaveInstanceState and compared in the click listener, so a click on
     * the tab already shown does nothing.
     */
    private int currentTabIndex;

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started; onStart launches it. A refusal falls back to the dialog that leads to
     * notification settings.
     */
    private final ActivityResultLauncher<String>
            requestPermissionNotification = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (!isGranted) {
                    HCUICommon.showNotifySettingsDialog(this);
                }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        LanguageHandler.switchUILanguage(this, LanguageHandler.getUILanguage(this));
        // Leaves exactly the four pages below, in tab order, so positions 0 to 3 line up with the
        // tab tags.
        fragmentList.clear();
        fragmentList.add(new ClockFragment());
        fragmentList.add(new DescribeFragment());
        fragmentList.add(new SettingFragment());
        fragmentList.add(new AboutFragment());

        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new SlidePagerAdapter(this));
        // Swiping is off because a swipe would change the page without going through
        // tabClickListener, skipping the fragment hooks and leaving currentTabIndex and the
        // highlight stale.
        viewPager.setUserInputEnabled(false);

        tabLayout = findViewById(R.id.tab_layout);
        // Inflated with attachToRoot false so tabLayout's layout params apply, and added by hand
        // only after the tag and listener are set.
        View tab1 = getLayoutInflater().inflate(R.layout.layout_tab1, tabLayout, false);
        tab1.setTag(TAG_TAB1);
        tab1.setOnClickListener(tabClickListener);
        tabLayout.addView(tab1);
        View tab2 = getLayoutInflater().inflate(R.layout.layout_tab2, tabLayout, false);
        tab2.setTag(TAG_TAB2);
        tab2.setOnClickListener(tabClickListener);
        tabLayout.addView(tab2);
        View tab3 = getLayoutInflater().inflate(R.layout.layout_tab3, tabLayout, false);
        tab3.setTag(TAG_TAB3);
        tab3.setOnClickListener(tabClickListener);
        tabLayout.addView(tab3);
        View tab4 = getLayoutInflater().inflate(R.layout.layout_tab4, tabLayout, false);
        tab4.setTag(TAG_TAB4);
        tab4.setOnClickListener(tabClickListener);
        tabLayout.addView(tab4);
        // The shown tab is marked directly instead of clicked: the first one, or on a recreation
        // the one the pager restores. A later click on it is ignored.
        currentTabIndex = savedInstanceState == null ? TAG_TAB1 : savedInstanceState.getInt("tab");
        tabLayout.getChildAt(currentTabIndex).setSelected(true);

        // Set when SettingFragment relaunches this activity after a language change, and used only
        // on that first creation. performClick runs the normal tab switch, so it must come after
        // the tabs and currentTabIndex are set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && savedInstanceState == null) {
            if (bundle.containsKey("switch_lang")) {
                tab3.performClick();
            } else if (bundle.containsKey("switch_about")) {
                tab4.performClick();
            }
        }

        AdView adView = findViewById(R.id.adView);
        // When ads are removed the view is hidden entirely, so it takes no space; otherwise one
        // banner request is made here per creation.
        if (HCPreferenceHandler.isAppAdRemoved(this)) {
            adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate; without it a recreation would highlight the first tab
        // whatever page was showing.
        outState.putInt("tab", currentTabIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation.
        HCCommon.determineMaxBitmapSize(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // 申请通知权限
                requestPermissionNotification.launch(POST_NOTIFICATIONS);
                // Returning here skips the generic check below, so a denial shows the settings
                // dialog once, from the launcher callback. On older versions, or when the
                // permission is held, HCCommon.isNotificationEnabled decides instead.
                return;
            }
        }
        if (!HCCommon.isNotificationEnabled(this)) {
            HCUICommon.showNotifySettingsDialog(this);
        }
    }

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag was stored as an int, so toString and parseInt give back the index; for
            // example tab3, tagged 2, yields index 2.
            int index = Integer.parseInt(view.getTag().toString());
            if (currentTabIndex != index) {
                // Selection is reset on every tab so exactly one child stays highlighted.
                for (int i = 0; i < tabLayout.getChildCount(); i++) {
                    View tab = tabLayout.getChildAt(i);
                    tab.setSelected(index == i);
                }
                // The outgoing page is stopped before the incoming one starts. Each hook is
                // skipped if that fragment is not added yet, such as a page the pager has not
                // created. The casts require every page to extend BaseFragment.
                Fragment fragment = fragmentList.get(currentTabIndex);
                if (fragment.isAdded()) {
                    ((BaseFragment) fragment).onFragmentStop();
                }
                fragment = fragmentList.get(index);
                if (fragment.isAdded()) {
                    ((BaseFragment) fragment).onFragmentStart();
                }
                // The pager jumps without smooth scrolling. currentTabIndex is updated last, so
                // the lookup above still finds the outgoing page.
                viewPager.setCurrentItem(index, false);
                currentTabIndex = index;
            }
        }

    };

    /**
     * Serves fragmentList as is: getItemCount is its size (4), and createFragment returns the
     * existing instance at that position instead of building a new one.
     */
    private class SlidePagerAdapter extends FragmentStateAdapter {

        public SlidePagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }

    }

}
