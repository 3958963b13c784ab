/*
 * Advances a counter once per array element accepted by a predicate and hands the same counter
 * back, so AutoIncrement.from(0) after three matches has get() of 2.
 */
package com.me.devicemanagement.framework.utility.datatype.auto;

import java.util.Arrays;
import java.util.function.Predicate;

public class AutoLoop<AUTO extends AutoNumber<AUTO>, ARRAY_TYPE> {
	
	private final AUTO autoNumber;
	private final ARRAY_TYPE[] array;
	
	public AutoLoop(AUTO number, ARRAY_TYPE[] array) {
		this.autoNumber = number;
		this.array = array;
	}
	
	public AUTO on(Predicate<ARRAY_TYPE> eachFor) {
		// The counter is not reset first, so repeated on() calls keep adding to its current state.
		Arrays.stream(array).filter(eachFor).forEach(each -> autoNumber.next());
		return autoNumber;
	}
	
}
