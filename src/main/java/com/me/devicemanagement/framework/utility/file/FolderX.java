/*
 * Wraps a directory path: cd and file build child paths by joining the name with the separator,
 * return null when this path exists as a regular file, and create nothing on disk.
 */
package com.me.devicemanagement.framework.utility.file;

import java.io.File;
import java.net.URI;

public class FolderX extends AbstractFileX<FolderX> {
	
	public FolderX(File file) {
		super(file);
	}
	
	public FolderX(String pathname) {
		super(pathname);
	}
	
	public FolderX(String parent, String child) {
		super(parent, child);
	}
	
	public FolderX(File parent, String child) {
		super(parent, child);
	}
	
	public FolderX(URI uri) {
		super(uri);
	}
	
	/**
	 * Reads the server.home system property at each call; throws NullPointerException when it is
	 * unset.
	 */
	public static FolderX SERVER_HOME() {
		return new FolderX(System.getProperty("server.home"));
	}
	
	public FolderX cd(String name) {
		if (exists() && !isDirectory()) {
			return null;
		}
		return new FolderX(this + separator + name);
	}
	
	public FileX file(String name) {
		if (exists() && !isDirectory()) {
			return null;
		}
		return new FileX(this + separator + name);
	}
	
	public FolderX mkdirIfNotExist() {
		if (!exists()) {
			// mkdir creates only the last level and its result is ignored, so a missing parent
			// leaves the folder absent without error.
			mkdir();
		}
		return this;
	}
}
