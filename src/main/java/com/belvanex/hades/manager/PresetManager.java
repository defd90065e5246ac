/*
 * Copies each file in an asset folder into a folder under external storage and asks the media
 * scanner to index it. A file that is already there is kept as it is. copyFile moves the bytes in
 * 1024-byte chunks until read returns -1. An error while listing the asset folder is printed and
 * ends the whole run.
 */
package com.belvanex.hades.manager;

import android.app.Activity;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PresetManager {

	private File _directory;
	private Activity _activity;
	private String _presetFolder;

	public PresetManager(Activity activity, String directory,
			String presetFolder) {
		_directory = new File(Environment.getExternalStorageDirectory(),
				directory);
		_activity = activity;
		_presetFolder = presetFolder;
	}

	public void copyFiles() {
		AssetManager assetManager = _activity.getAssets();

		try {
			// The names that come back are relative to the folder, which is why open puts the
			// folder path in front of each one.
			String[] files = assetManager.list(_presetFolder);

			for (String filename : files) {
				InputStream in = null;
				OutputStream out = null;
				File fout = new File(_directory, filename);
				// Only a missing file is copied, so a file already in the target folder keeps its
				// contents on later runs.
				if (!fout.exists()) {
					try {
						in = assetManager.open(_presetFolder + "/" + filename);
						out = new FileOutputStream(fout);
						copyFile(in, out);
						in.close();
						out.flush();
						out.close();
					} catch (IOException e) {
						// A failed copy is printed, its streams are closed and its partial file is
						// removed, and the loop goes on with the next asset.
						e.printStackTrace();
						try {
							if (in != null)
								in.close();
							if (out != null)
								out.close();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
						fout.delete();
					}
				}
				// This runs for every listed name, also when the copy was skipped, or failed and
				// its partial file was deleted.
				MediaScannerConnection.scanFile(_activity, new String[] { _directory
						.getAbsolutePath() + "/" + filename }, null, null);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

}
