/*
 * Mutable row model that pairs a PointPrototype with the state of its table row: checked and
 * standard flags, a shown name and data type, and the name kept in bacoidInUse. Rows are
 * Comparable, so a list of them sorts by name.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

/**
 * One row of the generic input and output tables: a point of the device interface, whether it is
 * chosen and whether a preset chose it, its shown name and data type, and the name of the checked
 * row that already uses its device object.
 */
public class GenericInputOutputRow implements Comparable<GenericInputOutputRow> {

    private boolean checked;
    /**
     * Kept apart from checked; setting one never changes the other.
     */
    private boolean standard;
    private String name;
    private String dataType;
    /**
     * The device point this row shows; the row keeps the reference it is given.
     */
    private PointPrototype point;
    /**
     * Null while no other checked row uses the same device object.
     */
    private String bacoidInUse;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public PointPrototype getPoint() {
        return point;
    }

    public void setPoint(PointPrototype point) {
        this.point = point;
    }

    public String getBACoidInUse() {
        return bacoidInUse;
    }

    public void setBACoidInUse(String bacoidInUse) {
        this.bacoidInUse = bacoidInUse;
    }

    /**
     * Rows sort by name alone, case-sensitively, as the rows of the standard tables do.
     */
    @Override
    public int compareTo(GenericInputOutputRow other) {
        // String.compareTo compares UTF-16 code units, so "Zone" sorts before "alarm" because 'Z'
        // is below 'a'; both names must be set.
        return name.compareTo(other.name);
    }
}
