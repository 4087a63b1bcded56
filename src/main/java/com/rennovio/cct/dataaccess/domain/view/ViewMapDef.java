package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Objects;

/**
 * A view definition within a view map: jar id, location and view id.
 */
public class ViewMapDef implements Mappable {

    /**
     * jarid, location and viewid are required attributes. default and active fall back to false
     * when absent, matching the field initializers.
     */
    public static final String CLASS_MAPPING_DESC = "<class name='"
            + ViewMapDef.class.getName() + "'>" + "<map-to xml='view'/>"
            + "<field name='jarId' type='java.lang.Integer' required='true'>"
            + "<bind-xml name='jarid' node='attribute'/>" + "</field>"
            + "<field name='location' type='string' required='true'>"
            + "<bind-xml name='location' node='attribute'/>" + "</field>"
            + "<field name='viewId' type='java.lang.Integer' required='true'>"
            + "<bind-xml name='viewid' node='attribute'/>" + "</field>"
            + "<field name='defaultVal' type='java.lang.Boolean' default='false'>"
            + "<bind-xml name='default' node='attribute'/>" + "</field>"
            + "<field name='activeVal' type='java.lang.Boolean' default='false'>"
            + "<bind-xml name='active' node='attribute'/>" + "</field>"
            + "<field name='type' type='java.lang.Integer'>"
            + "<bind-xml name='type' node='attribute'/>" + "</field>" + "</class>";

    /** this variable tells whether this entry should be activated */
    private Boolean activeVal = Boolean.FALSE;
    /** this variable tells whether this entry is a default entry */
    private Boolean defaultVal = Boolean.FALSE;
    /** An identifier to the jar file */
    private Integer jarId = 1020;
    /** An identifier to specify where a view should be rendered */
    private String location = "detailsview";
    /** The type of view */
    private Integer type = 1;
    /** The view id */
    private Integer viewId;

    /**
     * Constructor. Copy-Constructor.
     * 
     * @param vmd The view map definition object to be copied
     */
    public ViewMapDef(ViewMapDef vmd) {
        // A null source leaves the initial values: both flags false, jarId 1020, location
        // "detailsview", type 1 and viewId null.
        if (vmd != null) {
            // All six values are copied, including the three that equals ignores.
            this.setActiveVal(vmd.getActiveVal());
            this.setDefaultVal(vmd.getDefaultVal());
            this.setJarId(vmd.getJarId());
            this.setLocation(vmd.getLocation());
            this.setType(vmd.getType());
            this.setViewId(vmd.getViewId());
        }
    }

    /**
     * Constructor. The default constructor
     */
    public ViewMapDef() {
    }

    /**
     * Constructor. Constructor of this class
     * 
     * @param _jarId The jar id
     * @param _location The location
     * @param _viewId The view id
     */
    public ViewMapDef(final Integer _jarId, final String _location, final Integer _viewId) {
        // activeVal and defaultVal stay false and type stays 1 from the field initializers.
        super();
        setJarId(_jarId);
        setLocation(_location);
        setViewId(_viewId);
    }

    /**
     * Constructor. The constructor of this class
     * 
     * @param _jarId The jar id
     * @param _location The location
     * @param _viewId The view id
     * @param _active The activeness of a jar resource
     * @param _default The defaultness of a jar resource
     * @param _type The type of resource
     */
    public ViewMapDef(final Integer _jarId, final String _location, final Integer _viewId,
            final Boolean _active, final Boolean _default, final Integer _type) {
        // Passing null for _active or _default stores null, replacing the false defaults.
        super();
        setJarId(_jarId);
        setLocation(_location);
        setViewId(_viewId);
        setActiveVal(_active);
        setDefaultVal(_default);
        setType(_type);
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(final Object obj) {

        if (obj instanceof ViewMapDef) {
            ViewMapDef viewMapDef = (ViewMapDef) obj;
            // Only jarId, location and viewId decide equality. Entries that differ only in active,
            // default or type are equal, and hashCode uses the same three fields.
            return ((Objects.equals(getJarId(), viewMapDef.getJarId()))
                    && (Objects.equals(getLocation(), viewMapDef.getLocation())) && (Objects
                    .equals(getViewId(), viewMapDef.getViewId())));
        }
        return false;
    }

    /**
     * Accessor method for getting if a view map def should be activated.
     * 
     * @return the active value
     */
    public Boolean getActiveVal() {
        return this.activeVal;
    }

    /**
     * Accessor method for getting if a view map def is a default entry.
     * 
     * @return the default value
     */
    public Boolean getDefaultVal() {
        return this.defaultVal;
    }

    /**
     * Accessor method for getting the jar id related to this class
     * 
     * @return the jar id
     */
    public Integer getJarId() {
        return jarId;
    }

    /**
     * Accessor method for getting the location.
     * 
     * @return the string input location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return the descriptive mapping string
     */
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }

    /**
     * Accessor method for getting the type of the class.
     * 
     * @return the type value
     */
    public Integer getType() {
        return type;
    }

    /**
     * Gets the view id
     * 
     * @return the view id
     */
    public Integer getViewId() {
        return viewId;
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // With the initial values the result is the class-name hash + 1020 +
        // "detailsview".hashCode(), wrapping on overflow. A null viewId adds nothing.
        int hashCode = ViewMapDef.class.getName().hashCode();
        if (null != this.getJarId()) {
            hashCode += this.getJarId().hashCode();
        }
        if (null != this.getLocation()) {
            hashCode += this.getLocation().hashCode();
        }
        if (null != this.getViewId()) {
            hashCode += this.getViewId().hashCode();
        }

        return hashCode;
    }

    /**
     * Sets the value to be determined whether this class should be activated.
     * 
     * @param _active the activation value
     */
    public void setActiveVal(final Boolean _active) {
        this.activeVal = _active;
    }

    /**
     * Mutator method to set the default value for the class
     * 
     * @param _default the default value
     */
    public void setDefaultVal(final Boolean _default) {
        this.defaultVal = _default;
    }

    /**
     * Mutator method for setting the jar id.
     * 
     * @param _jarId the jar identifier value to be set.
     */
    public void setJarId(final Integer _jarId) {
        this.jarId = _jarId;
    }

    /**
     * Sets the string input location.
     * 
     * @param _location the location value
     */
    public void setLocation(final String _location) {
        this.location = _location;
    }

    /**
     * Sets the type value.
     * 
     * @param _type The type value to set
     */
    public void setType(final Integer _type) {
        this.type = _type;
    }

    /**
     * Sets the id of the ViewMapDef object.
     * 
     * @param _viewId the id value
     */
    public void setViewId(final Integer _viewId) {
        this.viewId = _viewId;
    }

    /**
     * Method string value of this class
     * 
     * @return the string equivalent of this class
     */
    public String toString() {
        // Prints only the fields equals uses, with location in double quotes, e.g.
        // ...ViewMapDef[jarId=1020,location="detailsview",viewId=7].
        final StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[jarId=");

        if (null == getJarId()) {
            buf.append("null");
        } else {
            buf.append(getJarId());
        }
        buf.append(",location=");
        if (null == getLocation()) {
            buf.append("null");
        } else {
            buf.append('\"');
            buf.append(getLocation());
            buf.append('\"');
        }
        buf.append(",viewId=");

        if (null == getViewId()) {
            buf.append("null");
        } else {
            buf.append(getViewId());
        }

        buf.append("]");
        return buf.toString();
    }
}
