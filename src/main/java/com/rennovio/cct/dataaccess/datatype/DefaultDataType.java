/*
 * Holds a plain string value with a default value, a tooltip and a property id, and answers the
 * rest of the DataType contract with fixed values or setters that do nothing. setData and
 * setDefaultData pass text through the protected isValid(String), which subclasses override to
 * narrow what is accepted. Both then recompute the modified flag by comparing data with
 * defaultData. Listener, priority, reliability and flag setters keep nothing.
 */
package com.rennovio.cct.dataaccess.datatype;

import java.util.Hashtable;

import javax.swing.event.ChangeListener;

public class DefaultDataType implements DataType, DefaultToolTipDataObject {

    private static final Option[] EMPTY_OPTIONS = new Option[]{};

    private String data = null;
    private boolean isValid = true;
    private String parentReference;
    private int propId = -1;
    private String toolTipText = null;
    private boolean isModified = false;
    private String defaultData = null;

    public DefaultDataType(String newData) {
        this(newData, null);
    }

    public DefaultDataType(String newData, String toolTipText) {
        this(newData, newData, toolTipText);
    }

    /**
     * The two-argument constructor passes the value as its own default, so updateIsModified
     * reports unmodified until the data changes.
     */
    public DefaultDataType(String newData, String defaultData, String toolTipText) {
        data = newData;
        this.defaultData = defaultData;
        this.toolTipText = toolTipText;
    }

    public void addValidityChangeListener(ChangeListener l) {
    }

    public void addValueChangeListener(ChangeListener l) {

    }

    public void removeValueChangeListener(ChangeListener l) {

    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Orders by String.compareTo on the two values; a null value on this side raises
     * NullPointerException.
     */
    public int compareTo(DataType o) {
        return getData().compareTo(o.getData());
    }

    public int getCategory() {
        return 0;
    }

    public String getData() {
        return data;
    }

    public String getDefaultData() {
        return defaultData;
    }

    public String getDataItem() {
        return null;
    }

    public Object getDomainObject() {
        return null;
    }

    public String getFormatedData() {
        return getData();
    }

    public Option[] getOptions() {
        return EMPTY_OPTIONS;
    }

    public String getParentReference() {
        return parentReference;
    }

    public int getPriority() {
        return -1;
    }

    public String getProp() {
        return "";
    }

    public int getPropertyId() {
        return propId;
    }

    public Hashtable<Integer, RedirectedValue> getPropMap() {
        return null;
    }

    public int getReliability() {
        return 0;
    }

    public String getToolTipText() {
        return toolTipText;
    }

    public boolean isConfigurable() {
        return false;
    }

    public boolean isModified() {
        return isModified;
    }

    /**
     * A null default counts as modified whatever the data is; otherwise modified means data
     * differs from the default, e.g. default "5" and data "5" gives false.
     */
    public void updateIsModified() {
        isModified = defaultData == null ? true : !defaultData.equals(data);
    }

    public boolean isPrioritized() {
        return false;
    }

    public boolean isRefreshable() {
        return false;
    }

    /**
     * Nothing here ever changes the isValid field from true, so the result rests on re-checking
     * the current data with the overridable isValid(String).
     */
    public boolean isValid() {
        return isValid && isValid(data);
    }

    public boolean isValueRequired() {
        return false;
    }

    public boolean isWritable() {
        return false;
    }

    public void removeValidityChangeListener(ChangeListener l) {
    }

    public void setConfigurable(boolean newConfigurable) {
    }

    /**
     * Null or empty input is stored as "" without any check, so even subclasses that reject empty
     * text accept clearing. Other input is stored only if isValid(String) accepts it; on false the
     * old value stays.
     */
    public boolean setData(String sData) {
        if (sData == null || sData.isEmpty()) {
            data = "";
            updateIsModified();
            return true;
        } else if (isValid(sData)) {
            data = sData;
            updateIsModified();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike setData, null is stored as null, which updateIsModified then treats as modified.
     */
    public boolean setDefaultData(String sData) {
        if (sData == null || sData.isEmpty() || isValid(sData)) {
            defaultData = sData;
            updateIsModified();
            return true;
        } else {
            return false;
        }
    }

    public void setDomainObject(Object newData, Hashtable<Integer, RedirectedValue> propMap) {
    }

    public void setModified(boolean modified) {
    }

    public void setParentReference(String parentReference) {
        this.parentReference = parentReference;
    }

    public void setPrioritized(boolean newPrioritized) {
    }

    public void setPriority(int priority) {
    }

    public void setPropertyId(int id) {
        propId = id;
    }

    public void setRefreshable(boolean refreshable) {
    }

    public void setReliability(int reliability) {
    }

    public void setValueRequired(boolean valueRequired) {

    }

    public void setWritable(boolean newWritable) {

    }

    public String toString() {
        return getData();
    }

    /**
     * Null passes, and so does any text of at most Short.MAX_VALUE (32767) characters.
     */
    protected boolean isValid(String vData) {
        return vData == null || vData.length() <= Short.MAX_VALUE;
    }

    /**
     * setData(Option) below refuses every option, so this conversion works in one direction only.
     */
    public Option getOptionData() {
        return new Option(getData(), null);
    }

    public boolean setData(Option data) {
        return false;
    }
}
