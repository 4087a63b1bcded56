/*
 * Lists the service functions a request can name, each pairing a descriptive name with a numeric
 * id; callers read the id through getValue and the text through getDescription.
 */
package com.rennovio.cct.dataaccess.domain.service;

/**
 * This enumeration contains the ids for services and additional information about what function they do.
 */
public enum ServiceFunction {
    /**
     * Ids are not the ordinal and they skip values (7, 9, 10 and others), so DELETE has ordinal 6
     * but id 8; use getValue wherever the numeric id is needed.
     */
    SEND_COMMAND("SendCommand", 1),
    READ_PROPERTY_MULTIPLE("ReadPropertyMultiple", 2),
    WRITE_PROPERTY_MULTIPLE("WritePropertyMultiple", 3),
    READ_DIAGRAM("ReadDiagram",4),
    READ_DIAGRAMBLOCK("ReadDiagramBlock" , 5),
    WRITE_DIAGRAM("WriteDiagram", 6),
    DELETE("Delete", 8),
    READ_VIEW_ATTRIBUTES("ReadViewAttributes", 11),
    START_SYNCHRONIZATION("StartSynchronization", 12),
    GET_SYNCHRONIZATION_STATUS("GetSynchronizationStatus", 13),
    EDIT_MULTIPLE("EditMultiple", 20),
    GET_EVENTS("GetEvents", 47),
    CONNECT("Connect", 70),
    DISCONNECT("Disconnect", 71),    
    GET_CONNECTION_STATUS("GetConnectionStatus", 72),
    GET_DEVICE_PACKAGE_FILE_INFORMATION("GetDevicePackageFileInformation", 74),
    /**
     * The description text for these two constants says CIF while the constant names say CAF, so
     * name() and getDescription() give different strings.
     */
    CREATE_SYSTEM_FROM_CAF("CreateSystemFromCIF", 76),
    CREATE_CAF_FROM_SYSTEM("CreateCIFFromSystem", 77),
    REMOVE_SYSTEM("RemoveSystem", 79),
    START_SIMULATION("StartSimulation", 80),
    STOP_SIMULATION("StopSimulation", 81),
    GET_SIMULATION_VALUES("GetSimulationValues", 82),
    SAVE_SIMULATION_VALUES("SaveSimulationValues", 83),
    GET_SUPERVISOR_LIST("GetSupervisorList", 84),
    GET_FIELD_CONTROLLERS("GetFieldControllers", 85),
    START_DEVICE_DISCOVERY("StartDeviceDiscovery", 88),
    CANCEL_DEVICE_DISCOVERY("CancelDeviceDiscovery", 89),
    GET_CONTROLLER_INFO("GetControllerInfo", 90),
    GET_CONTROLLER_USAGE("GetControllerUsage", 91),
    EXPORT_MODULE("ExportModule", 92),
    GET_JOB_INFORMATION("GetJobInformation", 93),
    WRITE_JOB_INFORMATION("WriteJobInformation", 94),
	GET_SUPERVISOR_LIST_NEW("GetSupervisorListNew", 95),
	UPGRADE("Upgrade", 97),
    GET_APPLICATION_INCOMPATIBILITIES("GetApplicationIncompatibilities", 106),
    UPDATE_STATIC_DATABASE_DATA("UpdateStaticDatabaseData", 107),
    ADD_NET_DEVICE("AddNetDevice", 110),
    MODIFY_NET_DEVICE("ModifyNetDevice", 111),
    GET_RADIO_PACKAGE_FILE_INFORMATION("GetRadioPackageFileInformation", 112),
    UPDATE_DEVICE_CACHE("UpdateDeviceCache", 113),
    GET_PROVISIONING_PACKAGE_NECESSITY("GetProvisioningPackageNecessity", 116),      
    WRITE_CAF_TO_SCT("WriteCafToSCT", 117),
    /**
     * As declared, ids rise strictly from 1 to 120 and no two constants share one; nothing in the
     * enum checks this when a constant is added.
     */
    REPLACE_NET_SENSOR_DEVICE("ReplaceNetSensorDevice", 120);

    private final String description;
    private final int id;

    /**
     * Takes the description first and the id second, matching the order in each constant above.
     */
    ServiceFunction(String descriptionValue, int idValue) {
        this.id = idValue;
        this.description = descriptionValue;
    }
        
    public String getDescription() {
        return description;
    }
    
    public int getValue() {
        return id;
    }
}
