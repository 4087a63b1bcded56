/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.tool;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a canvas's tools by name, the default tool and the active tool.
 */
public class TSToolManager {

    /** Receives the tool that became active. */
    public interface Listener {
        void toolActivated(TSTool tool);
    }

    private final Map<String, TSToolInterface> tools = new LinkedHashMap<String, TSToolInterface>();
    private TSTool defaultTool;
    private TSTool activeTool;
    private final Listener listener;

    public TSToolManager(Listener listener) {
        this.listener = listener;
    }

    /** What this manager was made for (the canvas). */
    public Listener getOwner() {
        return listener;
    }

    public void register(String name, TSToolInterface tool) {
        tools.put(name, tool);
        if (tool instanceof TSTool) {
            ((TSTool) tool).setToolManager(this);
        }
    }

    public TSToolInterface getTool(String name) {
        return tools.get(name);
    }

    public TSTool getDefaultTool() {
        return defaultTool;
    }

    public void setDefaultTool(TSTool tool) {
        defaultTool = tool;
        if (tool != null) {
            tool.setToolManager(this);
        }
        if (activeTool == null) {
            setActiveTool(tool);
        }
    }

    /** The active tool; the default tool when none was made active. */
    public TSTool getActiveTool() {
        return activeTool != null ? activeTool : defaultTool;
    }

    public void setActiveTool(TSTool tool) {
        if (tool == activeTool) {
            return;
        }
        if (activeTool != null) {
            activeTool.deactivate();
        }
        activeTool = tool;
        if (tool != null) {
            tool.setToolManager(this);
            tool.activate();
        }
        if (listener != null) {
            listener.toolActivated(getActiveTool());
        }
    }
}
