package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Objects;

/**
 * This class holds a list of viewmap objects.
 * <p>
 * The view map maps a class id to its view definitions (jar id, location and
 * view id).
 * 
 */
public class ViewMaps implements Mappable {

    /**
     * Define descriptive data mapping content.
     */
    public static final String CLASS_MAPPING_DESC = ""
            + "<class name='"
            + ViewMaps.class.getName()
            + "'>"
            + "<map-to xml='ViewMaps'/>"
            + "<field name='viewMaps' type='"
            + ViewMap.class.getName()
            + "' collection='arraylist'>"
            + "<bind-xml name='viewmap'/>"
            + "</field>" + "</class>" + ViewMap.CLASS_MAPPING_DESC;

    /**
     * The list passed to the setter or the list constructor is stored as is, and getViewMaps
     * returns that same live list.
     */
    private ArrayList<ViewMap> viewMaps;

    /**
     * Constructor. Copy-Constructor of this class; each view map is copied.
     * 
     * @param vms The original to be copied
     */
    public ViewMaps(ViewMaps vms) {
        if (vms != null) {

            // A null list stays null. A null source leaves viewMaps null.
            if (vms.getViewMaps() == null) {
                this.setViewMaps(null);
            } else {
                // Each view map goes through the ViewMap copy constructor, which also copies its
                // definitions, so no list or entry is shared with the source.
                ArrayList<ViewMap> oldVM = vms.getViewMaps();
                ArrayList<ViewMap> newVM = new ArrayList<ViewMap>(oldVM.size());

                for (ViewMap oldViewMap : oldVM) {
                    newVM.add(new ViewMap(oldViewMap));
                }
                this.setViewMaps(newVM);
            }
        }
    }

    /**
     * Constructor. Constructor of this class.
     * 
     * @param viewMaps A list of view maps
     */
    public ViewMaps(final ArrayList<ViewMap> viewMaps) {
        super();
        setViewMaps(viewMaps);
    }

    /**
     * Constructor. Default constructor.
     */
    public ViewMaps() {

    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(final Object obj) {

        if (obj instanceof ViewMaps) {
            ViewMaps other = (ViewMaps) obj;
            // Equal only when both lists are null or hold equal maps in the same order.
            return Objects.equals(getViewMaps(), other.getViewMaps());
        }
        return false;
    }

    /**
     * Retrieves metadata description for mapping class.
     * 
     * @return metadata for mapping class
     */
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }

    /**
     * Accessor method for the list of ViewMap objects.
     * 
     * @return the list of view maps
     */
    public ArrayList<ViewMap> getViewMaps() {
        return viewMaps;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {

        // Class-name hash plus the list hash when it is present. Overflow wraps.
        int hashCode = ViewMaps.class.getName().hashCode();
        if (null != this.getViewMaps()) {
            hashCode += this.getViewMaps().hashCode();
        }
        return hashCode;
    }

    /**
     * Sets the view maps.
     * 
     * @param viewMaps The view maps to set
     */
    public void setViewMaps(final ArrayList<ViewMap> viewMaps) {
        this.viewMaps = viewMaps;
    }

    /**
     * Returns the string value of this class.
     * 
     * @return the string representation of this class.
     */
    public String toString() {
        final StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[viewMaps=");
        if (null == getViewMaps()) {
            buf.append("null");
        } else {
            buf.append(getViewMaps());
        }
        buf.append("]");
        return buf.toString();
    }
}
