/*
 * Counts down from start, returning each value every times before dropping by one, so start 10
 * with every 2 gives 10, 10, 9, 9, 8; reinit restarts the run.
 */
package com.me.devicemanagement.framework.utility.datatype.auto;

public class AutoDecrement implements AutoNumber<AutoDecrement> {
	
	private final int start, every;
	private int number, fetchCount;
	
	public AutoDecrement(int start) {
		this(start, 1);
	}
	
	public AutoDecrement(int start, int every) {
		this.start = start;
		this.every = every;
		reinit();
	}
	
	@Override
	public int next() {
		if (++fetchCount == every) {
			fetchCount = 0;
			number--;
		}
		return number;
	}
	
	@Override
	public void reinit() {
		number = start;
		fetchCount = -1;
	}
	
}
