/*
 * Builds the bar shown across the top of the window in commissioning and simulation modes, and
 * reacts to mode, system, locale and test-mode events that the constructor registers for. In
 * commissioning mode, cell 0 holds a label, a clickable clock-source label whose pop-up switches
 * between computer and device time, the current time, and a test-mode checkbox. In simulation
 * mode, cell 0 holds the simulation panel instead. The clock text is computed on a SwingWorker and
 * written back on the event thread only if the chosen source has not changed meanwhile. Ticking
 * the checkbox may first ask to re-enable the control sequence before starting or stopping test
 * mode through TestModeManager. initialize must run before any event handler, since every
 * component is created there.
 */
package com.rennovio.cct.ui.controlbarpanel;

import com.rennovio.cct.common.constants.HardwareDisableCapability;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.commissioning.TestModeListener;
import com.rennovio.cct.ui.commissioning.TestModeManager;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.lifecycle.Initializable;
import com.rennovio.dictionary.ObjectType;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.font.TextAttribute;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingWorker;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

public class ControlBarPanel extends JPanel implements Initializable,
	ModeChangeEventListener, LocaleChangeListener, TestModeListener,
	ActionListener {
	private JPanel commissioningDetails;
	private SimulationControlPanel simulationDetails;
	private JLabel commissionText;
	private JLabel commissioningTimeLabel;
	private JLabel commissioningTime;
	private JCheckBox testModeCheckBox;
	private HighlightChangesPanel highlightChangePanel;
	private JButton collapseButton;
	/**
	 * The selected clock source, read and written on the event thread; it starts as computer time,
	 * which is why the computer-time menu item starts disabled.
	 */
	private CommissioningTimeType timeToShow = CommissioningTimeType.COMPUTER_TIME;

	// Colors for the panel.
	public static final Color BAR_COLOR = new Color(170, 200, 250);

	// Height of panel
	public static final int BAR_HEIGHT = 50;

	private static final int SPACE_BEFORE_TESTMODE_CHECKBOX = 63;
	private static final int SPACE_BEFORE_COMMISSIONING_DETAILS = 46;

	private SystemChangeListener systemChangeListener;

	/**
	 * Pop-up menu items are created with the object; their text is set in applyLocaleChanges and
	 * their listeners in initialize.
	 */
	final JPopupMenu dateTimeZonePopUp = new JPopupMenu();
	JLabel headerMenuItem = new JLabel();
	JMenuItem deviceTimeMenuItem = new JMenuItem();
	JMenuItem computerTimeMenuItem = new JMenuItem();

	static final Logger LOGGER = Logger.getLogger(ControlBarPanel.class);

	/**
	 * Constructor, registers the panel for mode, system, locale and test mode
	 * changes
	 */
	public ControlBarPanel() {
		// Registration happens in the constructor, before initialize builds the components, so an
		// event arriving in between would reach null fields.
		ModeSupport.getDefault().addModeChangeEventListener(this);
		this.systemChangeListener = new SystemChangeListener();
		SystemSupport.getDefault().addSystemChangeEventListener(
			this.systemChangeListener);
		LocaleManager.getInstance().addLocaleChangeListener(this);
		TestModeManager.getInstance().addTestModeListener(this);
	}

	/**
	 * Builds the components and the layout of the control bar.
	 */
	public void initialize() {

		// Set border, size, and background color of control bar panel
		setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(1, 1, 1, 1),
			BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
		setSize(new Dimension(Toolkit.getDefaultToolkit().getScreenSize().width,
			BAR_HEIGHT));
		setBackground(BAR_COLOR);

		this.simulationDetails = new SimulationControlPanel();
		this.highlightChangePanel = new HighlightChangesPanel();

		// Pop-up menu for the time label
		Font font = headerMenuItem.getFont();
		Font boldFont = new Font(font.getFontName(), Font.BOLD, font.getSize());
		headerMenuItem.setFont(boldFont);
		// Keeps the rule that the menu item for the source already shown is disabled;
		// setDateTimeUI restores it on each switch.
		computerTimeMenuItem.setEnabled(false);
		deviceTimeMenuItem.setEnabled(true);
		this.dateTimeZonePopUp.add(headerMenuItem);
		this.dateTimeZonePopUp.addSeparator();
		this.dateTimeZonePopUp.add(deviceTimeMenuItem);
		this.dateTimeZonePopUp.add(computerTimeMenuItem);

		// Create the Commissioning detail panel (i.e. "Commissioning"
		// "Commissioning date/time"
		GridBagConstraints gbc;
		this.commissioningDetails = new JPanel(new GridBagLayout());
		this.commissioningDetails.setOpaque(false);

		gbc = new GridBagConstraints();
		gbc.ipadx = 5;

		this.commissionText = new JLabel();
		this.commissioningDetails.add(this.commissionText, gbc);

		// The first clock text is computed right here on the calling thread; later updates go
		// through refreshDateTime on a worker.
		this.commissioningTimeLabel = new JLabel(timeToShow.getNameResource());
		this.commissioningTimeLabel.setForeground(Color.BLUE);
		final Font commissionTimeLabelFont = this.commissioningTimeLabel.getFont();
		@SuppressWarnings("unchecked")
		Map<TextAttribute, Object> attributes = (Map<TextAttribute, Object>) commissionTimeLabelFont
			.getAttributes();
		// The attribute map comes from the label's own font, so the derived font keeps its
		// attributes and adds an underline, marking the label as clickable.
		attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		this.commissioningTimeLabel.setFont(font.deriveFont(attributes));
		this.commissioningDetails.add(this.commissioningTimeLabel, gbc);

		this.commissioningTime = new JLabel(timeToShow.getFormattedDateTime());
		this.commissioningDetails.add(this.commissioningTime, gbc);

		this.testModeCheckBox = new JCheckBox();
		this.testModeCheckBox.setOpaque(false);
		this.testModeCheckBox.addActionListener(this);
		this.testModeCheckBox.setFocusPainted(false);

		// The strut and the checkbox go into the same row of the details panel, so the checkbox
		// sits a fixed distance to the right of the time text.
		this.commissioningDetails.add(Box.createHorizontalStrut(SPACE_BEFORE_TESTMODE_CHECKBOX),
			gbc);
		this.commissioningDetails.add(this.testModeCheckBox, gbc);

		this.collapseButton = new JButton();
		this.collapseButton.setOpaque(false);
		this.collapseButton.setIcon(ResourceManager.getInstance().getIcon("greater-than.png"));;
		this.collapseButton.setBorderPainted(false);
		this.collapseButton.setFocusPainted(false);
		this.collapseButton.setBackground(BAR_COLOR);

		// Move the mouse over the date time to change the cursor to a hand
		this.commissioningTimeLabel.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				// Shows a hand only while the pointer is inside the label's bounds.
				ControlBarPanel.this.commissioningTimeLabel.setCursor(Cursor
					.getPredefinedCursor(ControlBarPanel.this.commissioningTimeLabel
						.contains(e.getPoint()) ? Cursor.HAND_CURSOR
						: Cursor.DEFAULT_CURSOR));
			}
		});

		// Collapse the control panel when clicked on
		this.collapseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Minimizing is done only by setting a flag in the application context; the bar
				// itself does not hide here.
				AppContext.getDefault().set("isControlBarMinimized",
					Boolean.TRUE);
			}
		});

		// Date Time menu item listener
		this.commissioningTimeLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Subtracting the pop-up height opens the menu above the click point rather than
				// below it.
				dateTimeZonePopUp.show(e.getComponent(), e.getX(), e.getY()
					- dateTimeZonePopUp.getHeight());
			}
		});

		// Device Time menu item listener
		this.deviceTimeMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				timeToShow = CommissioningTimeType.DEVICE_TIME;
				setDateTimeUI();
			}
		});

		// Computer Time menu item listener
		this.computerTimeMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				timeToShow = CommissioningTimeType.COMPUTER_TIME;
				setDateTimeUI();
			}
		});

		// main layout for control bar
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0 };
		// The weights stated here are tiny, but the highlight panel's weightx of 1.0 gives column
		// 1 all spare width, which pushes the collapse button in column 2 to the right edge.
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { Double.MIN_VALUE };
		setLayout(gridBagLayout);

		// Commissioning details take cell 0 at start; modeChanged swaps them with the simulation
		// panel in the same cell.
		addCommissioningDetails();
		addHighlightChangePanel();
		addCollapseButton();
		applyLocaleChanges();
	}

	private void addCommissioningDetails() {

		GridBagConstraints gbc_main = new GridBagConstraints();
		gbc_main.insets = new Insets(0, 0, 0, 0);
		gbc_main.fill = GridBagConstraints.HORIZONTAL;
		// The horizontal padding widens the commissioning details by a fixed 46 pixels.
		gbc_main.ipadx = SPACE_BEFORE_COMMISSIONING_DETAILS;
		gbc_main.gridx = 0;
		gbc_main.gridy = 0;
		this.add(this.commissioningDetails, gbc_main);

	}

	/**
	 * Uses the same cell as the commissioning details, so only one of the two panels is added at a
	 * time.
	 */
	private void addSimulationDetails() {

		GridBagConstraints gbc_main = new GridBagConstraints();
		gbc_main.insets = new Insets(0, 0, 0, 0);
		gbc_main.fill = GridBagConstraints.HORIZONTAL;
		gbc_main.ipadx = 0;
		gbc_main.gridx = 0;
		gbc_main.gridy = 0;

		this.add(this.simulationDetails, gbc_main);

	}

	private void addHighlightChangePanel() {
		GridBagConstraints gbc_highlightPanel = new GridBagConstraints();
		gbc_highlightPanel.anchor = GridBagConstraints.EAST;
		gbc_highlightPanel.insets = new Insets(0, 0, 0, 0);
		gbc_highlightPanel.gridx = 1;
		gbc_highlightPanel.gridy = 0;
		gbc_highlightPanel.weightx = 1.0d;
		this.add(this.highlightChangePanel, gbc_highlightPanel);
	}

	private void addCollapseButton() {
		GridBagConstraints gbc_button = new GridBagConstraints();
		gbc_button.anchor = GridBagConstraints.EAST;
		gbc_button.insets = new Insets(0, 0, 0, 0);
		gbc_button.gridx = 2;
		gbc_button.gridy = 0;
		this.add(this.collapseButton, gbc_button);
	}

	/**
	 * Called when the user picks a source from the pop-up; it starts the wait cursor and passes
	 * true so the worker's done step stops it.
	 */
	private void setDateTimeUI() {
		// The wait cursor stays on until the background refresh completes.
		CCTApplication.getFrame().startWaitCursor();
		// The label text and the enabled menu items change at once, while the time text follows
		// once the worker finishes.
		this.commissioningTimeLabel.setText(timeToShow.getNameResource());
		computerTimeMenuItem.setEnabled(timeToShow != CommissioningTimeType.COMPUTER_TIME);
		deviceTimeMenuItem.setEnabled(timeToShow != CommissioningTimeType.DEVICE_TIME);
		refreshDateTime(true);
	}

	/*
	 * The following code allows for the screen to be refreshed for a time and date
	 * format option (computer time or device time).
	 */
	private void refreshDateTime() {
		// Refreshes started by system events pass false, so they never stop a wait cursor they did
		// not start.
		refreshDateTime(false);
	}

	private void refreshDateTime(final boolean stopWaitCursor) {
		// The text is set on the event thread once the worker finishes, unless the user has
		// picked another source meanwhile. On interruption or failure the previous text is kept.
		final CommissioningTimeType source = timeToShow;
		GetCommissioningTimeWorker worker = new GetCommissioningTimeWorker(
			source) {
			@Override
			protected void done() {
				String formattedDateTime = null;
				try {
					// get() runs on the event thread in done(), after doInBackground has finished,
					// so it does not block waiting.
					formattedDateTime = get();
				}
				catch (InterruptedException e) {
					LOGGER.error("An error occurred while getting formatted datetime for " + source.getNameResource() + e);
				}
				catch (ExecutionException e) {
					LOGGER.error("An error occurred while getting formatted datetime for " + source.getNameResource() + e);
				}
				// Leaves the text unchanged when the worker failed, or when the user switched
				// sources after this worker started.
				if (formattedDateTime != null && source == timeToShow) {
					ControlBarPanel.this.commissioningTime.setText(formattedDateTime);
				}
				// Runs even after a failure, so the wait cursor started by setDateTimeUI is always
				// stopped.
				if (stopWaitCursor) {
					CCTApplication.getFrame().stopWaitCursor();
				}
			}
		};
		worker.execute();
	}

	/**
	 * Set labels (i.e. commission mode labels) for this object
	 */
	private void applyLocaleChanges() {
		headerMenuItem.setText(ResourceManager.getInstance().getString(
			"CCTControlBar.menu.select.source"));
		deviceTimeMenuItem.setText(ResourceManager.getInstance().getString(
			"CCTControlBar.menu.devicetime"));
		computerTimeMenuItem.setText(ResourceManager.getInstance().getString(
			"CCTControlBar.menu.computertime"));
		commissionText.setText(ResourceManager.getInstance().getString(
			"common.mode.commissioning"));
		testModeCheckBox.setText(ResourceManager.getInstance().getString(
			"common.startTest"));
		// The mnemonic key comes from its own resource entry, so it is updated along with the text
		// on each locale change.
		testModeCheckBox.setMnemonic(KeyResource.getKeyCodeValue("common.startTest.mneumonic"));
		testModeCheckBox.setToolTipText(testModeCheckBox.getText());
	}

	/**
	 * Upon a mode change event, adjust the panel based on the new mode
	 * 
	 * @param e
	 *            mode changed event, containing the new mode
	 */
	public void modeChanged(ModeChangeEvent e) {

		// Acts only when both the new and the current mode are commissioning; remove() does
		// nothing if the simulation panel is not a child, so this also works on the first switch.
		if (e.getNewMode().equals(Mode.COMMISSIONING)
			&& (e.getCurrentMode() != null)
			&& (e.getCurrentMode().equals(Mode.COMMISSIONING))) {
			// commissioning mode currently
			this.setVisible(true);
			this.setSize(new Dimension(Toolkit.getDefaultToolkit().getScreenSize().width,
				BAR_HEIGHT));

			this.remove(this.simulationDetails);
			this.collapseButton
				.setToolTipText(ResourceManager.getInstance()
					.getString("CCTControlBar.collapsebutton.commissioning.tooltip"));
			this.addCommissioningDetails();
		}
		else if (e.getNewMode().equals(Mode.SIMULATION)
			&& (e.getCurrentMode() != null)
			&& (e.getCurrentMode().equals(Mode.SIMULATION))) {
			// Simulation mode currently
			this.setVisible(true);
			this.setSize(new Dimension(Toolkit.getDefaultToolkit().getScreenSize().width,
				BAR_HEIGHT));

			this.remove(this.commissioningDetails);
			this.collapseButton
				.setToolTipText(ResourceManager.getInstance()
					.getString("CCTControlBar.collapsebutton.simulation.tooltip"));
			this.addSimulationDetails();
		}
		else if ((e.getNewMode() != Mode.COMMISSIONING)
			&& (e.getNewMode() != Mode.SIMULATION)) {
			// Monitor mode
			this.setVisible(false);
			this.setSize(new Dimension(Toolkit.getDefaultToolkit().getScreenSize().width, 0));
			AppContext.getDefault().set("isControlBarMinimized",
				Boolean.FALSE);
		}

	}

	/**
	 * The system change listener class for the control bar panel
	 */
	private class SystemChangeListener extends SystemChangeEventAdapter {
		public SystemChangeListener() {
			super();
		}

		@Override
		public void refreshForCommissioning(SystemChangeEvent e) {
			// The clock is refreshed only while in commissioning mode, when the time text is on
			// screen.
			if (CCTContext.getContext().isCommissioningMode()) {
				refreshDateTime();
			}
		}
	}

	/**
	 * Localize label changes
	 * 
	 * @param e
	 *            event refreshed for current locale
	 */
	public void localeChanged(LocaleChangeEvent e) {
		applyLocaleChanges();

	}

	/**
	 * setSelected does not fire an ActionEvent, so syncing the checkbox here does not call
	 * actionPerformed and restart or stop test mode.
	 */
	public void testModeChanged(boolean inTestMode) {
		// Test mode checkbox
		this.testModeCheckBox.setSelected(inTestMode);
	}

	/**
	 * Registered only on the test-mode checkbox, so the cast of the event source below holds.
	 */
	public void actionPerformed(ActionEvent e) {
		CCTApplication.getFrame().startWaitCursor();
		// If logic is disabled it needs to be enabled with a dialog.
		// Identify the control sequence
		Identifier id = CCTContext.getContext().getSystem()
			.getControlSequenceGuid();

		// Reads property 673 of the control sequence in commissioning mode; the dialog path runs
		// only when it has a boolean value that is false.
		Data enabledData = ServiceUtil.readPropertyValue(Mode.COMMISSIONING,
			id, 673);

		if ((null != enabledData)
			&& (enabledData.getBooleanVal() != null)
			&& (!enabledData.getBooleanVal().getValue())) {
			int cafAcs = CCTContext.getContext().getSystem().getSystemInfo()
				.getAcsVersion();
			int cafDmcs = CCTContext.getContext().getSystem().getSystemInfo()
				.getDmcsVersion();
			String modelName = CCTContext.getContext().getSystem()
				.getSystemInfo().getControllerModelName();

			// Looks up the field controller by the system's version numbers and model name; the
			// result picks which pair of dialog texts to use.
			FieldControllerData fData = FieldControllerCache.getInstance()
				.getDevice(Integer.valueOf(cafAcs), Integer.valueOf(cafDmcs), modelName);

			String dialogResourceKey;
			String dialogFailureKey;

			if (fData.getHardwareDisableCapability() == HardwareDisableCapability.SUPPORTED) {
				dialogResourceKey = "testmode.logicEnable.confirmation";
				dialogFailureKey = "testmode.logicEnable.failure";
			}
			else {
				dialogResourceKey = "testmode.controlSequenceEnable.confirmation";
				dialogFailureKey = "testmode.controlSequenceEnable.failure";
			}
			// The wait cursor is stopped while the modal confirm dialog waits for the user, then
			// restarted for the save.
			CCTApplication.getFrame().stopWaitCursor();
			DialogOption dialogResult = Dialogs.displayConfirmWithContinue(
				null, ResourceManager.getInstance().getString(
					dialogResourceKey));
			CCTApplication.getFrame().startWaitCursor();
			if (dialogResult == DialogOption.CONTINUE) {
				try {
					// Enable if already disabled
					ViewProperty enabledProp = StaticInfoCache.getProperty(
						ObjectType.STD_CLASS, 673);
					// Builds a true boolean value and sets it on the cached static property 673,
					// which is then saved to the control sequence.
					Data data = new Data();
					BooleanPointer bp = new BooleanPointer(Boolean.valueOf(true));
					data.setBooleanVal(bp);
					enabledProp.setData(data);

					ViewProperty[] properties = { enabledProp };

					ServiceUtil.saveProperties(properties, id,
						Integer.valueOf(ObjectType.SEQUENCE_CLASS), Mode.COMMISSIONING);
				}
				catch (Exception ex) {
					LOGGER.error("Exception occured while setting Enabled attribute value for enabling/disabling controller logic", ex);
					Dialogs.displayError(ResourceManager.getInstance()
						.getString(dialogFailureKey));
					this.testModeCheckBox.setSelected(false);
				}
			}
			else {
				// Declining the dialog also clears the checkbox, so test mode is not started.
				this.testModeCheckBox.setSelected(false);
			}
		}
		JCheckBox checkBox = (JCheckBox) e.getSource();
		TestModeManager manager = TestModeManager.getInstance();

		// Starts or stops test mode only when the checkbox and the manager disagree; when both
		// already match, nothing happens.
		if (checkBox.isSelected() && !manager.isInTestMode()) {
			manager.start();
		}
		else if (!checkBox.isSelected() && manager.isInTestMode()) {
			manager.stop();
		}
		// Every path through this method ends here, so the wait cursor started at the top is
		// always stopped.
		CCTApplication.getFrame().stopWaitCursor();
	}

	// Background worker that computes the formatted date and time for the
	// selected time source.
	public class GetCommissioningTimeWorker extends
		SwingWorker<String, Void> {
		/**
		 * Fixed at construction, so the background thread never reads the panel's timeToShow
		 * field.
		 */
		private CommissioningTimeType timeSource;

		public GetCommissioningTimeWorker(CommissioningTimeType sourceType) {
			this.timeSource = sourceType;
		}

		@Override
		protected String doInBackground() {
			// Runs off the event thread; for device time this includes the property reads, so the
			// UI stays responsive while they run.
			return this.timeSource.getFormattedDateTime();
		}
	}
}
