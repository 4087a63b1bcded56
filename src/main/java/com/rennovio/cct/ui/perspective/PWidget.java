/*
 * A perspective component showing one kind of widget, chosen by a PWidgetType, along with the data
 * criteria that select what it displays. setWidgetType seeds the widget with that type's
 * properties and a fresh data criteria of the type's default kind. JAXB reads and writes the type
 * as the widgetType attribute. Property names and default values come from the widget type, so the
 * type must be set before properties are read.
 */
package com.rennovio.cct.ui.perspective;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "widget")
public class PWidget extends PComponent {
    
    private PDataCriteria dataCriteria;
    
    private PWidgetType widgetType;
    
    /**
     * JAXB-only accessors: unmarshalling assigns the type without replacing the properties or data
     * criteria read from XML.
     */
    @XmlAttribute(name = "widgetType")
    private PWidgetType getJaxbWidgetType() {
        return widgetType;
    }
    
    private void setJaxbWidgetType(PWidgetType widgetType) {
        this.widgetType = widgetType;
    }
    
    @XmlTransient
    public PWidgetType getWidgetType() {
        return widgetType;
    }
    
    public void setWidgetType(PWidgetType widgetType) {
        this.widgetType = widgetType;
        setProperties(widgetType.getProperties());
        dataCriteria = new PDataCriteria();
        dataCriteria.setDataCriteriaType(widgetType.getDefaultDataCriteriaType());
    }
    
    public PDataCriteria getDataCriteria() {
        return dataCriteria;
    }
    
    public void setDataCriteria(PDataCriteria dataCriteria) {
        this.dataCriteria = dataCriteria;
    }
    
    /**
     * Matches by name against the type's properties; for example, "order" on a block panel yields
     * a property holding ALPHABETICAL. Unmatched names fall back to the base component.
     */
    @Override
    protected PProperty getDefaultProperty(String propertyName) {
        for (PProperty property : widgetType.getProperties()) {
            if (property.getName().equals(propertyName)) {
                return property;
            }
        }
        return super.getDefaultProperty(propertyName);
    }
    
    @Override
    public Collection<String> getPropertyNames() {
        List<String> propertyNames = new ArrayList<String>(widgetType.getProperties().size());
        for (PProperty property : widgetType.getProperties()) {
            propertyNames.add(property.getName());
        }
        return propertyNames;
    }
    
    @Override
    public PComponent deepClone() {
        PWidget clone = new PWidget();
        // The type must be set first, because setWidgetType replaces the data criteria that the
        // next line installs as a deep copy.
        clone.setWidgetType(getWidgetType());
        clone.setDataCriteria(getDataCriteria().deepClone());
        clone.setName(getName());
        clone.setDescription(getDescription());
        clone.setReadOnly(isReadOnly());
        clone.setVisible(isVisible());
        for (String propertyName : getPropertyNames()) {
            clone.setPropertyValue(propertyName, getPropertyValue(propertyName));
        }
        return clone;
    }
    
}
