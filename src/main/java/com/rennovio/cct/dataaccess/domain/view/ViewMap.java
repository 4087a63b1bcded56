package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Objects;

/**
 * This class represents the view map that maps a class id to its view
 * definitions (jar id, location and view id).
 */
public class ViewMap implements Mappable {

    /**
     * classid is required by the mapping. Each definition binds to a 'view' element described by
     * the ViewMapDef mapping appended at the end.
     */
    public static final String CLASS_MAPPING_DESC = "<class name='"
            + ViewMap.class.getName() + "'>" + "<map-to xml='viewmap'/>" + "<field name='classId' "
            + "type='java.lang.Integer' required='true'>" + "<bind-xml name='classid' "
            + "node='attribute'/>" + "</field>" + "<field name='viewDefinitions' "
            + "type='" + ViewMapDef.class.getName() + "' collection='arraylist'>"
            + "<bind-xml name='view'/>" + "</field>" + "</class>"
            + ViewMapDef.CLASS_MAPPING_DESC;

    private Integer classId;
    private ArrayList<ViewMapDef> viewDefinitions;

    /**
     * Constructor. A copy-constructor
     * 
     * @param vmi The view map to be copied
     */
    public ViewMap(ViewMap vmi) {
        // A null source leaves both fields null.
        if (vmi != null) {
            this.setClassId(vmi.getClassId());

            if (vmi.getViewDefinitions() == null) {
                this.setViewDefinitions(null);
            } else {

                // Definitions are copied one by one with the ViewMapDef copy constructor, so the
                // copy shares neither the list nor its entries.
                ArrayList<ViewMapDef> oldVD = vmi.getViewDefinitions();
                ArrayList<ViewMapDef> newVD = new ArrayList<ViewMapDef>(oldVD.size());

                for (ViewMapDef oldViewMapDef : oldVD) {
                    newVD.add(new ViewMapDef(oldViewMapDef));
                }
                this.setViewDefinitions(newVD);
            }
        }

    }

    /**
     * Constructor. Default constructor.
     */
    public ViewMap() {
    }

    /**
     * Constructor. Constructor of this class
     * 
     * @param _classId The class id
     * @param _viewDefinitions The list of view definitions
     */
    public ViewMap(final Integer _classId, final ArrayList<ViewMapDef> _viewDefinitions) {
        // Stores the given list itself, not a copy, so later changes by the caller show through
        // this map.
        super();
        setClassId(_classId);
        setViewDefinitions(_viewDefinitions);
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(final Object obj) {

        if (obj instanceof ViewMap) {
            ViewMap viewMap = (ViewMap) obj;
            // Definition lists compare element by element in order, and each entry compares only
            // jarId, location and viewId.
            return ((Objects.equals(getClassId(), viewMap.getClassId()) && Objects.equals(
                    getViewDefinitions(), viewMap.getViewDefinitions())));
        }
        return false;
    }

    /**
     * Accessor method for Class Id.
     * 
     * @return class id
     */
    public Integer getClassId() {
        return classId;
    }

    /**
     * @return the descriptive mapping string
     */
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }

    /**
     * Accessor method for View Definitions.
     * 
     * @return the view definitions
     */
    public ArrayList<ViewMapDef> getViewDefinitions() {
        return this.viewDefinitions;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // Uses the same two fields as equals. A null field adds 0.
        int hashCode = ViewMap.class.getName().hashCode();
        if (null != this.getClassId()) {
            hashCode += this.getClassId().hashCode();
        }
        if (null != this.getViewDefinitions()) {
            hashCode += this.getViewDefinitions().hashCode();
        }
        return hashCode;
    }

    /**
     * Sets class Id.
     * 
     * @param classId class Id
     */
    public void setClassId(final Integer classId) {
        this.classId = classId;
    }

    /**
     * Sets view definitions.
     * 
     * @param viewDefinitions list of view definitions
     */
    public void setViewDefinitions(final ArrayList<ViewMapDef> viewDefinitions) {
        this.viewDefinitions = viewDefinitions;
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        final StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[classId=");

        if (null == getClassId()) {
            buf.append("null");
        } else {
            buf.append(getClassId());
        }
        buf.append(",viewDefinitions=");
        if (null == getViewDefinitions()) {
            buf.append("null");
        } else {
            buf.append(getViewDefinitions());
        }
        buf.append("]");
        return buf.toString();
    }
}
