/*
 * Calling convert on this class always throws; a subclass can only hide it with its own static
 * convert.
 */
package com.me.devicemanagement.framework.utility.xml;

import com.me.devicemanagement.framework.utility.exception.InvalidOperationException;

public abstract class XMLCustomDataType {

    public static <THIS_TYPE extends XMLCustomDataType> THIS_TYPE convert(String text) {
        throw new InvalidOperationException("Method should be overrided before usage");
    }
}
