/*
 * Holds one row of a port-to-signal mapping: port name, id and type, a signal id, and whether the
 * port is available. All values are fixed at construction.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

public class PortSignalMappingRow {

    private String portName;
    private String portId;
    private String portType;
    private int signalId;
    private boolean isAvailable;

    /**
     * Takes every value at once; the class has no setters.
     */
    public PortSignalMappingRow(String name, String id, String type, int sigId, boolean isPortAvailable) {
        portName = name;
        portId = id;
        portType = type;
        signalId = sigId;
        isAvailable = isPortAvailable;
    }

    public String getPortName() {
        return portName;
    }
    
    public String getPortId() {
        return portId;
    }

    public String getPortType() {
        return portType;
    }

    public int getSignalId() {
        return signalId;
    }
    
    public boolean isPortAvailable() {
        return isAvailable;
    }
}
