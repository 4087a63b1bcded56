/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;

/**
 * A drawable object with an area.
 */
public interface TSESolidObject extends TSEObject {

    TSConstRect getLocalBounds();

    /** Fits the object's size to what its UI needs. */
    void resize();
}
