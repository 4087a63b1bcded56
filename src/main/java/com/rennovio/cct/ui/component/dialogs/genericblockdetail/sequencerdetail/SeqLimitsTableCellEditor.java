package com.rennovio.cct.ui.component.dialogs.genericblockdetail.sequencerdetail;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.AbstractCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

/**
 * The Class SeqLimitsTableCellEditor.
 * 
 */
public class SeqLimitsTableCellEditor extends AbstractCellEditor 
       implements TableCellEditor, CellEditorListener  {

    
    /**
     * Logger Object For This Object To Perform Logging Activities.
     */
    private static final Logger LOGGER = Logger.getLogger(SeqLimitsTableCellEditor.class);
    
    /**
     * Cell object and row of the current edit. They are replaced each time
     * getTableCellEditorComponent is called.
     */
    protected  SeqLimitsTableCellObject tco;
    int row = 0;
    private Component cellComponent= null;
    private NumberFormat floatFormat;
    private SeqLimitsPanel panel = null;
    /**
     * Stays -1 until column 0 or 1 is edited. For any other column the id from the previous edit
     * is reused.
     */
    private int propertyToEdit = -1; 
    /**
     * One listener is shared across edits and pointed at the current table and cell object on each
     * edit.
     */
    private ValidityFocusListener seqFocusListener = new ValidityFocusListener();
    private JTable table = null;
    private SeqLimitsTableModel tableModel = null;
    
    /**
     * Instantiates a new sequencer limits table cell editor.
     * 
     * @param model the table model
     */     

   public SeqLimitsTableCellEditor(final SeqLimitsTableModel model){
        this.tableModel = model;
    
   }
   
    /**
     * Cancel cell editing.
     */
    public void cancelCellEditing() {
        fireEditingCanceled();
        cellComponent.removeFocusListener(seqFocusListener);
    }

    /**
     * Change event - notifies all listeners that we have ended editing.
     * 
     * @param e the e
     */
    public void editingCanceled(ChangeEvent e) {
        
        table.editingCanceled(e);
        
    }

    /**
     * Change event - notifies all listeners that we have stopped editing.
     * 
     * @param e the e
     */
    public void editingStopped(ChangeEvent e) {
        table.editingStopped(e);
    }

    /**
     * Gets the cell editor value.
     * 
     * @return the cell editor value
     */
    public Object getCellEditorValue() {
        // property id of the column being edited
        if(table.getEditingColumn() == 0 ) {
            // Column 0 edits property id 2012 and column 1 edits property id 2006. The id selects
            // which value list previousValue and setSubGroup use.
            propertyToEdit = 2012;
        }
        if(table.getEditingColumn() == 1 ) {
            propertyToEdit = 2006;
        }
        SeqLimitsTableCellObject tblclObj = new SeqLimitsTableCellObject(tableModel.getSubGroup(),table.getEditingRow(),propertyToEdit);
        String valueString = ((JFormattedTextField)cellComponent).getText();
        // Trims surrounding whitespace before parsing. The locale number format handles grouping,
        // e.g. "1,234.5" gives 1234.5f in an English locale.
        valueString = valueString.trim();
        try{
            float newValue = floatFormat.parse(valueString).floatValue();
            // Must run before setValue. setValue writes into the sub group only when the cell is
            // marked modified.
            tblclObj.setIsModified(newValue,true);
            tblclObj.setValue(newValue);
        }
        catch(ParseException nfe){
            LOGGER.warn("float value must be entered",nfe);
            // Unparseable text yields 0.0. The new object is not marked modified, so the sub group
            // is left unchanged.
            tblclObj.setValue(0.0f);
        }
        return tblclObj;
    }

    

    
    /**
     * Gets the  Cell Component Editor for the given seltected parameters 
     * 
     * @param atable JTABLE
     * @param value Object to be edited
     * @param isSelected whether the cell is selected
     * @param row row of the cell
     * @param column column of the cell
     * 
     * @return  the table cell editor component
     */
    public Component getTableCellEditorComponent(final JTable atable,
            final Object value, final boolean isSelected,
            final int row, final int column) {
        
        
         
        tco = (SeqLimitsTableCellObject)value;
        this.row=row;
        seqFocusListener.setTable(atable);
        seqFocusListener.setTableCellObject(tco);
        table = atable;
        floatFormat=NumberFormat.getNumberInstance();
         // A new field is made for each edit, so listeners added below attach only to this edit's
         // field.
         cellComponent = new JFormattedTextField(floatFormat);

        /**
         * Setup a mouse listener in order to respond to right mouse button clicks 
         * (ie for popups).
         */
        ((JFormattedTextField) cellComponent).addMouseListener(new MouseClickDetect(table,(JFormattedTextField) cellComponent));
        ((JFormattedTextField) cellComponent).addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                // Enter ends the edit.
                stopCellEditing();
            }
            
        });
        if(null != value) {
            final Object cellValue = ((SeqLimitsTableCellObject)value).getValue();
            setValue(cellValue); 

        }
        else {
            LOGGER.error("_value object is null ");
        }

        // Added last so focus handling sees the value already loaded.
        cellComponent.addFocusListener(seqFocusListener);
        
        return cellComponent;
    }
    
    public void setValue(final Object cellValue){

            ((JFormattedTextField) cellComponent).setValue(cellValue);
            ((JFormattedTextField) cellComponent).selectAll();
    }
    /**
     * Stop cell editing.
     * 
     * @return true, if successful
     */
    public boolean stopCellEditing() {
        // Always accepts the edit. Bad text is turned into 0.0 by getCellEditorValue rather than
        // refused here.
        fireEditingStopped();
        if(cellComponent!=null){
            cellComponent.removeFocusListener(seqFocusListener);
        }
        return true;
    }
    
    
    // ************************************************************** 
    // FOCUS LISTENER - VALIDITY CHECK 
    // ************************************************************** 
    /**
     * Implements the FocusListener for the validity checking of a value within a cell.
     * 
     * A different set of conditions will be applied to the text field contained within
     * a cell of the table being editied.  The conditions will cause the text field to
     * be colored in a specific way to convey its propert value.
     */
    private class ValidityFocusListener implements FocusListener {

        JTable table = null;
        SeqLimitsTableCellObject tco = null;

        /**
         * Invoked when a tableCellEditor component gains the keyboard focus
         */
        public void focusGained(FocusEvent e) {
            if(tco == null) {
                return;
            }
            
            // Focus alone marks the cell modified, even if the value is never changed.
            tco.setIsModified(true);    //  Modified is set to true because we have gained focus
        }

        /**
         * Invoked when a tableCellEditor component loses the keyboard focus
         */
        public void focusLost(FocusEvent e) {
                if(cellComponent==null){
                    return;
                }
                
                // Invalid takes precedence over modified: red before green.
                if (!tco.isValid())
                {
                    cellComponent.setForeground(table.getForeground());
                    cellComponent.setBackground(Color.red);
                }
                else if (tco.isModified())
                {
                    cellComponent.setForeground(table.getForeground());
                    cellComponent.setBackground(Color.green);
                }
                else 
                {
                    cellComponent.setForeground(table.getForeground());
                    cellComponent.setBackground(table.getBackground());
                }
        }
        
        public void setTable(JTable newTable) {
            table = newTable;
        }
        
        public void setTableCellObject(SeqLimitsTableCellObject newtco) {
            tco = newtco;
        }

    } // end private class ValidityFocusListener


   
}
