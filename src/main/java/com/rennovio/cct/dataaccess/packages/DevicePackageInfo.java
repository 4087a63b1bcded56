package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.HardwareDisableCapability;
import com.rennovio.cct.common.constants.MceProductType;
import com.rennovio.cct.common.constants.PhysicalAddressType;
import com.rennovio.cct.common.constants.ProvisioningCapability;
import com.rennovio.cct.common.constants.TransferToDeviceType;
import com.rennovio.cct.dataaccess.packages.gsab.Interface;

import java.util.Collections;
import java.util.List;

/**
 * Package metadata filled from one of two sources: a field controller descriptor or a generic
 * interface. When a generic interface is set, it decides the key and takes precedence for the
 * description.
 */
public class DevicePackageInfo extends PackageInfo {

    private String displayName;
    private String deviceType;
    private String regionCategory;
    private Integer acsVersion, dmcsVersion;

    private int ui, ai, bi, uo, ao, bo, ro;

    private boolean sabEnabled, fcbEnabled;
    private String codeNumber;

    // A device package can be associated with multiple Code Numbers.   This property provides a common
    // identifier for all Code Numbers to which this device package is associated.
    private int codeNumberId;

    private boolean n2Enabled;
    private boolean realTimeClockEnabled;
    private boolean isPackage;
    private String packageId;
    private FcBusCommunicationIdentifier fcBusCommunicationIdentifier;
    private TransferToDeviceType transferToDeviceType;
    private PhysicalAddressType physicalAddressType;
    // Optional provisioning capability if different than default provisioning capability for this (deviceClass, deviceType, mceProductType)
    private ProvisioningCapability provisioningCapability;
    // Optional hardware disable capability if different than default hardware disable capability for this (deviceClass, deviceType, mceProductType, regionCategory)
    private HardwareDisableCapability hardwareDisableCapability;
    private int deviceClass;
    private List<DPILicense> licenses;

    private MceProductType mceProductType;

    private PackageTranslations packageTranslations;
    private Interface genericInterface;
    private String description;

    /**
     * Both constructors create the translations, so getPackageTranslations never returns null. The
     * generic-interface import hands this same instance to the interface.
     */
    public DevicePackageInfo() {
        packageTranslations = new PackageTranslations();
    }

    public DevicePackageInfo(String packageLocation) {
        super(packageLocation);
        packageTranslations = new PackageTranslations();
    }

    /**
     * Copies every descriptor field in one pass. It does not touch genericInterface, licenses,
     * physical address type, packageId or description. Null ACS or DMCS versions are kept as null
     * and flow into the key.
     */
    public void importControllerData(DPIFieldController dpiFieldController) {
        setDisplayName(dpiFieldController.getDisplayName());
        setAcsVersion(dpiFieldController.getAcsVersion());
        setDmcsVersion(dpiFieldController.getDmcsVersion());
        setDeviceClass(dpiFieldController.getDeviceClass());
        setDeviceType(dpiFieldController.getDeviceType());
        setFcBusCommunicationIdentifier(dpiFieldController.getXmlFcBusCommunicationIdentifier());
        setCodeNumberId(dpiFieldController.getCodeNumberId());
        setCodeNumber(dpiFieldController.getCodeNumber());
        setRegionCategory(dpiFieldController.getRegionCategory());
        setUI(dpiFieldController.getUI());
        setAI(dpiFieldController.getAI());
        setBI(dpiFieldController.getBI());
        setUO(dpiFieldController.getUO());
        setAO(dpiFieldController.getAO());
        setBO(dpiFieldController.getBO());
        setRO(dpiFieldController.getRO());
        setSabEnabled(dpiFieldController.isSabEnabled());
        setFcbEnabled(dpiFieldController.isFcbEnabled());
        setN2Enabled(dpiFieldController.isN2Enabled());
        setRealTimeClockEnabled(dpiFieldController.isRealTimeClockEnabled());
        setIsPackage(dpiFieldController.isPackage());
        setTransferToDeviceType(dpiFieldController.getTransferToDeviceType());
        setProvisioningCapability(dpiFieldController.getProvisioningCapability());
        setHardwareDisableCapability(dpiFieldController.getHardwareDisableCapability());
        setMceProductType(dpiFieldController.getMceProductType());
    }

    /**
     * Only the first port numbered 0 decides the address type. With an empty list or no port 0 the
     * type stays MAC_ADDRESS. A null list throws NullPointerException. A null type on port 0 is
     * stored as is.
     */
    public void importCommunicationData(List<DPICommunicationPort> commPortList) {
        PhysicalAddressType importedAddrType = PhysicalAddressType.MAC_ADDRESS;
        for (DPICommunicationPort port : commPortList) {
            // Port 0 communcation defines physical address type for device.
            if (port.getNumber() == 0) {
                importedAddrType = port.getPhysicalAddressType();
                break;
            }
        }
        // Assign to field controller.
        setPhysicalAddressType(importedAddrType);
    }

    /**
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getRegionCategory() {
        return regionCategory;
    }

    public void setRegionCategory(String regionCategory) {
        this.regionCategory = regionCategory;
    }

    public Integer getAcsVersion() {
        return acsVersion;
    }

    public void setAcsVersion(Integer value) {
        this.acsVersion = value;
    }

    public Integer getDmcsVersion() {
        return dmcsVersion;
    }

    public void setDmcsVersion(Integer value) {
        this.dmcsVersion = value;
    }
    /**
     * @return the UI
     */
    public int getUI() {
        return ui;
    }

    /**
     * @param ui the UI to set
     */
    public void setUI(int ui) {
        this.ui = ui;
    }

    /**
     * @return the AI
     */
    public int getAI() {
        return ai;
    }

    /**
     * @param ai the AI to set
     */
    public void setAI(int ai) {
        this.ai = ai;
    }

    /**
     * @return the BI
     */
    public int getBI() {
        return bi;
    }

    /**
     * @param bi the BI to set
     */
    public void setBI(int bi) {
        this.bi = bi;
    }

    /**
     * @return the UO
     */
    public int getUO() {
        return uo;
    }

    /**
     * @param uo the UO to set
     */
    public void setUO(int uo) {
        this.uo = uo;
    }

    /**
     * @return the AO
     */
    public int getAO() {
        return ao;
    }

    /**
     * @param ao the AO to set
     */
    public void setAO(int ao) {
        this.ao = ao;
    }

    /**
     * @return the BO
     */
    public int getBO() {
        return bo;
    }

    /**
     * @param bo the BO to set
     */
    public void setBO(int bo) {
        this.bo = bo;
    }

    /**
     * @return the RO
     */
    public int getRO() {
        return ro;
    }

    /**
     * @param ro the RO to set
     */
    public void setRO(int ro) {
        this.ro = ro;
    }

    /**
     * @return the sabEnabled
     */
    public boolean isSabEnabled() {
        return sabEnabled;
    }

    /**
     * @param sabEnabled the sabEnabled to set
     */
    public void setSabEnabled(boolean sabEnabled) {
        this.sabEnabled = sabEnabled;
    }

    /**
     * @return the fcbEnabled
     */
    public boolean isFcbEnabled() {
        return fcbEnabled;
    }

    /**
     * @param fcbEnabled the fcbEnabled to set
     */
    public void setFcbEnabled(boolean fcbEnabled) {
        this.fcbEnabled = fcbEnabled;
    }

    /**
     * @return the codeNumber
     */
    public String getCodeNumber() {
        return codeNumber;
    }

    /**
     * @param codeNumber the codeNumber to set
     */
    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }

    /**
     * @return codeNumberId
     */
    public int getCodeNumberId() {
        return codeNumberId;
    }

    /**
     * @param codeNumberId the codeNumberId to set
     */
    public void setCodeNumberId(int codeNumberId) {
        this.codeNumberId = codeNumberId;
    }

    /**
     * @return the mceProductType
     */
    public MceProductType getMceProductType() {
        return mceProductType;
    }

    /**
     * @param mceProductType the mceProductType to set
     */
    public void setMceProductType(MceProductType mceProductType) {
        this.mceProductType = mceProductType;
    }

    /**
     * @return the n2Enabled
     */
    public boolean isN2Enabled() {
        return n2Enabled;
    }

    /**
     * @param n2Enabled the n2Enabled to set
     */
    public void setN2Enabled(boolean n2Enabled) {
        this.n2Enabled = n2Enabled;
    }

    /**
     * @return the realTimeClockEnabled
     */
    public boolean isRealTimeClockEnabled() {
        return realTimeClockEnabled;
    }

    /**
     * @param realTimeClockEnabled the realTimeClockEnabled to set
     */
    public void setRealTimeClockEnabled(boolean realTimeClockEnabled) {
        this.realTimeClockEnabled = realTimeClockEnabled;
    }

    /**
     * @return the isPackage
     */
    public boolean isPackage() {
        return isPackage;
    }

    /**
     * @param isPackage the isPackage to set
     */
    public void setIsPackage(boolean isPackage) {
        this.isPackage = isPackage;
    }

    /**
     * @return the packageId
     */
    public String getPackageId() {
        return packageId;
    }

    /**
     * @param packageId the packageId to set
     */
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public FcBusCommunicationIdentifier getFcBusCommunicationIdentifier() {
        return fcBusCommunicationIdentifier;
    }

    public void setFcBusCommunicationIdentifier(FcBusCommunicationIdentifier fcBusCommunicationIdentifier) {
        this.fcBusCommunicationIdentifier = fcBusCommunicationIdentifier;
    }

    public TransferToDeviceType getTransferToDeviceType() {
        return transferToDeviceType;
    }

    public void setTransferToDeviceType(TransferToDeviceType transferToDeviceType) {
        this.transferToDeviceType = transferToDeviceType;
    }

    public PhysicalAddressType getPhysicalAddressType() {
        return physicalAddressType;
    }

    public void setPhysicalAddressType(PhysicalAddressType physicalAddressType) {
        this.physicalAddressType = physicalAddressType;
    }

    public int getDeviceClass() {
        return deviceClass;
    }

    /**
     * Takes an Integer but stores an int. A null value is unboxed and throws NullPointerException.
     */
    public void setDeviceClass(Integer value) {
        this.deviceClass = value;
    }

    public ProvisioningCapability getProvisioningCapability() {
        return provisioningCapability;
    }

    public void setProvisioningCapability(ProvisioningCapability provisioningCapability) {
        this.provisioningCapability = provisioningCapability;
    }

    public HardwareDisableCapability getHardwareDisableCapability() {
        return hardwareDisableCapability;
    }

    public void setHardwareDisableCapability(HardwareDisableCapability hardwareDisableCapability) {
        this.hardwareDisableCapability = hardwareDisableCapability;
    }

    /**
     * A generic interface key ignores code number and versions entirely. Two packages with the
     * same interface name and revision give equal keys.
     */
    public DevicePackageInfoKey getKey() {
        if(genericInterface != null) {
            return new DevicePackageInfoKey(genericInterface.getName(), Integer.valueOf(genericInterface.getRevision()));
        } else {
            // Split logic based on code number:
            //  - Null code number, use file name as key
            //  - Non-null code number, use code number as key (combined with ACS and DMCS version).
            DevicePackageInfoKey key = null;
            // Only null falls back to the file name. An empty code number reaches the code-number
            // constructor, which throws IllegalArgumentException.
            if (codeNumber == null) {
                // lookup by file name
                key = new DevicePackageInfoKey(getName());
            } else {
                // lookup by code number and versions.
                key = new DevicePackageInfoKey(acsVersion, dmcsVersion, codeNumber);
            }
            return key;
        }
    }

    /**
     * Null becomes an empty list so getLicenseVersions does not return null after an import.
     * Before any import it returns null. The given list is stored without copying, so later
     * changes by the caller show through here.
     */
    public void importLicenseData(List<DPILicense> licenses) {
        if (licenses == null) {
            this.licenses = Collections.emptyList();
        } else {
            this.licenses = licenses;
        }
    }

    public List<DPILicense> getLicenseVersions() {
        return licenses;
    }

    /**
     * Overload for generic packages. A null interface throws NullPointerException. The interface
     * shares this package's translations object. The device type is fixed to "Generic". SAB counts
     * as enabled only if device, communication and sensor-actuator bus are all present. Other
     * descriptor fields keep their earlier values.
     */
    public void importControllerData(Interface genericInterface) {
        this.genericInterface= genericInterface;
        this.genericInterface.setPackageTranslations(getPackageTranslations());
        setDeviceType("Generic");
        setSabEnabled(genericInterface.getDevice() != null
                && genericInterface.getDevice().getCommunication() !=null
                && genericInterface.getDevice().getCommunication().getSensorActuatorBus() != null);
    }

    /**
     * The interface description wins only when it is non-null. Otherwise the stored description is
     * returned, even if an interface is set.
     */
    @Override
    public String getDescription() {
        String retval;
        if (genericInterface != null && genericInterface.getDescription() != null) {
            retval = genericInterface.getDescription();
        } else {
            retval = description;
        }
        return retval;
    }

    /**
     * A value set here stays hidden while the generic interface has its own description.
     */
    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    public Interface getGenericInterface() {
        return genericInterface;
    }

    public PackageTranslations getPackageTranslations() {
        return packageTranslations;
    }
}
