/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing;

/**
 * A drawable object of the graph that can be selected.
 */
public interface TSEObject {

    boolean isSelected();

    void setSelected(boolean selected);
}
