/*
 * Single shared cache of read requests and value-change highlight state for commissioning.
 * registerNodesForCommissioning sorts tree nodes into request types, and the add methods store one
 * fresh CommissioningData per item id in one of three maps. getAllRequests merges those maps for a
 * reader. The updateValueChangedData overloads compare a newly read value with the node's last
 * value and start, renew, fade or drop a ValueChangeData entry keyed by item id and hardware
 * attribute id. Each map has its own lock, and value-change updates and queries are skipped while
 * change highlighting is switched off.
 */
package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.component.dialogs.preferences.RefreshRateUtils;
import com.rennovio.cct.ui.controlbarpanel.HighlightChangeUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class CommissioningDataCache {

    private static final Logger LOGGER = Logger.getLogger(CommissioningDataCache.class);
    private static CommissioningDataCache INSTANCE = null;

    /**
     * Request maps keyed by node item id. Adding a node whose id is already present replaces the
     * entry with a fresh CommissioningData, dropping attribute ids added to the old one.
     */
    private Map<String, CommissioningData> controlHash;
    private Map<String, CommissioningData> logicDiagramHash;
    private Map<String, CommissioningData> connectionHash;
    private Map<CommissioningDataCacheKey, ValueChangeData> valueChangeHash;

    /**
     * One lock per map, so work on different maps does not block. getAllRequests takes the
     * control, logic and connection locks in that order, and no method here takes them in another
     * order.
     */
    private Object controlLock;
    private Object logicLock;
    private Object connectionLock;
    private Object valueChangeLock;

    private CommissioningDataCache() {
        controlHash = new HashMap<String, CommissioningData>();
        logicDiagramHash = new HashMap<String, CommissioningData>();
        connectionHash = new HashMap<String, CommissioningData>();
        valueChangeHash = new HashMap<CommissioningDataCacheKey, ValueChangeData>();

        controlLock = new Object();
        logicLock = new Object();
        connectionLock = new Object();
        valueChangeLock = new Object();
    }

    public static CommissioningDataCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CommissioningDataCache();
        }
        return INSTANCE;
    }

    public void addControlRequest(SystemNode node) {
        // the item id of the node is used as the key
        final String key = node.getItemId();
        // The new record starts with no attribute ids to read.
        CommissioningData cObject = new CommissioningData(node, key);
        synchronized (controlLock) {
            controlHash.put(key, cObject);
        }
    }

    public void removeAllControlRequests() {
        synchronized (controlLock) {
            controlHash.clear();
        }
    }

    public void addLogicDiagramRequest(SystemNode node) {
        // the item id of the node is used as the key
        final String key = node.getItemId();
        CommissioningData cObject = new CommissioningData(node, key);

        synchronized (logicLock) {
            logicDiagramHash.put(key, cObject);
        }
    }

    public void removeAllLogicDiagramRequests() {
        synchronized (logicLock) {
            logicDiagramHash.clear();
        }
    }

    public void addConnectionRequest(SystemNode node) {
        // the item id of the node is used as the key
        final String key = node.getItemId();
        CommissioningData cObject = new CommissioningData(node, key);

        synchronized (connectionLock) {
            connectionHash.put(key, cObject);
        }
    }

    public void removeAllConnectionRequests() {
        synchronized (connectionLock) {
            connectionHash.clear();
        }
    }

    private void removeValueChange(SystemNode node) {
        // only the value change lock is taken here, not the other locks
        CommissioningDataCacheKey key = new CommissioningDataCacheKey(node.getItemId(), node.getHardwareAttributeId());
        synchronized (valueChangeLock) {
            valueChangeHash.remove(key);
        }
    }

    public void clearValueChangeCache() {
        synchronized (valueChangeLock) {
            valueChangeHash.clear();
        }
    }

    public void clearAllRequests() {
        // each map is cleared under its own lock, one at a time
        removeAllLogicDiagramRequests();
        removeAllControlRequests();
        removeAllConnectionRequests();
        clearValueChangeCache();
    }

    public Collection<CommissioningData> getAllRequests() {

        // merge the control, logic and connection requests into one collection
        synchronized (controlLock) {
            synchronized (logicLock) {
                synchronized (connectionLock) {
                    // An item id present in more than one map keeps the last one copied:
                    // connection wins over logic diagram, which wins over control.
                    int size = controlHash.size() + logicDiagramHash.size() + connectionHash.size();
                    Map<String, CommissioningData> allHash = new HashMap<String, CommissioningData>(size);

                    allHash.putAll(controlHash);
                    allHash.putAll(logicDiagramHash);
                    allHash.putAll(connectionHash);

                    // The values view belongs to a new local map, so later cache changes do not
                    // alter what the caller holds.
                    return allHash.values();
                }
            }
        }
    }

    public void registerNodesForCommissioning(Collection<SystemNode> nodes) {
        for (SystemNode node : nodes) {
            // Control points and sensors register themselves plus their hardware child. Other
            // nodes in the input, output, activity input or activity output columns become control
            // requests, and the rest go through the logic rules. Nothing is put in the logic
            // diagram or connection maps from here.
            if (node.isControlPointOrSensor()) {
                registerControlPointOrSensorForCommissioning(node);
            } else {
                if ((node.getUiColumn() == BlockUtils.INPUT_UI_COLUMN)
                        || (node.getUiColumn() == BlockUtils.OUTPUT_UI_COLUMN)
                        || (node.getUiColumn() == BlockUtils.ACTIVITY_INPUTS_UI_COLUMN)
                        || (node.getUiColumn() == BlockUtils.ACTIVITY_OUTPUTS_UI_COLUMN)) {
                    this.addControlRequest(node);
                } else {
                    registerLogicForCommissioning(node);
                }
            }
        }
    }

    private void registerControlPointOrSensorForCommissioning(SystemNode node) {

        this.addControlRequest(node);

        final SystemNode hardwareChildNode = node.getChildHardwareNode();
        if (hardwareChildNode != null) {
            this.addControlRequest(hardwareChildNode);
        } else {
            // Only logged; the parent node stays registered without its hardware.
            LOGGER.error("NO hardware associated with node: " + node.getFullyQualifiedName());
        }

    }

    private void registerLogicForCommissioning(SystemNode node) {

        // Falls back to 8000 when the node defines no default element member id.
        int defaultElementMemberId = 8000;

        if (node.getDefaultElementMemberId() != null) {
            defaultElementMemberId = node.getDefaultElementMemberId().intValue();
        }

        if (defaultElementMemberId == 0x200) {
            // the attribute which reflects the actual value is the one associated with the node,
            // so the list of children is not used
            this.addControlRequest(node);
        } else {
            // for all other logic types, do a control request on the matching children
            for (int i = 0; i < node.getChildCount(); i++) {
                // Registers only children whose attribute member id equals the default. With
                // default 8000 and children carrying 8000 and 8001, just the first is added.
                // Children with no id are skipped before unboxing.
                SystemNode child = (SystemNode) node.getChildAt(i);
                if ((child.getAttributeIdEnumMemberId() != null) && (defaultElementMemberId == child.getAttributeIdEnumMemberId())) {

                    addControlRequest(child);
                }
            }
        }
    }

    private void addValueChangeData(SystemNode node, ValueChangeData data) {

        CommissioningDataCacheKey key = new CommissioningDataCacheKey(node.getItemId(), node.getHardwareAttributeId());

        synchronized (valueChangeLock) {
            valueChangeHash.put(key, data);
        }
    }

    /**
     * Returns the stored object itself, so callers that change its counters change the cached
     * entry. With highlighting off it returns null even if an entry exists.
     */
    public ValueChangeData getValueChangeData(SystemNode node) {

        // don't process any of this logic unless the logic items are highlighted
        if (HighlightChangeUtils.getHighlightChangeSelection()) {
            ValueChangeData data;

            CommissioningDataCacheKey key = new CommissioningDataCacheKey(node.getItemId(), node.getHardwareAttributeId());

            synchronized (valueChangeLock) {
                data = valueChangeHash.get(key);
            }
            return data;
        }
        return null;
    }

    private boolean verifyChangeInData(SystemNode node, Data currentData) {
        // If data changed
        boolean isValueChanged = false;
        // The last value is the node's current value. Only float, boolean and enum types are
        // compared, and any other type is reported as unchanged.
        Data lastData = (Data) node.getCurrentValue().getDomainObject();

        if (node.getCurrentValue() instanceof FloatDataType) {
            float lastFloatValue = getFloatValue(lastData);
            float currentFloatValue = getFloatValue(currentData);
            // Float.compare counts two NaNs as equal, so a value that stays unreadable is
            // unchanged, while 0.0 and -0.0 count as different.
            isValueChanged = Float.compare(lastFloatValue, currentFloatValue) != 0;
        } else if (node.getCurrentValue() instanceof BooleanDataType) {
            Boolean currentBooleanValue = currentData.getBooleanVal().getValue();
            isValueChanged = lastData.getBooleanVal().getValue().booleanValue() != currentBooleanValue;
        } else if (node.getCurrentValue() instanceof EnumDataType) {
            String currentEnumContentValue = currentData.getEnum().getContent();
            // Case is ignored, so "ON" after "on" is no change.
            isValueChanged = (!lastData.getEnum().getContent().equalsIgnoreCase(currentEnumContentValue));
        }
        return isValueChanged;
    }

    private boolean verifyChangeInData(DataType dataToUpdate, ListElement currentData) {
        // If data changed
        boolean isValueChanged = false;
        // Same rules as the node overload, but the last value comes from the given DataType
        // instead of the node.
        Data lastData = (Data) dataToUpdate.getDomainObject();

        if (dataToUpdate instanceof FloatDataType) {
            float lastFloatValue = getFloatValue(lastData);
            float currentFloatValue = getFloatValue(currentData);
            isValueChanged = Float.compare(lastFloatValue, currentFloatValue) != 0;
        } else if (dataToUpdate instanceof BooleanDataType) {
            Boolean currentBooleanValue = currentData.getBooleanVal().getValue();
            isValueChanged = lastData.getBooleanVal().getValue().booleanValue() != currentBooleanValue;
        } else if (dataToUpdate instanceof EnumDataType) {
            String currentEnumContentValue = currentData.getEnum().getContent();
            isValueChanged = (!lastData.getEnum().getContent().equalsIgnoreCase(currentEnumContentValue));
        }
        return isValueChanged;
    }

    /**
     * Takes the first non-null member in the order double, float, long, short, unsigned byte,
     * unsigned long, unsigned short. It gives NaN for a null element or one with none set. Doubles
     * and longs are narrowed to float, so 1.00000001 and 1.00000002 both become 1.0f and compare
     * as unchanged.
     */
    private float getFloatValue(ListElement element) {
        if (element == null) {
            return Float.NaN;
        }
        if (element.getDoubleVal() != null) {
            return element.getDoubleVal().getValue().floatValue();
        }
        if (element.getFloatVal() != null) {
            return element.getFloatVal().getValue();
        }
        if (element.getLongVal() != null) {
            return element.getLongVal().getValue().floatValue();
        }
        if (element.getShortVal() != null) {
            return element.getShortVal().getValue().floatValue();
        }
        if (element.getUnsignedByte() != null) {
            return element.getUnsignedByte().getValue().floatValue();
        }
        if (element.getUnsignedLong() != null) {
            return element.getUnsignedLong().getValue().floatValue();
        }
        if (element.getUnsignedShort() != null) {
            return element.getUnsignedShort().getValue().floatValue();
        }

        return Float.NaN;
    }

    /**
     * Same lookup order and NaN fallback as the ListElement overload.
     */
    private float getFloatValue(Data data) {
        if (data == null) {
            return Float.NaN;
        }
        if (data.getDoubleVal() != null) {
            return data.getDoubleVal().getValue().floatValue();
        }
        if (data.getFloatVal() != null) {
            return data.getFloatVal().getValue();
        }
        if (data.getLongVal() != null) {
            return data.getLongVal().getValue().floatValue();
        }
        if (data.getShortVal() != null) {
            return data.getShortVal().getValue().floatValue();
        }
        if (data.getUnsignedByte() != null) {
            return data.getUnsignedByte().getValue().floatValue();
        }
        if (data.getUnsignedLong() != null) {
            return data.getUnsignedLong().getValue().floatValue();
        }
        if (data.getUnsignedShort() != null) {
            return data.getUnsignedShort().getValue().floatValue();
        }

        return Float.NaN;
    }

    public void updateValueChangedData(SystemNode node, DataType dataToUpdate, ListElement currentData) {
        // don't process any of this logic unless the logic items are highlighted
        if (HighlightChangeUtils.getHighlightChangeSelection()) {
            boolean isValueChanged = verifyChangeInData(dataToUpdate, currentData);
            updateCommissioningDataCache(node, isValueChanged);
        }
    }

    public void updateValueChangedData(SystemNode node, Data currentData) {
        // don't process any of this logic unless the logic items are highlighted
        if (HighlightChangeUtils.getHighlightChangeSelection()) {
            boolean isValueChanged = verifyChangeInData(node, currentData);
            updateCommissioningDataCache(node, isValueChanged);
        }
    }

    /**
     * When an existing entry sees a change, its no-change counter resets to 0, its
     * since-last-change counter rises and its fade resets. Without a change, the no-change counter
     * rises; the entry is dropped once the counter reaches the highlight duration, and otherwise
     * fades one more step. With duration 3, three unchanged reads after a change give 1 and 2 with
     * fading, then 3 and removal. No entry plus a change starts a new one; no entry and no change
     * does nothing.
     */
    private void updateCommissioningDataCache(SystemNode node, boolean isValueChanged) {
        ValueChangeData lastValueData = getValueChangeData(node);
        if (lastValueData != null) {
            // sense something that needs to be counted up or added
            if (isValueChanged) {
                lastValueData.setNoChangeInValueCounter(0);
                lastValueData.incrementSinceLastChangeCounter();
                lastValueData.resetFadeCounter();
            } else {
                // If no change then increment no change metric
                lastValueData.incrementNoChangeInValueCounter();

                // If time since last value change > highlight duration, stop highlight
                if (lastValueData.getNoChangeInValueCounter() >= RefreshRateUtils.getHighlightDuration()) {
                    removeValueChange(node);
                } else {
                    lastValueData.incrementFadeCounter();
                }
            }
        } else if (isValueChanged) {
            // New starting point for highlighting value
            lastValueData = new ValueChangeData();
            addValueChangeData(node, lastValueData);
        }
    }

    /**
     * A node is fading only while highlighting is on and it has an entry.
     */
    public boolean isNodeFading(SystemNode node) {
        if (HighlightChangeUtils.getHighlightChangeSelection()) {

            ValueChangeData data = getValueChangeData(node);
            if (data == null) {
                // If the node has not changed then it is not fading
                return false;
            } else {
                return data.getFadeInProgress();
            }
        }
        return false;
    }

    /**
     * Advances the fade of each entry whose since-last-change counter is above zero. The
     * value-change lock is held for the whole pass, so adds and removals through this cache wait.
     */
    public void incrementFadingCycle() {
        if (HighlightChangeUtils.getHighlightChangeSelection()) {
            synchronized (valueChangeLock) {
                for (ValueChangeData data : valueChangeHash.values()) {
                    if (data.getSinceLastChangeCounter() > 0) {
                        data.incrementFadeCounter();
                    }
                }
            }
        }
    }
}
