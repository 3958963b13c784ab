/*
 * Wraps another counter and reinitialises it after every calls, so AutoIncrement.from(1) with
 * every 3 yields 1, 2, 3, 1, 2, 3; reinit resets both the wrapper and the wrapped counter.
 */
package com.me.devicemanagement.framework.utility.datatype.auto;

public class AutoRotate<ROTATE_TYPE extends AutoNumber<ROTATE_TYPE>> implements AutoNumber<AutoRotate<ROTATE_TYPE>> {
	
	private final ROTATE_TYPE number;
	private final int every;
	private int fetchCount;
	
	public AutoRotate(ROTATE_TYPE number, int every) {
		this.number = number;
		this.every = every;
		reinit();
	}
	
	@Override
	public int next() {
		if (++fetchCount == every) {
			fetchCount = 0;
			number.reinit();
		}
		return number.next();
	}
	
	@Override
	public void reinit() {
		number.reinit();
		fetchCount = -1;
	}
	
}
