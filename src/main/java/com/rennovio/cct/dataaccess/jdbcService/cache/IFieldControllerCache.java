package com.rennovio.cct.dataaccess.jdbcService.cache;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.MceProductType;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Read access to field controller device data; the documented collection getters never return
 * null.
 */
public interface IFieldControllerCache
{
    /**
     * Get all field bus devices that are installed.
     * 
     * @return an unmodifiable <code>List</code> of field bus devices that are installed; may be empty but not null
     */
    public Collection<FieldControllerData> getInstalledFieldBusDevices();
    
    /**
     * Get all field bus devices that are installed that are of the "FEC" device type.
     * (note that a lot of devices can be on the IOM field bus)
     * 
     * @return an unmodifiable <code>List</code> of field bus devices that are installed and of the "FEC" device type; may be empty but not null
     */
    public Collection<FieldControllerData> getInstalledFieldBusDevicesThatAreFecDevices();
    
    /**
     * Get all devices that are installed on the SA bus.
     * 
     * @return an unmodifiable <code>List</code> of SA bus devices that are installed; may be empty but not null
     */
    public Collection<FieldControllerData> getInstalledSABusDevices();
    
    public Collection<FieldControllerData> getInstalledGSABDevices();
    
    /**
     * getAllDisplayDevices gets all installed devices that are Local Displays
     * @return <code>Collection</code> of local display devices
     */
    Collection<FieldControllerData> getAllDisplayDevices();
    
    /**
     * Get all devices that are installed.
     * 
     * @return an unmodifiable <code>List</code> of devices that are installed; may be empty but not null
     */
    public Collection<FieldControllerData> getInstalledDevices();

    /**
     * Get all devices.
     * 
     * @return an unmodifiable <code>Collection</code> of devices; may be empty but not null
     */
    public Collection<FieldControllerData> getAllDevices();

    /**
     * Provide the classification of the device type.
     * @param deviceTypeClass int
     * @return boolean true if the class id is that of a (F)ield (E)quipment(C)ontroller
     */
    public boolean isFECDevice(int deviceTypeClass);

    /**
     * Get the display name of a field controller.
     * @return <code>String</code> containing the display name of the controller; will not be null or empty
     */
    public String getDisplayName(String deviceClass, Integer AppNoVersion, Integer AppClassRevision);
    
    /**
     * Get the version of the radio code file.
     * @param codeVersionRevisionString String
     * @param codeRevsionString String
     * @return String
     */
    public String getRadioCodeFileVersion(String codeVersionRevisionString, String codeRevsionString);

    /**
     * Get the controller's firmware code number.
     * @return <code>String</code> containing the firmware code number of the controller; will not be null or empty
     * @param classID int
     */
    public String getFieldControllerCodeNumber(int classID);

    /**
     * Get the matching device from the requested revision.
     *
     * @param appVersion Integer
     * @param appMinorVersion Integer
     * @param classID String
     * @return <code>FieldControllerData</code> object that can be used for further queries; null if no device is found
     */
    public FieldControllerData getDevice(Integer appVersion, Integer appMinorVersion, String classID);
    
    /**
     * Get the device for the desired device class at exactly the desired revision
     * @param deviceClassID String
     * @param mode ReleaseModePackageInfo
     * @return FieldControllerData
     */
    public FieldControllerData getDevice(String deviceClassID, ReleaseModePackageInfo mode);
    
    /**
     * Returns the IDs of the required devices that do not exist in the database.
     * Devices at a minimum revision are supported.
     * 
     * @param requiredDeviceTypes
     * @param mode
     * @return
     */
    public Collection<String> getMissingDevicesForDeviceFamily(Collection<String> requiredDeviceTypes, ReleaseModePackageInfo mode);

    /**
     * Get any revision of the device from the database.
     *
     * @param fecName String
     * @return FieldControllerData
     */
    public FieldControllerData getAnyDeviceVersion(String fecName);

    /**
     * Get an installed device with the desired revision;
     *
     * @param fecName String
     * @return FieldControllerData
     */
    public FieldControllerData getInstalledDevice(String fecName);

    /**
     * Determine whether the field controller is a ZFR or ZFR enhanced device.
     * @param model String
     * @return boolean
     */
    public boolean isZFRDeviceModel(String model);

    /**
     * @param deviceClassID int
     * @return boolean
     */
    public boolean isZFRDeviceType(int deviceClassID);

    /**
     * Determine whether the field controller is a N2 open / template / device.
     * @param deviceName String
     * @return boolean
     */
    public boolean isN2DeviceModel(String deviceName);

    /**
     * Determine whether the main code version is that of a N2 device.
     * @param deviceName String
     * @return boolean
     */
    public boolean isN2MainCodeVersion(String deviceName);
    
    /**
     * Reset the field controller cache.
     */
    public void resetAll();

    /**
     * Get all devices that match the specified expression.
     * </p>
     * e.g. "FXZ.*" matches devices named "FXZ" and all devices starting with "FXZ".
     *
     * @param requiredDeviceTypes <code>Pattern</code> regular expression
     * @return <code>Collection</code> of matching devices; may be empty but not null
     */
    public Collection<FieldControllerData> getMatchingDevices(Pattern requiredDeviceTypes);

    /**
     * Determine if the specified device type is installed.
     *
     * @param appClassId int
     * @return <code>true</code> if the device type is installed; <code>false</code> otherwise
     */
    public boolean hasInstalledDevice(int appClassId);

    /**
     * Get the ISDMC communication module type identifier associated with the specified device type.
     *
     * @param appClassId String
     * @return <code>FcBusCommunicationIdentifier</code> of the device type
     */
    public FcBusCommunicationIdentifier getFcBusCommunicationIdentifier(String appClassId);

    /**
     * Get the MCEProduct Type specified by the passed APP Type.
     *
     * @param appClassId The APP Class Id to match against
     * @return The MCE Product if found or UNKNOWN if it is not found
     */
    public MceProductType getMceProductTypeForDevice(String appClassId);

    /**
     * Get the local display device data for the given version of ACS
     * @param acsVersion String
     * @return FieldControllerData
     */
    public FieldControllerData getLocalDisplayDevice(String acsVersion);
    
    
    public FieldControllerData getDeviceAtVersionOrNewer(Integer appVersion, Integer appMinorVersion, String classId);
    
    /**
     * Identify whether the device is licensed.
     * @param classId String
     * @param appVersion Integer
     * @param appMinorVersion Integer
     * @return boolean
     */
    public boolean isLicensedController(String classId, Integer appVersion, Integer appMinorVersion);
    
    /**
     * Find a device that is at the minimum revision for the desired device class.
     * @return FieldControllerData
     */
    public FieldControllerData getDeviceAtVersionOrNewer(String deviceClassID, ReleaseModePackageInfo mode);
    
    /**
     * Returns an instance of Field Controller Data representing a Device, found by
     * the Revision and Class ID specified seeking it regardless of its installed 
     * status in the database. Specifically for usage with Generics which represent
     * all definable GSAB types.
     * @param revision String
     * @param classID int
     * @return FieldControllerData
     */
    FieldControllerData getGenericInterfaceAtVersionOrNewer(String revision, int classID);
    
    /**
     * For more generic devices, the rev value is not a string like other devices
     * but a more simple number.  This helps to use the simpler type of revision comparison
     * to identify licensed devices.
     * @param revision String
     * @param classID int
     * @return
     */
    public boolean isLicensedGenericDevice(String revision, int classID);
    
    public Collection<String> getMissingGSABDevicesForDeviceFamily(Collection<String> requiredDeviceClasses, 
            Collection<String> keysToRemoveFromConsideration);
    
    FieldControllerData getGenericInterfaceAtAnyVersion(String deviceClassId, int ioDeviceLibraryClassId);
    
    FieldControllerData getNewestLicensedGenericInterface(String revision, int classID);

    FieldControllerData getNewestLicensedGenericInterface(String deviceClass);
    
    /**
     * Gets a generic interface from the Field Controller Data Cache that exactly
     * matches the passed device class (bsnValue of generic) and the device revision
     * @param deviceClass String
     * @param revision int
     * @return FieldControllerData
     */
    public FieldControllerData getGenericInterfaceAtExactRevision(String deviceClass, int revision);
}
