/*
 * Holds an ordered list of Port objects and supplies the XML mapping that binds it as a portList
 * element with repeated port children. The copy constructor, which clone uses, builds a fresh Port
 * for each entry so the two lists share no Port objects. equals and hashCode both delegate to the
 * list and so to each Port.
 */
package com.rennovio.cct.dataaccess.domain.diagram;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Objects;

public class PortList implements Mappable, Cloneable {
	//******************************************
	// Instance variables 
	//******************************************
	private ArrayList<Port> ports = null;
	
	public static final String CLASS_MAPPING_DESC_MIN = new StringBuilder()
			.append("<class name='").append(PortList.class.getName())
				.append("'>") 
				.append("<map-to xml='portList'/>")
				// Multi valued
				.append("<field name='ports' type='")
				.append(Port.class.getName())
			   	.append("' collection='arraylist'>")
			    .append("<bind-xml name='port'/>")
				.append("</field>")
			   .append("</class>")
			   .toString();
	/**
	 * Appends Port's own descriptor so that one string maps both the list and its elements, and
	 * getMappingString returns this combined form.
	 */
	public static final String CLASS_MAPPING_DESC = CLASS_MAPPING_DESC_MIN+Port.CLASS_MAPPING_DESC;

		
		//******************************************
		// Constructors
		//******************************************

		public PortList() {
			super();
			// Starts with an empty list rather than null, so callers can add ports at once.
			ports = new ArrayList<Port>();
		}
		
		public PortList(ArrayList<Port> ports) {
			super();
			// Stores the caller's list itself, not a copy, so later changes to that list show
			// through this object.
			this.setPorts(ports);
		}
		
		
		/**
		 * Copy constructor
		 * @param o Source object which is to be copied
		 */
		public PortList(PortList o) {
			super();
			
			if (o != null) {
				ArrayList<Port> newPorts = null;
				ArrayList<Port> oldPorts = o.getPorts();
				
				if (oldPorts != null) {
					newPorts = new ArrayList<Port>(oldPorts.size());
					for (Port oldPort : oldPorts) {
						// A null element becomes a default Port here rather than staying null,
						// because Port's copy constructor ignores a null source.
						newPorts.add(new Port(oldPort));
					}
				}

				// If the source list was null, ports stays null rather than becoming empty.
				this.setPorts(newPorts);	
			}
		}
		
		@Override
		public Object clone() {
			return new PortList(this);
		}

		@Override
		public boolean equals(Object object) {
			boolean equals = false;

			if (object instanceof PortList) {
				PortList o = (PortList)object;

				// Compares element by element in order with Port.equals, and two null lists count
				// as equal.
				equals = Objects.equals(this.getPorts(), o.getPorts());
			}
			
			return equals;
		}

		@Override
		public String getMappingString() {
			return CLASS_MAPPING_DESC;
		}

		@Override
		public int hashCode() {
			int hashCode = getClass().getName().hashCode();
			if(getPorts() != null){
				// A null list adds nothing, so such a PortList hashes to the class-name hash
				// alone.
				hashCode+= getPorts().hashCode();
			}
			return hashCode;
		}
		
		@Override
		public String toString() {
			StringBuilder buf = new StringBuilder(getClass().getName());
			buf.append("[");

			buf.append("ports=");
			if (getPorts() != null) {
				buf.append(getPorts());
			} else {
				buf.append("null");
			}

			
			buf.append("]");
			
			return buf.toString();
		}
		
		//******************************************
		// Getters/setters
		//******************************************
		public ArrayList<Port> getPorts() {
			return ports;
		}

		public void setPorts(ArrayList<Port> ports) {
			this.ports = ports;
		}



}
