/*
 * Writes lines into a StringBuilder, each starting with an indent that depends on the current
 * level and ending with a newline. The level is changed by up, down and setLevel, and it affects
 * only later append calls. Indent strings are built on first use and cached per level.
 */
package com.me.devicemanagement.framework.utility.string;

import com.me.devicemanagement.framework.utility.anno.NotNull;
import com.me.devicemanagement.framework.utility.collections.map.StrictMap;

import java.util.Objects;

public class StringBuilderX {
    @NotNull
    private final StringBuilder sb;
    private final int intendSize;
    private final StrictMap<Integer, String> intendString;
    private int level;

    public StringBuilderX(@NotNull StringBuilder sb, int intendSize) {
        this.sb = Objects.requireNonNull(sb);
        this.intendSize = intendSize;
        intendString = new StrictMap<>();
        // Level 0 is cached here with the same repeatChar count that getIntendString would
        // compute, intendSize * (0 + 1). So with a positive size even level 0 output is indented.
        if (intendSize > 0)
            intendString.put(0, StringUtil.repeatChar(' ', intendSize).toString());
        level = 0;
    }

    public StringBuilderX(int intendSize) {
        this(new StringBuilder(), intendSize);
    }

    public StringBuilderX(@NotNull StringBuilder sb) {
        this(sb, 0);
    }

    public StringBuilderX() {
        this(0);
    }

    private String getIntendString() {
        if (intendSize <= 0) {
            return "";
        }
        if (!intendString.containsKey(level)) {
            // Example: intendSize 2 at level 1 asks repeatChar for 2 * (1 + 1) = 4 spaces, and
            // later calls at that level reuse the cached string.
            intendString.put(level, StringUtil.repeatChar(' ', intendSize * (level + 1)).toString());
        }
        return intendString.get(level);
    }

    public StringBuilderX append(StringBuilderX str) {
        return append(str.toString());
    }

    public StringBuilderX append(String str) {
        sb.append(getIntendString()).append(str).append("\n");
        return this;
    }

    public StringBuilderX newLine(){
        sb.append("\n");
        return this;
    }

    public StringBuilderX setLevel(int level) {
        this.level = level;
        return this;
    }

    public StringBuilderX up() {
        level++;
        return this;
    }

    /**
     * down never takes the level below zero, but setLevel has no such check.
     */
    public StringBuilderX down() {
        if (level == 0) {
            throw new UnsupportedOperationException("Already at lowest level. Unable to level down");
        }
        level--;
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
