/*
 * Wraps a SystemNode as one row of the display table. Identity values (ids, class, instance, fully
 * qualified name, label) are read straight through from the wrapped node. The label and
 * description are kept as separate editable copies. The constructor seeds both the original and
 * the modified description from the node, so edits go into the modified fields while the original
 * stays available for comparison. The page flags, read-only flag and display order are plain row
 * state that callers set.
 */
package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.ui.common.data.SystemNode;

/**
 * This model is used for the Display table(Simple Panel)
 * 
 */
public class DisplayTableData {

	/**
	 * The wrapped node; the constructor and most getters dereference it, so it must not be null.
	 */
	private SystemNode systemNode;
	/**
	 * Starts as the node's label and changes only through setModifiedLabel; getLabel and toString
	 * still return the node's own label.
	 */
	private String modifiedLabel;
	private String originalDescription;
	private String modifiedDescription;
	private boolean isOnIdlePage;

	private boolean isReadOnly;
	private boolean isOnDisplayPage;

	/** The display order. */
	private int displayOrder = -1;

	/**
	 * Both description fields start from the same node value, so they compare equal until
	 * setModifiedDescription or setOriginalDescription changes one of them.
	 */
	public DisplayTableData(SystemNode systemNode) {
		this.systemNode = systemNode;
		this.modifiedLabel = systemNode.getLabel();
		this.originalDescription = systemNode.getDescription();
		this.modifiedDescription = systemNode.getDescription();
	}
	
	public boolean isHardware() {
		return this.systemNode.isHardware();
	}
	public String getParentItemId() {
		return systemNode.getParentItemId();
	}

	public String getItemId() {
		return systemNode.getItemId();
	}

	public boolean isOnIdlePage() {
		return isOnIdlePage;
	}

	public void setOnIdlePage(boolean isOnIdlePage) {
		this.isOnIdlePage = isOnIdlePage;
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public void setReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	public boolean isOnDisplayPage() {
		return isOnDisplayPage;
	}

	public void setOnDisplayPage(boolean isOnDisplayPage) {
		this.isOnDisplayPage = isOnDisplayPage;
	}

	public String getLabel() {
		return this.systemNode.getLabel();
	}

	/**
	 * Returns the edited description rather than the node's, so a row shows its pending edit as
	 * soon as setModifiedDescription is called.
	 */
	public String getDescription() {
		return this.modifiedDescription;
	}

	public Integer getClassId() {
		return this.systemNode.getClassId();
	}

	public Integer getInstanceClass() {
		return this.systemNode.getInstanceClass();
	}

	public Integer getInstance() {
		return this.systemNode.getInstance();
	}

	public String getModifiedLabel() {
		return this.modifiedLabel;
	}

	public void setModifiedLabel(final String modifiedLabel) {
		this.modifiedLabel = modifiedLabel;
	}

	public String getModifiedDescription() {
		return this.modifiedDescription;
	}

	public void setModifiedDescription(final String modifiedDescription) {
		this.modifiedDescription = modifiedDescription;
	}

	public String getFullyQualifiedName() {
		return this.systemNode.getFullyQualifiedName();
	}

	/**
	 * @return the originalDescription
	 */
	public String getOriginalDescription() {
		return this.originalDescription;
	}

	/**
	 * @param originalDescription
	 *            the originalDescription to set
	 */
	public void setOriginalDescription(String originalDescription) {
		this.originalDescription = originalDescription;
	}

	/**
	 * @return the displayOrder
	 */
	public int getDisplayOrder() {
		// Returns -1 until setDisplayOrder is called, so callers can tell an unordered row from
		// one at position 0.
		return this.displayOrder;
	}

	/**
	 * @param displayOrder
	 *            the displayOrder to set
	 */
	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	@Override
	public String toString() {
		// Uses the node's label, not modifiedLabel, so anything that renders this row through
		// toString shows the label as it was loaded.
		return this.systemNode.getLabel();
	}
}
