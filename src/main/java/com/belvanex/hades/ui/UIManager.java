/*
 * Looks up the activity's content RelativeLayout by its id.
 */
package com.belvanex.hades.ui;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.belvanex.hades.R;

public class UIManager {

	private Activity _activity;

	public UIManager(Activity a) {
		this._activity = a;
	}

	public RelativeLayout getContentWrapper() {
		return (RelativeLayout) _activity.findViewById(R.id.content);
	}

}
