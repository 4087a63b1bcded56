/*
 * Holds the block id and port id that identify one end of a connection, both defaulting to 0, and
 * builds equality, hashing and a text form from those two values for its subclasses.
 */
package com.rennovio.cct.dataaccess.domain.diagram;

/**
 * This abstract class is the superclass for {@link com.rennovio.cct.dataaccess.domain.diagram.Source} 
 * and {@link com.rennovio.cct.dataaccess.domain.diagram.Destination}
 */
public abstract class ConnectionEndpoint implements Cloneable {

	private long blockId;
	private int portId;
	
	public long getBlockId() {
		return blockId;
	}
	
	public int getPortId() {
		return portId;
	}
	
	/**
	 * Unboxes value, so a null argument throws NullPointerException; the same holds for setPortId.
	 */
	public void setBlockId(Long value) {
		blockId = value;
	}
	
	public void setPortId(Integer value) {
		portId = value;
	}
	
	public int hashCode() {
		final int prime = 31;
		int result = getClass().getName().hashCode();
		// Folds the 64-bit id into an int by XORing its high and low halves, so a blockId of
		// 2^32+5 contributes 4.
		result = prime * result + (int) (blockId ^ (blockId >>> 32));
		result = prime * result + portId;
		return result;
	}
	
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if (obj instanceof ConnectionEndpoint) {
			ConnectionEndpoint o = (ConnectionEndpoint) obj;
			return this.getBlockId() == o.getBlockId() &&
				   this.getPortId() == o.getPortId();	
		} else {
			return false;
		}
	}	
	
	public String toString() {
		StringBuilder buf = new StringBuilder(this.getClass().getName());
		buf.append("[blockId=");
		buf.append(this.getBlockId());
		buf.append(",portId=");
		buf.append(this.getPortId());
		buf.append("]");
		
		return buf.toString();
	}
}
