package com.rennovio.cct.dataaccess.domain.menu;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.List;

/**
 * A menu tied to one item type, read through Castor. The mapping makes itemType a required
 * attribute and nests descriptors as menuitem elements. MenuItemDescriptor's mapping is appended
 * so that nested items map too.
 */
public class ContextMenu implements Mappable {
	// Class mapping metadata String
	/** Constant String containing the castor mapping descriptor for this class */
	public static final String CLASS_MAPPING_DESC = new StringBuilder(

	"<class name='").append(ContextMenu.class.getName()).append("' >")

	.append("  <map-to xml='ContextMenu'/>")

	.append("  <field name='itemType' ").append("type='java.lang.Integer' ").append("required='true' >")

	.append("    <bind-xml name='itemType' node='attribute' />").append("  </field>")

	.append("  <field name='menuItemDescriptors' ").append("type='").append(MenuItemDescriptor.class.getName()).append(
	        "' ")

	.append("collection='arraylist'>")
	// Wrapper element for nested menu item descriptors
	.append("    <bind-xml name='menuitem'/>")

	.append("  </field> ")

	.append("</class> ")
	// Append the mapping metadata for the sub class
	.append(MenuItemDescriptor.CLASS_MAPPING_DESC)
	
	.toString();

	// Class instance variables
	private Integer itemType = null;
	/**
	 * Both fields may stay null, and equals, hashCode and toString all accept that.
	 */
	private List menuItemDescriptors = null;

	// Methods
	/**
	 * Default constructor.
	 */
	public ContextMenu() {
		super();
	}

	/**
	 * Constructor specifying the item type and menu item descriptors.
	 * <p>
	 * @param type the item type
	 * @param menuItems the ArrayList containing the menu items
	 */
	public ContextMenu(Integer type, List menuItems) {
		super();

		// Goes through the setters, so any rule added there also applies to menus built here.
		this.setItemType(type);
		this.setMenuItemDescriptors(menuItems);
	}

	/**
	 * Two context menus are equal when their item types and menu item
	 * descriptors are equal or both null.
	 *
	 * @param obj
	 *           The other object
	 * @return a boolean value indicating the equality of the other object to
	 *         this object.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equals = false;

		if (obj instanceof ContextMenu) {
			ContextMenu contextMenu = (ContextMenu)obj;

			// Equal only when itemType and the descriptor list both match. Each pair counts as
			// matching when both are null. Descriptor order matters, since List.equals decides.
			if ((((null == this.getItemType()) && (null == contextMenu.getItemType())) || ((null != this.getItemType()) && this
			        .getItemType().equals(contextMenu.getItemType()))) &&

			(((null == this.getMenuItemDescriptors()) && (null == contextMenu.getMenuItemDescriptors())) || ((null != this
			        .getMenuItemDescriptors()) && this.getMenuItemDescriptors().equals(contextMenu.getMenuItemDescriptors()))))
				equals = true;
		}

		return equals;
	}

	/**
	 * Get the item type.
	 * <p>
	 * @return the item type.
	 */
	public Integer getItemType() {
		return this.itemType;
	}

	/**
	 * Get the Castor mapping corresponding to this object.
	 *
	 * @return the descriptor as a String.
	 */
	@Override
	public String getMappingString() {
		return ContextMenu.CLASS_MAPPING_DESC;
	}

	/**
	 * Get the ArrayList of menu item descriptors.
	 * <p>
	 * @return the ArrayList containing the menu item descriptors.
	 */
	public List getMenuItemDescriptors() {
		return this.menuItemDescriptors;
	}

	/**
	 * The hashCode is built from the class name, the item type and the menu
	 * item descriptors.
	 *
	 * @return int value of the hashcode of this object.
	 */
	@Override
	public int hashCode() {
		int hashCode = ContextMenu.class.getName().hashCode();

		// Sums only the non-null fields, so equal menus hash alike. A null field and a field
		// hashing to 0 add the same amount.
		if (null != this.getItemType())
			hashCode += this.getItemType().hashCode();
		if (null != this.getMenuItemDescriptors())
			hashCode += this.getMenuItemDescriptors().hashCode();

		return hashCode;
	}
	
	/**
	 * Set the item type.
	 * <p>
	 * @param newItemType the item type.
	 */
	public void setItemType(Integer newItemType) {
		this.itemType = newItemType;
	}

	/**
	 * Set the ArrayList of menu items.
	 * <p>
	 * @param newMenuItemDescriptors the ArrayList of menu items
	 */
	public void setMenuItemDescriptors(List newMenuItemDescriptors) {
		this.menuItemDescriptors = newMenuItemDescriptors;
	}

	/**
	 * The toString method should return a String representation of this object.
	 *
	 * @return String a String representation of this object.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(this.getClass().getName());
		
		buf.append("[").append("itemType=");

		// Prints "null" for an unset field rather than failing.
		if (null == this.getItemType())
			buf.append("null");
		else
			buf.append(this.getItemType());

		buf.append(", menuItemDescriptors=");

		if (null == this.getMenuItemDescriptors())
			buf.append("null");
		else
			buf.append(this.getMenuItemDescriptors());

		buf.append("]");

		return buf.toString();
	}
}
