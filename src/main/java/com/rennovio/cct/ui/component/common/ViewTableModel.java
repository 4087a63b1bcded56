package com.rennovio.cct.ui.component.common;

import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Contract used by ViewTable. The raw disabled-row sets must hold Integer view row indices,
 * because rendering looks rows up as Integer.
 */
public interface ViewTableModel extends TableModel {
    /**
     * This is used as callback mechanism for any renderers this needs to get registered with the table.
     * This is called by {@link ViewTable#setModel(ViewTableModel)} on setting a model. The renderers can be
     * set by calling {@link javax.swing.JTable#setDefaultRenderer(Class, javax.swing.table.TableCellRenderer)}
     * @param table the table the model is set on
     */
    void setRenderers(JTable table);

    /**
     * Sets all rows as disabled that will get gray.
     * @param disabledRows Set of Integer with row in disabled Rows
     */
    void setDisabledRows(Set disabledRows);

    /**
     * Sets row as disabled that will get gray.
     * @param row Integer with row in disabled row
     */
    void addDisabledRow(Integer row);

    /**
     * Removes row marked as disabled. Row will get enabled again.
     * @param row Integer with row in disabled Rows
     */
    void removeDisabledRow(Integer row);

    /**
     * Removes all rows marked as disabled. All rows will get enabled again.
     */
    void clearDisabledRows();

    /**
     *
     * @return Returns a set of all rows marked as disabled.
     */
    Set getDisabledRows();

    /**
     * DefaultViewTableModel always returns true here.
     */
    boolean prepareForDelete();
}
