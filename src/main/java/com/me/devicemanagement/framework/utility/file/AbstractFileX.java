/*
 * Base for java.io.File wrappers whose self-referencing type parameter lets requiresExist return
 * the concrete subclass for chaining; getLocation and toString both give the absolute path.
 */
package com.me.devicemanagement.framework.utility.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;

public abstract class AbstractFileX<ACTUAL_TYPE extends AbstractFileX<ACTUAL_TYPE>> extends java.io.File implements Location {
	
	public AbstractFileX(File file) {
		super(file.getAbsolutePath());
	}
	
	public AbstractFileX(String pathname) {
		super(pathname);
	}
	
	public AbstractFileX(String parent, String child) {
		super(parent, child);
	}
	
	public AbstractFileX(File parent, String child) {
		super(parent, child);
	}
	
	public AbstractFileX(URI uri) {
		super(uri);
	}
	
	@SuppressWarnings("unchecked")
	public ACTUAL_TYPE requiresExist() throws FileNotFoundException {
		if (!super.exists()) {
			throw new FileNotFoundException("File [" + this + "] not exists");
		}
		return (ACTUAL_TYPE) this;
	}
	
	@Override
	public String getLocation() {
		return super.getAbsolutePath();
	}
	
	public String getRelativePath(File child) {
		// URI.relativize strips this path as a prefix, so base /a/b and child /a/b/c/d.txt give
		// c/d.txt; a child outside this folder comes back as its full path.
		return toURI().relativize(child.toURI()).getPath();
	}
	
	@Override
	public String toString() {
		return getAbsolutePath();
	}
}
