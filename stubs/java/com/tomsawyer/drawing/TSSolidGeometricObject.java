/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;

/**
 * An object with an area: nodes, connectors, labels.
 */
public interface TSSolidGeometricObject {

    double getCenterX();

    double getCenterY();

    double getWidth();

    double getHeight();

    TSConstRect getBounds();
}
