/*
 * Single-method contract that returns a MultiLineString from the implementing object.
 */
package com.me.devicemanagement.framework.utility.log;

import com.me.devicemanagement.framework.utility.string.MultiLineString;

public interface ContainsLoggableString {
    MultiLineString asLoggableString();
}
