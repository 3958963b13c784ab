package com.me.devicemanagement.framework.utility.datatype;

/**
 * A wrapped value that can be compared with others of its own type.
 */
public interface ContainsComparisonOperations<ACTUAL_TYPE, WRAPPED_TYPE> {
	
	WRAPPED_TYPE get();
	
	boolean equal(ACTUAL_TYPE other);
	
	boolean greaterThan(ACTUAL_TYPE other);
	
	boolean lessThan(ACTUAL_TYPE other);
	
	boolean greaterThanOrEqual(ACTUAL_TYPE other);
	
	boolean lessThanOrEqual(ACTUAL_TYPE other);
	
}
