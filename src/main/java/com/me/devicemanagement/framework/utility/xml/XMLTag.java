/*
 * Base for XML-mapped objects: holds source file, parent path, tag name and index, and builds an
 * XPath-like location for messages; validate passes unless overridden.
 */
package com.me.devicemanagement.framework.utility.xml;

import com.me.devicemanagement.framework.utility.file.Location;

public class XMLTag {

	public Location file;
	public String parentPath;
	public String tagName;

	/**
	 * -1 means no position, so getPath omits the bracketed index.
	 */
	public int index            = -1;

	private static final String SEPARATOR = "/";
	private static final String NEW_LINE  = "\n";

	public Validation validate() { return Validation.pass(); }

	public String getPath() {
		// parentPath "/Book", tagName "Chapter", index 2 give "/Book/Chapter[2]"; a null
		// parentPath adds nothing before the slash.
		return ((parentPath == null)? "" : parentPath) + SEPARATOR +
				(( tagName == null)? "null" : tagName) +
				((index == -1)? "" : ("[" + index + "]"));
	}

	public String getFileAndPath()	{
		return "File   : " + ((file == null)? "null" : file.getLocation()) + NEW_LINE +
			   "XPath : " + getPath() + NEW_LINE +
			   "Class : " + getClass().getName();
	}
}
