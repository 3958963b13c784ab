/*
 * Static helpers that parse text into numbers, convert between boxed numeric types and compute a
 * greatest common divisor. toSimpleNumber parses primitive or boxed types and Fraction, and
 * toAdvancedNumber wraps such a parse in a Positive. castToDouble is the common route for
 * conversions: cast widens any supported Number to double and then narrows it to the target type.
 */
package com.me.devicemanagement.framework.utility.number;

import com.me.devicemanagement.framework.utility.datatype.Fraction;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class NumberUtils {
    /**
     * Accepts both the primitive and the boxed class; for example, int.class or Integer.class
     * parses "42" to Integer 42, and bad text throws NumberFormatException from the parse method.
     */
    public static Number toSimpleNumber(String text,Class<?> type){
        Number n;
        if(Byte.class.equals(type) || byte.class.equals(type)){
            n = Byte.parseByte(text);
        }
        else if(Short.class.equals(type) || short.class.equals(type)){
            n = Short.parseShort(text);
        }
        else if(Integer.class.equals(type) || int.class.equals(type)){
            n = Integer.parseInt(text);
        }
        else if(Long.class.equals(type) || long.class.equals(type)){
            n = Long.parseLong(text);
        }
        else if(Float.class.equals(type) || float.class.equals(type)){
            n = Float.parseFloat(text);
        }
        else if(Double.class.equals(type) || double.class.equals(type)){
            n = Double.parseDouble(text);
        }
        else if(Fraction.class.equals(type)){
            n = Fraction.parse(text);
        }
        else {
            // Unsupported types also end in NumberFormatException; a null type fails every check
            // and throws NullPointerException here from getName.
            throw new NumberFormatException("["+type.getName()+"] is not a Simple Number");
        }

        return n;
    }

    public static Number toAdvancedNumber(String text, Class<?> type, Type genericType){
        if(Positive.class.equals(type)){
            // Reads the first type argument, for example Integer in Positive<Integer>, so
            // genericType must be a ParameterizedType.
            return toAdvancedNumber(text,type,(Class<?>) ((ParameterizedType)genericType).getActualTypeArguments()[0]);
        }
        else {
            throw new NumberFormatException("["+type.getName()+"] is not a Advanced Number");
        }
    }

    //TODO wont work?
    public static Number toAdvancedNumber(String text,Class<?> type,Class<?> innerType){
        if(Positive.class.equals(type)){
            // The Positive constructor rejects negative text such as "-1", and a Fraction inner
            // type fails its type check with IllegalArgumentException.
            return new Positive<>(toSimpleNumber(text,innerType));
        }
        else {
            throw new NumberFormatException("["+type.getName()+"] is not a Advanced Number");
        }
    }

    public static boolean isAdvancedNumber(Class<?> type){
        // Only Positive counts as advanced, matching both toAdvancedNumber methods.
        return Positive.class.equals(type);
    }

    public static boolean isSimpleNumber(Class<?> type){
        return Byte.class.equals(type) || byte.class.equals(type)
                || Short.class.equals(type) || short.class.equals(type)
                || Integer.class.equals(type) || int.class.equals(type)
                || Long.class.equals(type) || long.class.equals(type)
                || Float.class.equals(type) || float.class.equals(type)
                || Double.class.equals(type) || double.class.equals(type)
                || Fraction.class.equals(type);
    }

    //HCF
    public static long gcd(long a, long b){
        // Binary GCD: it strips shared factors of two, then repeatedly subtracts the smaller odd
        // value from the larger. For 12 and 18, both halve once (k=1) to 6 and 9, a becomes 3, b
        // goes 9, 6, 3, 0, and 3 shifted left by 1 returns 6.
        a = Math.abs(a);
        b = Math.abs(b);

        // gcd(0, b) is |b|, so gcd(0, 0) is 0.
        if(a == 0)
            return b;

        if(b == 0)
            return a;

        long k = 0;
        while (((a|b)&1) == 0){
            a >>= 1;
            b >>= 1;
            k++;
        }

        // make a odd
        while ((a & 1) == 0)
            a >>= 1;

        while (true) {
            // make b odd
            if ((b & 1) == 0) {
                b >>= 1;
                continue;
            }
            // keep b >= a
            if (a > b) {
                long temp = a;
                a = b;
                b = temp;
            }
            b = b - a;
            if (b == 0)
                // restore common factors of 2
                return a << k;
        }
    }

    public static double castToDouble(Number number){
        if(number instanceof Integer){
            // Casting a Number to int is a checked cast to Integer followed by unboxing, and the
            // instanceof test guarantees that cast succeeds.
            return (int)number;
        }
        else if(number instanceof Long){
            return (long)number;
        }
        else if(number instanceof Short){
            return (short)number;
        }
        else if(number instanceof Byte){
            return (byte)number;
        }
        else if(number instanceof Float){
            return (float)number;
        }
        else if(number instanceof Double){
            return (double)number;
        }
        else {
            // Any other Number subclass, such as BigDecimal, lands here; a null number also
            // reaches this branch and throws NullPointerException from getClass.
            throw new ClassCastException("Unknown Number Type : "+number.getClass());
        }
    }

    /**
     * Narrowing follows Java casts from double: int and long truncate toward zero and clamp
     * out-of-range values, while short and byte narrow through int, so cast(300, Byte.class) gives
     * 44. Long values beyond 2^53 can lose precision in the double step.
     */
    public static <T extends Number> T cast(Number number,Class<T> clazz){
        double d = castToDouble(number);
        if(clazz.equals(Integer.class) || clazz.equals(int.class)){
            return (T) Integer.valueOf((int) d);
        }
        else if(clazz.equals(Long.class) || clazz.equals(long.class)){
            return (T) Long.valueOf((long) d);
        }
        else if(clazz.equals(Short.class) || clazz.equals(short.class)){
            return (T) Short.valueOf((short) d);
        }
        else if(clazz.equals(Byte.class) || clazz.equals(byte.class)){
            return (T) Byte.valueOf((byte) d);
        }
        else if(clazz.equals(Float.class) || clazz.equals(float.class)){
            return (T) Float.valueOf((float) d);
        }
        else if(clazz.equals(Double.class) || clazz.equals(double.class)){
            return (T) Double.valueOf(d);
        }
        else {
            throw new ClassCastException("Unknown Number Type : "+number.getClass());
        }
    }
}
