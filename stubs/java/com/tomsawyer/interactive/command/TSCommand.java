/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.command;

/**
 * A change to the graph that can be undone.
 */
public abstract class TSCommand {

    protected abstract void doAction() throws Exception;

    protected void undoAction() throws Exception {
    }

    /** Runs the command; a failure comes back as an unchecked exception. */
    public void execute() {
        try {
            doAction();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void undo() {
        try {
            undoAction();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
