package com.belvanex.hades.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog that shows a given {@link View} under a title, such as the object inspector or the
 * connection list.
 */
public class DialogInspector extends DialogFragment {

	private View _view;
	private String _title;

	public void setView(View view) {
		_view = view;
	}

	public void setTitle(String title) {
		_title = title;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(_title);
		builder.setView(_view);
		return builder.create();
	}
}
