package com.me.devicemanagement.framework.utility.datatype;

import com.me.devicemanagement.framework.utility.number.NumberUtils;
import com.me.devicemanagement.framework.utility.number.Positive;

import java.lang.reflect.Type;

/**
 * A limit that may be switched off: the text "-1" means no limit.
 */
public class DontLimitable<T extends Number> {
	
	/**
	 * Null when there is no limit.
	 */
	private final T value;
	
	private DontLimitable(T value) {
		this.value = value;
	}
	
	/**
	 * Reads text into the wrapped type: a simple number class, or Positive with wrappedType its
	 * parameterized type.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Number> DontLimitable<T> convert(Class<?> wrappedParameter, Type wrappedType, String text) {
		// Only the exact text "-1" switches the limit off. Texts such as "-1.0" go on to the
		// number parse below.
		if ("-1".equals(text)) {
			return new DontLimitable<>(null);
		}
		// Positive needs the full generic type, such as Positive<Integer>, to learn what it wraps.
		if (Positive.class.equals(wrappedParameter)) {
			return new DontLimitable<>((T) NumberUtils.toAdvancedNumber(text, Positive.class, wrappedType));
		}
		return new DontLimitable<>((T) NumberUtils.toSimpleNumber(text, wrappedParameter));
	}
	
	public boolean isDontLimit() {
		return value == null;
	}
	
	public T get() {
		return value;
	}
	
}
