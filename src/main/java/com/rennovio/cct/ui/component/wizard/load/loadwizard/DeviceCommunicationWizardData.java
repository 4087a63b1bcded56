/*
 * Holds the state shared by the pages of the device communication wizard: the chosen load type,
 * discovery mode, target device addresses and product details, plus maps and lists about
 * communicating and discovered controllers. Each collection setter clears this object's own
 * container and refills it from the argument, so later changes to the caller's collection do not
 * reach the wizard data. Each collection getter returns an unmodifiable view, so pages can change
 * the contents only through the setters and clear methods. getMceProductTypeValidationError
 * compares the product type of a target model with that of the current connection.
 */
package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.common.constants.MceProductType;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.boxflowtest.BoxFlowTestDeviceData;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.component.wizard.load.DiscoverMode;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceCommunicationWizardData {

    private final DeviceCommunicationWizardType wizardType;
    /**
     * Stays -1 until setLoadType is called, so getLoadType returns -1 when no load type has been
     * chosen.
     */
    private int loadType = -1;
    private DiscoverMode discoverMode;
    private boolean onlineDiscovery;
    private String macAddress;
    private short routerMacAddress;
    private String instanceNumber;
    private String productCode;
    private String cafModelDisplayName;
    /**
     * The list object is never replaced, only cleared and refilled, so a view obtained from
     * getCommunicationInfoList shows later changes.
     */
    private List<CommunicationInfo> communicationInfoList = new ArrayList<CommunicationInfo>();

    /* Maps storing information about communicating and discovered controllers */
    private Map<String, String> bacoidMap = new HashMap<String, String>();
    private Map<String, String> modelMap = new HashMap<String, String>();
    /**
     * Unlike the other address maps, this one is keyed by the numeric Short address rather than a
     * String.
     */
    private Map<Short, String> addressAttributeFileMap = new HashMap<Short, String>();
    private Map<String, String> addressInstanceNumberMap = new HashMap<String, String>();
    private Map<String, String> addressDeviceNameMap = new HashMap<String, String>();

    // map where Key: macAddress, Value: the host-device, to which this mac
    // address corresponds (if no host-device the Value equals mac address)
    private Map<String, String> discoveredMacAddressesMap = new HashMap<String, String>();

    // list containing BoxFlowTest configuration data
    private List<BoxFlowTestDeviceData> boxFlowTestData = new ArrayList<BoxFlowTestDeviceData>();

    public DeviceCommunicationWizardData(final DeviceCommunicationWizardType wizardType) {
        this.wizardType = wizardType;
    }

    public void setLoadType(final int loadType) {
        this.loadType = loadType;
    }

    public void setDiscoverMode(final DiscoverMode discoverMode) {
        this.discoverMode = discoverMode;
    }

    public DiscoverMode getDiscoverMode() {
        return discoverMode;
    }

    public void setMacAddress(final String macAddress) {
        this.macAddress = macAddress;
    }

    public void setRouterMacAddress(final short routerMacaddress) {
        this.routerMacAddress = routerMacaddress;
    }

    public void setInstanceNumber(String instanceNumber) {
        this.instanceNumber = instanceNumber;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setProductCode(final String productCode) {
        this.productCode = productCode;
    }

    public void setCafModelDisplayName(final String cafModelDisplayName) {
        this.cafModelDisplayName = cafModelDisplayName;
    }

    /**
     * The list is cleared before copying, so a null argument leaves it empty when addAll throws
     * NullPointerException; the same holds for the map setters below.
     */
    public void setCommunicationInfoList(final List<CommunicationInfo> communicationInfoList) {
        this.communicationInfoList.clear();
        this.communicationInfoList.addAll(communicationInfoList);
    }

    public void setBacoidMap(final Map<String, String> bacoidMap) {
        this.bacoidMap.clear();
        this.bacoidMap.putAll(bacoidMap);
    }

    public void setModelMap(final Map<String, String> modelMap) {
        this.modelMap.clear();
        this.modelMap.putAll(modelMap);
    }

    public void setAddressAttributeFileMap(Map<Short, String> addressAttributeFileMap) {
        this.addressAttributeFileMap.clear();
        this.addressAttributeFileMap.putAll(addressAttributeFileMap);
    }

    public void setAddressInstanceNumberMap(Map<String, String> addressInstanceNumberMap) {
        this.addressInstanceNumberMap.clear();
        this.addressInstanceNumberMap.putAll(addressInstanceNumberMap);
    }

    public void setAddressDeviceNameMap(Map<String, String> addressDeviceNameMap) {
        this.addressDeviceNameMap.clear();
        this.addressDeviceNameMap.putAll(addressDeviceNameMap);
    }

    public void setDiscoveredMacAddressesMap(final Map<String, String> discoveredMacAddressesMap) {
        this.discoveredMacAddressesMap.clear();
        this.discoveredMacAddressesMap.putAll(discoveredMacAddressesMap);
    }

    public String getMacAddress() {
        return macAddress;
    }

    public short getRouterMacAddress() {
        return routerMacAddress;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getCafModelDisplayName() {
        return cafModelDisplayName;
    }

    public String getInstanceNumber() {
        return instanceNumber;
    }

    /**
     * Live read-only view: it follows later setCommunicationInfoList and
     * clearCommunicationInfoList calls, and add or remove on it throws
     * UnsupportedOperationException.
     */
    public List<CommunicationInfo> getCommunicationInfoList() {
        return Collections.unmodifiableList(communicationInfoList);
    }

    /**
     * Keeps list order and duplicate addresses, and boxes each short address; an empty list gives
     * an empty collection.
     */
    public Collection<Short> getMacAddressesFromCommunicationInfoList() {
        List<Short> results = new ArrayList<Short>(communicationInfoList.size());
        for (CommunicationInfo info : communicationInfoList) {
            results.add(info.getMacAddress());
        }
        return results;
    }

    /**
     * Keys are decimal strings of the short address, e.g. 12 gives "12" and -3 gives "-3"; if two
     * entries share an address, the later entry's device name replaces the earlier one.
     */
    public Map<String, String> getMacAddressesMapFromCommunicationInfoList() {
        Map<String, String> results = new HashMap<String, String>(communicationInfoList.size());
        for (CommunicationInfo info : communicationInfoList) {
            results.put(Short.toString(info.getMacAddress()), info.getDeviceName());
        }
        return results;
    }

    public Map<String, String> getBacoidMap() {
        return Collections.unmodifiableMap(bacoidMap);
    }

    public Map<String, String> getModelMap() {
        return Collections.unmodifiableMap(modelMap);
    }

    public Map<Short, String> getAddressAttributeFileMap() {
        return Collections.unmodifiableMap(addressAttributeFileMap);
    }

    public Map<String, String> getAddressInstanceNumberMap() {
        return Collections.unmodifiableMap(addressInstanceNumberMap);
    }

    public Map<String, String> getAddressDeviceNameMap() {
        return Collections.unmodifiableMap(addressDeviceNameMap);
    }

    public DeviceCommunicationWizardType getWizardType() {
        return wizardType;
    }

    public Map<String, String> getDiscoveredMacAddressesMap() {
        return Collections.unmodifiableMap(discoveredMacAddressesMap);
    }

    /**
     * Clears only the discovered address map; the other maps and lists keep their contents until
     * cleared or set separately.
     */
    public void clearDiscoveredMacAddressesMap() {
        discoveredMacAddressesMap.clear();
    }

    public void clearCommunicationInfoList() {
        communicationInfoList.clear();
    }

    public void clearBacoidMap() {
        bacoidMap.clear();
    }

    public void clearModelMap() {
        modelMap.clear();
    }

    /**
     * Same clear-then-copy rule as the other setters; the getter below returns a live read-only
     * view.
     */
    public void setBoxFlowTestData(final Collection<BoxFlowTestDeviceData> data) {
        boxFlowTestData.clear();
        boxFlowTestData.addAll(data);
    }

    public Collection<BoxFlowTestDeviceData> getBoxFlowTestData() {
        return Collections.unmodifiableCollection(boxFlowTestData);
    }
    
    public void setOnlineDiscovery(boolean value) {
        onlineDiscovery = value;
    }
    
    public boolean isOnlineDiscovery() {
        return onlineDiscovery;
    }
    

    /**
     * Check for a mismatch between the model type selected for the device load
     * and the currently selected MCE product type. A such mismatch is not
     * allowed, and should prevent the device from being added to the load list.
     *
     * @param targetModel the model name for the device to check
     * @return null if no error, message if error with reason for error
     */
    public String getMceProductTypeValidationError(final String targetModel) {
        // Wizard types that do not need an MCE product type choice never report a mismatch, and
        // the connection is not consulted.
        if (!getWizardType().requiresMceProductTypeChoice()) {
            return null;
        }

        // get values to compare
        final MceProductType connectionProductType
                = CCTContext.getContext().getConnection().getMceProductType();

        // The device's product type is looked up by model name in the field controller cache; when
        // either this or the connection's product type is null, no error is reported.
        MceProductType deviceProductType
                = FieldControllerCache.getInstance().getMceProductTypeForDevice(targetModel);

        // do the comparison/check
        if ((connectionProductType != null) && (deviceProductType != null)
                && (deviceProductType != connectionProductType)) {
            // On a mismatch, a connection type that has no MCE product type setting gives a
            // message asking for another connection; otherwise the message names the device's
            // product type so the user can pick that type.
            if (!CCTContext.getContext().getConnection().getType().requiresMceProductType()) {
                return ResourceManager.getInstance().getString(
                        "deviceSelectionPage.discovery.productTypeMismatch.useAnotherConnection");
            } else {
                return String.format(
                        ResourceManager.getInstance().getString(
                        "deviceSelectionPage.discovery.productTypeMismatch.useOtherType"),
                        deviceProductType.getString());
            }
        }

        // Null means no mismatch, or a mismatch could not be checked because a product type was
        // unknown.
        return null;
    }
}
