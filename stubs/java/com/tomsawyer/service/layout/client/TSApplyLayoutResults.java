/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.service.layout.client;

import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.TSServiceOutputData;

/**
 * Applies layout output to the graph. The output here is always empty, so nothing changes.
 */
public class TSApplyLayoutResults {

    public TSApplyLayoutResults() {
    }

    /**
     * This stub changes nothing, while the real class writes the layout results back into the
     * graph.
     */
    public void apply(TSServiceInputData input, TSServiceOutputData output) {
    }
}
