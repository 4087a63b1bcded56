package com.rennovio.cct.ui.system;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.identifier.Identifier;

/**
 * The default implementation of an item
 */
public class DefaultItem implements Item {

	/**
	 * Starts at 2065 until setClassId is called; DefaultSystem.setSystemInfo overwrites it with
	 * the system class id.
	 */
	private int classId = 2065;
	private Identifier theIdentifier;

	/**
	 * constructor
	 */
	public DefaultItem(Identifier identifier) {
		theIdentifier = identifier;
	}
	
	public void setIdentifier(Identifier identifier) {
		theIdentifier = identifier;
	}
	
	/**
	 * Object Data Version
	 * @return String The version of this object
	 */
	public String getClassVersion() {
		return "1.0";
	}

	/**
	 * Class ID
	 * @param id int The class id
	 */
	public void setClassId(int id) {
		classId = id;
	}

	/**
	 * Get Class ID
	 * @return int The class ID
	 */
	public int getClassId() {
		return classId;
	}

	/**
	 * Get Identifier
	 * @return Identifier The identifier
	 */
	public Identifier getIdentifier() {
		return theIdentifier;
	}

	/**
	 * Get name
	 * @return String The name
	 */
	public String getName() {
		// The name is the identifier's string, so the identifier must be set before this is
		// called.
		return theIdentifier.getIdentifier();
	}


}
