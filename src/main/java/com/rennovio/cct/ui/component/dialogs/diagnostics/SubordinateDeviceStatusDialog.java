package com.rennovio.cct.ui.component.dialogs.diagnostics;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.ModelValidator;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingWorker;
import javax.swing.text.DefaultCaret;

import org.apache.log4j.Logger;

/**
 * This modal dialog presents information about the subordinate device status of one or more controllers.
 */
public class SubordinateDeviceStatusDialog extends ModalDialog {

	/**
	 * Standard {@link Logger} for this class
	 */
	protected static final Logger LOGGER = Logger.getLogger(SubordinateDeviceStatusDialog.class);

	/**
	 * Key used to reference preferences from resource file
	 */
	private static final String FRAME_SIZE_KEY = "SubordinateDeviceStatus.frame.size";

	/**
	 * Key for communication error unable to proceed
	 */
	private static final String ERROR_KEY_INTRO = "controllerinfo.failed.error";


	/**
	 * color used for error message text
	 */
	private static final String COLOR_ERROR = "<span style='color:#800000'>";	//dark red

	/**
	 * color used for highlighted text
	 */
	private static final String COLOR_HIGHLIGHT = "<span style='color:#0000aa'>";	//dark blue


	/**
	 * HTML <code>&lt;/span&gt;</code>
	 */
	private static final String COLOR_CLOSE = "</span>";

	/**
	 * Used to find those devices for which there are OakDoc packages but were not returned by the SABP Status read
	 */
	protected Map<Long, ControllerTreeRow> openApplicationDevicesRemaining;

	/**
	 * Information about the controllers to view
	 */
	protected CommunicationInfo[] communicationInfos;

	/**
	 * Swing text component into which textual results are written
	 */
	protected JTextPane resultsTextComponent;

	/**
	 * Model names where available (to mirror {@link #resultsTextBuffers})
	 */
	protected String[] modelNames;

	/**
	 * Status text buffer for each device
	 */
	protected String[] resultsTextBuffers;

	/**
	 * Close button
	 */
	protected JButton closeButton;

	/**
	 * Constructor
	 *
	 * @param communicationInfos information about the controllers to view
	 */
	public SubordinateDeviceStatusDialog(CommunicationInfo[] communicationInfos) {
		super(ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus"));
		this.closeButton = ButtonUtils.createCloseButton();
		this.communicationInfos = communicationInfos;
		resultsTextBuffers = new String[communicationInfos.length];
		modelNames = new String[communicationInfos.length];
		createDialogContent();
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowOpened(WindowEvent e) {
				getRootPane().setDefaultButton(closeButton);
			}

			@Override
			public void windowClosing(WindowEvent e) {
				end();
			}

		});
	}

	/**
	 * Constructor
	 *
	 * @param communicationInfo the communication parameters to contact the controller, must not be <code>null</code>
	 * @param useOpenApplication <code>true</code> to look for OakDoc packages for each attached device and include them
	 *        in the output, <code>false</code> to ignore OakDoc packages
	 */
	public SubordinateDeviceStatusDialog(CommunicationInfo communicationInfo, boolean useOpenApplication) {
		// The map is filled only after the chained constructor has built the content. It stays
		// null when useOpenApplication is false, or when the tree read throws before the map is
		// created. interpret() then skips package checks and the missing-device list.
		this(new CommunicationInfo[]{communicationInfo});
		if (useOpenApplication) {
			try {
				Collection<ControllerTreeRow> controllerTree = ServiceFactory.getInstance().getHardwareServices().getTreeStructure();
				// Insertion order keeps the missing-device listing in the order the tree service
				// returned the rows.
				openApplicationDevicesRemaining = new LinkedHashMap<Long, ControllerTreeRow>();
				for (ControllerTreeRow row : controllerTree) {
					if (row.getPortType().equals("IOM_ON_SAB") ||
							row.getPortType().equals("OTHER")) {
						// The key is widened to long so it boxes as a Long and matches
						// device.getMacAddress() in interpret(). An Integer key would never equal
						// a Long, and no device would ever be matched.
						openApplicationDevicesRemaining.put((long)row.getAddress(), row);
					}
				}
			} catch (ServiceException ex) {
				LOGGER.info("Could not retrieve controller tree information", ex);
			}
		}
	}

	@Override
	public String getHelpTarget() {
		return "sabusstatus";
	}

	/**
	 * Show the dialog
	 */
	public void showDialog() {
		// The worker is started before begin(), because begin() ends in setVisible(true), which
		// for a modal dialog does not return until the dialog is closed. Started afterwards, it
		// would only run once the dialog was gone.
		SubordinateDeviceStatusWorker worker = new SubordinateDeviceStatusWorker();
		worker.execute();
		begin();
	}

	/**
	 * create the dialog's content
	 */
	private void createDialogContent() {

		Component scrollContentArea = createScrollContentArea();
		Component buttonPanel = createButtonPanel();

		GridBagLayout layout = new GridBagLayout();
		// Row 0, the text area, takes all extra height; the button row keeps its preferred height.
		layout.columnWeights = new double[]{1};
		layout.rowWeights = new double[]{1, 0};

		JPanel content = new JPanel(layout);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;
		content.add(scrollContentArea, constraints);

		constraints.gridy = 1;
		// The button panel stretches only horizontally in the second row.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		content.add(buttonPanel, constraints);

		setDialogContent(content);
	}

	/**
	 * Render the current state of all buffers into the text component
	 */
	protected void updateResultsText() {
		StringBuilder results = new StringBuilder();
		// The arrays run parallel to communicationInfos by index. Each buffer is already HTML and
		// must not be null, or the literal "null" would be rendered.
		for (int i = 0; i < resultsTextBuffers.length; i++) {
			if (i > 0) {
				results.append("<hr/>");
			}
			results.append("<h3 style='margin: 0'>");
			results.append(communicationInfos[i].getSummary());
			if (modelNames[i] != null) {
				results.append(" ");
				results.append(modelNames[i]);
			}
			results.append("</h3>");
			results.append(resultsTextBuffers[i]);
		}
		resultsTextComponent.setText(results.toString());
	}

	/**
	 * Create and populate the scroll pane that contains the content of the dialog
	 *
	 * @return a scroll pane which is never <code>null</code> that will contain the content of the dialog
	 */
	private Component createScrollContentArea() {
		resultsTextComponent = new JTextPane();
		((DefaultCaret)resultsTextComponent.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
		resultsTextComponent.setEditable(false);
		resultsTextComponent.setContentType("text/html");
		// Makes the HTML text use the component font set on the next line.
		resultsTextComponent.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		resultsTextComponent.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));

		String waitMessage = ResourceManager.getInstance().getString("common.wait");
		// Buffers are filled before the first render; modelNames are still null, so headers show
		// only the summary.
		for (int i = 0; i < communicationInfos.length; i++) {
			resultsTextBuffers[i] = waitMessage;
		}
		updateResultsText();
		return new JScrollPane(resultsTextComponent);
	}

	/**
	 * Create the button panel
	 *
	 * @return a component holding the close button, never <code>null</code>
	 */
	private Component createButtonPanel() {
		// Both the close button and window closing go through end(), so the size preference is
		// saved on either path.
		closeButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				end();
			}
		});
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panel.setBackground(MSEALookAndFeel.JCI_BLUE);
		panel.add(closeButton, null);
		return panel;
	}

	/**
	 * Prepare the frame for display and show it
	 */
	protected void begin() {
		validate();
		UserInterfaceUtility.setWindowBounds(this, FRAME_SIZE_KEY, 600, 600);
		UserInterfaceUtility.centerWindowUponWindow((Window)getParent(), this);
		setVisible(true);
	}

	/**
	 * Close the dialog and do all necessary cleanup
	 */
	protected void end() {
		// Bounds are read and saved before dispose() tears the window down.
		UserInterfaceUtility.saveBoundsPreference(getBounds(), FRAME_SIZE_KEY);
		setVisible(false);
		dispose();
	}

	/**
	 * One controller's result; index is its position in communicationInfos.
	 */
	protected class SubordinateDeviceStatusRow {
		public int index;
		public String model;
		public String result;
	}

	/**
	 * Worker class to handle communication and building the UI content
	 */
	protected class SubordinateDeviceStatusWorker extends SwingWorker<Void, SubordinateDeviceStatusRow> {

		/**
		 * <code>&lt;br/&gt;</code> tag
		 */
		private static final String BR_TAG = "<br/>";

		/**
		 * three arguments tag composition
		 */
		private static final String TAG_COMPOSITION = "%s%s%s";

		/**
		 * Buffer used to build HTML tags while processing
		 */
		private StringBuilder builder;

		@Override
		protected Void doInBackground() {
			for (int i = 0; i < communicationInfos.length; i++) {
				LOGGER.info("Reading SABP Status for " + communicationInfos[i].getSummary());
				// object type 888 instance 1 holds the subordinate device status; object type 8 is the device object
				Identifier sabpRef = communicationInfos[i].toMstpReference((short)888, 1);
				Identifier deviceRef = communicationInfos[i].toMstpReference((short)8, 4194303);
				List<Integer> sabpProperties = new ArrayList<Integer>();
				sabpProperties.add(50360);
				List<Integer> deviceProperties = new ArrayList<Integer>();
				deviceProperties.add(70);
				// Both objects are read in one request; the capacity of 2 matches the two entries.
				Map<Identifier, List<Integer>> readRequest = new HashMap<Identifier, List<Integer>>(2);
				readRequest.put(sabpRef, sabpProperties);
				readRequest.put(deviceRef, deviceProperties);
				SubordinateDeviceStatusRow row = new SubordinateDeviceStatusRow();
				row.index = i;
				try {
					Map<Identifier, Map<Integer, Data>> allData = ServiceUtil.readMultipleObjects(Mode.ONLINE, readRequest);
					Data data = allData.get(sabpRef).get(50360);
					Data modelData = allData.get(deviceRef).get(70);
					if (modelData != null && modelData.getString() != null) {
						row.model = modelData.getString().getString();
					}
					// A missing value or an error result shows the no-data message instead of a
					// status.
					if (data != null && data.getError() == null) {
						// The interpret methods append to this shared field, so it is reset for
						// each controller and used only on the worker thread inside this loop.
						builder = new StringBuilder();
						interpret(new SubordinateDeviceStatus(data), row.model);
						row.result = builder.toString();
					} else {
						LOGGER.error("No data provided");
						row.result = String.format("%s%s %s%s", COLOR_ERROR,
								ResourceManager.getInstance().getString(ERROR_KEY_INTRO),
								ResourceManager.getInstance().getString("controllerinfo.failed.error.noData"),
								COLOR_CLOSE);
					}
				} catch (Exception ex) {
					LOGGER.error("Error parsing data", ex);
					row.result = String.format("%s%s %s%s", COLOR_ERROR,
							ResourceManager.getInstance().getString(ERROR_KEY_INTRO),
							ResourceManager.getInstance().getString("controllerinfo.failed.error.parse"),
							COLOR_CLOSE);
				}
				// Exactly one row is published per controller, success or failure, so every buffer
				// eventually replaces the wait message.
				publish(row);
			}
			return null;
		}

		@Override
		protected void process(List<SubordinateDeviceStatusRow> list) {
			// Runs on the event thread, possibly with several rows batched. Writing by index makes
			// batch order irrelevant.
			for (SubordinateDeviceStatusRow row : list) {
				modelNames[row.index] = row.model;
				resultsTextBuffers[row.index] = row.result;
			}
			updateResultsText();
		}

		/**
		 * @param status the parsed data returned from the controller
		 * @param primaryDeviceModel model name of the primary device or <code>null</code> if unavailable
		 */
		private void interpret(SubordinateDeviceStatus status, String primaryDeviceModel) {
			final List<SubordinateDeviceStatus.Device> devices = status.getDevices();
			if (devices.isEmpty()) {
				builder.append(ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.noDevices"));
			} else {
				for (SubordinateDeviceStatus.Device device : devices) {
					ControllerTreeRow systemData = null;
					// Only devices on the sensor actuator bus are matched against the hardware
					// tree.
					if (device.getNetworkNumber().equals(SubordinateDeviceStatus.NETWORK_NUMBER_SENSOR_ACTUATOR_BUS) &&
							openApplicationDevicesRemaining != null) {
						// Matched entries are removed, so after the loop only tree devices the
						// controller did not report remain. A second worker run on the same dialog
						// would start from the reduced map.
						systemData = openApplicationDevicesRemaining.remove(device.getMacAddress());
					}
					interpretDevice(device, primaryDeviceModel, systemData);
				}
			}
			// Leftover entries are listed as missing, named after the primary device's model or a
			// generic device word when no model was read.
			if (openApplicationDevicesRemaining != null) {
				String model = primaryDeviceModel != null ? primaryDeviceModel :
					ResourceManager.getInstance().getString("common.device");
				for (ControllerTreeRow systemData : openApplicationDevicesRemaining.values()) {
					builder.append("<p style='margin-left:16px'>");
					// A null network number selects the MAC address format in
					// interpretDeviceHeader().
					interpretDeviceHeader(systemData.getCodeNumber(), (long)systemData.getAddress(), null);
					builder.append("<i>");
					builder.append(String.format(TAG_COMPOSITION, COLOR_ERROR,
							String.format(ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.device.missing"),
									model),
							COLOR_CLOSE));
					builder.append("</i>");
					builder.append("</p>");
				}
			}
		}

		/**
		 * Interpret a single device
		 *
		 * @param device the device information to display, must not be <code>null</code>
		 * @param primaryDeviceModel model name of the primary device or <code>null</code> if unavailable
		 * @param systemData metadata about the device from the hardware tree service, may be <code>null</code>
		 */
		private void interpretDevice(SubordinateDeviceStatus.Device device, String primaryDeviceModel, ControllerTreeRow systemData) {
			builder.append("<p style='margin-left:16px'>");
			interpretDeviceHeader(device.getModelName(), device.getMacAddress(), device.getNetworkNumber());
			builder.append(device.getSystemStatus());
			if (systemData != null) {
				FieldControllerData fcd;
				// A code number containing "Artificial" skips the cache lookup and is reported as
				// having no package.
				if (systemData.getCodeNumber().contains("Artificial")) {
					// artificial devices are treated as having no package
					fcd = null;
				} else {
					fcd = FieldControllerCache.getInstance().getAnyDeviceVersion(systemData.getCodeNumber());
				}
				if (fcd == null) {
					builder.append(BR_TAG);
					builder.append(String.format(TAG_COMPOSITION, COLOR_ERROR,
							ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.device.noPackage"),
							COLOR_CLOSE));
				} else if (!ModelValidator.doDisplayNameAndCodeNumberMatch(fcd.getDisplayName(), device.getModelName())) {
					LOGGER.warn(String.format("Expected %s, encountered %s", systemData.getCodeNumber(), device.getModelName()));
					builder.append(BR_TAG);
					builder.append(String.format(TAG_COMPOSITION, COLOR_ERROR,
							ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.device.modelMismatch"),
							COLOR_CLOSE));
				}
			}
			String provisioningStatus = device.getProvisioningState();
			// An empty string means no provisioning is in progress; progress is shown only
			// alongside a provisioning state.
			if (!provisioningStatus.isEmpty()) {
				builder.append(BR_TAG);
				builder.append(String.format(ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.provisioning"),
						provisioningStatus));
				String progress = device.getProgress();
				if (!progress.isEmpty()) {
					builder.append(" (");
					builder.append(progress);
					builder.append(")");
				}
			}
			String backgroundDownloadStatus = device.getBackgroundDownloadStatus();
			if (!backgroundDownloadStatus.isEmpty()) {
				builder.append(BR_TAG);
				builder.append(String.format(ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.bgdl"),
						backgroundDownloadStatus));
			}
			List<SubordinateDeviceStatus.File> files = device.getFiles();
			if (files.isEmpty()) {
				builder.append(BR_TAG);
				builder.append(ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.noFiles"));
			} else {
				builder.append("<ul style='margin-left:32px'>");
				for (SubordinateDeviceStatus.File file : files) {
					interpretFile(file, primaryDeviceModel);
				}
				builder.append("</ul>");
			}
			builder.append("</p>");
		}

		/**
		 * Render the header for a controller (nothing to do with the HTML &lt;header&gt; tag)
		 *
		 * @param modelName non-<code>null</code> model name
		 * @param macAddress non-<code>null</code> MAC Address or equivalent
		 * @param networkNumber network number or <code>null</code>; if neither <code>null</code> nor
		 *        {@link SubordinateDeviceStatus#NETWORK_NUMBER_SENSOR_ACTUATOR_BUS} then display this as another
		 *        address number
		 */
		private void interpretDeviceHeader(String modelName, Long macAddress, Long networkNumber) {
			builder.append(modelName);
			final String addressDisplayKey;
			// Both numbers are always passed to the format; the chosen resource string decides
			// which ones appear.
			if (networkNumber == null || networkNumber.equals(SubordinateDeviceStatus.NETWORK_NUMBER_SENSOR_ACTUATOR_BUS)) {
				addressDisplayKey = "controllerinfo.action.subordinateDeviceStatus.device.macAddress";
			} else {
				addressDisplayKey = "controllerinfo.action.subordinateDeviceStatus.device.otherAddress";
			}
			builder.append(" ");
			builder.append(String.format(ResourceManager.getInstance().getString(addressDisplayKey),
					networkNumber,
					macAddress));
			builder.append(" ");
		}

		/**
		 * Interpret a {@link SubordinateDeviceStatus.File} object
		 *
		 * @param file file information to display, must not be <code>null</code>
		 * @param primaryDeviceModel model name of the primary device or <code>null</code> if unavailable
		 */
		private void interpretFile(SubordinateDeviceStatus.File file, String primaryDeviceModel) {
			builder.append("<li>");
			// The highlight span is opened and closed under the same condition, keeping the HTML
			// balanced.
			if (file.getProvisioningRequired()) {
				builder.append(COLOR_HIGHLIGHT);
			}
			builder.append(String.format(ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.file"),
					file.getHTMLName()));
			builder.append(" ");
			// An empty current version is shown as the "none" text rather than left blank.
			if (!file.getCurrentVersion().isEmpty()) {
				builder.append(file.getCurrentVersion());
			} else {
				builder.append(ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.files.none"));
			}
			if (!file.getPendingVersion().isEmpty()) {
				builder.append(String.format(ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.files.pending"),
						file.getPendingVersion()));
			}
			if (!file.getAvailableVersion().isEmpty()) {
				String model = primaryDeviceModel != null ? primaryDeviceModel :
					ResourceManager.getInstance().getString("common.device");
				builder.append(String.format(ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.files.available"),
						file.getAvailableVersion(), model));
			}
			if (file.getUpToDate()) {
				builder.append(ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.files.upToDate"));
			}
			if (file.getProvisioningRequired()) {
				builder.append(ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus.files.willProvision"));
				builder.append(COLOR_CLOSE);
			}
			builder.append("</li>");
		}
	}
}
