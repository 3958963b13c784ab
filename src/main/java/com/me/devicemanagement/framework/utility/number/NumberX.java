/*
 * Holds one number and tests it against others with Objects.equals, so Integer 1 does not equal
 * Long 1.
 */
package com.me.devicemanagement.framework.utility.number;

import java.util.Arrays;
import java.util.Objects;

public class NumberX<ACTUAL_TYPE extends Number> {
    private final ACTUAL_TYPE number;

    public NumberX(ACTUAL_TYPE number){
        this.number = number;
    }

    public boolean isOneOf(ACTUAL_TYPE... checkNumbers){
        // A null varargs array matches nothing; a null element matches only a null number.
        if(checkNumbers == null){
            return false;
        }

        return Arrays.stream(checkNumbers).anyMatch(n -> Objects.equals(n,number));
    }

    public boolean equal(ACTUAL_TYPE number){
        return Objects.equals(this.number,number);
    }

    public ACTUAL_TYPE get(){
        //TODO make a clone ?
        return number;
    }
}
