/*
 * Saves, loads, deletes and checks preview pictures in a folder under external storage, and the
 * constructor creates that folder when it is absent. writeBitmap takes the full file name. The
 * other three methods add ".bmp" to the name they are given, so they find a picture saved by
 * writeBitmap only when that name ended in ".bmp".
 */
package com.belvanex.hades.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class PreviewManager implements Serializable {

	private static final long serialVersionUID = -5214270744843796569L;
	private File _previewFolder;
	
	public PreviewManager(String previewDirectory) {
		_previewFolder = new File(Environment.getExternalStorageDirectory(), previewDirectory);
		if (!_previewFolder.exists())
			_previewFolder.mkdirs();
	}
	
	public void writeBitmap(Context context, String file, Bitmap bitmap) {
		
		FileOutputStream out = null;
		try {
			File f = new File(_previewFolder, file);
		    out = new FileOutputStream(f);
		    // PNG is lossless, so the quality value of 90 does not change the output.
		    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
		    MediaScannerConnection.scanFile(context, new String[] { f.getAbsolutePath() }, null, null);
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
		       try{
		           if (out != null) {
		               out.close();
		           }
		       } catch (IOException e) {
		           e.printStackTrace();
		       }
		}
	}
	
	public Bitmap getBitmap(String file) {
		BitmapFactory.Options bfo = new BitmapFactory.Options();
		bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
		file = _previewFolder.getAbsolutePath() + "/" + file + ".bmp";
		// decodeFile returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(file, bfo);
	}
	
	public void deleteBitmap(String file) {
		File f = new File(_previewFolder, file + ".bmp");
		if (f.exists())
			f.delete();
	}
	
	public boolean fileExists(String file) {
		File f = new File(_previewFolder, file + ".bmp");
		return f.exists();
	}
	
}
