/*
 * Pairs a view object with an error as the propertyList XML element, and either part may be null.
 * The copy constructor is the copying path: clone calls it, and it clones both parts. The
 * two-argument constructor, by contrast, keeps the references it is given.
 */
package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Objects;

public class PropertyList implements Mappable, Cloneable {
    public static final String CLASS_MAPPING_DESC = "<class name='" + PropertyList.class.getName()
            + "'>"
            + "<map-to xml='propertyList'/>"
            + "<field name='error' type='"
            + CCTError.class.getName()
            + "'>"
            + "<bind-xml  name='error'/>"
            + "</field>" + "<field name='object' type='"
            + ViewObject.class.getName() + "'>"
            + "<bind-xml  name='object'/>" + "</field>"
            + "</class> " + CCTError.CLASS_MAPPING_DESC
            + ViewObject.CLASS_MAPPING_DESC;
    
    private CCTError error;
    private ViewObject object;
    
    public PropertyList() {
    }
    
    /**
     * Deep copy: each non-null part is duplicated with its own clone. A null source leaves both
     * fields null.
     */
    public PropertyList(PropertyList propInput) {
        if (propInput != null) {
            if (propInput.getError() == null)
                this.setError(null);
            else
                this.setError((CCTError) propInput.getError().clone());
            
            if (propInput.getObject() == null)
                this.setObject(null);
            else
                this.setObject((ViewObject) propInput.getObject().clone());
        }
    }
    
    public PropertyList(ViewObject obj, CCTError err) {
        this.setError(err);
        this.setObject(obj);
    }
    
    @Override
    public Object clone() {
        return new PropertyList(this);
    }
    
    /**
     * Both parts must match under Objects.equals; null or another type gives false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof PropertyList) {
            PropertyList other = (PropertyList) obj;
            equal = (Objects.equals(this.getError(),
                other.getError()) && Objects.equals(this.getObject(),
                    other.getObject()));
        }
        return (equal);
    }
    
    @Override
    public String getMappingString() {
        return (CLASS_MAPPING_DESC);
    }
    
    /**
     * Starts from the hash of the class name and adds each non-null part's hash, letting int
     * overflow wrap. A list with both parts null hashes to the class name's hash alone. Equal
     * lists get equal values as long as CCTError and ViewObject keep hashCode consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        int hashCode = PropertyList.class.getName().hashCode();
        if (this.getError() != null)
            hashCode += this.getError().hashCode();
        
        if (this.getObject() != null)
            hashCode += this.getObject().hashCode();
        
        return (hashCode);
    }
    
    /**
     * Produces the class name followed by both parts, e.g.
     * "...PropertyList[error=null,object=...]" when no error is set.
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[error=");
        if (this.getError() == null)
            buf.append("null");
        else
            buf.append(this.getError());
        
        buf.append(",object=");
        if (this.getObject() == null)
            buf.append("null");
        else
            buf.append(this.getObject());
        
        buf.append("]");
        return (buf.toString());
    }
    
    public CCTError getError() {
        return error;
    }
    
    public ViewObject getObject() {
        return object;
    }
    
    public void setError(CCTError error) {
        this.error = error;
    }
    
    public void setObject(ViewObject object) {
        this.object = object;
    }
    
}
