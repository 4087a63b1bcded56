/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing.geometry.shared;

/**
 * A transform handed to UIs when their invalid region is asked for.
 */
public class TSExpTransform extends TSTransform {

    public TSExpTransform() {
    }

    public TSExpTransform(TSTransform t) {
        super(t);
    }
}
