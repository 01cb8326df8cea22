/*
 * Builds the list of clock slots from two parallel string-array resources and converts between an
 * hour of the day and a slot index. createItemList pairs the clock and channel arrays by position,
 * so an item's position is its slot index. getCurrClockIndex maps an hour onto that index, and
 * getHourByIndex maps the index back to the slot's first hour, which the alarm code schedules.
 */
package com.zenvelor.healthclock.common;

import android.content.Context;

import com.zenvelor.healthclock.R;

import java.util.ArrayList;

public class ClockItem {

	private final String clock;
	private final String channel;
	
	private final int clockIndex;
	
	private ClockItem(int index, String clock, String channel) {
		this.clockIndex = index;
		this.clock = clock;
		this.channel = channel;
	}
	
	public String clock() {
		return this.clock;
	}
	
	public String channel() {
		return this.channel;
	}
	
	public int clockIndex() {
		return this.clockIndex;
	}
	
	/**
	 * The loop runs over the clocks array, so the channels array must be at least as long or the
	 * lookup throws.
	 */
	public static ArrayList<ClockItem> createItemList(Context context) {
		ArrayList<ClockItem> items = new ArrayList<ClockItem>();
		String[] clocks = HCUICommon.getStringArray(context, R.array.clock);
		String[] channels = HCUICommon.getStringArray(context, R.array.channel);
		for(int i = 0;i < clocks.length; ++i) {
			items.add(new ClockItem(i, clocks[i], channels[i]));
		}
		return items;
	}
	
	/**
	 * Slot 0 starts at hour 3. For example, hour 14 gives 5, and both hour 23 and hour 0 give 10.
	 * Any value outside 0–23 falls through to 0.
	 */
	public static int getCurrClockIndex(int hour) {
		
		switch (hour) {
			case 23:
			case 0:
				return 10;
			case 1:
			case 2:
				return 11;
			case 3:
			case 4:
				return 0;
			case 5:
			case 6:
				return 1;
			case 7:
			case 8:
				return 2;
			case 9:
			case 10:
				return 3;
			case 11:
			case 12:
				return 4;
			case 13:
			case 14:
				return 5;
			case 15:
			case 16:
				return 6;
			case 17:
			case 18:
				return 7;
			case 19:
			case 20:
				return 8;
			case 21:
			case 22:
				return 9;
		}
		return 0;
	}


	/*
		Transform time index(0, 1, 2, ..., 11) to time (indicates hour)
		for the alarm. Will occur within 0:00 to 24:00
	 */
	public static int getHourByIndex(int timeIndex) {

		// Returns the first hour of the slot, so getHourByIndex(getCurrClockIndex(h)) is h or the
		// hour before it: hour 0 maps to slot 10, which gives 23. Indexes outside 0–11 give 0.
		switch (timeIndex) {

			case 0:
				return 3;
			case 1:
				return 5;
			case 2:
				return 7;
			case 3:
				return 9;
			case 4:
				return 11;
			case 5:
				return 13;
			case 6:
				return 15;
			case 7:
				return 17;
			case 8:
				return 19;
			case 9:
				return 21;
			case 10:
				return 23;
			case 11:
				return 1;
		}
		return 0;
	}
}
