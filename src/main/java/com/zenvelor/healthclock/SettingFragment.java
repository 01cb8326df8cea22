/*
 * Settings page shown as an expandable list. This fragment answers the list's data callbacks
 * through ItemExpandableListAdapter: group 0 lists UI languages with a tick on the current one,
 * and group 1 lists alarm clocks, each with a switch. onCreateView builds the view and loads the
 * string arrays once, then reuses rootView when the view is asked for again. Choosing a language
 * applies it and relaunches HomeActivity with "switch_lang" so it reopens on the settings tab.
 * Toggling a switch saves that alarm's flag and either schedules it daily at its hour or cancels
 * it.
 */
package com.zenvelor.healthclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvelor.healthclock.common.BaseFragment;
import com.zenvelor.healthclock.common.ClockItem;
import com.zenvelor.healthclock.common.HCCommon;
import com.zenvelor.healthclock.common.HCPreferenceHandler;
import com.zenvelor.healthclock.common.HCUICommon;
import com.zenvelor.healthclock.common.ItemExpandableListAdapter;
import com.zenvelor.healthclock.common.ItemExpandableListCallback;
import com.zenvelor.healthclock.common.LanguageHandler;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingFragment extends BaseFragment implements ItemExpandableListCallback {

    private ItemExpandableListAdapter adapter;
    private String[] languages;
    private String[] clocks;
    private ArrayList<String> parents;
    private View[] langViews;
    private int uiLanguage;

    /**
     * Maps language row positions to language codes; its length and order must match
     * R.array.language.
     */
    private static final int[] languageIds = {
            LanguageHandler.UI_LANG_TW, LanguageHandler.UI_LANG_CN, LanguageHandler.UI_LANG_EN};

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come from the arrays loaded in onCreateView; any group past the second has no
        // children.
        switch (groupPosition) {
            case 0:
                return languages.length;
            case 1:
                return clocks.length;
            default:
                return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The row views read the arrays directly, so no group or child objects are needed.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not stable: every child reports 0.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.expandable_list_parent, parent, false);
        }
        // A group drawn collapsed is expanded at once, so every row stays visible, and a collapse
        // is undone on the next draw.
        if (!isExpanded) {
            ExpandableListView listView = (ExpandableListView) parent;
            listView.expandGroup(groupPosition);
        }
        ((TextView) view).setText(parents.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        View childView;
        // Language rows are inflated fresh each time instead of reusing the recycled view, and
        // each row is recorded in langViews at its position.
        if (groupPosition == 0) {
            childView = LayoutInflater.from(getContext()).inflate(R.layout.expandable_list_child1, parent, false);
            TextView textView = childView.findViewById(R.id.item_title);
            textView.setText(languages[childPosition]);
            langViews[childPosition] = childView;
            // Only the row whose code equals uiLanguage gets the tick and the selected background.
            if (languageIds[childPosition] == uiLanguage) {
                setupSelectedItem(childView);
            } else {
                setupUnselectedItem(childView);
            }
            return childView;
        }
        if (groupPosition == 1) {
            childView = LayoutInflater.from(getContext()).inflate(R.layout.expandable_list_child2, parent, false);
            TextView textView = childView.findViewById(R.id.item_title);
            textView.setText(clocks[childPosition]);
            Switch switchView = childView.findViewById(R.id.item_switch);
            // The switch shows the stored flag for this position. The listener is attached after
            // setChecked, so filling the row does not save the value again or reschedule the
            // alarm.
            switchView.setChecked(HCPreferenceHandler.getAlarmValue(requireContext(), childPosition));
            switchView.setOnCheckedChangeListener(switchListener);
            switchView.setTag(childPosition);
            return childView;
        }
        // Groups other than the first two return the recycled view unchanged.
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Only language rows react to clicks; alarm rows act through their switches.
        return groupPosition == 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole setup runs once per fragment instance. The arrays keep the language they were
        // loaded in, and a language change relaunches HomeActivity rather than refreshing them
        // here.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_setting, container, false);

            HCCommon.determineMaxBitmapSize(requireContext());
            uiLanguage = LanguageHandler.getUILanguage(requireContext());
            LanguageHandler.switchUILanguage(requireContext(), uiLanguage);

            if (parents == null) {
                String[] array = HCUICommon.getStringArray(requireContext(), R.array.settings);
                parents = new ArrayList<>(Arrays.asList(array));
            }
            if (languages == null) {
                languages = HCUICommon.getStringArray(requireContext(), R.array.language);
            }
            if (langViews == null) {
                // Sized to the language count so that getChildView can store each row by
                // childPosition.
                langViews = new View[languages.length];
            }
            if (clocks == null) {
                clocks = HCUICommon.getStringArray(requireContext(), R.array.clock);
            }

            if (adapter == null) {
                this.adapter = new ItemExpandableListAdapter(this);
            }
            ExpandableListView listView = rootView.findViewById(R.id.listview);
            listView.setAdapter(adapter);
            listView.setOnChildClickListener(childClickListener);
        }
        return rootView;
    }

    private void setupSelectedItem(View view) {
        view.setBackgroundResource(R.color.bg_item_selected);
        ImageView imageView = view.findViewById(R.id.item_tick);
        imageView.setImageResource(R.drawable.tick);
    }

    private void setupUnselectedItem(View view) {
        view.setBackgroundResource(R.color.bg_item_unselected2);
        ImageView imageView = view.findViewById(R.id.item_tick);
        // Clears the tick left by an earlier selected state.
        imageView.setImageBitmap(null);
    }

    private final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
            switch (groupPosition) {
                case 0:
                    // The clicked row position indexes languageIds to get the code passed to
                    // switchUILanguage.
                    uiLanguage = childPosition;
                    LanguageHandler.switchUILanguage(getContext(), languageIds[uiLanguage]);
                    // Runs before the relaunch, so the new activity starts after the reset.
                    HCUICommon.resetTextArrays();
                    // 重新打开首页并切换到设置页
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("switch_lang", true);
                    HCUICommon.startActivity(getContext(), HomeActivity.class, bundle);
                    // Finishing the current activity leaves only the relaunched HomeActivity,
                    // which sees "switch_lang" and clicks tab3 to open this page.
                    requireActivity().finish();
                    break;
                default:
                    break;
            }
            // Returning true marks every child click as handled, including clicks in other groups.
            return true;
        }

    };

    private final CompoundButton.OnCheckedChangeListener switchListener = (compoundButton, checked)->{
        // The tag holds the row position, which is used as the alarm id, the preference index and
        // the ClockItem index; for example, switch 2 saves flag 2 and schedules alarm 2 at
        // ClockItem.getHourByIndex(2).
        int alarmId = Integer.parseInt(compoundButton.getTag().toString());
        HCPreferenceHandler.saveAlarmValue(requireContext(), alarmId, checked);
        if (checked) {
            int hour = ClockItem.getHourByIndex(alarmId);
            HCCommon.setAlarmDailyAtHour(requireContext(), hour, alarmId);
        } else {
            HCCommon.cancelAlarm(requireContext(), alarmId);
        }
    };

}
