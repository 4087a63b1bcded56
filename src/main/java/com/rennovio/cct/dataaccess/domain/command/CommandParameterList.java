/*
 * Wraps a collection of CommandParameter values bound to an XML 'parameters' element, with each
 * entry as a nested 'parameter'. The copy constructor and clone both produce element-by-element
 * copies, but they handle a null collection differently. equals and hashCode depend only on the
 * collection's contents.
 */
package com.rennovio.cct.dataaccess.domain.command;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class CommandParameterList implements Mappable, Cloneable
{
    /**
     * The collection starts as an empty ArrayList, but setParameter or the copy constructor can
     * make it null.
     */
    private Collection<CommandParameter> parameter = new ArrayList<CommandParameter>();

    /**
     * Appending CommandParameter's base mapping rather than its full description keeps Data's
     * mapping out, and the full description then adds it exactly once.
     */
    public static final String CLASS_MAPPING_BASE =
        "<class name='" + CommandParameterList.class.getName() + "'>" +
        "<map-to xml='parameters' />" + "  <field name='parameter' " +"type='" +
        CommandParameter.class.getName() + "' " + "collection='collection'> " +
        "  <bind-xml name='parameter' /> " + " </field>" + " </class>" +
        CommandParameter.CLASS_MAPPING_BASE;

    public static final String CLASS_MAPPING_DESC = CLASS_MAPPING_BASE +
            Data.CLASS_MAPPING_DESC;


    public CommandParameterList()
    {
    }

    /**
     * A null collection in the source is kept as null. Otherwise each entry is copied through
     * CommandParameter's copy constructor into a new, presized ArrayList.
     */
    public CommandParameterList(CommandParameterList pl)
    {
        if (pl != null)
        {
            if(pl.getParameter() == null)
                setParameter(null);
            else
            {
                Collection<CommandParameter> oldP = pl.getParameter();
                Collection<CommandParameter> newP = new ArrayList<CommandParameter>(oldP.size());
                for(CommandParameter oldParameter : oldP)
                {
                    newP.add(new CommandParameter(oldParameter));
                }
                setParameter(newP);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CommandParameterList) {
            CommandParameterList other = (CommandParameterList)obj;
            return Objects.equals(this.getParameter(), other.getParameter());
        }
        return false;
    }

    @Override
    public String getMappingString()
    {
        return CLASS_MAPPING_DESC;
    }

    public int hashCode()
    {
        int hashCode = CommandParameterList.class.getName().hashCode();

        if (null != getParameter())
        {
            hashCode += getParameter().hashCode();
        }
        return hashCode;
    }

    public String toString()
    {
        return String.format("[parameter=%s]", getParameter());
    }

    /**
     * super.clone shares the collection, so it is replaced with a new list of cloned entries. If
     * parameter is null, the clone gets an empty list instead and so is not equal to the original.
     */
    @Override
    public Object clone()
    {
        try {
            CommandParameterList ret;
            ret = (CommandParameterList) super.clone();
            ArrayList<CommandParameter> newParameter = new ArrayList<CommandParameter>();
            if(parameter != null)
                for (CommandParameter item : parameter) {
                    newParameter.add((CommandParameter)item.clone());
                }
            ret.parameter = newParameter;
            return ret;
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    public Collection<CommandParameter> getParameter()
    {
        return parameter;
    }

    public void setParameter(Collection<CommandParameter> parameter)
    {
        this.parameter = parameter;
    }
}
