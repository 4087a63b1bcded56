/*
 * Lists the field controller actions. Each constant carries a label resource key, a
 * multiple-selection flag and a BiPredicate that decides from FieldControllerData and an ACS
 * version whether the action is offered. checkSupport simply runs that predicate, and toString
 * returns the localized label. Some predicates read the current mode from CCTContext when they
 * run, so the same data can give different answers at different times.
 */
package com.rennovio.cct.ui.component.wizard.load.controllerinfowizard;

import com.rennovio.cct.common.constants.HardwareDisableCapability;
import com.rennovio.cct.common.constants.ProvisioningCapability;
import com.rennovio.cct.common.constants.TransferToDeviceType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.function.BiPredicate;

/**
 * Available field controller actions
 * 
 */

public enum ControllerInfoCommands {
    /**
     * Supports multiple selection. The null check comes first so the && chain stops before
     * getTransferToDeviceType is called on null data.
     */
    SWITCHOVER(true, "controllerinfo.action.switchover", new BiPredicate<FieldControllerData, Integer>() {

                @Override
                public boolean test(FieldControllerData data, Integer deviceAcsVersion) {
                    // switch over needs background-and-switch transfer support and is not offered in commissioning mode
                    return ((data != null) && 
                                    (data.getTransferToDeviceType() == TransferToDeviceType.BACKGROUND_AND_SWITCH) &&
                                    (CCTContext.getContext().getMode() != Mode.COMMISSIONING));
                }
                
            }),

    /**
     * The only constant with multiple selection turned off. Its predicate ignores both arguments,
     * so it is offered even when data or the version is null.
     */
    DIAGNOSTIC_LOG(false, 
            "controllerinfo.action.diagnosticlog", 
            new BiPredicate<FieldControllerData, Integer>() {

                @Override
                public boolean test(FieldControllerData data, Integer deviceAcsVersion) {
                    // diagnostic log is always available
                    return true;
                }
                
            }),
    /**
     * Offered only if the controller's ACS version is not above the given version. For example,
     * controller version 5 with given version 7 and SUPPORTED capability passes; controller
     * version 8 fails.
     */
    ENABLE_LOGIC(true, 
            "controllerinfo.action.enablelogic", 
            new BiPredicate<FieldControllerData, Integer>() {

                @Override
                public boolean test(FieldControllerData data, Integer deviceAcsVersion) {
                	
                	// Starting at false makes a null data, null given version or null controller
                	// version report unsupported without reading any other field.
                	boolean supported = false;
                    // enable logic needs hardware disable support and a controller ACS version not above the device's
                    if (data!=null && deviceAcsVersion !=null && data.getAcsVersion()!=null){
                    	 supported = ((data.getHardwareDisableCapability()==
                               	HardwareDisableCapability.SUPPORTED) && 
                               	(data.getAcsVersion().intValue() <= deviceAcsVersion.intValue()));
                    }
                    return supported;
                }
                
            }),
    /**
     * Uses the same test as ENABLE_LOGIC, so the two actions are always offered or hidden
     * together.
     */
    DISABLE_LOGIC(true, 
            "controllerinfo.action.disablelogic", 
            new BiPredicate<FieldControllerData, Integer>() {

                @Override
                public boolean test(FieldControllerData data, Integer deviceAcsVersion) {
                	
                	boolean supported = false;
                    // disable logic needs hardware disable support and a controller ACS version not above the device's
                    if (data!=null && deviceAcsVersion !=null && data.getAcsVersion()!=null){
                    	 supported = ((data.getHardwareDisableCapability()==
                               	HardwareDisableCapability.SUPPORTED) && 
                               	(data.getAcsVersion().intValue() <= deviceAcsVersion.intValue()));
                    }
                    return supported;
                }
                
            }),
    /**
     * All three conditions must hold: dynamic device provisioning, a mode other than
     * COMMISSIONING, and a controller ACS version not above the given one.
     */
    SA_BUS_STATUS(true, 
            "controllerinfo.action.subordinateDeviceStatus", 
            new BiPredicate<FieldControllerData, Integer>() {

                @Override
                public boolean test(FieldControllerData data, Integer deviceAcsVersion) {
                	
                	boolean supported = false;
                    // subordinate device status needs dynamic device support and is not offered in commissioning mode
                    if (data!=null && deviceAcsVersion !=null && data.getAcsVersion()!=null){
                    	
                    	supported = (((data.
                            getProvisioningCapability() == ProvisioningCapability.DYNAMIC_DEVICES_SUPPORTED)      &&
                            (CCTContext.getContext().getMode() != Mode.COMMISSIONING)) &&
                            (data.getAcsVersion().intValue() <= deviceAcsVersion.intValue()));
                    }
                    return supported;
                }
                
            });
    
    private String labelResourceKey;
    private BiPredicate<FieldControllerData, Integer> supportPredicate;
    /**
     * The false default is overwritten by the constructor for every constant.
     */
    private boolean multipleSelectionSupport = false;

    public String getLabel() {
        return ResourceManager.getInstance().getString(labelResourceKey);
    }

    /**
     * The result comes straight from the constant's predicate. With null data, only DIAGNOSTIC_LOG
     * returns true.
     */
    public boolean checkSupport(FieldControllerData fieldControllerData, Integer currentControllerAcsVersion) {
        return this.supportPredicate.test(fieldControllerData,currentControllerAcsVersion);
    }
    
    /**
     * Converting a constant to text, as default list or combo box rendering does, shows the
     * localized label instead of the constant name.
     */
    @Override
    public String toString() {
        return getLabel();
    }
    
    public boolean multipleSelectionSupported(){
    	return this.multipleSelectionSupport;
    }
    
    /**
     * The arguments are stored as given, and none are checked for null.
     */
    ControllerInfoCommands(boolean multipleSelectionSupport, String labelResourceKey, BiPredicate<FieldControllerData, Integer> supportPredicate) {
    	this.multipleSelectionSupport =multipleSelectionSupport;
        this.labelResourceKey = labelResourceKey;
        this.supportPredicate = supportPredicate;
    }
}
