/*
 * Keeps a set of disabled row indexes on top of a DefaultTableModel so a table can render those
 * rows differently; subclasses supply renderer registration and delete preparation.
 */
package com.rennovio.cct.ui.component.common;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.table.DefaultTableModel;

/**
 * DefaultTableModel with some rendering capabilities added
 */
public abstract class AbstractViewTableModel extends DefaultTableModel implements ViewTableModel
{
    /**
     * Row indexes as Integer; the TreeSet keeps them sorted and without duplicates, so adding the
     * same row twice leaves one entry.
     */
    protected Set disabledRows = new TreeSet();

    public AbstractViewTableModel()
    {

    }

    public AbstractViewTableModel(Object[] columnHeaders, int numRows)
    {
        super(columnHeaders, numRows);
    }

    /**
     * @see ViewTableModel#setDisabledRows(Set)
     */
    public void setDisabledRows(Set newDisabledRows)
    {
        // Stores the given set itself rather than a copy, so later changes made by the caller show
        // through.
        this.disabledRows = newDisabledRows;
    }

    /**
     * @see ViewTableModel#addDisabledRow(Integer)
     */
    public void addDisabledRow(Integer row)
    {
        disabledRows.add(row);
    }

    /**
     * @see ViewTableModel#removeDisabledRow(Integer)
     */
    public void removeDisabledRow(Integer row)
    {
        disabledRows.remove(row);
    }

    /**
     * @see ViewTableModel#clearDisabledRows()
     */
    public void clearDisabledRows()
    {
        disabledRows.clear();
    }

    /**
     * @see ViewTableModel#getDisabledRows()
     */
    public Set getDisabledRows()
    {
        return Collections.unmodifiableSet(disabledRows);
    }

}
