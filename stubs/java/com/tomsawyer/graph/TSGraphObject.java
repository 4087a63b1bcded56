/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graph;

import com.tomsawyer.util.TSObject;

/**
 * Common base of nodes, edges, graphs, connectors and labels: an owner, a tag and a name.
 */
public class TSGraphObject extends TSObject {

    private TSGraphObject owner;
    private Object tag;
    private Object name;

    public TSGraphObject getOwner() {
        return owner;
    }

    public void setOwner(TSGraphObject owner) {
        this.owner = owner;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    /**
     * The text shown for this object: its name, or null without one.
     */
    public String getText() {
        return name == null ? null : name.toString();
    }
}
