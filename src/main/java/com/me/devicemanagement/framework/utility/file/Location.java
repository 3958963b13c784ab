/*
 * Contract for objects that report their place as one string.
 */
package com.me.devicemanagement.framework.utility.file;

public interface Location {
	
	String getLocation();
	
}
