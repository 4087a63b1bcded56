package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.buttonpanel.CCTButtonPanel;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.definehardware.ChangeFieldDeviceWorkflow;
import com.rennovio.cct.ui.component.dialogs.upgrade.UpgradeSystemDlg;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemControl;
import com.rennovio.cct.ui.system.SystemException;
import com.rennovio.cct.ui.system.SystemFactory;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.util.DisplayUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * The Class UpgradeUtils.
 */
@SuppressWarnings("PMD.ExcessiveImports")
public class UpgradeUtils {

	/**
	 * Each status carries the resource key for its display text, read through getResourceKey.
	 */
	public enum UpgradeStatus {
		SUCCESS("upgradealldialog.upgradecompleted"), OPEN("common.open"), FAILURE(
				"upgradealldialog.upgradefailed"), NOT_REQUIRED(
						"upgradealldialog.upgradenotrequired"), IN_PROGRESS(
								"upgradealldialog.upgradeinprogress"), VERSION_MISMATCH(
										"common.upgradecctversionmismatchmessage"), MISSING_PACKAGE(
												"common.missingFieldDevicePackage");
		
		private final String textKey;
		
		private UpgradeStatus(final String textKey){
			this.textKey = textKey;
		}
		
		public String getResourceKey(){
			return textKey;
		}
	}
	
	///A local ACS version (for the system to be upgraded - which is local at upgrade time) that is that first
	///one to support have both event texts & attribute values be appropriately set in a config parameter, rather
	///then by each individual value, should be updated whenever a version supports a different set of content
	///between these two parameters
	private static final int ACS_VERSION_FOR_ALARM_MESSAGE_TEXT_ATTR = 63;
	/**
	 * These thresholds are compared with both the release mode ACS and the ACS read from the CAF
	 * before upgrade. For example, release mode 64 with CAF 63 captures alarm texts, while CAF 64
	 * or newer skips that step.
	 */
	private static final int ACS_VERSION_FOR_EVENT_MESSAGE_TEXTS_CONFIG_ATTR = 64;
	
	
	///The local ACS version (for the system to be upgraded - which is local at upgrade time) that is the first
	///one to support a different validation pattern for local display - update if ACS changes again in this way
	private static final int ACS_VERSION_FOR_LOCAL_DISPLAY_PASSWORD = 66;
	
	///The local ACS version (for the system to be upgraded - which is local at upgrade time) that is the first
	///one to support for moving BACnet UDP Port from IP FEC to Ethernet IP object - update if ACS changes again in this way
	private static final int ACS_VERSION_FOR_ETH_IP = 67;
	
	/** The Constant LOGGER. */
	private static final Logger LOGGER = Logger.getLogger(UpgradeUtils.class);
    
    /**
     * Instantiates a new upgrade utils.
     */
    private UpgradeUtils() {
    }

    /**
     * Reads the model name offline from the node found by instance class 8. A null string value
     * gives "", which callers treat as "model unknown".
     */
    private static String getCurrentSystemModelName(){
    
    	//get the device node and read its model name
    	SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);
    	Data modelData = ServiceUtil.readPropertyValue(Mode.OFFLINE, new GUIDIdentifier(deviceNode.getItemId()), 70);
		
		DomainString modelDomainString = modelData.getString();

		return (modelDomainString != null)? modelDomainString.getString() : "";
    }
    
	/**
	 * Returns TRUE if the current system to be upgraded has a model number that
	 * is no longer licensed in the release mode after upgrade.
	 * 
	 * There is an easy way to get a single value for many attributes (the read
	 * multiple service). However this is only a single attribute. It seems
	 * silly to read properties for every device in the system, or to do
	 * pre-mature optimization to check for only a single object instance type.
	 * Therefore this "just in time" method will do.
	 * 
	 * @return TRUE/FALSE
	 */
	public static boolean currentSystemIsUnlicensedAfterUpgrade(){
		
		// An unknown model is treated as still licensed, so the upgrade is not blocked.
		String modelName = getCurrentSystemModelName();
		if (modelName.isEmpty()){
			return false;
		}

		// A model absent from the current release mode also counts as licensed. Only a known,
		// unlicensed entry returns true.
		FieldControllerData newControllerData = FieldControllerCache.getInstance().getDevice(modelName, ReleaseModeCache.getInstance().getCurrentReleaseMode());
		if (newControllerData == null){
			return false;
		}

		return !newControllerData.isLicensed();
	}
	
	
	/**
	 * True only when the hardware service reports one of the two named controller types as missing
	 * and the model name does not contain "Artificial". An empty model name never contains it, so
	 * the result then rests on the missing-controller check alone.
	 */
	public static boolean currentSystemIsMissingDataForUpgrade(){
		//if there is any TRUNK or IOM controllers we may have a problem with missing data
        //if there are controllers and one is the artificial FEC we are good to proceed
		return ServiceFactory.getInstance().getHardwareServices().isMissingControllers(Arrays.asList(new String[]{"FCB Trunk", "IOM_ON_FCB"})) && !getCurrentSystemModelName().contains("Artificial");
	}

	
	
	/**
	 * This method is generally called from the File menu.
	 * Prompt user to determine if system should be upgraded and 
	 * perform the upgrade if necessary.
	 * 
	 * @param source The source of the request to display the dialog. Typically "this"
	 * @param system The Default system to upgrade
	 */
	public static void requestUpgrade(Object source, DefaultSystem system) {
		// Upgrades are only offered on a full install. Otherwise this is a silent no-op.
		if (!CCTButtonPanel.isFullInstall()) {
			return;
		}
		if (system != null) {
			// Only upgrade files that are not prerelease, and only in config mode
			if (!system.isFilePreRelease() && CCTContext.getContext().isConfigMode()) {
				boolean diagramDeprecated = false;
				List<String> stdModList = new ArrayList<String>();
				List<String> stdModNameList = new ArrayList<String>();
				List<String> userModNameList = new ArrayList<String>();
				// one of these modules require user input
				diagramDeprecated = getUpgradeInfo(userModNameList, stdModList, stdModNameList);
				if (diagramDeprecated) {
					DialogOption response = DialogOption.CANCEL;
					UpgradeSystemDlg upgradeDlg =
							new UpgradeSystemDlg(JOptionPane.getRootFrame());
						
					// The extended dialog appears only when some deprecated standard modules lack
					// user modifications. User-modified names are shown alongside them but are
					// never passed to the upgrade.
					if (!stdModList.isEmpty()) {
						upgradeDlg.updateListModels(stdModNameList,userModNameList);
						upgradeDlg.setExtendedDlg(true);
					}			
					upgradeDlg.showDialog();
					response = upgradeDlg.getResponse();
					if (response == DialogOption.YES) {
						String fieldControllerChange = upgradeDlg.getFieldDeviceChangeRequest();
						// Passing true makes the upgradeable flag change fire an event, so the
						// open UI updates at once.
						boolean result = upgradeSystem(system, stdModList, true);
						if (result) {
							// A requested field device change runs only after a successful
							// upgrade. Its failure is logged and does not undo the upgrade.
							if(fieldControllerChange != null) {
								if (!ChangeFieldDeviceWorkflow.changeFieldDevice(fieldControllerChange)) {
									LOGGER.error("Could not change the field device");
								}
							}
							// The full refresh runs only on success, so a failed upgrade leaves
							// the views as they were.
							FullRefresher<Object> refresher = new FullRefresher<>();
							refresher.refresh(null, null);
						}
					}
					// The mode change is fired whenever the diagram was deprecated, even after
					// Cancel or a failed upgrade. A veto is ignored.
					try {
						ModeSupport.getDefault().fireModeChangedEvent(new ModeChangeEvent(source,
								CCTContext.getContext().getMode(), Mode.CONFIGURATION, ModeChangeEvent.ModeChangeEventType.CHANGED));
					} catch (EventVetoException evt) {
						// event vetoed. do nothing
					}
				}
			}
		}
	}

	/**
	 * Sets CAF_File_Version to the file's own version and makes this the context system.
	 * upgradeSystem later reads that key as the version to restore if the upgrade fails.
	 */
	private static DefaultSystem createSystemFromFile(File file) throws SystemException, IOException {
		SystemInfo newSystemInfo = SystemControl.openFile(file.getCanonicalPath());
		DefaultItem item = new DefaultItem(new DefaultIdentifier(newSystemInfo.getSystemIdentifier()));
		DefaultSystem system = SystemFactory.createSystem(item, file);
		
		system.setSystemInfo(newSystemInfo);
		CCTContext.getContext().setString("CAF_File_Version", newSystemInfo.getFileVersion());
		CCTContext.getContext().setSystem(system);
		return system;
	}
	/**
	 * This method will be called from the background. It will perform an automatic upgrade.
	 * Prompts for deprecated blocks with user modifications need to be ignored.
	 * 
	 * @param file The Default system to upgrade
	 * @return UpgradeStatus Status of upgrade
	 * @throws SystemException
	 */
	public static UpgradeStatus upgradeFile(File file) throws SystemException {
		
		UpgradeStatus upgradeStatus = UpgradeStatus.SUCCESS;
		try {
			// An IOException from resolving the canonical path is rewrapped as a SystemException
			// with a localized message. A SystemException passes through unchanged.
			DefaultSystem system = createSystemFromFile(file);
			upgradeStatus = backgroundUpgrade(system);
			
		} catch (IOException ex) {
			throw new SystemException(
					ResourceManager.getInstance().getString("upgradealldialog.unabletogetpath"), ex);
		} catch (SystemException ex) {
			throw ex;
		}
		return upgradeStatus;
	}

	/**
	 * This method will be called from the background. It will perform an automatic upgrade.
	 * Prompts for deprecated blocks with user modifications need to be ignored.
	 * 
	 * @param system The Default system to upgrade
	 * @return UpgradeStatus Status of upgrade
	 */
	@SuppressWarnings("PMD.AvoidPrintStackTrace")
	private static UpgradeStatus backgroundUpgrade(DefaultSystem system) {
		
		// The diagram read here only gates the upgrade. A service failure returns FAILURE without
		// attempting it, while getUpgradeInfo works from the cached diagram.
		Diagram diagram = null;
		UpgradeStatus success = UpgradeStatus.SUCCESS;
		try {
			diagram = ServiceUtil.readDiagram();
		} catch (ServiceAccessException e) {
			success = UpgradeStatus.FAILURE;
			ExceptionManager.instance().handle(e);
			LOGGER.error("ServiceAccessException: " + e.getLocalizedMessage(), e);
		} catch (ServiceException e) {
			success = UpgradeStatus.FAILURE;
			ExceptionManager.instance().handle(e);
			LOGGER.error("ServiceException: " + e.getLocalizedMessage(), e);
		}

		if (diagram != null) {
			List<String> stdModList = new ArrayList<String>();
			// Null name lists mean user-modified deprecated blocks are ignored without prompting.
			// Only standard module references are collected.
			boolean diagramDeprecated = getUpgradeInfo(null,stdModList,null);
			// A diagram that is not deprecated gives NOT_REQUIRED. Otherwise the result reflects
			// both the upgrade and the save.
			success = diagramDeprecated ? (upgradeSystemAndSave(system,stdModList)? UpgradeStatus.SUCCESS :UpgradeStatus.FAILURE) : UpgradeStatus.NOT_REQUIRED;
		}
		return success;
	}
	
	/**
	 * Helper method to retrieve upgrade info if necessary
	 * 
	 * @param userModNames The list of user modified module names. optional
	 * @param stdMods The list of std module IDs. optional
	 * @param stdModNames The list of std module names. optional
	 * 
	 * @return boolean True if the system needs to be upgraded
	 */
	private static boolean getUpgradeInfo(List<String> userModNames, List<String> stdMods, List<String> stdModNames) {
		// Returns true for any deprecated diagram, even one with no blocks or no deprecated
		// blocks. Each list may be null and is then skipped. Because stdMods and stdModNames gain
		// entries in the same order, they stay index-aligned when both are given.
		Diagram diagram = DiagramCache.getInstance().getControlSequenceDiagram();
        if(diagram != null && diagram.getIsDeprecated()){
           ArrayList<Block> blocks = diagram.getBlocks();
           if(blocks != null) {
      			
   			for(Block block : blocks) {
   				if(block.isDeprecated()){
   					if (block.getIsStandardModified()) {
   						if (userModNames != null) {
   							userModNames.add(BlockUtils.getBlockText(block));
   						}
   					} else {
   						if (stdMods != null) {
   							stdMods.add(block.getReference());  							
   						}
   						if (stdModNames != null) {
   							stdModNames.add(BlockUtils.getBlockText(block));
   						}
   					}
   				}
   			}
   		}
   		return true;
        }
   		return false;
	}
	
	/**
	 * Helper method to Upgrade system and handle errors
	 * 
	 * @param system The DefaultSystem to Upgrade
	 * @param stdMods The list of std module ids
	 * @param requiresUIUpdate True if the UI upgradable field requires UI updates immediately
	 * 
	 * @return boolean True if the system upgraded successfully
	 */
	@SuppressWarnings("PMD.AvoidPrintStackTrace")
	private static boolean upgradeSystem(DefaultSystem system, List<String> stdMods, boolean requiresUIUpdate) {
		boolean updateSuccessful = false;
		String filename = system.getFile().getAbsolutePath();
		String reference = system.getControlSequenceItemId();
		//Need to do this on SystemNode
		
		RequestHeader header = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
		// If reading the stored file version throws, the database version becomes the value
		// restored on failure.
		String oldVersion = "";
		try {
			oldVersion = CCTContext.getContext().getString("CAF_File_Version");			
		} catch(Exception e) {			
			oldVersion = CCTContext.getContext().getString("application.dbVersion");
		}
		try {
			// The context file version is switched to the database version before the service
			// call. On a ServiceException it is put back to oldVersion.
			String dbVersion = CCTContext.getContext().getString("application.dbVersion");
			CCTContext.getContext().setString("CAF_File_Version", dbVersion);			
			ReleaseModePackageInfo releaseModePackage = ReleaseModeCache.getInstance().getCurrentReleaseMode();
			int currentACS = releaseModePackage.getAcsVersion();
			
			///Only get alarm message texts if the current version might support values reported by multiple object types
			///while the CAF might not (otherwise call will return empty cache as a no-op)
			HashMap<SystemNode, String> itemAlarmMessageTextMap = null;
			// The CAF ACS version is read from the source file before it is upgraded, so the
			// comparisons below see the pre-upgrade version.
			int cafACSVersion = CAFUtil.getCAFACSVersion(filename);
			if ((currentACS >= ACS_VERSION_FOR_EVENT_MESSAGE_TEXTS_CONFIG_ATTR) &&
					(cafACSVersion <= ACS_VERSION_FOR_ALARM_MESSAGE_TEXT_ATTR))
			{
				// Alarm texts must be captured before upgradeSystem runs, because the upgrade
				// drops the config parameter that holds them.
				itemAlarmMessageTextMap = storeAlarmMessageTextAttributeValues(filename);
			}
			
			updateSuccessful = ServiceFactory.getInstance().getSystemService().upgradeSystem(reference, header, filename, stdMods);
			// The system info takes the new versions whenever the service call returns, whatever
			// boolean it returns. Only an exception skips this.
			system.getSystemInfo().setFileVersion(dbVersion);
			system.getSystemInfo().setAcsVersion(releaseModePackage.getAcsVersion());
			system.getSystemInfo().setDmcsVersion(releaseModePackage.getDmcsVersion());
			// Nodes are refreshed before the post-upgrade writes below, which look up nodes and
			// property metadata.
			SystemNodeCollection.getInstance().refresh();
			
			if (itemAlarmMessageTextMap != null){
				updateEventMessageTextsConfigAttribute(itemAlarmMessageTextMap);
			}
			
			// For example, CAF ACS 65 upgraded under 66 converts the display password, while a CAF
			// already at 66 is left alone.
			if ((currentACS >= ACS_VERSION_FOR_LOCAL_DISPLAY_PASSWORD) && (cafACSVersion < ACS_VERSION_FOR_LOCAL_DISPLAY_PASSWORD)) {
				DisplayUtils.upgradeDisplayPassword();
			}
			
			// Uses the same pattern: only a CAF below 67 moved to 67 or newer gets the port moved.
			if ((currentACS >= ACS_VERSION_FOR_ETH_IP) && (cafACSVersion < ACS_VERSION_FOR_ETH_IP)) {
				moveBacnetUdpPortToNetworkPortObject(filename);
			}
			
		} catch(ServiceException e) {
			CCTContext.getContext().setString("CAF_File_Version", oldVersion);
			updateSuccessful = false;
			Dialogs.displayError(JOptionPane.getRootFrame(), e.getLocalizedMessage());
			ExceptionManager.instance().handle(e);
			LOGGER.error("Upgrade Service unsuccessful: " + e.getLocalizedMessage(), e);
		}
		
		//TODO - This needs to be tested on system node, Need to fire an event on the system Node
		if(requiresUIUpdate) {
			// The upgradeable flag is the inverse of success, so a failed system stays
			// upgradeable. A save is marked required only on success.
			system.setUpgradeableAndFireEvent(!updateSuccessful);
		} else {
			system.setUpgradeable(!updateSuccessful);
		}
		system.setSaveRequired(updateSuccessful);
		
		return updateSuccessful;
	}
	
	/**
	 * A very specific case (from old CAF, to IP CAF with IP FEC w/o BACnet UDP port)
	 * does not update BACnet UDP Port number on Ethernet IP object on upgrade. 
	 * 
	 * This is required for us to do or the server will not turn on (config not valid
	 * return code received when this happens).
	 * 
	 * @param filePath - full path to file that is the source of the upgrade
	 */
	private static void moveBacnetUdpPortToNetworkPortObject(String filePath){
		
		//only need to do this if have an IP FEC
		SystemNode ipFecNode = SystemNodeCollection.getInstance().findNode(new Predicate<SystemNode>()
        {
			@Override
			public boolean test(SystemNode o)
			{
				return o.getClassId() == 862;
			}
        });
		
		if (ipFecNode == null){
			return;
		}
		
		///Go as low on stack as possible to force evaluation on local (old CAF) version,
		///rather than possibly converted version value cached or returned by other method
		String portValue = CAFUtil.queryCaf(filePath, 862, 
				1223, "unsignedShort");
		
		// A null result is logged as a failure. An empty value is skipped without logging, since
		// the move applies only when a port is actually set.
		if (portValue == null){
			LOGGER.error("Could not get IP FEC BACnet UPD Port value - move of BACnet UDP Port failed");
			return;
		}
		
		if (portValue.isEmpty()){
			///has an empty value (likely a leftover from older version where
			///was supported on IP FEC - but which was not set - there are many such leftovers
			///that would trigger the failure that is looking to be avoided)
			return;
		}
		
		//the Ethernet IP object
		SystemNode node = SystemNodeCollection.getInstance().findNode(new Predicate<SystemNode>()
        {
			@Override
			public boolean test(SystemNode o)
			{
				return o.getClassId() == 292;
			}
        });
		if (node == null){
			LOGGER.error("Could not find ETH IP class object - move of BACnet UDP Port failed");
			return;
		}
		
		ViewProperty portProperty = StaticInfoCache.getProperty(node.getClassId(), 412);
		if (portProperty == null){
			LOGGER.error("Could not find ETH IP BACnet UDP Port property - move of BACnet UDP Port failed");
			return;
		}
		
		// A non-numeric value makes parseInt throw NumberFormatException, which nothing here
		// catches.
		Integer usPortValue = Integer.parseInt(portValue);
		
		Data data = new Data();
		data.setUnsignedShort(new IntegerPointer(usPortValue));
		portProperty.setData(data);
		WritePropertyMultipleResponseData refData = ServiceUtil.writePropertyValue(node.getIdentifier(),
				portProperty, Integer.valueOf(node.getClassId()));
		// A non-zero status is only logged. The upgrade result is not changed.
		int status = refData.getStatusCode();
		if (status != 0){
			LOGGER.error("Move of ETH IP BACnet UDP Port value failed, status: " + status + ", full status info: " + refData.toString());
		}
	}
	
	/***
	 * Part of what is required to upgrade to CAF 2.0 or higher.
	 * 
	 * An event message test attribute (whether alarm, normal, or error) now
	 * has three texts associated with it. These are specified by the user via string
	 * pattern (e.g. event {0} has occurred on item {1}) and 
	 * have corresponding attribute values inserted in it (item 1 likely
	 * would be a parameter or alarm value).
	 * 
	 * In versions before CAF 2.0 these were stored individually by alarmType, and there
	 * was only one text for each possible paramater/alarm type.
	 * 
	 * Starting with CAF 2.0 an attribute was created (previously was a config
	 * parameter only, so changing its string value in CAF can have no effect)
	 * that stores all possible text values for all alarm text types and all
	 * possible parameters or alarm values. This allows tool to programatically
	 * provide all possible values to select from when doing an export of all
	 * data to DMF via a project.
	 * 
	 * @param itemAlarmMessageTextMap map to get from item to a list of its text values
	 */
	private static void updateEventMessageTextsConfigAttribute(
			HashMap<SystemNode, String> itemAlarmMessageTextMap){

		// Each node gets a three-entry list: the captured text first, then two empty strings,
		// which are required for a valid value. The write status is read but not acted on.
		for (Map.Entry<SystemNode, String> nodeAlarmText: itemAlarmMessageTextMap.entrySet()){
			SystemNode node = nodeAlarmText.getKey();
			ViewProperty textProp = StaticInfoCache.getProperty(node.getClassId(), 352);
			ValueList textValues = new ValueList();
			DomainString[] values = new DomainString[3];

			DomainString v1 = new DomainString();
			v1.setString(nodeAlarmText.getValue());
			values[0] = v1;
			DomainString v2 = new DomainString();
			///By historical cuztom, these are likely still empty, but must fill
			///these items in order have a valid value
			v2.setString("");
			values[1] = v2;
			DomainString v3 = new DomainString();
			v3.setString("");
			values[2] = v3;

			textValues.setString(values);
			Data data = new Data();
			data.setListof(textValues);
			textProp.setData(data);
			WritePropertyMultipleResponseData refData = ServiceUtil.writePropertyValue(node.getIdentifier(),
					textProp, Integer.valueOf(node.getClassId()));
			refData.getStatusCode();
		}
	}
	
	/**
	 * Before upgrading to a CAF 2.0 or above file version,
	 * the previous version has to be inspected to get the message texts set
	 * for alarm messages (as only set in config parameters, and the upgrade
	 * will lose this info as the config parameter is ignored).
	 * 
	 * See the extended name to the below method for additional discussion of why this
	 * must be done.
	 * 
	 * This method saves all text values for all alarms of all items,
	 * for later population into the view property in the new file.
	 * 
	 * @param filePath the filepath to the source we are inspecting
	 * @return map to get from item to a list of its text values
	 */
	private static HashMap<SystemNode, String> storeAlarmMessageTextAttributeValues(final String filePath){
		// Keys are SystemNode objects captured before the upgrade. Nodes whose query gives an
		// empty text are left out, so the post-upgrade write skips them.
		HashMap<SystemNode, String> itemAlarmMessageTextMap = new HashMap<SystemNode, String>();

		List<SystemNode> iaNodes = SystemNodeCollection.getInstance().findNodes(new Predicate<SystemNode>()
        {
			@Override
			public boolean test(SystemNode o)
			{
				// A node qualifies if it is a control point or sensor. It also qualifies if it is
				// a BACnet-exposed input or output class that either has no control sequence
				// parent, or has one and sits in UI column 0 or 1.
				return ((o.getUiColumn() == BlockUtils.INPUT_UI_COLUMN || o.getUiColumn() == BlockUtils.OUTPUT_UI_COLUMN) 
						&& o.hasControlSequenceAsParent() 
						&& o.isBACnetExposed() 
						&& (BlockUtils.isInputClass(o.getClassId()) || BlockUtils.isOutputClass(o.getClassId()))) 
						|| (o.isControlPointOrSensor() || (!o.hasControlSequenceAsParent() 
								&& o.isBACnetExposed() 
								&& (BlockUtils.isInputClass(o.getClassId()) || BlockUtils.isOutputClass(o.getClassId()))));
			}
		});

		for(SystemNode node : iaNodes) {
			// When a node has a child hardware node, the reference is read from that child and the
			// text is stored under the child, so the later write targets the hardware node.
			if (node.getChildHardwareNode() != null){
				Data refData = ServiceUtil.readPropertyValue(node.getChildHardwareNode().getIdentifier(), 32527);
				String data = CAFUtil.queryCaf(filePath, refData.getString().getString(), 536, "string");
				if (data != null && !data.isEmpty()){
					itemAlarmMessageTextMap.put(node.getChildHardwareNode(), data);
				}
			} else {
				Data refData = ServiceUtil.readPropertyValue(node.getIdentifier(), 32527);
				String data = CAFUtil.queryCaf(filePath, refData.getString().getString(), 536, "string");
				if (data != null && !data.isEmpty()){
					itemAlarmMessageTextMap.put(node, data);
				}
			}
		}
		return itemAlarmMessageTextMap;
	}
	
	/**
	 * Helper method to Upgrade system, and save changes
	 * 
	 * @param system The DefaultSystem to Upgrade
	 * @param stdMods The list of std module ids
	 * 
	 * @return boolean True if the system upgraded successfully
	 */
	@SuppressWarnings("PMD.AvoidPrintStackTrace")
	private static boolean upgradeSystemAndSave(DefaultSystem system, List<String> stdMods) {
		
		// The path is taken before upgradeSystem, which the CIF creation below then uses.
		String filename = system.getFile().getAbsolutePath();
		boolean updateSuccessful = upgradeSystem(system, stdMods, false);

		if (updateSuccessful) {
			try {
				Consumer<String> messageConsumer = new Consumer<String>()
				{
					@Override
					public void accept(String obj)
					{
						LOGGER.warn(obj);
					}
				};
				
				Diagram diagram = ServiceUtil.readDiagram(system.getControlSequenceItemId());
				// The diagram is written back only when cleaning changed it. A write error code is
				// logged but does not mark the upgrade as failed.
				if (DiagramUtils.clean(diagram, messageConsumer)){
					CCTError error = ServiceUtil.writeDiagram(diagram);
					if (!error.getCode().equals(0)){
						LOGGER.error("Error writing diagram: " + error.toString());
					}
				}
			} catch(ServiceException e) {
				updateSuccessful = false;
				LOGGER.error("Upgrade Service unsuccessful: " + e.getLocalizedMessage(), e);
			}
		}

		// The CIF is created only if the upgrade and the diagram clean both succeeded.
		if (updateSuccessful) {
			try {
				RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
				String newSystemId= system.getIdentifier().getIdentifier();
				StatusResult result = ServiceFactory.getInstance().getSystemService().createCIFFromSystem(filename, newSystemId, reqHeader);
				// A null result throws an unchecked exception that escapes this method instead of
				// returning false.
				if (result == null) {
					throw new IllegalStateException("StatusResult can not be null"); 
				}
				// A non-zero code fails the upgrade without showing a dialog, unlike a
				// ServiceException.
				if(result.getCode().intValue() != 0) {
					updateSuccessful = false;
				}
			} catch(ServiceException e) {
				updateSuccessful = false;
				Dialogs.displayError(JOptionPane.getRootFrame(), e.getLocalizedMessage());
				ExceptionManager.instance().handle(e);
				LOGGER.error("Upgrade Service unsuccessful: " + e.getLocalizedMessage(), e);
			}
		}
		return updateSuccessful;
	}
	
	/**
	 * Remove the system from DB
	 * 
	 * @param system
	 * @throws SystemException 
	 */
	public static void removeSystemFromDB(DefaultSystem system) throws SystemException {
		RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.OFFLINE);
		StatusResult result;
		try {
			result = ServiceFactory.getInstance().getSystemService().removeSystem(system.getIdentifier().getIdentifier(), reqHeader);
			// A null result counts as success. A non-zero code throws before any system state is
			// cleared.
			if (result != null && result.getCode().intValue() != 0) {
				throw new SystemException(result.getNote());
			}
			system.setIdentifier(null);
			system.setFile(null);
			CCTContext.getContext().setSystem(null);
			// The identifier, file and context system are already cleared here, so a veto leaves
			// the system closed and is only logged.
			SystemSupport.getDefault().fireEvent(new SystemChangeEvent(UpgradeUtils.class,
					SystemChangeEvent.SystemChangeEventType.SYSTEM_CLOSED));
			
		} catch (ServiceException e) {
			throw new SystemException("Unable to access CIF Service", e);
		} catch (EventVetoException e) {
			LOGGER.error("Unable to fire System Closed Event", e);
		}	
	}
	
	/**
	 * Checks whether the upgrade of a CAF with the CAF DMCS / ACS version and CAF standard version provided as parameters is supported by 
	 * CCT and the DMCS provided on the FEC.
	 * 
	 * Note: DMCS and ACS are loaded during CCT installation based on used DMCS package.
	 * 
	 * @param cafDMCS the DMCS of the CAF to upgrade.
	 * @param cafACS the ACS of the CAF to upgrade.
	 * @param cafStdVersionString the standard version of the CAF as String (typically a value loaded from the CAF).
	 * @return true if the upgrade is supported, false otherwise.
	 */
	public static boolean isUpgradeSupported(final int cafDMCS, final int cafACS, final String cafStdVersionString) {

		Version cafStdVersion = Version.parse(cafStdVersionString);

		// Check if target version of upgrade is same or larger
		return ReleaseModeCache.getInstance().getCurrentReleaseMode().compareVersions(cafDMCS, cafACS, cafStdVersion) >= 0;

	}
}
