/*
 * Reads controller information for every device in the wizard's communication list and shows it in
 * a table with a numbered row header, then lets the user copy rows or run a chosen command on the
 * selected controllers. Reads and commands run in SwingWorker tasks: startTask disables wizard
 * navigation, the refresh button and the perform button and shows a wait cursor, and each task's
 * done calls endTask to undo that and recompute button state. The isGetControllerInfoDone flag is
 * the state these share with onSelectionChange. initializeUI must run createGUI before moveOn,
 * because every other method uses the components it builds.
 */
package com.rennovio.cct.ui.component.wizard.load.controllerinfowizard;

import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.diagnostics.DiagnosticLogDialog;
import com.rennovio.cct.ui.component.dialogs.diagnostics.SubordinateDeviceStatusDialog;
import com.rennovio.cct.ui.component.jtable.RowHeaderTableModel;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.component.wizard.load.ControllerInfoReader;
import com.rennovio.cct.ui.component.wizard.load.loadwizard.DeviceCommunicationWizardPage;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

/**
 * The Class ControllersInfoPage.
 * 
 */
public class ControllersInfoPage extends DeviceCommunicationWizardPage {

	protected static final Logger LOGGER = Logger.getLogger(ControllersInfoPage.class);

	/**
	 * Preferred width in pixels that createGUI gives to columns 0, 1, 2 and 4; with auto-resize
	 * off, columns keep these widths.
	 */
	private static final int FOCUS_COLUMN_MIN_WIDTH = 120;

	/**
	 * Selected row indices of this table are passed straight to theModel for copy and commands; no
	 * sorter is set here, so view order equals model order.
	 */
	protected JTable controllerInfoTable;

	/** The action drop down button panel. */
	private ControllerActionsPanel actionsPanel = null;

	/**
	 * True while no task runs. startTask clears it and endTask sets it; while it is false,
	 * onSelectionChange shows the wait tooltip. It starts true, so selection changes before the
	 * first read are handled normally.
	 */
	private boolean isGetControllerInfoDone = true;

	protected ControllersInfoTableModel theModel;

	/** The copy to clip board button. */
	private JButton copytoClipBoardBtn;

	private JButton refreshButton;

	/**
	 * Single blank column name for the row header table.
	 */
	private String[] rowHeaderColumns = { " " };

	/**
	 * Rebuilt by buildRowHeaderModel after each device row is added.
	 */
	private RowHeaderTableModel rowHeaderModel = null;

	private JTable rowHeaderTable;

	/**
	 * Milliseconds the switchover task sleeps after the command, before endTask re-enables the
	 * controls.
	 */
	private static final int ACTION_FEEDBACK_DELAY = 1000;

	public void createGUI() {

		setLayout(new java.awt.BorderLayout());

		// The line border uses the panel's own background colour, so only the centred bold title
		// is visible.
		setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(getBackground()), ResourceManager.getInstance().getString("common.controllers.information"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.TOP,
				LnFUtil.boldLabelFont));

		controllerInfoTable = new JTable();
		theModel = new ControllersInfoTableModel();

		// Column reordering is off because renderers, widths and data lookups such as column 25
		// are bound to fixed column indices.
		controllerInfoTable.getTableHeader().setReorderingAllowed(false);

		controllerInfoTable.setModel(theModel);

		TableColumnModel columnModel = controllerInfoTable.getColumnModel();

		// Header replacement whose tooltip is the full column name under the mouse, so a name cut
		// short by a narrow column can still be read.
		controllerInfoTable.setTableHeader(new JTableHeader(columnModel) {
			@Override
			public String getToolTipText(MouseEvent e) {
				Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				return columnModel.getColumn(index).getHeaderValue().toString();
			}
		});

		// Column 1 shows command status with an icon and column 2 shows system status; both get
		// tooltips from their display values.
		columnModel.getColumn(1).setCellRenderer(new ControllerCommandCellRenderer());
		columnModel.getColumn(2).setCellRenderer(new ControllerSystemStatusCellRenderer());

		ControllerInfoCellRenderer renderer = new ControllerInfoCellRenderer();
		// Every other column whose model class is Object gets the text tooltip renderer. Columns
		// reporting another class keep JTable's default renderer for that class.
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			if (i != 1 && i != 2) {
				if (theModel.getColumnClass(i).equals(Object.class)) {
					columnModel.getColumn(i).setCellRenderer(renderer);
				}
			}
		}
		columnModel.getColumn(1).setPreferredWidth(FOCUS_COLUMN_MIN_WIDTH);
		columnModel.getColumn(2).setPreferredWidth(FOCUS_COLUMN_MIN_WIDTH);
		columnModel.getColumn(0).setPreferredWidth(FOCUS_COLUMN_MIN_WIDTH);
		columnModel.getColumn(4).setPreferredWidth(FOCUS_COLUMN_MIN_WIDTH);

		controllerInfoTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The header and table sit in a vertical BoxLayout panel rather than directly in a scroll
		// pane viewport, so the header has to be added by hand. This lets the row header panel sit
		// beside both of them.
		JPanel insideTablePanel = new JPanel();
		insideTablePanel.setLayout(new BoxLayout(insideTablePanel, BoxLayout.Y_AXIS));
		insideTablePanel.add(controllerInfoTable.getTableHeader());
		insideTablePanel.add(controllerInfoTable);

		// Disabled so clicks cannot select row labels; the header-coloured background marks it as
		// a label strip.
		rowHeaderTable = new JTable();
		rowHeaderTable.setEnabled(false);
		rowHeaderTable.setBackground(rowHeaderTable.getTableHeader().getBackground());
		rowHeaderTable.setBorder(BorderFactory.createEmptyBorder());
		rowHeaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		JPanel rowHeaderPanel = new JPanel(new BorderLayout());
		rowHeaderPanel.add(rowHeaderTable.getTableHeader(), BorderLayout.NORTH);
		rowHeaderPanel.add(rowHeaderTable, BorderLayout.CENTER);
		rowHeaderPanel.setPreferredSize(new Dimension(20, rowHeaderTable.getHeight()));

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(rowHeaderPanel, BorderLayout.WEST);
		mainPanel.add(insideTablePanel, BorderLayout.CENTER);
		mainPanel.setBorder(UIManager.getBorder("TextField.border"));

		// The whole main panel is scrolled, so row labels, header and data move together.
		JScrollPane srollPane = new javax.swing.JScrollPane(mainPanel);
		srollPane.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		srollPane.setPreferredSize(new Dimension(375, 100));

		GridBagLayout buttonLayout = new GridBagLayout();
		JPanel buttonPanel = new JPanel(buttonLayout);

		// The button and the Ctrl+C binding below each get their own CopyAction, so both copy the
		// current selection the same way.
		copytoClipBoardBtn = new JButton(new CopyAction());
		copytoClipBoardBtn.setFocusPainted(false);
		copytoClipBoardBtn.setText(ResourceManager.getInstance().getString("menu.copyToClipboard"));
		// The mnemonic is the first character of the resource value; charAt(0) throws if that
		// value is empty.
		copytoClipBoardBtn.setMnemonic(ResourceManager.getInstance().getString("menu.copyToClipboard.mnemonic").charAt(0));

		refreshButton = new JButton(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshButtonAction();
			}
		});
		refreshButton.setFocusPainted(false);
		refreshButton.setText(ResourceManager.getInstance().getString("menu.refresh"));
		refreshButton.setMnemonic(ResourceManager.getInstance().getString("menu.refresh.mnemonic").charAt(0));

		actionsPanel = new ControllerActionsPanel();
		actionsPanel.getPerformActionButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				performActionButtonAction();
			}
		});
		actionsPanel.initializeActionList(null);
		// Changing the chosen action recomputes the perform button state, as a table selection
		// change does.
		actionsPanel.getActionListComboBox().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				onSelectionChange();
			}
		});

		// Placement of the buttons and the actions panel via GridBagLayout Manager
		GridBagConstraints constraints;
		// Grid column 1 is empty and takes all extra width, which keeps the actions panel (column
		// 0) at the left and pushes copy (2) and refresh (3) to the right.
		buttonLayout.columnWeights = new double[] { 0, 1, 0, 0 };

		constraints = new GridBagConstraints();
		constraints.gridx = 3;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(0, 4, 0, 0);
		buttonPanel.add(refreshButton, constraints);

		// The constraints object is reused, so the copy button inherits the EAST anchor set for
		// the refresh button.
		constraints.gridx = 2;
		constraints.insets = new Insets(0, 4, 0, 4);
		buttonPanel.add(copytoClipBoardBtn, constraints);

		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 0, 0, 4);
		constraints.gridx = 0;
		buttonPanel.add(actionsPanel, constraints);

		controllerInfoTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				// Only the final event of a selection gesture is handled, so a drag does not
				// recompute the button state on every step.
				if (!e.getValueIsAdjusting()) {
					onSelectionChange();
				}
			}
		});
		// Allow the selected rows to be copied.
		KeyStroke aKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK, false);
		controllerInfoTable.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(aKeyStroke, "copyContents");
		controllerInfoTable.getActionMap().put("copyContents", new CopyAction());
		
		// Columns keep their preferred widths; extra width is scrolled horizontally instead of
		// squeezed.
		controllerInfoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		add(srollPane, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);

	}

	@Override
	public void initializeUI() {
		createGUI();
	}

	/**
	 * Refresh.
	 * 
	 * @param showErrorDialog
	 *            flag that indicates if an error dialog should be shown when no controller information could be read
	 */
	public void refresh(boolean showErrorDialog) {

		// The device list is read from the wizard data on every call. startTask runs before the
		// worker starts, so the controls are already disabled when background work begins.
		List<CommunicationInfo> communicationInfoList = getWizardData().getCommunicationInfoList();
		startTask();
		ShowDeviceInfoTask sdTask = new ShowDeviceInfoTask(communicationInfoList, showErrorDialog);
		sdTask.execute();
	}

	/**
	 * Build the label table on the row header table
	 * 
	 */
	protected void buildRowHeaderModel() {
		// A new model is built on each call with one label per table row, numbered from 1; for
		// three table rows the labels are "1", "2" and "3".
		rowHeaderModel = new RowHeaderTableModel(rowHeaderColumns);
		Object[] data = new Object[controllerInfoTable.getRowCount()];
		for (int row = 0; row < controllerInfoTable.getRowCount(); row++) {
			data[0] = (new Integer(row + 1)).toString();
			rowHeaderModel.addRow(data);
		}
		rowHeaderTable.setModel(rowHeaderModel);
	}

	public boolean isGetControllersInfoDone() {
		return isGetControllerInfoDone;
	}

	public void moveOff(StepTransitionEvent event) {
		// Leaving the page empties the table and re-enables Cancel, which moveOn disabled.
		theModel.clearData();

		fireCancelTransitionChange(true);

	}

	public void moveOn(StepTransitionEvent event) {

		// Cancel stays disabled while this page is shown, until moveOff.
		fireCancelTransitionChange(false);

		copytoClipBoardBtn.setEnabled(false);

		// Clearing the action choice means the perform button starts disabled until an action is
		// picked again.
		actionsPanel.getActionListComboBox().setSelectedIndex(-1);
		theModel.clearData();
		refresh(true);
	}

	/**
	 * Asks the discovery service for one device's controller info using the default session key
	 * and the given mode. A ServiceException is logged and the method returns null.
	 */
	protected Object getControllerList(Mode mode, CommunicationInfo commInfo) {

		Object controllerInfoObj = null;

		RequestHeader header = new RequestHeader();
		header.setSessionKey(AppSessionManager.instance().getDefaultSession().getKey());
		header.setMode(mode);
		try {
			DiscoveryService discoveryService = ServiceFactory.getInstance().getDiscoverService();

			controllerInfoObj = discoveryService.getControllerInfo(header, commInfo);
		} catch (ServiceException ex) {
			LOGGER.error("Exception detected in getControllerList", ex);
		}

		return controllerInfoObj;
	}

	/**
	 * On selection change.
	 */
	protected void onSelectionChange() {
		// Chooses button state from three cases. While a task runs, the perform button is disabled
		// with the wait tooltip and the copy button is left unchanged. With rows selected, copy is
		// enabled; if an action is chosen, perform follows determinePerformActionState and shows
		// "not supported" only when disabled. With rows selected but no action chosen, the key
		// stays null, so perform is disabled with no tooltip. With no rows, copy and perform are
		// both disabled and show the "select a controller" text.
		String performActionTooltipKey = null;
		boolean performActionEnabled = false;
		ControllerInfoCommands action;
		int[] rowsSelected;
		action = (ControllerInfoCommands) actionsPanel.getActionListComboBox().getSelectedItem();
		rowsSelected = controllerInfoTable.getSelectedRows();

		if (!isGetControllerInfoDone) {
			performActionTooltipKey = "controllerinfo.action.performAction.wait";
		} else if (rowsSelected.length > 0) {
			copytoClipBoardBtn.setEnabled(true);
			copytoClipBoardBtn.setToolTipText(null);
			if (action != null) {
				performActionTooltipKey = "controllerinfo.action.performAction.notSupported";
				performActionEnabled = determinePerformActionState(action, rowsSelected);
			}
		} else {
			copytoClipBoardBtn.setEnabled(false);
			performActionTooltipKey = "common.selectacontroller";

			copytoClipBoardBtn.setToolTipText(ResourceManager.getInstance().getResourceString(performActionTooltipKey));
		}

		if (performActionEnabled || performActionTooltipKey == null) {
			actionsPanel.updatePerformActionState(performActionEnabled, null);
		} else {
			actionsPanel.updatePerformActionState(performActionEnabled, ResourceManager.getInstance().getString(performActionTooltipKey));
		}
	}

	/**
	 * A multi-row selection is rejected outright when the action does not support multiple
	 * selection. Otherwise one supporting row is enough: for rows {0, 2} where only row 2 supports
	 * the action, the result is true.
	 */
	private boolean determinePerformActionState(ControllerInfoCommands action, int[] rowsSelected) {
		if (rowsSelected.length > 1 && !action.multipleSelectionSupported()) {
			return false;
		}

		for (int i = 0; i < rowsSelected.length; i++) {
			int row = rowsSelected[i];

			// Column 25 holds the device version as an Integer, which checkSupport weighs together
			// with the row's device data.
			Integer deviceAcsVersion = (Integer) theModel.getValueAt(row, 25);
			FieldControllerData fcd = theModel.getDevice(row);

			if (action.checkSupport(fcd, deviceAcsVersion)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Coordinates the call to the table model to the appropriate command for the selected action
	 */
	protected void performActionButtonAction() {
		ControllerInfoCommands action = (ControllerInfoCommands) actionsPanel.getActionListComboBox().getSelectedItem();
		// With no action chosen the button does nothing.
		if (action == null) {
			return;
		}
		switch (action) {
		case SWITCHOVER:
			switchoverAction();
			break;

		case DIAGNOSTIC_LOG:
			diagnosticLogAction();
			break;

		case ENABLE_LOGIC:
			enableDisableLogicAction(true);
			break;

		case DISABLE_LOGIC:
			enableDisableLogicAction(false);
			break;

		case SA_BUS_STATUS:
			saBusStatusAction();
			break;

		// Enum constants without a handler are ignored.
		default:
			break;
		}
	}

	/**
	 * Enable / disable logic action.
	 * 
	 * @param logicState
	 *            the state to set the logic to
	 */
	protected void enableDisableLogicAction(boolean logicState) {
		String message;
		// The warning text depends on the target state. Only a CONTINUE answer starts the task;
		// any other answer leaves everything unchanged.
		if (!logicState)
			message = "controllerinfo.action.disablelogic.warning";
		else
			message = "controllerinfo.action.enablelogic.warning";
		DialogOption dialogResult = Dialogs.displayConfirmWithContinue(ControllersInfoPage.this, ResourceManager.getInstance().getString(message));

		if (dialogResult == DialogOption.CONTINUE) {
			// The selection is captured after confirmation and handed to the task, so later
			// selection changes do not affect which rows it acts on.
			int[] rows = controllerInfoTable.getSelectedRows();

			startTask();
			EnableDisableLogicTask task = new EnableDisableLogicTask(rows, logicState);
			task.execute();
		}
	}

	/**
	 * Collects the communication info of each selected row, in selection order, for the status
	 * dialog. It runs on the event thread without startTask.
	 */
	private void saBusStatusAction() {
		int[] rows = controllerInfoTable.getSelectedRows();
		CommunicationInfo[] info = new CommunicationInfo[rows.length];

		for (int i = 0; i < rows.length; i++) {
			info[i] = theModel.getCommunicationInfo(rows[i]);
		}

		SubordinateDeviceStatusDialog dialog = new SubordinateDeviceStatusDialog(info);
		dialog.showDialog();
	}

	/**
	 * The Refresh button was pressed - Use the stored device list and re-read the controller information
	 */
	protected void refreshButtonAction() {
		// The model is prepared for a refresh rather than cleared as moveOn does. refresh(false)
		// suppresses the error dialog when every device fails.
		theModel.prepareForRefresh();
		refresh(false);
	}

	/**
	 * Switch over.
	 */
	protected void switchoverAction() {
		DialogOption dialogResult = Dialogs.displayConfirmWithContinue(ControllersInfoPage.this, ResourceManager.getInstance().getString("controllerinfo.action.switchover.warning"));

		if (dialogResult == DialogOption.CONTINUE) {
			int[] rows = controllerInfoTable.getSelectedRows();

			startTask();
			SwitchoverTask task = new SwitchoverTask(rows);
			task.execute();
		}
	}

	/**
	 * Diagnostic log.
	 */
	protected void diagnosticLogAction() {
		// Only the first selected row is used. onSelectionChange keeps the perform button disabled
		// while nothing is selected.
		int row = controllerInfoTable.getSelectedRows()[0];

		String headerString = generateControllerInfoString(row);

		// Column 0 is read as the device name shown by the dialog.
		String deviceName = (String) theModel.getValueAt(row, 0);

		DiagnosticLogDialog dialog = new DiagnosticLogDialog(deviceName, headerString, theModel.getCommunicationInfo(row));
		dialog.showDialog();
	}

	/**
	 * Builds one "name : value" line per column, in column order, for example "Name : X\n". A null
	 * value appends as "null".
	 */
	private String generateControllerInfoString(int row) {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < theModel.getColumnCount(); i++) {
			builder.append(theModel.getColumnName(i));
			builder.append(" : ");
			builder.append(theModel.getValueAt(row, i));
			builder.append('\n');
		}

		return builder.toString();
	}

	/**
	 * Start task.
	 */
	protected void startTask() {
		// The flag is cleared first, so any onSelectionChange fired during the task (such as by
		// the row selection ShowDeviceInfoTask makes) reports the wait state. The copy button is
		// not disabled here.
		isGetControllerInfoDone = false;
		firePreviousTransitionChange(false);
		fireDoneTransitionChange(false);
		refreshButton.setEnabled(false);
		actionsPanel.updatePerformActionState(false, ResourceManager.getInstance().getString("controllerinfo.action.performAction.wait"));
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/**
	 * End task.
	 */
	protected void endTask() {
		// Mirrors startTask. The flag is set before onSelectionChange so the recomputed state
		// reflects the finished task rather than the wait state.
		fireDoneTransitionChange(true);

		firePreviousTransitionChange(true);

		refreshButton.setEnabled(true);

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		isGetControllerInfoDone = true;

		onSelectionChange();
	}

	/**
	 * The Class CopyAction.
	 */
	protected class CopyAction extends AbstractAction {

		/*
		 * (non-Javadoc)
		 * @see javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// An empty selection passes an empty array to copy.
			int[] rows = controllerInfoTable.getSelectedRows();
			theModel.copy(rows);
		}
	}

	/**
	 * Reads each device in list order on the worker thread. Every model and table change is
	 * wrapped in invokeAndWait, so the table is touched only on the event thread and rows appear
	 * one device at a time.
	 */
	private class ShowDeviceInfoTask extends SwingWorker<Boolean, Void> {

		private boolean showErrorDialog;
		private List<CommunicationInfo> communicationInfoList;
		/**
		 * Status code of the most recent failed device, written only by failing cases; it is the
		 * code shown when no device succeeds.
		 */
		private int lastErrorStatusCode;

		public ShowDeviceInfoTask(List<CommunicationInfo> communicationInfoList, boolean showErrorDialog) {
			this.communicationInfoList = communicationInfoList;
			this.showErrorDialog = showErrorDialog;
		}

		@Override
		protected Boolean doInBackground() {
			try {
				boolean anySucceeded = false;
				for (CommunicationInfo commInfo : communicationInfoList) {
					String deviceName = commInfo.getDeviceName();

					// The read result is queried right after construction and chooses which row
					// type is added.
					ControllerInfoReader controllerInfoReader = new ControllerInfoReader(Mode.ONLINE, commInfo);

					switch (controllerInfoReader.getControllerInfoReadResult()) {
					case NO_CONNECTION:
						// NO_CONNECTION and INVALID_DATA use fixed codes, while FAILURE takes its
						// code from the reader's failure status.
						lastErrorStatusCode = 432;
						SwingUtilities.invokeAndWait(() -> theModel.addFaultRow(deviceName, commInfo, lastErrorStatusCode));
						break;

					case FAILURE:
						lastErrorStatusCode = controllerInfoReader.getFailureStatusResult().getCode();
						SwingUtilities.invokeAndWait(() -> theModel.addFaultRow(deviceName, commInfo, lastErrorStatusCode));
						break;

					case INVALID_DATA:
						lastErrorStatusCode = 33289;
						LOGGER.error(String.format("Controller information returned null for getListElement: MAC Address %d, Instance Number %d", commInfo.getMacAddress(), commInfo
								.getInstanceNumber()));
						SwingUtilities.invokeAndWait(() -> theModel.addFaultRow(deviceName, commInfo, lastErrorStatusCode));
						break;

					case SUCCESSFUL:
						SwingUtilities.invokeAndWait(() -> theModel.addDeviceInfoData(controllerInfoReader.getControllerInfoResult(), commInfo));
						anySucceeded = true;
						break;

					default:
						break;
					}

					// The row header is rebuilt after every device, including results that fall to
					// the default case and add no row.
					SwingUtilities.invokeAndWait(() -> buildRowHeaderModel());
				}

				// If nothing succeeds, one dialog shows only the last failure's code: for devices
				// failing with codes A then B, B is shown. An empty device list also ends here.
				if (!anySucceeded) {
					if (showErrorDialog) {
						SwingUtilities.invokeAndWait(() -> Dialogs.DisplayStatusError(ResourceManager.getInstance().getString("controllerinfo.failed.error"), lastErrorStatusCode));
					}
				} else if (communicationInfoList.size() == 1) {
					SwingUtilities.invokeAndWait(() -> controllerInfoTable.setRowSelectionInterval(0, 0));
				}
			} catch (Exception ex) {
				LOGGER.error("Exception when parsing controller information into table", ex);
				return Boolean.FALSE;
			}

			return Boolean.TRUE;
		}

		@Override
		protected void done() {
			try {
				get();
				endTask();
			} catch (Exception ex) {
				LOGGER.error("Exception in show device info task (done)", ex);
			}
		}
	}

	private class SwitchoverTask extends SwingWorker<Boolean, Void> {

		private int[] rows;

		public SwitchoverTask(int[] rows) {
			this.rows = rows;
		}

		@Override
		protected Boolean doInBackground() {
			try {
				// Runs the switchover for the captured rows on the worker thread.
				theModel.switchover(rows);

				// Keeps the controls disabled for a moment after the command before endTask
				// re-enables them.
				Thread.sleep(ACTION_FEEDBACK_DELAY);

			} catch (Exception ex) {
				LOGGER.error("Unhandled exception when performing switchover", ex);
				return Boolean.FALSE;
			}

			return Boolean.TRUE;
		}

		@Override
		protected void done() {
			try {
				get();
				endTask();

			} catch (Exception ex) {
				LOGGER.error("Exception in switchover task (done)", ex);
			}
		}
	}

	private class EnableDisableLogicTask extends SwingWorker<Boolean, Void> {

		private int[] rows;
		private boolean logicState;

		public EnableDisableLogicTask(int[] rows, boolean state) {
			this.rows = rows;
			this.logicState = state;
		}

		@Override
		protected Boolean doInBackground() {
			try {
				// Runs without the feedback delay the switchover task uses.
				theModel.enableDisableControllerLogic(rows, logicState);
			} catch (Exception ex) {
				LOGGER.error("Unhandled exception when enabling/disabling logic", ex);
				return Boolean.FALSE;
			}

			return Boolean.TRUE;
		}

		@Override
		protected void done() {
			try {
				get();
				endTask();

			} catch (Exception ex) {
				LOGGER.error("Exception in enable/disable logic task (done)", ex);
			}
		}
	}

	/**
	 * This class used as cellRenderer for the Controller Command column
	 * 
	 */
	protected class ControllerCommandCellRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			// super sets the text from value; this renderer then adds the icon and tooltip.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String toolTipText = null;
			Icon icon = null;

			if (value instanceof ControllersInfoTableModel.CommandDisplayValue) {
				ControllersInfoTableModel.CommandDisplayValue displayValue = (ControllersInfoTableModel.CommandDisplayValue) value;
				toolTipText = displayValue.getToolTipText();
				ControllerActionStatus level = displayValue.getStatusLevel();

				// A missing status level is shown as command in progress, with its icon and
				// default tooltip.
				if (level == null) {
					level = ControllerActionStatus.COMMAND_IN_PROGRESS;
				}

				if (toolTipText == null) {
					toolTipText = level.getDefaultToolTipText();
				}

				icon = level.getIcon();
			}

			// Tooltip and icon are set on every call, with null for other value types, because one
			// renderer component is reused for every cell and would otherwise carry state from the
			// previous cell.
			setToolTipText(toolTipText);
			setIcon(icon);

			return this;
		}
	}

	/**
	 * This class used as CellRenderer for the Controller System Status Column
	 * 
	 */
	protected class ControllerSystemStatusCellRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String toolTipText = null;

			if (value instanceof ControllersInfoTableModel.SystemStatusDisplayValue) {
				ControllersInfoTableModel.SystemStatusDisplayValue displayValue = (ControllersInfoTableModel.SystemStatusDisplayValue) value;
				toolTipText = displayValue.getToolTipText();

				// With no tooltip of its own, the cell's display text is used as the tooltip.
				if (toolTipText == null) {
					toolTipText = displayValue.toString();
				}

			}

			setToolTipText(toolTipText);

			return this;
		}
	}

	/**
	 * This class used as CellRenderer for all other columns
	 * 
	 */
	protected class ControllerInfoCellRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			Component result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (value != null) {
				// The tooltip repeats the full cell text, which narrow fixed-width columns may cut
				// short.
				setToolTipText(value.toString());
			}

			return result;
		}
	}

}
