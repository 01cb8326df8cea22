/*
 * An ArrayAdapter whose rows are built entirely by an ItemArrayListCallback, while the adapter
 * keeps the item list for the count and item lookups.
 */
package com.zenvelor.healthclock.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class ItemArrayListAdapter<T> extends ArrayAdapter<T> {

	private final ItemArrayListCallback callback;
	
	public ItemArrayListAdapter(Context context, ArrayList<T> items, ItemArrayListCallback callback) {
		// A layout resource of 0 is fine here because getView is overridden, so the default
		// inflation never runs.
		super(context, 0, items);
		this.callback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return callback.getView(position, convertView, parent);
	}

}
