/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.service.layout.client;

import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.TSServiceOutputData;

/**
 * Runs the layout service. There is no layout engine here: the output stays empty.
 */
public class TSLayoutProxy {

    public TSLayoutProxy() {
    }

    /**
     * This stub returns at once, while the real proxy runs the layout service and fills the
     * output.
     */
    public void run(TSServiceInputData input, TSServiceOutputData output) {
    }
}
