package com.me.devicemanagement.framework.utility.xml.meta;

/**
 * Base class for XML values that hold their content in the 'text' variable.
 */
public abstract class XMLAttr {
	/**
	 * Final and set only by the constructor, so the text cannot change after construction.
	 */
	public final String text;
	protected XMLAttr(String text) {
		this.text = text;
	}
}
