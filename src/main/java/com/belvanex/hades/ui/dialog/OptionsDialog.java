package com.belvanex.hades.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.belvanex.hades.R;
import com.belvanex.hades.ui.options.DialogListener;

/**
 * A dialog that shows a given {@link View} with a confirm and a cancel button. Confirming hands
 * the view to the {@link DialogListener}, which reads its input widgets back out of it.
 */
public class OptionsDialog extends DialogFragment {

	private View _view;
	private int _positiveString;
	private DialogListener _listener;

	public void setView(View view) {
		_view = view;
	}

	/**
	 * @param positiveString the string resource of the confirm button
	 */
	public void setPositiveString(int positiveString) {
		_positiveString = positiveString;
	}

	public void setListener(DialogListener listener) {
		_listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(_view);
		builder.setPositiveButton(_positiveString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				_listener.update(_view);
			}
		});
		// The dialog closes on any button, so cancel needs no listener.
		builder.setNegativeButton(R.string.dialog_cancel, null);
		return builder.create();
	}
}
