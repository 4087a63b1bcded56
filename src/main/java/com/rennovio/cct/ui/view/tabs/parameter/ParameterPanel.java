/*
 * Swing panel that lists setpoint, state generation and output controller parameters in a table
 * and lets the user edit and save their default values. loadData walks three folder nodes into
 * rows and builds new table and column models. onEdit gives each leaf row an editable clone of its
 * default. onSave validates the changes, writes them through ServiceUtil and copies them back into
 * the nodes, and resetData then drops the edit copies. Column visibility follows the current mode
 * and is reapplied on load, edit and reset. Tab and shift-Tab jump between editable cells, and a
 * system change listener repaints rows for commissioning updates until dispose removes it.
 */
package com.rennovio.cct.ui.view.tabs.parameter;

import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.DataValidator;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.component.table.LabelTextPropertyCellRenderer;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.MinorRefresher;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;
import com.rennovio.cct.ui.util.save.SaveAction;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.SaveStatus;
import com.rennovio.cct.ui.util.save.Saver;
import com.rennovio.cct.ui.view.tabs.EditablePanel;
import com.rennovio.dictionary.ObjectType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

public class ParameterPanel extends EditablePanel implements Saver<ParameterPanel> {
    
    private static final Logger LOGGER = Logger.getLogger(ParameterPanel.class);
    
    private JTable table;

    private ParameterTableModel tableModel;

    /**
     * Created with the panel and registered at the end of the constructor. dispose unregisters it
     * and nulls the field, so a second dispose skips this step.
     */
    private SystemChangeListener systemChangeListener = new SystemChangeListener();

    /**
     * Installed on the table by loadData, and resetColumns uses it to show and hide columns by
     * model index. loadData must therefore have run before onEdit, resetData or resetColumns are
     * called.
     */
    private DynamicColumnModel columnModel;
    
    public ParameterPanel() {
        super.initUI();
        super.setHelpTarget("parameterstab");
        setTitle( ResourceManager.getInstance().getString( "Widget.PARAMETERS_PANEL.name" ) );
        table = new JTable();
        table.setRowHeight(25);

        table.setShowGrid(false);

        table.getTableHeader().setReorderingAllowed(false);

        // remap tab to perform customized tab action
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("TAB"),
                "selectNextEditableField");
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift TAB"),
                "selectPrevEditableField");
        // These action names must match the input map entries above, or the keystrokes reach no
        // action.
        table.getActionMap().put("selectPrevEditableField", new SelectPrevEditableFieldAction());
        table.getActionMap().put("selectNextEditableField", new SelectNextEditableFieldAction());

        // use same background color as the panel
        table.setBackground(UIManager.getColor("Panel.background"));
        // JTable picks these renderers by the column class the table model reports. Label cells
        // and DataType cells render differently, and only DataType cells get the shared editor.
        table.setDefaultRenderer(LabelTextProperty.class, 
                new LabelTextPropertyCellRenderer());
        table.setDefaultRenderer(DataType.class, CCTApplicationDataManager.INSTANCE.getCellRenderers());
        table.setDefaultEditor(DataType.class, CCTApplicationDataManager.INSTANCE.getCellEditors());

        table.setRowSelectionAllowed(false);
        addContent(table, true);

        SystemSupport.getDefault().addSystemChangeEventListener(systemChangeListener);
    }

    @Override
    public void dispose() {
        super.dispose();
        if (systemChangeListener != null) {
            SystemSupport.getDefault().removeSystemChangeEventListener(systemChangeListener);
            systemChangeListener = null;
        }
        if (tableModel != null) {
            tableModel.dispose();
            tableModel = null;
        }
        if (table != null) {
            table.removeAll();
            table = null;
        }
        removeAll();
    }

    public JTable getTable() {
        return table;
    }

    /**
     * builds the table model and columns from the system nodes.
     */
    public void loadData() {
        // Collecting the rows also registers every BACnet-exposed leaf node for commissioning data
        // requests.
        List<SystemNode> rawtabledata = createTableDataFromSystemNodes();

        // createTableDataFromSystemNodes always returns a list, so every call builds a fresh table
        // model and column model that replace the previous ones.
        if (rawtabledata != null) {
            // The six headers map to model columns 0 to 5. Column 0 has a blank header and is
            // narrowed to 10 pixels in resetColumns. resetColumns hides current value (2) and
            // units (4) by these indices.
            String[] tableheaders = { "", ResourceManager.getInstance().getString( "common.item" ), 
                    ResourceManager.getInstance().getString( "common.currentvalue" ), ResourceManager.getInstance().getString( "common.defaultvalue" ), 
                            ResourceManager.getInstance().getString( "common.units" ), ResourceManager.getInstance().getString( "common.standardname" ) };
            tableModel = new ParameterTableModel( tableheaders );
            columnModel = new DynamicColumnModel();
            // Setting the column model first means the columns created from the table model go
            // into the DynamicColumnModel that resetColumns controls. This holds both here and
            // when setModel rebuilds the columns below.
            table.setColumnModel(columnModel);
            table.createDefaultColumnsFromModel();
            tableModel.setTableData(rawtabledata);
        }

        // resetColumns must follow setModel, because it looks up the freshly built columns by
        // model index.
        table.setModel(tableModel);
        
        resetColumns();
    }

    @Override
    public void refreshUI() {
        loadData();
    }

    @Override
    public void onCancel() {
        // Cancelling clears every row's editing copy, so the displayed defaults fall back to the
        // nodes' stored values.
        resetData();
    }
    
    @Override
    public void removeContent() {
        //do not do anything
    }


    @Override
    public void onEdit() {
        resetColumns();
        // Only leaf rows get a copy. Each edit session replaces any earlier copy with a new clone
        // of the node's current default.
        for(int i = 0; i < tableModel.getRowCount(); i++) {
            ParameterData data = tableModel.getParameterAt(i);
            if( data.isLeaf() ) {
                // An output bool, enum or float block whose parent is an activity gets a clone
                // that is neither configurable nor writable. Every other leaf gets an editable
                // clone. The parent cast expects each leaf's parent to be a SystemNode.
                if(((SystemNode) data.getSystemNode().getParent()).getClassId() == ObjectType.ACTIVITY_CLASS && (data.getSystemNode().getClassId() == ObjectType.OUTPUT_BOOL_BLOCK_CLASS
                        || data.getSystemNode().getClassId() == ObjectType.OUTPUT_ENUM_BLOCK_CLASS
                        || data.getSystemNode().getClassId() == ObjectType.OUTPUT_FLOAT_BLOCK_CLASS)) {
                    data.updateEditingDefaultValueDataType(false);
                } else {
                    data.updateEditingDefaultValueDataType(true);
                }
            }
        }
    }
    
    @Override
    public void modeChanged(ModeChangeEvent e) {
        // Entering configuration mode only restores the title. Any other mode discards pending
        // edits before the base class handles the event.
        if(CCTContext.getContext().isConfigMode()){
            setTitle( ResourceManager.getInstance().getString( "Widget.PARAMETERS_PANEL.name" ) );
        } else {
            resetData();
        }
        
        super.modeChanged(e);
    }

    @Override
    public boolean onSave() {
        boolean isSaveGood = true;
        
        // Stopping an open editor first pushes its value into the model, so isDataChanged sees the
        // last typed value.
        if( table.isEditing() ) {
            table.getCellEditor().stopCellEditing();
        }

        // Saving needs simulation or configuration mode, or a connected device. After that, both
        // the model's own validity check and DataValidator must pass before the SaveAction runs.
        // Each failing step shows an error dialog and makes the result false.
        if( tableModel != null && tableModel.isDataChanged() ) {

            // check connection before data validation.
            if(CCTContext.getContext().isInMode(Mode.SIMULATION, Mode.CONFIGURATION)
                    || ConnectionState.CONNECTED == CCTContext.getContext().getConnection().getState()) {
                if(tableModel.isDataValid()){
                    if( DataValidator.validateParameterData( tableModel ) ) {
                        SaveAction<ParameterPanel> saveAction = new ParameterPanelSaveAction(this);
                        SaveStatus status = saveAction.save(this);
                        // IGNORED counts as success, so the edit copies are dropped just as after
                        // a real write.
                        isSaveGood = (status == SaveStatus.SUCCEEDED || status == SaveStatus.IGNORED);
                    }
                    else {
                        Dialogs.displayError( ParameterPanel.this, ResourceManager.getInstance().getString( "common.invalid.data" ) );
                        isSaveGood = false;
                    }
                }
                else {
                    Dialogs.displayError( ParameterPanel.this, ResourceManager.getInstance().getString( "common.invalid.data" ) );
                    isSaveGood = false;
                }
            }
            else {
                Dialogs.displayError( ParameterPanel.this, ResourceManager.getInstance().getString( "ParameterPanel.invalid.connection" ) );
                isSaveGood = false;
            }
        }
        else {
            //nothing to save
            isSaveGood = true;
        }
        
        // Edit copies are cleared only after a good save or when nothing changed. After a failure
        // they stay so the user can correct the values.
        if( isSaveGood ) {
            resetData();
        }

        return isSaveGood;
    }

    @Override
    public SaveResult save(ParameterPanel obj) {
        SaveStatus saveStatus = SaveStatus.FAILED;
        StatusResult statusResult =  new StatusResult();
        
        Collection<ViewObject> objectsToWrite = buildWritePropertyMultipleObjects();
        
        WritePropertyMultipleResponseData result = null;
        // Any exception becomes a failed response with code 1023 and the exception message as the
        // note. The caller therefore gets a FAILED result rather than an exception.
        try{
            result = ServiceUtil.saveProperties(objectsToWrite, CCTContext.getContext().getMode());
        }
        catch (Exception e) {
        	LOGGER.error( "Exception caught during a save", e );
            result = new WritePropertyMultipleResponseData();
            result.setStatusCode(1023);
            result.setNote(e.getMessage());
        }

        // A null response gives FAILED with a localized note instead of a service note.
        if(result != null){
            statusResult.setCode(result.getStatusCode());
            if( result.getStatusCode() == 0 ){
                saveStatus = SaveStatus.SUCCEEDED;
                updateNodeDefaultValues();
            }
            else{
                statusResult.setNote(result.getNote());
                saveStatus = SaveStatus.FAILED;
            }
        }
        else {
            saveStatus = SaveStatus.FAILED;
            statusResult.setNote(ResourceManager.getInstance().getString( "ParameterPanel.invalid.status" ));
        }
        
        return new SaveResult( saveStatus, statusResult );
    }

    /**
     * build ViewObject instances for every SystemNode that needs to be saved
     */
    private Collection<ViewObject> buildWritePropertyMultipleObjects() {

        Collection<ViewObject> objectsToWrite = new ArrayList<ViewObject>();

        // Builds one ViewObject per changed row, each carrying only the node's default-value
        // property. The cast requires every edited value to be an AbstractDataType, and a row with
        // no editing copy would fail here.
        for( ParameterData parameter : tableModel.getChanges() ) {
            SystemNode parameterNode = parameter.getSystemNode();
            ViewProperty defaultProperty = parameterNode.getDefaultDataProperty();
            DataType editedDefaultValue = parameter.getEditingDefaultValueDataType();

            // copy the current DataType data to the ViewProperty so that the
            // ViewObject that's created will be formatted appropriately
            defaultProperty.setData(((AbstractDataType) editedDefaultValue).getDomainData());

            Collection<ViewProperty> properties = Arrays.asList( defaultProperty );
            ViewObject parameterViewObject = SystemAndDiagramService.createViewObject( 
                    parameterNode.getItemId(), parameterNode.getClassId(), properties );
            objectsToWrite.add( parameterViewObject );
        }

        return objectsToWrite;
    }

    /**
     * update the default value of the nodes that have been changed
     * 
     * invoked after a save successfully takes place
     */
    private void updateNodeDefaultValues() {
        // Each saved edit is cloned into a new node default that takes the configurable and
        // writable flags from the original. This way the read-only flags set for editing in onEdit
        // do not carry into the stored value.
        for( ParameterData parameter : tableModel.getChanges() ) {
            SystemNode parameterNode = parameter.getSystemNode();
            DataType editedDefaultValue = parameter.getEditingDefaultValueDataType();

            try {
                DataType originalDefaultValue = parameterNode.getDefaultValue();
                
                DataType newDefaultValue = (DataType) editedDefaultValue.clone();
                newDefaultValue.setConfigurable( originalDefaultValue.isConfigurable() );
                newDefaultValue.setWritable( originalDefaultValue.isWritable() );
                // mark that the current default value is the same as the persisted default value
                newDefaultValue.setModified( false );
                if (newDefaultValue instanceof AbstractDataType) {
                    ((AbstractDataType) newDefaultValue).updateDefaultData();
                }
                
                parameterNode.setDefaultValue( newDefaultValue );
            }
            catch (CloneNotSupportedException e) {
            }
        }
    }

    /**
     * resets all models of all changes so that the panel is set to its state when first loaded
     */
    private void resetData() {
        if(tableModel != null) {
            // The open editor is stopped before the copies are cleared, so its value is not
            // written into a row afterwards.
            if( table.isEditing() ) {
                table.getCellEditor().stopCellEditing();
            }
            for(int i = 0; i < tableModel.getRowCount(); i++) {
                ParameterData data = tableModel.getParameterAt(i);
                // With null, each row shows its node's stored default again and rebuilds its icon
                // from it.
                data.setEditingDefaultValueDataType(null);
            }
            
            resetColumns();
            // Notifies the table that every row changed, so it repaints with the reverted values.
            tableModel.fireTableDataChanged();
        }
    }

    private List<SystemNode> createTableDataFromSystemNodes() {

        // Rows come in a fixed order: the setpoint folder, then state generation, then output
        // controller. Each folder is followed by its groups and their exposed children.
        List<SystemNode> tableData = new ArrayList<SystemNode>();

        addFolderNodeData( SystemNodeCollection.getInstance().getSetpointFolderNode(), tableData );
        addFolderNodeData( SystemNodeCollection.getInstance().getStateGenerationFolderNode(), tableData );
        addFolderNodeData( SystemNodeCollection.getInstance().getOutputControllerFolderNode(), tableData );

        return tableData;
    }

    /**
     * add data to the list for the folder node and all of its children
     */
    private void addFolderNodeData( SystemNode folderNode, List<SystemNode> list ) {

        // A null folder adds nothing. Otherwise the folder row is always added. A child row is
        // added once, just before its first BACnet-exposed grandchild, so children with no exposed
        // grandchildren are left out. Example: grandchildren A exposed, B not exposed, C exposed
        // yield the rows child, A, C.
        if (folderNode != null) {
            list.add(folderNode);

            for( int i = 0; i < folderNode.getChildCount(); i++ ) {
                SystemNode childNode = (SystemNode) folderNode.getChildAt(i);
                boolean childTitledAdded = false;

                for( int j = 0; j < childNode.getChildCount(); j++ ) {
                    SystemNode grandChildNode = (SystemNode) childNode.getChildAt(j);
                    // add grandChild if it is BACnet exposed
                    if(grandChildNode.isBACnetExposed()) {
                        if( !childTitledAdded ) {
                            list.add(childNode);
                            childTitledAdded = true;
                        }
                        // register the node for commissioning data requests
                        CommissioningDataCache.getInstance().addControlRequest(grandChildNode);
                        list.add(grandChildNode);
                    }
                }
            }
        }
    }

    private void resetColumns() {
        // Starts with every column visible. In configuration mode the current-value column (model
        // index 2) is hidden, and outside edit mode the units column (model index 4) is hidden.
        columnModel.setAllColumnsVisible();
        if( CCTContext.getContext().isConfigMode() ) {
            TableColumn column = columnModel.getColumnByModelIndex(2);
            columnModel.setColumnVisible(column, false);
        }
        if( !CCTContext.getContext().isEditMode() ) {
            TableColumn column = columnModel.getColumnByModelIndex(4);
            columnModel.setColumnVisible(column, false);
            
        }
        // View column 0 is model column 0 here, because column 0 is never hidden and column
        // reordering is disabled.
        table.getColumnModel().getColumn(0).setMaxWidth(10);
    }
    
    
    private class SystemChangeListener extends SystemChangeEventAdapter {
        @Override
        public void refreshForCommissioning(SystemChangeEvent e) {
            // Skipped during editing so that the commissioning repaint does not disturb an open
            // cell edit.
            if( !isInEditMode() ) {
                // if not in edit mode, fire a table data changed event
                tableModel.fireTableDataChanged();
            }
        }
    }
    
    private static class ParameterPanelSaveAction extends SaveAction<ParameterPanel> {
        public ParameterPanelSaveAction( ParameterPanel panel ) {
            // The refresher is fixed when the action is created: SystemTreeRefresher in
            // configuration mode, MinorRefresher otherwise.
            super(panel, 
                    CCTContext.getContext().isConfigMode() ? new SystemTreeRefresher<ParameterPanel>() : new MinorRefresher<ParameterPanel>());
        }

        @Override
        protected void onSaveSucceeded( ParameterPanel obj, SaveStatus status ) {
            super.onSaveSucceeded( obj, status );
        }

        @Override
        protected void onSaveError( ParameterPanel obj, SaveResult result ) {
            // When the service supplied a note, it is shown first, followed by the generic
            // invalid-data message, so a failure can open two dialogs.
            if( result.getStatusResult().getNote() != null ) {
                Dialogs.displayError( obj, result.getStatusResult().getNote() );
            }
            Dialogs.displayError( obj, 
                    ResourceManager.getInstance().getString( "common.invalid.data" ) );
        }
    }
    
    /*
     * Selects the next editable cell (going down);
     */
    private class SelectNextEditableFieldAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Column 3 is the default-value column. The scan starts below the editing row, the
            // selected row or row 0, so with no editing or selection it starts at row 1. The first
            // row whose default cell is editable gets the editor, which moves to current-value
            // column 2 in configuration mode. If no row qualifies, nothing happens.
            int col = 3;
            int row;

            if (table.isEditing()) {
                row = table.getEditingRow();
            } else if (table.getSelectedRowCount() > 0) {
                row = table.getSelectedRow();
            } else {
                row = 0;
            }

            for (int i = row + 1; i < table.getRowCount(); i++) {
                // skip rows which are not editable
                if (tableModel.isCellEditable(i, col)) {
                    // there is a case to edit the current value for configuration
                   if(CCTContext.getContext().isConfigMode()) {
                       col = 2;
                    }
                    
                    // editCellAt may refuse, and then focus stays where it was. Either way the
                    // loop stops at the first editable row.
                    if (table.editCellAt(i, col)) {
                        Component c = table.getEditorComponent();
                        if (c != null) {
                            c.requestFocus();
                        }
                    }
                    break;
                }
            }
        }
    }

    /*
     * Selects the previous editable cell (going up);
     */
    private class SelectPrevEditableFieldAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Mirrors the next-field action but scans upward from the row above the start row. The
            // loop condition stops at row 1, so row 0 is never chosen.
            int col = 3;
            int row;

            if (table.isEditing()) {
                row = table.getEditingRow();
            } else if (table.getSelectedRowCount() > 0) {
                row = table.getSelectedRow();
            } else {
                row = 0;
            }

            for (int i = row - 1; i > 0; i--) {
                // skip rows which are not editable
                if (tableModel.isCellEditable(i, col)) {
                 // there is a case to edit the current value for configuration
                    if(CCTContext.getContext().isConfigMode()) {
                        col = 2;
                     }

                    // If the editor opens, its component gets focus. Otherwise focus stays put,
                    // and the loop still ends here.
                    if (table.editCellAt(i, col)) {
                        Component c = table.getEditorComponent();
                        if (c != null) {
                            c.requestFocus();
                        }
                    }
                    break;
                }
            }
        }
    }
}
