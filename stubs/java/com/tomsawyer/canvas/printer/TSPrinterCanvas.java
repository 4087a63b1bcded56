/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.canvas.printer;

import com.tomsawyer.graphicaldrawing.TSEGraphManager;

/**
 * Prints the graphs of a graph manager. There is no printing here: print() does nothing.
 */
public class TSPrinterCanvas {

    public TSPrinterCanvas(TSEGraphManager graphManager) {
    }

    public void print() {
    }
}
