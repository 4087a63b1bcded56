/*
 * Parses a nested Data tree describing subordinate devices into read-only objects for display. The
 * root must be a list with one element per device; each device element is itself a list read by
 * fixed positions, and its position 8 holds a further list with one list per provisioning package
 * file, also read by fixed positions. The outer constructor builds every Device and each Device
 * builds its File objects, so a failure while reading any device or file ends the whole parse with
 * a ParseException. Several getters turn stored numbers into dictionary text, percentages or HTML
 * names and return empty strings where a value was absent.
 */
package com.rennovio.cct.ui.component.dialogs.diagnostics;

import com.rennovio.cct.common.constants.FileOid;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubordinateDeviceStatus {

    /* == Static fields == */

    public static final Long NETWORK_NUMBER_SENSOR_ACTUATOR_BUS = 65000L;


    /* == Instance fields == */

    private List<Device> devices;

    /**
     * Returns the list built in the constructor; callers cannot modify it, since changes to an
     * unmodifiable list throw UnsupportedOperationException.
     */
    public List<Device> getDevices() {
        return devices;
    }
    
    
    /* == Constructors == */

    /**
     * <p>Constructor. Parses the given Data into the fields of this class. The
     * root-level Data is expected to be a List containing an element for each
     * device.</p>
     * 
     * @param data
     *     The subordinate device status data to parse
     * @throws ParseException
     *     If the data is not in the expected format
     */
    public SubordinateDeviceStatus(Data data) throws ParseException {
        // This check sits outside the try, so it surfaces as IllegalArgumentException instead of
        // being wrapped as a ParseException.
        if (data == null) {
            throw new IllegalArgumentException("data for subordinate device status cannot be null");
        }
        if (data.getList() == null) {
            throw new ParseException("root data was not a List");
        }

        // Any exception while building devices, including a ParseException from Device or File, an
        // index error or a number format error, is wrapped in a new ParseException, so callers
        // handle one checked exception type.
        try {
            List<ListElement> list = data.getList().getListElement();
            if (list != null) {
                List<Device> devicesTemp = new ArrayList<Device>(list.size());
                for (ListElement device : list) {
                    devicesTemp.add(new Device(device));
                }
                devices = Collections.unmodifiableList(devicesTemp);
            } else {
                // An absent element list gives an empty device list, so after successful
                // construction getDevices returns a list, not null.
                devices = Collections.emptyList();
            }
        } catch (Exception ex) {
            throw new ParseException(ex);
        }
    }

    
    /* == Inner Classes == */
    
    public class Device {

        /* == Static fields == */

        public static final int DEVICE_DATA_NETWORK_NUMBER = 0;
        /**
         * Positions of each field within a device's element list; the constructor reads by these
         * indices, so they must match the order the data arrives in.
         */
        public static final int DEVICE_DATA_MAC_ADDRESS = 1;
        public static final int DEVICE_DATA_EIOM_OBJECT_IDENTIFIER = 2;
        public static final int DEVICE_DATA_MODEL_NAME = 3;
        public static final int DEVICE_DATA_JCI_SYSTEM_STATUS = 4;
        public static final int DEVICE_DATA_TRANSFER_TO_DEVICE_TYPE = 5;
        public static final int DEVICE_DATA_PROVISIONING_STATE = 6;
        public static final int DEVICE_DATA_BACKGROUND_DOWNLOAD_STATUS = 7;
        public static final int DEVICE_DATA_PROVISIONING_PACKAGE_FILES = 8;
        public static final int DEVICE_DATA_INTERNAL_STATUS_ENUM = 9;
        public static final int DEVICE_DATA_PROGRESS_INDICATOR = 10;
        

        /* == Instance fields == */

        private Long networkNumber;
        private Long macAddress;
        private String modelName;
        private Integer systemStatus;
        private Integer provisioningState;
        private Integer backgroundDownloadStatus;
        private Long progress;
        private List<File> files;
        

        public Long getNetworkNumber() {
            return networkNumber;
        }
        
        public Long getMacAddress() {
            return macAddress;
        }
        
        public String getModelName() {
            if (modelName == null) {
                return "";
            }
            return modelName;
        }
        
        /**
         * This and the two getters after it turn a stored code into dictionary text, each with its
         * own dictionary id, and return an empty string when the code was absent.
         */
        public String getSystemStatus() {
            if (systemStatus == null) {
                return "";
            }
            return DictionaryUtil.getMemberResourceString(systemStatus, 25);
        }

        public String getProvisioningState() {
            if (provisioningState == null) {
                return "";
            }
            return DictionaryUtil.getMemberResourceString(provisioningState, 2667);
        }

        public String getBackgroundDownloadStatus() {
            if (backgroundDownloadStatus == null) {
                return "";
            }
            return DictionaryUtil.getMemberResourceString(backgroundDownloadStatus, 2598);
        }

        /**
         * Only values from 0 to 100 are stored, so a stored 45 shows as "45%"; any other case
         * gives an empty string.
         */
        public String getProgress() {
            if (progress == null) {
                return "";
            }
            return String.format("%d%%", progress);
        }

        /**
         * The constructor either sets files to a list, possibly empty, or throws, so this wrap
         * always has a list to wrap and keeps callers from changing it.
         */
        public List<File> getFiles() {
            return Collections.unmodifiableList(files);
        }

        
        /* == Constructors == */
        
        /**
         * <p>Constructor. Parses the device Data to initialize the fields of
         * this inner class</p>
         **/
        public Device(ListElement deviceElement) throws ParseException {
            if (deviceElement == null) {
                throw new IllegalArgumentException("data for device element under subordinate device status cannot be null");
            }
            if (deviceElement.getList() == null) {
                throw new ParseException("device data was not a List");
            }

            // NOTE: The list provided in the deviceElement is indexed according to the
            // static DEVICE_DATA... fields in this class
            List<ListElement> deviceData = deviceElement.getList().getListElement();
        
            // Load the individual fields of the device
            networkNumber = deviceData.get(DEVICE_DATA_NETWORK_NUMBER).getUnsignedLong().getValue();
            // The network number and MAC address are read without null checks, so a missing value
            // at position 0 or 1 throws, and the outer constructor reports it as a ParseException.
            macAddress = deviceData.get(DEVICE_DATA_MAC_ADDRESS).getUnsignedLong().getValue();
            DomainString modelNameData = deviceData.get(DEVICE_DATA_MODEL_NAME).getString();
            if (modelNameData != null) {
                modelName = modelNameData.getString();
            }
            CCTEnum systemStatusData = deviceData.get(DEVICE_DATA_JCI_SYSTEM_STATUS).getEnum();
            if (systemStatusData != null) {
                // Enum content is parsed as a decimal integer; non-numeric content throws
                // NumberFormatException, which the outer constructor also wraps.
                systemStatus = Integer.valueOf(systemStatusData.getContent());
            }
            CCTEnum provisioningStateData = deviceData.get(DEVICE_DATA_PROVISIONING_STATE).getEnum();
            if (provisioningStateData != null) {
                provisioningState = Integer.valueOf(provisioningStateData .getContent());
            }
            CCTEnum bgdlStatusData = deviceData.get(DEVICE_DATA_BACKGROUND_DOWNLOAD_STATUS).getEnum();
            if (bgdlStatusData != null) {
                backgroundDownloadStatus = Integer.valueOf(bgdlStatusData.getContent());
            }
            // Lists with no position 10 are accepted and leave progress null; values outside 0 to
            // 100 are dropped too, so getProgress shows nothing for them.
            if (DEVICE_DATA_PROGRESS_INDICATOR < deviceData.size()) {
                LongPointer progressData = deviceData.get(DEVICE_DATA_PROGRESS_INDICATOR).getUnsignedLong();
                if (progressData != null && (progressData.getValue() >= 0L && progressData.getValue() <= 100L)) {
                    progress = progressData.getValue();
                }
            }

            // Load the provisioning package files of the device
            CCTList filesData = deviceData.get(DEVICE_DATA_PROVISIONING_PACKAGE_FILES).getList();
            // Unlike most other fields, the files list is required: a missing list fails the
            // parse, while a list without an element list gives no files.
            if (filesData != null) {
                // These files are contained within a nested list of its own
                List<ListElement> list = filesData.getListElement();
                if (list != null) {
                    List<File> filesTemp = new ArrayList<File>(list.size());
                    for (ListElement file : list) {
                        filesTemp.add(new File(file));
                    }
                    files = Collections.unmodifiableList(filesTemp);
                } else {
                    files = Collections.emptyList();
                }
            } else {
                throw new ParseException("data expected for device files was not a List");
            }

        }
    }


    /**
     * One provisioning package file of a device, read by the FILE_DATA positions; missing versions
     * are stored as empty strings and a missing required flag leaves it false.
     */
    public class File {


        /* == Static fields == */

        public static final int FILE_DATA_BACOID = 0;
        public static final int FILE_DATA_NAME = 1;
        public static final int FILE_DATA_CURRENT_VERSION = 2;
        public static final int FILE_DATA_PENDING_VERSION = 3;
        public static final int FILE_DATA_AVAILABLE_VERSION = 4;
        public static final int FILE_DATA_PROVISIONING_REQUIRED = 5;
        
        
        /* == Instance fields == */

        private BACoid bacoid;
        private String name;
        private String currentVersion;
        private String pendingVersion;
        private String availableVersion;
        private boolean provisioningRequired;
        

        /* == Public methods == */

        public String getHTMLName() {
            // Prefers the plain name. Without one it shows the FileOid matching the BACoid, or
            // unknown with the BACoid shorthand when none matches, and plain unknown when there is
            // no BACoid either; only these fallbacks are wrapped in italic HTML tags.
            if (name != null && !name.isEmpty()) {
                return name;
            } else if (bacoid != null) {
                FileOid fileOid = FileOid.getEnumVal(bacoid);
                if (fileOid == null) {
                    return String.format("<i>%s (%s)</i>",
                            ResourceManager.getInstance().getString("common.unknown"),
                            bacoid.getShorthand()
                    );
                }
                return String.format("<i>%s</i>", fileOid.toString());
            } else {
                return String.format("<i>%s</i>", ResourceManager.getInstance().getString("common.unknown"));
            }
        }
        
        public String getCurrentVersion() {
            return currentVersion;
        }
        
        public String getPendingVersion() {
            return pendingVersion;
        }
        
        public String getAvailableVersion() {
            return availableVersion;
        }
        
        public boolean getProvisioningRequired() {
            return provisioningRequired;
        }
        
        /**
         * True only when an available version exists and equals the current one; since missing
         * versions are stored as empty strings, a file with no available version is never reported
         * as up to date.
         */
        public boolean getUpToDate() {
            return !availableVersion.isEmpty() && availableVersion.equals(currentVersion);
        }
        

        /* == Constructors == */

        public File(ListElement fileElement) throws ParseException {
            if (fileElement == null) {
                throw new IllegalArgumentException("data for file element under subordinate device status cannot be null");
            }
            if (fileElement.getList() == null) {
                throw new ParseException("file data was not a List");
            }

            // NOTE: The list provided in the fileElement is indexed according to the
            // static FILE_DATA... fields in this class
            List<ListElement> fileData = fileElement.getList().getListElement();
            
            // The BACoid is stored as returned, with no null check; getHTMLName handles the case
            // where it is null.
            bacoid = fileData.get(FILE_DATA_BACOID).getBACoid();
            DomainString nameData = fileData.get(FILE_DATA_NAME).getString();
            if (nameData != null) {
                name = nameData.getString();
            }
            DomainString currentData = fileData.get(FILE_DATA_CURRENT_VERSION).getString();
            if (currentData != null) {
                currentVersion = currentData.getString();
            } else {
                currentVersion = "";
            }
            DomainString pendingData = fileData.get(FILE_DATA_PENDING_VERSION).getString();
            if (pendingData != null) {
                pendingVersion = pendingData.getString();
            } else {
                pendingVersion = "";
            }
            DomainString availableData = fileData.get(FILE_DATA_AVAILABLE_VERSION).getString();
            if (availableData != null) {
                availableVersion = availableData.getString();
            } else {
                availableVersion = "";
            }
            BooleanPointer requiredData = fileData.get(FILE_DATA_PROVISIONING_REQUIRED).getBooleanVal();
            // Both the pointer and its boxed value are checked, so a missing flag leaves the
            // default false instead of failing on unboxing.
            if (requiredData != null && requiredData.getValue() != null) {
                provisioningRequired = requiredData.getValue();
            }

        }
    }
    
    
    /* == Public Classes == */

    public class ParseException extends Exception {
        /**
         * Checked exception for data in an unexpected shape; the second constructor keeps the
         * original exception as its cause.
         */
        public ParseException(String message) {
            super(message);
        }

        public ParseException(Exception ex) {
            super(ex);
        }
    }
    
}
