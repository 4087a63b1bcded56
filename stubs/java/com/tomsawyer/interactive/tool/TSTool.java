/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.tool;

/**
 * A tool: it gets the user's input while it is the active tool of its tool manager.
 */
public class TSTool implements TSToolInterface {

    private TSToolManager toolManager;

    /** The name the tool is registered under: its class name. */
    public String getName() {
        return getClass().getName();
    }

    public TSToolManager getToolManager() {
        return toolManager;
    }

    public void setToolManager(TSToolManager manager) {
        toolManager = manager;
    }

    /** Drops whatever the tool was in the middle of. */
    public void cancelAction() {
    }

    /** Finishes whatever the tool was in the middle of. */
    public void finalizeTool() {
    }

    /** Called when the tool becomes the active tool. */
    public void activate() {
    }

    /** Called when another tool takes over. */
    public void deactivate() {
    }
}
