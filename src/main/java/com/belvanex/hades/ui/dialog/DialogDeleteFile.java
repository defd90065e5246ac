package com.belvanex.hades.ui.dialog;

import android.app.AlertDialog;

import com.belvanex.hades.R;
import com.belvanex.hades.storage.Datasource;

import java.io.File;

/**
 * Asks for confirmation and deletes a project file. The file's preview is deleted by the
 * {@link com.belvanex.hades.adapter.FileAdapter}, which opens this dialog.
 */
public class DialogDeleteFile extends FileDialog {

	private File _file;

	public DialogDeleteFile() {
		super(R.string.dialog_title_delete_file, R.string.dialog_delete_ok);
	}

	public void setFile(File file) {
		_file = file;
	}

	@Override
	protected void setContent(AlertDialog.Builder builder) {
		builder.setMessage(R.string.dialog_message_delete_file);
	}

	@Override
	protected void change(Datasource source) {
		source.deleteFile(_file);
	}
}
