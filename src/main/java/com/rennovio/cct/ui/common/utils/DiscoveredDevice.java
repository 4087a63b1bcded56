/*
 * Turns the nested lists a discovery returns into DiscoveredDevice objects, and also builds the
 * one device of an offline discovery from plain values. createOnlineDiscoveredDevices walks the
 * outer list and hands each inner element list to createOnlineDiscoveredDevice. That method reads
 * each position through getElement, getString and getNumber, so a short list or an element of an
 * unexpected type gives null or a default rather than an exception. The two factories fill every
 * field once. After that only the router MAC address can change, and the registered objects list
 * is handed out as it is.
 */
package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A controller found by a discovery, online from the field bus or offline from the open system.
 * <p>
 * Online, each device of the discovered list is a list whose elements are, in this order:
 * device name, model name, model (enum), status (enum), MAC address, router MAC address, device
 * BACoid, IP address (a list of four bytes), system name, controller number, computer name and
 * the registered objects (a list of BACoids). Elements after the MAC address may be missing.
 */
public class DiscoveredDevice {

    /** Positions of the values in a discovered device list. */
    private static final int DEVICE_NAME = 0;
    private static final int MODEL_NAME = 1;
    private static final int MODEL_ENUM = 2;
    private static final int STATUS_ENUM = 3;
    private static final int MAC_ADDRESS = 4;
    private static final int ROUTER_MAC_ADDRESS = 5;
    private static final int DEVICE_BACOID = 6;
    private static final int IP_ADDRESS = 7;
    private static final int SYSTEM_NAME = 8;
    private static final int CONTROLLER_NUMBER = 9;
    private static final int COMPUTER_NAME = 10;
    private static final int REGISTERED_OBJECTS = 11;

    /** Class id of a device object in a BACoid. */
    private static final int DEVICE_CLASS_ID = 8;

    /** Router MAC address of a device on the field bus, which is not behind a router. */
    private static final short NO_ROUTER = 255;

    /**
     * Only the two factories set these fields; the offline factory leaves statusEnumMember at 0
     * and registeredObjects empty.
     */
    private String deviceName;
    private String modelName;
    private String systemName;
    private String computerName;
    private String controllerNumber;
    private short macAddress;
    /**
     * Starts as NO_ROUTER, so an offline device, which its factory never gives a router address,
     * reads as not behind a router until setRouterMacAddress is called.
     */
    private short routerMacAddress = NO_ROUTER;
    private int modelEnumMember;
    private int statusEnumMember;
    private BACoid deviceBacoid;
    private IpAddress ipAddress;
    /**
     * Created empty here so getRegisteredObjects never returns null, even when no registered
     * objects were read.
     */
    private List<BACoid> registeredObjects = new ArrayList<BACoid>();

    /**
     * Private so devices come only from the two static factories.
     */
    private DiscoveredDevice() {
    }

    /**
     * Creates the device of the open system for an offline discovery.
     */
    public static DiscoveredDevice createOfflineDiscoveredDevice(String deviceName, String modelName,
            String systemName, short macAddress, int modelEnumMember, long instance, long controllerNumber,
            String computerName, IpAddress ipAddress) {
        DiscoveredDevice device = new DiscoveredDevice();
        device.deviceName = deviceName;
        device.modelName = modelName;
        device.systemName = systemName;
        device.macAddress = macAddress;
        device.modelEnumMember = modelEnumMember;
        // The device's BACoid is formed from DEVICE_CLASS_ID and the given instance number.
        device.deviceBacoid = new BACoid(DEVICE_CLASS_ID, instance);
        // Kept as decimal text, the same form the online reader produces, e.g. 12 becomes "12".
        device.controllerNumber = Long.toString(controllerNumber);
        device.computerName = computerName;
        device.ipAddress = ipAddress;
        return device;
    }

    /**
     * Reads one device of a discovered list.
     *
     * @param values the values of the device, in the order given in the class comment
     * @return the device
     */
    static DiscoveredDevice createOnlineDiscoveredDevice(List<ListElement> values) {
        // Each value is read on its own by position; a missing position leaves a string or BACoid
        // null and a number at the default passed to getNumber.
        DiscoveredDevice device = new DiscoveredDevice();
        device.deviceName = getString(values, DEVICE_NAME);
        device.modelName = getString(values, MODEL_NAME);
        device.modelEnumMember = (int) getNumber(values, MODEL_ENUM, 255);
        device.statusEnumMember = (int) getNumber(values, STATUS_ENUM, 0);
        // The number is read as a long and cast, so a value above 32767 wraps: 40000 becomes
        // -25536.
        device.macAddress = (short) getNumber(values, MAC_ADDRESS, 0);
        // When the router position is absent the device keeps NO_ROUTER, the same as the field's
        // initial value.
        device.routerMacAddress = (short) getNumber(values, ROUTER_MAC_ADDRESS, NO_ROUTER);
        ListElement bacoid = getElement(values, DEVICE_BACOID);
        device.deviceBacoid = (bacoid == null) ? null : bacoid.getBACoid();
        ListElement ip = getElement(values, IP_ADDRESS);
        // The IP address is built only when the element exists and holds a list; otherwise
        // ipAddress stays null.
        if (ip != null && ip.getList() != null) {
            device.ipAddress = new IpAddress(ip.getList());
        }
        device.systemName = getString(values, SYSTEM_NAME);
        ListElement number = getElement(values, CONTROLLER_NUMBER);
        // The element is checked first so a missing controller number stays null; an element that
        // is present but holds no numeric value reads as 0 and is stored as "0".
        device.controllerNumber = (number == null) ? null : Long.toString(getNumber(values, CONTROLLER_NUMBER, 0));
        device.computerName = getString(values, COMPUTER_NAME);
        ListElement objects = getElement(values, REGISTERED_OBJECTS);
        if (objects != null) {
            // The BACoids may come as a listof or as an array; listof is used when both are set.
            ValueList list = (objects.getListof() != null) ? objects.getListof() : objects.getArray();
            if (list != null && list.getBACoid() != null) {
                // Only the BACoid array of the value list is taken; a list without one adds
                // nothing.
                device.registeredObjects.addAll(Arrays.asList(list.getBACoid()));
            }
        }
        return device;
    }

    /**
     * Reads every device of a discovered list; elements that hold no device list are skipped.
     */
    static List<DiscoveredDevice> createOnlineDiscoveredDevices(CCTList discoveredList) {
        List<DiscoveredDevice> devices = new ArrayList<DiscoveredDevice>();
        // A null list or one without elements gives an empty result, never null.
        if (discoveredList != null && discoveredList.getListElement() != null) {
            for (ListElement element : discoveredList.getListElement()) {
                CCTList values = element.getList();
                // An outer element that is not itself a list is skipped rather than read as an
                // empty device.
                if (values != null && values.getListElement() != null) {
                    devices.add(createOnlineDiscoveredDevice(values.getListElement()));
                }
            }
        }
        return devices;
    }

    private static ListElement getElement(List<ListElement> values, int index) {
        // Only the upper bound is checked, since callers pass the fixed non-negative positions; a
        // list of five elements gives null for positions 5 to 11.
        return (index < values.size()) ? values.get(index) : null;
    }

    private static String getString(List<ListElement> values, int index) {
        ListElement element = getElement(values, index);
        // Null when the element is missing or holds no string.
        return (element == null || element.getString() == null) ? null : element.getString().getString();
    }

    private static long getNumber(List<ListElement> values, int index, long defaultValue) {
        ListElement element = getElement(values, index);
        if (element == null) {
            return defaultValue;
        }
        // The typed slots are tried in a fixed order: enum, unsigned short, unsigned byte,
        // unsigned long, long, short. The first that holds a value wins, and an element holding
        // none of them, such as a string, gives the default.
        if (element.getEnum() != null && element.getEnum().getInteger() != null) {
            return element.getEnum().getInteger();
        }
        if (element.getUnsignedShort() != null && element.getUnsignedShort().getValue() != null) {
            return element.getUnsignedShort().getValue();
        }
        if (element.getUnsignedByte() != null && element.getUnsignedByte().getValue() != null) {
            return element.getUnsignedByte().getValue();
        }
        if (element.getUnsignedLong() != null && element.getUnsignedLong().getValue() != null) {
            return element.getUnsignedLong().getValue();
        }
        if (element.getLongVal() != null && element.getLongVal().getValue() != null) {
            return element.getLongVal().getValue();
        }
        if (element.getShortVal() != null && element.getShortVal().getValue() != null) {
            return element.getShortVal().getValue();
        }
        return defaultValue;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * @return the display name of the device's model, or the model name when the installed
     *         controllers do not know the model.
     */
    public String getDeviceModelDisplayName() {
        // A null display name falls back to the model name itself.
        String displayName = FieldControllerCache.getInstance().getDisplayName(modelName, null, null);
        return (displayName == null) ? modelName : displayName;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getComputerName() {
        return computerName;
    }

    public String getControllerNumber() {
        return controllerNumber;
    }

    public short getMacAddress() {
        return macAddress;
    }

    public short getRouterMacAddress() {
        return routerMacAddress;
    }

    /**
     * The only setter; a caller can attach a router address after construction, for example to an
     * offline device.
     */
    public void setRouterMacAddress(short routerMacAddress) {
        this.routerMacAddress = routerMacAddress;
    }

    public BACoid getDeviceBacoid() {
        return deviceBacoid;
    }

    public IpAddress getIpAddress() {
        return ipAddress;
    }

    public int getModelEnumMember() {
        return modelEnumMember;
    }

    public int getStatusEnumMember() {
        return statusEnumMember;
    }

    /**
     * Returns the internal list itself behind the Iterable type; it is never null.
     */
    public Iterable<BACoid> getRegisteredObjects() {
        return registeredObjects;
    }
}
