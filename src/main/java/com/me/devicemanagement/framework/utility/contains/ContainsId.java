package com.me.devicemanagement.framework.utility.contains;

/**
 * Something known by a number, such as an enum constant stored by its id.
 */
public interface ContainsId {

    int getId();

    /**
     * The id as text.
     */
    default String getIdStr() {
        // Gives decimal text, so an id of 2 becomes "2".
        return String.valueOf(getId());
    }
}
