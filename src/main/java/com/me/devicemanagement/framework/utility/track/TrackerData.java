/*
 * Base type for tracked records, each reporting the data version it encodes.
 */
package com.me.devicemanagement.framework.utility.track;

public abstract class TrackerData {
    public abstract int getVersion();
}
