package com.me.devicemanagement.framework.utility.datatype;

/**
 * A whole number or a numerator/denominator pair, such as 3/4; the Number methods give the
 * quotient.
 */
public class Fraction extends Number {
	
	private final long numerator, denominator;
	
	private Fraction(long numerator, long denominator) {
		this.numerator = numerator;
		this.denominator = denominator;
	}
	
	/**
	 * Reads "5" or "-1/2"; any other text, a zero denominator included, throws
	 * NumberFormatException.
	 */
	public static Fraction parse(String text) {
		// A limit of -1 keeps trailing empty parts, so "3/" fails in parseLong instead of being
		// read as 3.
		String[] parts = text.split("/", -1);
		if (parts.length > 2) {
			throw new NumberFormatException("Not a fraction [" + text + "]");
		}
		// A single part such as "5" becomes 5/1.
		long denominator = (parts.length == 2) ? Long.parseLong(parts[1]) : 1;
		if (denominator == 0) {
			throw new NumberFormatException("Zero denominator in [" + text + "]");
		}
		return new Fraction(Long.parseLong(parts[0]), denominator);
	}
	
	@Override
	public int intValue() {
		// Narrowing to int drops the high bits of a quotient outside the int range.
		return (int) longValue();
	}
	
	@Override
	public long longValue() {
		// Long division truncates toward zero: -3/2 gives -1.
		return numerator / denominator;
	}
	
	@Override
	public float floatValue() {
		return (float) doubleValue();
	}
	
	@Override
	public double doubleValue() {
		// Casting before dividing keeps the fraction: 3/4 gives 0.75.
		return (double) numerator / denominator;
	}
	
}
