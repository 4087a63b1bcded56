/*
 * Holds one palette entry: a fixed item id and standard name id, a name, and a display name that
 * starts out equal to the name and can be changed. Equality, hashing and toString use the item id
 * and the display name, so renaming an entry changes its identity.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

import java.util.Objects;

public class PaletteItem {

    public static final int CUSTOM_STANDARD_COMPONENT_NAME = 0;

    private String name;
    private String displayName;
    private final String itemId;
    private final int standardNameId;

    /**
     * @param itemId
     *            the property token, most likely the itemId.
     * @param name
     *            the name.
     * @param standardNameId
     *            the standard name id.
     */
    public PaletteItem(String itemId, String name, int standardNameId) {

        this.itemId = itemId;
        this.name = name;
        // The display name starts as a copy of the name; only setDisplayName changes it
        // afterwards, and name itself never changes.
        displayName = name;
        this.standardNameId = standardNameId;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Returns the standardNameId given to the constructor.
     */
    public int getClassId() {
        return standardNameId;
    }

    @Override
    public int hashCode() {
        // Combines the class name's hash with the hashes of the item id and display name when they
        // are non-null. An item held in a hash set or map must not be renamed, or it can no longer
        // be found there.
        int hashCode = getClass().getName().hashCode();
        if (getItemId() != null) {
            hashCode += getItemId().hashCode();
        }
        if (getDisplayName() != null) {
            hashCode += getDisplayName().hashCode();
        }
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        // item ID
        buf.append("[itemId=");
        if (getItemId() == null) {
            buf.append("null");
        } else {
            buf.append(getItemId());
        }
        // Display Name
        buf.append(",name=");
        if (getDisplayName() == null) {
            buf.append("null");
        } else {
            buf.append(getDisplayName());
        }
        buf.append("]");
        return buf.toString();
    }

    /**
     * Items are equal when their item ids and display names match; name and standardNameId are not
     * compared.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof PaletteItem) {
            PaletteItem other = (PaletteItem) obj;
            equal = Objects.equals(getItemId(), other.getItemId()) && Objects.equals(getDisplayName(), other.getDisplayName());
        }
        return equal;
    }
}
