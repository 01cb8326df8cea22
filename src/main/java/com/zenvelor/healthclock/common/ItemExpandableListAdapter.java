/*
 * An expandable-list adapter that forwards every method to an ItemExpandableListCallback, so a
 * screen can supply group and child data and views by implementing the interface instead of
 * subclassing. It keeps no data of its own, and counts, ids and views come from the callback on
 * every call. The callback's answers must therefore agree with each other, and after its data
 * changes, notifyDataSetChanged on this adapter is needed for the list to query again.
 */
package com.zenvelor.healthclock.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

public class ItemExpandableListAdapter extends BaseExpandableListAdapter {

	private final ItemExpandableListCallback callback;
	
	public ItemExpandableListAdapter(ItemExpandableListCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return callback.getChild(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return callback.getChildId(groupPosition, childPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return callback.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return callback.getChildrenCount(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return callback.getGroup(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return callback.getGroupCount();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return callback.getGroupId(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return callback.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	@Override
	public boolean hasStableIds() {
		// The list uses this together with getGroupId and getChildId to decide whether ids can
		// track items across data changes.
		return callback.hasStableIds();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return callback.isChildSelectable(groupPosition, childPosition);
	}

}
