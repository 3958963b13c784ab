package com.me.devicemanagement.framework.utility.number;

/**
 * Holds a value that is zero or less; zero is allowed.
 */
public class Negative<WRAPPED_TYPE extends Number> extends ConditionalNumber<Negative<WRAPPED_TYPE>,WRAPPED_TYPE> {
    public Negative(WRAPPED_TYPE value) {
        super(value);
        // The base constructor runs first, so an unsupported type fails there before the sign
        // check.
        if(castDouble(value) > 0){
            throw new IllegalArgumentException("Value ["+value+"] is not negative number");
        }
    }

    @Override
    protected Negative<WRAPPED_TYPE> newInstance(Double value) {
        return new Negative<>((WRAPPED_TYPE) NumberUtils.cast(value, get().getClass()));
    }

    //to make it generic;
    public static <WRAPPED_TYPE extends Number> Negative<WRAPPED_TYPE> ZERO(){
        return new Negative(0);
    }

    @Override
    public boolean equals(Object o) {
        if(o == null){
            return false;
        }
        if(!(o instanceof Negative)){
            return false;
        }
        //TODO check this unchecked/unsafe cast
        Negative p = (Negative) o;
        // Equality is by numeric value as a double, and hashCode follows it.
        return equal(p);
    }

    @Override
    public int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, which equals treats alike.
        return Double.hashCode(castDouble() + 0.0);
    }
}
