package com.rennovio.cct.dataaccess.domain.menu;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the menu tree read through Castor. Its mapping string also carries MenuItemDescriptor's
 * mapping, so this one string maps the bar and every nested item.
 */
public class ApplicationMenuBar implements Mappable {
	// Class mapping metadata String
	/** Constant String containing the castor mapping descriptor for this class */
	public static final String CLASS_MAPPING_DESC = new StringBuilder(

	"<class name='").append(ApplicationMenuBar.class.getName()).append("' >")

	.append("<map-to xml='ApplicationMenu'/>")

	.append("<field name='menus' ").append("type='").append(MenuItemDescriptor.class.getName()).append("' ")

	.append("collection='arraylist'>")

	.append(		
	// Wrapper element for array contents
	"<bind-xml name='menuitem'/>").append(			   
	"</field> ")

	.append("</class> ")

	// Append the mapping metadata for the sub classes
	.append(MenuItemDescriptor.CLASS_MAPPING_DESC)

	.toString();

	// Class instance variables
	private List menus = null;

	// Methods
	/**
	 * Default constructor.
	 */
	public ApplicationMenuBar() {
		super();
	}

	/**
	 * Constructor to set the ArrayList containing the menu items.
	 *
	 * @param theMenus ArrayList containing the menu items
	 */
	public ApplicationMenuBar(ArrayList theMenus) {
		super();

		// The list is kept as passed, so later changes to it show in this bar.
		menus = theMenus;
	}

	/**
	 * Two menu bars are equal when their menu lists are equal or both null.
	 *
	 * @param obj
	 *           The other object
	 * @return a boolean value indicating the equality of the other object to
	 *         this object.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equals = false;

		if (obj instanceof ApplicationMenuBar) {
			ApplicationMenuBar menuBar = (ApplicationMenuBar)obj;

			// A null list equals only another null list. Otherwise List.equals decides, so item
			// order matters.
			if (((null == this.getMenus()) && (null == menuBar.getMenus())) ||
			    ((null != this.getMenus()) && this.getMenus().equals(menuBar.getMenus())))
				equals = true;
		}

		return equals;
	}

	/**
	 * Get the Castor mapping corresponding to this object.
	 *
	 * @return the descriptor as a String.
	 */
	@Override
	public String getMappingString() {
		return ApplicationMenuBar.CLASS_MAPPING_DESC;
	}

	/**
	 * Get the ArrayList of menu items.
	 *
	 * @return List containing the menu items.
	 */
	public List getMenus() {
		return this.menus;
	}

	/**
	 * The hashCode is built from the class name and the menu list.
	 *
	 * @return int value of the hashcode of this object.
	 */
	@Override
	public int hashCode() {
		// Built from the same state that equals compares, so equal bars always hash alike. A null
		// list adds nothing.
		int hashCode = ApplicationMenuBar.class.getName().hashCode();

		if (null != this.getMenus())
			hashCode += this.getMenus().hashCode();

		return hashCode;
	}

	/**
	 * Set the ArrayList with the menu items.
	 *
	 * @param newMenus List containing the menu items
	 */
	public void setMenus(List newMenus) {
		this.menus = newMenus;
	}

	/**
	 * The toString method should return a String representation of this object.
	 *
	 * @return String a String representation of this object.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(this.getClass().getName());
		
		buf.append("[").append("menus=");

		if (null == this.getMenus())
			buf.append("null");
		else
			buf.append(this.getMenus());
		
		buf.append("]");

		return buf.toString();
	}
}
