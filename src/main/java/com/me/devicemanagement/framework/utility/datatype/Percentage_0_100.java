package com.me.devicemanagement.framework.utility.datatype;

/**
 * A percentage from 0 to 100, both included.
 */
public class Percentage_0_100 {
	
	private final double value;
	
	/**
	 * Throws IllegalArgumentException when the text is not a number or lies outside 0 to 100.
	 */
	public Percentage_0_100(String text) {
		value = Double.parseDouble(text);
		// Written as a negation so that NaN, which fails every comparison, is refused too.
		if (!(value >= 0 && value <= 100)) {
			throw new IllegalArgumentException("Value [" + text + "] is not between 0 and 100");
		}
	}
	
	public double get() {
		return value;
	}
	
}
