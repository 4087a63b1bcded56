/*
 * Swing tree node for a navigation tree that carries a class id, a display label, an English label
 * and string references to itself and its parent, all stored by plain setters. Because toString
 * returns label, a JTree using the default renderer shows that label, and shows nothing readable
 * while it is null.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

import javax.swing.tree.DefaultMutableTreeNode;

public class SystemNavigationTreeNode extends DefaultMutableTreeNode {
	private int classId;
	private String label;
	private String parentReference;
	private String englishLabel;
	private String reference;

	public boolean isParent(){
		return isParent;
	}

	private boolean isParent;

	/**
	 * Overloads rather than overrides DefaultMutableTreeNode.setParent(MutableTreeNode): it only
	 * stores a flag and never changes the node's real parent or children.
	 */
	public void setParent(boolean isParent){
		this.isParent = isParent;
	}
	public int getClassId() {
		return classId;
	}

	public String getLabel() {
		return label;
	}

	public String getParentReference() {
		return parentReference;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setParentReference(String parentReference) {
		this.parentReference = parentReference;
	}

	@Override
	public String toString(){
		return this.label;
	}

	public String getEnglishLabel() {
		return englishLabel;
	}

	public void setEnglishLabel(String englishLabel) {
		this.englishLabel = englishLabel;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}



}
