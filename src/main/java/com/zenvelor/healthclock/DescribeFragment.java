/*
 * Lists the clock periods with their channels. On the first view creation it builds the item list
 * and wraps it in an adapter that draws each row through listCallback. The row whose clockIndex
 * matches the current hour's period is highlighted. Tapping a row opens the channel detail
 * activity with that item's clockIndex. The UI language and the current period are read only when
 * the view is first created, so the highlight and the line breaks stay fixed while the view is
 * reused.
 */
package com.zenvelor.healthclock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvelor.healthclock.common.BaseFragment;
import com.zenvelor.healthclock.common.ClockItem;
import com.zenvelor.healthclock.common.HCCommon;
import com.zenvelor.healthclock.common.HCPreferenceHandler;
import com.zenvelor.healthclock.common.HCUICommon;
import com.zenvelor.healthclock.common.ItemArrayListAdapter;
import com.zenvelor.healthclock.common.ItemArrayListCallback;
import com.zenvelor.healthclock.common.LanguageHandler;
import com.zenvelor.healthclock.common.ViewHolder;

import java.util.ArrayList;

public class DescribeFragment extends BaseFragment {

    private ArrayList<ClockItem> itemList;

    /**
     * Set once in onCreateView from the hour at that moment.
     */
    private int currClockIndex;

    /**
     * Decides whether the row text puts a line break or two spaces between the clock and the
     * channel.
     */
    private int uiLanguage;

    private final ItemArrayListCallback listCallback = new ItemArrayListCallback() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClockItem item = itemList.get(position);
            ViewHolder holder;

            // New rows are inflated and get a ViewHolder stored in their tag; recycled rows take
            // the holder back from the tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(requireContext());
                convertView = inflater.inflate(R.layout.item_describe, parent, false);
                holder = new ViewHolder();
                holder.fetchView(convertView, R.id.icon_imageview);
                holder.fetchView(convertView, R.id.desc_textview);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // English puts the channel on its own line
            String content = String.format("%s%s%s", item.clock(),
                    uiLanguage == LanguageHandler.UI_LANG_EN ? "\n" : "  ", item.channel());
            holder.setText(R.id.desc_textview, content);

            // Both branches set the icon and the background, because a recycled row still shows
            // the previous row's state.
            if (currClockIndex == item.clockIndex()) {
                holder.setImageBitmap(R.id.icon_imageview,
                        R.drawable.btn_over_icon);
                convertView.setBackgroundResource(R.color.bg_item_selected);
            } else {
                holder.setImageBitmap(R.id.icon_imageview,
                        R.drawable.btn_icon);
                convertView.setBackgroundResource(R.color.bg_item_unselected);
            }

            return convertView;
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ClockItem item = itemList.get(position);

            Bundle bundle = new Bundle();
            // Passes the item's clockIndex rather than the list position, so the detail page does
            // not depend on the list order.
            bundle.putInt("clock_index", item.clockIndex());
            HCUICommon.startActivity(getActivity(),
                    DescribeChannelActivity.class, bundle);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_describe,
                    container, false);

            itemList = ClockItem.createItemList(getContext());
            ItemArrayListAdapter<ClockItem> adapter = new ItemArrayListAdapter<>(
                    getActivity(), itemList, listCallback);
            // Change notification is turned off; notifyDataSetChanged is called explicitly once
            // setup ends.
            adapter.setNotifyOnChange(false);

            HCCommon.determineMaxBitmapSize(requireContext());
            // uiLanguage and currClockIndex are set before setAdapter, because getView reads both
            // when the rows are drawn.
            uiLanguage = HCPreferenceHandler.getUILanguage(requireContext());
            LanguageHandler.switchUILanguage(requireContext(), uiLanguage);
            currClockIndex = ClockItem.getCurrClockIndex(HCCommon.getCurrentHour24());

            ListView listView = rootView.findViewById(R.id.listview);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            adapter.notifyDataSetChanged();
        }

        return rootView;
    }
}
