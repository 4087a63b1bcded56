/*
 * Holds two vectors, one of commands and one of sync commands, and binds them to an XML 'listof'
 * element through a mapping string that also carries the SyncCommand and Command mappings. The
 * copy constructor builds a deep copy by passing each element through that element type's copy
 * constructor, and clone simply delegates to it. equals compares the two vectors by content.
 * hashCode adds the vector hashes to a hash of the class name, so equal lists hash alike.
 */
package com.rennovio.cct.dataaccess.domain.command;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Objects;
import java.util.Vector;

public class CommandListOf implements Mappable {

    /**
     * Either vector may be null. A null vector is kept as null by copying, and it is distinct from
     * an empty vector in equals.
     */
    private Vector<Command> commands;
    private Vector<SyncCommand> syncCommands;

    /**
     * Appending the SyncCommand and Command descriptions lets this one string describe the nested
     * element types as well as the outer 'listof' element.
     */
    public static final String CLASS_MAPPING_DESC = " <class name='"+CommandListOf.class.getName()+"'>" +
            " <map-to xml='listof' />" +
            "<field name='commands' type='"+Command.class.getName()+"' collection='vector'>" +
            " <bind-xml name='command' /> " +
            " </field>" +
            "<field name='syncCommands' type='"+SyncCommand.class.getName()+"' collection='vector'>" +
            " <bind-xml name='SyncCommand'/> " +
            " </field>" +
            "</class> " + SyncCommand.CLASS_MAPPING_DESC +
                                                         Command.CLASS_MAPPING_DESC;

    public CommandListOf() {
    }

    /**
     * A null source leaves both fields null. A null vector in the source stays null in the copy
     * rather than becoming empty.
     */
    public CommandListOf(CommandListOf lo) {
        if (lo !=null) {
            if (lo.getCommands() == null)
                setCommands(null);
            else {
                Vector<Command> oldC = lo.getCommands();
                // The new vector is presized to the source size, and each element is a fresh copy,
                // so changing the copy never touches the source's elements.
                Vector<Command> newC = new Vector<Command>(oldC.size());
                for (Command oldCommand : oldC) {
                    newC.add(new Command(oldCommand));
                }
                setCommands(newC);
            }

            if (lo.getSyncCommands() == null)
                setSyncCommands(null);
            else {
                Vector<SyncCommand> oldC = lo.getSyncCommands();
                Vector<SyncCommand> newC = new Vector<SyncCommand>(oldC.size());
                for (SyncCommand oldCommand : oldC) {
                    newC.add(new SyncCommand(oldCommand));
                }
                setSyncCommands(newC);
            }
        }
    }

    @Override
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }

    public int hashCode() {
        // Each null vector is skipped and adds nothing, while an empty Vector still adds its own
        // hash of 1, which keeps null and empty apart as equals does.
        int hashCode =CommandListOf.class.getName().hashCode();
        if (null != getCommands()) {
            hashCode+= getCommands().hashCode();
        }
        if (null != getSyncCommands()) {
            hashCode += getSyncCommands().hashCode();
        }
        return hashCode;
    }

    public String toString(){
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[");
        buf.append("command=");
        buf.append(getCommands());
        buf.append(",");
        buf.append("syncCommand=");
        buf.append(getSyncCommands());
        buf.append("]");
        return (buf.toString());
    }

    /**
     * clone never calls super.clone. It returns the deep copy made by the copy constructor.
     */
    public Object clone(){
        return new CommandListOf(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CommandListOf) {
            CommandListOf other = (CommandListOf)obj;
            // The fields are read directly, and Objects.equals treats two null vectors as equal.
            return Objects.equals(this.commands, other.commands) &&
                   Objects.equals(this.syncCommands, other.syncCommands);
        }
        return false;
    }

    public Vector<Command> getCommands() {
        return commands;
    }

    public Vector<SyncCommand> getSyncCommands() {
        return syncCommands;
    }

    public void setCommands(Vector<Command> aCommands) {
        this.commands = aCommands;
    }

    public void setSyncCommands(Vector<SyncCommand> aSyncCommands) {
        this.syncCommands = aSyncCommands;
    }
}
