package com.rennovio.cct.ui.view.tabs.advanced.bbmd;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * BBMDAddressListView GUI.
 * 
 * @see ModalDialog
 * 
 */
public class BBMDAddressListView extends ModalDialog
{
    /** Logger for class. */
    private static final Logger LOGGER = Logger.getLogger(BBMDAddressListView.class);

    /** The table of Broadcast Management entries */
    private JTable table = null;

    /** The scroll pane for the table */
    private JScrollPane tableScrollPane = null;

    /** the panel that goes above the table and contains the add/remove/up/down buttons */
    private JPanel buttonsPanel = new JPanel();

    /** the panel that contains the Add/Remove/Up/Down buttons */
    private JPanel addremovePanel = new JPanel();

    /** Add button */
    private JButton addButton = ButtonUtils.createAddButton();

    /** Remove button */
    private JButton removeButton = ButtonUtils.createRemoveButton();

    /** moves an item up in the list */
    private JButton upButton = new JButton();

    /** moves an item down in the list */
    private JButton downButton = new JButton();

    /** opens a detail box with this item in edit mode */
    private JButton detailsButton = ButtonUtils.createDetailsButton();

    /** the panel that contains the ok or save/cancel buttons */
    private JPanel editBtnPanel = new JPanel();

    /** the ok button */
    private JButton okButton = ButtonUtils.createOKButton();

    /** the save button */
    private JButton saveButton = ButtonUtils.createSaveButton();

    /** the cancel button */
    private JButton cancelButton = ButtonUtils.createCancelButton();

    /** transient copy of the original data for saving later */
    private transient ListOfDataType origData = null;
    
    /** the window size for the Details dialog box */
    private final Dimension bbmdDetailsDialogSize = new Dimension(315, 230);
    
    /**
     * Sets up the BBMDAddressListView Dialog
     * 
     * @param data
     *            the broadcast management table
     */
    public BBMDAddressListView(ListOfDataType data)
    {
        // initializeUI must run before initializeModel. setModel uses the JTable that initializeUI
        // creates, and would fail on a null table if the order were swapped.
        super(ResourceManager.getInstance().getString("BBMDAddressListView.title")); //$NON-NLS-1$

        setHandleModeChanged(true);

        // This dialog supplies its own help target, the "bbmd" page from getHelpTarget.
        setHelpTargetSupplier(this);

        initializeUI();

        initializeModel(data);
    }

    /**
     * Sets up the UI and defaults
     */
    private void initializeUI()
    {
        // no button focus indicators
        upButton.setFocusPainted(false);
        downButton.setFocusPainted(false);
        // set up up/down button labels
        upButton.setText("/\\"); //$NON-NLS-1$
        downButton.setText("\\/"); //$NON-NLS-1$

        addremovePanel.add(addButton);
        addremovePanel.add(removeButton);
        addremovePanel.add(upButton);
        addremovePanel.add(downButton);

        buttonsPanel.setBackground(UIManager.getColor("JCI.editpanelBackground")); //$NON-NLS-1$
        addremovePanel.setBackground(UIManager.getColor("JCI.editpanelBackground")); //$NON-NLS-1$

        // Add/remove/up/down are shown only when ListOf values are editable. Details is always
        // shown, so rows can still be viewed read-only.
        if (DataTypeUtilities.isListOfEditable())
        {
            buttonsPanel.add(addremovePanel);
        }
        buttonsPanel.add(detailsButton);

        // set the growable (mightn't need to be so wide)
        setSize(500, 400);
        setMinimumSize(new Dimension(400, 300));

        setupButtonListeners();

        table = new JTable();

        // center the data
        DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
        centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        table.setDefaultRenderer(String.class, centerRenderer);
        table.setDefaultRenderer(Integer.class, centerRenderer);

        // Only one row can be selected at a time. Every button handler below returns early unless
        // exactly one row is selected.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setCellSelectionEnabled(false);
        table.setColumnSelectionAllowed(false);
        table.setRowSelectionAllowed(true);

        // Releasing the mouse over a row selects it and enables the buttons. Releasing it over the
        // empty area below the rows disables them, so nothing acts on a stale selection.
        table.addMouseListener(new MouseInputAdapter()
        {          
            @Override
            public void mouseReleased(MouseEvent anEvent)
            {
                // get the row that was clicked
                int row = table.rowAtPoint(anEvent.getPoint());
                // if no row was found, disable all buttons
                if (row >= 0)
                {
                    // select that row
                    table.setRowSelectionInterval(row, row);

                    enableButtons(true);
                }
                else
                {
                    enableButtons(false);
                }
            }
        });

        tableScrollPane = new JScrollPane(table);

        editBtnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        editBtnPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
        // Save/Cancel appear only in the editable case. In the read-only case OK just hides the
        // dialog, and origData is not written.
        if (DataTypeUtilities.isListOfEditable())
        {
            editBtnPanel.add(saveButton);
            editBtnPanel.add(cancelButton);
        }
        else
        {
            editBtnPanel.add(okButton);
        }

        editBtnPanel.setMinimumSize(new Dimension(300, 100));

        JPanel dialogPanel = new JPanel(new BorderLayout());
        dialogPanel.add(buttonsPanel, BorderLayout.NORTH);
        dialogPanel.add(tableScrollPane, BorderLayout.CENTER);
        dialogPanel.add(editBtnPanel, BorderLayout.SOUTH);

        setDialogContent(dialogPanel);

        // disable buttons by default
        enableButtons(false);
    }
    
    /**
     * initialze the model
     * 
     * @param data the model to initialize
     */
    private void initializeModel(ListOfDataType data)
    {
        // Save later rewrites this same list object in place. The caller's ListOfDataType
        // therefore receives the edits.
        origData = data;
        BBMDAddressViewModel model = new BBMDAddressViewModel();
        model.setData(data);
        setModel(model);       
    }
    
    /**
     * The column model is rebuilt from the model's own TableColumn list. This keeps the header
     * text and the zero-width hidden Struct column that the model defines.
     */
    public void setModel(BBMDAddressViewModel aModel)
    {
        table.setModel(aModel);

        List<TableColumn> theColumns = aModel.getColumns();
        DefaultTableColumnModel theColumnModel = new DefaultTableColumnModel();

        for (int x = 0; x < theColumns.size(); x++)
        {
            theColumnModel.addColumn(theColumns.get(x));
        }
        theColumnModel.setColumnSelectionAllowed(false);
        table.setColumnModel(theColumnModel);
        TableUtilities.sizeToFitTableColumn(table);
    }

    /**
     * @return the tableModel
     */
    public BBMDAddressViewModel getTableModel()
    {
        // Returns null once dispose has cleared the table, or if a different model type is
        // installed.
        BBMDAddressViewModel model = null;

        if ((table != null) && (table.getModel() instanceof BBMDAddressViewModel))
        {
            model = (BBMDAddressViewModel) table.getModel();
        }

        return model;
    }

    /**
     * Enable/Disable the buttons
     * 
     * @param newValue
     *            true/false enabled
     */
    private void enableButtons(boolean newValue)
    {
        detailsButton.setEnabled(newValue);

        // if you can't edit the ListOf, add your done, don't remove or move
        if (!DataTypeUtilities.isListOfEditable())
        {
            return;
        }

        removeButton.setEnabled(newValue);
        upButton.setEnabled(newValue);
        downButton.setEnabled(newValue);
    }

    /**
     * shows the dialog
     */
    public synchronized void prepareForShow()
    {
        setVisible(true);
    }

    /**
     * hides the dialog
     */
    public synchronized void prepareForHide()
    {
        setVisible(false);
    }

    /**
     * handles click on cancel button
     */
    private void cancelButtonPressed()
    {
        prepareForHide();
    }


    /**
     * run the bbmd dialog for an existing data
     * 
     * @param theRowData
     *            the existing data
     */
    private BBMDDetails createBBMDDetailsView(Struct theRowData)
    {
        // Passing null opens an empty details form for a new entry. The call blocks until the
        // details dialog is hidden, and then the caller reads its result.
        BBMDDetails bmAddressDetails = null;

        ModalDialog theDialog = new ModalDialog(ResourceManager.getInstance().getString(
                "BBMDAddressListView.detailstitle")); //$NON-NLS-1$

        // The details dialog shares this dialog's help target.
        theDialog.setHelpTargetSupplier(this);

        bmAddressDetails = new BBMDDetails(theDialog);

        if (theRowData != null)
        {
            bmAddressDetails.setAddressData(theRowData);
        }

        theDialog.setDialogContent(bmAddressDetails);
        theDialog.pack();
        
        // set the dialog size
        theDialog.setSize(bbmdDetailsDialogSize);

        UserInterfaceUtility.centerWindowUponWindow(this, theDialog);

        theDialog.setVisible(true);

        return bmAddressDetails;
    }

    /**
     * handles the add button press
     */
    private void addPressed()
    {
        // this will open the dialog and keep control until the dialog changes
        // visibility to false
        BBMDDetails bbmdAddressDetails = createBBMDDetailsView(null);

        // if the dialog was cancelled, don't do anything
        if (bbmdAddressDetails.cancelled())
        {
            return;
        }

        Struct newData = bbmdAddressDetails.getAddressData();

        if (newData == null)
        {
            Dialogs.displayError(this,
                    ResourceManager.getInstance().getString("BBMDAddressListView.erroraddaddress")); //$NON-NLS-1$

            return;
        }

        // assume a valid struct from here on out
        // insert a row with this data.
        BBMDAddressViewModel theModel = getTableModel();
        // The new row is always appended at the end of the list.
        theModel.insertObjectRow(newData);

        validate();
    }

    /**
     * handles the remove button press
     */
    private void removePressed()
    {
        if (table.getSelectedRowCount() != 1)
        {
            return;
        }

        int selectedRow = table.getSelectedRow();

        if (selectedRow < 0)
        {
            return;
        }

        BBMDAddressViewModel theModel = getTableModel();

        theModel.removeRow(selectedRow);

        // After removing the only row nothing is selectable, so the buttons are disabled.
        if (table.getRowCount() <= 0)
        {
            enableButtons(false);
        }
        else
        {
            // find out which one to reselect
            if (table.getRowCount() <= selectedRow)
            {
                // reselect the one above the removed one
                selectedRow--;
            }

            table.setRowSelectionInterval(selectedRow, selectedRow);
        }

        validate();
    }

    /**
     * handle the press of the details button
     */
    private void detailsPressed()
    {
        // this button is active no matter what the view is doing
        if (table.getSelectedRowCount() != 1)
        {
            return;
        }

        int selectedRow = table.getSelectedRow();

        if (selectedRow < 0)
        {
            return;
        }

        BBMDAddressViewModel theModel = getTableModel();
      
        Struct theRowData = theModel.getObjectRow(selectedRow);

        // this will open the dialog and keep control until the dialog changes
        // visibility to false
        BBMDDetails bbmdAddressDetails = createBBMDDetailsView(theRowData);

        // if the dialog was cancelled, don't do anything
        if (bbmdAddressDetails.cancelled())
        {
            return;
        }
        else
        {
            // In view mode the details dialog can be closed without cancelling, but the row is not
            // replaced.
            if (!CCTContext.getContext().isEditMode())
            {
                return;
            }
        }

        Struct newData = bbmdAddressDetails.getAddressData();

        if (newData == null)
        {
            Dialogs.displayError(this,
                ResourceManager.getInstance().getString("BBMDAddressListView.erroraddaddress")); //$NON-NLS-1$

            return;
        }

        // assume a valid struct from here on out
        // replace the row with this data.
        theModel.replaceObjectRow(selectedRow, newData);
        table.setRowSelectionInterval(selectedRow, selectedRow);

        validate();
    }

    /**
     * handle the press of the up button
     */
    private void upPressed()
    {
        if (table.getSelectedRowCount() != 1)
        {
            return;
        }

        int selectedRow = table.getSelectedRow();

        if (selectedRow < 0)
        {
            return;
        }

        // The first row cannot move up.
        if (selectedRow == 0)
        {
            return;
        }

        BBMDAddressViewModel theModel = getTableModel();

        theModel.moveRow(selectedRow, selectedRow - 1);

        // The selection follows the moved row, so repeated presses keep moving the same entry.
        table.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
    }

    /**
     * handle the press of the down button
     */
    private void downPressed()
    {
        if (table.getSelectedRowCount() != 1)
        {
            return;
        }

        int selectedRow = table.getSelectedRow();

        if (selectedRow < 0)
        {
            return;
        }

        // The last row cannot move down. With 4 rows, index 3 is 4 - 1 and the method returns.
        if (selectedRow >= (table.getRowCount() - 1))
        {
            return;
        }

        BBMDAddressViewModel theModel = getTableModel();

        theModel.moveRow(selectedRow, selectedRow + 1);

        table.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
    }

    /**
     * handle the save button.
     * 
     * this builds the ListOf Struct back up from the columns. It brute forces it.
     */
    private void saveButtonPressed()
    {
        // record the changes that we are making here for later DataType.addModel()
        origData.setModified(true);

        // first truncate the Array
        // loop backwards, faster
        DataType[] dtArray = origData.getDataTypes();

        // Elements are removed from the highest index down, so each removal leaves the lower
        // indices unchanged. This empties origData before the table rows are written back.
        for (int i = dtArray.length - 1; i >= 0; i--)
        {
            dtArray[i] = null;
            origData.removeElement(i);
        }

        // the model's backing data Vector
        BBMDAddressViewModel rvm = getTableModel();
        Vector allRows = rvm.getDataVector();

        ValueList valList = new ValueList();
        // A null or empty data vector gives a zero-length array, and saving then stores an empty
        // list.
        Struct[] structArr = new Struct[allRows == null ? 0 : allRows.size()];

        if ((allRows != null) && (structArr.length != 0))
        {
            for (int rowIdx = 0; rowIdx < allRows.size(); rowIdx++)
            {
                Vector theRow = (Vector) allRows.get(rowIdx);

                if (theRow == null)
                {
                    LOGGER.error("null row during write in BM Address List");
                }
                else
                {
                    Struct theRowStruct = rvm.buildObjectStructForRow(theRow);

                    if (theRowStruct == null)
                    {
                        LOGGER.error("unable to build row structure");
                    }
                    else
                    {
                        // A row that is null or cannot be built leaves a null slot at its index.
                        // The array length always equals the row count, so row positions are kept.
                        structArr[rowIdx] = theRowStruct;
                    }
                }
            }
        }

        valList.setStruct(structArr);

        // This is the only place in this class that writes the table contents back to origData.
        // Cancel only hides the dialog.
        origData.getDomainData().setListof(valList);

        prepareForHide();
    }
    
    /**
     * setup button listeners
     */
    private void setupButtonListeners()
    {
        upButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                upPressed();
            }
        });

        downButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                downPressed();
            }
        });

        addButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                addPressed();
            }
        });

        detailsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                detailsPressed();
            }
        });

        removeButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                removePressed();
            }
        });

        okButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                prepareForHide();
            }
        });

        saveButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                saveButtonPressed();
            }
        });

        cancelButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                cancelButtonPressed();
            }
        });
    }
    
    /**
     * gets the html link to this page in the help file
     * 
     * @return the page in the help file
     */
    @Override
    public String getHelpTarget()
    {
        return "bbmd";
    }
    
    /**
     * gracefully handle deleting this dialog
     * 
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.ui.component.dialogs.ModalDialog#dispose()
     */
    @Override
    public void dispose()
    {
        // getTableModel still works here because table is not yet cleared. prepareForDelete must
        // run before table is set to null, or the model would never be released.
        super.dispose();
        // take care of the model
        if (getTableModel() != null)
        {
            getTableModel().prepareForDelete();
        }

        if (table != null)
        {
            table.removeAll();
            table = null;
        }

        if (tableScrollPane != null)
        {
            tableScrollPane.removeAll();
            tableScrollPane = null;
        }

        if (buttonsPanel != null)
        {
            buttonsPanel.removeAll();
            buttonsPanel = null;
        }

        if (addremovePanel != null)
        {
            addremovePanel.removeAll();
            addremovePanel = null;
        }
    }


}
