/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.graphicaldrawing.ui.TSLabelUI;

/**
 * Holds the UI new labels get (each label gets its own copy).
 */
public class TSELabelBuilder {

    private TSLabelUI labelUI;

    public TSLabelUI getLabelUI() {
        return labelUI;
    }

    public void setLabelUI(TSLabelUI ui) {
        labelUI = ui;
    }
}
