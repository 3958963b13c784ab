/*
 * Collects text lines in insertion order through chainable add calls. It can prefix every stored
 * line, and it joins the lines with newline characters for output.
 */
package com.me.devicemanagement.framework.utility.string;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

public class MultiLineString {
    private final List<String> strings = new ArrayList<>();

    public MultiLineString add(String line) {
        strings.add(line);
        return this;
    }

    public MultiLineString add(Object line) {
        strings.add(line.toString());
        return this;
    }

    public MultiLineString addMany(String prefix, Collection<?> many, String separator) {
        // The prefix seeds the reduction, so a separator also follows it: prefix "ids:", items [1,
        // 2] and separator "," give "ids:,1,2". An empty collection adds just the prefix.
        return add(many.stream().map(Object::toString).reduce(prefix, (s1, s2) -> s1 + separator + s2));
    }

    /**
     * Returns the backing list itself, so changes made through it show up in get.
     */
    public List<String> getLines() {
        return strings;
    }

    public void foreach(Consumer<String> consumer) {
        strings.forEach(consumer);
    }

    /**
     * Only lines already stored are rewritten; lines added later get no prefix.
     */
    public MultiLineString appendPrefix(String prefix) {
        strings.replaceAll(s-> prefix+s);
        return this;
    }

    public MultiLineString intend(int count) {
        return appendPrefix(StringUtil.repeatChar(' ', count).toString());
    }

    /**
     * Returns the multiple strings as a single string.
     * @return A single string.
     */
    public String get() {
        return String.join("\n", strings);
    }

    @Override
    public String toString() {
        return get();
    }
}
