/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graph;

/**
 * An edge from a source node to a target node.
 */
public class TSEdge extends TSGraphObject {

    private TSNode sourceNode;
    private TSNode targetNode;

    @SuppressWarnings("unchecked")
    public <T extends TSNode> T getSourceNode() {
        return (T) sourceNode;
    }

    @SuppressWarnings("unchecked")
    public <T extends TSNode> T getTargetNode() {
        return (T) targetNode;
    }

    /** Moves the source end to the given node, keeping both nodes' edge lists in step. */
    public void setSourceNode(TSNode node) {
        if (sourceNode != null) {
            sourceNode.outList.remove(this);
        }
        sourceNode = node;
        if (node != null && getOwner() != null) {
            node.outList.add(this);
        }
    }

    /** Moves the target end to the given node, keeping both nodes' edge lists in step. */
    public void setTargetNode(TSNode node) {
        if (targetNode != null) {
            targetNode.inList.remove(this);
        }
        targetNode = node;
        if (node != null && getOwner() != null) {
            node.inList.add(this);
        }
    }

    /** Registers or unregisters this edge with its end nodes. */
    void attach(boolean on) {
        if (sourceNode != null) {
            sourceNode.outList.remove(this);
            if (on) {
                sourceNode.outList.add(this);
            }
        }
        if (targetNode != null) {
            targetNode.inList.remove(this);
            if (on) {
                targetNode.inList.add(this);
            }
        }
    }
}
