/*
 * Callback whose update receives a view that the row handlers search for the dialog's input
 * widgets.
 */
package com.belvanex.hades.ui.options;

import android.view.View;

public interface DialogListener {

	public void update(View view);
	
}
