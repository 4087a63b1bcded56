/*
 * Implemented by unmarshalled nodes that are given their enclosing Interface and direct parent.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

public interface IDHDNode {
    void setAncestors(Interface deviceIntf, Object parent);
}
