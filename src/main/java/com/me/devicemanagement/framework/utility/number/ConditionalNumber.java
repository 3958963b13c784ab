/*
 * Abstract Number wrapper that accepts only a boxed Integer, Long, Short, Float, Double or Byte
 * and rejects any other type with IllegalArgumentException; subclasses such as Positive and
 * Negative add a sign check in their constructors. The Number conversions and all five comparisons
 * go through NumberUtils, and each value is widened to double first. Each arithmetic method
 * computes in double and passes the result to newInstance, which the subclass implements, so the
 * stored value is never changed. The Positive overloads unwrap their argument and call the
 * plain-value version.
 */
package com.me.devicemanagement.framework.utility.number;

import com.me.devicemanagement.framework.utility.datatype.ContainsComparisonOperations;

public abstract class ConditionalNumber<ACTUAL_TYPE extends ConditionalNumber<ACTUAL_TYPE,WRAPPED_TYPE>,WRAPPED_TYPE extends Number> extends Number implements ContainsComparisonOperations<ACTUAL_TYPE,WRAPPED_TYPE>{
    protected final WRAPPED_TYPE value;

    public ConditionalNumber(WRAPPED_TYPE value){
        // A null value fails this check, and value.getClass() then throws NullPointerException
        // instead of IllegalArgumentException.
        if(!isValidType(value)){
            throw new IllegalArgumentException("Value Type ["+value.getClass()+"] not supported");
        }

        this.value = value;
    }

    /**
     * Arithmetic results are computed as a Double and converted back to the wrapped type of this
     * number, so Integer division drops the fraction.
     */
    protected abstract ACTUAL_TYPE newInstance(Double value);

    @Override
    public WRAPPED_TYPE get(){
        return value;
    }

    @Override
    public int intValue() {
        // Goes through a double, so a Float or Double value is truncated toward zero; for example,
        // 2.9 gives 2.
        return castInt(get());
    }

    @Override
    public long longValue() {
        return castLong(get());
    }

    @Override
    public float floatValue() {
        return castFloat(get());
    }

    @Override
    public double doubleValue() {
        return castDouble(get());
    }

    protected double castDouble(){
        return castDouble(value);
    }

    @Override
    public boolean equal(ACTUAL_TYPE num) {
        // Both sides widen to double, so Integer 2 equals Double 2.0, and a NaN value never equals
        // anything.
        return castDouble() == num.castDouble();
    }

    @Override
    public boolean greaterThan(ACTUAL_TYPE num) {
        return castDouble() > num.castDouble();
    }

    @Override
    public boolean lessThan(ACTUAL_TYPE num) {
        return castDouble() < num.castDouble();
    }

    @Override
    public boolean greaterThanOrEqual(ACTUAL_TYPE num) {
        return castDouble() >= num.castDouble();
    }

    @Override
    public boolean lessThanOrEqual(ACTUAL_TYPE num) {
        return castDouble() <= num.castDouble();
    }

    protected double castDouble(WRAPPED_TYPE obj){
        return NumberUtils.castToDouble(obj);
    }

    protected int castInt(WRAPPED_TYPE obj){
        return NumberUtils.cast(obj,Integer.class);
    }

    protected long castLong(WRAPPED_TYPE obj){
        return NumberUtils.cast(obj,Long.class);
    }

    protected float castFloat(WRAPPED_TYPE obj){
        return NumberUtils.cast(obj,Float.class);
    }

    protected boolean isValidType(Object obj){
        return obj instanceof Integer || obj instanceof Long || obj instanceof Short || obj instanceof Float || obj instanceof Double   || obj instanceof Byte;
    }

    public ACTUAL_TYPE add(WRAPPED_TYPE number){
        // For example Positive(2) plus 3 gives a Positive holding Integer 5, and the subclass
        // check runs again on the result.
        return newInstance(castDouble(value) + castDouble(number));
    }

    public ACTUAL_TYPE add(Positive<WRAPPED_TYPE> number){
        return add(number.get());
    }

    public ACTUAL_TYPE subtract(WRAPPED_TYPE number){
        // For Positive, 2 minus 3 gives -1.0, and newInstance then throws IllegalArgumentException
        // from the Positive constructor.
        return newInstance(castDouble(value) - castDouble(number));
    }

    public ACTUAL_TYPE subtract(Positive<WRAPPED_TYPE> number){
        return subtract(number.get());
    }

    public ACTUAL_TYPE multiply(WRAPPED_TYPE number){
        return newInstance(castDouble(value) * castDouble(number));
    }

    public ACTUAL_TYPE multiply(Positive<WRAPPED_TYPE> number){
        return multiply(number.get());
    }

    public ACTUAL_TYPE divide(WRAPPED_TYPE number){
        // Dividing by zero gives an infinite double; for an Integer result, 5 divided by 0 becomes
        // Integer.MAX_VALUE after the cast.
        return newInstance(castDouble(value) / castDouble(number));
    }

    public ACTUAL_TYPE divide(Positive<WRAPPED_TYPE> number){
        return divide(number.get());
    }
}
