/*
 * Defines a fixed set of modes, each with a localized description read once when the class loads
 * and an integer value; the private constructor makes the public constants the only instances.
 * CONFIGURATION is the same object as OFFLINE, so both have value 1. Equality and hashing use the
 * value alone, while getDescriptionTranslated fetches the text again at call time.
 */
package com.rennovio.cct.dataaccess.domain.common;

import com.rennovio.cct.ui.resource.ResourceManager;

public class Mode {

    public static final Mode ONLINE = new Mode(ResourceManager.getInstance().getString("common.mode.online"), 0);

    public static final Mode OFFLINE = new Mode(ResourceManager.getInstance().getString("common.mode.configuration"), 1);

    /**
     * Alias of OFFLINE rather than a new instance, so OFFLINE == CONFIGURATION is true.
     */
    public static final Mode CONFIGURATION = Mode.OFFLINE;

    public static final Mode SIMULATION = new Mode(ResourceManager.getInstance().getString("common.mode.simulation"), 3);

    public static final Mode COMMISSIONING = new Mode(ResourceManager.getInstance().getString("common.mode.commissioning"), 5);

    public static final Mode UNKNOWN = new Mode(ResourceManager.getInstance().getString("common.none"), 6);

    private String description;

    private int value;

    private Mode(final String description, final int value)
    {
        setDescription(description);
        setValue(value);
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Only the value feeds the hash, matching equals; value 3 gives 31 + 3 = 34.
        result = prime * result + value;
        return result;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof Mode))
        {
            return false;
        }
        Mode other = (Mode)obj;
        if (value != other.value)
        {
            return false;
        }
        return true;
    }

    public String getDescription()
    {
        return description;
    }

    public String getDescriptionTranslated() {

        String descriptionTranslated = null;
        // Matches on value, and since CONFIGURATION shares value 1 with OFFLINE, OFFLINE also gets
        // the configuration text; a value that matches no branch returns null.
        if(this.value == ONLINE.getValue()) {
            descriptionTranslated = ResourceManager.getInstance().getString("common.mode.online");
        } else if(this.value == CONFIGURATION.getValue()) {
            descriptionTranslated = ResourceManager.getInstance().getString("common.mode.configuration");
        } else if(this.value == SIMULATION.getValue()) {
            descriptionTranslated = ResourceManager.getInstance().getString("common.mode.simulation");
        } else if(this.value == COMMISSIONING.getValue()) {
            descriptionTranslated = ResourceManager.getInstance().getString("common.mode.commissioning");
        } else if(this.value == UNKNOWN.getValue()) {
            descriptionTranslated = ResourceManager.getInstance().getString("common.none");
        }
        return descriptionTranslated;
    }

    public int getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        // Gives the description and then the value in parentheses; a description 'X' with value 3
        // prints X(3).
        return String.format("%s(%s)", getDescription(), getValue());
    }

    private void setDescription(final String description)
    {
        this.description = description;
    }

    private void setValue(final int value)
    {
        this.value = value;
    }

}
