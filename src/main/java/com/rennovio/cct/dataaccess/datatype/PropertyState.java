/*
 * Mutable holder for one property's id and its state: the same configurable, writable,
 * value-required, prioritized and refreshable flags, plus priority and reliability values, that
 * DataType exposes. Every field starts at false or 0 until set. No method checks the values or
 * links one field to another.
 */
package com.rennovio.cct.dataaccess.datatype;

public class PropertyState {
	private int id;
	private boolean configurable;
	private boolean writable;
	private boolean valueRequired;
	private boolean prioritized;
	private boolean refreshable;
	private int priority;
	private int reliability;
	public int getId() {
		return id;
	}
	public int getPriority() {
		return priority;
	}
	public int getReliability() {
		return reliability;
	}
	public boolean isConfigurable() {
		return configurable;
	}
	public boolean isPrioritized() {
		return prioritized;
	}
	public boolean isRefreshable() {
		return refreshable;
	}
	public boolean isValueRequired() {
		return valueRequired;
	}
	public boolean isWritable() {
		return writable;
	}
	public void setConfigurable(boolean configurable) {
		this.configurable = configurable;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPrioritized(boolean prioritized) {
		this.prioritized = prioritized;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}
	public void setReliability(int reliability) {
		this.reliability = reliability;
	}
	public void setValueRequired(boolean valueRequired) {
		this.valueRequired = valueRequired;
	}
	public void setWritable(boolean writable) {
		this.writable = writable;
	}
}
