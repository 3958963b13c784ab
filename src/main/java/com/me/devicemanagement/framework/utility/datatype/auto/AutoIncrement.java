/*
 * Counts up from start, returning each value every times before adding one; fetchCount starting at
 * -1 makes the first next() return start itself, and get() reads the current value without
 * advancing it.
 */
package com.me.devicemanagement.framework.utility.datatype.auto;

public class AutoIncrement implements AutoNumber<AutoIncrement> {
	
	private final int start, every;
	private int number, fetchCount;
	
	public AutoIncrement(int start, int every) {
		this.start = start;
		this.every = every;
		reinit();
	}
	
	public static AutoIncrement from(int start) {
		return new AutoIncrement(start, 1);
	}
	
	@Override
	public int next() {
		if (++fetchCount == every) {
			fetchCount = 0;
			number++;
		}
		return number;
	}
	
	public int get() {
		return number;
	}
	
	@Override
	public void reinit() {
		number = start;
		fetchCount = -1;
	}
	
}
