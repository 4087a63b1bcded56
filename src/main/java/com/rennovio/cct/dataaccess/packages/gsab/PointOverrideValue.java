/*
 * Resolves its prototype through the enclosing PointOverride's ref rather than through its own
 * place in the tree.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import javax.xml.bind.annotation.XmlTransient;

// CHECKSTYLE:OFF
/**
 * The value an application preset gives a point in place of the point's own value. It stands for
 * the point it overrides: the prototype is the override's ref, not the element it sits in.
 */
public class PointOverrideValue extends PointDataProperty {

    @XmlTransient
    private PointOverride pointOverride;

    @Override
    public void setAncestors(Interface root, Object parent) {
        // Any other parent leaves the previously kept override in place, while root is always
        // replaced.
        if (parent instanceof PointOverride) {
            this.pointOverride = (PointOverride) parent;
        }
        this.root = root;
    }

    @Override
    protected PointPrototype getPointPrototype() {
        // Null until setAncestors has seen a PointOverride parent.
        return pointOverride == null ? null : pointOverride.getRef();
    }
}
