/*
 * Decorates another DataType with an enabled flag, forwarding the DataType calls to the wrapped
 * instance. The exceptions are getDataItem, which returns null, and compareTo, which compares the
 * forwarded values. No forwarded method reads the flag, so disabling changes neither the value,
 * the validity nor the writability reported. Callers read the flag through getEnabled.
 */
package com.rennovio.cct.dataaccess.datatype;

import java.util.Hashtable;

import javax.swing.event.ChangeListener;

/**
 * Wraps DataType and adds Enabled state to disabled/enable data.
 */
public class EnabledDataType implements DataType {

    /**
     * Every forwarding method dereferences this, so it must be non-null; only clone replaces it.
     */
    private DataType wrappedData;
    private boolean enabled = true;

    /**
     * Creates an EnabledDataType that is enabled.
     * <p>
     * {@link DataType} wrapped data cannot be null.
     * </p>
     * 
     * @param wrappedData the wrapped data type
     */
    public EnabledDataType(DataType wrappedData) {
        // The caller's instance is kept by reference, so edits through this wrapper are seen by
        // every other holder of the wrapped object.
        this.wrappedData = wrappedData;
    }

    /**
     * Creates an EnabledDataType with the given enabled state.
     * <p>
     * {@link DataType} wrapped data cannot be null.
     * </p>
     */
    public EnabledDataType(DataType wrappedData, boolean enabled) {
        this.wrappedData = wrappedData;
        this.enabled = enabled;
    }

    @Override
    public void addValidityChangeListener(ChangeListener l) {
        wrappedData.addValidityChangeListener(l);
    }

    @Override
    public void addValueChangeListener(ChangeListener l) {
        wrappedData.addValueChangeListener(l);
    }

    @Override
    public void removeValueChangeListener(ChangeListener l) {
        wrappedData.removeValueChangeListener(l);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The wrapped type is cloned as well, so edits to the copy don't reach the original's
        // value. The enabled flag is copied by Object.clone.
        EnabledDataType clone = (EnabledDataType) super.clone();
        clone.wrappedData = (DataType) this.wrappedData.clone();
        return clone;
    }

    @Override
    public int compareTo(DataType o) {
        // A null value on this side raises NullPointerException from String.compareTo.
        return this.getData().compareTo(o.getData());
    }

    @Override
    public int getCategory() {
        return wrappedData.getCategory();
    }

    @Override
    public String getData() {
        return wrappedData.getData();
    }

    @Override
    public String getDataItem() {
        // Returns null instead of forwarding, so the wrapped type's data item is not reachable
        // through the wrapper.
        return null;
    }

    @Override
    public Object getDomainObject() {
        return wrappedData.getDomainObject();
    }

    /**
     * This is the only reader of the flag. A disabled wrapper still accepts setData and reports
     * the wrapped validity.
     */
    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public String getFormatedData() {
        return wrappedData.getFormatedData();
    }

    @Override
    public Option[] getOptions() {
        return wrappedData.getOptions();
    }

    @Override
    public String getParentReference() {
        return wrappedData.getParentReference();
    }

    @Override
    public int getPriority() {
        return wrappedData.getPriority();
    }

    @Override
    public String getProp() {
        return wrappedData.getProp();
    }

    @Override
    public int getPropertyId() {
        return wrappedData.getPropertyId();
    }

    @Override
    public Hashtable<Integer, RedirectedValue> getPropMap() {
        return wrappedData.getPropMap();
    }

    @Override
    public int getReliability() {
        return wrappedData.getReliability();
    }

    @Override
    public String getToolTipText() {
        return wrappedData.getToolTipText();
    }

    /**
     * Gives direct access to the wrapped instance, e.g. to reach DateInterface.getDate, which the
     * wrapper does not forward.
     */
    public DataType getWrappedDataType() {
        return wrappedData;
    }

    @Override
    public boolean isConfigurable() {
        return wrappedData.isConfigurable();
    }

    @Override
    public boolean isModified() {
        return wrappedData.isModified();
    }

    @Override
    public boolean isPrioritized() {
        return wrappedData.isPrioritized();
    }

    @Override
    public boolean isRefreshable() {
        return wrappedData.isRefreshable();
    }

    /**
     * Validity comes from the wrapped type alone; the enabled flag has no bearing on it.
     */
    @Override
    public boolean isValid() {
        return wrappedData.isValid();
    }

    @Override
    public boolean isValueRequired() {
        return wrappedData.isValueRequired();
    }

    @Override
    public boolean isWritable() {
        return wrappedData.isWritable();
    }

    @Override
    public void removeValidityChangeListener(ChangeListener l) {
        wrappedData.removeValidityChangeListener(l);
    }

    @Override
    public void setConfigurable(boolean newConfigurable) {
        wrappedData.setConfigurable(newConfigurable);
    }

    /**
     * Forwarded whatever the enabled flag says; the wrapped type decides whether the text is
     * accepted.
     */
    @Override
    public boolean setData(String data) {
        return wrappedData.setData(data);
    }

    /**
     * An InvalidPropertyException from the wrapped type reaches the caller unchanged.
     */
    @Override
    public void setDomainObject(Object data, Hashtable<Integer, RedirectedValue> propMap) throws InvalidPropertyException {
        wrappedData.setDomainObject(data, propMap);
    }

    /**
     * Only the local flag changes. No listener hears of it, because listeners are registered on
     * the wrapped type and nothing here fires them.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setModified(boolean newModified) {
        wrappedData.setModified(newModified);
    }

    @Override
    public void setParentReference(String reference) {
        wrappedData.setParentReference(reference);
    }

    @Override
    public void setPrioritized(boolean newPrioritized) {
        wrappedData.setPrioritized(newPrioritized);
    }

    @Override
    public void setPriority(int priority) {
        wrappedData.setPriority(priority);
    }

    @Override
    public void setPropertyId(int id) {
        wrappedData.setPropertyId(id);
    }

    @Override
    public void setRefreshable(boolean refreshable) {
        wrappedData.setRefreshable(refreshable);
    }

    @Override
    public void setReliability(int reliability) {
        wrappedData.setReliability(reliability);
    }

    @Override
    public void setValueRequired(boolean valueRequired) {
        wrappedData.setValueRequired(valueRequired);
    }

    @Override
    public void setWritable(boolean newWriteable) {
        wrappedData.setWritable(newWriteable);
    }

    @Override
    public Option getOptionData() {
        return wrappedData.getOptionData();
    }

    /**
     * Forwarded; when the wrapped type is a DefaultDataType this returns false.
     */
    @Override
    public boolean setData(Option data) {
        return wrappedData.setData(data);
    }
}
