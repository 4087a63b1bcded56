package com.rennovio.cct.ui.component.jtable;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import org.apache.log4j.Logger;

/**
 * This JTable TransferHandler supports dragging the selected rows of a table
 * and dropping them onto another component.
 */
public abstract class JTableSelectionTransferHandler extends TransferHandler {

    private final static Logger LOGGER = Logger.getLogger( JTableSelectionTransferHandler.class);

    @Override
    public int getSourceActions(JComponent c) {
        // Dragging out of the table only ever offers MOVE.
        return TransferHandler.MOVE;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        // Returning null for anything but a JTable means no drag starts.
        if (!(c instanceof JTable)) {
            return null;
        }

        JTable table = (JTable) c;
        return new TableRowSelectionTransferable(table);
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        /*
         * If the transfer is coming from this table, don't accept the import.
         * If it is from another component, accept the import.
         */
        if (support.isDataFlavorSupported(
                TableRowSelectionTransferable.INTEGER_DATA_FLAVOR)) {
            Integer sourceHashCode;
            try {
                sourceHashCode = (Integer) support.getTransferable()
                        .getTransferData(
                        TableRowSelectionTransferable.INTEGER_DATA_FLAVOR);
            } catch (Exception e) {
                LOGGER.error("Could not import integer data", e);
                return false;
            }

            // The source table's hash code is the only identity check; a drop onto the component
            // with the same hash code is refused.
            if (sourceHashCode.equals(support.getComponent().hashCode())) {
                return false;
            }
        }

        // The drop location indicator is switched off for every accepted drag.
        support.setShowDropLocation(false);
        // Can only import if we support the array flavor
        return support.isDataFlavorSupported(
                TableRowSelectionTransferable.INT_ARRAY_DATA_FLAVOR);
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        // Only drag-and-drop imports are handled; clipboard pastes are refused.
        if (!support.isDrop()) {
            return false;
        }

        Transferable transferable = support.getTransferable();
        // Get the selected indices as an array of ints from the transferable
        int[] data;
        try {
            data = (int[]) transferable.getTransferData(
                    TableRowSelectionTransferable.INT_ARRAY_DATA_FLAVOR);
        } catch (Exception e) {
            LOGGER.error("Could not import integer array data");
            return false;
        }

        // data holds view row indices of the source table, taken when the drag started.
        importSelectedRows(support.getComponent(), data);
        return true;
    }


    /**
     * Handles the rows dropped onto the given component.
     *
     * @param component The component on which the drop occurred.
     * @param selectedRowIndices The selected row indices of the source table.
     */
    public abstract void importSelectedRows(Component component, int[] selectedRowIndices);

    private static class TableRowSelectionTransferable implements Transferable {

        public static final DataFlavor INT_ARRAY_DATA_FLAVOR = new DataFlavor(
                int[].class, "int Array");

        public static final DataFlavor INTEGER_DATA_FLAVOR = new DataFlavor(
                Integer.class, "Integer");

        private final int[] selectedIndices;

        private final int tableHashCode;

        public TableRowSelectionTransferable(JTable table) {
            // Selected rows are captured as view indices at drag start, not at drop time.
            selectedIndices = table.getSelectedRows();
            tableHashCode = table.hashCode();
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[]{INTEGER_DATA_FLAVOR, INT_ARRAY_DATA_FLAVOR};
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            // Identity comparison works because callers use these same static flavor instances.
            return flavor == INTEGER_DATA_FLAVOR || flavor == INT_ARRAY_DATA_FLAVOR;
        }

        @Override
        public Object getTransferData(DataFlavor flavor)
                throws UnsupportedFlavorException, IOException {

            if (flavor == INTEGER_DATA_FLAVOR) {
                return tableHashCode;
            } else if (flavor == INT_ARRAY_DATA_FLAVOR) {
                return selectedIndices;
            }

            // Other flavors give null instead of UnsupportedFlavorException.
            return null;
        }
    }

}
