/*
 * The row-building contract that ItemArrayListAdapter forwards each getView call to.
 */
package com.zenvelor.healthclock.common;

import android.view.View;
import android.view.ViewGroup;

public interface ItemArrayListCallback {
	
	public View getView(int position, View convertView, ViewGroup parent);
}
