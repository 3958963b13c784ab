package com.me.devicemanagement.framework.utility.number;

/**
 * Holds a value that is zero or more; zero is allowed.
 */
public class Positive<WRAPPED_TYPE extends Number> extends ConditionalNumber<Positive<WRAPPED_TYPE>,WRAPPED_TYPE> {
    public Positive(WRAPPED_TYPE value) {
        super(value);
        // Checked after the base constructor, so an unsupported type fails there first.
        if(castDouble(value) < 0){
            throw new IllegalArgumentException("Value ["+value+"] is not positive number");
        }
    }

    @Override
    protected Positive<WRAPPED_TYPE> newInstance(Double value) {
        return new Positive<>((WRAPPED_TYPE) NumberUtils.cast(value, get().getClass()));
    }

    //to make it generic;
    public static <WRAPPED_TYPE extends Number> Positive<WRAPPED_TYPE> ZERO(){
        // Raw use with Integer 0, so the wrapped value, and the result of arithmetic on it, is an
        // Integer even if the caller asks for another type.
        return new Positive(0);
    }

    @Override
    public boolean equals(Object o) {
        if(o == null){
            return false;
        }
        if(!(o instanceof Positive)){
            return false;
        }
        //TODO check this unchecked/unsafe cast
        Positive p = (Positive) o;
        // Compares numeric values as doubles, so Positive(1) equals Positive(1.0); hashCode follows
        // it.
        return equal(p);
    }

    @Override
    public int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, which equals treats alike.
        return Double.hashCode(castDouble() + 0.0);
    }
}
