/*
 * Mirrors the data and view methods of BaseExpandableListAdapter one for one, so
 * ItemExpandableListAdapter can pass each call through unchanged. Counts returned here must agree
 * with the positions later passed to getGroup, getChild and the view methods.
 */
package com.zenvelor.healthclock.common;

import android.view.View;
import android.view.ViewGroup;

public interface ItemExpandableListCallback {
	
	public Object getChild(int groupPosition, int childPosition);

	public long getChildId(int groupPosition, int childPosition);

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent);

	public int getChildrenCount(int groupPosition);

	public Object getGroup(int groupPosition);

	public int getGroupCount();

	public long getGroupId(int groupPosition);

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

	public boolean hasStableIds();

	public boolean isChildSelectable(int groupPosition, int childPosition);
}
