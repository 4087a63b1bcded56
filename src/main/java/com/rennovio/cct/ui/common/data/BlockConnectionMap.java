package com.rennovio.cct.ui.common.data;

import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.util.BACoidUtil;
import com.rennovio.util.MultiBiDirectionalMap;

import java.util.List;

/**
 * Holds dependency links between block ids and adds indirect links as connections arrive, so a
 * cycle can be found with one lookup.
 */
public class BlockConnectionMap extends MultiBiDirectionalMap<Long, Long> {
    public BlockConnectionMap() {
    }

    public BlockConnectionMap(List<Connection> connections) {
        super(connections.size());

        for (Connection connection : connections) {
            // Connect type 1 and class id 538 (last value) do not take part in the dependency map
            if (connection.getConnectType() != null && connection.getConnectType().equals(1)) {
                continue;
            }
            long sourceBlockId = connection.getSource().getBlockId();
            if (BACoidUtil.getClassId(sourceBlockId) == 538) {
                continue;
            }
            long destinationBlockId = connection.getDestination().getBlockId();
            if (BACoidUtil.getClassId(destinationBlockId) == 538) {
                continue;
            }
            // This calls the override below, so each link added here also gets the propagated
            // links and any cycle-closing connection is dropped.
            putSafe(sourceBlockId, destinationBlockId);
        }
    }

    /**
     * Puts the connection only if it creates no cycle, and also links the keys of the source
     * to the destination and the source to the values of the destination.
     *
     * @param key   block id of source block in connection
     * @param value block id of destination block in connection
     */
    @Override
    public void putSafe(Long key, Long value) {
        // Refused links are ignored silently; callers who need to know must call canPut first.
        if (!canPut(key, value)) {
            return;
        }

        super.putSafe(key, value);
        
    	// Example: with A->B present, adding B->C also adds A->C here.
    	for (Long keyOfNewKey : getKeysOf(key)) {
            super.putSafe(keyOfNewKey, value);
            // With A->B and C->D present, adding B->C also adds A->D here.
            for (Long valueOfNewValue : getValuesOf(value)) {
                super.putSafe(keyOfNewKey, valueOfNewValue);
            }
        }

        // Example: with C->D present, adding B->C also adds B->D here.
        for (Long keyOfNewValue : getValuesOf(value)) {
            super.putSafe(key, keyOfNewValue);
        }
    }

    /**
     * Checks whether the map can take the connection without creating a cycle.
     * @param key the source block id of the connection.
     * @param value the destination block id of the connection.
     * @return can be put or not.
     */
    public boolean canPut(Long key, Long value) {
        // Refused when the map already links value back to key, so adding key->value would close a
        // loop.
        return !containsKeyByValue(value, key);
    }

}
