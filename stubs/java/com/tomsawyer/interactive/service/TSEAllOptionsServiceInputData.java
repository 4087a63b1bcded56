/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.service;

import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.service.TSServiceInputData;

/**
 * Service settings for the graphs of a graph manager.
 */
public class TSEAllOptionsServiceInputData extends TSServiceInputData {

    private final TSEGraphManager graphManager;

    public TSEAllOptionsServiceInputData(TSEGraphManager graphManager) {
        this.graphManager = graphManager;
    }

    public TSEGraphManager getGraphManager() {
        return graphManager;
    }
}
