/*
 * Shows the sequencer limits of one item in a table and turns the user's edits into a write
 * request for that item. The constructor builds the table, and setTableModel or its callers
 * install a fresh limits cell renderer and cell editor for the current model. isDataValid first
 * ends any open edit, then combines three validity flags from the model. getChanges asks the model
 * for its modified view and wraps all of that view's properties in a single
 * WritePropertyMultipleFunction that targets the item.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.sequencerdetail;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunctionImpl;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVModel;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.component.table.LabelTextPropertyCellRenderer;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

public class SeqLimitsPanel extends JPanel implements GOVCustomPanel{
    
    private static final Logger LOGGER = Logger.getLogger(SeqLimitsPanel.class);
    /**
     * The editor and renderer are shared with the table's getDefaultEditor and getDefaultRenderer
     * overrides, which create them on first use if they are still null.
     */
    private SeqLimitsTableCellEditor dtCellEditor = null;
    private SeqLimitsTableCellRenderer dtCellRenderer = null;
    private JTable limitsTable = null;
    private SeqLimitsTableModel tableModel = null;
    private JScrollPane setupPanel;
    /**
     * Supplies the class id, the class version and the reference used when building the write
     * function.
     */
    private final Item item;
    
    public SeqLimitsPanel(final Item item) {
        this.item = item;
        init();
    }

    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#dispose()
     */
    public void dispose() {
        // After this, getModel returns null, so isModified reports false.
        tableModel = null;
        limitsTable = null;
        dtCellEditor = null;
        dtCellRenderer = null;
        setupPanel = null;
        removeAll();
    }

    public GOVModel getModel() {
        return tableModel;
    }

     public JTable getTable() {
         return limitsTable;
     }

/* (non-Javadoc)
 * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#setTableModel(com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVModel)
 */
public void setTableModel(final GOVModel model) {
    // A new renderer and a new editor are built on every call. The cast means the model must be a
    // SeqLimitsTableModel, or a ClassCastException is thrown.
    dtCellRenderer = new SeqLimitsTableCellRenderer();

    dtCellEditor = new SeqLimitsTableCellEditor((SeqLimitsTableModel) model);
    
    if(LOGGER.isDebugEnabled()) {
        LOGGER.debug("SET NEW EDITOR/RENDERER EDIT MODE = "+CCTContext.getContext().isEditMode());
    }
    
    limitsTable.setDefaultRenderer(SeqLimitsTableCellObject.class, dtCellRenderer);
    limitsTable.setDefaultEditor(SeqLimitsTableCellObject.class, dtCellEditor);
    
    // The renderer and editor are registered before the model is set, so the repaint that follows
    // already uses them.
    limitsTable.setModel(model);
    revalidate();
    repaint();
}
 
 public void setViewData(final View viewData){
     // The view reaches the model before the table is rebuilt, so the new editor sees the updated
     // data.
     tableModel.setViewData(viewData);
     setTableModel(tableModel);
 }
 
 public void updateGUI(){
     setTableModel(tableModel);
 }

 public void init() {
     this.setLayout(new BorderLayout());
     tableModel = new SeqLimitsTableModel(this);
    
    // The overrides ignore the column class, so every column uses the limits renderer and editor.
    limitsTable = new JTable() {
        //  Returns the panel's limits cell renderer for every column class
        public TableCellRenderer getDefaultRenderer(Class columnClass) {
            if(dtCellRenderer == null) {
                dtCellRenderer = new SeqLimitsTableCellRenderer();
            }
            return dtCellRenderer;
        }

        //  Returns the panel's limits cell editor for every column class
        public TableCellEditor getDefaultEditor(Class columnClass) {
            if(dtCellEditor == null) {
                dtCellEditor = new SeqLimitsTableCellEditor(tableModel);
            }
            return dtCellEditor;
        }
    };
    

    // Column order stays fixed, which matters because getCellEditorValue maps columns 0 and 1 to
    // fixed property ids.
    limitsTable.getTableHeader().setReorderingAllowed(false);

    
    limitsTable.setDefaultRenderer(LabelTextProperty.class,
              new LabelTextPropertyCellRenderer());
   
    limitsTable.setRowHeight(25);
    limitsTable.setRowSelectionAllowed(false);

    final JPanel  mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());
    // The table is placed inside mainPanel rather than directly in the scroll pane's viewport, so
    // JTable does not install its header in the scroll pane; the header is added here by hand.
    mainPanel.add(limitsTable.getTableHeader(), BorderLayout.BEFORE_FIRST_LINE);     
    mainPanel.add(limitsTable, BorderLayout.CENTER);  

    
    setupPanel = new JScrollPane(mainPanel);
     add(setupPanel);
     
}

    public boolean canHide() {
        return true;
    }

    public Function[] getChanges() {
        // Modified data is expected to be a View or null.
        final Object changes = getModel().getModifiedData();
        return createWritePropertyMultipleFunction(changes);
    }

    public ViewProperty[] getPropsFromView(View theView){
        final List<ViewProperty> theProps = theView.getPropertyList();
        return theProps.toArray(new ViewProperty[theProps.size()]);
    }
    
     /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.GOVCustomPanel#createWritePropertyMultipleFunction(java.lang.Object)
     */
     public Function[] createWritePropertyMultipleFunction(final Object changes) {
        // A null change returns null without logging anything; any other type that is not a View
        // is logged as an error and also returns null.
        if(!(changes instanceof View)) {
            if(changes!=null) {
               LOGGER.error("Invalid Modified Data in SeqLimitsPanel.");
            }
            return null;
        }

        final View theView = (View)changes;
        final WritePropertyMultipleFunction writeFunction = new WritePropertyMultipleFunctionImpl();
        writeFunction.setClassId(item.getClassId());
        // The version string is parsed, so "2.0" gives 2.0f, while a non-numeric string throws
        // NumberFormatException.
        writeFunction.setClassVersion(Float.parseFloat(item.getClassVersion()));
        writeFunction.setReference(item.getIdentifier());
        
        // All properties of the modified view are written
        final ViewProperty[] allProps = getPropsFromView(theView);
        writeFunction.setPropertyArray(allProps);
        
        return new Function[] {writeFunction};
       
     }
     
    public boolean isDataValid() {
        // Stopping the edit commits text that is still being typed, so the flags read below
        // include that value.
        if (getTable().isEditing()) {
            getTable().getCellEditor().stopCellEditing();
        }
        boolean makeBreakValid = ((SeqLimitsTableModel)getModel()).isMakeBreakValid;
        boolean makeLimitsValid = ((SeqLimitsTableModel)getModel()).isMakeLimitsColumnValid;
        boolean breakLimitsValid = ((SeqLimitsTableModel)getModel()).isBreakLimitsColumnValid;
        
        return (makeBreakValid && makeLimitsValid && breakLimitsValid);
    }

    public boolean isModified(){
        // Any non-null modified data counts as a modification, even if the values are unchanged.
        if(getModel()!=null && getModel().getModifiedData()!=null){
            return true;
        }
        return false;
    }
}
