/*
 * Element-free marker annotation for methods, kept at run time so reflection can detect it.
 */
package com.me.devicemanagement.framework.utility.track.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackerCreator {

}
