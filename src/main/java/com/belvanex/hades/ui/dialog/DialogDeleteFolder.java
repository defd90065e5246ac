/*
 * Confirming makes FileDialog call change, which asks the datasource to delete the folder given by
 * setDir.
 */
package com.belvanex.hades.ui.dialog;

import android.app.AlertDialog;

import com.belvanex.hades.R;
import com.belvanex.hades.storage.Datasource;

import java.io.File;

/**
 * Asks for confirmation and deletes a folder with all its content.
 */
public class DialogDeleteFolder extends FileDialog {

	private File _dir;

	public DialogDeleteFolder() {
		super(R.string.dialog_title_delete_folder, R.string.dialog_delete_ok);
	}

	/**
	 * Must be called before the user confirms, as change passes _dir on unchecked.
	 */
	public void setDir(File dir) {
		_dir = dir;
	}

	@Override
	protected void setContent(AlertDialog.Builder builder) {
		builder.setMessage(R.string.dialog_message_delete_folder);
	}

	@Override
	protected void change(Datasource source) {
		source.deleteFolder(_dir);
	}
}
