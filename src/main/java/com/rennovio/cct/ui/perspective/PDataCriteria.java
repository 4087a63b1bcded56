package com.rennovio.cct.ui.perspective;

import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.util.TypedCloneable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Defines semantics on the value contained in a widget. These semantics
 * determine criteria for which SystemTypes will contain the data.
 * 
 * Where criteria do not apply, use {@link PDataCriteriaType#NOT_APPLICABLE}
 * rather than null.
 */
@XmlRootElement
public class PDataCriteria implements TypedCloneable<PDataCriteria> {
    private PDataCriteriaType dataCriteriaType;
    /**
     * Elements depend on dataCriteriaType. After unmarshalling this is never null; a new instance
     * stays null until setValue is called.
     */
    private List<?> value;
    
    /**
     * jaxb accessor
     */
    @XmlAttribute(name="dataCriteriaType")
    private PDataCriteriaType getJaxbDataCriteriaType() {
        return dataCriteriaType;
    }
    private void setJaxbDataCriteriaType(PDataCriteriaType dataCriteriaType) {
        this.dataCriteriaType = dataCriteriaType;
    }
    
    @XmlTransient
    public PDataCriteriaType getDataCriteriaType() {
        return dataCriteriaType;
    }
    /**
     * Changing the type empties the value, so set the type before the value.
     */
    public void setDataCriteriaType(PDataCriteriaType dataCriteriaType) {
        this.dataCriteriaType = dataCriteriaType;
        // clear the value for the new type
        setValue(CollectionUtil.<Object>emptyList());
    }

    /**
     * Lax any-element mapping: known JAXB classes are unmarshalled as objects, and others are kept
     * as DOM elements.
     */
    @XmlAnyElement(lax=true)
    public List<?> getValue() {
        return value;
    }
    public void setValue(List<?> value) {
        this.value = value;
    }
    
    @Override
    public PDataCriteria deepClone() {
        PDataCriteria clone = new PDataCriteria();
        clone.dataCriteriaType = dataCriteriaType;
        // Requires a non-null value. The list is copied, but its elements are shared with the
        // original.
        clone.value = new ArrayList<Object>(value);
        return clone;
    }
    
    /**
     * Absent value elements become an empty list. A document without the dataCriteriaType
     * attribute is rejected with NullPointerException.
     */
    void afterUnmarshal(Unmarshaller u, Object parent) {
        // no value elements were unmarshalled
        if (value == null) {
            value = CollectionUtil.<Object>emptyList();
        }
        if (dataCriteriaType == null) {
            throw new NullPointerException("dataCriteriaType is null");
        }
    }
}
