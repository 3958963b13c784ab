package com.me.devicemanagement.framework.utility.xml.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that a field in a class represents an element which may or may not exist.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TagExists {

	/**
	 * Defaults to an empty name, like Tag and Attr.
	 */
	String value() default "";
}
