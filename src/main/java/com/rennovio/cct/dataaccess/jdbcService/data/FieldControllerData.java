/*
 * Holds the description of one controller model, copied field by field from a DevicePackageInfo by
 * importFromDevicePackageInfo, together with a licence flag and a cache of transfer metadata for
 * each product code. getBootCodeVersion and getMainCodeVersion both go through getCodeVersion. On
 * the first request for a product code, getCodeVersion asks the sync service for device package
 * file information through getTransferMetadata and caches any non-null list in codeVersionsMap.
 * Because the ACS and DMCS versions feed that request, they should be set before the first
 * code-version lookup. Equality and hashing use only the ACS version, the DMCS version and the
 * code number.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.FileOid;
import com.rennovio.cct.common.constants.HardwareDisableCapability;
import com.rennovio.cct.common.constants.MceProductType;
import com.rennovio.cct.common.constants.ProvisioningCapability;
import com.rennovio.cct.common.constants.TransferToDeviceType;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.packages.DPILicense;
import com.rennovio.cct.dataaccess.packages.DevicePackageInfo;
import com.rennovio.cct.dataaccess.packages.gsab.Interface;
import com.rennovio.cct.licensing.Feature;
import com.rennovio.cct.licensing.LicensingCache;
import com.rennovio.cct.ui.component.wizard.load.loadwizard.TransferMetadata;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * 
 * POJO class to hold controller-related data
 *
 */
public class FieldControllerData {

    // ------------------------------------------------------------------------
    // Variables
    // ------------------------------------------------------------------------
    static final Logger LOGGER = Logger.getLogger(FieldControllerData.class);
    private String libraryId;
    private String displayName;
    private String description;
    private String deviceType;
    private String regionCategory;
    private Integer acsVersion;
    private Integer dmcsVersion;
    private int UI;
    private int AI;
    private int BI;
    private int UO;
    private int AO;
    private int BO;
    private int RO;
    private boolean sabEnabled;
    private boolean fcbEnabled;
    private String codeNumber;
    private int codeNumberId;
    private boolean n2Enabled;
    private boolean realTimeClockEnabled;
    private boolean isPackage;
    private String packageId;
    /**
     * These defaults hold only until importFromDevicePackageInfo runs; it overwrites each of them
     * with whatever the package info returns, including null.
     */
    private FcBusCommunicationIdentifier fcBusCommunicationIdentifer = FcBusCommunicationIdentifier.MAC_ADDRESS;
    private TransferToDeviceType transferToDeviceType = TransferToDeviceType.FIXED_FILES;
    private ProvisioningCapability provisioningCapability = ProvisioningCapability.NOT_SUPPORTED;
    private HardwareDisableCapability hardwareDisableCapability = HardwareDisableCapability.NOT_SUPPORTED;
    private int deviceClass = 0xC2;
    private MceProductType mceProductType = null;
    /**
     * Starts as true and stays true when the package info has no licence list or an empty one;
     * otherwise the loop in importFromDevicePackageInfo overwrites it.
     */
    private boolean licensed = true;
    /**
     * There is no setter; importFromDevicePackageInfo assigns this from dpi.getLocation().
     */
    private String fileLocation;

    private Interface gsabInterface = null;

    /**
     * Keyed by product code. Only non-null metadata lists are stored, so a failed lookup is tried
     * again on the next call. Entries are never removed, so later changes to the ACS or DMCS
     * version do not refresh an entry that is already cached.
     */
    private Map<String, List<TransferMetadata>> codeVersionsMap = new HashMap<>();

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    public void importFromDevicePackageInfo(DevicePackageInfo dpi) {
        // libraryId is not copied here and must be set separately. The code-version cache is not
        // cleared either, so entries loaded before a re-import stay.
        setDisplayName(dpi.getDisplayName());
        setDescription(dpi.getDescription());
        setDeviceType(dpi.getDeviceType());
        setRegionCategory(dpi.getRegionCategory());

        setAcsVersion(dpi.getAcsVersion());
        setDmcsVersion(dpi.getDmcsVersion());

        setUI(dpi.getUI());
        setAI(dpi.getAI());
        setBI(dpi.getBI());
        setUO(dpi.getUO());
        setAO(dpi.getAO());
        setBO(dpi.getBO());
        setRO(dpi.getRO());

        setSabEnabled(dpi.isSabEnabled());
        setFcbEnabled(dpi.isFcbEnabled());
        setCodeNumber(dpi.getCodeNumber());
        setCodeNumberId(dpi.getCodeNumberId());
        setN2Enabled(dpi.isN2Enabled());
        setRealTimeClockEnabled(dpi.isRealTimeClockEnabled());

        setIsPackage(dpi.isPackage());
        setFcBusCommunicationIdentifier(dpi.getFcBusCommunicationIdentifier());
        setTransferToDeviceType(dpi.getTransferToDeviceType());
        setProvisioningCapability(dpi.getProvisioningCapability());
        setHardwareDisableCapability(dpi.getHardwareDisableCapability());
        setDeviceClass(dpi.getDeviceClass());
        setPackageId(dpi.getPackageId());
        setMceProductType(dpi.getMceProductType());
        fileLocation = dpi.getLocation();
        // Each licence version is checked in order and overwrites licensed, stopping at the first
        // true. For example, statuses false then true give true after two checks; false then false
        // give false; a null list leaves the earlier value.
        if (dpi.getLicenseVersions() != null) {
            for (DPILicense feature : dpi.getLicenseVersions()) {
                boolean status = LicensingCache.getLicenseStatus(new Feature(feature));
                setLicensed(status);
                if (status) {
                    // if one of the packages has a valid license
                    // then the controller is considered licensed.
                    break;
                }
            }
        }

        setGenericInterface(dpi.getGenericInterface());
    }

    public int getAI() {
        return AI;
    }

    public int getAO() {
        return AO;
    }

    public int getBI() {
        return BI;
    }

    public int getBO() {
        return BO;
    }

    /**
     * Returns the version of the boot-code entry for the product code, or null when there is none;
     * the first call for a product code may call the service.
     */
    public String getBootCodeVersion(String productCode) {
        return getCodeVersion(productCode, FileOid.BOOT_CODE);
    }

    /**
     * Looks up metadata for the product code, loading it on a cache miss, then returns the version
     * text of the first entry whose BACoid matches the requested file OID.
     */
    private String getCodeVersion(String productCode, FileOid whichOid) {
        List<TransferMetadata> codeVersions;
        String codeVersion = null;
        // A miss triggers a service call. A null result is not stored, so every call for that
        // product code repeats the fetch until one succeeds.
        if (!codeVersionsMap.containsKey(productCode)) {
            // Retrieve the code versions and add them to cached code versions
            // map
            codeVersions = getTransferMetadata(productCode);
            if (codeVersions != null) {
                codeVersionsMap.put(productCode, codeVersions);
            }
        }

        // This is checked again instead of using an else branch, so that both an entry that was
        // already cached and one just stored are searched. It is false only when the fetch
        // returned null.
        if (codeVersionsMap.containsKey(productCode)) {
            for (TransferMetadata metadata : codeVersionsMap.get(productCode)) {
                // The first entry whose BACoid matches wins, and later entries with the same
                // BACoid are ignored.
                if (whichOid.toBACoid().equals(metadata.getBACoid())) {
                    codeVersion = metadata.getVersion().toString();
                    break;
                }
            }
        }
        // Reached when no metadata could be loaded or no entry matched this OID; callers must
        // handle the null return.
        if (codeVersion == null) {
            LOGGER.warn(String.format("No %s code version available for %s", whichOid.toString(), productCode));
        }

        return codeVersion;
    }

    public Integer getAcsVersion() {
        return acsVersion;
    }

    public Integer getDmcsVersion() {
        return dmcsVersion;
    }

    public String getCodeNumber() {
        return codeNumber;
    }

    public int getCodeNumberId() {
        return codeNumberId;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLibraryId() {
        return libraryId;
    }

    /**
     * Works like getBootCodeVersion with the main-code OID; both share the same cached list, so
     * one fetch serves both for a given product code.
     */
    public String getMainCodeVersion(String productCode) {
        return getCodeVersion(productCode, FileOid.MAIN_CODE);
    }

    public String getRegionCategory() {
        return regionCategory;
    }

    public int getRO() {
        return RO;
    }

    public int getUI() {
        return UI;
    }

    public int getUO() {
        return UO;
    }

    public boolean isFcbEnabled() {
        return fcbEnabled;
    }

    public boolean isSabEnabled() {
        return sabEnabled;
    }

    public boolean isN2Enabled() {
        return n2Enabled;
    }

    public boolean isRealTimeClockEnabled() {
        return realTimeClockEnabled;
    }

    public boolean isPackage() {
        return isPackage;
    }

    public String getPackageId() {
        return packageId;
    }

    public FcBusCommunicationIdentifier getFcBusCommunicationIdentifier() {
        return fcBusCommunicationIdentifer;
    }

    public TransferToDeviceType getTransferToDeviceType() {
        return transferToDeviceType;
    }

    public ProvisioningCapability getProvisioningCapability() {
        return provisioningCapability;
    }

    public HardwareDisableCapability getHardwareDisableCapability() {
        return hardwareDisableCapability;
    }

    public MceProductType getMceProductType() {
        return mceProductType;
    }

    public int getDeviceClass() {
        return deviceClass;
    }

    /**
     * importFromDevicePackageInfo also calls this once for each licence it checks, so a later
     * manual call replaces that result.
     */
    public void setLicensed(boolean licensed) {
        this.licensed = licensed;
    }

    public boolean isLicensed() {
        return licensed;
    }

    public void setAI(int aI) {
        AI = aI;
    }

    public void setAO(int aO) {
        AO = aO;
    }

    public void setBI(int bI) {
        BI = bI;
    }

    public void setBO(int bO) {
        BO = bO;
    }

    public void setAcsVersion(Integer acsVersion) {
        this.acsVersion = acsVersion;
    }

    public void setDmcsVersion(Integer dmcsVersion) {
        this.dmcsVersion = dmcsVersion;
    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }

    public void setCodeNumberId(int codeNumberId) {
        this.codeNumberId = codeNumberId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceType(String devicetype) {
        deviceType = devicetype;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFcbEnabled(boolean fcbEnabled) {
        this.fcbEnabled = fcbEnabled;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public void setRegionCategory(String regionCategory) {
        this.regionCategory = regionCategory;
    }

    public void setRO(int rO) {
        RO = rO;
    }

    public void setSabEnabled(boolean sabEnabled) {
        this.sabEnabled = sabEnabled;
    }

    public void setUI(int uI) {
        UI = uI;
    }

    public void setUO(int uO) {
        UO = uO;
    }

    public void setN2Enabled(boolean n2Enabled) {
        this.n2Enabled = n2Enabled;
    }

    public void setRealTimeClockEnabled(boolean realTimeClockEnabled) {
        this.realTimeClockEnabled = realTimeClockEnabled;
    }

    public void setIsPackage(boolean isPackage) {
        this.isPackage = isPackage;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setFcBusCommunicationIdentifier(FcBusCommunicationIdentifier identifier) {
        fcBusCommunicationIdentifer = identifier;
    }

    public void setTransferToDeviceType(TransferToDeviceType type) {
        transferToDeviceType = type;
    }

    public void setProvisioningCapability(ProvisioningCapability provisioningCapability) {
        this.provisioningCapability = provisioningCapability;
    }

    public void setHardwareDisableCapability(HardwareDisableCapability hardwareDisableCapability) {
        this.hardwareDisableCapability = hardwareDisableCapability;
    }

    public void setMceProductType(MceProductType productType) {
        mceProductType = productType;
    }

    public void setDeviceClass(int deviceClass) {
        this.deviceClass = deviceClass;
    }

    public Interface getGenericInterface() {
        return gsabInterface;
    }

    public void setGenericInterface(Interface value) {
        gsabInterface = value;
    }

    /**
     * Asks the sync service for device package file information for this product code, using the
     * current DMCS and ACS versions. Returns the parsed metadata list, or null on any failure.
     */
    private List<TransferMetadata> getTransferMetadata(String productCode) {
        Integer acs = getAcsVersion();
        Integer dmcs = getDmcsVersion();

        Object devicePackageResult = null;
        try {
            // Passes DMCS before ACS. Either may be null, since both are Integer fields that
            // importFromDevicePackageInfo copies as given.
            devicePackageResult = ServiceFactory.getInstance().getSyncService().getDevicePackageFileInformation(productCode,
                    dmcs, acs, "");
        } catch (ServiceAccessException ex) {
            // The exception is only logged. The result stays null and ends up in the no-data
            // branch below, so the method returns null.
            LOGGER.error("Error while getting code versions", ex);
        }

        List<ListElement> devicePackageFileList = null;

        // Only a CCTList result yields file entries. A StatusResult is logged with its text, and
        // any other type or null leaves the list null without its own message.
        if (devicePackageResult instanceof CCTList) {
            CCTList deviceBACoidList = (CCTList) devicePackageResult;
            devicePackageFileList = deviceBACoidList.getListElement();
        } else if (devicePackageResult instanceof StatusResult) {
            LOGGER.error("Load API could not determine possible code versions, " + "from device package: "
                    + devicePackageResult.toString());
        }

        List<TransferMetadata> metadataList = null;
        if (devicePackageFileList != null) {
            // There is some code version information
            metadataList = TransferMetadata.parseDataAccessResult(devicePackageFileList, dmcs, acs);
        } else {
            // There is no code version information available
            LOGGER.error("Load API returned no code versions for the device");
        }
        return metadataList;
    }

    public String getFileLocation() {
        return fileLocation;
    }

    /**
     * Two instances are equal when their ACS version, DMCS version and code number match, even if
     * names, point counts or licence state differ. An instance of a subclass can also match.
     */
    @Override
    public boolean equals(Object otherFcd) {
        if (otherFcd != null && otherFcd instanceof FieldControllerData) {
            FieldControllerData realOtherFcd = (FieldControllerData) otherFcd;
            return Objects.equals(getAcsVersion(), realOtherFcd.getAcsVersion())
                    && Objects.equals(getDmcsVersion(), realOtherFcd.getDmcsVersion())
                    && Objects.equals(getCodeNumber(), realOtherFcd.getCodeNumber());
        }
        return false;
    }

    /**
     * Hashes the same three values that equals compares, so equal instances always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getAcsVersion(), getDmcsVersion(), getCodeNumber());
    }
}
