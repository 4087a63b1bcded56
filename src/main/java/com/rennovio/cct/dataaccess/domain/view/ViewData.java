/*
 * ViewData pairs a ViewObject with a CCTError, plus a StatusResult that is held but kept out of
 * the mapping string, equality and hashing. Its mapping string lets the object and error be bound
 * as the viewData element's children.
 */
package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Errorable;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Objects;

/**
 * Holds a view object together with an error and a status result.
 */
public class ViewData implements Errorable, Mappable {
    
    /**
     * Only error and object get field entries, and ViewObject's full description is appended so
     * its nested class mappings travel with this one.
     */
    public static final String CLASS_MAPPING_DESC = "<class name='" +
        ViewData.class.getName() + "'>" +
        "<map-to xml='viewData'/>" +
        "<field name='error' type='" +
            CCTError.class.getName() + "'>" +
                "<bind-xml  name='error'/>" +
            "</field>" +
        "<field name='object' type='" +
            ViewObject.class.getName() + "'>" +
                "<bind-xml  name='object'/>" +
            "</field>" +
        "</class> " +
        ViewObject.CLASS_MAPPING_DESC;
        
    /** The view object held by this data */
    private ViewObject object;
    /** The error, if any */
    private CCTError error;
    
    /** The status result (optional) */
    private StatusResult statusResult;
    
    /**
     * @return the status result
     */
    public StatusResult getStatusResult() {
        return statusResult;
    }

    /**
     * @param statusResult the status result to set
     */
    public void setStatusResult(StatusResult statusResult) {
        this.statusResult = statusResult;
    }
    
    /** 
     * {@inheritDoc}
     * 
     * @see Object#clone()
     */
    public Object clone() {
        try {
            // Whether Object.clone succeeds depends on the class being Cloneable through its
            // declared interfaces; any copy it makes shares the same field references.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Failure is swallowed and reported as null, so callers of clone must check for null.
            return null;
        }
    }

    /** 
     * {@inheritDoc}
     */
    public CCTError getError() {
        return this.error;
    }

    /**
     * @return the ViewObject we contain.
     */
    public ViewObject getObject() {
        return this.object;
    }

    /**
     * @param error The error to set.
     */
    public void setError(final CCTError error) {
        this.error = error;
    }

    /**
     * @param object The viewObject to set.
     */
    public void setObject(final ViewObject object) {
        this.object = object;
    }
    
    /**
     * @return the mapping describer
     */
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }
    
    /** 
     * {@inheritDoc}
     */
     public int hashCode() {
        // The class-name hash is the base, and each non-null field adds its own hash; int addition
        // wraps silently on overflow. StatusResult is left out, matching equals.
        int hashCode = ViewData.class.getName().hashCode();
        if (this.getError() != null) {
            hashCode += this.getError().hashCode();
        }
        if (this.getObject() != null) {
            hashCode += this.getObject().hashCode();
        }
        
        return hashCode;
    }
        
    /** 
     * {@inheritDoc}
     */
    public String toString() {
        final StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[error=");
        // The explicit branches give the same text StringBuilder would print for null, e.g.
        // "...ViewData[error=null,object=null]" when both are unset.
        if (this.getError() == null) {
            buf.append("null");
        } else {
            buf.append(this.getError());
        }
        buf.append(",object=");
        if (this.getObject() == null) {
            buf.append("null");
        } else {
            buf.append(this.getObject());
        }
        buf.append("]");
        return buf.toString();
    }    

    /** 
     * {@inheritDoc}
     */
    public boolean equals(Object obj) {
        if (obj instanceof ViewData) {
            ViewData other = (ViewData) obj;
            // Objects.equals counts two nulls as equal, so two empty ViewData instances are equal
            // even if their status results differ.
            return Objects.equals(this.getError(), other.getError())
                   && Objects.equals(this.getObject(), other.getObject());
        }
        return false;
    }
}
