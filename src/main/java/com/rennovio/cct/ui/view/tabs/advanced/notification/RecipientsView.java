/*
 * A modal dialog that shows the recipient Structs held in a ListOfDataType as a one-column table.
 * From this dialog the user can add, remove, reorder and open recipients in a details dialog. The
 * property id of the list picks both the table model (RecipientsViewModel or
 * DeviceRecipientViewModel) and the kind of details dialog. DataTypeUtilities.isListOfEditable
 * decides whether the add/remove/up/down panel and Save/Cancel are shown, or only an OK button.
 * Edits stay in the table model until Save rebuilds the original list's Struct array from the
 * table rows; OK and Cancel only hide the dialog.
 */
package com.rennovio.cct.ui.view.tabs.advanced.notification;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.common.ViewTable;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.view.tabs.advanced.device.DeviceRecipientDetails;
import com.rennovio.cct.ui.view.tabs.advanced.device.DeviceRecipientViewModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

public class RecipientsView extends ModalDialog
{
	private static final long serialVersionUID = 31L;

	private static final Logger logger = Logger.getLogger(RecipientsView.class);
	/**
	 * Created in initializeUI and set to null by dispose, after which getTableModel returns null.
	 */
	private ViewTable table = null;

	/**
	 * Set by prepareForShow and cleared by prepareForHide; while it is false, a show may call
	 * setupTable again if the table has no RecipientsViewModel.
	 */
	private boolean activated = false;

	private JScrollPane tableScrollPane = null;

	// Panels
	private JPanel buttonsPanel = new JPanel();
	private JPanel addremovePanel = new JPanel();

	//Table operation buttons
	private JButton addButton = ButtonUtils.createAddButton();
	private JButton removeButton = ButtonUtils.createRemoveButton();
	private JButton upButton = new JButton();
	private JButton downButton = new JButton();
	private JButton detailsButton = ButtonUtils.createDetailsButton();

	JPanel editBtnPanel = new JPanel();
	JButton okButton = ButtonUtils.createOKButton();
	JButton saveButton = ButtonUtils.createSaveButton();
	JButton cancelButton = ButtonUtils.createCancelButton();

	/**
	 * The list passed to the constructor; its property id picks the model and the details dialog,
	 * and saveButtonPressed rewrites its contents in place.
	 */
	ListOfDataType origData;

	/**
	 * Fixed sizes for the details dialog: the smaller one for the device variant, the larger one
	 * for the property 102 variant.
	 */
	private final Dimension TOP_DETAILS_SIZE = new Dimension(450, 230);
	private final Dimension FULL_DETAILS_SIZE = new Dimension(500, 630);

	/**
	 * initializeUI must run before initializeModel, because setModel puts the model into the table
	 * that initializeUI creates.
	 */
	public RecipientsView(ListOfDataType data)
	{
		super(ResourceManager.getInstance().getString("notificationView.recipients"));

		setHandleModeChanged(true);
		setHelpTargetSupplier(this);

		initializeUI();
		initializeModel(data);
	}

	private void initializeUI()
	{
		upButton.setFocusPainted(false);
		downButton.setFocusPainted(false);
		upButton.setText("/\\");
		downButton.setText("\\/");

		addremovePanel.add(addButton);
		addremovePanel.add(removeButton);
		addremovePanel.add(upButton);
		addremovePanel.add(downButton);
		buttonsPanel.setBackground(UIManager.getColor("JCI.editpanelBackground"));
		addremovePanel.setBackground(UIManager.getColor("JCI.editpanelBackground"));
		// The row editing buttons are added only when list editing is allowed; the details button
		// is always present.
		if(DataTypeUtilities.isListOfEditable())
		{
			buttonsPanel.add(addremovePanel);
		}
		buttonsPanel.add(detailsButton);

		setSize(500, 400);
		setMinimumSize(new Dimension(400, 300));

		setupButtonListeners();

		// Table
		table = new ViewTable();
		tableScrollPane = new JScrollPane(table);

		editBtnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		editBtnPanel.setBackground(MSEALookAndFeel.JCI_BLUE);
		if(DataTypeUtilities.isListOfEditable())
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

		// No row is selected at start, so the buttons that need a selection begin disabled.
		enableButtons(false);
		setupTable();
	}

	private void initializeModel(ListOfDataType data)
	{
		RecipientsViewModel model = null;

		// property 102 is the notification recipients list, anything else the device one
		if (data.getPropertyId() == 102)
		{
			model = new RecipientsViewModel();
		}
		else
		{
			model = new DeviceRecipientViewModel();
		}

		origData = data;

		model.setData(data);
		setModel(model);
	}

	/**
	 * Installs the model, then replaces the table's column model with the model's own TableColumns
	 * so header text comes from the model; column selection is turned off so clicks select whole
	 * rows.
	 */
	public void setModel(RecipientsViewModel aModel)
	{
		table.setModel(aModel);

			List<TableColumn> theColumns = aModel.getColumns();
			DefaultTableColumnModel theColumnModel = new DefaultTableColumnModel();
			for ( int x = 0; x < theColumns.size(); x++ )
				theColumnModel.addColumn(theColumns.get(x));
			theColumnModel.setColumnSelectionAllowed(false);
			table.setColumnModel(theColumnModel);

			TableUtilities.sizeToFitTableColumn(table);
	}


	/**
	 * Returns null once dispose has cleared the table, or when the table holds some other model
	 * type; DeviceRecipientViewModel is accepted because it is assignable to RecipientsViewModel.
	 */
	public RecipientsViewModel getTableModel()
	{
		RecipientsViewModel rvm = null;
		if(table!=null)
		{
			if(table.getModel() instanceof RecipientsViewModel)
			{
				rvm = (RecipientsViewModel)table.getModel();
			}
		}
		return rvm;
	}


	/**
	 * Details is always toggled; when isListOfEditable is true the method returns before touching
	 * remove, up and down, which then keep their current state.
	 */
	private void enableButtons(boolean newValue)
	{
		detailsButton.setEnabled(newValue);

		  if(DataTypeUtilities.isListOfEditable()) return;

		removeButton.setEnabled(newValue);
		upButton.setEnabled(newValue);
		downButton.setEnabled(newValue);
	}


	/**
	 * rowAtPoint gives -1 for a click below the last row, which disables the selection buttons.
	 */
	private void handleTableClicked(MouseEvent anEvent)
	{
		int row = table.rowAtPoint(anEvent.getPoint());
		if ( row >= 0 )
		{
			table.setRowSelectionInterval(row, row);
			enableButtons(true);
		} else {
			enableButtons(false);
		}
	}


	private void setupTable()
	{

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Button state follows mouse releases only, so a selection changed from the keyboard does
		// not update enabled buttons.
		table.addMouseListener( new MouseInputAdapter()
		{
			public void mouseReleased(MouseEvent anEvent)
			{
				handleTableClicked(anEvent);
			}
		} );

	}


	public synchronized void prepareForShow()
	{
		if (!activated)
		{
			if ( getTableModel() == null )
			{
				setupTable();
			}
			activated = true;
		}
		setVisible(true);
	}

	public synchronized void prepareForHide()
	{
		activated = false;
		setVisible(false);
	}

	/**
	 * Always an empty list.
	 */
	public List getMenuItems()
	{
		return new ArrayList(1);
	}

	/**
	 * modelData is not read; the current model is only told to clean up before the view is laid
	 * out again.
	 */
	public void prepareNewModel(ViewProperty modelData)
	{
		if (getTableModel() != null) getTableModel().prepareForDelete();

		validate();
	}

	private void cancelButtonPressed(ActionEvent e)
	{
		prepareForHide();
	}

	/**
	 * Builds a details dialog of the kind matching the list's property id; a null row means a new
	 * recipient, a non-null row preloads it for editing. Callers read cancelled() and
	 * getRecipientData() as soon as this returns, so the details must be final once setVisible
	 * returns.
	 */
	private RecipientDetails createRecipientDetailsView(Struct theRowData)
	{
		RecipientDetails recipientDetails = null;
		ModalDialog theDialog;

		if(origData.getPropertyId() == 102)
		{
			theDialog = new ModalDialog(ResourceManager.getInstance().getString("Notification.RecipientTitle"));
			recipientDetails = new RecipientDetails(theDialog, false);
		}
		else
		{
			theDialog = new ModalDialog(ResourceManager.getInstance().getString("Device.Restart.Notification.RecipientTitle"));
			recipientDetails = new DeviceRecipientDetails(theDialog);
		}


		if ( theRowData != null )
		{
			// means edit row
			recipientDetails.setRecipientData(theRowData);
		}


		theDialog.setDialogContent(recipientDetails);
		theDialog.setHelpTargetSupplier(this);
		// The fixed size is set after pack so it overrides the packed preferred size.
		theDialog.pack();

		if(origData.getPropertyId() == 102) {
			theDialog.setSize(FULL_DETAILS_SIZE);
		} else {
			theDialog.setSize(TOP_DETAILS_SIZE);
		}


		UserInterfaceUtility.centerWindowUponWindow(this, theDialog);

		theDialog.setVisible(true);

		return recipientDetails;
	}


	/**
	 * A new recipient is appended at the end of the table through insertObjectRow; a cancel adds
	 * nothing, and a null result shows an error and adds nothing.
	 */
	private void addPressed()
	{
		RecipientDetails recipientDetails = createRecipientDetailsView(null);

		// See if cancelled
		if ( recipientDetails.cancelled() )
		{
			// cancelled, don't add new row
			return;
		}

		Struct newData = recipientDetails.getRecipientData();
		if ( newData == null )
		{
			Dialogs.displayError(this, ResourceManager.getInstance().getString("Notification.ErrorSavingRecipient"));
			return;
		}

		RecipientsViewModel theModel = getTableModel();
		theModel.insertObjectRow(newData);

		validate();
	}


	/**
	 * Works only with exactly one selected row; afterwards the selection moves to the row now at
	 * the same index, or to the new last row.
	 */
	private void removePressed()
	{
		// validate enough selections to operate
		if ( table.getSelectedRowCount() != 1 ) return;
		int selectedRow = table.getSelectedRow();
		if ( selectedRow < 0 ) return;

		// get table model & remove row asked for
		RecipientsViewModel theModel = getTableModel();
		theModel.removeRow(selectedRow);

		// now select a row to be last if have rows, or disable buttons if have none
		if ( table.getRowCount() <= 0 )
			enableButtons(false);
		else
		{
			// Example: with three rows and row 2 removed, two rows remain, 2 <= 2, so row 1 is
			// selected.
			if ( table.getRowCount() <= selectedRow ) selectedRow--;
			table.setRowSelectionInterval(selectedRow, selectedRow);
		}

		validate();
	}


	/**
	 * The details dialog opens in any mode, but the returned data replaces the row only in edit
	 * mode and only if it is not null.
	 */
	private void detailsPressed()
	{
		// validate enough selections to operate
		if ( table.getSelectedRowCount() != 1 ) return;
		int selectedRow = table.getSelectedRow();
		if ( selectedRow < 0 ) return;

		// get table model & get row data structure
		RecipientsViewModel theModel = getTableModel();
		Struct theRowData = theModel.getObjectRow(selectedRow);

		// create row view & pop it up
		RecipientDetails recipientDetails = createRecipientDetailsView(theRowData);

		// See if cancelled
		if ( recipientDetails.cancelled() )
		{
			// cancelled, don't replace row
			return;
		}

		// changes are only kept in edit mode
		if(false==CCTContext.getContext().isEditMode()){
			return;
		}


		Struct newData = recipientDetails.getRecipientData();
		if ( newData == null )
		{
			Dialogs.displayError(this, ResourceManager.getInstance().getString("Notification.ErrorSavingRecipient"));
			return;
		}

		// if view returned to edit then add edited data to row & reselect it
		theModel.replaceObjectRow(selectedRow, newData);
		// Replacing removes and reinserts the row, which drops its selection, so it is selected
		// again here.
		table.setRowSelectionInterval(selectedRow, selectedRow);

		validate();
	}


	private void upPressed()
	{
		// validate enough selections to operate
		if ( table.getSelectedRowCount() != 1 ) return;
		int selectedRow = table.getSelectedRow();
		if ( selectedRow < 0 ) return;
		// The first row cannot move up.
		if ( selectedRow == 0 ) return;

		// get table model & move the selected row up
		RecipientsViewModel theModel = getTableModel();
		// Example: with rows A, B, C and C selected, moveRow(2, 1) gives A, C, B and row 1 is
		// selected.
		theModel.moveRow(selectedRow, selectedRow-1);

		// re-select the moved row
		table.setRowSelectionInterval(selectedRow-1, selectedRow-1);
	}


	private void downPressed()
	{
		// validate enough selections to operate
		if ( table.getSelectedRowCount() != 1 ) return;
		int selectedRow = table.getSelectedRow();
		if ( selectedRow < 0 ) return;
		// The last row cannot move down.
		if ( selectedRow >= table.getRowCount()-1 ) return;

		// get table model & move the selected row down
		RecipientsViewModel theModel = getTableModel();
		theModel.moveRow(selectedRow, selectedRow+1);

		// re-select the moved row
		table.setRowSelectionInterval(selectedRow+1, selectedRow+1);
	}

	public void okButton_actionPerformed(ActionEvent e)
	{
		prepareForHide();
	}


	/**
	 * Marks the list modified and empties its elements. It then builds a Struct array in table row
	 * order and sets it as the list's domain listof before hiding the dialog.
	 */
	private void saveButtonPressed(ActionEvent e)
	{
		origData.setModified(true);

		// This is done in case the new list contains less objects than the old list we clear the old list.
		DataType[] dtArray = origData.getDataTypes();
		// Removing from the end backwards keeps the indexes of elements not yet removed unchanged.
		for(int i=dtArray.length-1;i>=0;i--){
			dtArray[i]=null;
			origData.removeElement(i);
		}

		// get all the rows in the table
		RecipientsViewModel rvm = getTableModel();
		Vector allRows = rvm.getDataVector();

		// build a list
		ValueList valList = new ValueList();

		// The array always has one slot per table row; a null row, or a row whose Struct cannot be
		// built, leaves null in that slot after an error is logged.
		Struct[] structArr = new Struct[allRows==null?0:allRows.size()];
		Struct theRowStruct;

		// The loop is skipped only when the model returns no data vector.
		if (!(allRows==null && structArr.length==0)){
		   // then there is something to do

		   for(int rowIdx=0; rowIdx<allRows.size(); rowIdx++){
			   Vector theRow = (Vector)allRows.get(rowIdx);
			   if(theRow == null)
			   {
				   logger.error("null row during write in recipients viewer");
			   }
			   else
			   {
				   theRowStruct = rvm.buildObjectStructForRow(theRow);

				   if(theRowStruct == null)
				   {
					   logger.error("unable to build row structure");
				   }
				   else
				   {
					   structArr[rowIdx]=new Struct();
					   structArr[rowIdx]=theRowStruct;
				   }
			   }
		   } // for loop
		} // endif

		valList.setStruct(structArr);

		// replace the list data with the new list
		origData.getDomainData().setListof(valList);

		prepareForHide();
	}

	private void setupButtonListeners()
	{
		upButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				upPressed();
			}
		});

		downButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				downPressed();
			}
		});

		addButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				addPressed();
			}
		});

		detailsButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				detailsPressed();
			}
		});

		removeButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				removePressed();
			}
		});

		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});

		saveButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				saveButtonPressed(e);
			}
		});

		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButtonPressed(e);
			}
		});
	}

	public String getHelpTarget()
	{
		return "notificationrecipient";
	}

	/**
	 * Disposes the window first, then lets the model clean up, then empties and nulls the table
	 * and panels; after this getTableModel returns null.
	 */
	public void dispose()
	{
		//
		// Dispose, then inform any objects that need it to clean up
		//
		super.dispose();
		if ( getTableModel() != null) getTableModel().prepareForDelete();

		if(table != null)
		{
			table.removeAll();
			table = null;
		}
		if(tableScrollPane != null)
		{
			tableScrollPane.removeAll();
			tableScrollPane = null;
		}

		if(buttonsPanel != null)
		{
			buttonsPanel.removeAll();
			buttonsPanel = null;
		}
		if(addremovePanel != null)
		{
			addremovePanel.removeAll();
			addremovePanel = null;
		}

	}
}
