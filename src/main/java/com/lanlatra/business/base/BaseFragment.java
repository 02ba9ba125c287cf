/*
 * Fragment base that builds its content view once through createContentView and reuses it on later
 * onCreateView calls.
 */
package com.lanlatra.business.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

	protected View rootView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected abstract View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (rootView == null) {
			rootView = createContentView(inflater, container, savedInstanceState);
			return rootView;
		}

		// A view can have only one parent, so the cached view is detached from its old container
		// before being returned again; otherwise adding it throws IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (null != parent) {
			parent.removeView(rootView);
		}

		return rootView;
	}

}
