/*
 * Establishes a device connection on a SwingWorker background thread and polls its status until it
 * leaves the connecting state, handing each state to the UI thread. The constructor marks the
 * shared context connection as CONNECTING and sets its product type. doInBackground then sends a
 * connect command built by buildCommand and checks the reply with getErrorValue. It then polls the
 * connection status at a fixed delay and publishes each state; process writes these back onto the
 * same context connection, together with the bus type and supervisory product type gathered while
 * polling.
 */
package com.rennovio.cct.ui.common.utils.tasks;

import com.rennovio.cct.common.constants.MceProductType;
import com.rennovio.cct.common.constants.MstpDataLinkBusType;
import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.common.string.StringHelper;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.connection.DefaultConnection;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Connects to the device in the background and polls the connection status
 * while the connection is still being established, publishing each state.
 * 
 */
public class ConnectAndMonitorTask extends
		SwingWorker<Void, ConnectionState> {

	protected static final Logger LOGGER = Logger.getLogger( ConnectAndMonitorTask.class );
	
	/**
	 * Content of the first element of a reply list that marks the reply as an error; getErrorValue
	 * then returns the second element's content as the error detail code.
	 */
	private static final String ERROR = "0";

	/**
	 * Set by isDeviceConnected once a poll reports CONNECTED; after that, a CONNECTING poll with
	 * detail 10 counts as a lost connection rather than one still being made.
	 */
	private boolean connected = false;

	/**
	 * Poll delay in milliseconds, read from a system property at the start of each run.
	 */
	private Integer delayTime = null;

	/**
	 * Bus type taken from the third status element, written on the background thread and copied to
	 * the connection in process; stays FIELD_CONTROLLER_BUS when replies have only two elements.
	 */
	private MstpDataLinkBusType busType = MstpDataLinkBusType.FIELD_CONTROLLER_BUS;

	/**
	 * Product type of the supervisory device, fetched only for NXE_PASSTHRU connections; if it is
	 * still null after the fetch, the run ends disconnected.
	 */
	private MceProductType supervisoryProductType = null;

	/**
	 * System property that must be non-empty for the secure connect port to be sent in parameter
	 * 13.
	 */
	public static final String DIRECT_ETHERNET_SHOW_SECURE_CONNECT_OPTIONS = "featureEnable.BACnetSC";

	
	/**
	 * Runs on the thread that creates the task, before execution. The product type set here is
	 * what buildCommand later reads for parameter 12, and the CONNECTING state is in place before
	 * any poll.
	 */
	public ConnectAndMonitorTask() {

		ConnectionType connectionType = CCTContext.getContext()
				.getConnection().getType();
		DefaultConnection connection = (DefaultConnection) CCTContext
				.getContext().getConnection();
		if (connectionType.requiresMceProductType()) {
			connection.setMceProductType(MceProductType
					.getGlobalContextProductTypeValue());
		} else {
			// Clearing it makes parameter 12 fall back to MSEA.
			connection.setMceProductType(null);
		}

		connection.setState(ConnectionState.CONNECTING);

	}

	@Override
	protected Void doInBackground() {
		ConnectionState lastConnectionState = ConnectionState.CONNECTING;

		// The property must hold an integer; it is parsed once per run and reused by every sleep
		// below.
		delayTime = new Integer(System.getProperty(
				"Java.Connection.RefreshRate"));

		RequestHeader header = buildRequestHeader();
		Command command = buildCommand();

		try {
			LOGGER.info("Connecting...");
			// A reply whose error detail is one of the codes listed below ends the run without
			// polling, because lastConnectionState becomes DISCONNECTED and the loop condition
			// fails. Any other detail, or none at all, keeps CONNECTING so polling starts.
			Command response = ServiceFactory
					.getInstance()
					.getDiscoverService()
					.connect("{}", command,
							header);

			String errorValue = getErrorValue(response);
			if (errorValue != null) {
				int errorDetailCode = Integer.parseInt(errorValue);
				switch (errorDetailCode) {
				case 1:
				case 2:
				case 14:
				case 18:
				case 19:
					publish(lastConnectionState = ConnectionState.DISCONNECTED);
					break;
				}
			}

		} catch (Exception e) {
			// Any failure of the connect call publishes DISCONNECTED and skips polling.
			LOGGER.error("Unable to connect", e);
			publish(ConnectionState.DISCONNECTED);
			return null;
		}
		
		LOGGER.info(CCTContext.getContext().getConnection().getState().toString());

		// Loops only while the last published state is CONNECTING; publishing CONNECTED or
		// DISCONNECTED ends the monitoring.
		while (lastConnectionState.getCode() == ConnectionState.CONNECTING
				.getCode()) {
			try {
				// An interrupt, such as the one sent by cancel(true), lands here and publishes
				// DISCONNECTED; the cancellation check below then exits.
				Thread.sleep(delayTime.intValue());
			} catch (Exception e) {
				LOGGER.error(
						"Interrupted from sleeping while trying to connect", e);
				publish(lastConnectionState = ConnectionState.DISCONNECTED);
			}

			if (isCancelled()) {
				break;
			}

			RequestHeader requestHeader = buildRequestHeader();

			List<ListElement> response = null;
			try {
				LOGGER.info("Checking connection status...");
				response = ServiceFactory
						.getInstance()
						.getDiscoverService()
						.getConnectionStatusData(requestHeader);
				LOGGER.info("     Response received");
			} 
			catch (Exception e) {
				LOGGER.error("Unable to check the connection status", e);
				publish(lastConnectionState = ConnectionState.DISCONNECTED);
			}
			
			// Null only when the status call threw, so the DISCONNECTED just published is
			// published again and the run ends.
			if (response == null) {
				publish(lastConnectionState = ConnectionState.DISCONNECTED);
				return null;
			}

			// The first element holds the state code and the second a detail code, both parsed
			// from enum content; an optional third element is an index into
			// MstpDataLinkBusType.VALUES.
			ListElement element = response.get(0);
			ListElement detail = response.get(1);

			
			int state = getValue(element);

			ConnectionState connectionState = ConnectionState.lookUp(state);
			// For example, a state code of CONNECTED publishes CONNECTED and ends the loop, while
			// CONNECTING publishes CONNECTING and polls again after the delay.
			if (isDeviceConnected(connectionState.getCode(),
					getValue(detail))) {
				if (response.size() > 2) {
					element = response.get(2);
					
					busType = MstpDataLinkBusType.VALUES[getValue(element)];
				}
				// Pass-through connections also need the supervisory device product type; without
				// it the connection is reported DISCONNECTED.
				if (CCTContext.getContext().getConnection()
						.getType() == ConnectionType.NXE_PASSTHRU) {
					try {
						supervisoryProductType = ServiceFactory
								.getInstance()
								.getDiscoverService()
								.getSupervisoryObjectProductType(
										CCTContext
												.getContext()
												.getSupervisoryDeviceObjectReference());

					} catch (ServiceException ex) {
						LOGGER.error(
								"Failed to get the supervisory device product type",
								ex);
					}
					if (supervisoryProductType == null) {
						publish(lastConnectionState = ConnectionState.DISCONNECTED);
						return null;
					}
				}
				publish(lastConnectionState = connectionState);
			} else {
				publish(lastConnectionState = ConnectionState.DISCONNECTED);
			}

		}

		return null;
	}

	@Override
	protected void process(List<ConnectionState> list) {
		DefaultConnection connection = (DefaultConnection) CCTContext
				.getContext().getConnection();
		// The product type and bus type written by the background thread are copied first; the
		// product type is cleared again if the final state is DISCONNECTED.
		connection.setMceProductType(supervisoryProductType);
		connection.setBusType(busType);
		connection.setState(list.get(list.size() - 1));
		
		if (connection.getState() == ConnectionState.DISCONNECTED) {
			connection.setMceProductType(null);
		}

	
	}

	protected Command buildCommand() {
		ConnectionType connectionType = CCTContext.getContext()
				.getConnection().getType();
		boolean isDirectEthernetConnection = connectionType
				.equals(ConnectionType.DIRECT_ETHERNET);
		
		Command command = new Command();
		CommandParameterList parameters = new CommandParameterList();
		Collection<CommandParameter> parameterCollection = new ArrayList<CommandParameter>(
				11);

		for (int i = 1; i <= 13; i++) {
			CommandParameter param = new CommandParameter();
			param.setId(i);
			Data data = new Data();

			switch (i) {
			case 1: { // connection type
				CCTEnum enumVal = new CCTEnum();
				
				String connection;
				if (isDirectEthernetConnection)
					connection = ConnectionType.MSTP_IP.getValue();
				else
					connection = connectionType.getValue();
				
				enumVal.setContent(connection);
				data.setEnum(enumVal);
				break;
			}
			case 2: { // com port
				IntegerPointer comPort = new IntegerPointer();
				comPort.setValue(CCTContext.getContext().getInt(
						"synch_connect_dialog_com_port_value", 3));
				data.setUnsignedShort(comPort);
				break;
			}
			case 3: { // baud rate
				CCTEnum enumVal = new CCTEnum();
				enumVal.setContent(CCTContext.getContext().getString(
						"synch_connect_dialog_baud_rate_value", "4"));
				data.setEnum(enumVal);
				break;
			}
			case 4: { // supervisor node name
				DomainString str = new DomainString();
				str.setString(CCTContext.getContext().getString(
						"synch_connect_dialog_supervisorydevice", "NAE"));
				data.setString(str);
				break;
			}
				
			case 5: { // trunkNumber
				IntegerPointer trunkNo = new IntegerPointer();
				trunkNo.setValue(CCTContext.getContext().getInt(
						"synch_connect_dialog_trunknumber", 1));
				// A negative trunk number leaves this parameter's data empty; the same rule
				// applies to the PAN and group ids below.
				if (trunkNo.getValue() >= 0) {
					data.setUnsignedShort(trunkNo);
				}
				break;
			}
			case 6: { // PAN ID
				IntegerPointer panid = new IntegerPointer();
				// The PAN and group ids are stored as strings, so a non-numeric value throws
				// NumberFormatException here.
				panid.setValue(Integer.valueOf(CCTContext.getContext()
						.getString("synch_connect_dialog_panid", "1")));
				if (panid.getValue() >= 0) {
					data.setUnsignedShort(panid);
				}
				break;
			}
			case 7: { // Group ID
				IntegerPointer grpid = new IntegerPointer();
				grpid.setValue(Integer.valueOf(CCTContext.getContext()
						.getString("synch_connect_dialog_groupid", "1")));
				if (grpid.getValue() >= 0) {
					data.setUnsignedShort(grpid);
				}
				break;
			}
			case 8: { // NAE IP address
				String ipaddr = isDirectEthernetConnection ? "0.0.0.0" : 
					CCTContext.getContext().getString(
						"synch_connect_dialog_bacnet_ip_value", "0.0.0.0");
				// The dotted address is turned into a value list for the array data.
				ValueList iplist = IpAddress.parseToValueList(ipaddr);
				data.setArray(iplist);

				break;
			}
			case 9: { // bacnet IP port
				IntegerPointer comPort = new IntegerPointer();
				comPort.setValue(
					CCTContext.getContext().getInt(
						isDirectEthernetConnection ? 
								"sych_connect_dialog_direct_ethernet_port" : "synch_connect_dialog_bacnet_port_value", 0));
				data.setUnsignedShort(comPort);
				break;
			}
			case 10: { // bacnet router
				IntegerPointer comPort = new IntegerPointer();
				comPort.setValue(isDirectEthernetConnection ? 0 :
					CCTContext.getContext().getInt(
					"synch_connect_dialog_bacnet_router_value", 0));
				data.setUnsignedShort(comPort);
				break;
			}
			case 11: { // network interface IP
				String ipaddr = CCTContext.getContext().getString(
						isDirectEthernetConnection ? 
						"sync_connect_dialog_direct_ethernet_interface" : 
					"synch_connect_dialog_bacnet_networkip_value", "0.0.0.0");
				ValueList iplist = IpAddress.parseToValueList(ipaddr);
				data.setArray(iplist);

				break;
			}
			case 12: { // mceProductType
				DefaultConnection connection = (DefaultConnection) CCTContext
						.getContext().getConnection();
				IntegerPointer dataValue = new IntegerPointer();
				MceProductType mceProductType = connection
						.getMceProductType();
				// A null product type, as the constructor leaves it for connection types that
				// don't require one, is sent as MSEA.
				if (mceProductType == null) {
					dataValue.setValue(MceProductType.MSEA.getValue());
				} else {
					dataValue.setValue(mceProductType.getValue());
				}
				data.setUnsignedShort(dataValue);
				break;
			}
			case 13: {  // Secure connect port
								
				IntegerPointer comPort = new IntegerPointer();
				// Both the context setting and the feature system property are needed. For
				// example, a setting of true with the property unset sends port 0, not 1443.
				boolean useSecureConnect = CCTContext.getContext().getBoolean("sync_connect_dialog_secure_connect", false) &&
						!StringHelper.isNullOrEmpty(System.getProperty(DIRECT_ETHERNET_SHOW_SECURE_CONNECT_OPTIONS));
				if (useSecureConnect)
				{
				comPort.setValue(
						CCTContext.getContext().getInt(
							"sync_connect_dialog_secure_connect_port", 1443));
				}
				else
				{
					comPort.setValue(0);
				}
				data.setUnsignedShort(comPort);
				break;
			}
			}

			param.setData(data);
			parameterCollection.add(param);
		}

		parameters.setParameter(parameterCollection);
		command.setParameters(parameters);
		command.setId("1");
		return command;
	}

	protected RequestHeader buildRequestHeader() {
		return ServiceUtil.createRequestHeader(Mode.ONLINE);
	}

	/**
	 * Looks only at the first reply parameter. Returns null unless its data is a list of at least
	 * two elements whose first enum content equals ERROR.
	 */
	protected String getErrorValue(Command result) {
		String retValue = null;
		if (result.getParameters() != null
				&& result.getParameters().getParameter() != null) {
			Iterator<CommandParameter> iter = result.getParameters()
					.getParameter().iterator();
			if (iter.hasNext()) {
				CommandParameter param = iter.next();
				Data data = param.getData();
				if (data.getList() != null) {
					CCTList list = data.getList();
					Object[] listArray = list.getListElement().toArray();
					if (listArray.length > 1
							&& ((ListElement) listArray[0]).getEnum()
									.getContent().equals(ERROR)) {
						retValue = ((ListElement) listArray[1]).getEnum()
								.getContent();
					}
				}
			}
		}
		return retValue;
	}

	private int getValue(ListElement element) {
		// Throws NumberFormatException when the enum content is not an integer.
		return Integer.parseInt(element.getEnum().getContent());
	}

	/**
	 * DISCONNECTED gives false, and CONNECTED gives true and sets connected. Every other state
	 * gives true, except CONNECTING with detail 10 after an earlier CONNECTED.
	 */
	private boolean isDeviceConnected(int connectionState, int detail) {
		LOGGER.info("     isDeviceConnected: " + connectionState  + " ==> " + detail);
		if (connectionState == ConnectionState.DISCONNECTED.getCode()) {
			return false;
		} else if (connectionState == ConnectionState.CONNECTED.getCode()) {
			connected = true;
			return true;
		} else {
			// detail 10 while connecting after a previous connection counts as lost
			if ((connectionState == ConnectionState.CONNECTING.getCode())
					&& (detail == 10)
					&& connected) {
				return false;
			}
			return true;
		}
	}

}
