package com.me.devicemanagement.framework.utility.xml.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that a field is an attribute in XML structure.
 * <pre>
 * class Book extends XMLTag {
 *     \@Attr("name")
 *     private String name;
 * }
 * <pre>
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Attr {

    /**
     * Defaults to an empty name.
     */
    String value() default "";
}
