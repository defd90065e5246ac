package com.belvanex.hades.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.belvanex.hades.R;
import com.belvanex.hades.adapter.FileAdapter;
import com.belvanex.hades.storage.Datasource;

/**
 * Base of the dialogs that change the files of a {@link FileAdapter}'s datasource. The confirm
 * button makes the change and refreshes the list; cancel only closes.
 */
public abstract class FileDialog extends DialogFragment {

	private FileAdapter _fileAdapter;
	private int _title;
	private int _positiveString;

	/**
	 * @param title          the string resource of the title
	 * @param positiveString the string resource of the confirm button
	 */
	protected FileDialog(int title, int positiveString) {
		_title = title;
		_positiveString = positiveString;
	}

	public void setFileAdapter(FileAdapter fileAdapter) {
		_fileAdapter = fileAdapter;
	}

	/**
	 * Puts what the dialog shows (a view or a message) into the builder.
	 */
	protected abstract void setContent(AlertDialog.Builder builder);

	/**
	 * Makes the confirmed change in the datasource.
	 */
	protected abstract void change(Datasource source);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(_title);
		setContent(builder);
		builder.setPositiveButton(_positiveString, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				change(_fileAdapter.getSource());
				_fileAdapter.notifyDataSetChanged();
			}
		});
		// The dialog closes on any button, so cancel needs no listener.
		builder.setNegativeButton(R.string.dialog_cancel, null);
		return builder.create();
	}
}
