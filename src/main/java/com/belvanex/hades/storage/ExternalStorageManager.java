/*
 * Datasource over a folder on external storage: every operation works on the current directory,
 * which starts at the root, and each create or delete is followed by a media scan of the touched
 * path.
 */
package com.belvanex.hades.storage;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ExternalStorageManager extends Datasource {

	private Context _context;
	private File _currentDir;
	private File _root;
	private String _extension;

	/**
	 * Creates the folder, with any missing parents, below external storage if it is absent; the
	 * mkdirs result is not checked.
	 */
	public ExternalStorageManager(Context c, String directory, String extension) {
		File dir = new File(Environment.getExternalStorageDirectory(), directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		_context = c;
		_currentDir = dir;
		_root = _currentDir;
		_extension = extension;
	}

	public int getCount() {
		// listFiles returns null when the directory cannot be listed, so the count is then 0.
		return (this._currentDir.listFiles() != null ? this._currentDir
				.listFiles().length : 0);
	}

	public File getFile(int index) {
		// Lists the directory again on each call, so index must be below a count taken with no
		// change in between; File.listFiles gives no fixed order.
		return _currentDir.listFiles()[index];
	}

	public boolean createFile(String filename) {
		boolean success = true;
		try {
			// The extension is joined with a dot, so filename "a" and extension "b" give "a.b".
			File f = new File(_currentDir, filename + "." + _extension);
			FileOutputStream fos;

			// Opening the stream creates an empty file, or truncates an existing one, and closing
			// it right away leaves zero bytes.
			fos = new FileOutputStream(f);
			fos.close();
			MediaScannerConnection.scanFile(_context,
					new String[] { f.getAbsolutePath() }, null, null);
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

	public boolean createDir(String filename) {
		boolean success = true;
		try {
			File f = new File(_currentDir, filename);
			// success carries mkdir's result, which is false when the folder already exists.
			success = f.mkdir();
			MediaScannerConnection.scanFile(_context, new String[] { f.getAbsolutePath() }, null, null);
		} catch (Exception e) {
			success = false;
		}
		return success;
	}

	public boolean deleteFile(File f) {
		boolean success = true;
		try {
			success = f.delete();
			MediaScannerConnection.scanFile(_context,
					new String[] { f.getAbsolutePath() }, null, null);
		} catch (Exception e) {
			success = false;
		}
		return success;
	}

	/**
	 * No check is made that f is a directory; later listings depend on that.
	 */
	public boolean changeDir(File f) {
		this._currentDir = f;
		return true;
	}

	public File getCurrentDir() {
		return _currentDir;
	}

	public File getRoot() {
		return _root;
	}

	public boolean deleteFolder(File f) {
		// Depth-first: the contents of each subfolder are deleted before the folder itself,
		// because File.delete only removes empty directories.
		for (File child : f.listFiles()) {
			if (!child.isDirectory()) {
				child.delete();
			} else
				deleteFolder(child);
			MediaScannerConnection.scanFile(_context,
					new String[] { child.getAbsolutePath() }, null, null);
		}
		return f.delete();
	}

}
