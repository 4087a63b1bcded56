/*
 * Read-only view of another DataType whose data is the wrapped type's getProp text rather than its
 * value. Category, options, priority, reliability, tooltip, prop map, property id and parent
 * reference queries pass through to the wrapped type, as do setDomainObject, setParentReference
 * and setPropertyId. Every other setter and all listener registrations do nothing, and both
 * setData overloads return false. The flags are fixed: valid and required, but not configurable,
 * modified, prioritized, refreshable or writable.
 */
package com.rennovio.cct.dataaccess.datatype;

import java.util.Hashtable;

import javax.swing.event.ChangeListener;

/**
 * Property data type is a special DataType which wraps another DataType to make it read only 
 * and not part of read write.
 */
public class PropertyDataType implements DataType {

	private DataType dataType = null;
	
	public PropertyDataType(DataType newDataType) {
		dataType = newDataType;
	}

	@Override
	public void addValidityChangeListener(ChangeListener l) {		
	}

	@Override
	public Object clone() throws CloneNotSupportedException {		
		// A successful copy shares the same wrapped DataType.
		return super.clone();
	}

	@Override
	public int compareTo(DataType o) {		
		// Compares the display strings, so the order is textual and "10" sorts before "9".
		return getData().compareTo(o.getData());
	}

	@Override
	public int getCategory() {		
		return dataType.getCategory();
	}

	@Override
	public String getData() {		
		return dataType.getProp();
	}

	@Override
	public String getDataItem() {		
		// Returns null instead of forwarding to the wrapped type.
		return null;
	}

	@Override
	public Object getDomainObject() {		
		return dataType.getDomainObject();
	}


	@Override
	public String getFormatedData() {		
		return getData();
	}

	@Override
	public Option[] getOptions() {		
		return dataType.getOptions();
	}

	@Override
	public String getParentReference() {		
		return dataType.getParentReference();
	}

	@Override
	public int getPriority() {		
		return dataType.getPriority();
	}

	@Override
	public String getProp() {		
		return dataType.getProp();
	}

	@Override
	public int getPropertyId() {
		return dataType.getPropertyId();
	}

	@Override
	public Hashtable<Integer, RedirectedValue> getPropMap() {		
		return dataType.getPropMap();
	}

	@Override
	public int getReliability() {		
		return dataType.getReliability();
	}

	@Override
	public String getToolTipText() {		
		return dataType.getToolTipText();
	}

	@Override
	public boolean isConfigurable() {		
		return false;
	}

	@Override
	public boolean isModified() {		
		return false;
	}

	@Override
	public boolean isPrioritized() {		
		return false;
	}

	@Override
	public boolean isRefreshable() {		
		return false;
	}

	@Override
	public boolean isValid() {		
		return true;
	}

	@Override
	public boolean isValueRequired() {		
		return true;
	}

	@Override
	public boolean isWritable() {		
		return false;
	}

	@Override
	public void removeValidityChangeListener(ChangeListener l) {	
	}

	@Override
	public void addValueChangeListener(ChangeListener l) {
	}

	@Override
	public void removeValueChangeListener(ChangeListener l) {
	}

	@Override
	public void setConfigurable(boolean newConfigurable) {		
	}

	@Override
	public boolean setData(String newData) {		
		return false;
	}

	@Override
	public void setDomainObject(Object newData, Hashtable<Integer, RedirectedValue> newPropMap) throws InvalidPropertyException {
		// Forwarded so the wrapper follows new data; getData then reflects the wrapped type's
		// property for that data.
		dataType.setDomainObject(newData, newPropMap);
	}

	@Override
	public void setModified(boolean newModified) {		
	}

	@Override
	public void setParentReference(String parentReference) {		
		dataType.setParentReference(parentReference);
	}

	@Override
	public void setPrioritized(boolean newPrioritized) {
	}

	@Override
	public void setPriority(int newPriority) {		
	}

	@Override
	public void setPropertyId(int newPropId) {		
		dataType.setPropertyId(newPropId);
	}

	@Override
	public void setRefreshable(boolean newBackgroundRefresh) {
	}

	@Override
	public void setReliability(int newReliability) {		
	}

	@Override
	public void setValueRequired(boolean newValueRequired) {		
	}

	@Override
	public void setWritable(boolean newWriteable) {		
	}
	
	@Override
	public Option getOptionData() {		
		return dataType.getOptionData();
	}

	@Override
	public boolean setData(Option newData) {		
		// Rejected like setData(String), leaving the wrapped type unchanged.
		return false;
	}

}
