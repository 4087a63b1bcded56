/*
 * Builds and sends synchronization and package-lookup requests for file transfers between the CCT
 * and a controller. submitNewApplicationUpload narrows to submitNewLoad, which turns its arguments
 * into numbered CommandParameter objects through the private create helpers. It wraps them in a
 * single Command and hands that to submitNewCommand, whose StatusResult goes back to the caller.
 * getCommandStatus reads the progress of a Command from raw XML returned by invoke. The package
 * and provisioning lookups go through RequestService.processRequest with DomainString arguments
 * instead of invoke, and the class keeps no state besides its logger.
 */
package com.rennovio.cct.dataaccess.daService;

import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandListOf;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.command.CommandResults;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.UnprocessedXml;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.service.InvocationException;
import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.domain.service.ServiceBase;
import com.rennovio.cct.dataaccess.domain.service.ServiceFunction;
import com.rennovio.cct.dataaccess.domain.service.ServiceMappingFactory;
import com.rennovio.cct.dataaccess.identifier.NullIdentifier;
import com.rennovio.cct.dataaccess.requestManagement.RequestService;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.Unmarshaller;
import org.w3c.dom.Node;

/**
 * The SyncService is the access point for operations related to the network
 * transfer of files from the CCT to a controller, or from the
 * controller to the CCT.
 */
public class SyncService extends ServiceBase {
	/**
	 * Get a reference to the <code>Logger</code> for this class
	 */
	private static final Logger LOGGER = Logger.getLogger(SyncService.class);

	/**
	 * This method returns the status of a <code>Command</code>, formatted in
	 * XML.
	 */

	public CommandResults getCommandStatus(RequestHeader header, Command command) {
		CommandResults dataSupplierNodeResults = null;
		Object[] objects = null;
		try {
			// The UnprocessedXml placeholder asks invoke for an unmapped DOM node, so the reply is
			// taken apart by hand below; on InvocationException the caller gets null rather than
			// an empty CommandResults.
			objects = this.invoke("00000000-0000-0000-0000-000000000000",
					header, ServiceFunction.GET_SYNCHRONIZATION_STATUS,
					new Mappable[] { command }, new Object[] { new UnprocessedXml() });
		} catch (InvocationException ex) {
		    LOGGER.error("Unable to invoke getCommandStatus",ex);
		    return null;
		}

		// The reply node is expected to hold a StatusResult and a record set as its first and last
		// children, in either order; status and recordSet are only first guesses that the
		// unmarshalling below settles.
		Node node = (Node) objects[0];
		Node status = node.getFirstChild();
		Node recordSet = node.getLastChild();
		dataSupplierNodeResults = new CommandResults();
		Unmarshaller unmarshaller = null;
		StatusResult statusResult = null;
		// rsNode stays true while the first child is taken as the status, and is cleared only when
		// the last child turns out to be the status.
		boolean rsNode = true;

		try {
		// The unmarshaller is built from the StatusResult mapping; a MappingException here is only
		// logged and execution continues.
		unmarshaller = new Unmarshaller(ServiceMappingFactory.getMapping(new StatusResult()));
		}catch (MappingException me){
			LOGGER.error("Status Result Mapping exception in SyncService: "+me);
		}


		// If the first child cannot be unmarshalled as a StatusResult the last child is tried;
		// when both fail statusResult stays null and the results carry no status code or error
		// message.
		try {
			statusResult = (StatusResult) unmarshaller.unmarshal(status);
		}
		catch (Exception me) {
			//if the status wasn't the first child try second child
			try {
				statusResult = (StatusResult) unmarshaller.unmarshal(recordSet);
				rsNode = false;
			}
			catch(Exception e) {
				LOGGER.error("One of the two children of QueryResult must be a StatusResult");
			}
		}
		// The status code is copied only when present, while the error message is always built as
		// name, a colon and note, so name X and note Y give X: Y.
		if (statusResult != null) {
			if(statusResult.getCode() != null) {
				dataSupplierNodeResults.setStatusCode(statusResult.getCode());
			}
			dataSupplierNodeResults.setErrorMessage(statusResult.getName() +
					": " +statusResult.getNote());
		}

		// The result string is the first child of whichever node was not the status, so the record
		// set content is returned whatever order the two children came in; a missing node gives
		// null.
		if (rsNode) {
			if (recordSet != null) {
				dataSupplierNodeResults.setResultString(recordSet.getFirstChild());
			}
			else {
				dataSupplierNodeResults.setResultString(null);
			}
		}
		else {
			if (status != null) {
				dataSupplierNodeResults.setResultString(status.getFirstChild());
			}
			else {
				dataSupplierNodeResults.setResultString(null);
			}
		}
		return dataSupplierNodeResults;
	}

	/**
	 * The operation type is fixed to APPLICATION_UPLOAD and reset on completion to true, and every
	 * later argument is null, so submitNewLoad adds none of the parameters 18 to 28 for an upload,
	 * and no parameter 14 either.
	 */
	public StatusResult submitNewApplicationUpload(
			RequestHeader header,
			String productCode,
			Short macAddress,
			String deviceName,
			Short routerMacAddress,
			String fileName, Integer acsVersion, Integer dmcsVersion,
			Integer instanceNumber) {
		return this.submitNewLoad(header,
				productCode,
				macAddress,
				deviceName,
				routerMacAddress,
				TransferOperationType.APPLICATION_UPLOAD,
				fileName,
				acsVersion,
				dmcsVersion,
				instanceNumber,
				null, true, null, null, null, null, null, null, null, null);
	}


	/**
	 * Parameters 1 to 11, 13 and 17 are always added, while 12, 14 to 16 and 18 to 28 depend on
	 * the arguments; parameters are appended in code order, not sorted by id.
	 */
	public StatusResult submitNewLoad(RequestHeader header,
			String productCode,
			Short macAddress,
			String deviceName,
			Short routerMacAddress,
			TransferOperationType operationType, String fileName,
			Integer acsVersion, Integer dmcsVersion, Integer instanceNumber,
			BACoid[] backgroundFiles, boolean resetOnCompletion,
			Boolean enableLogic,
			String newComputerName,
			Boolean newDHCPEnabled,
			ValueList newIPAddress,
			ValueList newIPMask,
			ValueList newIPRouterAddress,
			Boolean newBBMDEnabled,
                        ValueList newBBMDAddressList
			) {
		// The operation type travels as an enum parameter whose content is the type's numeric
		// value as text, for example APPLICATION_UPLOAD becomes 3.
		CCTEnum operationTypeEnum = new CCTEnum();
		operationTypeEnum.setContent(operationType.getValueString());
		CommandParameterList params = new CommandParameterList();
		ArrayList<CommandParameter> paramColl = new ArrayList<CommandParameter>(14);
		paramColl.add(createStringParameter(productCode, 1/*productCode*/));
		// macAddress is unboxed explicitly here while routerMacAddress on the parameter 4 line is
		// unboxed by the call; both end up in the int argument of createUnsignedShortParameter.
		paramColl.add(createUnsignedShortParameter(macAddress.intValue(),2));
		paramColl.add(createEnumParameter(operationTypeEnum, 3));
		paramColl.add(createUnsignedShortParameter(routerMacAddress, 4/*routerMACAddress*/));
		// Parameters 5 and 7 to 11 carry fixed values that do not depend on any argument of this
		// method.
		paramColl.add(createBooleanParameter(false, 5/*MVLC/FC*/));
		paramColl.add(createStringParameter(fileName,6/*fileName*/));
		paramColl.add(createStringParameter("", 7/*onBoardBaja*/));
		paramColl.add(createUnsignedShortParameter(8, 8/*nobaud*/));
		// The two baud-rate enums for ids 9 and 11 are built separately with identical set, text
		// and content values, so each parameter gets its own CCTEnum instance.
		CCTEnum fcBaudRate = new CCTEnum();
		fcBaudRate.setSet(new Integer(100));
		fcBaudRate.setText("text");
		fcBaudRate.setContent("101");
		paramColl.add(createEnumParameter(fcBaudRate, 9/*FCNetworkBaudRate*/));
		paramColl.add(createUnsignedShortParameter(10, 10/*LocalMACAddress*/));
		CCTEnum saBaudRate = new CCTEnum();
		saBaudRate.setSet(new Integer(100));
		saBaudRate.setText("text");
		saBaudRate.setContent("101");
		paramColl.add(createEnumParameter(saBaudRate, 11/*SANetworkBaudRate*/));
		//12 more optional stuff
		if (instanceNumber != null) {
			paramColl.add(createUnsignedLongParameter(
					instanceNumber.longValue(), 12/*deviceID*/));
		}
		paramColl.add(createStringParameter(deviceName, 13));
		//the wireless address is taken from the number after the last dash
		//of the device name
		if(operationType == TransferOperationType.MAIN_AND_RADIO_DOWNLOAD)
		{
			try{
			// For a name such as VAV-12, lastIndexOf gives 3 and the substring 12 parses to 12,
			// sent as parameter 14; a name without a dash is parsed whole because lastIndexOf
			// returns -1, and any parse failure or null name is swallowed so parameter 14 is
			// simply left out.
			int lastDash = deviceName.lastIndexOf("-");
			int id = Integer.parseInt(deviceName.substring(lastDash + 1, deviceName.length()));

			paramColl.add(createUnsignedShortParameter(id, 14));
			}catch(Exception e){
				//we don't care if the name does not fit the mold in this case
			}
		}
		// Versions 15 and 16 are each optional and sent as unsigned bytes.
		if (acsVersion != null) {
			paramColl.add(createUnsignedByteParameter(acsVersion, 15/*acsVersion*/));
		}
		if (dmcsVersion != null) {
			paramColl.add(createUnsignedByteParameter(dmcsVersion, 16/*dmcsVersion*/));
		}
		paramColl.add(createBooleanParameter(resetOnCompletion, 17/*ResetOnCompletion*/));

		// Parameter 26 lands in the list before 18 because the list follows this code order.
		if(enableLogic != null){
		    paramColl.add(createBooleanParameter(enableLogic, 26));
		}

		// The background files are wrapped into a ValueList of BACoid values and sent as list
		// parameter 18.
		if(backgroundFiles != null){
			ValueList backgroundFilesList = new ValueList();
			backgroundFilesList.setBACoid(backgroundFiles);
			paramColl.add(createListOfParameter(backgroundFilesList, 18));
		}

		if(newComputerName != null) {
			paramColl.add(createStringParameter(newComputerName, 19));
		}


		// Addresses 21 to 23 are sent only when DHCP is explicitly disabled; with DHCP enabled or
		// unspecified they are dropped even if supplied. The address and mask go as arrays, the
		// router address as a list.
		if (newDHCPEnabled != null) {
			boolean dhcpEnabledValue = newDHCPEnabled;
			paramColl.add(createBooleanParameter(dhcpEnabledValue, 20));
            if (!dhcpEnabledValue) {
            	if(newIPAddress != null) {
            		paramColl.add(createArrayParameter(newIPAddress, 21));
            	}
            	if(newIPMask != null) {
            		paramColl.add(createArrayParameter(newIPMask, 22));
            	}
            	if(newIPRouterAddress != null) {
                    paramColl.add(createListOfParameter(newIPRouterAddress, 23));
            	}
            }
		}

		// The BBMD address list is sent only alongside a non-null BBMD flag.
		if(newBBMDEnabled != null){
			paramColl.add(createBooleanParameter(newBBMDEnabled,27));
			if(newBBMDAddressList != null){
				paramColl.add(createListOfParameter(newBBMDAddressList, 28));
			}
		}

		params.setParameter(paramColl);
		Command command = new Command();
		command.setParameters(params);
		// The single command always gets id 1 and is the only entry of the CommandListOf that
		// submitNewCommand takes.
		command.setId("1");
		CommandListOf listCommand = new CommandListOf();
		Vector<Command> comms = new Vector<Command>(1);
		comms.add(command);
		listCommand.setCommands(comms);
		return this.submitNewCommand(header, listCommand);
	}

	/**
	 * This method submits an initial CommandListOf, and returns a statusResult
	 */

	public StatusResult submitNewCommand(RequestHeader header, CommandListOf listof) {
		String strReference = "test:test";
		StatusResult result = null;
		try {
			// The reply is mapped straight into a StatusResult; an InvocationException is logged
			// and null returned, so submitNewLoad and submitNewApplicationUpload also return null
			// in that case.
			Object[] objects = this.invoke(strReference, header, ServiceFunction.START_SYNCHRONIZATION,
					new Mappable[] { listof }, new Mapping[] { ServiceMappingFactory.getMapping(new StatusResult()) });
			result = (StatusResult) objects[0];
		} catch (InvocationException ex) {
		    LOGGER.error("Unable to invoke submitNewCommand",ex);
		}
		return result;
	}


	/**
	 * This method retrieves information about the latest file for a specified product code. The parameters
	 * sent in are the device family, device version and current main code version
	 * @param productCode
	 * @param deviceFamily
	 * @param deviceVersion
	 * @param currentMainCodeVersion
	 * @return
	 */
	public Object getDevicePackageFileInformation(String productCode, Integer deviceFamily, Integer deviceVersion,
			String currentMainCodeVersion) {
		Object[] result = null;
		String deviceFamilyString = "";
		// A null family or version is sent as an empty string, so the request always has four
		// positional values in the order product code, family, version, main code version.
		if (deviceFamily != null) {
			deviceFamilyString = deviceFamily.toString();
		}
		String deviceVersionString = "";
		if (deviceVersion != null) {
			deviceVersionString = deviceVersion.toString();
		}
		DomainString[] params = new DomainString[4];
		params[0] = new DomainString(productCode);
		params[1] = new DomainString(deviceFamilyString);
		params[2] = new DomainString(deviceVersionString);
		params[3] = new DomainString(currentMainCodeVersion);
		// The request runs in OFFLINE mode with no identifier and the Command mapping, and only
		// the first element of the result array is returned.
		result = RequestService.processRequest(ServiceFunction.GET_DEVICE_PACKAGE_FILE_INFORMATION,
				NullIdentifier.getInstance(), params, ServiceUtil.createRequestHeader(Mode.OFFLINE),
				new Mapping[] { ServiceMappingFactory.getMapping(new Command()) });
		return result[0];
	}

	/**
	 * This methods sends a list of device packages to the ACS so that it can cache them for the getDevicePackageFileInformation
	 * service call to work properly
	 * @param fileNamePaths
	 * @return
	 */
	public Object updateDeviceCacheInfomation(List<String> fileNamePaths) {
		Object[] result = null;

		// Each path becomes one DomainString in list order; an empty list sends a zero-length
		// parameter array.
		int numberOfPackages = fileNamePaths.size();
		DomainString[] param = new DomainString[numberOfPackages];
		for (int i=0; i<numberOfPackages; ++i) {
			param[i] = new DomainString(fileNamePaths.get(i));
		}
		result = RequestService.processRequest(ServiceFunction.UPDATE_DEVICE_CACHE,
				NullIdentifier.getInstance(), param, ServiceUtil.createRequestHeader(Mode.OFFLINE),
				new Mapping[] { ServiceMappingFactory.getMapping(new Command()) });
		return result[0];
	}

	/**
	 * This method gets radio files from the ACS when provided with an MAC address
	 * @param productCode
	 * @param macAddress
	 * @return
	 */
	public Object getRadioPackageFileInformation(String productCode, short macAddress) {
		Object[] result = null;
		
		DomainString[] params = new DomainString[2];
		params[0] = new DomainString(productCode);
		params[1] = new DomainString(String.valueOf(macAddress));
		
		// The MAC address is sent as its decimal text, so 12 becomes 12. This overload asks in
		// ONLINE mode, while the coprocessor overload below uses OFFLINE.
		result = RequestService.processRequest(ServiceFunction.GET_RADIO_PACKAGE_FILE_INFORMATION,
				NullIdentifier.getInstance(), params, ServiceUtil.createRequestHeader(Mode.ONLINE),
				new Mapping[] { ServiceMappingFactory.getMapping(new Command()) });
		return result[0];
	}
	
	/**
	 * This method gets radio files from the ACS when provided with an coprocessor attribute 
	 * @param productCode
	 * @param coprocessorVersionAttr
	 * @return
	 */
	public Object getRadioPackageFileInformation(String productCode, String coprocessorVersionAttr) {
		Object[] result = null;
		
		DomainString[] params = new DomainString[2];
		params[0] = new DomainString(productCode);
		params[1] = new DomainString(coprocessorVersionAttr);
		
		// The service function matches the MAC overload, but the second value is the coprocessor
		// version text as given and the header is OFFLINE.
		result = RequestService.processRequest(ServiceFunction.GET_RADIO_PACKAGE_FILE_INFORMATION,
				NullIdentifier.getInstance(), params, ServiceUtil.createRequestHeader(Mode.OFFLINE),
				new Mapping[] { ServiceMappingFactory.getMapping(new Command()) });
		return result[0];
	}
	
	/**
	 * This method sends the application file name and communication information to the ACS and gets back
	 * whether a provisioning package is needed
	 * @param applicationFileName
	 * @param communicationInfo
	 * @return
	 */
	public boolean getProvisioningPackageNecessity(String applicationFileName, CommunicationInfo communicationInfo) {
		boolean result = false;
		
		// The values are the application file name, the communication identifier's XML enum value
		// and the primary address as text.
		DomainString[] params = new DomainString[3];
		params[0] = new DomainString(applicationFileName);
		params[1] = new DomainString(communicationInfo.getCommunicationIdentifier().getXmlEnumValue());
		params[2] = new DomainString(String.valueOf(communicationInfo.getPrimaryAddress()));
		
		Object[] resultSet = RequestService.processRequest(ServiceFunction.GET_PROVISIONING_PACKAGE_NECESSITY,
				NullIdentifier.getInstance(), params, ServiceUtil.createRequestHeader(Mode.ONLINE),
				new Mapping[] { ServiceMappingFactory.getMapping(new Command()) });
		Object object = resultSet[0];
		// Only a BooleanPointer reply yields a value; any other reply is logged and the method
		// answers false.
		if((object instanceof BooleanPointer)){
			BooleanPointer bp = (BooleanPointer) object;
			result = bp.getValue();
		}
		else{
			LOGGER.error("getProvisioningPackageNecessity returned " + object.toString());
		}
		
		
		return result;
	}

	/**
	 * Each create helper puts one value into a fresh Data, typed by which Data setter is called,
	 * inside a CommandParameter carrying the given id. This one stores text as a DomainString.
	 */
	private static CommandParameter createStringParameter(String value, int id) {
		CommandParameter parameter = new CommandParameter();

		parameter.setId(id);

		Data data = new Data();
		DomainString string = new DomainString();
		string.setString(value);
		data.setString(string);

		parameter.setData(data);

		return parameter;
	}

	/**
	 * Takes an int, so the Short MAC arguments are unboxed and widened at the call; the value is
	 * stored in an IntegerPointer set as the unsigned short.
	 */
	private static CommandParameter createUnsignedShortParameter(int value, int id) {
		CommandParameter parameter = new CommandParameter();

		parameter.setId(id);

		Data data = new Data();
		IntegerPointer unsignedShort = new IntegerPointer();
		unsignedShort.setValue(value);
		data.setUnsignedShort(unsignedShort);

		parameter.setData(data);

		return parameter;
	}

	/**
	 * Stores the value in a LongPointer set as the unsigned long; used for the device id widened
	 * from Integer.
	 */
	private static CommandParameter createUnsignedLongParameter(long value,
			int id) {
		CommandParameter parameter = new CommandParameter();

		parameter.setId(id);

		Data data = new Data();
		LongPointer unsignedLong = new LongPointer();
		unsignedLong.setValue(value);
		data.setUnsignedLong(unsignedLong);

		parameter.setData(data);

		return parameter;
	}

	/**
	 * Stores the Integer in an IntegerPointer set as the unsigned byte; it uses the same holder
	 * type as the unsigned short helper, and only the Data setter differs.
	 */
	private static CommandParameter createUnsignedByteParameter(Integer value,
			int id) {
		CommandParameter parameter = new CommandParameter();

		parameter.setId(id);

		Data data = new Data();
		IntegerPointer unsignedByte = new IntegerPointer();
		unsignedByte.setValue(value);
		data.setUnsignedByte(unsignedByte);

		parameter.setData(data);

		return parameter;
	}

	/**
	 * Passes the given CCTEnum to Data as it is, so callers build the enum content beforehand.
	 */
	private static CommandParameter createEnumParameter(CCTEnum value, int id) {
		CommandParameter parameter = new CommandParameter();

		parameter.setId(id);

		Data data = new Data();
		data.setEnum(value);

		parameter.setData(data);

		return parameter;
	}



	/**
	 * Boxes the primitive into a BooleanPointer; Boolean arguments such as enableLogic are unboxed
	 * by the call.
	 */
	private static CommandParameter createBooleanParameter(boolean value, int id) {
		CommandParameter parameter = new CommandParameter();

		parameter.setId(id);

		Data data = new Data();
		BooleanPointer bool = new BooleanPointer(Boolean.valueOf(value));
		data.setBooleanVal(bool);

		parameter.setData(data);

		return parameter;
	}

	/**
	 * Sets the ValueList through the list setter; it differs from createArrayParameter only in the
	 * setter, which is why the router address and the IP address and mask go out in different
	 * forms.
	 */
	private static CommandParameter createListOfParameter(ValueList value, int id) {
		CommandParameter parameter = new CommandParameter();

		parameter.setId(id);

		Data data = new Data();
		data.setListof(value);
		parameter.setData(data);
		return parameter;
	}

	/**
	 * Sets the ValueList through the array setter; submitNewLoad uses it for the IP address and
	 * mask.
	 */
	private static CommandParameter createArrayParameter(ValueList value, int id) {
		CommandParameter parameter = new CommandParameter();

		parameter.setId(id);

		Data data = new Data();

		data.setArray(value);

		parameter.setData(data);

		return parameter;
	}

}
