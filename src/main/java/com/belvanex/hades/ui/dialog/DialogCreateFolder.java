/*
 * When the user confirms, the name typed into the dialog's field is passed to the datasource,
 * which makes a folder of it.
 */
package com.belvanex.hades.ui.dialog;

import com.belvanex.hades.R;
import com.belvanex.hades.storage.Datasource;

/**
 * Creates a folder of the entered name.
 */
public class DialogCreateFolder extends DialogCreate {

	public DialogCreateFolder() {
		super(R.string.dialog_title_create_folder);
	}

	@Override
	protected void create(Datasource source, String name) {
		source.createDir(name);
	}
}
