/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.interactive.tool.TSTool;
import com.tomsawyer.interactive.tool.TSToolManager;

/**
 * Registers the viewing tools with a tool manager under fixed names.
 */
public class TSViewingToolHelper {

    public static final String SELECT = "Select";
    public static final String SELECT_REGION = "SelectRegion";
    public static final String INTERACTIVE_ZOOM = "InteractiveZoom";
    public static final String PAN = "Pan";
    public static final String ZOOM = "Zoom";

    public static void registerSelectTool(TSToolManager manager, TSTool tool) {
        manager.register(SELECT, tool);
    }

    public static void registerSelectRegionTool(TSToolManager manager, TSTool tool) {
        manager.register(SELECT_REGION, tool);
    }

    public static void registerInteractiveZoomTool(TSToolManager manager, TSTool tool) {
        manager.register(INTERACTIVE_ZOOM, tool);
    }

    public static void registerPanTool(TSToolManager manager, TSTool tool) {
        manager.register(PAN, tool);
    }

    public static void registerZoomTool(TSToolManager manager, TSTool tool) {
        manager.register(ZOOM, tool);
    }

    public static TSTool getPanTool(TSToolManager manager) {
        return (TSTool) manager.getTool(PAN);
    }
}
