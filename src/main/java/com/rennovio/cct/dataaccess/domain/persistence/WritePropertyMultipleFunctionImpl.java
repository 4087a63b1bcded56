package com.rennovio.cct.dataaccess.domain.persistence;

import com.rennovio.cct.dataaccess.domain.service.ServiceFunction;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.Identifier;

import java.util.ArrayList;
import java.util.List;

/**
 * This implementation represents the WRITE_PROPERTY_MULTIPLE function and handles
 * the tracking of the ordered parameters that need to be passed to the service 
 * for the function.
 */
public class WritePropertyMultipleFunctionImpl extends FunctionBase implements WritePropertyMultipleFunction {


    public WritePropertyMultipleFunctionImpl() {
        super();
        setId(ServiceFunction.WRITE_PROPERTY_MULTIPLE.getValue());
    }

    /*
     * @see com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction#setClassId(java.lang.Integer)
     */
    public void setClassId(Integer classId) {
        // Slot 0 holds a ViewObject wrapper that carries the class id, version and properties. It
        // is created on first use.
        if (getParameters() != null && getParameters().get(0) != null) {
            ((ViewObject)getParameters().get(0)).setClassId(classId);
        }
        else {
            // The new wrapper already carries the reference if slot 1 is set.
            ViewObject placeholderObj = setupWrapper();
            
            placeholderObj.setClassId(classId);
            
            setParameter(0, placeholderObj);
        }
    }
    
    public Integer getClassId() {
        if (getParameters() != null && getParameters().get(0) != null) {
            return ((ViewObject)getParameters().get(0)).getClassId();
        }
        else {
            return null;
        }
    }
    
    /*
     * @see com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction#setClassVersion(java.lang.Float)
     */
    public void setClassVersion(Float classVersion) {
        if (getParameters() != null && getParameters().get(0) != null) {
            ((ViewObject)getParameters().get(0)).setClassVersion(classVersion);
        }
        else {
            // Same wrapper rule as setClassId: create it on first use, seeded with any current
            // reference.
            ViewObject placeholderObj = setupWrapper();
            
            placeholderObj.setClassVersion(classVersion);
            
            setParameter(0, placeholderObj);
        }
    }

    public Float getClassVersion() {
        if (getParameters() != null && getParameters().get(0) != null) {
            return ((ViewObject)getParameters().get(0)).getClassVersion();
        }
        else {
            return null;
        }
    }
    
    /*
     * @see com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction#setReference(com.rennovio.cct.dataaccess.identifier.Identifier)
     * This method performs the double entry of the ref: it is stored as a parameter and
     * also pushed into the wrapped ViewObject.
     */
    public void setReference(Identifier reference) {
        if (reference == null) {
            throw new IllegalArgumentException("reference cannot be null");
        }
        
        // Calls the base setParameter directly. This class's override sends index 1 back here, so
        // calling it would recurse without end.
        super.setParameter(1, reference);
        
        // only need to push the ref to the ViewObject if it exists
        // other setters handle the doubled ref
        if (getParameters().get(0) != null) {
            ((ViewObject)getParameters().get(0)).setRef(reference.getIdentifier());
        }
    }
    
    public Identifier getReference() {
        // The size check covers a list that holds only the wrapper at slot 0.
        if (getParameters() != null && getParameters().size() > 1 && getParameters().get(1) != null) {
            return (Identifier) getParameters().get(1);
        }
        else {
            return null;
        }
    }
    
    /*
     * @see com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction#setPropertyArray(com.rennovio.cct.dataaccess.domain.view.ViewProperty[])
     */
    public void setPropertyArray(ViewProperty[] propertyArray) {
        // A null array is ignored, and any existing properties stay as they were.
        if (propertyArray != null) {
            ArrayList propCollection = new ArrayList(propertyArray.length);
            
            int count = 0;
            for (int i = 0; i < propertyArray.length; ++i) {
                propCollection.add(count++, propertyArray[i]);
            }
            
            if (getParameters() != null && getParameters().get(0) != null) {
                ((ViewObject)getParameters().get(0)).setProperty(propCollection);
            }
            else {
                ViewObject wrapperObj = setupWrapper();
                
                wrapperObj.setProperty(propCollection);
                
                setParameter(0, wrapperObj);
            }
        }
    }
    
    /*
     * @see com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction#getPropertyArray()
     */
    public ViewProperty[] getPropertyArray() {
        if (getParameters() != null && getParameters().size() > 0 && getParameters().get(0) != null) {
            // The wrapper's property list must be an ArrayList, or this cast fails.
            ArrayList propCollection = (ArrayList) ((ViewObject)getParameters().get(0)).getProperty();
            
            ViewProperty[] propArray = null;
            
            if(propCollection != null) {
                propArray = new ViewProperty[propCollection.size()];
                
                for (int i = 0; i < propCollection.size(); ++i) {
                    propArray[i] = (ViewProperty)propCollection.get(i);
                }
            }
            
            // Returns null when the wrapper has no property list, and an empty array when the list
            // is empty.
            return propArray;
        }
        else {
            return null;
        }
    }
    
    /*
     * This overrides the setParameters() method so that if the reference to the object was set in the params list
     * directly, the reference setter is called to push the reference into the ViewObject.
     * @see com.rennovio.cct.dataaccess.domain.persistence.FunctionBase#setParameters(java.util.List)
     */
    public void setParameters(List functionParams) {
        if (functionParams != null && functionParams.size() > 1 && functionParams.get(1) != null) {
            setReference((Identifier)functionParams.get(1));
        }
        
        super.setParameters(functionParams);
    }

    /*
     * This overrides the setParameter() method so that if the reference to the object is set directly using the index,
     * the reference setter is called to push the reference into the ViewObject.  Only indexes 0 and 1 are stored.
     * @see com.rennovio.cct.dataaccess.domain.persistence.FunctionBase#setParameter(int, java.lang.Object)
     */
    protected void setParameter(int index, Object o) {
        // Index 1 with a non-Identifier value, and every index above 1, is dropped without error.
        if (index == 1 && o instanceof Identifier) {
            // this will handle the ref copy too
            setReference((Identifier)o);
        }
        else if (index == 0) {
            // A wrapper stored at slot 0 takes the current reference, so the reference stays
            // doubled whichever setter runs first. Once a reference exists, o must be a
            // ViewObject.
            if (getParameters() != null && getParameters().size() > 1 && getParameters().get(1) != null) {
                ((ViewObject)o).setRef(((Identifier)getParameters().get(1)).getIdentifier());
            }
            
            super.setParameter(index, o);
        }
    }

    /**
     * Builds an empty wrapper seeded with the current reference, if there is one.
     */
    private ViewObject setupWrapper() {
        ViewObject wrapperObj = new ViewObject();
        
        if (getParameters() != null && getParameters().size() > 1 && getParameters().get(1) != null) {
            wrapperObj.setRef(((Identifier)getParameters().get(1)).getIdentifier());
        }
        
        return wrapperObj;
    }
}
