package com.belvanex.hades.ui.dialog;

import com.belvanex.hades.R;
import com.belvanex.hades.storage.Datasource;

/**
 * Creates a project file, named after the entered text plus the datasource's extension.
 */
public class DialogCreateFile extends DialogCreate {

	public DialogCreateFile() {
		super(R.string.dialog_title_create_file);
	}

	@Override
	protected void create(Datasource source, String name) {
		source.createFile(name);
	}
}
