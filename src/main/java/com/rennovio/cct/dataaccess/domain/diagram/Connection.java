package com.rennovio.cct.dataaccess.domain.diagram;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * Links between output pins of functional and Input pins of a Functional or an Object Block
 * The Connection object stores information about the Source and Destination Blocks.
 */
public class Connection implements Mappable, Cloneable {
    /** The connection type. */
    private Integer connectType = null;
    /** The continuation text. */
    private String continuationText = null;
    /** The swim lane. */
    private Integer swimLane = null;
    /** The 'continuation' flag. */
    private Boolean theContinuationFlag;
    /** The connection destination. */
    private Destination theDest = null;
    /** The connection source. */
    private Source theSource = null;
    /** The mapping description for this class. */
    public static final String CLASS_MAPPING_DESC =
        "<class name='" + Connection.class.getName() + "'> " + "<map-to xml='connection'/> "
            + "<field name='connectType' type='java.lang.Integer'> "
            + "<bind-xml name='connectType' node='attribute'/> " + "</field>"
            + "<field name='continuationFlag' type='java.lang.Boolean'> "
            + "<bind-xml name='continuationFlag' node='attribute'/> " + "</field> "
            + "<field name='continuationText' type='java.lang.String'> "
            + "<bind-xml name='continuationText' node='attribute'/> " + "</field>"
            + "<field name='swimLane' type='java.lang.Integer'> "
            + "<bind-xml name='swimLane' node='attribute'/> " + "</field>"
            + "<field name='destination' type='" + Destination.class.getName() + "'> "
            + "<bind-xml name='dest' /> " + "</field> "
            + "<field name='source' type='" + Source.class.getName() + "'> "
            + "<bind-xml name='source' /> " + "</field> " + "</class> " + Source.CLASS_MAPPING_DESC
            + Destination.CLASS_MAPPING_DESC;

    /**
     * Constructor.
     * 
     * @param theConn the Connection to copy.
     */
    public Connection(Connection theConn) {
        // A null argument leaves every property null, as in the no-argument constructor.
        if (theConn != null) {
            this.setContinuationFlag(theConn.getContinuationFlag());
            this.setContinuationText(theConn.getContinuationText());
            this.setSwimLane(theConn.getSwimLane());
            this.setConnectType(theConn.getConnectType());
            // Destination and Source are rebuilt through their copy constructors, so the copy
            // never shares them with theConn. Because of new, the copy gets objects here even when
            // theConn holds null for them. The other properties are immutable boxed values or
            // strings and are shared.
            Destination newDest = new Destination(theConn.getDestination());
            this.setDestination(newDest);
            Source newSource = new Source(theConn.getSource());
            this.setSource(newSource);
        }
    }

    /**
     * The mapped names continuationFlag and destination follow the accessor names, not the fields
     * theContinuationFlag and theDest, and destination is written as the XML element dest. The
     * Source and Destination mappings are appended so nested elements can be bound.
     */
    @Override
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }

    /**
     * Constructor.
     */
    public Connection() {
    }

    /**
     * Accessor method for the connect type.
     * 
     * @return Integer - the connect type.
     */
    public Integer getConnectType() {
        return this.connectType;
    }

    /**
     * Accessor method for the 'continuation' flag.
     * 
     * @return Boolean - the 'continuation' flag.
     */
    public Boolean getContinuationFlag() {
        return this.theContinuationFlag;
    }

    /**
     * Accessor method for the continuation text.
     * 
     * @return String - the continuation text.
     */
    public String getContinuationText() {
        return this.continuationText;
    }

    /**
     * Accessor method for the connection destination.
     * 
     * @return Destination - the connection destination.
     */
    public Destination getDestination() {
        return this.theDest;
    }

    /**
     * Accessor method for the connection source.
     * 
     * @return Source - the connection source.
     */
    public Source getSource() {
        return this.theSource;
    }

    /**
     * Accessor method for the swim Lane.
     * 
     * @return Integer
     */
    public Integer getSwimLane() {
        return this.swimLane;
    }

    /**
     * Mutator method for the connect type.
     * 
     * @param newConnectType the new connect type.
     */
    public void setConnectType(Integer newConnectType) {
        this.connectType = newConnectType;
    }

    /**
     * Mutator method for the 'continuation' flag.
     * 
     * @param acontinuationFlag the new 'continuation' flag.
     */
    public void setContinuationFlag(Boolean acontinuationFlag) {
        this.theContinuationFlag = acontinuationFlag;
    }

    /**
     * Mutator method for the continuation text.
     * 
     * @param newText the new continuation text.
     */
    public void setContinuationText(String newText) {
        this.continuationText = newText;
    }

    /**
     * Mutator method for the connection destination.
     * 
     * @param destination the new Destination object.
     */
    public void setDestination(Destination destination) {
        this.theDest = destination;
    }

    /**
     * Mutator method for the connection source.
     * 
     * @param source the new Source object.
     */
    public void setSource(Source source) {
        this.theSource = source;
    }

    /**
     * Mutator method for the Swim Lane.
     * 
     * @param newSwimLane the new Swim Lane.
     */
    public void setSwimLane(Integer newSwimLane) {
        this.swimLane = newSwimLane;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // This builds through the copy constructor instead of super.clone(). It never actually
        // throws CloneNotSupportedException and always returns a plain Connection, even when
        // called on a subclass.
        return new Connection(this);
    }

    /**
     * All six properties take part, with Source and Destination compared by their own equals. This
     * must use the same set as hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof Connection) {
            Connection conn = (Connection) obj;
            equal = this.equals(this.getConnectType(), conn.getConnectType());
            equal = equal && this.equals(this.getContinuationFlag(), conn.getContinuationFlag());
            equal = equal && this.equals(this.getContinuationText(), conn.getContinuationText());
            equal = equal && this.equals(this.getDestination(), conn.getDestination());
            equal = equal && this.equals(this.getSource(), conn.getSource());
            equal = equal && this.equals(this.getSwimLane(), conn.getSwimLane());
        }
        return equal;
    }

    /**
     * HashCode implementation using the objects attributes plus a static prefix.
     * 
     * @return int - the hash code
     */
    @Override
    public int hashCode() {
        // The result is the class-name hash plus the hash of each non-null property. Addition
        // order does not matter, and overflow wraps. Changing a property after storing the
        // connection in a hash-based collection changes its hash.
        int hashCode = Connection.class.getName().hashCode();
        if (null != getContinuationFlag()) {
            hashCode += getContinuationFlag().hashCode();
        }
        if (null != getSource()) {
            hashCode += getSource().hashCode();
        }
        if (null != getDestination()) {
            hashCode += getDestination().hashCode();
        }
        if (null != getContinuationText()) {
            hashCode += getContinuationText().hashCode();
        }
        if (null != getSwimLane()) {
            hashCode += getSwimLane().hashCode();
        }
        if (null != getConnectType()) {
            hashCode += getConnectType().hashCode();
        }
        return hashCode;
    }

    @Override
    public String toString() {
        // Output looks like Connection's full class name followed by [connectType=1,
        // continuationFlag=true, continuationText=null, dest=..., source=..., swimLane=2]. The
        // dest and source parts come from their own toString.
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[connectType="); //$NON-NLS-1$
        if (null == this.getConnectType()) {
            buf.append("null"); //$NON-NLS-1$
        }
        else {
            buf.append(this.getConnectType());
        }
        buf.append(", continuationFlag="); //$NON-NLS-1$
        if (null == this.getContinuationFlag()) {
            buf.append("null"); //$NON-NLS-1$
        }
        else {
            buf.append(this.getContinuationFlag());
        }
        buf.append(", continuationText="); //$NON-NLS-1$
        if (null == this.getContinuationText()) {
            buf.append("null"); //$NON-NLS-1$
        }
        else {
            buf.append(this.getContinuationText());
        }
        buf.append(", dest="); //$NON-NLS-1$
        if (null == this.getDestination()) {
            buf.append("null"); //$NON-NLS-1$
        }
        else {
            buf.append(this.getDestination());
        }
        buf.append(", source="); //$NON-NLS-1$
        if (null == this.getSource()) {
            buf.append("null"); //$NON-NLS-1$
        }
        else {
            buf.append(this.getSource());
        }
        buf.append(", swimLane="); //$NON-NLS-1$
        if (null == this.getSwimLane()) {
            buf.append("null"); //$NON-NLS-1$
        }
        else {
            buf.append(this.getSwimLane());
        }
        buf.append("]"); //$NON-NLS-1$
        return buf.toString();
    }

    /**
     * Compares object with one another for equality.
     * 
     * @param obj1 - first object to compare.
     * @param obj2 - second object to compare.
     * @return boolean - <code>true</code> if both objects are the same. <code>false</code> otherwise.
     */
    private boolean equals(Object obj1, Object obj2) {
        // Two nulls are equal and null never equals non-null. Otherwise the left operand's equals
        // decides.
        return (obj1 == null) ? obj2 == null : obj1.equals(obj2);
    }
}
