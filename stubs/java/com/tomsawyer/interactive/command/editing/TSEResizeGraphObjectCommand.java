/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.TSESolidObject;
import com.tomsawyer.interactive.command.TSCommand;

/**
 * Gives a node new bounds (through its setBounds).
 */
public class TSEResizeGraphObjectCommand extends TSCommand {

    private final TSESolidObject object;
    private final TSConstRect oldBounds;
    private final TSConstRect newBounds;

    public TSEResizeGraphObjectCommand(TSESolidObject object, TSConstRect oldBounds, TSConstRect newBounds) {
        this.object = object;
        this.oldBounds = new TSConstRect(oldBounds);
        this.newBounds = new TSConstRect(newBounds);
    }

    @Override
    protected void doAction() {
        // In this stub an object that is not a node is left unchanged, while the toolkit's resize
        // command also resizes other solid objects.
        if (object instanceof TSENode) {
            ((TSENode) object).setBounds(newBounds);
        }
    }

    @Override
    protected void undoAction() {
        if (object instanceof TSENode) {
            ((TSENode) object).setBounds(oldBounds);
        }
    }
}
