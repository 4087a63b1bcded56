/*
 * Edits one job's operator name, job name, contract number and history in a dialog hosted by a
 * GenericDialog that this panel drives as its delegate. The constructor creates the host window
 * and wires its close and open handlers. initialize() must run next, because it builds the buttons
 * and text fields and packs the host. setJobInformation fills the fields and showDialog displays
 * the window. OK copies the fields into a fresh JobInformation, while Cancel or closing the window
 * sets the result to null, which callers then read through getNewJobInformation.
 */
package com.rennovio.cct.ui.component.dialogs.jobinfo;

import com.rennovio.cct.dataaccess.domain.common.JobInformation;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.WindowActionEvent;
import com.rennovio.cct.ui.component.event.WindowActionEventListener;
import com.rennovio.cct.ui.component.event.WindowSupport;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

/**
 * The class responsible for the functionality for the Job Information
 * Dialog Window
 */
public class JobInfoDlg extends JPanel implements DialogDelegate,
		WindowActionEventListener, ActionListener, HelpTargetSupplier {

	private static final Logger LOGGER = Logger.getLogger(JobInfoDlg.class);

	/**
	 * Returns the ID of the help topic to display.
	 * 
	 * @return the string id.
	 */
	public String getHelpTarget() {
		// Help topic id for the GenericDialog, which receives this object as its help target
		// supplier in the constructor.
		return "jobinformation";
	}

	/**
	 * Action commands set on the two buttons in buildButtons and compared in actionPerformed to
	 * tell them apart.
	 */
	private final String OK_ACTION = "ok";
	private final String CANCEL_ACTION = "cancel";

	private JButton btnOk;
	private JButton btnCancel;

	/**
	 * One border instance is shared by the inner panels, labels and the history area, giving each
	 * a 2-pixel margin on every side.
	 */
	private EmptyBorder emptyBorder = new EmptyBorder(2, 2, 2, 2);
	private JTextField operatorNameField;
	private JTextField jobNameField;
	private JTextField contractNumberField = null;

	private JTextArea historyTextArea = null;
	private String description = null;
	private String dialogTitle = null;
	/**
	 * Preferred size shared by all three text fields, so they line up at the same width on the
	 * east side of their rows.
	 */
	private Dimension textFieldDim = new Dimension(300, 20);
	private GenericDialog genericDialog = null;
	/**
	 * Contains the Job Information
	 */
	private JobInformation jobInfo;

	/**
	 * Copies the given values into the fields without storing the object itself, so
	 * getNewJobInformation is not affected until OK is pressed. The fields exist only after
	 * initialize(), so call that first.
	 */
	public void setJobInformation(JobInformation jobInfo) {
		contractNumberField.setText(jobInfo.getContractNumber());
		historyTextArea.setText(jobInfo.getHistory());
		jobNameField.setText(jobInfo.getJobName());
		operatorNameField.setText(jobInfo.getOperator());
	}

	/**
	 * Null until OK is pressed, and null again after Cancel or closing the window. Otherwise it is
	 * a new object holding the text as it stood when OK was pressed.
	 */
	public JobInformation getNewJobInformation() {
		return jobInfo;
	}

	public JobInfoDlg(Frame owner) {
		// The host window is created here so that initialize() can pack it; setContainer may later
		// replace it.
		genericDialog = new GenericDialog(owner);
		genericDialog.setHelpTargetSupplier(this);
		genericDialog.setDelegate(this);
		// Registers for window-selection events so windowSelected can raise this dialog;
		// hideDialog removes the registration.
		WindowSupport.getDefault().addWindowActionEventListener(this);

		genericDialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing through the title bar counts as Cancel, so the result becomes null.
				processBtnCancel();
			}

			public void windowOpened(WindowEvent e) {
				// Focuses and selects the operator name so typing replaces any prefilled text
				// straight away.
				operatorNameField.requestFocusInWindow();
				operatorNameField.selectAll();
			}
		});
	}

	public void actionPerformed(ActionEvent evt) {
		// The cast expects the source to be a JButton; the two buttons from buildButtons are the
		// ones that register this listener.
		try {
			JButton btn = (JButton) evt.getSource();
			if (btn.getActionCommand().equals(OK_ACTION)) {
				processBtnOk();
			} else if (btn.getActionCommand().equals(CANCEL_ACTION)) {
				processBtnCancel();
			}
		} catch (Exception e) {
			// An exception from either handler is logged and the dialog is still hidden, so the
			// window does not stay open.
			LOGGER.error("Unable to process OK button click:  " + e);
			hideDialog();
		}
	}

	public JButton[] getButtons() {
		return new JButton[] { btnOk, btnCancel };
	}

	public JComponent getContent() {
		return this;
	}

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return dialogTitle;
	}

	public void hideDialog() {
		// Unregistering first stops window-selection events from reaching a disposed dialog.
		WindowSupport.getDefault().removeWindowActionEventListener(this);
		if (null != genericDialog) {
			genericDialog.setVisible(false);
			genericDialog.dispose();
		}
	}

	public void initialize() {
		// Replaces any title set earlier through setTitle.
		dialogTitle = ResourceManager.getInstance().getString(
				"JobInfoDlg.Title");
		buildButtons();
		// initUI packs the host, so genericDialog must already be set when this runs.
		initUI();
	}

	public void setContainer(GenericDialog dialog) {
		this.genericDialog = dialog;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTitle(String title) {
		this.dialogTitle = title;
	}

	public void showDialog() {
		// Packing before display sizes the window to the panels' preferred sizes, and the size is
		// then fixed so the layout stays as built.
		genericDialog.pack();
		genericDialog.setResizable(false);
		genericDialog.setVisible(true);
	}

	public void windowSelected(WindowActionEvent e) throws EventVetoException {
		// Brings the host window in front of other windows whenever a window-selection event
		// arrives.
		genericDialog.toFront();

	}

	private void buildButtons() {
		btnOk = ButtonUtils.createOKButton();
		btnOk.setActionCommand(OK_ACTION);
		btnOk.addActionListener(this);
		btnCancel = ButtonUtils.createCancelButton();
		btnCancel.setActionCommand(CANCEL_ACTION);
		btnCancel.addActionListener(this);
	}

	private Component buildHistoryPanel() {
		JPanel mainHistPnl = new JPanel();
		mainHistPnl.setLayout(new BorderLayout());

		JLabel historyLabel = new JLabel(ResourceManager.getInstance()
				.getString("JobInfoDlg.HistoryLabel") + "  ");
		historyLabel.setBorder(emptyBorder);
		mainHistPnl.add(historyLabel, BorderLayout.NORTH);

		mainHistPnl.setBorder(emptyBorder);
		// The area is editable and word-wrapped, so long lines break at word boundaries and only
		// vertical scrolling is needed inside the 140 by 200 scroll pane.
		historyTextArea = new JTextArea();
		historyTextArea.setEditable(true);
		historyTextArea.setBorder(emptyBorder);
		historyTextArea.setLineWrap(true);
		historyTextArea.setWrapStyleWord(true);

		JScrollPane historyScP = new JScrollPane(historyTextArea);
		historyScP.setPreferredSize(new Dimension(140, 200));

		mainHistPnl.add(historyScP, BorderLayout.SOUTH);
		return mainHistPnl;
	}

	/**
	 * Builds the panel that contains the Job Information
	 */

	private Component buildJobInfoPanel() {
		// Main Panel
		JPanel mainPnl = new JPanel();
		mainPnl.setLayout(new BorderLayout());
		// A preferred height of 74 fits the three rows: each holds a 20-pixel field plus 2-pixel
		// top and bottom borders, so 3 × (20 + 4) = 72.
		mainPnl.setPreferredSize(new Dimension(420, 74));
		// Operator Name Panel
		JPanel opNPnl = new JPanel(new BorderLayout());
		opNPnl.setBorder(emptyBorder);
		JLabel operatorNameLabel = new JLabel(ResourceManager.getInstance()
				.getString("JobInfoDlg.OperatorNameLabel") + "  ");
		opNPnl.add(operatorNameLabel, BorderLayout.WEST);
		operatorNameField = new JTextField();
		operatorNameField.setPreferredSize(textFieldDim);
		opNPnl.add(operatorNameField, BorderLayout.EAST);
		mainPnl.add(opNPnl, BorderLayout.NORTH);

		// Job Name Panel
		JPanel jobNPnl = new JPanel(new BorderLayout());
		jobNPnl.setBorder(emptyBorder);
		JLabel jobNameLabel = new JLabel(ResourceManager.getInstance()
				.getString("JobInfoDlg.JobNameLabel") + "  ");
		jobNPnl.add(jobNameLabel, BorderLayout.WEST);

		jobNameField = new JTextField();
		jobNameField.setPreferredSize(textFieldDim);
		jobNPnl.add(jobNameField, BorderLayout.EAST);
		mainPnl.add(jobNPnl, BorderLayout.CENTER);

		// Contract Panel
		JPanel contractPnl = new JPanel(new BorderLayout());
		contractPnl.setBorder(emptyBorder);
		JLabel contractNumberLabel = new JLabel(ResourceManager.getInstance()
				.getString("JobInfoDlg.ContractNumberLabel") + "  ");
		contractPnl.add(contractNumberLabel, BorderLayout.WEST);

		contractNumberField = new JTextField();
		contractNumberField.setPreferredSize(textFieldDim);
		contractPnl.add(contractNumberField, BorderLayout.EAST);
		mainPnl.add(contractPnl, BorderLayout.SOUTH);

		return mainPnl;
	}

	private void initUI() {
		// Clearing first lets initUI run again without duplicating the panels.
		removeAll();
		setLayout(new BorderLayout());
		add(buildJobInfoPanel(), BorderLayout.NORTH);
		add(buildHistoryPanel(), BorderLayout.SOUTH);
		// Needs genericDialog to be set; it resizes the host to fit the newly built content.
		genericDialog.pack();
	}

	private void processBtnCancel() {

		// A null result tells callers the edit was abandoned.
		jobInfo = null;
		// hide dialog
		hideDialog();
	}

	private void processBtnOk() {
		// Copy contents of text controls into a new job information object

		jobInfo = new JobInformation();
		jobInfo.setContractNumber(contractNumberField.getText());
		jobInfo.setHistory(historyTextArea.getText());
		jobInfo.setJobName(jobNameField.getText());
		jobInfo.setOperator(operatorNameField.getText());
		// hide dialog
		hideDialog();
	}

}
