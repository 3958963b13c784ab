package com.me.devicemanagement.framework.utility.xml.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that a field in the mapped class represents the child tags with the given name.
 *
 * <pre>
 * class Book extends XMLTag {
 *
 *      \@Tagged("Chapter")
 *      private Chapter[] chapters;
 * }
 * <pre>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Tagged {

	/**
	 * Has no default, so every use must give the child tag name, as in the Chapter example.
	 */
	String value();
}
