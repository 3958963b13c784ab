package com.me.devicemanagement.framework.utility.string;

public class StringUtil {

    /**
     * Holds the character count times; none for zero.
     */
    public static StringBuilder repeatChar(char c, int count) {
        StringBuilder sb = new StringBuilder();
        // A negative count appends nothing, the same as zero.
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb;
    }
}
