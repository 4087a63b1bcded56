/*
 * Per-object record for one controller read. It holds the reference used to match read results,
 * the tree node it belongs to, the attribute ids to request, and the current, default and
 * reliability values filled in once results arrive.
 */
package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.ui.common.data.SystemNode;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents the data from the controller.
 */
class CommissioningData {

    private String reference;
    private final SystemNode node;

    /**
     * A set, so adding the same attribute id twice requests it only once; iteration order is
     * unspecified.
     */
    private final Set<Integer> attributeList = new HashSet<Integer>();

    private ListElement currentData;
    private ListElement defaultData;
    private ListElement reliabilityData;
    
    public CommissioningData(SystemNode node, String reference) {
        setReference(reference);
        this.node = node;
    }
    
    public void setReference(String ref) {
    	this.reference = ref;
    }
    
    public String getReference() {
        return reference;
    }

    public void addAttribute(Integer attributeId) {
        attributeList.add(attributeId);
    }

    /**
     * Hands out the set itself, so later addAttribute calls are visible to anyone holding it.
     */
    public Collection<Integer> getAttributeIdsToRead() {
        return attributeList;
    }

    public SystemNode getNode() {
        return node;
    }

	public ListElement getReliabilityData() {
		return reliabilityData;
	}

	public void setReliabilityData(ListElement reliabilityData) {
		this.reliabilityData = reliabilityData;
	}

	public ListElement getCurrentData() {
		return currentData;
	}

	public void setCurrentData(ListElement currentData) {
		this.currentData = currentData;
	}

	public ListElement getDefaultData() {
		return defaultData;
	}

	public void setDefaultData(ListElement defaultData) {
		this.defaultData = defaultData;
	}
}
