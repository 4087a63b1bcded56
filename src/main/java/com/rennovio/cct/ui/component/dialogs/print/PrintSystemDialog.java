/*
 * Shows a Swing panel of check boxes where the user picks which sections of a system printout to
 * include, hosted inside a GenericDialog that calls back into it as its DialogDelegate. Each box
 * starts from a boolean stored in CCTContext under its own key, and prepareForHide writes every
 * box back under the same key whenever the dialog is hidden, so choices carry over to the next
 * opening. The genericDialog field is set only through setContainer, and initialize, showDialog
 * and hideDialog all use it, so it must be set before them. After showDialog, callers read
 * okSelected and the per-section getters.
 */
package com.rennovio.cct.ui.component.dialogs.print;

import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.WindowActionEvent;
import com.rennovio.cct.ui.component.event.WindowActionEventListener;
import com.rennovio.cct.ui.component.event.WindowSupport;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * Plays four roles: it handles its own buttons' clicks, supplies title, buttons and content to the
 * dialog, names the help topic, and raises the dialog when a window-selected event arrives.
 */
public class PrintSystemDialog extends JPanel implements ActionListener,
		DialogDelegate, HelpTargetSupplier, WindowActionEventListener {
	/** Logger */
	private final static Logger LOGGER = Logger
			.getLogger(PrintSystemDialog.class);

	/**
	 * Both commands are set on the buttons in buildButtons and compared in actionPerformed to tell
	 * OK from Cancel.
	 */
	private static final String OK_ACTION = "ok";
	private static final String CANCEL_ACTION = "cancel";

	private JPanel mainPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();

	private JButton btnCancel = null;
	private JButton btnOk = null;

	private String dialogTitle = null;
	private String description = null;
	private GenericDialog genericDialog = null;

	/**
	 * Stays null until a button is clicked; showDialog treats a null value as a cancel through its
	 * catch block.
	 */
	private DialogOption dlgOption = null;

	/**
	 * Set to true by processBtnCancel and showDialog but never reset to false, so an instance that
	 * was cancelled once keeps reporting cancel.
	 */
	private boolean dlgCanceled = false;

	private JCheckBox projectInfoCB = null;
	private JCheckBox jobInfoCB = null;
	private JCheckBox qaSummaryCB = null;
	private JCheckBox controllerSummaryCB = null;
	private JCheckBox ioShortSummaryCB = null;
	private JCheckBox ioSummaryCB = null;
	private JCheckBox ioNetworkCB = null;
	private JCheckBox parameterCB = null;
	private JCheckBox stateTableCB = null;
	private JCheckBox unitValidationCB = null;
	private JCheckBox modulesCB = null;
	private JCheckBox duplicateNamesCB = null;

	/**
	 * Each key is used twice: getPreferenceValue reads a box's starting state with it and
	 * prepareForHide stores the final state under it.
	 */
	private String PROJECT_INFO_KEY = "PrintSystemDialog.projectInfo";
	private String JOB_INFO_KEY = "PrintSystemDialog.jobInfo";
	private String QA_SUMMARY_KEY = "PrintSystemDialog.qaSummary";
	private String CONTROLLER_SUMMARY_KEY = "PrintSystemDialog.controllerSummary";
	private String IO_SUMMARY_KEY = "PrintSystemDialog.ioSummary";
	private String IO_SHORT_SUMMARY_KEY = "PrintSystemDialog.ioShortSummary";
	private String IO_NETWORK_KEY = "PrintSystemDialog.ioNetwork";
	private String PARAMETERS_KEY = "PrintSystemDialog.parameters";
	private String STATE_TABLE_KEY = "PrintSystemDialog.stateTable";
	private String UNIT_VALIDATION_KEY = "PrintSystemDialog.unitValidation";
	private String DUPLICATE_OBJECT_NAMES_KEY = "PrintSystemDialog.duplicateObjectNames";
	private String MODULES_KEY = "PrintSystemDialog.modules";

	private JCheckBox connectionCB = null;
	private String CONNECTION_KEY = "PrintSystemDialog.connections";

	/**
	 * Constructor for the PrintSystemDialog object
	 */
	public PrintSystemDialog(Frame owner) {
		super();

		// Paired with the removal in hideDialog; until then windowSelected receives events.
		WindowSupport.getDefault().addWindowActionEventListener(this);
		// The new dialog is only held locally here; genericDialog is filled in by setContainer.
		GenericDialog container = new GenericDialog(owner);
		container.setDelegate(this);
		container.setHelpTargetSupplier(this);
		// Closing the window goes through processBtnCancel, so it saves the box states and marks
		// the dialog cancelled exactly like the Cancel button.
		container.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// handle as if Cancel button clicked!
				processBtnCancel();
			}
		});
	}

	/**
	 * True unless Cancel was pressed, the window was closed, or no button choice was recorded
	 * before showDialog resumed.
	 */
	public boolean okSelected() {
		return !dlgCanceled;
	}

	/**
	 * All getters read the live check boxes, so they only work after initialize has created them,
	 * and they still give the final choices after the dialog is hidden.
	 */
	public boolean getProjectInfo() {
		return projectInfoCB.isSelected();
	}

	public boolean getJobInfo() {
		return jobInfoCB.isSelected();
	}

	public boolean getQaSummary() {
		return qaSummaryCB.isSelected();
	}

	public boolean getControllerSummary() {
		return controllerSummaryCB.isSelected();
	}

	public boolean getIoSummary() {
		return ioSummaryCB.isSelected();
	}

	public boolean getIoShortSummary() {
		return ioShortSummaryCB.isSelected();
	}

	public boolean getIoNetwork() {
		return ioNetworkCB.isSelected();
	}

	public boolean getParameter() {
		return parameterCB.isSelected();
	}

	public boolean getModules() {
		return modulesCB.isSelected();
	}

	/**
	 * @return the connection
	 */
	public boolean getConnection() {
		return connectionCB.isSelected();
	}

	public boolean getStateTable() {
		return stateTableCB.isSelected();
	}

	public boolean getUnitValidation() {
		return unitValidationCB.isSelected();
	}

	public boolean getDuplicateObjectNames() {
		return duplicateNamesCB.isSelected();
	}

	@Override
	public String getHelpTarget() {
		return "printsystem";
	}

	public void setContainer(GenericDialog dialog) {
		this.genericDialog = dialog;
	}

	/**
	 * The title is loaded before the content is built, and the preferred size of 405 by 405 is set
	 * before pack so the dialog is sized around it.
	 */
	public void initialize() {
		dialogTitle = ResourceManager.getInstance().getString(
				"printsystemdlg.title");
		buildButtons();
		setupUI();
		setPreferredSize(new Dimension(405, 405));
		genericDialog.pack();
	}

	/**
	 * The dialog receives the buttons from here rather than from buttonPanel, which stays empty.
	 */
	public JButton[] getButtons() {
		return new JButton[] { btnOk, btnCancel };
	}

	public JComponent getContent() {
		return this;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return dialogTitle;
	}

	public void setTitle(String title) {
		dialogTitle = title;
	}

	/**
	 * A convenience method, to hide the dialog after user interaction.
	 */
	public void hideDialog() {
		// States are saved first, while the check boxes still hold the user's choices.
		prepareForHide();
		if (null != genericDialog) {
			genericDialog.setVisible(false);
			JOptionPane.getRootFrame().validate();
			JOptionPane.getRootFrame().repaint();

		}
		// Unregistered before dispose so later window-selected events do not call toFront on a
		// disposed dialog.
		WindowSupport.getDefault().removeWindowActionEventListener(this);
		genericDialog.dispose();

	}

	// @see
	// java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	public void actionPerformed(ActionEvent e) {
		// Any failure while handling a click is logged and the dialog is hidden, so the user is
		// never left with a dialog that will not close.
		try {
			// The cast relies on only the two buttons registering this listener in buildButtons.
			JButton btn = (JButton) e.getSource();
			if (btn.getActionCommand().equals(OK_ACTION)) {
				dlgOption = DialogOption.OK;
				processBtnOk();
			} else if (btn.getActionCommand().equals(CANCEL_ACTION)) {
				dlgOption = DialogOption.CANCEL;
				processBtnCancel();
			}
		} catch (Exception ex) {
			LOGGER.error("Unable to process OK button click:  " + ex);
			hideDialog();
		}
	}

	public void showDialog() {
		// Set parameters before showing the dialog...
		prepareForShow();
		genericDialog.pack();
		genericDialog.setResizable(true);
		genericDialog.setVisible(true);
		try {
			// dlgOption is read after setVisible returns; if no button was clicked it is null, the
			// NullPointerException is caught, and the dialog counts as cancelled.
			if (dlgOption.equals(DialogOption.CANCEL)) {
				dlgCanceled = true;
			}
		} catch (Exception ex) {
			dlgCanceled = true;
		}
	}

	private void buildButtons() {
		btnOk = ButtonUtils.createOKButton();
		btnOk.setActionCommand(OK_ACTION);
		btnOk.addActionListener(this);

		btnCancel = ButtonUtils.createCancelButton();
		btnCancel.setActionCommand(CANCEL_ACTION);
		btnCancel.addActionListener(this);
	}

	/**
	 * Disabled boxes are saved too, so a job-info or modules box forced off in setupContent stores
	 * false here.
	 */
	private void prepareForHide() {
		CCTContext.getContext().setBoolean(PROJECT_INFO_KEY,
				projectInfoCB.isSelected());
		CCTContext.getContext().setBoolean(JOB_INFO_KEY,
				jobInfoCB.isSelected());
		CCTContext.getContext().setBoolean(QA_SUMMARY_KEY,
				qaSummaryCB.isSelected());
		CCTContext.getContext().setBoolean(CONTROLLER_SUMMARY_KEY,
				controllerSummaryCB.isSelected());
		CCTContext.getContext().setBoolean(IO_SUMMARY_KEY,
				ioSummaryCB.isSelected());
		CCTContext.getContext().setBoolean(IO_SHORT_SUMMARY_KEY,
				ioShortSummaryCB.isSelected());
		CCTContext.getContext().setBoolean(IO_NETWORK_KEY,
				ioNetworkCB.isSelected());
		CCTContext.getContext().setBoolean(PARAMETERS_KEY,
				parameterCB.isSelected());
		CCTContext.getContext().setBoolean(STATE_TABLE_KEY,
				stateTableCB.isSelected());
		CCTContext.getContext().setBoolean(UNIT_VALIDATION_KEY,
				unitValidationCB.isSelected());

		CCTContext.getContext().setBoolean(CONNECTION_KEY,
				connectionCB.isSelected());

		CCTContext.getContext().setBoolean(MODULES_KEY,
				modulesCB.isSelected());
		CCTContext.getContext().setBoolean(DUPLICATE_OBJECT_NAMES_KEY,
				duplicateNamesCB.isSelected());
	}

	/**
	 * Empty hook called at the start of showDialog.
	 */
	private void prepareForShow() {
	}

	private void setupUI() {
		setLayout(new BorderLayout());
		setupContent();
		// NORTH gives the grid its preferred height instead of stretching it; the empty
		// buttonPanel in SOUTH takes no space.
		add(mainPanel, BorderLayout.NORTH);
		add(buttonPanel, BorderLayout.SOUTH);
	}

	private void setupContent() {
		// Each filler adds a fixed 10-pixel vertical gap between boxes, while the Short.MAX_VALUE
		// width lets it stretch sideways in the BoxLayout.
		Dimension minSize = new Dimension(5, 10);
		Dimension prefSize = new Dimension(5, 10);
		Dimension maxSize = new Dimension(Short.MAX_VALUE, 10);

		// loweredbevel used in each of the 4 panels.
		Border loweredbevel = BorderFactory.createEtchedBorder();

		// Top Left Main Panel
		TitledBorder title = BorderFactory
				.createTitledBorder(loweredbevel, CCTContext.getContext().getSystem()
						.getName());
		title.setTitleFont(LnFUtil.boldLabelFont);
		JPanel onePanel = new JPanel();
		onePanel.setLayout(new BoxLayout(onePanel, BoxLayout.Y_AXIS));
		onePanel.setBorder(title);

		projectInfoCB = new JCheckBox(ResourceManager.getInstance().getString(
				"printsystemdlg.title.projectinfo"),
				getPreferenceValue(PROJECT_INFO_KEY));
		jobInfoCB = new JCheckBox(ResourceManager.getInstance().getString(
				"JobInfoDlg.Title"), getPreferenceValue(JOB_INFO_KEY));
		// Outside config mode the job-info box is cleared and disabled whatever was stored;
		// because prepareForHide then saves false, the stored value is also reset.
		if (!CCTContext.getContext().isConfigMode()) {
			jobInfoCB.setSelected(false);
			jobInfoCB.setEnabled(false);
		}
		else {
			jobInfoCB.setEnabled(true);
		}
		qaSummaryCB = new JCheckBox(ResourceManager.getInstance().getString(
				"printsystemdlg.title.qasummary"),
				getPreferenceValue(QA_SUMMARY_KEY));

		onePanel.add(new Box.Filler(minSize, prefSize, maxSize));
		onePanel.add(projectInfoCB);
		onePanel.add(new Box.Filler(minSize, prefSize, maxSize));
		onePanel.add(jobInfoCB);
		onePanel.add(new Box.Filler(minSize, prefSize, maxSize));
		onePanel.add(qaSummaryCB);

		// Top Right Panel
		title = BorderFactory.createTitledBorder(loweredbevel, ResourceManager.getInstance().getString("common.logic"));
		title.setTitleFont(LnFUtil.boldLabelFont);
		JPanel twoPanel = new JPanel();
		twoPanel.setLayout(new BoxLayout(twoPanel, BoxLayout.Y_AXIS));
		twoPanel.setBorder(title);

		modulesCB = new JCheckBox(ResourceManager.getInstance().getString("common.modules"),
				getPreferenceValue(MODULES_KEY));
		// Overrides the stored value: the modules box always starts unchecked and disabled, so
		// getModules always returns false.
		modulesCB.setSelected(false);
		modulesCB.setEnabled(false);
		stateTableCB = new JCheckBox(ResourceManager.getInstance().getString("Widget.STATE_TABLES_PANEL.name"),getPreferenceValue(STATE_TABLE_KEY));
		unitValidationCB = new JCheckBox(ResourceManager.getInstance().getString("common.unitValidation"),
				getPreferenceValue(UNIT_VALIDATION_KEY));

		twoPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		twoPanel.add(modulesCB);
		twoPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		twoPanel.add(stateTableCB);
		twoPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		twoPanel.add(unitValidationCB);

		// Bottom Left Panel
		title = BorderFactory.createTitledBorder(loweredbevel, ResourceManager
				.getInstance().getString(
						"printsystemdlg.title.blockThreeTitle"));
		title.setTitleFont(LnFUtil.boldLabelFont);
		JPanel threePanel = new JPanel();
		threePanel.setLayout(new BoxLayout(threePanel, BoxLayout.Y_AXIS));
		threePanel.setBorder(title);

		controllerSummaryCB = new JCheckBox(ResourceManager.getInstance()
				.getString("printsystemdlg.title.controllerSummary"),
				getPreferenceValue(CONTROLLER_SUMMARY_KEY));
		ioSummaryCB = new JCheckBox(ResourceManager.getInstance().getString(
				"common.hardwareInputsOutputs"),
				getPreferenceValue(IO_SUMMARY_KEY));
		ioShortSummaryCB = new JCheckBox(ResourceManager
				.getInstance().getString(
						"printsystemdlg.title.ioshortsummary"),
				getPreferenceValue(IO_SHORT_SUMMARY_KEY));
		ioNetworkCB = new JCheckBox(ResourceManager.getInstance().getString(
				"common.networkInputsOutputs"),
				getPreferenceValue(IO_NETWORK_KEY));

		threePanel.add(new Box.Filler(minSize, prefSize, maxSize));
		threePanel.add(controllerSummaryCB);
		threePanel.add(new Box.Filler(minSize, prefSize, maxSize));
		threePanel.add(ioSummaryCB);
		threePanel.add(new Box.Filler(minSize, prefSize, maxSize));
		threePanel.add(ioShortSummaryCB);
		threePanel.add(new Box.Filler(minSize, prefSize, maxSize));
		threePanel.add(ioNetworkCB);

		// Bottom Right Panel
		title = BorderFactory.createTitledBorder(loweredbevel, ResourceManager
				.getInstance().getString("common.miscellaneous"));
		title.setTitleFont(LnFUtil.boldLabelFont);
		JPanel fourPanel = new JPanel();
		fourPanel.setLayout(new BoxLayout(fourPanel, BoxLayout.Y_AXIS));
		fourPanel.setBorder(title);

		parameterCB = new JCheckBox(ResourceManager.getInstance().getString(
				"Widget.PARAMETERS_PANEL.name"),
				getPreferenceValue(PARAMETERS_KEY));
		connectionCB = new JCheckBox(ResourceManager.getInstance().getString("Widget.CONNECTIONS_PANEL.name"),
				getPreferenceValue(CONNECTION_KEY));

		duplicateNamesCB = new JCheckBox(ResourceManager.getInstance()
				.getString("printsystemdlg.title.duplicateobjectnames"),
				getPreferenceValue(DUPLICATE_OBJECT_NAMES_KEY));
		fourPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		fourPanel.add(parameterCB);
		fourPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		fourPanel.add(connectionCB);
		fourPanel.add(new Box.Filler(minSize, prefSize, maxSize));
		fourPanel.add(duplicateNamesCB);

		// Add the four quadrants to the main panel.
		mainPanel.setLayout(new GridLayout(2, 2));
		mainPanel.add(onePanel); // top left
		mainPanel.add(twoPanel); // top right
		mainPanel.add(threePanel); // bottom left
		mainPanel.add(fourPanel); // bottom right
	}

	// Get the prior value from the CCT Context
	private boolean getPreferenceValue(String key) {
		// Any exception from getBoolean, such as a key never stored, yields false; for example, on
		// first use every box except those forced by setupContent starts unchecked.
		boolean returnValue = false;
		try {
			returnValue = CCTContext.getContext().getBoolean(key);
		} catch (Exception ex) {
			return false;
		}
		return returnValue;
	}

	/**
	 * dlgCanceled is set before hiding so it is already true when showDialog continues after
	 * setVisible.
	 */
	private void processBtnCancel() {
		dlgCanceled = true;
		hideDialog();
	}



	/**
	 * actionPerformed has already set dlgOption to OK, so showDialog leaves dlgCanceled false and
	 * okSelected returns true.
	 */
	private void processBtnOk() {
		hideDialog();
	}



	/**
	 * Brings the dialog in front of other windows when WindowSupport reports a window-selected
	 * event; it never vetoes the event.
	 */
	public void windowSelected(WindowActionEvent e) throws EventVetoException {
		genericDialog.toFront();
	}
}
