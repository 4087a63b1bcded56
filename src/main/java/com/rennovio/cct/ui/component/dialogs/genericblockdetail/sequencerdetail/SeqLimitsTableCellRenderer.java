package com.rennovio.cct.ui.component.dialogs.genericblockdetail.sequencerdetail;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

/**
 * The Class SeqLimitsTableCellRenderer.
 * 
 */
public class SeqLimitsTableCellRenderer implements TableCellRenderer {
    /**
     * Logger Object For This Object To Perform Logging Activities.
     */
    private static final Logger LOGGER = Logger.getLogger(SeqLimitsTableCellRenderer.class);

    /** Only one renderer component is needed for the table cells of this object. */
    private Component component = new JLabel();

    /**
     * Instantiates a new sequencer limits table cell renderer.
     */
    public SeqLimitsTableCellRenderer() {
        ((JLabel)component).setOpaque(true);
    }

    /*
     * (non-Javadoc)
     * @see
     * javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
     * java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(final JTable atable,
            final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {

        JTable table = null;
        table = atable;

        if(value instanceof SeqLimitsTableCellObject) {
            SeqLimitsTableCellObject cellValue = (SeqLimitsTableCellObject)value;
            if (table != null) {
                ((JLabel)component).setText( cellValue.getValue().toString());
            }
            else {
                LOGGER.error("getTableCellRendererComponent:  table is null");           
            }
        }
        else {
            LOGGER.error("Renderer: _value object is : "+value);
        }
        updateRendererComponent((JLabel)component, atable, value, isSelected, hasFocus, row, column);
        return component;
    }

    /**
     * 
     * Renderer is modifed when the cell either gains or losses the focus.
     * 
     * @param aRenderer the a renderer
     * @param aTable the a table
     * @param aValue the a value
     * @param isSelected the is selected
     * @param hasFocus the has focus
     * @param aRow the a row
     * @param aColumn the a column
     */
    private void updateRendererComponent(final JComponent aRenderer, 
            final JTable aTable, final Object aValue, final boolean isSelected, 
            final boolean hasFocus, final int aRow, final int aColumn) {
        
        SeqLimitsTableCellObject tco = (SeqLimitsTableCellObject)aValue;

        if (aColumn == 0 ) {
            // Clears any preferred size so the label uses its default size in column 0.
            aRenderer.setPreferredSize(null);
        }
       // Order of precedence: selection colours, then red for invalid, then green for modified,
       // then the table defaults.
       if (isSelected) {
            aRenderer.setForeground(aTable.getSelectionForeground());
            aRenderer.setBackground(aTable.getSelectionBackground());
        }
        else if (tco != null && !tco.isValid()) {

            aRenderer.setForeground(aTable.getForeground());
            aRenderer.setBackground(Color.red);
        }
        else if (tco != null && tco.isModified()  && tco.isValid())
        {
            aRenderer.setForeground(aTable.getForeground());
            aRenderer.setBackground(Color.green);
        }
        else 
        {
            aRenderer.setForeground(aTable.getForeground());
            aRenderer.setBackground(aTable.getBackground());
        }
    }


}
