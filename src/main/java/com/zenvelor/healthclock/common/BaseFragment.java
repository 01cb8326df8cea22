package com.zenvelor.healthclock.common;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A page of HomeActivity. The shown page starts its work when it resumes and stops it when it
 * pauses; HomeActivity's tab switch also calls onFragmentStart and onFragmentStop directly, so
 * each change starts or stops a page only once.
 */
public class BaseFragment extends Fragment {

	/**
	 * Inflated once by each page and handed back on every onCreateView.
	 */
	protected View rootView;

	private boolean started;

	@Override
	public void onResume() {
		super.onResume();
		if(!started) onFragmentStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(started) onFragmentStop();
	}

	public void onFragmentStart() {
		started = true;
	}

	public void onFragmentStop() {
		started = false;
	}
}
