/*
 * Contract for stepping counters; over() casts this to ACTUAL_TYPE, so implementers must name
 * their own class there.
 */
package com.me.devicemanagement.framework.utility.datatype.auto;

public interface AutoNumber<ACTUAL_TYPE extends AutoNumber<ACTUAL_TYPE>> {
	
	int next();
	
	void reinit();
	
	default <ARRAY_TYPE> AutoLoop<ACTUAL_TYPE, ARRAY_TYPE> over(ARRAY_TYPE[] array) {
		return new AutoLoop<>((ACTUAL_TYPE) this, array);
	}
	
}
