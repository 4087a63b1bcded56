/*
 * Abstract Command that keeps source and target in plain fields, both null until set, and leaves
 * execute to its subclasses.
 */
package com.rennovio.cct.ui.command;

/**
 * The base of the commands: holds the source and target that {@link Command} asks for; each command
 * writes its own {@link #execute()}.
 */
public abstract class CommandBase implements Command {

    private Object source;
    private Object target;

    public void setTarget(Object target) {
        this.target = target;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public Object getTarget() {
        return target;
    }

    public Object getSource() {
        return source;
    }
}
