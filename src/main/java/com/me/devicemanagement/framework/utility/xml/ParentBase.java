/*
 * Package-private immutable pair holding a parent reference and a base reference.
 */
package com.me.devicemanagement.framework.utility.xml;

class ParentBase<X, Y> {

    public final X parent;
    public final Y base;

    public ParentBase(X parent, Y base) {
        this.parent = parent;
        this.base = base;
    }
}
