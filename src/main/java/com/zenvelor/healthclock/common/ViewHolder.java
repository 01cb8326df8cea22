/*
 * Caches child views found once by id, so later lookups and updates skip findViewById. fetchView
 * records each child it finds. getViewById, setImageBitmap and setText search only those recorded
 * views, so a view must be fetched before it can be updated. clearAllViews empties the record.
 */
package com.zenvelor.healthclock.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewHolder {

	private final ArrayList<View> list;
	
	public ViewHolder() {
		list = new ArrayList<View>();
	}
	
	public View fetchView(View view, int id) {
		
		View child = view.findViewById(id);
		// Null results are not stored. Fetching the same id twice stores a duplicate entry.
		if(child != null) list.add(child);
		return child;
	}
	
	public View getViewById(int id) {

		int size = list.size();
		// Linear search by id; the first recorded view with that id wins.
		for (int i = 0; i < size; ++i) {

			View v = list.get(i);
			if (v.getId() == id) return v;
		}
		return null;
	}

	public void clearAllViews() {
		
		list.clear();
		// trimToSize also releases the backing array's capacity.
		list.trimToSize();
	}
	
	public void setImageBitmap(int viewId, Bitmap bm) {
		
		View view = getViewById(viewId);
		if(view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bm);
		}
	}
	
	public void setImageBitmap(int viewId, int resId) {
		
		View view = getViewById(viewId);
		// Decodes with HCCommon's downsampling, using the view's resources. viewId must already
		// have been fetched, because the result is dereferenced before its type is checked.
		Bitmap bitmap = HCCommon.decodeBitmapFromResource(view.getResources(), resId);
		if(view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
	
	public void setText(int viewId, String text) {
		
		View view = getViewById(viewId);
		if(view instanceof TextView) {
			((TextView) view).setText(text);
		}
	}
}
