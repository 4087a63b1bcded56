package com.rennovio.cct.dataaccess.domain.persistence;

import java.util.ArrayList;
import java.util.List;

public class FunctionBase implements Function {
    /**
     * -1 marks an id that has not been set yet.
     */
    private int functionId = -1;
    
    /**
     * Stays null until setParameters or setParameter supplies a list, so readers of the list must
     * allow for null.
     */
    private List params = null;
    
    public int getId() {
        return functionId;
    }

    public List getParameters() {
        return params;
    }

    public void setId(int functionId) {
        this.functionId = functionId;
    }

    public void setParameters(List functionParams) {
        this.params = functionParams;
    }

    /*
     * This method allows you to place an object in the params List at a specific index.  If the
     * list does not have enough objects, it will be initialized with null values so that the 
     * specified index will be addressable first.
     * @param index the index in the list at which to set the Object.
     * @param o the Object to set.
     */
    protected void setParameter(int index, Object o) {
        // The list is created lazily, so the first indexed set works without an earlier
        // setParameters call.
        if (params == null) {
            params = new ArrayList();
        }
        
        // A slot that already exists is overwritten in place, and the list size stays the same.
        if (params.size() > index) {
            params.set(index, o);
        }
        else {
            while (params.size() <= index) {
                params.add(null);
            }
            
            params.add(index, o);
        }
    }
    
    /*
     * Returns an empty string by default; subclasses that can be marshalled override this
     * to produce their XML representation.
     */
    public String getXMLString() {
        return "";
    }
}
