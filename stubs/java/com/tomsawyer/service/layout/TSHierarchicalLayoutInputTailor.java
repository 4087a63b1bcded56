/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.service.layout;

import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.service.TSServiceInputData;

/**
 * Writes hierarchical layout settings for a graph into service input data, where they are kept.
 */
public class TSHierarchicalLayoutInputTailor {

    private final TSServiceInputData data;
    private final String prefix;

    public TSHierarchicalLayoutInputTailor(TSServiceInputData data, TSGraph graph) {
        this.data = data;
        this.prefix = "hierarchical." + System.identityHashCode(graph) + ".";
    }

    private void set(String name, Object value) {
        data.setValue(prefix + name, value);
    }

    public void setAsCurrentLayoutStyle() {
        data.setValue("layout.style", "hierarchical");
    }

    public void setConstantHorizontalSpacingBetweenNodes(int spacing) {
        set("constantHorizontalSpacingBetweenNodes", spacing);
    }

    public void setConstantVerticalSpacingBetweenNodes(int spacing) {
        set("constantVerticalSpacingBetweenNodes", spacing);
    }

    public void setDisconnectedNodeConstantSpacing(int spacing) {
        set("disconnectedNodeConstantSpacing", spacing);
    }

    public void setEdgeSpacing(int spacing) {
        set("edgeSpacing", spacing);
    }

    public void setHorizontalSpacingBetweenEdges(int spacing) {
        set("horizontalSpacingBetweenEdges", spacing);
    }

    public void setVerticalSpacingBetweenEdges(int spacing) {
        set("verticalSpacingBetweenEdges", spacing);
    }

    public void setLevelAlignment(int alignment) {
        set("levelAlignment", alignment);
    }

    public void setLevelDirection(int direction) {
        set("levelDirection", direction);
    }

    public void setOrthogonalRouting(boolean orthogonal) {
        set("orthogonalRouting", orthogonal);
    }

    public void setProportionalHorizontalSpacingBetweenNodes(double spacing) {
        set("proportionalHorizontalSpacingBetweenNodes", spacing);
    }

    public void setProportionalVerticalSpacingBetweenNodes(double spacing) {
        set("proportionalVerticalSpacingBetweenNodes", spacing);
    }

    public void setVariableLevelSpacing(boolean variable) {
        set("variableLevelSpacing", variable);
    }
}
