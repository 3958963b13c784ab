package com.me.devicemanagement.framework.utility.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a field or parameter that must not be null.
 */
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface NotNull {
}
