/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing.editing.tool;

/**
 * The tool that draws new edges.
 */
public class TSECreateEdgeTool extends TSEBuildEdgeTool {

    public TSECreateEdgeTool() {
    }
}
