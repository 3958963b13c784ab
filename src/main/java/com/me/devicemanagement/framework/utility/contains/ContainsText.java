package com.me.devicemanagement.framework.utility.contains;

/**
 * Something known by a text, such as an enum constant stored by its text.
 */
public interface ContainsText {

    /**
     * Shortened tracker records write the constant as this text instead of its name.
     */
    String getText();
}
