package com.rennovio.cct.dataaccess.jdbcService.cache;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.FileOid;
import com.rennovio.cct.common.constants.MceProductType;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.DevicePackageInfo;
import com.rennovio.cct.dataaccess.packages.DevicePackageInfoKey;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageManager;
import com.rennovio.cct.dataaccess.packages.PackageType;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.utils.ModelValidator;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class FieldControllerCache implements IFieldControllerCache {
	final static Logger LOGGER = Logger.getLogger(FieldControllerCache.class);

	/**
	 * Some device models can't use the Shared Package Communication Switch
	 * feature. These are the models that should not be presented for
	 * selection.
	 */
	private static final String[] SHARED_PACKAGE_COMMUNICATION_SWITCH_NOT_ALLOWED_DEVICE_MODELS = new String[] {
		"MS-FEC1610",
		"MS-FEC2610"
	};

	public static final String ARTIFICIAL_FIELD_DEVICE = "Artificial Field Device";
	/**
	 * The minimum version number for determining if a Field Controller is N2
	 * enabled. We only have to worry about the major and minor version numbers.
	 */
	private static final Version MINIMUM_N2_ENABLED_VERSION = new Version(6, 2);

	/**
	 * Number of leading version parts compared against MINIMUM_N2_ENABLED_VERSION.
	 */
	private static final int MINIMUM_N2_ENABLED_VERSION_PARTS = 2;

	private boolean initialized;

	// TODO The following data structures should be organized to provide
	// better performance on all searches.
	Map<DevicePackageInfoKey, FieldControllerData> allDevicePackages;

	/** all FEC/FAC/VAV/ZFR device */
	protected Collection<FieldControllerData> allInstalledDevices;

	/** all FCB class FEC/FAC/VAV/ZFR device */
	private final Collection<FieldControllerData> allInstalledFCBdevices;
	/**
	 * all FCB class FEC/FAC/VAV/ZFR device with iom devices taken out
	 */
	private final Collection<FieldControllerData> allInstalledFCBAndFECdevices;

	/** all SAB class FEC/FAC/VAV/ZFR device */
	private final Collection<FieldControllerData> allInstalledSABDevices;
	private final Collection<FieldControllerData> allZFRDevices;
	/**
	 * A temp hashmap, will handle iom controller list instead of repeatedly
	 * doing this everytime we need to select the controller nodes to send. Key
	 * = Package ID
	 */
	private final HashMap<String, FieldControllerData> allIOMDevices;

	private final Collection<FieldControllerData> allDisplayDevices;

	private static final FieldControllerCache INSTANCE = new FieldControllerCache();

	private DeviceSearchFunction anyDeviceSearchFunction;
	private DeviceSearchFunction installedDeviceSearchFunction;

	private PackageManager packageManager = new PackageManager(
			ServiceFactory.getInstance());

	public FieldControllerCache() {
		this.allInstalledDevices = new ArrayList<FieldControllerData>();
		this.allInstalledFCBdevices = new ArrayList<FieldControllerData>();
		this.allInstalledFCBAndFECdevices = new ArrayList<FieldControllerData>();
		this.allInstalledSABDevices = new ArrayList<FieldControllerData>();
		this.allZFRDevices = new ArrayList<FieldControllerData>();
		this.allIOMDevices = new HashMap<String, FieldControllerData>();
		this.allDisplayDevices = new ArrayList<FieldControllerData>();
		// Both searches return the first exact code number match in iteration order, ignoring
		// version. The any-device search also sees installed rows merged into the map by refresh.
		this.anyDeviceSearchFunction = new DeviceSearchFunction() {
			public FieldControllerData findDevice(String codeNumber) {
				FieldControllerData returnDevice = null;
				for (FieldControllerData data : allDevicePackages
						.values()) {
					if (Objects.equals(codeNumber, data.getCodeNumber())) {
						returnDevice = data;
						break;
					}
				}
				return returnDevice;
			}
		};
		this.installedDeviceSearchFunction = new DeviceSearchFunction() {
			public FieldControllerData findDevice(String codeNumber) {
				FieldControllerData returnDevice = null;
				for (FieldControllerData data : allInstalledDevices) {
					if (Objects.equals(codeNumber, data.getCodeNumber())) {
						returnDevice = data;
						break;
					}
				}
				return returnDevice;
			}
		};
	}

	public static IFieldControllerCache getInstance() {
		return INSTANCE;
	}

	public Collection<FieldControllerData> getInstalledFieldBusDevices() {
		if (!this.initialized) {
			refresh();
		}

		return this.allInstalledFCBdevices;
	}

	public Collection<FieldControllerData> getInstalledDevices() {
		if (!this.initialized) {
			refresh();
		}
		return this.allInstalledDevices;
	}

	public Collection<FieldControllerData> getAllDevices() {
		if (!this.initialized) {
			refresh();
		}

		return this.allDevicePackages.values();
	}

	public Collection<FieldControllerData> getInstalledFieldBusDevicesThatAreFecDevices() {
		if (!this.initialized) {
			refresh();
		}

		return this.allInstalledFCBAndFECdevices;
	}

	public Collection<FieldControllerData> getInstalledSABusDevices() {
		if (!this.initialized) {
			refresh();
		}

		// Non-generic devices always pass. Generic interfaces pass only when licensed, SAB-enabled
		// and supported by the current release mode. A new list is built on each call, whereas the
		// other getters return the live cached collections.
		return this.allInstalledSABDevices
				.stream()
				.filter(new Predicate<FieldControllerData>() {
					@Override
					public boolean test(FieldControllerData t) {
						return !DeviceType.isGenericInterface(t.getDeviceType())
								|| (DeviceType.isGenericInterface(t.getDeviceType())
										&& t.isLicensed()
										&& t.isSabEnabled()
										&& ReleaseModeCache.getInstance().isGSABDeviceSupported());
					}
				}).collect(Collectors.toList());
	}

	public Collection<FieldControllerData> getInstalledGSABDevices() {
		if (!this.initialized) {
			refresh();
		}

		return this.allInstalledSABDevices
				.stream()
				.filter(new Predicate<FieldControllerData>() {
					@Override
					public boolean test(FieldControllerData t) {
						// The exact complement of the generic branch in getInstalledSABusDevices.
						return DeviceType.isGenericInterface(t.getDeviceType())
								&& t.isLicensed() && t.isSabEnabled()
								&& ReleaseModeCache.getInstance().isGSABDeviceSupported();
					}
				}).collect(Collectors.toList());
	}

	public Collection<FieldControllerData> getAllDisplayDevices() {
		if (!this.initialized) {
			refresh();
		}

		return this.allDisplayDevices;
	}

	public String getDisplayName(String codeNumber, Integer acs,
			Integer dmcs) {
		FieldControllerData device = null;

		// A versioned lookup is tried only for a positive ACS. If it finds nothing, any version of
		// the code number is used.
		if ((acs != null) && (acs > 0)) {
			device = getDeviceAtVersionOrNewer(acs, dmcs, codeNumber);
		}
		if (device == null) {
			device = getAnyDeviceVersion(codeNumber);
		}
		return (device == null) ? null : device.getDisplayName();
	}

	/**
	 * Returns the radio code file version associated with the product code and
	 * Radio Stack Version.
	 *
	 * @param productCode
	 * @param radioStackVersion
	 *            Radio Stack Version
	 * @return radio code file version, or null if no radio code exists for
	 *         product or radio stack and the one passed in is null or empty
	 */
	public String getRadioCodeFileVersion(String productCode,
			String radioStackVersion) {

		// If Radio Stack Version null or empty, make the assumption that no
		// radio code version exists.
		if ((radioStackVersion == null) || (radioStackVersion.isEmpty())) {
			LOGGER.info("No radio stack version, assuming no radio code file version");
			return null;
		}

		String radioCodeVersion = null;
		Object radioPackageResult = null;
		try {
			radioPackageResult = ServiceFactory
					.getInstance()
					.getSyncService()
					.getRadioPackageFileInformation(productCode,
							radioStackVersion);
		} catch (ServiceAccessException ex) {
			LOGGER.error("Error while determining Radio Code version", ex);
		}

		List<ListElement> radioPackageFileList = null;
		// Any other result type, including null after a caught exception, leaves the list null and
		// the method returns null.
		if (radioPackageResult instanceof CCTList) {
			CCTList deviceBACoidList = (CCTList) radioPackageResult;
			radioPackageFileList = deviceBACoidList.getListElement();
		} else if (radioPackageResult instanceof StatusResult) {
			LOGGER.error("Load API could not determine Radio Code version: "
					+ radioPackageResult.toString());
		}
		if (radioPackageFileList != null) {
			for (ListElement data : radioPackageFileList) {
				// Element 0 holds the file BACoid and element 1 the version string. If several
				// elements are radio code, the last one wins.
				StructElement[] structData = new StructElement[3];
				structData = data.getStruct().getStructElement()
						.toArray(structData);
				if (FileOid.RADIO_CODE.toBACoid().equals(
						structData[0].getBACoid())) {
					radioCodeVersion = structData[1].getString().getString();
					LOGGER.info("getRadioPackageFileInformation returned "
							+ radioCodeVersion);
				}
			}
		} else {
			LOGGER.error("Load API returned no BACoids for transfer, from device package");
		}

		return radioCodeVersion;
	}

	public boolean isFECDevice(int codeNumberId) {
		if (!this.initialized) {
			refresh();
		}

		// Some code number ids are decided directly, the rest are looked up
		boolean rc = false;
		// Ids 1 to 4 are never FEC and ids 5 and 6 always are, without a lookup. Other ids use the
		// first package with that id whose device type equals "FEC", ignoring case. An unknown id
		// gives false.
		switch (codeNumberId) {
		case 1:
		case 2:
		case 3:
		case 4:
			rc = false;
			break;
		case 5:
		case 6:
			rc = true;
			break;
		default:
			FieldControllerData row = null;
			for (FieldControllerData fcd : allDevicePackages
					.values()) {
				if (fcd.getCodeNumberId() == codeNumberId) {
					row = fcd;
					break;
				}
			}
			if (row != null) {
				rc = row.getDeviceType().equalsIgnoreCase("FEC");
			}
		}

		return rc;
	}

	public String getFieldControllerCodeNumber(int codeNumberId) {
		// Ids found in dictionary enum 425 are resolved there without loading the cache.
		if (DictionaryUtil.isEnumMemberInSet(
				425, codeNumberId)) {
			return DictionaryUtil.getEnumItem(
					425,
					codeNumberId);
		} else {
			if (!this.initialized) {
				refresh();
			}
			for (FieldControllerData fcd : allDevicePackages
					.values()) {
				if (fcd.getCodeNumberId() == codeNumberId) {
					return fcd.getCodeNumber();
				}
			}
		}

		return null;
	}

	public boolean isZFRDeviceModel(String model) {
		if (!this.initialized) {
			refresh();
		}

		// loop through the list of zfr model list to see if there's a hit
		for (FieldControllerData row : this.allZFRDevices) {
			if (row.getCodeNumber().equalsIgnoreCase(model)) {
				return true;
			}
		}

		return false;
	}

	public boolean isZFRDeviceType(int enumMember) {
		if (!this.initialized) {
			refresh();
		}

		for (FieldControllerData row : this.allZFRDevices) {
			if (row.getCodeNumberId() == enumMember) {
				return true;
			}
		}

		return false;
	}

	public FieldControllerData getLocalDisplayDevice(String fcCode) {
		if (!this.initialized) {
			refresh();
		}

		// Goes through the shared instance, not this object.
		MceProductType fcProductType = getInstance()
				.getMceProductTypeForDevice(fcCode);
		// default to the LAST local display device available if no local display
		// device found after looping through all possible local display
		// devices.
		FieldControllerData displayData = null;
		// loop through local display field controllers to see if there's a hit.
		for (FieldControllerData row : this.allDisplayDevices) {
			// displayData is updated on every pass. With no prefix match, the last display device
			// is returned, and with no display devices, null.
			String displayCode = row.getCodeNumber();
			displayData = row;
			if ((fcProductType == MceProductType.FX && displayCode
					.startsWith("FX-"))
					|| (fcProductType == MceProductType.MSEA && displayCode
							.startsWith("MS-"))) {
				return displayData;
			}
		}

		// no local display device found with fcProductType or no field
		// controllers found.
		return displayData;
	}

	/** May return false if device is not supported */
	@Override
	public boolean isN2DeviceModel(String model) {
		if (!this.initialized) {
			refresh();
		}

		// The check is a case-insensitive substring match, so any model name containing a listed
		// model is rejected before the installed lookup.
		for (String notAllowedModel : SHARED_PACKAGE_COMMUNICATION_SWITCH_NOT_ALLOWED_DEVICE_MODELS) {
			if (model.toLowerCase().contains(notAllowedModel.toLowerCase())) {
				return false;
			}
		}

		boolean rc = false;
		FieldControllerData device = getInstalledDevice(model);
		if (device != null) {
			rc = device.isN2Enabled();
		}

		return rc;
	}

	/** May return false if Main Code Version is not supported */
	@Override
	public boolean isN2MainCodeVersion(String mainCodeVersion) {
		// A null version is compared as a default Version. Only the first
		// MINIMUM_N2_ENABLED_VERSION_PARTS parts count, so "6.2.9" passes and "6.1.9" does not. A
		// string that fails to parse gives false.
		try {
			Version version =
				(mainCodeVersion != null)
				? Version.parse(mainCodeVersion)
				: new Version();
			return MINIMUM_N2_ENABLED_VERSION.compareTo(
					version,
					MINIMUM_N2_ENABLED_VERSION_PARTS) <= 0;
		} catch (NumberFormatException ex) {
			LOGGER.error("Could not compare Main Code Version '" + mainCodeVersion + "'", ex);
			return false;
		}
	}

	/**
	 * Based on the given code number and the search function given, this method will attempt to find the correct field
	 * controller data. If no exact match is found and the given code number ends in "1-0", it tries the alternate
	 * ending in "0-0"; if it doesn't end in "-0", it tries it with "-0" appended. As a last resort it looks for
	 * devices whose display name matches the given code number.
	 *
	 * This forgiveness is provided because not all devices are entered with the suffix '-0' on them.
	 *
	 * @param givenCodeNumber Should contain the suffix "-0" for devices that have version IDs.
	 */
	private FieldControllerData getDeviceByFlexibleCodeNumber(String givenCodeNumber, DeviceSearchFunction searchFunction) {
		// Handle obvious failure
		if (givenCodeNumber == null) {
			return null;
		}

		// Be kind and refresh when not initialized yet
		if (!this.initialized) {
			refresh();
		}

		FieldControllerData returnDevice = null;
		// Try the given code number first
		returnDevice = searchFunction.findDevice(givenCodeNumber);
		if (returnDevice != null) {
			return returnDevice;
		}

		// Try alternate choices
		if (givenCodeNumber.endsWith("1-0")) {
			StringBuilder newCodeNumber = new StringBuilder();
			newCodeNumber.append(givenCodeNumber.substring(0, givenCodeNumber.length()-3));
			newCodeNumber.append("0-0");
			returnDevice = searchFunction.findDevice(newCodeNumber.toString());
		} else if (!givenCodeNumber.endsWith("-0")) {
			StringBuilder newCodeNumber = new StringBuilder(givenCodeNumber);
			newCodeNumber.append("-0");
			returnDevice = searchFunction.findDevice(newCodeNumber.toString());
		}
		if (returnDevice != null) {
			return returnDevice;
		}

		// Try using the display name
		for (FieldControllerData data : this.allDevicePackages.values()) {
			if (ModelValidator.doDisplayNameAndCodeNumberMatch(data.getDisplayName(), givenCodeNumber)) {
				returnDevice = searchFunction.findDevice(data.getCodeNumber());
				if (returnDevice != null) {
					break;
				}
			}
		}

		return returnDevice;
	}

	public FieldControllerData getDevice(final Integer acs, final Integer dmcs, String givenCodeNumber) {

		DeviceSearchFunction searchFunction = new DeviceSearchFunction() {
			public FieldControllerData findDevice(String codeNumber) {
				FieldControllerData returnDevice = null;
				for (FieldControllerData data : allDevicePackages.values()) {
					if (Objects.equals(codeNumber, data.getCodeNumber()) && Objects.equals(acs, data.getAcsVersion()) && Objects.equals(dmcs, data.getDmcsVersion())) {
						returnDevice = data;
						break;
					}
				}
				return returnDevice;
			}
		};

		return this.getDeviceByFlexibleCodeNumber(givenCodeNumber, searchFunction);
	}

	public FieldControllerData getDeviceAtVersionOrNewer(final Integer acs, final Integer dmcs, String givenCodeNumber) {
		if (acs == null) {
			throw new IllegalArgumentException("ACS cannot be null");
		}
		DeviceSearchFunction searchFunction = new DeviceSearchFunction() {
			// An entry with exactly the requested ACS and DMCS wins at once. Otherwise the first
			// entry with both numbers at least as high is taken, and a later one replaces it only
			// if it has the same DMCS and an ACS at least as high. Entries without an ACS are
			// skipped, and entries without a DMCS can never be chosen. "First" follows HashMap
			// order. Example: asking for ACS 5 and DMCS 3 with entries (6,3) and (7,4) may return
			// either one, depending on which is seen first.
			public FieldControllerData findDevice(String codeNumber) {
				FieldControllerData returnDevice = null;
				Integer returnDeviceACS = null;
				Integer returnDeviceDMCS = null;
				for (FieldControllerData data : allDevicePackages.values()) {
					boolean newerControllerData = false;

					Integer dataACS = null;
					Integer dataDMCS = null;
					if (!Objects.equals(codeNumber, data.getCodeNumber())) {
						continue;
					}

					if (data.getAcsVersion() != null) {
						dataACS = data.getAcsVersion();
					} else {
						continue;
					}

					if (data.getDmcsVersion() != null) {
						dataDMCS = data.getDmcsVersion();

						if (dataACS.compareTo(acs) == 0 && dataDMCS != null
								&& dataDMCS.compareTo(dmcs) == 0) {
							returnDevice = data;
							break;
						}

					}

					if (dataDMCS != null) {
						// we haven't found a device, and the current device is
						// new enough
						if (returnDevice == null && dataACS.compareTo(acs) >= 0
								&& dataDMCS.compareTo(dmcs) >= 0) {
							newerControllerData = true;
						}

						// this is not our first go at it. If the DMCS matches
						// the one we have, then we can check for an ACS
						// version which is at least as new as what we have
						if (returnDeviceACS != null
								&& returnDeviceDMCS != null
								&& dataACS.compareTo(returnDeviceACS) >= 0
								&& dataDMCS.compareTo(returnDeviceDMCS) == 0) {
							newerControllerData = true;
						}
					}

					if (newerControllerData) {
						returnDevice = data;
						returnDeviceACS = returnDevice.getAcsVersion();
						returnDeviceDMCS = returnDevice.getDmcsVersion();
					}
				}
				return returnDevice;
			}
		};

		return getDeviceByFlexibleCodeNumber(givenCodeNumber, searchFunction);
	}

	public FieldControllerData getDevice(String codeNumber,
			ReleaseModePackageInfo releaseMode) {
		return getDevice(releaseMode.getAcsVersion(),
				releaseMode.getDmcsVersion(), codeNumber);
	}

	public FieldControllerData getDeviceAtVersionOrNewer(
			String codeNumber, ReleaseModePackageInfo releaseMode) {
		return getDeviceAtVersionOrNewer(releaseMode.getAcsVersion(),
				releaseMode.getDmcsVersion(), codeNumber);

	}

	public Collection<String> getMissingDevicesForDeviceFamily(
			Collection<String> modelNames, ReleaseModePackageInfo releaseMode) {
		Collection<String> missingPackages = new ArrayList<String>(
				modelNames.size());

		int targetDmcsVersion = releaseMode.getDmcsVersion();

		for (String hardwareModel : modelNames) {

			FieldControllerData fieldControllerData = getAnyDeviceVersion(hardwareModel);
			Integer deviceDmcsVersion = null;
			if (fieldControllerData != null) {
				deviceDmcsVersion = fieldControllerData.getDmcsVersion();
			}

			// A device that has no DMCS counts as present. Otherwise it is missing when no version
			// is found or when the normalized DMCS values differ.
			if (fieldControllerData == null
					|| ((fieldControllerData.getDmcsVersion() != null)
							&& (ReleaseModePackageInfo
									.normalizeDmcsVersion(deviceDmcsVersion) != ReleaseModePackageInfo
									.normalizeDmcsVersion(targetDmcsVersion)))) {
				missingPackages.add(hardwareModel);
			}
		}

		return missingPackages;
	}

	public FieldControllerData getAnyDeviceVersion(String givenCodeNumber) {
		return this.getDeviceByFlexibleCodeNumber(givenCodeNumber, this.anyDeviceSearchFunction);
	}

	public FieldControllerData getInstalledDevice(String givenCodeNumber) {
		return this.getDeviceByFlexibleCodeNumber(givenCodeNumber, this.installedDeviceSearchFunction);
	}

	public Collection<FieldControllerData> getMatchingDevices(Pattern pattern) {
		if (!this.initialized) {
			refresh();
		}

		ArrayList<FieldControllerData> results = new ArrayList<FieldControllerData>();

		for (FieldControllerData fcd : this.allDevicePackages.values()) {
			if ((fcd.getCodeNumber() != null)
					&& pattern.matcher(fcd.getCodeNumber()).matches()) {
				results.add(fcd);
			}
		}

		return results;
	}

	/**
	 * Rebuilds even when already initialized.
	 */
	@Override
	public void resetAll() {
		refresh();
	}

	public boolean hasInstalledDevice(int codeNumberId) {
		if (!this.initialized)
			refresh();

		int codeNumberIdToUse;
		// Ids 1 to 6 are remapped to another id before matching. Any other id is matched as given.
		switch (codeNumberId) {
		case 1:
			codeNumberIdToUse = 20;
			break;
		case 2:
			codeNumberIdToUse = 21;
			break;
		case 3:
			codeNumberIdToUse = 22;
			break;
		case 4:
			codeNumberIdToUse = 23;
			break;
		case 5:
			codeNumberIdToUse = 18;
			break;
		case 6:
			codeNumberIdToUse = 19;
			break;
		default:
			codeNumberIdToUse = codeNumberId;
		}

		return this.allInstalledDevices.stream().anyMatch(new Predicate<FieldControllerData>() {
			@Override
			public boolean test(FieldControllerData t) {
				return t.getCodeNumberId() == codeNumberIdToUse;
			}
		});
	}

	/**
	 * 1.<p> Put all device infos from the packages into a hashmap for reference in future code processing.
	 *
	 * 2.<p> Build all installed fc lists from the library field controllers.
	 */
	private synchronized void refresh() {
		// 1. Put all device infos from newest package to a hashmap for
		// reference in future code processing.
		mapAllPackages();

		Integer releaseModeACS = ReleaseModeCache.getInstance()
				.getCurrentReleaseMode().getAcsVersion();
		// 2. build all installed fc lists.
		if (this.allInstalledDevices.size() > 0)
			this.allInstalledDevices.clear();
		if (this.allInstalledFCBdevices.size() > 0)
			this.allInstalledFCBdevices.clear();
		if (this.allInstalledSABDevices.size() > 0) {
			this.allInstalledSABDevices.clear();
		}
		if (this.allInstalledFCBAndFECdevices.size() > 0)
			this.allInstalledFCBAndFECdevices.clear();
		if (this.allZFRDevices.size() > 0)
			this.allZFRDevices.clear();
		if (this.allIOMDevices.size() > 0)
			this.allIOMDevices.clear();
		if (this.allDisplayDevices.size() > 0)
			this.allDisplayDevices.clear();

		// The lists are already cleared here. A failed fetch leaves them empty rather than holding
		// the previous contents.
		try {
			// get all field controllers from fcb bacnet object
			this.allInstalledDevices = ServiceFactory.getInstance()
					.getHardwareServices().getLibraryFieldControllers();
		} catch (ServiceException se) {
			LOGGER.error("Unable to get library field controllers", se);
			return;
		}

		boolean hasRomutecSignals = false;
		// Each library row is re-keyed by its ACS, DMCS and code number. When a package already
		// holds that key, the package entry is kept and only takes the row's package and library
		// ids, so the installed lists and the map share one object. Rows with no matching package
		// are added to the map as they are.
		for (FieldControllerData row : this.allInstalledDevices) {
			// For the row data retrieved from the JDBC data, if we have exact key for the device in our device_package
			// data. The data from library field controller should be overwritten with the data from the device_package
			DevicePackageInfoKey keyFromFcd = new DevicePackageInfoKey(
					row.getAcsVersion(), row.getDmcsVersion(),
					row.getCodeNumber());
			if (this.allDevicePackages.containsKey(keyFromFcd)) {
				FieldControllerData cacheData = this.allDevicePackages
						.get(keyFromFcd);
				cacheData.setPackageId(row.getPackageId());
				cacheData.setLibraryId(row.getLibraryId());
				row = cacheData;
			}
			this.allDevicePackages.put(keyFromFcd, row);

			LOGGER.debug("Row: " + row.getDisplayName() + ", "
					+ row.getCodeNumber() + ", " + row.getCodeNumberId() + ", "
					+ row.isSabEnabled() + ", " + row.isFcbEnabled());

			String deviceType = row.getDeviceType();
			// Rows with no device type stay in the map and in allInstalledDevices, but are left
			// out of every sub-list below.
			if (deviceType == null) {
				continue;
			}

			boolean isLocalDisplayDeviceType = deviceType
					.contains("LocalDisplay");
			boolean isRomutecDeviceType = deviceType.startsWith("RT");

			if (row.isSabEnabled()) {
				// local displays go to their own list
				if (!isLocalDisplayDeviceType) {
					this.allInstalledSABDevices.add(row);
					if (row.getDeviceType().equals("IOM")
							|| row.getDeviceType().equals("RT_IOM")) {
						// Keyed by package id, so a later IOM row with the same package id
						// replaces the earlier one.
						this.allIOMDevices.put(row.getPackageId(), row);
					}

					// If this is a Romutec device, it will trigger signal
					// romutec filtering
					if (isRomutecDeviceType) {
						hasRomutecSignals = true;
					}
				} else {
					this.allDisplayDevices.add(row);
				}
			}

			boolean isZfrDeviceType = deviceType
					.equalsIgnoreCase("ZFR");
			boolean isIomDeviceType = deviceType
					.equalsIgnoreCase("IOM");
			if (row.isFcbEnabled()) {
				// IOM devices only count when they match the current release mode ACS
				boolean isNotZfrAndNotIomDeviceType = !isZfrDeviceType
						&& !isIomDeviceType;
				if (isNotZfrAndNotIomDeviceType
						|| (isIomDeviceType && Objects.equals(row.getAcsVersion(), releaseModeACS))) {

					this.allInstalledFCBdevices.add(row);
				}
			}
			// Unlike the FCB list, this list keeps ZFR rows and drops every IOM row whatever its
			// ACS.
			if (row.isFcbEnabled() && !isIomDeviceType) {

				this.allInstalledFCBAndFECdevices.add(row);
			}

			if (isZfrDeviceType) {
				this.allZFRDevices.add(row);
			}
		}

		// refresh event filters (romutec)
		CCTContext.getContext().setHideRomutecPreference(!hasRomutecSignals);
		// Added after the loop, so the generic interfaces appear in the SAB list once per name at
		// their newest licensed revision. getInstalledSABusDevices and getInstalledGSABDevices
		// filter them again.
		allInstalledSABDevices.addAll(getNewestLicensedGSABDeviceMap().values());
		// Set last. If the library fetch fails, this flag stays false and the next getter runs
		// refresh again.
		this.initialized = true;
	}

	@Override
	public MceProductType getMceProductTypeForDevice(String productCode) {
		MceProductType productType = null;

		FieldControllerData device = getAnyDeviceVersion(productCode);
		productType = (device == null) ? null : device.getMceProductType();

		if (productType != null) {
			return productType;
		} else {
			// fall back on the product code prefix
			if (productCode.startsWith("FX-") || productCode.startsWith("F4-")
					|| productCode.startsWith("C4-")) {
				productType = MceProductType.FX;
			} else if (productCode.startsWith("MS-")
					|| productCode.startsWith("M4-")
					|| productCode.startsWith("SE-")
					|| productCode.startsWith("PK-")
					|| productCode.startsWith("LC-")) {
				productType = MceProductType.MSEA;
			}
		}

		return productType;
	}

	/**
	 * Create the hash map of allDevicePackages, keyed on DevicePackageInfoKey,
	 * which can be created from prodModel and version numbers from
	 * FieldControllerData.
	 */
	private void mapAllPackages() {
		Collection<PackageInfo> allPackages = packageManager.getAllPackages();
		// Replaced on every refresh and null until the first one. Keyed by ACS, DMCS and code
		// number.
		this.allDevicePackages = new HashMap<DevicePackageInfoKey, FieldControllerData>();

		for (PackageInfo pi : allPackages) {
			// TODO Collection of types would look nicer
			if (pi instanceof DevicePackageInfo
					&& (PackageType.Device.toString().equals(pi.getType()) ||
					PackageType.Generic.toString().equals(pi.getType()))) {

				DevicePackageInfo dpi = (DevicePackageInfo) pi;
				if (!(dpi.getCodeNumber() == null && dpi.getGenericInterface() == null))
				{
					// A generic interface with schema major version 0 is still loaded, with a
					// warning only.
					if (dpi.getGenericInterface() != null && dpi.getGenericInterface().getSchemaVersion().getMajor() == 0)
					{
						LOGGER.warn(String.format("Prerelease DHD loaded, functionality may be unexpected for %s rev. %d",
									dpi.getGenericInterface().getName(),
									dpi.getGenericInterface().getRevision()));
					}

					DevicePackageInfoKey key = dpi.getKey();

					FieldControllerData fcData = new FieldControllerData();
					fcData.importFromDevicePackageInfo(dpi);
					// TODO Instead of having to keep up with adding type
					// specific set ups, we could have a map of type specific
					// handlers and build a set up using them.

					allDevicePackages.put(key, fcData);
				}
			}
		}
	}

	public HashMap<String, FieldControllerData> getIOMControllers() {
		if (!this.initialized) {
			refresh();
		}

		return this.allIOMDevices;
	}

	@Override
	public FcBusCommunicationIdentifier getFcBusCommunicationIdentifier(
			String codeNumber) {
		// The artificial device is never looked up. It and unknown code numbers get the context
		// default.
		if (!codeNumber.equals(ARTIFICIAL_FIELD_DEVICE)) {
			FieldControllerData data = this.getAnyDeviceVersion(codeNumber);
			if (data != null) {
				return data.getFcBusCommunicationIdentifier();
			}
		}

		return CCTContext.getContext()
				.getDefaultFcBusCommunicationIdentifier();
	}

	@Override
	public boolean isLicensedController(String codeNumber, Integer acs,
			Integer dmcs) {
		IFieldControllerCache fcCache = FieldControllerCache.getInstance();

		boolean isLicensed = false;
		FieldControllerData fData = fcCache.getDeviceAtVersionOrNewer(acs, dmcs, codeNumber);

		if (fData != null) {
			isLicensed = fData.isLicensed();
		}

		return isLicensed;
	}

	@Override
	public boolean isLicensedGenericDevice(String gsabInterface, final int revision) {
		IFieldControllerCache fcCache = FieldControllerCache.getInstance();

		boolean isLicensed = false;
		FieldControllerData fData = fcCache.getGenericInterfaceAtVersionOrNewer(gsabInterface, revision);

		if (fData != null) {
			isLicensed = fData.isLicensed();
		}

		return isLicensed;
	}

	@Override
	public FieldControllerData getGenericInterfaceAtVersionOrNewer(
			String genericInterfaceName, int revision) {
		if (genericInterfaceName == null) {
			throw new IllegalArgumentException("Generic Interface cannot be null");
		}

		FieldControllerData returnDevice = null;
		for (FieldControllerData data : getGSABDeviceList()) {
			if (!Objects.equals(genericInterfaceName, data.getGenericInterface().getName()))
			{
				continue;
			}
			// An exact revision match stops the search. Otherwise the last higher revision seen in
			// iteration order is kept, which is not necessarily the lowest newer one.
			int currentRevision = data.getGenericInterface().getRevision();
			if (currentRevision == revision) {
				returnDevice = data;
				break;
			} else if (currentRevision > revision) {
				returnDevice = data;
			}
		}

		return returnDevice;
	}

	@Override
	public FieldControllerData getGenericInterfaceAtAnyVersion(
			String genericInterfaceName, int revision) {
		FieldControllerData returnDevice = getGenericInterfaceAtVersionOrNewer(genericInterfaceName, revision);
		// Falls back to the first older or equal revision met in iteration order.
		if (returnDevice == null) {
			for (FieldControllerData data : getGSABDeviceList()) {
				if (!Objects.equals(genericInterfaceName, data.getGenericInterface().getName())) {
					continue;
				}
				int currentRevision = data.getGenericInterface().getRevision();
				if (currentRevision <= revision) {
					returnDevice = data;
					break;
				}
			}
		}

		return returnDevice;
	}


	public Collection<FieldControllerData> getGSABDeviceList(){
		Collection<FieldControllerData> gsabDevices = new ArrayList<FieldControllerData>();

		// Collect the generic devices from all device packages
		for (FieldControllerData fcd : this.allDevicePackages.values()) {
			// Matches the device type "Generic" ignoring case, across all packages, licensed or
			// not.
			if (fcd.getDeviceType().equalsIgnoreCase("Generic")){
				gsabDevices.add(fcd);
			}
		}

		return gsabDevices;
	}

	private interface DeviceSearchFunction {
		/**
		 * Provide some mechanism to allow a search for a device with a particular given codeNumber.
		 *
		 * Used for seeing if data exists in the cache first.
		 *
		 * @param codeNumber
		 * @return the matching device, or null if none was found
		 */
		FieldControllerData findDevice(String codeNumber);
	}

	/**
	 *  This method is to get the newest licensed generic interface map
	 * @return HashMap of the newest licensed generic interfaces
	 */
	private HashMap<String, FieldControllerData> getNewestLicensedGSABDeviceMap(){
		HashMap<String, FieldControllerData> newestGenericInterfaces = new HashMap<>();
		for (FieldControllerData fcd : this.allDevicePackages.values()) {
			if (DeviceType.isGenericInterface(fcd.getDeviceType())&& fcd.isLicensed()){
				String fcdInterfaceName = fcd.getGenericInterface().getName();
				FieldControllerData storedFcd = newestGenericInterfaces.get(fcdInterfaceName);
				// Keeps one entry per interface name with the highest revision. On equal
				// revisions, the first one seen stays.
				if (storedFcd != null){
					if (fcd.getGenericInterface().getRevision() > storedFcd.getGenericInterface().getRevision()){
						newestGenericInterfaces.put(fcdInterfaceName, fcd);
					}// else don't bother storing older or same version
				} else {
					newestGenericInterfaces.put(fcdInterfaceName, fcd);
				}
			}
		}
		return newestGenericInterfaces;
	}
	@Override
	public Collection<String> getMissingGSABDevicesForDeviceFamily(
			Collection<String> genericInterfaceNames, Collection<String> genericInterfaceRevisions) {
		Collection<String> missingPackages = new ArrayList<String>(genericInterfaceNames.size());

		// Revisions are paired with names by position, so both collections must have the same size
		// and order. Each revision must parse as an int.
		int index = 0;
		Object[] revisions = genericInterfaceRevisions.toArray();
		for (String gsabInterfaceName : genericInterfaceNames) {
			int revision = Integer.parseInt(revisions[index].toString());
			FieldControllerData fieldControllerData = getGenericInterfaceAtVersionOrNewer(gsabInterfaceName, revision);

			// A newer revision does not count. Only the exact revision marks the interface as
			// present.
			if (fieldControllerData == null ||
					(fieldControllerData.getGenericInterface().getRevision() != revision)) {
				missingPackages.add(gsabInterfaceName);
			}
			index++;
		}

		return missingPackages;
	}

	@Override
	public FieldControllerData getNewestLicensedGenericInterface(
			String genericInterfaceName) {
		return getNewestLicensedGSABDeviceMap().get(genericInterfaceName);
	}

	@Override
	public FieldControllerData getNewestLicensedGenericInterface(
			String genericInterfaceName, int revision) {
		// TODO optimize to get from cache and check the newest version before we move to the lowest version
		FieldControllerData possibleReturn = getNewestLicensedGSABDeviceMap().get(genericInterfaceName);
		return possibleReturn != null && possibleReturn.getGenericInterface().getRevision() >= revision ? possibleReturn
				: null;
	}

	@Override
	public FieldControllerData getGenericInterfaceAtExactRevision(
			String genericInterfaceName, int revision) {
		if (genericInterfaceName == null) {
			throw new IllegalArgumentException("Generic Interface cannot be null");
		}

		FieldControllerData returnDevice = null;
		for (FieldControllerData data : getGSABDeviceList()) {
			if (!Objects.equals(genericInterfaceName, data.getGenericInterface().getName()))
			{
				continue;
			}
			int currentRevision = data.getGenericInterface().getRevision();
			if (currentRevision == revision) {
				returnDevice = data;
				break;
			}
		}

		return returnDevice;
	}
}
