/*
 * Client-side wrappers for discovery, connection and compatibility web service functions: finding
 * field controllers and supervisors, reading controller info and usage, connecting and
 * disconnecting objects, reading the connection state, and checking application incompatibilities.
 * Most public calls wrap their arguments in domain wrapper types and pass them, with a
 * RequestHeader, a ServiceFunction and a Castor mapping from ServiceMappingFactory, to the
 * inherited invoke method. The first element of the returned array is the result, and several
 * methods treat a StatusResult there as an error. Failures are logged and rethrown as
 * ServiceException, except in checkConnectionState, which falls back to DISCONNECTED. No instance
 * state is kept between calls.
 */
package com.rennovio.cct.dataaccess.daService;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.MceProductType;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandListOf;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.UnsignedLong;
import com.rennovio.cct.dataaccess.domain.core.UnsignedShort;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.service.InvocationException;
import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.domain.service.ServiceBase;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFunction;
import com.rennovio.cct.dataaccess.domain.service.ServiceMappingFactory;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;

public class DiscoveryService extends ServiceBase
{
    private static final Logger LOGGER = Logger.getLogger(DiscoveryService.class);
    
    /**
     * Parameter ids for the four parameters built by buildApplicationCompatibilityRequest, in the
     * order they are added: MAC address, CAF file path, parameter file path and main code version.
     */
    public static final int APPLICATION_COMPATIBILITY_FCB_MAC_PARAMETER_ID = 1;
    public static final int APPLICATION_COMPATIBILITY_CAF_FILE_PARAMETER_ID = 2;
    public static final int APPLICATION_COMPATIBILITY_PARAMETER_FILE_PARAMETER_ID = 3;
    public static final int APPLICATION_PARAMETER_FCB_MAIN_CODE_VERSION_PARAMETER_ID = 4;
    
    /**
     * Positions in the list returned by getConnectionStatusData; checkConnectionState reads only
     * the main element, whose enum content it parses as the state number.
     */
    public static final int CONNECTION_STATUS_MAIN_ELEMENT = 0;
    public static final int CONNECTION_STATUS_DETAIL_ELEMENT = 1;
    public static final int CONNECTION_STATUS_BUS_TYPE_ELEMENT = 2;
    
	/**
	 * Sends no arguments and casts the first reply object to StatusResult; any exception inside
	 * the try, the cast included, is logged and rethrown as ServiceException.
	 */
	public StatusResult cancelDeviceDiscovery(RequestHeader header) throws ServiceException
	{	
		StatusResult eResult = null;
        try
        {
            Object[] objects = null;
            objects = invoke("00000000-0000-0000-0000-000000000000", header, ServiceFunction.CANCEL_DEVICE_DISCOVERY, new Object[] {},
                    new Mapping[]
                    { ServiceMappingFactory.getMapping(new CCTEnum()) });
            eResult = (StatusResult) objects[0];
        }
        catch (Exception ex1)
        {
            LOGGER.error("Unable to invoke cancelDeviceDiscovery function: ", ex1);
            throw new ServiceException("Unable to invoke cancelDeviceDiscovery function: ", ex1);
        }

        return eResult;
	}
  
	/**
	 * Get meta data info for the device.
	 * @deprecated use {@link #getControllerInfo(RequestHeader requestHeader, CommunicationInfo commInfo)} instead
	 * @param header The request header
	 * @param targetMacAddress The field controller MAC address
	 * @param routerMacAddress The router MAC address
	 * @return The meta data info for the device.
	 */
	@Deprecated
	public Object getControllerInfo(RequestHeader header, short targetMacAddress, short routerMacAddress) throws ServiceException
	{
		// Maps the legacy arguments to MAC-address identification with a null instance number, so
		// the instance-number branch of the other overload is never taken.
		return getControllerInfo(header, new CommunicationInfo(FcBusCommunicationIdentifier.MAC_ADDRESS, targetMacAddress, routerMacAddress, null, ""));
	}
	
	/**
	 * Get meta data info for the device.
	 * @param header The request header
	 * @param commInfo data object for communication members to identify device
	 * @return The meta data info for the device.
	 */
	public Object getControllerInfo(RequestHeader header, CommunicationInfo commInfo) throws ServiceException
	{
		Object retResult = null;
		try
		{
			Object[] objectsReturned = null;
			// Arguments are sent by position: target MAC, router MAC and, only for instance-number
			// identification, a third UnsignedLong, so the request carries two or three values.
			List<Object> objectsGiven = new ArrayList<Object>();
			
			// set target
			UnsignedShort macAddressWrapper = new UnsignedShort();
			macAddressWrapper.setValue(Short.valueOf(commInfo.getMacAddress()));
	    	objectsGiven.add(macAddressWrapper);
	    	
	    	// set router
	    	UnsignedShort routerMacAddressWrapper = new UnsignedShort();
	    	routerMacAddressWrapper.setValue(Short.valueOf(commInfo.getRouterMacAddress()));
	    	objectsGiven.add(routerMacAddressWrapper);
	    	
	    	// set instance number when the device is identified by it
			if (commInfo.getCommunicationIdentifier() == FcBusCommunicationIdentifier.INSTANCE_NUMBER)
			{
		    	UnsignedLong instanceNumberWrapper = new UnsignedLong();
		    	// longValue is read inside the try, so a missing instance number ends up as a
		    	// ServiceException from the catch below.
		    	instanceNumberWrapper.setValue(commInfo.getInstanceNumber().longValue());
		    	objectsGiven.add(instanceNumberWrapper);
			}
	    	
			// The reply is mapped as a Command but returned as a plain Object, without checking
			// its type.
			objectsReturned = invoke("00000000-0000-0000-0000-000000000000", header, ServiceFunction.GET_CONTROLLER_INFO, objectsGiven.toArray(),
					new Mapping[] { ServiceMappingFactory.getMapping(new Command()) });

			retResult = objectsReturned[0];
		}
		catch (Exception ex)
		{
			LOGGER.error("Unable to invoke getControllerInfo function: ", ex);
			throw new ServiceException("Unable to invoke getControllerInfo function: ", ex);
		}
		return retResult;
	}
	
	/**
	 * Wraps the filter's short code (0 for SA bus only, 1 for FC bus only) in an UnsignedShort and
	 * requests the discovered list with an offline header.
	 */
	public Object discoverOfflineDevices(GetDiscoveredListFilter filter) throws ServiceException {
		UnsignedShort filterParameter = new UnsignedShort();
		filterParameter.setValue(filter.getValue());
		return getDiscoveredList(ServiceUtil.createRequestHeader(Mode.OFFLINE), filterParameter);
	}
	
    /**
     * With no extra arguments, getDiscoveredList receives an empty varargs array, so the online
     * request carries no filter.
     */
    public Object discoverOnlineDevices() throws ServiceException
    {
    	return getDiscoveredList(ServiceUtil.createRequestHeader(Mode.ONLINE));
    }

	/**
	 * Shared by both discovery entry points; parameters is passed straight through as the invoke
	 * argument array and the first reply object is returned unchecked.
	 */
	private Object getDiscoveredList(RequestHeader header, Object... parameters) throws ServiceException
	{
        try
        {
            Object[] objects = invoke("00000000-0000-0000-0000-000000000000",header, ServiceFunction.GET_FIELD_CONTROLLERS, parameters,
                    new Mapping[]
                    { ServiceMappingFactory.getMapping(new Command()) });
			
			return objects[0];
		}
		catch (Exception ex1)
		{
			LOGGER.error("Unable to invoke getDiscoveredList function: ", ex1);
			throw new ServiceException("Unable to invoke getDiscoveredList function: ", ex1);
		}
	}
    
  /**
   * Get discovered supervisor list.
   */
    public Object getSupervisorList(RequestHeader header) throws ServiceException
    {
        // Delegates with every connection value null; the five wrappers are still built and sent,
        // just empty or null.
        return getSupervisorList(header, null, null, null, null, null);
    }
    
    /**
     * Get specified supervisor list.
     */
    public Object getSupervisorList(RequestHeader header, String host, Integer port, String user, String password, Boolean useHTTP) throws ServiceException
    {
        Object loResult = null;
    	try
        {
            Object[] objects = null;
            DomainString hostObj = new DomainString();
            DomainString portObj = new DomainString();
            DomainString userObj = new DomainString();
            DomainString passwordObj = new DomainString();
            // useHTTP goes into its wrapper exactly as given.
            BooleanPointer useHTTPObj = new BooleanPointer(useHTTP);
            
            hostObj.setString(host);

            // Port is the only guarded value because toString would fail on null; a null port
            // leaves its DomainString unset, while host, user and password are set even when null.
            if (port != null)
            {
            	portObj.setString(port.toString());
            }
            
            userObj.setString(user);
            passwordObj.setString(password);
            
            // Five arguments in the fixed order host, port, user, password, useHTTP; the reply is
            // mapped as a ValueList.
            objects = invoke("00000000-0000-0000-0000-000000000000", header, ServiceFunction.GET_SUPERVISOR_LIST,
                    new Object[]{hostObj, portObj, userObj, passwordObj, useHTTPObj},
                    new Mapping[]{ServiceMappingFactory.getMapping(new ValueList())});
            loResult = objects[0];
        }
        catch(Exception ex1)
        {
            LOGGER.error("Unable to invoke getSupervisorList function: ", ex1);
            throw new ServiceException("Unable to invoke getSupervisorList function: ", ex1);
        }
    	
    	return loResult;
    }

    /**
     * Get the supervisor trunk list for the supervisor.
     * @param header The request header
     * @param supervisor The instance name of the supervisor
     * @return The supervisor trunk list.
     */
    public Object getSupervisorTrunkList(RequestHeader header, String supervisor) throws ServiceException
    {
        Object loResult = null;
        try
        {
            Object[] objects = null;
            DomainString stringObj = new DomainString();
            stringObj.setString(supervisor);
            
            // The supervisor instance name is the only argument, sent to GET_SUPERVISOR_LIST_NEW
            // with the reply mapped as a ValueList.
            objects = invoke("00000000-0000-0000-0000-000000000000", header, ServiceFunction.GET_SUPERVISOR_LIST_NEW,
                    new Object[]{stringObj},
                    new Mapping[]{ServiceMappingFactory.getMapping(new ValueList())});
            loResult = objects[0];
        }
        catch(Exception ex1)
        {
            LOGGER.error("Unable to invoke getSupervisorTrunkList function: ", ex1);
            throw new ServiceException("Unable to invoke getSupervisorTrunkList function: ", ex1);
        }

    	return loResult;
    }
    
    /**
     * Get the product type of the supervisory object from its protocol version.
     * @param supervisor The instance name of the supervisor
     * @return The product type, or null if no value was read.
     */
    public MceProductType getSupervisoryObjectProductType(String supervisor) throws ServiceException
    {
    	Data data;
		try {
			// Reads property 2291 of the supervisor in online mode through ServiceUtil instead of
			// invoke.
			data = ServiceUtil.readPropertyValue(Mode.ONLINE, new DefaultIdentifier(supervisor), 2291);
			
			// the value is used as read, without shifting on client side
			IntegerPointer mceProductTypePointer = null; 
			if (data != null)
				mceProductTypePointer = data.getUnsignedShort();
			int mceProductType = -1;
			// Null data, a missing unsigned-short field or a null value all return null, so the -1
			// placeholder is never passed on.
			if (mceProductTypePointer != null && mceProductTypePointer.getValue() != null)
				mceProductType=mceProductTypePointer.getValue();
			else
				return null;
			
			// Turns the raw number into a product type through
			// MceProductType.getEnumValueFromExtendedProtocolVersion.
			return MceProductType.getEnumValueFromExtendedProtocolVersion(mceProductType);
		} 
		catch (Exception ex1) 
		{
			LOGGER.error("Unable to invoke getSupervisoryObjectProductType function: ", ex1);
			throw new ServiceException("Failed to execute readPropertyMultiple service", ex1);
		}
    }
    
	/**
	 * Get the controller hardware usage.
	 * @param header The request header
	 * @param reference The given reference to the hardware object
	 * @return The controller usage.
	 */
    public Float getControllerUsage(RequestHeader header, String reference) throws ServiceException
    {
        Float ret = null;
        try
        {
            Object[] objects = null;
            // Unlike the calls with a fixed reference, this targets the hardware object named by
            // reference and sends no arguments.
            objects = invoke(reference, header, ServiceFunction.GET_CONTROLLER_USAGE, new Object[] {},
                    new Mapping[]
                    { ServiceMappingFactory.getMapping(new CCTList()) });
            ListElement list_elements = null;
            // Only the first list element is read, and its float value is the usage; an empty list
            // or a missing float makes next or getFloatVal throw, which the catch turns into
            // ServiceException.
            Iterator<ListElement> listElementIterator = ((CCTList) objects[0]).getListElement().iterator();
            list_elements = listElementIterator.next();
            ret = list_elements.getFloatVal().getValue();
        }
        catch (Exception ex1)
        {
            LOGGER.error("Unable to invoke GetControllerUsage function: ", ex1);
            throw new ServiceException("Unable to invoke GetControllerUsage function: ", ex1);
        }

        return ret;
    }

	/**
	 * Execute device discovery.
	 * @return The status result.
	 */
    public StatusResult startDeviceDiscovery(RequestHeader header) throws ServiceException
    {	
        StatusResult sResult = null;
        try
        {
            Object[] objects = null;
            // Starts discovery with no arguments; the reply is mapped and cast as a StatusResult.
            objects = invoke("00000000-0000-0000-0000-000000000000", header, ServiceFunction.START_DEVICE_DISCOVERY, new Object[] {},
                    new Mapping[]
                    { ServiceMappingFactory.getMapping(new StatusResult()) });
            sResult = (StatusResult) objects[0];
        }
        catch (Exception ex1)
        {
            LOGGER.error("Unable to invoke startDeviceDiscovery function: ", ex1);
            throw new ServiceException("Unable to invoke startDeviceDiscovery function: ", ex1);
        }

        return sResult;
    }

    /**
     * Try to establish connection for an object's instance identified by the ref given.
     *
     * @param objReference Given instance or class reference in the hierarchy
     * @return A command instance containing a data parameter
     * @throws ServiceException On any errors.
     */
	public Command connect(String objReference, Command aCommand, RequestHeader header) throws ServiceException
	{
		// The request is built from a copy of aCommand made with Command's copy constructor, so
		// the caller's object is not the one handed to invoke.
		Command command = new Command(aCommand);
		
		Object[] objects = null;

		// Check and connect
		try
		{
			// Only InvocationException is caught here; other exceptions propagate unchanged.
			objects = invoke(objReference, header, ServiceFunction.CONNECT, new Mappable[] { command }, new Mapping[] { ServiceMappingFactory.getMapping(new Command()) });
		}
		catch (InvocationException ex)
		{
			LOGGER.error("Unable to invoke connect", ex);
			throw new ServiceException("Unable to invoke connect", ex);
		}
			
		// Check for an error result
		if (objects[0] instanceof StatusResult)
		{
			// A StatusResult reply is treated as an error: its note is logged and its toString
			// becomes the exception message.
			LOGGER.error("Problem occured in the connect Service: " + ((StatusResult)objects[0]).getNote());
			throw new ServiceException(objects[0].toString());
		}
		// Any other reply is taken to be a Command and replaces the local copy.
		command = (Command)objects[0];

		return command;

	}
	
    /**
     * Notify certain object's instance to disconnect.
     * @param objReference Given instance or class reference in the hierarchy
     * @throws ServiceException On any errors.
     */
	public Command disconnect(String objReference, RequestHeader header) throws ServiceException
	{
		Command command = null;
		
		Object[] objects = null;

		try
		{
			// No argument array is sent, only the object reference.
			objects = invoke(objReference, header, ServiceFunction.DISCONNECT, null, new Mapping[] { ServiceMappingFactory.getMapping(new Command()) });
		}
		catch (InvocationException ex)
		{
			LOGGER.error("Unable to invoke disconnect", ex);
			throw new ServiceException("Unable to invoke disconnect", ex);
		}
		
		// Check for an error result
		if (objects[0] instanceof StatusResult)
		{
			LOGGER.error("Problem occured in the disconnect Service: " + ((StatusResult)objects[0]).getNote());
			throw new ServiceException(objects[0].toString());
		}
		command = (Command)objects[0];
		
		return command;
	}
	
	/**
	 * Simple use of checking the device connection status using webservice.
	 */
	public List<ListElement> getConnectionStatusData(RequestHeader header) throws ServiceException
	{
		Command command = null;
		
		Object[] objects = null;

		try
		{
			// Uses the reference "{}" rather than a particular object, with no arguments.
			objects = invoke("{}", header, ServiceFunction.GET_CONNECTION_STATUS, null, new Mapping[] { ServiceMappingFactory.getMapping(new Command()) });
		}
		catch (InvocationException ex)
		{
			LOGGER.error("Unable to invoke checkConnectionStatus", ex);
			throw new ServiceException("Unable to invoke checkConnectionStatus", ex);
		}
		
		// Check for an error result
		if (objects[0] instanceof StatusResult)
		{
			LOGGER.error("Problem occured in the checkConnectionStatus Service: " + ((StatusResult)objects[0]).getNote());
			throw new ServiceException(objects[0].toString());
		}
		command = (Command)objects[0];
		
		// A null Command yields null, which checkConnectionState treats as disconnected.
		if (command == null)
		{
			return null;
		}
		
		// The status list is held in the first parameter
		CommandParameterList parameterList = command.getParameters();
		// Copied into an ArrayList so the first parameter can be taken by index; an empty
		// parameter list makes get(0) throw IndexOutOfBoundsException, which is not wrapped in
		// ServiceException.
		ArrayList<CommandParameter> parameterCollection = new ArrayList<CommandParameter>(parameterList.getParameter());
		
		CommandParameter parameter = parameterCollection.get(0);
		
		// Returns the list elements held in that parameter's data; their positions are named by
		// the CONNECTION_STATUS constants.
		return parameter.getData().getList().getListElement();
	}
	
	/**
	 * Never throws: starts from DISCONNECTED and returns it whenever the status data is missing,
	 * cannot be parsed or holds an unknown state.
	 */
	public ConnectionState checkConnectionState()
	{
		ConnectionState result = ConnectionState.DISCONNECTED;

		try 
		{			
			List<ListElement> response = getConnectionStatusData(ServiceUtil.createRequestHeader(Mode.ONLINE));
			
			if (response == null)
			{
				return result;
			}
			
			// Example: main-element enum content "2" parses to 2 and is passed to
			// ConnectionState.lookUp(2); non-numeric content throws NumberFormatException, which
			// the catch below logs.
			int state = Integer.parseInt(response.get(CONNECTION_STATUS_MAIN_ELEMENT).getEnum().getContent());
			
			result = ConnectionState.lookUp(state);
			
			// When lookUp returns null for an unknown number, control falls through to the final
			// DISCONNECTED.
			if (result != null)
			{
				return result;
			}
			
		} catch (Exception ex) {
			LOGGER.error("Error parsing connection status data", ex);
		
		}
		
		return ConnectionState.DISCONNECTED;
	}
	
	/**
	 * Build a Command input to the fcbApplicationIncompatibilities web service function
	 * @param fcbMacAddress required
	 * @param cafFilePath optional, if parameter file path not specified
	 * @param parameterFilePath optional, if caf file path not specified
	 * @param fcbMainCodeVersion required
	 * @return the Command object
	 */
	public static Command buildApplicationCompatibilityRequest(Integer fcbMacAddress, String cafFilePath, String parameterFilePath, Version fcbMainCodeVersion)
	{
		// Static and stateless: it builds the request without contacting the service, so the
		// result can be sent later through getApplicationIncompatibilities.
		Command command = new Command();
		command.setId("1");
		
		CommandParameterList parameterList = new CommandParameterList();
		
		// All four parameters are always added, in id order 1 to 4, even when a path or the
		// version is null; a null value is simply handed to the Data setter.
		Collection<CommandParameter> parameterCollection = new ArrayList<CommandParameter>(4);
		// Each action chooses which Data field receives the value: the MAC goes in as an unsigned
		// short through IntegerPointer, and the paths and version go in as strings.
		SetDataAction<IntegerPointer> setUnsignedShortAction = new SetDataAction<IntegerPointer>() {

			@Override
			public void perform(Data data, IntegerPointer dataValue) {
				data.setUnsignedShort(dataValue);
				
			}};
			
		
		SetDataAction<String> setStringAction = new SetDataAction<String>() {

			@Override
			public void perform(Data data, String dataValue) {
				data.setString(dataValue);
				
			}};
		// The version is sent in its toString form, or as null when none is given.
		String fcbMainCodeVersionString = fcbMainCodeVersion == null ? null : fcbMainCodeVersion.toString();
		parameterCollection.add(buildCommandParameter(APPLICATION_COMPATIBILITY_FCB_MAC_PARAMETER_ID, new IntegerPointer(fcbMacAddress), setUnsignedShortAction));
		parameterCollection.add(buildCommandParameter(APPLICATION_COMPATIBILITY_CAF_FILE_PARAMETER_ID, cafFilePath, setStringAction));
		parameterCollection.add(buildCommandParameter(APPLICATION_COMPATIBILITY_PARAMETER_FILE_PARAMETER_ID, parameterFilePath, setStringAction));
		parameterCollection.add(buildCommandParameter(APPLICATION_PARAMETER_FCB_MAIN_CODE_VERSION_PARAMETER_ID, fcbMainCodeVersionString, setStringAction));
		
		parameterList.setParameter(parameterCollection);
		command.setParameters(parameterList);
		
		return command;
	}
	
	/**
	 * Creates a parameter with the given id and a fresh Data, letting setDataAction decide which
	 * Data field holds dataValue; the type parameter ties each value to a matching action.
	 */
	private static <T> CommandParameter buildCommandParameter(int id, T dataValue, SetDataAction<T> setDataAction)
	{
		CommandParameter parameter = new CommandParameter();
		parameter.setId(id);
		
		Data data = new Data();
		
		setDataAction.perform(data, dataValue);
		
		parameter.setData(data);
		return parameter;
	}
	
	
	/**
	 * Gets the application incompatibilities using the fcbApplicationIncompatibilities function.
	 * 
	 * @param commandList the request commands
	 * @return the list of incompatibilities
	 * @throws ServiceException 
	 */
	public CCTList getApplicationIncompatibilities(CommandListOf commandList) throws ServiceException
	{
        Object[] objects = null;
        try {
        	// Always uses an offline header built here; the command list is the only argument.
        	final RequestHeader header = ServiceUtil.createRequestHeader(Mode.OFFLINE);
            
        	objects = invoke("00000000-0000-0000-0000-000000000000", header, ServiceFunction.GET_APPLICATION_INCOMPATIBILITIES
        			, new Object[] { commandList }
        			, new Mapping[] { ServiceMappingFactory.getMapping(new ValueList()) });
		}
        catch (InvocationException ex)
        {
            LOGGER.error("Unable to invoke getApplicationIncompatibilities", ex);
            throw new ServiceException("Unable to invoke getApplicationIncompatibilities", ex);
        }
        
        // Check for an error result
		if (objects[0] instanceof StatusResult)
		{
			LOGGER.error("Problem occured in the getApplicationIncompatibilities service: " + ((StatusResult)objects[0]).getNote());
			throw new ServiceException(objects[0].toString());
		}
		
        return (CCTList) objects[0];
    }
	
	/**
	 * Strategy for writing a value of type T into one chosen field of a Data object, used by
	 * buildCommandParameter.
	 */
	private interface SetDataAction<T>
	{
		void perform(Data data, T dataValue);
	}
}
