package com.rennovio.cct.ui.wizard;

import java.io.Serializable;

/**
 * Information needed for each wizard item when being added to
 * a container.
 */
public class LayoutInfo implements Serializable {
	
	/**
	 * The constraints for the specific layout.
	 */
	private Object constraints= null;

	/**
	 * The index position in the container.
	 */
	private int index= -1;

	/**
	 * Creates a LayoutInfo class with a default constructors and index.
	 */
	public LayoutInfo() {
	}
	
	/**
	 * Creates a LayoutInfo class.
	 * @param constraints Constraint or position information for layout.
	 * @param index Index of component being added.
	 */
	public LayoutInfo(Object constraints, int index) {
		// A LayoutInfo with no arguments has null constraints and index -1.
		setConstraints(constraints);
		setIndex(index);
	}
	
	
	/**
	 * Creates a LayoutInfo class with a default index.
	 * @param constraints Constraint or position information for layout.
	 */
	public LayoutInfo(Object constraints) {
		// Index -1 makes an AWT container append the component at the end.
		this(constraints, -1);
	}

	/**
	 * Returns the constraints.
	 * @return Object returns the constraints.
	 */
	public Object getConstraints() {
		return constraints;
	}

	/**
	 * Returns the index.
	 * @return int returns the index.
	 */
	public int getIndex() {
		return index;
	}
	
	
	public String toString() {
		// new LayoutInfo(BorderLayout.CENTER) prints as "LayoutInfo:Center index -1".
		return "LayoutInfo:"+constraints+" index "+index;
	}

	/**
	 * Sets the constraints.
	 * @param newConstraints The constraints to set
	 */
	protected void setConstraints(Object newConstraints) {
		// Setters are protected, so outside the package and subclasses a LayoutInfo is fixed once
		// constructed.
		constraints= newConstraints;
	}

	/**
	 * Sets the index.
	 * @param newIndex The index to set
	 */
	protected void setIndex(int newIndex) {
		index= newIndex;
	}

}
