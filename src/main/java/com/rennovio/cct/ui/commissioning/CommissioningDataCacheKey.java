/*
 * Pairs an item id with an attribute id as the value-change map key. equals and hashCode both use
 * both fields, so equal keys always hash alike, and a null attribute id is allowed.
 */
package com.rennovio.cct.ui.commissioning;

import java.util.Objects;

/**
 * Represents the composite key for the value change cache
 */
public class CommissioningDataCacheKey {

    private String itemId;
    private Integer attributeId;

    public CommissioningDataCacheKey(String itemId, Integer attributeId) {
        this.itemId = itemId;
        this.attributeId = attributeId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemId, attributeId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof CommissioningDataCacheKey)) {
            return false;
        }

        CommissioningDataCacheKey object = (CommissioningDataCacheKey) obj;
        // The item id is compared directly, so a key whose own item id is null throws here rather
        // than returning false.
        if (!this.itemId.equals(object.itemId)) {
            return false;
        }

        if (!Objects.equals(this.attributeId, object.attributeId)) {
            return false;
        }

        return true;
    }

}
