/*
 * Builds the simulation start-up panel that a GenericDialog hosts through the DialogDelegate
 * callbacks: a speed slider on top and, in the centre, a table of start-up values fetched from the
 * simulation service, or a notice when none come back. The constructor only wires the container
 * and listeners; initialize() builds the buttons, loads the values and installs the table model,
 * and showDialog needs parentDialog set through setContainer. Pressing start validates and saves
 * the values, stores the speed in the context and hands a StartEngineAction to a ProgressDialog.
 * That action starts the engine, records isEngineStarted, and then either hides the dialog or
 * reports errors and takes the cancel path. Cancelling, by button or window close, stops a started
 * engine in a background task and hides the dialog.
 */
package com.rennovio.cct.ui.component.dialogs.simulation;

import com.rennovio.cct.dataaccess.daService.SimulationService;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.common.CancelableAction;
import com.rennovio.cct.ui.common.VoidAction;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.tasks.StopSimulationEngineTask;
import com.rennovio.cct.ui.common.verify.Verifier;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.ProgressDialog;
import com.rennovio.cct.ui.component.event.WindowActionEvent;
import com.rennovio.cct.ui.component.event.WindowActionEventListener;
import com.rennovio.cct.ui.component.event.WindowSupport;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.component.table.LabelTextPropertyCellRenderer;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.util.Tuple;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

/**
 * One instance holds all dialog state, and the inner action classes read and write its fields
 * directly, so engine and cancel flags are shared between the button handlers and the progress
 * action.
 */
public class SimulationDlg extends JPanel implements ActionListener, DialogDelegate, HelpTargetSupplier, WindowActionEventListener {

    static final Logger LOGGER = Logger.getLogger(SimulationDlg.class);
    
    /**
     * Localized header of the value column, also used as the column identifier in
     * getEditableRowCol, so the header array built in buildSimulationTablePanel must contain this
     * same string.
     */
    private String VALUE_COL_IDENTIFIER = ResourceManager.getInstance().getString("common.value"); //$NON-NLS-1$
    
    /**
     * The slider runs from SPEED_MIN to SPEED_MAX, here 1 to 10.
     */
    static final int SPEED_MIN = 1;
    static final int SPEED_MAX = 10;
    /**
     * Used when the context has no stored speed under SPEED_KEY.
     */
    static final int SPEED_INIT = 5;
    /**
     * Context key read when the slider is created and written when start is pressed, so the last
     * chosen speed is offered next time.
     */
    static final String SPEED_KEY = "simulation.speed";
    private static final String START_SIM_ACTION = "start-sim";
    private static final String CANCEL_ACTION = "cancel";
    private static final Dimension DLG_DIM = new Dimension(400,300);

    
    private DialogOption dlgOption;
    GenericDialog       parentDialog;                    // parent dialog which is shown
    JButton             btnCancel;                       // cancel button
    JButton             btnStartSim;                     // submit button
    private String              description;                  // dialog description
    private String              dialogTitle;                  // dialog title
    /**
     * Set by processBtnCancel, or by showDialog when the recorded option is CANCEL.
     */
    private boolean dlgCanceled = false;        // stores whether dialog was canceled
    /**
     * Starts true; getSimValues sets it false only when the value list holds no struct array,
     * which swaps the table for a notice.
     */
    private boolean isSimValuesLoaded = true;        // stores whether sim values were loaded
    /**
     * Written by StartEngineAction.perform from a zero status code and cleared by its cancel;
     * processBtnCancel stops the engine only while this is true.
     */
    boolean               isEngineStarted;
    /**
     * Stays null until a cancel path sets it to FALSE and passes it to StopSimulationEngineTask.
     */
    Boolean saveConfigChanges;  //-- default as null
    /**
     * Copy of the slider value taken on start and sent to startSimulation.
     */
    int simSpeed;
    /**
     * One collection of struct elements per struct returned by the service, in the same order,
     * handed to the table model.
     */
    private ArrayList<Collection<StructElement>> simValuesList ;
    /**
     * Initial value comes from the context at construction, before initialize runs.
     */
    private JSlider simSpeedSlider = new JSlider(SwingConstants.HORIZONTAL, SPEED_MIN, SPEED_MAX,
            CCTContext.getContext().getInt(SPEED_KEY, SPEED_INIT));
    /**
     * Fetched in getSimValues; the same object is later passed to saveSimulationValues.
     */
    private ValueList valueList = null;
    private String[] tableheaders;
    SimulationValuesTableModel  tableModel;          // table model
    JTable              table = null;                // output table
    /**
     * While true, processBtnCancel returns at once; toggled only by setWorkingInBackground.
     */
    boolean isWorkingInBackground = false;
    
    /**
     * Constructor
     *
     * @param owner
     *            owner frame
     */
    public SimulationDlg(Frame owner) {
        // Content is not built here; initialize() must be called before the dialog is shown.
        GenericDialog container = new GenericDialog(owner);
        container.setDelegate(this);
        container.setHelpTargetSupplier(this);
        // Registers for window selection so windowSelected can raise the dialog; hideDialog
        // unregisters it.
        WindowSupport.getDefault().addWindowActionEventListener(this);

        /**
        ** Fire window closing when "x" is clicked
        */
        container.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                processBtnCancel();
            }
        });

    }
    /**
     * Initialize frame layout
     */
    public void initialize() {
        dialogTitle = ResourceManager.getInstance().getString("common.mode.simulation");
        buildButtons();
        // Clears earlier children so a second initialize rebuilds the panel instead of stacking
        // components.
        removeAll();
        setLayout(new BorderLayout());
        // The speed panel goes NORTH and the table or notice goes CENTER of the BorderLayout.
        buildSpeedPanel();
        buildSimulationTablePanel();
    }

    private void buildSpeedPanel() {
        TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ResourceManager
                .getInstance().getString("SimulationDlg.SimSpeed")); //$NON-NLS-1$
        border.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
        
        
        // Ticks every 1 across 1 to 10 give each integer speed its own label.
        simSpeedSlider.setMajorTickSpacing(1);
        simSpeedSlider.setMinorTickSpacing(1);
        simSpeedSlider.setPaintTicks(false);
        simSpeedSlider.setPaintLabels(true);

        JPanel speedPanel = new JPanel(new BorderLayout());
        speedPanel.setBorder(border);
        speedPanel.add(simSpeedSlider);
        add(speedPanel, BorderLayout.NORTH);
    }

    private void buildSimulationTablePanel() {
        ResourceManager rm = ResourceManager.getInstance();
        // Columns are item, value, units; the value header doubles as the lookup key for Tab
        // navigation.
        tableheaders = new String[]{rm.getString("common.item"), VALUE_COL_IDENTIFIER, //$NON-NLS-1$
        rm.getString("common.units")};
        // build simulation table
        Border etchedBorder = BorderFactory.createEtchedBorder();
        TitledBorder title = BorderFactory.createTitledBorder(etchedBorder, rm.getString("common.startupvalue")); 
        title.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(title);
        // Must run before the branch below because it fills simValuesList and sets
        // isSimValuesLoaded.
        getSimValues();

        if (isSimValuesLoaded) {
            panel.add(buildSimValuesTable());
            add(panel, BorderLayout.CENTER);
            // Runs after buildSimValuesTable because setModel uses the table created there.
            modelSetUp();
        } 
        else {
            // In this branch no table or model is created, so table and tableModel stay null and
            // processBtnStartSim skips validation.
            String noInputs = rm.getString("SimulationDlg.noInputsSensors");
            JTextField textfield = new JTextField(noInputs);
            textfield.setHorizontalAlignment(JTextField.CENTER);
            JPanel labelPanel = new JPanel();
            labelPanel.setBorder(etchedBorder);
            labelPanel.add(textfield);
            add(labelPanel, BorderLayout.CENTER);
        }
    }

  	private JScrollPane buildSimValuesTable() {

        table = new JTable();
        table.setShowGrid(false);
        table.getTableHeader().setReorderingAllowed(false);
        
        // Bound at WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so Tab and Shift-Tab also reach these
        // actions while a cell editor holds focus, replacing the default cell-to-cell traversal
        // with a jump to the next or previous editable row in the same column.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("TAB"), "selectNextEditableField");
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift TAB"), "selectPrevEditableField");

        table.getActionMap().put("selectPrevEditableField", new SelectPrevEditableFieldAction());
        table.getActionMap().put("selectNextEditableField", new SelectNextEditableFieldAction());
        // associate renderer and editors for LabelTextProperty data type
        table.setDefaultRenderer(LabelTextProperty.class, new LabelTextPropertyCellRenderer());
        // associate renderer and editors for DataType data type
        table.setDefaultRenderer(DataType.class, CCTApplicationDataManager.INSTANCE.getCellRenderers());
        // Value cells typed as DataType get the application's shared renderer and editor, so each
        // value is shown and edited by its data type.
        table.setDefaultEditor(DataType.class, CCTApplicationDataManager.INSTANCE.getCellEditors());

        // Starting height only; setModel later calls TableUtilities.resizeTableRows.
        table.setRowHeight(25);
        table.setRowSelectionAllowed(false);
        JScrollPane scroll = new JScrollPane(table);
        // Preferred size 400 by 300 sets the initial size of the scrolled table.
        scroll.setPreferredSize(DLG_DIM);
        
        return scroll;

    }

    /**
     * Handle command buttons
     *
     * @param evt
     *            event representing button
     */
    public void actionPerformed(ActionEvent evt) {
        // The source is cast to JButton; any exception raised while handling the click, including
        // from that cast, is logged and the dialog is hidden.
        try{
            JButton btn = (JButton)evt.getSource();
            if (btn.getActionCommand().equals(START_SIM_ACTION)) {
                // dlgOption is recorded before processing so showDialog can read it once
                // setVisible returns.
                dlgOption = DialogOption.OK;
                processBtnStartSim();
            } else if (btn.getActionCommand().equals(CANCEL_ACTION)) {
                dlgOption = DialogOption.CANCEL;
                processBtnCancel();
            }
        } catch (Exception e) {
            LOGGER.error("Unable to process button click", e);
            hideDialog();
        }
    }

    /**
     * Disposes any resources used.
     */
    public void dispose() {
        // Each part is null-checked and then nulled, so a repeated call only repeats removeAll.
        if (parentDialog != null) {
            parentDialog.dispose();
            parentDialog = null;
        }
        if (tableModel != null) {
            // The table is detached as listener before the model is disposed, undoing the
            // addTableModelListener in setModel.
            tableModel.removeTableModelListener(table);
            tableModel.dispose();
            tableModel = null;
        }
        if (table != null) {
            table.removeAll();
            table = null;
        }
        removeAll();
    }

    /**
     * Returns array of command buttons.
     *
     * @return button array
     */
    public JButton[] getButtons() {
        // Order is start first, then cancel.
        return new JButton[] { btnStartSim, btnCancel };
    }

    /**
     * Gets content panel for delegate
     *
     * @return content
     */
    public JComponent getContent() {
        return this;
    }

    /**
     * Retrieves dialog description
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Retrieves help target
     *
     * @return String
     */
    public String getHelpTarget() {
        return "simulationstartup";
    }


    public SimulationValuesTableModel getModel() {
        return tableModel;
    }

    /**
     * Gets simulation values to build the default table with them.
     */
    public void getSimValues() {
        // Null when ServiceFactory throws ServiceAccessException; the verification below then
        // reports it with a localized message.
        SimulationService simulationService = getSimulationService();
        RequestHeader header = ServiceUtil.createRequestHeader(Mode.SIMULATION);
        Verifier.verifyArgNotNull(ResourceManager.getInstance().getString("common.ServiceUnavailable"), simulationService);

        String systemId = CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
        try {
            // On a ServiceException valueList keeps its previous value, null on a first call,
            // which the next verification reports.
            valueList = simulationService.getSimulationValues(systemId, header);

        } catch (ServiceException ex) {
            LOGGER.error("Unable to start simulation engine.", ex);
        }
        Verifier.verifyArgNotNull(ResourceManager.getInstance().getString("SimulationDlg.ValueListNull"), valueList); //$NON-NLS-1$
        // A null struct array gives an empty list and marks values as not loaded; an empty array
        // takes the else branch, so the flag keeps its current value and the table has no rows.
        Struct structs[] = valueList.getStruct();
        if (structs == null) {
            simValuesList = new ArrayList<Collection<StructElement>>(0);
            isSimValuesLoaded = false;
        }else{
            simValuesList = new ArrayList<Collection<StructElement>>(structs.length);
            for (Struct struct : structs){
                simValuesList.add(struct.getStructElement());
            }
            
        }
    }

    public JTableHeader getTableHeader() {

        // Requires the table built when values were loaded; otherwise table is null.
        return table.getTableHeader();
    }

    /**
     * Retrieves dialog title
     *
     * @return title
     */
    public String getTitle() {
        return dialogTitle;
    }

    /**
     * Hides the dialog
     */
    public void hideDialog() {
        // Hides without disposing, unregisters the window listener and clears the editing flag
        // that modelSetUp set.
        if (parentDialog != null) {
            parentDialog.setVisible(false);
        }
        WindowSupport.getDefault().removeWindowActionEventListener(this);
        CCTContext.getContext().setIsEditing(false);
    }
    public boolean isEngineStarted(){
        return isEngineStarted;
    }

 /* method to save the changes made in simulation values dialog */
   public synchronized void saveSimValues(){
        try {
            
            RequestHeader header = ServiceUtil.createRequestHeader(Mode.SIMULATION);
            StatusResult status = getSimulationService().saveSimulationValues(header, valueList);
            if(status == null){
                return;
            }
            boolean error = (status.getCode()).intValue() != 0; 
            if (error) {
                String defaultErrorMsg ="saveSimValues statusResult value is bad";
                String msg = status.getNote() == null ? defaultErrorMsg : status.getNote();
                Dialogs.displayError(this, msg);
            }
        }catch(ServiceException ex) {
            LOGGER.error("Unable to start simulation engine.",ex);
        }
    }

    /**
     * Sets parent container for delegate
     *
     * @param dialog
     *            dialog
     */
    public void setContainer(GenericDialog dialog) {
        parentDialog = dialog;
    }

    /**
     * Sets dialog description
     *
     * @param aDescription
     *            description
     */
    public void setDescription(String aDescription) {
        description = aDescription;
    }
    /**
     * Sets the table model and its associated properties.
     *
     * @param model
     *            model
     */
    public void setModel(SimulationValuesTableModel model, boolean doColumnResize) {

        // Precondition: table already exists. The table listens to the model so edits repaint;
        // dispose removes that listener.
        tableModel = model;

        // Uses the panel background so the grid-less table blends into the dialog.
        table.setBackground(UIManager.getColor("Panel.background")); //$NON-NLS-1$
        table.setModel(tableModel);
        tableModel.addTableModelListener(table);

        // resize columns based on content
        if (doColumnResize) {
          // modelSetUp passes true, so columns are sized to content on first load; rows are
          // resized either way.
          resizeColumns();
        }
       
        TableUtilities.resizeTableRows(table);
        // Always size the row heights based on renderer
        validate();
        repaint();
    }

    /**
     * Sets dialog title
     *
     * @param title
     *            title
     */
    public void setTitle(String title) {
        dialogTitle = title;
    }



    /**
     * Shows the dialog and records whether it was canceled.
     */

    public void showDialog() {
    	
        // dlgOption is read after setVisible returns; only CANCEL marks the dialog canceled here,
        // while the window-close path sets the flag in processBtnCancel.
        parentDialog.setVisible(true);

        if (dlgOption!=null && dlgOption.equals(DialogOption.CANCEL)) {
            dlgCanceled = true;
        }
    }

    /**
     * Used to query whether dialog was canceled.
     *
     * @return true if dialog was canceled
     */
    public boolean wasDlgCanceled() {
        return dlgCanceled;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.ui.component.event.WindowActionEventListener#windowSelected(com.rennovio.cct.ui.component.event.WindowActionEvent)
     */
    public void windowSelected(WindowActionEvent e) {
        // Needs parentDialog already set through setContainer.
        parentDialog.toFront();
    }

    /**
     * Creates buttons.
     */
    private void buildButtons() {
        // create buttons
        ResourceManager rm = ResourceManager.getInstance();
        btnStartSim = new JButton(rm.getString("SimulationDlg.startSimulation")); //$NON-NLS-1$
        // The mnemonic is the first character of the localized mnemonic string.
        btnStartSim.setMnemonic(rm.getString("SimulationDlg.startSimulation.mnemonic").charAt(0)); //$NON-NLS-1$
        btnStartSim.setFocusPainted(false);
        btnStartSim.setActionCommand(START_SIM_ACTION);
        // Both buttons route to actionPerformed and are told apart by their action commands.
        btnStartSim.addActionListener(this);

        btnCancel = ButtonUtils.createCancelButton();
        btnCancel.setActionCommand(CANCEL_ACTION);
        btnCancel.addActionListener(this);
    }

    /**
     * Returns null instead of throwing when the service cannot be reached, so callers receive
     * either a service or null.
     */
    SimulationService getSimulationService() {
        SimulationService simulationService = null;
        try {
            simulationService = ServiceFactory.getInstance().getSimulationService();
        } catch (ServiceAccessException e) {
            LOGGER.error("Unable to access simulation service.", e);
        }
        return simulationService;
    }
    /**
     * Set up model with table config data.
     */
    private void modelSetUp() {
       // Nothing to show when getSimValues did not build a list.
       if( simValuesList == null ){
          return;
       }
       // Marks the context as editing while the dialog is open; hideDialog clears it.
       CCTContext.getContext().setIsEditing(true);
       SimulationValuesTableModel model = new SimulationValuesTableModel(tableheaders);
       model.setTableData(simValuesList);
       setModel(model, true);
       
    }

    /**
     *
     * Invoked when click on X in title bar, or cancel button
     *
     */
    void processBtnCancel() {
        // Ignored while a background stop is running, so the dialog cannot be closed mid-task.
        if (isWorkingInBackground) return;
        dlgCanceled = true;
        // Commits any open cell edit before the dialog goes away.
        stopCellEditing();
        if (isEngineStarted) {
            /*
             * Engine has already started.  Canceling trips a stop.
             */
            saveConfigChanges = Boolean.FALSE;
            // Stop the engine in a background task
            new StopSimulationEngineTask(saveConfigChanges).execute();
        }
        // Runs whether or not the engine was started, so cancel always hides the dialog.
        hideDialog();
    }

    /**
     *
     * Invoked when submit button clicked
     *
     */
    private void processBtnStartSim() {

        ResourceManager rm = ResourceManager.getInstance();
        // Disabled first so a second click cannot start another engine; it is re-enabled only if
        // validation fails or setWorkingInBackground unlocks it.
        btnStartSim.setEnabled(false);
        // Commits a pending cell edit so validation and saving see the typed value.
        stopCellEditing();
        
        // Set attribute in context and save immediately
        simSpeed = simSpeedSlider.getValue();
        // The speed is stored before validation, so it is kept even if the data turns out invalid.
        CCTContext.getContext().setInt(SPEED_KEY, simSpeed);

        if (tableModel != null) {

            // Invalid data shows a message, restores the button and aborts before anything is
            // saved.
            if (!tableModel.isDataValid()) {
                Dialogs.displayMessage(rm.getString("SimulationDlg.InvalidData")); //$NON-NLS-1$
                btnStartSim.setEnabled(true);
                return;
            }
            /**
             * Notify the table model that the start simulation process has began.  At this point
             * we can no longer consider the values in the table as default values.  Any changes
             * made in the table will effect the control sequence(s).
             */
            tableModel.setIsEngineStarting(true);

            // A changed default marks the system as needing a save and as having prior changes.
            if (tableModel.hasChangedDefaultValue())     // if default value has changed
            {
                DefaultSystem system = CCTContext.getContext().getSystem();
                system.setSaveRequired(true);
                system.setPriorChanges(true);
            }
        }
        
        // Any failure while saving is logged and the engine start still proceeds.
        try{
            saveSimValues();
        } catch(Exception ex){
            LOGGER.error(ex);
        }

        String message = rm.getString("ProgressDialog.startingSimulation");
        // The progress dialog runs this single action, which can be cancelled through its cancel
        // method.
        List<VoidAction> actions = Arrays.asList(new VoidAction[] { new StartEngineAction() });
        ProgressDialog.showDialog(parentDialog, null, message, true, true, actions, null);
    }
    /**
     * This method is called when the cell editing is selected 
     * to different cells in the table. If cell editing is
     * in progress stops editing and saves the value in the cell. 
     */
    private void stopCellEditing() {
    // table is null when no values were loaded; getCellEditor is non-null only while a cell is
    // being edited.
    if(table!=null){ 
        TableCellEditor celleditor = table.getCellEditor();
        if(celleditor!= null) {
            celleditor.stopCellEditing();
            }
        }
    }
/*
 * resizes the columns in the table
 */
    private void resizeColumns() {
            // Fits each column to its content, then revalidates and repaints the panel.
            TableUtilities.sizeToFitTableColumn(table);
        revalidate();
        repaint();
    }

       /**
        * Progress action that starts the engine and then decides, in done, whether to hide the
        * dialog, ask about memory errors or fall back to cancel; isCanceled lets a result that
        * arrives after cancel be ignored.
        */
       public class StartEngineAction implements CancelableAction{
        private boolean isCanceled = false;
        private StatusResult status;
        RequestHeader header;
        boolean isControlSequenceEnabled = false;
    /**
     * Calls ServiceStartSimulation and returns StatusResult.
     */
    public void perform() {
        // Read before the start call; the result is used in done only if the user accepts the
        // memory warning.
        readEnabledAttribute();
        try {
            header = ServiceUtil.createRequestHeader(Mode.SIMULATION);
            String systemId = CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
            // The speed captured on start is sent as a Short, for example slider value 7 becomes
            // (short) 7.
            status = getSimulationService().startSimulation(systemId, header, new Short((short)simSpeed));
            
            // Only status code 0 counts as started; any other code leaves the flag false and done
            // reports an error.
            isEngineStarted = status.getCode().intValue() == 0;
            done();
        } catch (ServiceException e) {
            // An interrupted thread means the progress was cancelled, so the resulting exception
            // is not logged.
            if (Thread.currentThread().isInterrupted()){
                //-- ignore the exception is thrown since we have interrupted the thread
            } else {
                LOGGER.error("Unable to start simulation engine.", e);
            }
        } finally{
            // Clears the engine-starting flag on success and on failure alike.
            if (tableModel != null){
                tableModel.setIsEngineStarting(false);
            }    
        }        
    }
    
    private void readEnabledAttribute() {
		// Reads a property of the control sequence item using the numeric key shown; enabled only
		// when the data, its boolean value and that value are all present and true.
		Data enabledData = ServiceUtil.readPropertyValue(CCTContext.getContext().getSystem().getControlSequenceItemId(), String.valueOf(673));
		isControlSequenceEnabled = enabledData != null && enabledData.getBooleanVal() != null && enabledData.getBooleanVal().getValue();
    }

    private void done() {
        // After cancel the outcome is ignored and no dialog is shown.
        if (isCanceled) {
            return;
        }
        String errorMsg = status == null? null : status.getNote();
        
        if ( isEngineStarted ) {
            if (errorMsg != null) {
                // errors in the note are separated by a literal '$'
                String[] errorsFound = errorMsg.split("\\$");
                if (MemoryErrorType.hasMemoryErrors(errorsFound)) {
                    String errorsReported = MemoryErrorType.getReportableError(errorsFound);
                    ResourceManager rm = ResourceManager.getInstance();
                    String question = rm.getString("SimulationDlg.SimControllerOIDMessage")+"\n"+errorsReported;
                    DialogOption option = Dialogs.displayWarningQuestion(null, question, rm.getString("SimulationDlg.SimProgress"));
                    // Any answer but YES takes the cancel path under a wait cursor; since
                    // isEngineStarted is true, that stops the engine and hides the dialog, then
                    // returns.
                    if (option != DialogOption.YES) {
                        CCTApplication.getFrame().startWaitCursor();
                        processBtnCancel();
                        CCTApplication.getFrame().stopWaitCursor();
                        return;
                    } else {
                        // Only with the control sequence enabled is the command string sent after
                        // the user accepts.
                        if (isControlSequenceEnabled) {
                            ServiceUtil.sendControlSequenceSimulationCommand("11");
                        }
                    }
                }
            }
            hideDialog();
        } else {
            if (errorMsg == null) {
                errorMsg = ResourceManager.getInstance().getString("application.exception.title");
            }else if (errorMsg.contains("simulation.error.loadingDependency")){
                ResourceManager rm = ResourceManager.getInstance();
                errorMsg =   rm.getString("simulation.error.loadingDependency");
            }
            Dialogs.displayError(errorMsg);
            // isEngineStarted is false here, so the cancel path only hides the dialog without
            // stopping an engine.
            processBtnCancel();

        }
    }

    /**
     * Marks the action canceled so done does nothing, clears the started flag and requests an
     * engine stop without saving configuration changes.
     */
    public void cancel() {
        // being canceled.  Don't proceed.
        isCanceled = true;
        isEngineStarted = false;
        saveConfigChanges = Boolean.FALSE;
        // The dialog is locked and unlocked around the execute call of the stop task.
        setWorkingInBackground(true);
        // Stop the engine in a background task
        new StopSimulationEngineTask(saveConfigChanges).execute();
        setWorkingInBackground(false);
    }
    /**
         * Locks or unlocks the dialog while a background task runs.
         *
         * @param isWorking true while working in background
         */
        private void setWorkingInBackground(boolean isWorking) {
            // Locking disables both buttons, shows a wait cursor and ignores window close;
            // unlocking restores the default cursor and DISPOSE_ON_CLOSE.
            isWorkingInBackground = isWorking;
            btnStartSim.setEnabled(!isWorking);
            btnCancel.setEnabled(!isWorking);
            int cursor = Cursor.DEFAULT_CURSOR;
            int closeOp = WindowConstants.DISPOSE_ON_CLOSE;
            if (isWorking) {
                cursor = Cursor.WAIT_CURSOR;
                closeOp = WindowConstants.DO_NOTHING_ON_CLOSE;
            }
            parentDialog.setDefaultCloseOperation(closeOp);
            setCursor(Cursor.getPredefinedCursor(cursor));
        }
    }
    
    /**
     * Tab: from the current row, scans down and edits the first editable cell in the same column;
     * at the last row nothing happens.
     */
    private class SelectNextEditableFieldAction extends AbstractAction {
        public SelectNextEditableFieldAction() {
        }

        public void actionPerformed(ActionEvent e) {
            Tuple<Integer, Integer> rowcol = getEditableRowCol();
            int row = rowcol.getFirst().intValue();
            int col = rowcol.getSecond().intValue();
            // Example: editing row 2 in column 1 tries rows 3, 4 and so on in column 1 until one
            // is editable.
            for(int i=row+1; i<table.getRowCount(); i++) {
                if (requestCellEditorFocus(i, col)) {
                    break;
                }
            }
        }
    }

    /**
     * Shift-Tab: scans upward toward row 0 in the same column and stops at the first editable
     * cell.
     */
    private class SelectPrevEditableFieldAction extends AbstractAction {
        public SelectPrevEditableFieldAction() {
        }
        public void actionPerformed(ActionEvent e) {
            Tuple<Integer, Integer> rowcol = getEditableRowCol();
            int row = rowcol.getFirst().intValue();
            int col = rowcol.getSecond().intValue();
            for(int i=row-1; i>=0; i--) {
                if (requestCellEditorFocus(i, col)) {
                    break;
                }
            }
        }
    }

    /**
     * The column defaults to the value column's view index; an active editor supplies both row and
     * column, else the selected row is used, else row 0.
     */
    Tuple<Integer, Integer> getEditableRowCol() {
        int row;
        int col = table.getColumnModel().getColumnIndex(VALUE_COL_IDENTIFIER);
        if (table.isEditing()) {
            col = table.getEditingColumn();        
            row = table.getEditingRow();
        }
        else if ( table.getSelectedRowCount() > 0 ) {
            row = table.getSelectedRow();
        } else {
            row = 0;
        }
        return new Tuple<Integer, Integer>(row, col);
    }

    /**
     * Returns true whenever the model reports the cell editable, even if editCellAt refuses, so a
     * scan stops at the first editable row either way.
     */
    boolean requestCellEditorFocus(int row, int col) {
        boolean result;
        if (tableModel.isCellEditable(row, col)) {
            if (table.editCellAt(row, col)) {
                Component editor = table.getEditorComponent();
                if (editor != null) {
                    // Focus moves into the editor so typing goes straight into the cell.
                    editor.requestFocus();
                }
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
