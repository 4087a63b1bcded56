/*
 * Names the source end of a connection by block id and port id, with an XML mapping that writes
 * both as attributes of a source element.
 */
package com.rennovio.cct.dataaccess.domain.diagram;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class Source extends ConnectionEndpoint implements Mappable {
	public static final String CLASS_MAPPING_DESC = new StringBuilder()
			.append("<class name='").append(Source.class.getName()).append(
					"'>")
			.append("<map-to xml='source'/>")
			.append("<field name='blockId' type='java.lang.Long'>")
			.append("<bind-xml name='blockId' node='attribute'/>")
			.append("</field>")
			.append("<field name='portId' type='java.lang.Integer'>")
			.append("<bind-xml name='portId' node='attribute'/>")
			.append("</field>")
			.append("</class>")
			.toString();

	public Source() {
		super();
	}

	public Source(Source theSource) {
		super();

		// A null argument leaves both ids as the superclass constructor set them.
		if (theSource != null) {
			this.setBlockId(theSource.getBlockId());
			this.setPortId(theSource.getPortId());
		}
	}
	
	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Copies through the constructor rather than Object.clone, so the result carries the block
		// id and port id.
		return new Source(this);
	}
}
