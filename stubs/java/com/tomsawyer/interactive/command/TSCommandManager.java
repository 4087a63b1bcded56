/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.command;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs commands and keeps them for undo. After each command the listener (the canvas) is told.
 */
public class TSCommandManager {

    /** Told after each command has run. */
    public interface Listener {
        void commandDone(TSCommand command);
    }

    private final Deque<TSCommand> undoStack = new ArrayDeque<TSCommand>();
    private final Listener listener;

    public TSCommandManager(Listener listener) {
        this.listener = listener;
    }

    public void transmit(TSCommand command) {
        command.execute();
        undoStack.push(command);
        if (listener != null) {
            listener.commandDone(command);
        }
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public void undo() {
        if (!undoStack.isEmpty()) {
            TSCommand command = undoStack.pop();
            command.undo();
            if (listener != null) {
                listener.commandDone(command);
            }
        }
    }

    public void clearUndoStack() {
        undoStack.clear();
    }
}
