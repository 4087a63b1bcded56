/*
 * Hosts a sample table and copies its contents to the system clipboard as tab-separated text.
 * Subclasses assign theModel and then call setupTable, which builds the JTable on that model,
 * installs the sample cell renderer for DataType cells and binds Ctrl+C to a copy action; another
 * copy action drives copyButton. Copying takes the selected rows, or every row when none is
 * selected, formats them through formatString and puts the text on the clipboard. dispose releases
 * the model and the table, so copying must not run after it.
 */
package com.rennovio.cct.ui.view.tabs.advanced.samples;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.component.type.table.DefaultDTCRComponentMap;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public abstract class SamplesTableView extends JPanel implements Disposable{
  
    // Instance Variables ----------------------------------------------------
    protected JButton copyButton = new JButton();
    /**
     * Stays null until setupTable runs, and copyToClipboard relies on it being set.
     */
    protected JTable samplesTable = null;
    protected SamplesTableModel theModel = null;
    private static final String COPY_ACTION_IDENTIFIER = "copyContentsOfViewer";
    private static final String UNRELIABLE_STRING = "??? ";
    
    // Constructor -----------------------------------------------------------
    public SamplesTableView() {
        // The button gets its own CopyAction instance, separate from the one placed in the table's
        // action map; both end in copyToClipboard.
        copyButton.setAction(new SamplesTableView.CopyAction());
        copyButton.setFocusPainted(false);
    }
    
    /**
     * Creates and configures the table
     */
    protected void setupTable() {
        DefaultDTCRComponentMap theDTCRcompMap = new DefaultDTCRComponentMap();
        SampleDataTypeCellRenderer dtCellRenderer = new SampleDataTypeCellRenderer(theDTCRcompMap);
        
        samplesTable = new JTable();
        // theModel must already be assigned here, since JTable rejects a null model.
        samplesTable.setModel(theModel);
        samplesTable.setDefaultRenderer(DataType.class, dtCellRenderer);
        // With the row sorter the view order can differ from the model order; copying reads
        // through the table, so it follows the order the user sees.
        samplesTable.setAutoCreateRowSorter(true);
        samplesTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        samplesTable.getTableHeader().setReorderingAllowed(true);
        samplesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // This later call wins, so the user cannot drag columns into a new order.
        samplesTable.getTableHeader().setReorderingAllowed(false);
        
        //Set copy functionality for the table
        KeyStroke aKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
        // Binding the stroke in both input maps lets Ctrl+C start the copy while focus is anywhere
        // in the table's window, not only inside the table.
        samplesTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(aKeyStroke, COPY_ACTION_IDENTIFIER);
        samplesTable.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(aKeyStroke, COPY_ACTION_IDENTIFIER);
        samplesTable.getActionMap().put(COPY_ACTION_IDENTIFIER, new SamplesTableView.CopyAction());
    }
    
    protected void copyToClipboard() {
        // Selected rows come back as view indices, which JTable.getValueAt in formatString also
        // expects.
        int[] rows = samplesTable.getSelectedRows();
        // If no rows are selected, copy all rows.
        if (rows.length == 0) {
            // Builds indices 0 to n-1; an empty table yields only the header line.
            rows = new int[samplesTable.getRowCount()];
            for (int i = 0; i < samplesTable.getRowCount(); i++) {
                rows[i] = i;
            }
        }
        
        String copyString = formatString(rows);
        
        StringSelection ss = new StringSelection(copyString);
        // The StringSelection serves as both the clipboard contents and their owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
    }
    
    /**
     * Formats the column names and the given rows as tab separated text;
     * unreliable values get a marker prefix.
     */
    private String formatString(int[] rows) {
        StringBuilder copyString = new StringBuilder();
                
        // Each header and each cell is followed by a tab, so every line ends with a tab before its
        // newline.
        for (int j = 0; j < samplesTable.getColumnCount(); j++) {
            copyString.append(samplesTable.getColumnName(j));
            copyString.append("\t");
        }
        
        copyString.append("\n");
        
        for (int i = 0; i < rows.length; i++) {
            int rowNum = rows[i];
            for (int j = 0; j < samplesTable.getColumnCount(); j++) {
                Object obj = samplesTable.getValueAt(rowNum, j);
                if (obj instanceof DataType) {
                    DataType dataType = (DataType) obj;
                    // Any nonzero reliability counts as unreliable: a row whose cells print as
                    // 10:00 and 5, the second with nonzero reliability, copies as "10:00\t??? 5\t"
                    // and a newline.
                    if(dataType.getReliability() != 0){
                        copyString.append(UNRELIABLE_STRING + obj);
                    }
                    else{
                        copyString.append(obj);
                    }
                } else{
                    // Non-DataType values, including null, go through String.valueOf, so a null
                    // cell prints as "null".
                    copyString.append(obj);
                }
                copyString.append("\t");
            }
            copyString.append("\n");
        }
        return copyString.toString();
    }
    
    // Disposable --------------------------------------
    @Override
    public void dispose() {
        if(theModel != null){
            theModel.dispose();
            theModel = null;
        }
        
        if(samplesTable != null){
            samplesTable.removeAll();
            samplesTable = null;
        }
    } 
    
    private class CopyAction extends AbstractAction {
        
        public CopyAction() {
            putValue(Action.NAME, ResourceManager.getInstance().getString("menu.copyToClipboard"));
            putValue(Action.SHORT_DESCRIPTION, ResourceManager.getInstance().getString("menu.copyToClipboard.tooltip"));
            // charAt(0) requires a non-empty mnemonic resource; only its first character is used.
            putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.copyToClipboard.mnemonic").charAt(0)));
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            copyToClipboard();
        }
    }
}
