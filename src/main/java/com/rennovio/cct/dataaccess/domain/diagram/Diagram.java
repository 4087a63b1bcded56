package com.rennovio.cct.dataaccess.domain.diagram;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class represents a diagram, or a collection of blocks and connections.
 */
public class Diagram implements Mappable,Cloneable{

    /**
     * Both lists start empty, but setBlocks and setConnections accept null. A getter can therefore
     * return null.
     */
    private ArrayList<Block> blocks = new ArrayList<Block>();
    /**
     * The initial flags differ: connectionChange and isHybrid start null, while isDeprecated
     * starts false.
     */
    private Boolean connectionChange = null;
    private ArrayList<Connection> connections = new ArrayList<Connection>();
	// used to flag a deprecated diagram.
    private Boolean isDeprecated = false;
    // used to flag a hybrid diagram
    private Boolean isHybrid = null;
    // reference to the parent diagram
    private String parentRef = null;
    // reference to the local display of this diagram
    private String localDisplayRef = null;
    
    /**
     * The descriptors of Connection and Block are appended, so this one string carries the mapping
     * for all three classes. connectionChange is written as the attribute 'newConn' and
     * isDeprecated as 'deprecated'.
     */
    public static final String CLASS_MAPPING_DESC = 
			(new StringBuilder("<class name='")).
			append(Diagram.class.getName()).
		    append("'>").
		    append("<map-to xml='diagram'/>").
		    append("<field name='connectionChange' type='java.lang.Boolean'>").
		    append("<bind-xml name='newConn' node='attribute'/> ").
		    append("</field> ").
		    append("<field name='isDeprecated' type='java.lang.Boolean'>").
		    append("<bind-xml name='deprecated' node='attribute'/> ").
		    append("</field> ").  
		    append("<field name='isHybrid' type='java.lang.Boolean'>").
		    append("<bind-xml name='isHybrid' node='attribute'/> ").
		    append("</field> ").
		    append("<field name='parentRef' type='java.lang.String'>").
		    append("<bind-xml name='parentRef' node='attribute'/> ").
		    append("</field>").
		    append("<field name='localDisplayRef' type='java.lang.String'>").
		    append("<bind-xml name='localDisplayRef' node='attribute'/> ").
		    append("</field>").
		    append("<field name='connections' type='").
		    append(Connection.class.getName()).
		    append("' collection='arraylist'>").
		    append("<bind-xml name='connection'/>").
		    append("</field>").
		    append("<field name='blocks' type='").
		    append(Block.class.getName()).
		    append("' collection='arraylist'>").
		    append("<bind-xml name='block'/>").
		    append("</field>").
		    append("</class>").
		    append(Connection.CLASS_MAPPING_DESC).
		    append(Block.CLASS_MAPPING_DESC).toString();
	
    /**
     * The default constructor.
     */
	public Diagram(){
		super();
	}
    
    /**
     * This copy constructor takes the requested diagram and fully copies the properties.
     * @param diagram
     */
    public Diagram( Diagram diagram) {
        super();
        // A null argument leaves every field at its initializer value.
        if (diagram == null) {
        	return;
        }
        // Each Block is copied, so edits to the copy's blocks do not reach the source. A null list
        // stays null rather than becoming empty, and element order is kept.
        if (diagram.getBlocks() != null) {
        	ArrayList<Block> newBlocks = new ArrayList<Block>();
        	ArrayList<Block> oldBlocks = diagram.getBlocks();
        	Iterator<Block> blockIterator = oldBlocks.iterator();
        	while ( blockIterator.hasNext()) {
        		newBlocks.add(new Block(blockIterator.next()));
        	}
        	this.setBlocks(newBlocks);
        } else {
        	this.setBlocks(null);
        }
        // A null flag is read as false, so the copy never holds null for connectionChange,
        // isDeprecated or isHybrid.
        if (diagram.getConnectionChange() != null && diagram.getConnectionChange()) {
        	this.setConnectionChange(Boolean.TRUE);
        } else {
        	this.setConnectionChange(Boolean.FALSE);
        }
        // Each Connection is copied, preserving order. A null list stays null.
        if (diagram.getConnections() != null) {
        	ArrayList<Connection> newConnections = new ArrayList<Connection>();
        	ArrayList<Connection> oldConnections = diagram.getConnections();
        	Iterator<Connection> connectionIterator = oldConnections.listIterator();
        	while (connectionIterator.hasNext()) {
        		newConnections.add(new Connection(connectionIterator.next()));
        	}
        	this.setConnections(newConnections);
        } else {
        	this.setConnections(null);
        }
        if (diagram.getIsDeprecated() != null && diagram.getIsDeprecated()) {
        	this.setIsDeprecated(Boolean.TRUE);
        } else {
        	this.setIsDeprecated(Boolean.FALSE);
        }
        if (diagram.getIsHybrid() != null && diagram.getIsHybrid()) {
        	this.setIsHybrid(Boolean.TRUE);
        } else {
        	this.setIsHybrid(Boolean.FALSE);
        }
        // The strings are shared as-is, since String is immutable.
        this.setParentRef(diagram.getParentRef());
        this.setLocalDisplayRef(diagram.getLocalDisplayRef());
    }

    /* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Produces a deep copy of the block and connection lists through the copy constructor.
		return new Diagram(this);
	}
    
    /*  (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
	 */
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}

	/**
     * Compares to determine if the incoming object is equal to this object.  
     * Compares based on the property values of the incoming object and this
     * object.
     * 
     * @param obj Object
     * @return boolean
     * 	same object structure and same property values = true
     */
    public boolean equals(Object obj) {
    	boolean equals = false;
    	if (obj instanceof Diagram) {
    		Diagram diagram = (Diagram) obj;
    		// List equality is ordered and element-wise. The same blocks in a different order make
    		// two diagrams unequal.
    		equals = equals(this.getBlocks(), diagram.getBlocks());
    		equals = equals && equals(this.getConnectionChange(), diagram.getConnectionChange());
    		equals = equals && equals(this.getConnections(), diagram.getConnections());
    		equals = equals && equals(this.getIsDeprecated(), diagram.getIsDeprecated());
    		equals = equals && equals(this.getIsHybrid(), diagram.getIsHybrid());
    		equals = equals && equals(this.getParentRef(), diagram.getParentRef());
    		equals = equals && equals(this.getLocalDisplayRef(), diagram.getLocalDisplayRef());
    	}
    	return equals;
    }
    
    /**
     * See {@link #setBlocks(ArrayList)} 
     * 
     * @return ArrayList&lt;Block&gt;
     */
    public ArrayList<Block> getBlocks() {
		return blocks;
	}

	/**
	 * See {@link #setConnectionChange(Boolean)} 
	 * 
	 * @return Boolean
	 */
	public Boolean getConnectionChange() {
		return this.connectionChange;
	}

	/**
	 * See {@link #setConnections(ArrayList)} 
	 * 
	 * @return ArrayList&lt;Connection&gt;
	 */
	public ArrayList<Connection> getConnections() {
		return connections;
	}
	
	/**
	 * See {@link #setIsDeprecated(Boolean)}
	 * 
	 * @return Boolean
	 */
	public Boolean getIsDeprecated() {
		return isDeprecated;
	}
	
	/**
	 * See {@link #setIsHybrid(Boolean)}
	 * 
	 * @return Boolean
	 */
	public Boolean getIsHybrid() {
		return isHybrid;
	}
	
	/**
	 * See {@link #setParentRef(String)}
	 * 
	 * @return A string reference to the parent diagram
	 */
	public String getParentRef() {
		return parentRef;
	}
	
	/**
	 * See {@link #setLocalDisplayRef(String)}
	 * 
	 * @return String
	 */
	public String getLocalDisplayRef() {
		return this.localDisplayRef;
	}
	
	
	public int hashCode() {
		// Seeded with Diagram's own class name, not the runtime class. Each field's hash is added,
		// and a null field adds nothing. Every field compared in equals is included, so equal
		// diagrams hash the same.
		int hashCode = Diagram.class.getName().hashCode();
		if (null != this.getBlocks()) {
			hashCode += this.getBlocks().hashCode();
		}
		if (null != this.getConnectionChange()) {
			hashCode += this.getConnectionChange().hashCode();
		}
		if (null != this.getConnections()) {
			hashCode += this.getConnections().hashCode();
		}
		if (null != this.getIsDeprecated()) {
			hashCode += this.getIsDeprecated().hashCode();
		}
		if (null != this.getIsHybrid()) {
			hashCode += this.getIsHybrid().hashCode();
		}
		if (null != this.getParentRef()) {
			hashCode += this.getParentRef().hashCode();
		}
		if (null != this.getLocalDisplayRef()) {
			hashCode += this.getLocalDisplayRef().hashCode();
		}
		return hashCode;
	}


	/**
	 * Sets the blocks for this diagram.
	 * 
	 * @param aBlocks
	 */
	public void setBlocks(ArrayList<Block> aBlocks) {
		// The list is stored as given, not copied, so later changes by the caller show up in this
		// diagram.
		this.blocks = aBlocks;
	}

	/**
	 * Flags whether a set of connections have changed.
	 * 
	 * @param aConnectionChange
	 */
	public void setConnectionChange(Boolean aConnectionChange) {
		connectionChange = aConnectionChange;
	}

	/**
	 * Sets the connections currently available on this diagram.
	 * 
	 * @param aConnections
	 */
	public void setConnections(ArrayList<Connection> aConnections) {
		// The list is stored as given, not copied.
		connections = aConnections;
	}
	
	
	/**
	 * Sets/unsets a flag for the diagram being deprecated.  Returns no value.
	 * 
	 * @param deprecated Boolean
	 */
	public void setIsDeprecated(Boolean deprecated) {
		this.isDeprecated = deprecated;
	}
	
	/**
	 * Sets a flag for the diagram being hybrid.  Returns no value.
	 * 
	 * @param hybrid Boolean
	 */
	public void setIsHybrid(Boolean hybrid) {
		this.isHybrid = hybrid;
	}
	
	/**
	 * Sets the path of the parent diagram of this diagram.  Returns no value.
	 * 
	 * @param parentRef String
	 */
	public void setParentRef(String parentRef) {
		this.parentRef = parentRef;
	}
	
	/**
	 * Sets the local display for the diagram. Returns no value.
	 * 
	 * @param LocalDisplayRef String
	 */
	public void setLocalDisplayRef(String LocalDisplayRef) {
		this.localDisplayRef = LocalDisplayRef;
	}
	

	public String toString() {
		StringBuilder buf = new StringBuilder(this.getClass().getName());
		buf.append("[blocks=");
		if (null == this.getBlocks()) {
			buf.append("null");
		} else {
			buf.append(this.getBlocks());
		}
		buf.append(", connectionChange=");
		if (null == this.getConnectionChange()) {
			buf.append("null");
		} else {
			buf.append(this.getConnectionChange());
		}
		buf.append(", connections=");
		if (null == this.getConnections()) {
			buf.append("null");
		} else {
			buf.append(this.getConnections());
		}
		buf.append(", isDeprecated=");
		if (null == this.getIsDeprecated()) {
			buf.append("null");
		} else {
			buf.append(this.getIsDeprecated());
		}
		buf.append(", isHybrid=");
		if (null == this.getIsHybrid()) {
			buf.append("null");
		} else {
			buf.append(this.getIsHybrid());
		}
		buf.append(", parentRef=");
		if(null == this.getParentRef()) {
			buf.append("null");
		} else {
			buf.append(this.getParentRef());
		}
		buf.append(", localDisplayRef=");
		if(null == this.getLocalDisplayRef()) {
			buf.append("null");
		} else {
			buf.append(this.getLocalDisplayRef());
		}
		buf.append("]");
		return buf.toString();
	}
	
	/**
	 * Compares for null or not and then compares the object as appropriate
	 * 
	 * @param obj1 Object
	 * @param obj2 Object
	 * @return boolean
	 */
	private boolean equals(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}
}
