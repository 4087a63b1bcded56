/*
 * Holds one signal as bound by JAXB: its id, type and coupling attributes plus its property
 * elements. getProperty finds a property by id with a linear search.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.dataaccess.domain.view.ViewProperty;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * POJO which holds installed signal level data.
 */
public class SignalInfo
{
    /**
     * JAXB writes the field directly, so -1 remains when the id attribute is missing.
     */
    @XmlAttribute(name = "id")
    private int signalId = -1;

    @XmlAttribute(name = "type")
    private int signalType = -1;

    @XmlAttribute(name="coupling")
    private boolean coupling = false;

    @XmlElement(name = "property")
    private Collection<ViewProperty> properties = new ArrayList<>();

    public SignalInfo()
    {
    }

    /**
     * Non-numeric id or type text throws NumberFormatException. A null coupling leaves the flag
     * false, and a null list leaves the properties empty. Given properties are copied into this
     * object's own list.
     */
    public SignalInfo(String id, String type, String coupling, Collection<ViewProperty> propertiesList)
    {
        signalId = Integer.parseInt(id);
        signalType = Integer.parseInt(type);

        if(coupling != null)
        {
            this.coupling = Boolean.parseBoolean(coupling);
        }

        if(propertiesList != null)
        {
            this.properties.addAll(propertiesList);
        }
    }

    public int getSignalId()
    {
        return signalId;
    }

    public int getSignalType()
    {
        return signalType;
    }

    public boolean isCoupled()
    {
        return coupling;
    }

    public Collection<ViewProperty> getProperties()
    {
        return properties;
    }

    /**
     * Returns the first property with a matching id, or null when none matches.
     */
    public ViewProperty getProperty(int id)
    {
        ViewProperty result = null;
        if (properties != null)
        {
            for (ViewProperty prop : properties)
            {
                if (prop.getId() == id)
                {
                    result = prop;
                    break;
                }
            }
        }
        return result;
    }
}
