/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.service.TSServiceInputData;

/**
 * Lays out the graph. There is no layout engine here: the graph is left as it is.
 */
public class TSELayoutCommand extends TSCommand {

    /**
     * Both arguments are ignored in this stub, so layout settings in the input data change
     * nothing.
     */
    public TSELayoutCommand(TSSwingCanvas canvas, TSServiceInputData inputData) {
    }

    @Override
    protected void doAction() {
    }
}
