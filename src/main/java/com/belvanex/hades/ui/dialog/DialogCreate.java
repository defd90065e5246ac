package com.belvanex.hades.ui.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.belvanex.hades.R;
import com.belvanex.hades.storage.Datasource;

/**
 * Base of the dialogs that ask for a name and create an entry of that name in the datasource's
 * current directory.
 */
public abstract class DialogCreate extends FileDialog {

	private View _view;

	protected DialogCreate(int title) {
		super(title, R.string.dialog_create_ok);
	}

	/**
	 * @param view the dialog_value layout, whose newValue field takes the name
	 */
	public void setView(View view) {
		_view = view;
	}

	/**
	 * Creates the entry of the given name.
	 */
	protected abstract void create(Datasource source, String name);

	@Override
	protected void setContent(AlertDialog.Builder builder) {
		builder.setView(_view);
	}

	@Override
	protected void change(Datasource source) {
		create(source, ((EditText) _view.findViewById(R.id.newValue)).getText().toString());
	}
}
