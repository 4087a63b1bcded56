package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

import com.rennovio.cct.dataaccess.jdbcService.data.AvailableInputsOutputsRow;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * This class could be used for custom handling of Java Table. <br>
 * It provides a very thin wrapper for a List<AvailableInputsOutputsRow>. <br>
 * Each List element represents a jTable Row. <br>
 */
class AddInputOutputTableModel extends AbstractTableModel {

    /**
     * Only three column names exist, so JTable creates and shows only columns 0 to 2. Columns 3 to
     * 11 are hidden data read by index.
     */
    private static final int FIRST_ROW = 0;
    private String[] columnNames = {
        ResourceManager.getInstance().getString("menu.add"), ResourceManager.getInstance().getString("common.function"),
        ResourceManager.getInstance().getString("common.datatype")};

    private final List<AvailableInputsOutputsRow> data;

    /**
     * Constructor
     * 
     * @param newData
     */
    public AddInputOutputTableModel(final List<AvailableInputsOutputsRow> newData) {
        // The list is kept by reference, so setValueAt changes the caller's row objects.
        data = newData;

        // Initial calculation of attribute ID in use
        for (int row = 0; row < getRowCount(); row++) {
            calculateIsAttributeIDInUse(row);
        }
        for (int row = 0; row < getRowCount(); row++) {
            if ((Boolean) getValueAt(row, 0)) {
                calculateIsAttributeIDInUse(row);
            }
        }

        fireTableDataChanged();

        // Whenever an (enabled) checkbox row is clicked, recalculate the In Use column for all rows
        addTableModelListener(new TableModelListener() {
            public void tableChanged(final TableModelEvent e) {
                if (e.getColumn() == 0) {

                    boolean doRepaint = false;
                    for (int changedRow = e.getFirstRow(); changedRow <= e.getLastRow(); changedRow++) {
                        // -1 is the header row.
                        if (changedRow == -1) {
                            continue;
                        }
                        doRepaint |= calculateIsAttributeIDInUse(changedRow);
                    }

                    if (doRepaint) {
                        fireTableDataChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public String getColumnName(final int col) {
        return columnNames[col];
    }

    @Override
    public Object getValueAt(final int row, final int col) {
        // Negative rows are rejected here. Rows past the end fail in List.get.
        if (row < FIRST_ROW) {
            throw new IndexOutOfBoundsException("The table row does not exist");
        }

        final AvailableInputsOutputsRow d = data.get(row);

        switch (col) {
        case 0:
            return d.isChecked();
        case 1:
            return d.getDisplayName();
        case 2:
            return d.getDataType();
        case 3:
            return d.getPointType();
        case 4:
            return d.getModuleDescriptorId();
        case 5:
            return d.getApplicationId();
        case 6:
            return d.getSignalId();
        case 7:
            return d.isDefault();
        case 8:
            return d.isStandard();
        case 9:
            return d.getNetDeviceClassAttributeId();
        case 10:
            return d.getAttrIdInUseByName();
        case 11:
        	return d.getShortName();
        default:
            throw new IndexOutOfBoundsException("The table column does not exist");
        }
    }

    @Override
    public Class<?> getColumnClass(final int c) {
        // Mark checkbox columns as boolean type
        if ((c == 7) || (c == 8) || (c == 0)) {
            return Boolean.class;
        }

        return getValueAt(0, c).getClass();
    }

    /*
     * Don't need to implement this method unless your table's editable.
     */
    @Override
    public boolean isCellEditable(final int row, final int col) {
        // Only allow the checkbox column to be editable, and only if the Attribute in use column is null
        if (col == 0) {
            // A checkbox is editable only while no other selected row holds the same attribute id.
            return getValueAt(row, 10) == null;
        }
        return false;
    }

    /*
     * Don't need to implement this method unless your table's editable.
     */
    @Override
    public void setValueAt(final Object value, final int row, final int col) {

        final AvailableInputsOutputsRow d = data.get(row);

        switch (col) {
        case 0:
            d.setChecked((Boolean) value);
            break;
        case 1:
            d.setDisplayName((String) value);
            break;
        case 2:
            d.setDataType((String) value);
            break;
        case 3:
            d.setPointType((String) value);
            break;
        case 4:
            d.setModuleDescriptorId((String) value);
            break;
        case 5:
            d.setApplicationId((String) value);
            break;
        case 6:
            d.setSignalId((Integer) value);
            break;
        case 7:
            d.setDefault((Boolean) value);
            break;
        case 8:
            d.setStandard((Boolean) value);
            break;
        case 9:
            d.setNetDeviceClassAttributeId((Integer) value);
            break;
        case 10:
            d.setAttrIdInUseByName((String) value);
            break;
        case 11:
            d.setShortName((String) value);
            break;
        default:
            throw new IndexOutOfBoundsException("The table column does not exist");
        }
        // Each set fires a single-cell event, so setting column 0 runs the recalculation listener.
        fireTableChanged(new TableModelEvent(this, row, row, col));
    }

    /**
     * Compare the current row's attribute id against all other rows, and keep track of whether to repaint or not.
     * 
     * @param row
     * @return true if any other row shares the attribute id and was updated
     */
    public boolean calculateIsAttributeIDInUse(final int row) {
        boolean doRepaint = false;

        boolean inputIsSelected = (Boolean) getValueAt(row, 0);
        Object inUseValue = inputIsSelected ? getValueAt(row, 1) : null;

        int selectedAttributeId = (Integer) getValueAt(row, 9);

        for (int compareRow = 0; compareRow < getRowCount(); compareRow++) {
            if (compareRow == row) {
                continue;
            }

            int compareAttributeId = (Integer) getValueAt(compareRow, 9);

            if (compareAttributeId == selectedAttributeId) {
                setValueAt(inUseValue, compareRow, 10);
                doRepaint = true;
            }
        }
        return doRepaint;
    }

}
