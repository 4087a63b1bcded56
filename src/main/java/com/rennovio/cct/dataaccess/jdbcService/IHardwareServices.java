package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.domain.service.DatabaseException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.data.AvailableApplicationRow;
import com.rennovio.cct.dataaccess.jdbcService.data.AvailableInputsOutputsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerPointsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerSoftwareMappingRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.DefaultControllerRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.jdbcService.data.MappingTableRowItem;
import com.rennovio.cct.dataaccess.jdbcService.data.NetworkSettingRow;
import com.rennovio.cct.dataaccess.jdbcService.data.PortSignalMappingRow;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemPointsRow;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Several calls declare no ServiceException: isMissingControllers, getUnlicensedSABControllers,
 * isFCTrunkHardwareDefined, resetCachedData and updateDeviceName. Callers have no checked
 * exception to handle for these.
 */
public interface IHardwareServices
{
	void addMultipleDevices( String command, String commandName, int number, int baseAddress, boolean needValidatedArchiveFile ) throws ServiceException;

	/**
	 * The overload without uiName takes only the port and package names. Both overloads declare
	 * DatabaseException as well as ServiceException.
	 */
	void addSensorOrControlPoint( String portname, String fullpackname, String uiName ) throws DatabaseException, ServiceException;

	void addSensorOrControlPoint( String portname, String fullpackname ) throws DatabaseException,  ServiceException;

	/**
	 * Delete a sensor or control point
	 * @param hardwarePointId
	 * @throws ServiceException
	 */
	void deleteDevice( String hardwarePointId ) throws ServiceException;

	void dropSystemPoints( String pointid, String position, String pointreference ) throws ServiceException;

	Collection<AvailableInputsOutputsRow> getApplicationFunctionValidSignals() throws ServiceException;

	Collection<AvailableApplicationRow> getAvailableApplications( String libraryGuid ) throws ServiceException;

	Collection<AvailableInputsOutputsRow> getAvailableInputsOutputs( String pointId ) throws ServiceException;

	/**
	 * Get available inputs and outputs for network device
	 * @param hardwarePointId
	 * @return collection of available inputs and outputs
	 * @throws ServiceException
	 */
	Collection<AvailableInputsOutputsRow> getNetDeviceAvailableInputsOutputs( String hardwarePointId ) throws ServiceException;

	Collection<DefaultControllerRow> getControllerDefault() throws ServiceException;

	Collection<ControllerPointsRow> getControllerPoints() throws ServiceException;

	Collection<ControllerPointsRow> getControllerPointsForPrinting() throws ServiceException;

	Collection<String> getDefaultInputsOutputs( String primateClass, String manufId ) throws ServiceException;

	Collection<FieldControllerData> getLibraryFieldControllers() throws ServiceException;

	/**
	 * Get hardware point network settings
	 * @param hardwarePointId
	 * @return
	 */
	Collection<NetworkSettingRow> getNetworkSettings( String hardwarePointId ) throws ServiceException;

	Collection<AvailableInputsOutputsRow> getSelectionView( String pointId ) throws ServiceException;

	Collection<AvailableInputsOutputsRow> getSensorOrControlPointValidSignals( String portname ) throws ServiceException;

	/**
	 * This takes a GUIDIdentifier and returns boxed Integer class values.
	 */
	Collection<Integer> getSupportedHardwareClassList( GUIDIdentifier data ) throws ServiceException;

	Collection<PortSignalMappingRow> getDevicePortAndSupportedSignalsList() throws ServiceException;

	/**
	 * Get software mapping for device
	 * @param systemId
	 * @return ControllerSoftwareMappingRow
	 * @throws ServiceException
	 */
	ControllerSoftwareMappingRow getSoftwareMapping( String systemId ) throws ServiceException;

	/**
	 * Retrieve a collection of ControllerTreeRow for tree structure
	 * @return
	 * @throws ServiceException
	 */
	Collection<ControllerTreeRow> getTreeStructure() throws ServiceException;

	Collection<ControllerTreeRow> getTreeStructure( boolean flag ) throws ServiceException;

	/**
	 * Get unmapped system points for the facility
	 * @return Collection of SystemPointsRow
	 */
	Collection<SystemPointsRow> getUnmappedSystemPoints() throws ServiceException;

	List<List<String>> getUnsupportedPrimtives( String primateClass, String manufId ) throws ServiceException;

	/**
	 * Call stored procedure for map system points
	 * @param systemId
	 */
	void mapSystemPoints( String systemId ) throws ServiceException;

	/**
	 * Replace a sensor or control point with no port name specified
	 * @param pointid
	 * @param size
	 * @param position
	 * @return
	 * @throws ServiceException
	 */
	String replaceSensorOrControlPoint( GUIDIdentifier pointid, int size, int position ) throws ServiceException;

	/**
	 * Replace a sensor or control point with no primate class specified
	 * @param pointid
	 * @param size
	 * @param position
	 * @param portname - the name of the selected port
	 * @return
	 * @throws ServiceException
	 */
	String replaceSensorOrControlPoint( GUIDIdentifier pointid, int size, int position, String portname ) throws ServiceException;

	/**
	 * Replace a sensor or control point
	 * @param pointid - hardware point guid
	 * @param size - number of chars
	 * @param position - position in hardware address
	 * @param portname - the name of the selected port
	 * @param primeclass - the primate class that uses the signal
	 * @param uiName - display name
	 * @return hardwarePointGuid
	 * @throws ServiceException
	 */
	String replaceSensorOrControlPoint( GUIDIdentifier pointid, int size, int position, String portname, String primeclass, String uiName ) throws ServiceException;

	/**
	 * Set a default controller
	 * @param data - default controller data
	 * @throws ServiceException 
	 */
	void setControllerDefault( DefaultControllerRow data ) throws ServiceException;

	/**
	 * Unmap system points
	 * @param systemId
	 */
	void unMapSystemPoints( String systemId ) throws ServiceException;

	/**
	 * Update network settings
	 * @param data
	 */
	void updateNetworkSettings( NetworkSettingRow data ) throws ServiceException;

	/**
	 * Members come back keyed by Integer, each paired with a String. The Map type fixes no
	 * iteration order.
	 */
	Map<Integer, String> getEnumSetMembers( int enumId ) throws ServiceException;

	/**
	 * This takes a collection of system ids and declares no checked exception, so a database
	 * failure cannot reach the caller as ServiceException.
	 */
	boolean isMissingControllers( Collection<String> selectedSystemIds );

	/**
	 * Check for unlicensed SAB controllers in the selected modules for the facility
	 */
	List<String> getUnlicensedSABControllers();

	/**
	 * Determine whether any FC Trunk hardware is defined within the facility
	 */
	public boolean isFCTrunkHardwareDefined();

	/**
	 * removeN2SlaveObject and getN2SlaveObjectId take no identifier, so the implementation, not
	 * the caller, selects the slave object.
	 */
	public List<MappingTableRowItem> getN2Mappings() throws ServiceException;

	public void createN2Mappings( int facilityId ) throws ServiceException;

	/**
	 * The String returned here has the same type as the one returned by getN2SlaveObjectId.
	 */
	public String createN2SlaveObject() throws ServiceException;

	public void removeN2SlaveObject() throws ServiceException;

	public String getN2SlaveObjectId() throws ServiceException;

	/**
	 * Get next Metasys (MPID) Baco ID for given BACnet class
	 * @param primateClassId
	 * @return
	 * @throws ServiceException
	 */
	public int getNextMetasysBacoidForClass( int primateClassId ) throws ServiceException;

	/**
	 * Request the data in this service to be refreshed at next request
	 */
	public void resetCachedData();

	/**
	 * Get all network device inputs and outputs
	 * @param hardwarePointId
	 * @return collection of available inputs and outputs
	 * @throws ServiceException
	 */
	Collection<AvailableInputsOutputsRow> getNetDeviceAllAvailableInputsOutputs( String hardwarePointId ) throws ServiceException;


	/**
	 * Map.get returns null for an absent key, so unboxing that result straight into an int throws
	 * NullPointerException.
	 */
	Map<String, Integer> getNetDeviceCommunicationPort( String hardwarePointId ) throws ServiceException;

	/**
	 * Gets the associated net device class attribute id (N2 or LONWORKS) for the given hardware representation class guid
	 * @param hardwareRepresentationClassId
	 * @return
	 * @throws ServiceException
	 */
	public Integer getAssociatedNetDeviceClassAttributeId( GUIDIdentifier hardwareRepresentationClassId ) throws ServiceException;


	 void deleteSensorOrControlPointData( GUIDIdentifier hardwarePointId ) throws ServiceException;


	 /**
	  * The point is a GUIDIdentifier, but the new representation class id is a plain String.
	  */
	 void associateNewHardwarePointWithHardwareRepresentation( GUIDIdentifier pointId, String newHardwarePointRepresentationClassId ) throws ServiceException;

	 void updateDeviceName( String name);


	 /**
	  * deviceId is a String here, unlike the GUIDIdentifier parameters elsewhere in this
	  * interface.
	  */
	 List<Integer> getDeviceSupportedPrimtives(String deviceId) throws ServiceException;
	 
	 /**
	  * All three arguments are strings, including the identifier, so the compiler cannot catch
	  * them being passed in the wrong order.
	  */
	 void updateControllerAttributeValue(String guidIdentifier, String attributeType, String value) throws ServiceException;
}
