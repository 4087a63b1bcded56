package com.rennovio.cct.dataaccess.domain.menu;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.List;

/**
 * One menu entry read through Castor. Children are of this same class, so entries nest to any
 * depth. The mapping marks nameKey and identifier as required attributes, and every other field
 * may be absent.
 */
public class MenuItemDescriptor implements Mappable 
{
	// Class mapping metadata String
	/** Constant String containing the castor mapping descriptor for this class */
	public static final String CLASS_MAPPING_DESC = new StringBuilder(

	"<class name='").append(MenuItemDescriptor.class.getName()).append("' >")

	.append("  <map-to xml='menuitem' />")

	.append("  <field name='nameKey' ").append("type='java.lang.String' ").append("required='true' >")

	.append("    <bind-xml name='name' node='attribute' />").append("  </field> ")

	.append("  <field name='mnemonicKey' ").append("type='java.lang.String' >")

	.append("    <bind-xml name='mnemonic' node='attribute' />").append("  </field> ")

	.append("  <field name='acceleratorKey' ").append("type='java.lang.String' >")

	.append("    <bind-xml name='accelerator' node='attribute' />").append("  </field> ")

	.append("  <field name='identifier' ").append("type='java.lang.String' ").append("required='true' >")

	.append("    <bind-xml name='identifier' node='attribute' />").append("  </field> ")

	.append("  <field name='commandClassName' ").append("type='java.lang.String' >")

	.append("    <bind-xml name='commandclass' node='attribute' />").append("  </field> ")

	.append("  <field name='canOverride' ").append("type='java.lang.Boolean' >")

	.append("    <bind-xml name='canOverride' node='attribute' />").append("  </field> ")

	.append("  <field name='separator' ").append("type='java.lang.Boolean' >")

	.append("    <bind-xml name='separator' node='attribute' />").append("  </field> ")

	.append("  <field name='toolBar' ").append("type='java.lang.Boolean' >")

	.append("    <bind-xml name='toolBar' node='attribute' />").append("  </field> ")

	.append(" <field name='children' ").append("type='").append(MenuItemDescriptor.class.getName()).append("' ")

	.append("collection='arraylist' >")

	.append(
	        // Wrapper element for all children
	        "    <bind-xml name='menuitem'/>").append("  </field> ")

	.append("</class> ")

	.toString();

	// Class instance variables
	private String acceleratorKey = null;
	/**
	 * Every field except toolBar starts null.
	 */
	private Boolean canOverride = null;
	private List children = null;
	private String commandClassName = null;
	private String identifier = null;
	private String mnemonicKey = null;
	private String nameKey = null;
	private Boolean separator = null;
	/**
	 * Starts FALSE, and setToolBar turns null into FALSE, so getToolBar never returns null.
	 */
	private Boolean toolBar = Boolean.FALSE;

	// Constructors
	/**
	 * Default constructor.
	 */
	public MenuItemDescriptor() {
		// Leaves every field at its default, so toolBar is FALSE and everything else is null.
		super();
	}

	/**
	 * Constructor used to set all the values for this descriptor.
	 *
	 * @param aNameKey The name key
	 * @param aMnemonicKey The mnemonic key
	 * @param aAcceleratorKey The accelerator key
	 * @param aIdentifier The identifier
	 * @param aCommandClassName The name of the command class
	 * @param ifSeparator A boolean indicating if this item is a separator
	 * @param ifCanOverride A boolean indicating if this item can be overridden
	 * @param childrenMenuItems List containing the children menu items
	 */
	public MenuItemDescriptor(
					String aNameKey, 
					String aMnemonicKey, 
					String aAcceleratorKey,
					String aIdentifier, 
					String aCommandClassName, 
					Boolean ifSeparator, 
					Boolean ifCanOverride,
					List childrenMenuItems) {
		// This constructor never sets toolBar, so it stays FALSE.
		super();

		this.setNameKey(aNameKey);
		this.setMnemonicKey(aMnemonicKey);
		this.setAcceleratorKey(aAcceleratorKey);
		this.setIdentifier(aIdentifier);
		this.setCommandClassName(aCommandClassName);
		this.setSeparator(ifSeparator);
		this.setCanOverride(ifCanOverride);
		// The list is kept as passed, not copied. Later changes to it show in this item and in its
		// equals and hashCode.
		this.setChildren(childrenMenuItems);
	}

	// Methods
	/**
	 * Two descriptors are equal when all their fields are equal or both null.
	 *
	 * @param obj
	 *           The other object
	 * @return a boolean value indicating the equality of the other object to
	 *         this object.
	 */
	@Override
	public boolean equals(Object obj) 	{
		boolean equals = false;

		if (obj instanceof MenuItemDescriptor) {
			MenuItemDescriptor menuBar = (MenuItemDescriptor)obj;

			// Compares all nine fields, including toolBar, although no constructor sets it. Each
			// pair matches when both are null. Children are compared with List.equals, which
			// recurses into nested descriptors. Child order therefore matters, and the cost grows
			// with the size of the tree.
			if ((((null == this.getNameKey()) && (null == menuBar.getNameKey())) || ((null != this.getNameKey()) && this
			        .getNameKey().equals(menuBar.getNameKey()))) &&

			(((null == this.getMnemonicKey()) && (null == menuBar.getMnemonicKey())) || ((null != this.getMnemonicKey()) && this
			        .getMnemonicKey().equals(menuBar.getMnemonicKey()))) &&

			(((null == this.getAcceleratorKey()) && (null == menuBar.getAcceleratorKey())) || ((null != this.getAcceleratorKey()) && this
			        .getAcceleratorKey().equals(menuBar.getAcceleratorKey()))) &&

			(((null == this.getIdentifier()) && (null == menuBar.getIdentifier())) || ((null != this.getIdentifier()) && this
			        .getIdentifier().equals(menuBar.getIdentifier()))) &&

			(((null == this.getCommandClassName()) && (null == menuBar.getCommandClassName())) || ((null != this.getCommandClassName()) && this
			        .getCommandClassName().equals(menuBar.getCommandClassName()))) &&

			(((null == this.getSeparator()) && (null == menuBar.getSeparator())) || ((null != this.getSeparator()) && this
			        .getSeparator().equals(menuBar.getSeparator()))) &&

			(((null == this.getToolBar()) && (null == menuBar.getToolBar())) || ((null != this.getToolBar()) && this
			        .getToolBar().equals(menuBar.getToolBar()))) &&

			(((null == this.getCanOverride()) && (null == menuBar.getCanOverride())) || ((null != this.getCanOverride()) && this
			        .getCanOverride().equals(menuBar.getCanOverride()))) &&

			(((null == this.getChildren()) && (null == menuBar.getChildren())) || ((null != this.getChildren()) && this
			        .getChildren().equals(menuBar.getChildren()))))

				equals = true;
		}

		return equals;
	}

	/**
	 * Get the accelerator key if available.
	 *
	 * @return the accelerator key
	 */
	public String getAcceleratorKey() {
		return this.acceleratorKey;
	}

	/**
	 * Get the boolean value indicating if this descriptor can be overridden.
	 * <P>
	 * @return the boolean value
	 */
	public Boolean getCanOverride() {
		return this.canOverride;
	}

	/**
	 * Get the ArrayList of child menu items.
	 *
	 * @return the ArrayList containing the child menu items.
	 */
	public List getChildren() {
		return this.children;
	}

	/**
	 * Get the name of the command class.
	 *
	 * @return the String containing the name of the command class.
	 */
	public String getCommandClassName() {
		return this.commandClassName;
	}

	/**
	 * Get the String containing the identifier.
	 *
	 * @return the String with the identifier
	 */
	public String getIdentifier() {
		return this.identifier;
	}

	/**
	 * Get the Castor mapping corresponding to this object.
	 *
	 * @return the descriptor as a String.
	 */
	@Override
	public String getMappingString() {
		return MenuItemDescriptor.CLASS_MAPPING_DESC;
	}

	/**
	 * Get the mnemonic key value if available.
	 *
	 * @return the mnemonic key as an String or null if not available.
	 */
	public String getMnemonicKey() {
		return this.mnemonicKey;
	}

	/**
	 * Get the name key.
	 *
	 * @return the name key as a string.
	 */
	public String getNameKey() {
		return this.nameKey;
	}

	/**
	 * Get the boolean value indicating if this is a separator.
	 *
	 * @return the boolean value
	 */
	public Boolean getSeparator() {
		return this.separator;
	}

	/**
	 * Get the boolean value indicating if this menu item is on a toolbar menu.
	 * @return the boolean value, never null
	 */
	public Boolean getToolBar() {
		return this.toolBar;
	}

	/**
	 * The hashCode is built from the class name and all fields.
	 *
	 * @return int value of the hashcode of this object.
	 */
	@Override
	public int hashCode() {
		// Adds the hash of each non-null field, so descriptors that are equal always hash alike.
		// Addition ignores which field a value sits in. Swapping the same two strings between
		// nameKey and mnemonicKey gives the same hash, and only equals tells the two apart.
		// Children hash recursively through the whole subtree.
		int hashCode = MenuItemDescriptor.class.getName().hashCode();

		if (null != this.getNameKey())
			hashCode += this.getNameKey().hashCode();

		if (null != this.getMnemonicKey())
			hashCode += this.getMnemonicKey().hashCode();

		if (null != this.getAcceleratorKey())
			hashCode += this.getAcceleratorKey().hashCode();

		if (null != this.getIdentifier())
			hashCode += this.getIdentifier().hashCode();

		if (null != this.getCommandClassName())
			hashCode += this.getCommandClassName().hashCode();

		if (null != this.getSeparator())
			hashCode += this.getSeparator().hashCode();

		if (null != this.getToolBar())
			hashCode += this.getToolBar().hashCode();

		if (null != this.getCanOverride())
			hashCode += this.getCanOverride().hashCode();

		if (null != this.getChildren())
			hashCode += this.getChildren().hashCode();

		return hashCode;
	}

	/**
	 * Set the accelerator key.
	 *
	 * @param newAcceleratorKey the accelerator key as a String
	 */
	public void setAcceleratorKey(String newAcceleratorKey) {
		this.acceleratorKey = newAcceleratorKey;
	}

	/**
	 * Set the boolean value indicating if this object can be overridden.
	 * <P>
	 * @param newCanOverride the boolean value to be set
	 */
	public void setCanOverride(Boolean newCanOverride) {
		// A null value is kept as given, unlike toolBar.
		this.canOverride = newCanOverride;
	}

	/**
	 * Set the ArrayList of child menu items.
	 *
	 * @param newChildren the ArrayList of child menu items
	 */
	public void setChildren(List newChildren) {
		// Stored as passed. Null means no children and is compared and printed as such.
		this.children = newChildren;
	}

	/**
	 * The command class name used to create this menu item if a command is used.
	 *
	 * @param newCommandClassName command class name to be set.
	 */
	public void setCommandClassName(String newCommandClassName) {
		this.commandClassName = newCommandClassName;
	}

	/**
	 * Set the identifier for this menu item.
	 *
	 * @param newIdentifier String containing the identifier.
	 */
	public void setIdentifier(String newIdentifier) {
		this.identifier = newIdentifier;
	}

	/**
	 * Set the mnemonic key.
	 *
	 * @param newMnemonicKey the mnemonic key to be set.
	 */
	public void setMnemonicKey(String newMnemonicKey) {
		this.mnemonicKey = newMnemonicKey;
	}

	/**
	 * Set the name key.
	 *
	 * @param newNameKey the name key to be set.
	 */
	public void setNameKey(String newNameKey) {
		this.nameKey = newNameKey;
	}

	/**
	 * Set the boolean value to indicate whether the menu item is a separator.
	 *
	 * @param newSeparator the boolean value.
	 */
	public void setSeparator(Boolean newSeparator) {
		// A null value is kept as given; only toolBar is defaulted.
		this.separator = newSeparator;
	}

	/**
	 * Sets the field indicating whether menu item is on a toolbar menu.
	 * @param toolbar Boolean If set represents a toolbar menu item.
	 */
	public void setToolBar(Boolean toolbar) {
		// Null becomes FALSE, so an item left unset and one set to false compare equal and hash
		// alike.
		this.toolBar = toolbar == null? Boolean.FALSE : toolbar;
	}

	/**
	 * The toString method should return a String representation of this object.
	 *
	 * @return String a String representation of this object.
	 */
	@Override
	public String toString() {
		// Children print through List.toString, which calls this method on each nested item, so
		// the text covers the whole subtree.
		StringBuilder buf = new StringBuilder(this.getClass().getName());
		
		buf.append("[").append("nameKey=");

		if (null == this.getNameKey())
			buf.append("null");
		else
			buf.append(this.getNameKey());

		buf.append(", mnemonicKey=");

		if (null == this.getMnemonicKey())
			buf.append("null");
		else
			buf.append(this.getMnemonicKey());

		buf.append(", acceleratorKey=");

		if (null == this.getAcceleratorKey())
			buf.append("null");
		else
			buf.append(this.getAcceleratorKey());

		buf.append(", identifier=");

		if (null == this.getIdentifier())
			buf.append("null");
		else
			buf.append(this.getIdentifier());

		buf.append(", commandClassName=");

		if (null == this.getCommandClassName())
			buf.append("null");
		else
			buf.append(this.getCommandClassName());

		buf.append(", separator=");

		if (null == this.getSeparator())
			buf.append("null");
		else
			buf.append(this.getSeparator());

		buf.append(", toolBar=");

		if (null == this.getToolBar())
			buf.append("null");
		else
			buf.append(this.getToolBar());
		
		buf.append(", canOverride=");

		if (null == this.getCanOverride())
			buf.append("null");
		else
			buf.append(this.getCanOverride());

		buf.append(", children=");

		if (null == this.getChildren())
			buf.append("null");
		else
			buf.append(this.getChildren());

		buf.append("]");

		return buf.toString();
	}
}
