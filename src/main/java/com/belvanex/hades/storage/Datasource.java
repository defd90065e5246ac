/*
 * Abstract file-browsing source that lists, creates and deletes entries in a movable current
 * directory; inRoot compares the root and current directory with equals.
 */
package com.belvanex.hades.storage;

import java.io.File;

public abstract class Datasource {
	
	public abstract int getCount();
	public abstract File getFile(int index);
	public abstract boolean createFile(String filename);
	public abstract boolean createDir(String filename);
	public abstract boolean deleteFile(File f);
	public abstract boolean deleteFolder(File f);
	public abstract boolean changeDir(File f);
	public abstract File getCurrentDir();
	
	public abstract File getRoot();
	
	public boolean inRoot(){
		return this.getRoot().equals(this.getCurrentDir());
	}

}
