/*
 * Holds a named palette of PaletteItem entries with a numeric id. Equality and hashing use only
 * the name and the item list, so two palettes with different ids but the same contents are equal.
 * Sorting orders palettes by name.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

import java.util.ArrayList;

public class Palette implements Comparable<Palette> {

    private final String name;
    private ArrayList<PaletteItem> paletteItems;

    private final int id;

    /**
     * Stores the given list reference rather than a copy, so later changes to that list show up in
     * this palette.
     */
    public Palette(String name, int id, ArrayList<PaletteItem> PaletteItemList) {

        this.name = name;
        this.id = id;
        setPaletteItems(PaletteItemList);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;

        if (obj instanceof Palette) {
            Palette other = (Palette) obj;
            // Item lists are compared with the list's own equals, which checks order and each
            // PaletteItem's equals; the id is ignored.
            equal = equals(getName(), other.getName()) && equals(getPaletteItems(), other.getPaletteItems());
        }
        return equal;
    }

    /**
     * Null-safe comparison: two nulls are equal, and one null against a non-null value is not.
     */
    private boolean equals(Object obj1, Object obj2) {
        return (obj1 == null) ? (obj2 == null) : (obj1.equals(obj2));
    }

    public ArrayList<PaletteItem> getPaletteItems() {
        return paletteItems;
    }

    @Override
    public int hashCode() {
        // Starts from the class name's hash and adds the hashes of the name and the list when they
        // are non-null, matching the fields equals uses.
        int hashCode = getClass().getName().hashCode();
        if (getName() != null) {
            hashCode += getName().hashCode();
        }
        if (getPaletteItems() != null) {
            hashCode += getPaletteItems().hashCode();
        }
        return hashCode;
    }

    public void setPaletteItems(ArrayList<PaletteItem> paletteItemList) {
        this.paletteItems = paletteItemList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(this.getClass().getName());
        // Name
        buf.append("[name=");
        if (getName() == null) {
            buf.append("null");
        } else {
            buf.append(getName());
        }
        // Items
        buf.append(",paletteItems=");
        if (getPaletteItems() == null) {
            buf.append("null");
        } else {
            buf.append(getPaletteItems());
        }
        buf.append("]");
        return buf.toString();
    }
    /**
     * Uses the natural String order of the names. A palette whose own name is null always sorts as
     * less than the other.
     */
    @Override
    public int compareTo(Palette n){
        if(this.name != null){
            return this.name.compareTo(n.getName());
        }else{
            return -1;
        }
    }
}
