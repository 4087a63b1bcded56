package com.rennovio.cct.dataaccess.domain.diagram;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * This class represents the ending point of a connection on a diagram.
 * 
 * @see Connection
 */
public class Destination extends ConnectionEndpoint implements Mappable {
	
	/**
	 * The declared field types java.lang.Long and java.lang.Integer match the boxed parameters of
	 * setBlockId and setPortId. Both values are written as attributes of a 'dest' element.
	 */
	public static final String CLASS_MAPPING_DESC = 		
			(new StringBuilder("<class name='")).
			append(Destination.class.getName()).
		    append("'>").
		    append("<map-to xml='dest'/>").
		    append("<field name='blockId' type='java.lang.Long'>").
		    append("<bind-xml name='blockId' node='attribute'/>").
		    append("</field>").
			append("<field name='portId' type='java.lang.Integer'>").
		    append("<bind-xml name='portId' node='attribute'/>").
		    append("</field>").
		    append("</class>").toString();

	/**
	 * Initialize this object with all blank values.
	 */
	public Destination() {
		super();
	}

	/**
	 * This copy constructs the object given the object to copy. The blockId 
	 * and portId are copied.
	 * 
	 * @param theDest
	 */
	public Destination(Destination theDest) {
		super();
		// A null argument leaves blockId and portId at 0.
		if (theDest != null) {
			this.setBlockId(theDest.getBlockId());
			this.setPortId(theDest.getPortId());
		}
	}

	public Object clone() throws CloneNotSupportedException {
        // Copies through the copy constructor rather than super.clone, so this never actually
        // throws.
        return new Destination(this);
    }

    /** 
     * {@inheritDoc}
     */
	public String getMappingString() {
		return Destination.CLASS_MAPPING_DESC;
	}
}
