/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.service.layout;

import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.service.TSServiceInputData;

import java.util.List;

/**
 * Writes edge routing settings into service input data, where they are kept.
 */
public class TSRoutingInputTailor {

    private final TSServiceInputData data;

    public TSRoutingInputTailor(TSServiceInputData data) {
        this.data = data;
    }

    public void setAsCurrentOperation() {
        data.setValue("operation", "routing");
    }

    public void setGraphManager(TSEGraphManager manager) {
        data.setValue("routing.graphManager", manager);
    }

    public void setEdgeList(List edges) {
        data.setValue("routing.edges", edges);
    }

    public void setFixedPositions(boolean fixed) {
        data.setValue("routing.fixedPositions", fixed);
    }

    public void setFixedSizes(boolean fixed) {
        data.setValue("routing.fixedSizes", fixed);
    }
}
