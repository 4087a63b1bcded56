/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.service.layout;

import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.service.TSServiceInputData;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes layout settings and constraints into service input data. There is no layout engine
 * here, so they are only kept.
 */
public class TSLayoutInputTailor {

    private final TSServiceInputData data;

    public TSLayoutInputTailor(TSServiceInputData data) {
        this.data = data;
    }

    protected TSServiceInputData getInputData() {
        return data;
    }

    public void setGraphManager(TSEGraphManager manager) {
        data.setValue("layout.graphManager", manager);
    }

    @SuppressWarnings("unchecked")
    private List<Object[]> constraints() {
        Object list = data.getValue("layout.constraints");
        if (list == null) {
            list = new ArrayList<Object[]>();
            data.setValue("layout.constraints", list);
        }
        return (List<Object[]>) list;
    }

    public void addAlignmentConstraint(List nodes, int orientation, int alignment, int priority) {
        constraints().add(new Object[] {"alignment", nodes, orientation, alignment, priority});
    }

    public void addSeparationConstraint(List first, List second, int direction, double spacing, int priority) {
        constraints().add(new Object[] {"separation", first, second, direction, spacing, priority});
    }

    /** Drops the kept settings. */
    public void dispose() {
        data.setValue("layout.constraints", null);
        data.setValue("layout.graphManager", null);
    }
}
