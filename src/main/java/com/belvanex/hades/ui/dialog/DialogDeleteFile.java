/*
 * Confirming makes FileDialog call change, which deletes the file through the datasource and then
 * drops the preview image kept under the file's name. setFile and setPreviewManager must both be
 * called before the user confirms, as change uses both fields without a check.
 */
package com.belvanex.hades.ui.dialog;

import android.app.AlertDialog;

import com.belvanex.hades.R;
import com.belvanex.hades.manager.PreviewManager;
import com.belvanex.hades.storage.Datasource;

import java.io.File;

/**
 * Asks for confirmation and deletes a project file with its preview.
 */
public class DialogDeleteFile extends FileDialog {

	private File _file;
	private PreviewManager _previewManager;

	public DialogDeleteFile() {
		super(R.string.dialog_title_delete_file, R.string.dialog_delete_ok);
	}

	public void setFile(File file) {
		_file = file;
	}

	public void setPreviewManager(PreviewManager previewManager) {
		_previewManager = previewManager;
	}

	@Override
	protected void setContent(AlertDialog.Builder builder) {
		builder.setMessage(R.string.dialog_message_delete_file);
	}

	@Override
	protected void change(Datasource source) {
		source.deleteFile(_file);
		// getName reads only the File's path, so it still gives the name after the file itself is
		// deleted.
		_previewManager.deleteBitmap(_file.getName());
	}
}
