/*
 * Provides the shared final page of device transfer and commissioning wizards. It builds a device
 * panel, an operational-info area and a status bar, then reads controller information from the
 * target device and validates its model and product type. It also checks that a release mode
 * package compatible with the device is loaded, switching packages when required. Once a subclass
 * submits a command, a pooling utility repeatedly runs an inner command that requests command
 * status, parses the XML rows into typed arrays and hands each row to the subclass on the Swing
 * event thread. Consecutive empty replies are counted against a limit read from a system property
 * and scaled for wireless links, and connection loss stops polling and disables finishing.
 */
package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.MstpDataLinkBusType;
import com.rennovio.cct.dataaccess.daService.SyncService;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.command.CommandResults;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.component.dialogs.panels.StatusBarPanel;
import com.rennovio.cct.ui.component.dialogs.preferences.OpenApplicationContext;
import com.rennovio.cct.ui.component.dialogs.preferences.OpenApplicationRequisiteChoice;
import com.rennovio.cct.ui.component.wizard.CCTWizardConstants;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.load.loadwizard.DeviceCommunicationWizardPage;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.connection.ConnectionStateChangedEvent;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.FormatUtil;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.MetricsUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.wizard.CCTMultiStepController;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
import org.apache.xerces.dom.DeferredTextImpl;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This abstract base class is used as the super class used by all common UIs
 * for the final stage / page of transfer and commissioning related wizards.
 * Specifically the page where a progress bar is shown with related buttons,
 * error status, etc.
 * 
 */
public abstract class SummaryPage extends DeviceCommunicationWizardPage {
   final private static Logger LOGGER = Logger.getLogger(SummaryPage.class);

   /**
    * Controller-info failure code that is reported through the connection error panel instead of
    * the generic status error dialog.
    */
   private static final int OBJECT_NOT_FOUND_INDEX = 431;

   /**
    * Passing this value to updateStatus switches the status bar to indeterminate mode instead of
    * setting a progress value.
    */
   protected static final int INDETERMINATE_PROGRESS_VALUE = -1;

   /**
    * Holds the device panel at the top, the subclass operational panel in the centre and the
    * status bar at the bottom; filled by configureMain.
    */
   private final JPanel main = new JPanel(new BorderLayout());

   /**
    * Created by configureMain during createGUI, so it is null until the GUI exists; the device
    * checks and the package compatibility logic all read it.
    */
   protected DeviceInfoPanel deviceInfoPanel;

   /**
    * Set false when device validation fails or a device error is shown; a null validation result
    * leaves it unchanged.
    */
   protected boolean isFinishEnabled = true;

   protected DefaultWizardContext defaultWizardContext;

   protected CCTMultiStepController multiStepController;

   protected final StatusBarPanel statusBarPnl = new StatusBarPanel();

   /**
    * Active poller for command status; null when no polling runs.
    */
   private PoolingUtility poolingUtility;

   /**
    * True from startPoolingCommandStatus until polling stops or done runs; reported by
    * isSubmitProcessStarted.
    */
   private boolean isSubmitInProgress = false;

   /**
    * Guards handleConnectionState so a disconnect is handled only once per visit to this page;
    * moveOn clears it.
    */
   private boolean isDisconnected = false;
   
   /**
    * Multiplier applied to both status count limits when setCommandStatusCounts is told the link
    * is wireless.
    */
   private static final int MAX_WIRELESS_STATUS_COUNT_FACTOR = 3;   

   // default maximum status counts, read from the data access timeout property
   
   static {
      // Fallback limit: Integer.parseInt throws for a missing (null) or non-numeric property, the
      // exception is logged, and 72 stays.
      int maxCountProperty = 72;

      try {
         maxCountProperty = Integer.parseInt(System.getProperty("Java.TrunkUtilities.DataAccessTimeout"));
      } catch (Exception ex) {
         LOGGER.error("Summary Page Configuration Error", ex);
      }

      // Both limits take the same value; the blank finals declared below are assigned here, which
      // Java allows from a static initializer.
      MAX_EMPTY_COMMAND_STATUS_COUNT = maxCountProperty;
      MAX_IDENTICAL_COMMAND_STATUS_COUNT = maxCountProperty;
   }

   protected static final int MAX_EMPTY_COMMAND_STATUS_COUNT;

   protected static final int MAX_IDENTICAL_COMMAND_STATUS_COUNT;

   /**
    * Consecutive empty status replies; reset by any non-empty reply, when the limit is exceeded,
    * or by setCommandStatusCounts.
    */
   private int emptyCommandStatusCount = 0;

   /**
    * Not advanced anywhere in this class; subclasses read and update it through the protected
    * accessors.
    */
   private int identicalCommandStatusCount = 0;

   // may be overwritten by setCommandStatusCounts
   private int maxEmptyCommandStatusCount = MAX_EMPTY_COMMAND_STATUS_COUNT;

   private int maxIdenticalCommandStatusCount = MAX_IDENTICAL_COMMAND_STATUS_COUNT;

   protected SummaryPage() {
      // Each instance starts with the unscaled static limits; setCommandStatusCounts may later
      // scale them per instance.
      this.maxEmptyCommandStatusCount = MAX_EMPTY_COMMAND_STATUS_COUNT;
      this.maxIdenticalCommandStatusCount = MAX_IDENTICAL_COMMAND_STATUS_COUNT;
   }

   public void createGUI() {
      try {
         setLayout(new BorderLayout());
         // Must run before anything touches deviceInfoPanel, since configureMain is what creates
         // it.
         configureMain();

         statusBarPnl.setBorder(BorderFactory.createTitledBorder(
               BorderFactory.createLineBorder(statusBarPnl.getBackground()),
               ResourceManager.getInstance().getString("common.status"),
               TitledBorder.LEFT,
               TitledBorder.TOP,
               LnFUtil.boldLabelFont));

         statusBarPnl.updateStatusText(" ");
         this.add(main, BorderLayout.CENTER);
      } catch (Exception e) {
         // Any failure while building the page is only logged, so the page may be left partly
         // built.
         LOGGER.error("Unable to initialize SummaryPage", e);
      }
   }

   /**
    * Obtains the panel which can be used to annotate the operational
    * information regarding the issueCommandXML sent. This is used by subclasses
    * as a delegate so as to be able to add into this page's UI.
    * 
    * @return Always returns null. This is a delegate method.
    */

   public JPanel getOperationalInfoPanel() {
      // Subclasses override this to supply the centre component that configureMain places in the
      // main panel.
      return null;
   }

   public boolean requirePackageCompatibilityWithDevice() {
      // Without a standard version no package can be matched, so the method fails early without a
      // dialog and without recording an action choice.
      final String standardVersion = this.deviceInfoPanel.getControllerStandardVersion();
      
      if (standardVersion == null)
      {
         LOGGER.error("Status: Cannot commission/upload the device CAF because it has no database standard version");        
         return false;
      }      
            
      boolean result = false;
      ReleaseModeCache cache = ReleaseModeCache.getInstance();
      Version deviceStdVersion = Version.parse(standardVersion);
      Integer deviceAcs = this.deviceInfoPanel.getControllerACSVersion();
      Integer deviceDmcs = this.deviceInfoPanel.getControllerDMCSVersion();
      ReleaseModePackageInfo currentPackage = cache.getCurrentReleaseMode();
      // The exact-match package is used only as the target when a release mode switch is requested
      // below.
      ReleaseModePackageInfo exactPackage = cache.getExactMatchReleaseMode(deviceDmcs, deviceAcs, deviceStdVersion);
      ReleaseModePackageInfo compatiblePackage = null;
      OpenApplicationRequisiteChoice openChoice = null;
      // Cleared when the current package matches the device or is newer; in those cases a
      // supported package is accepted without switching.
      boolean requireSwitch = true;

      // If either the device ACS or DMCS version is unknown, no package is chosen and the error
      // dialog below is shown.
      if (deviceDmcs != null && deviceAcs != null) {
         int deviceDmcsVersion = deviceDmcs;
         int deviceAcsVersion = deviceAcs;
         int versionCompare = currentPackage.compareVersions(deviceDmcsVersion, deviceAcsVersion, deviceStdVersion);
         if (versionCompare == 0) {
            LOGGER.info("Current package matches device package");
            compatiblePackage = currentPackage;
            requireSwitch = false;
         } else if (versionCompare < 0) {
            LOGGER.info("Current package is incompatible or older than device versions");
            // For an older current package, first look for any package supporting the device
            // versions; if that one cannot be switched to, look for a compatible switchable one
            // instead, which may be null.
            compatiblePackage = cache.getSupportedReleaseMode(deviceDmcsVersion, deviceAcsVersion, deviceStdVersion);
            if (compatiblePackage != null && !compatiblePackage.isSwitchable()) {
               LOGGER.info("Package available to read device data, must find switchable package");
               compatiblePackage = cache.getCompatibleSwitchableReleaseMode(deviceDmcsVersion, deviceAcsVersion,
                     deviceStdVersion);
            }
         } else if (versionCompare > 0) {
            LOGGER.info("Current package is newer than device package in same device family");
            // A newer current package in the same family needs no switch; a supported package only
            // has to exist.
            compatiblePackage = ReleaseModeCache.getInstance()
                  .getSupportedReleaseMode(deviceDmcsVersion, deviceAcsVersion, deviceStdVersion);
            requireSwitch = false;
         }
      }

      // Shows a message naming the device standard version in two-part form, worded for
      // commissioning or transfer by wizard type; result stays false.
      if (compatiblePackage == null) {
         LOGGER.info("No compatible package found");
         String messageKey;
         if (getWizardData().getWizardType() == DeviceCommunicationWizardType.COMMISSION) {
            messageKey = "application.error.noreleasemode.commissioning";
         } else {
            messageKey = "application.error.noreleasemode.transfer";
         }
         String message = String.format(ResourceManager.getInstance().getString(messageKey),
               deviceStdVersion.toString(2, new String[0]));
         Dialogs.displayError(message);
      } else if (compatiblePackage != currentPackage && requireSwitch) {
         LOGGER.info("Requesting release mode change");
         OpenApplicationContext openContext = getWizardData().getWizardType() == DeviceCommunicationWizardType.COMMISSION ? OpenApplicationContext.COMMISSION : OpenApplicationContext.TRANSFER;
         openChoice = OpenApplicationRequisiteChoice.determineOpenApplicationChoice(openContext, exactPackage,
               this.deviceInfoPanel.getModelNumberFromDevice(), null, null, null);
         // The switch is attempted only if the offered choice's package is at least as new as the
         // exact match; otherwise result stays false and the summary log below records the
         // required versions.
         if (openChoice != null && openChoice.getRMP().compareVersions(exactPackage) >= 0) {
            // executePreparationAction performs the release mode change; only on success is the
            // device panel repainted and true returned.
            if (openChoice.executePreparationAction()) {
               this.deviceInfoPanel.repaint();
               result = true;
            } else {
               LOGGER.error("Had to switch release modes to upload/commission device CAF, but necessary release mode "
                     + "change did not happen.");
            }
         }
      } else {
         // Reached for a matching package, a newer current package, or a different supported
         // package that needed no switch.
         result = true;
      }

      // The choice is null unless a switch was requested; it is recorded even when the method
      // fails.
      setActionChoice(openChoice);

      if (!result) {
         // Logs the device versions next to the current package versions for any failure after the
         // early null check.
         LOGGER.error(String.format("Status: Commissioning or uploading the device CAF "
               + "requires a release mode package containing: "
               + "Application Version: %s  ACS: %d  DMCS: %d.  " + "Current release mode package: %s,%d,%d",
               deviceStdVersion,
               deviceAcs,
               deviceDmcs,
               currentPackage.getDatabaseVersion(),
               currentPackage.getAcsVersion(),
               currentPackage.getDmcsVersion()));
      }
      return result;
   }

   /**
    * Validates the device for the operation. Subclasses may override; the base
    * class accepts any device.
    */
   protected DeviceValidationResult validateDeviceOperationDelegate() {
      // nothing to do in the base class
      return new DeviceValidationResult();
   }

   protected final DeviceValidationResult validateDeviceOperation() {
      String targetModel;
      // Online discovery checks the model reported by the device panel; otherwise the product code
      // chosen in the wizard is the target.
      if (getWizardData().isOnlineDiscovery()) {
         targetModel = deviceInfoPanel.getTargetModelName();
      } else {
         targetModel = getWizardData().getProductCode();
      }

      // Checks run in order and the first failure is returned, so the subclass hook only sees
      // devices that pass both base checks.
      if (!deviceInfoPanel.isValidModel(targetModel)) {
         return new DeviceValidationResult("device model does not match expected model");
      }

      // check that the discovered device is compatible with the product type
      // selection
      if (getWizardData().getMceProductTypeValidationError(targetModel) != null) {
         return new DeviceValidationResult(
               "device model should be connected to using a different connection type that supports its product type");
      }
      
      // The subclass result decides validity once the model and product type checks pass.
      return validateDeviceOperationDelegate();
   }

   /**
    * Show the device information based on the attributes of the dataObject
    * provided from the ControllerInfo request.
    */
   public void showDeviceInfo() {
      // Reads controller info from the device; a null result from the default branch of
      // validateDeviceInfo leaves the finish state as it was.
      DeviceValidationResult validationResult = validateDeviceInfo();
      if (validationResult != null) {
         isFinishEnabled = validationResult.isValid();

         if (!validationResult.isValid()) {
            updateStatus(0, ResourceManager.getInstance().getString("summaryPage.initError"));
            LOGGER.warn(String.format("SummaryPage.showDeviceInfo validation error %s", validationResult.getMessage()));
         }
      }

      // check that the product type of the discovered device is known and
      // compatible with the product type selection
      if (getWizardData().getWizardType().requiresMceProductTypeChoice()) {
         // An empty model number skips these product-type dialogs; the dialogs only inform and do
         // not change isFinishEnabled.
         String modelNumberFromDevice = deviceInfoPanel.getModelNumberFromDevice();

         if (!modelNumberFromDevice.isEmpty()) {
            // display appropriate error dialog if the product type cannot be
            // determined or if the selected product type is not appropriate for
            // the discovered device
            if (FieldControllerCache.getInstance().getMceProductTypeForDevice(modelNumberFromDevice) == null) {
               Dialogs.displayMessage(ResourceManager.getInstance()
                     .getString("deviceSelectionPage.discovery.unknownProductType"));
            } else {
               String productTypeError = getWizardData().getMceProductTypeValidationError(modelNumberFromDevice);
               if (productTypeError != null) {
                  Dialogs.displayError(productTypeError);
               }
            }
         }
      }
   }

   private DeviceValidationResult validateDeviceInfo() {
      String targetMacAddr = getWizardData().getMacAddress();
      short routerMacAddr = getWizardData().getRouterMacAddress();
      String productCode = getWizardData().getProductCode();

      FcBusCommunicationIdentifier commId;

      // Instance-number discovery uses the instance number only off the sensor/actuator bus; on
      // that bus it falls through to the identifier derived from the product code.
      if (getWizardData().getDiscoverMode() == DiscoverMode.MANUAL_VIA_INSTANCE_NUMBER
            && CCTContext.getContext().getConnection().getBusType() != MstpDataLinkBusType.SENSOR_ACTUATOR_BUS) {
         commId = FcBusCommunicationIdentifier.INSTANCE_NUMBER;
      } else if (getWizardData().getDiscoverMode() == DiscoverMode.MANUAL_VIA_MAC_ADDRESS) {
         commId = FcBusCommunicationIdentifier.MAC_ADDRESS;
      } else {
         commId = FcBusCommunicationIdentifier.getIdentifierForCurrentConnection(productCode);
      }
      String instanceNumberString = getWizardData().getInstanceNumber();
      Integer instanceNumber;

      // A missing or empty instance number is passed as null; non-numeric text makes
      // Integer.valueOf throw NumberFormatException out of this method.
      if (instanceNumberString != null && !instanceNumberString.equals("")) {
         instanceNumber = Integer.valueOf(instanceNumberString);
      } else {
         instanceNumber = null;
      }

      // Short.parseShort needs the MAC text to be a decimal number in -32768..32767; for example
      // "40000" throws NumberFormatException to the caller.
      CommunicationInfo commInfo =
            new CommunicationInfo(commId, Short.parseShort(targetMacAddr), routerMacAddr, instanceNumber, "");

      ControllerInfoReader infoReader = new ControllerInfoReader(Mode.ONLINE, commInfo);
      DeviceValidationResult returnResult = null;

      // Only a successful read stores the data in the device panel and goes on to the model
      // checks; every other outcome yields an invalid result or null.
      switch (infoReader.getControllerInfoReadResult()) {
         case NO_CONNECTION: {
            returnResult = new DeviceValidationResult("controllerInfoObj is null");
            break;
         }
         case FAILURE: {
            StatusResult result = infoReader.getFailureStatusResult();
            int failedCode = result.getCode();

            // This failure code shows the connection error panel, which also disables finishing;
            // any other code shows a status error dialog carrying the code.
            if (failedCode == OBJECT_NOT_FOUND_INDEX) {
               showErrorDevicePnl("summaryPage.connection.error.message");
               returnResult = new DeviceValidationResult("object is not found");
            } else {
               Dialogs.DisplayStatusError(
                     ResourceManager.getInstance().getString("controllerinfo.failed.error"),
                     failedCode);
               returnResult = new DeviceValidationResult("error from controller info: " + failedCode);
            }
            break;
         }
         case INVALID_DATA: {
            returnResult = new DeviceValidationResult("controller info is of an invalid data type");
            break;
         }
         case SUCCESSFUL: {
            this.deviceInfoPanel.setDeviceInfoData(infoReader.getControllerInfoResult(), commInfo, productCode);
            returnResult = validateDeviceOperation();
            break;
         }
         // Any other outcome returns null, which showDeviceInfo treats as no verdict.
         default: {
            break;
         }
      }

      return returnResult;
   }

   public void moveOn(StepTransitionEvent event) {
      // Re-arms disconnect handling each time the page is entered.
      isDisconnected = false;
   }

   public void moveOff(StepTransitionEvent event) {
      if (deviceInfoPanel != null) {
         // Clears the displayed device data when leaving; the panel is null if createGUI never
         // ran.
         deviceInfoPanel.clearData();
      }
   }

   private JPanel getConfigDevicePanel() {
      // Replaces deviceInfoPanel on every call, so configureMain is meant to run once per page.
      deviceInfoPanel = new DeviceInfoPanel();
      return deviceInfoPanel;
   }

   private void configureMain() {
      main.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createLineBorder(main.getBackground()),
            getMainPanelTitle(),
            TitledBorder.CENTER,
            TitledBorder.TOP,
            LnFUtil.boldLabelFont));
      main.add(getConfigDevicePanel(), BorderLayout.NORTH);
      main.add(getOperationalInfoPanel(), BorderLayout.CENTER);
      main.add(statusBarPnl, BorderLayout.SOUTH);
   }

   protected String getMainPanelTitle() {
      // Subclasses may override this for a different border title.
      return ResourceManager.getInstance().getString("summaryPage.transferSummary.label");
   }

   /**
    * Updates the status of the running process.
    * 
    * @param value
    *           is the numerical representation of the current status.
    * @param status
    *           describes what is happening at the time the status is updated.
    * 
    */
   public void updateStatus(int value, String status) {
      // For example updateStatus(-1, text) starts the indeterminate animation, while
      // updateStatus(40, text) stops it and sets the bar to 40.
      if (value == INDETERMINATE_PROGRESS_VALUE) {
         statusBarPnl.startProgressIndeterminateMode();
      } else {
         statusBarPnl.stopProgressIndeterminateMode();
         statusBarPnl.updateProgressValue(value);
      }

      statusBarPnl.updateStatusText(status);
   }

   /**
    * Submits a new command for the given wizard context.
    * 
    * Delegate method.
    * 
    * @param context
    *           the wizard context the command is submitted for.
    * 
    */
   public abstract void submitNewCommand(DefaultWizardContext context);

   public void handleConnectionState(ConnectionStateChangedEvent e) {
      LOGGER.info("SummaryPage.handleConnectionState: " + e.getConnection().getState().toString());

      // Only the first disconnect after moveOn is handled; later events are ignored until the page
      // is entered again.
      if (e.getConnection().getState() == ConnectionState.DISCONNECTED && !isDisconnected) {
         statusBarPnl.stopProgess();
         // Polling stops so no further status requests go out on the lost connection.
         stopPoolingCommandStatus();
         isDisconnected = true;
         showErrorDevicePnl("summaryPage.connection.error.message");
         // Previous and Cancel are enabled so the user can leave the page, while Finish stays
         // disabled by showErrorDevicePnl.
         firePreviousTransitionChange(true);
         fireCancelTransitionChange(true);
      }
   }

   public void showErrorDevicePnl(String msg) {
      // Restores the default cursor before the modal error dialog appears.
      this.setCursor(Cursor.getDefaultCursor());
      isFinishEnabled = false;
      // Finish is disabled before the dialog so the wizard cannot complete with a device in error.
      fireFinishTransitionChange(isFinishEnabled);
      Dialogs.displayError(ResourceManager.getInstance().getString(msg));
      LOGGER.error(ResourceManager.getInstance().getString(msg));
   }

   private class GetCommandStatusCmd extends CommandBase {
      /**
       * Wizard context forwarded to each row update.
       */
      DefaultWizardContext context;

      public GetCommandStatusCmd(DefaultWizardContext context) {
         this.context = context;
      }

      @Override
      public void execute() {
         Object[][] statusValues;

         try {
             // A failed request becomes an empty result, so it counts toward the empty-status
             // limit just like a reply without rows.
             statusValues = getCommandStatusResults();
         } catch (Exception ex) {
             LOGGER.error("SummaryPage.GetCommandStatusCmd getCommandStatusResults Exception", ex);
             statusValues = new Object[0][0];
         }

         try {
             // Exceptions are only logged so that one bad cycle does not escape from the polled
             // command.
             updateCommandStatus(statusValues, context);
         } catch (Exception ex) {
             LOGGER.error("SummaryPage.GetCommandStatusCmd.execute updateCommandStatus Exception", ex);
         }
      }
   }

   private Object[][] getCommandStatusResults() throws Exception {
      Object[][] statusResults = null;
      try {
         CommandResults resultSet = null;

         // Status requests are sent with an offline-mode header.
         RequestHeader hdr = ServiceUtil.createRequestHeader(Mode.OFFLINE);

         Command command = getCommandStatusCommand();

         try {
            SyncService ssi = ServiceFactory.getInstance().getSyncService();
            // Exceptions from the sync service are logged and leave resultSet null, which the
            // check below turns into an exception.
            resultSet = ssi.getCommandStatus(hdr, command);
         } catch (Exception ex) {
            LOGGER.error("SummaryPage.getCommandStatusResults() problem", ex); 
         }

         // A nonzero status code counts as failure and carries the service's error message.
         if (resultSet == null || 0 != resultSet.getStatusCode()) {
            String msg = resultSet == null ? "resultSet is null" : resultSet.getErrorMessage();
            throw new Exception("Unable to obtain results: " + msg);
         }

         MetricsUtil.logFine("start parsing results");

         Node statusResultNode = resultSet.getResultString();
         // Without a result node the method returns null rather than an empty array.
         if (null != statusResultNode) {
            statusResults = parseCommandStatusResults(statusResultNode);
         }
         MetricsUtil.logFine("finished parsing results");
         return statusResults;

      } catch (ParseException pe) {
         // Parse failures are rewrapped with the cause attached, so callers handle a single
         // exception type.
         throw new Exception("Unable to obtain results: " + pe.getLocalizedMessage(), pe);
      }
   }

   protected void clearCommandStatusResults() {
      try {
         // Issues one status request and discards the parsed rows; failures are only logged.
         getCommandStatusResults();
      } catch (Exception ex) {
         LOGGER.error("Exception encountered when clearing command status results: ", ex);
      }
   }

   private Object[][] parseCommandStatusResults(Node statusResultsNode) throws ParseException {
      Object[][] results = null;

      try {
         // Rows are the children of the result node's last child, each carrying its status columns
         // as XML attributes.
         NodeList rows = statusResultsNode.getLastChild().getChildNodes();
         int rowCount = rows.getLength();
         // The array is sized by all child nodes, text nodes included, so each row index matches
         // its node index.
         results = new Object[rowCount][CCTWizardConstants.STATUS_COLUMN_NAMES.length];

         for (int i = 0; i < rows.getLength(); i++) {
            Node rowNode = rows.item(i);

            // Text nodes are skipped but keep their slot: with children text, row, text, row, text
            // the array has five rows, only indices 1 and 3 are filled, and
            // updateCommandStatusResult still receives the other rows with all elements null.
            if (rowNode instanceof DeferredTextImpl) {
               continue;
            }

            NamedNodeMap map = rowNode.getAttributes();

            for (int j = 0; j < CCTWizardConstants.STATUS_COLUMN_NAMES.length; j++) {
               // A missing attribute leaves its cell null; present values are converted by
               // FormatUtil to the type listed for that column.
               Node node = map.getNamedItem(CCTWizardConstants.STATUS_COLUMN_NAMES[j]);
               if (null != node) {
                  results[i][j] = FormatUtil.parse(node.getNodeValue(), CCTWizardConstants.STATUS_COLUMN_TYPES[j]);
               }
            }
         }
         return results;

      } catch (Exception e) {
         LOGGER.error("SummaryPage.parseCommandStatusResults: Unable to parse resultString", e);
         // Any failure, such as a non-element node other than deferred text having no attributes,
         // becomes a ParseException with error offset -1.
         throw new ParseException("Unable to parse resultString: " + e.getLocalizedMessage(), -1);
      }
   }

   protected void setSubmitInProgress(boolean inProgress) {
      isSubmitInProgress = inProgress;
   }

   public void startPoolingCommandStatus(DefaultWizardContext context) {
      // The refresh rate is read from a system property on every start; Long.parseLong throws
      // NumberFormatException if it is missing or not numeric, before polling begins.
      poolingUtility = new PoolingUtility(new GetCommandStatusCmd(context),
            Long.parseLong(System.getProperty("Java.CommandStatus.RefreshRate")));

      poolingUtility.startPooling();
      LOGGER.info("SummaryPage.startPoolingCommandStatus: Polling Started");
      isSubmitInProgress = true;
   }

   /*
    * processes the data returned from a command status request. Counts
    * consecutive empty results and calls
    * handleEmptyCommandStatusCountExceeded when the maximum is exceeded.
    */

   public void updateCommandStatus(final Object[][] statusValues, DefaultWizardContext context) {
      // With the default limit of 72 the hook fires on the 73rd consecutive empty reply, because
      // the test is strictly greater, and counting then restarts at zero.
      if (statusValues.length == 0) {
         emptyCommandStatusCount++;

         if (emptyCommandStatusCount > maxEmptyCommandStatusCount) {
            emptyCommandStatusCount = 0;
            LOGGER.warn("SummaryPage.updateCommandStatus: MAX_EMPTY_COMMAND_STATUS_COUNT exceeded");
            handleEmptyCommandStatusCountExceeded();
         }
      } else {
         emptyCommandStatusCount = 0;
      }

      // Values are forwarded even when empty, in which case no row update runs.
      invokeUpdateCommandStatusResult(statusValues, context);
   }

   private void invokeUpdateCommandStatusResult(final Object[][] statusValues,
         final DefaultWizardContext contextData) {
      final Object[][] values = statusValues;
      final DefaultWizardContext context = contextData;

      try {
         // invokeAndWait keeps the polling thread waiting until every row has been handled on the
         // event thread; called from the event thread itself it throws an Error instead.
         SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
               for (int i = 0; i < values.length; i++) {
                  updateCommandStatusResult(statusValues[i], context);
               }
            }
         });
      } catch (Exception e) {
         // Interruption or an exception thrown by a row update goes to the exception manager
         // rather than to the poller.
         ExceptionManager.instance().handle(e);
      }
   }

   /**
    * The processes to be exectuted when the maximum empty command status count
    * is exceeded.
    * 
    */

   protected void handleEmptyCommandStatusCountExceeded() {}

   /**
    * Handles the command status result
    * 
    * @param statusValue
    * @param context
    */

   public abstract void updateCommandStatusResult(Object[] statusValue, DefaultWizardContext context);

   public void stopPoolingCommandStatus() {
      // Can be called when polling never started; dropping the reference means a later start
      // creates a fresh poller.
      if (poolingUtility != null) {
         poolingUtility.stopPooling();
         poolingUtility = null;
      }
      LOGGER.info("SummaryPage.stopPoolingCommandStatus: Polling Stoped");
      isSubmitInProgress = false;

   }

   private Command getCommandStatusCommand() {
      Command cmd = new Command();
      // Builds a status request with command id "1" and a single parameter, id 1, whose
      // unsigned-short status type is 1.
      cmd.setId("1");

      CommandParameterList params = new CommandParameterList();
      Vector<CommandParameter> parameters = new Vector<CommandParameter>(1);
      CommandParameter parm = new CommandParameter();

      parm.setId(1); // statusType

      Data data = new Data();

      IntegerPointer statusType = new IntegerPointer();
      statusType.setValue(1); // default value;
      data.setUnsignedShort(statusType);
      parm.setData(data);

      parameters.add(parm);
      params.setParameter(parameters);

      cmd.setParameters(params);

      return cmd;
   }

   @Override
   public boolean done(StepTransitionEvent e) {
      int loadType = getWizardData().getLoadType();

      // Load types 1 and 2 finish without stopping polling or recording the load type; any other
      // type is stored in a system property and polling stops. Every path returns true.
      if (loadType == 2 || loadType == 1) {
         return true;
      }

      System.setProperty("summaryPage.loadType", Integer.toString(loadType));
      isSubmitInProgress = false;
      stopPoolingCommandStatus();

      return true;
   }

   public void setMultiStepController(CCTMultiStepController multiStepController) {
      // Stored for subclasses; this class never reads it.
      this.multiStepController = multiStepController;
   }

   /*
    * A delegate method.
    */

   protected void enableButtons() {}

   /*
    * return status of the submssion process.
    */

   public boolean isSubmitProcessStarted() {
      return isSubmitInProgress;
   }

   protected void setCommandStatusCounts(int divisor, boolean isWireless) {
      // Restarts both counters so the new limits apply from zero.
      emptyCommandStatusCount = 0;
      identicalCommandStatusCount = 0;

      int wirelessFactor = isWireless ? MAX_WIRELESS_STATUS_COUNT_FACTOR : 1;

      // Multiplication comes before division, so with a base of 72, wireless with divisor 2 gives
      // 72*3/2 = 108, and wired with divisor 5 gives 72/5 = 14 after truncation; a divisor of 0
      // throws ArithmeticException.
      maxEmptyCommandStatusCount = MAX_EMPTY_COMMAND_STATUS_COUNT * wirelessFactor / divisor;
      maxIdenticalCommandStatusCount = MAX_IDENTICAL_COMMAND_STATUS_COUNT * wirelessFactor / divisor;
   }

   protected int getEmptyStatusCount() {
      return emptyCommandStatusCount;
   }

   protected void setEmptyStatusCount(int count) {
      // Lets subclasses adjust the counter that updateCommandStatus compares with the limit.
      emptyCommandStatusCount = count;
   }

   protected int getIdenticalStatusCount() {
      return identicalCommandStatusCount;
   }

   protected void setIdenticalStatusCount(int count) {
      // Identical-reply counting is left to subclasses; this class only stores the counter and its
      // limit.
      identicalCommandStatusCount = count;
   }

   protected int getMaxEmptyStatusCount() {
      return maxEmptyCommandStatusCount;
   }

   protected int getMaxIdenticalStatusCount() {
      return maxIdenticalCommandStatusCount;
   }

   protected int getProgressBarValue() {
      // Reads the current value directly from the status bar.
      return statusBarPnl.getProgressValue();
   }
}
