/*
 * Renders recipient cells in a table: values that are not a Struct appear as their plain text, and
 * a Struct becomes a one-line recipient description. The Struct's elements are read by position,
 * using the RecipientDetails index constants. getRecipientDescription first calls getChoice, which
 * reads the choice enum and, for IP recipients, the address bytes. It then hands the matching
 * elements to one of four description builders and appends the process id in brackets. All label
 * text comes from ResourceManager, and any unreadable structure is shown as ERROR_STRING.
 */
package com.rennovio.cct.ui.view.tabs.advanced.notification;

import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

/**
 * Implementation of a {@link TableCellRenderer} that handles data of type
 * {@link Struct}, which is how the edittable structure (<code>Recipient.application.notify.structedString</code>)
 * shows in the table.
 * 
 */
public class RecipientRenderer implements TableCellRenderer
{

	private static final Logger logger = Logger.getLogger(RecipientRenderer.class);

	/**
	 * Static, so all instances share it; each constructor call reloads it from the resource text.
	 */
	protected static String ERROR_STRING;

	/**
	 * Compared against the choice element's enum content; "1" covers both IP and broadcast
	 * recipients, which getChoice tells apart by the address bytes.
	 */
	protected static final String NOTIFICATION_OID = "0";
	protected static final String NOTIFICATION_IP_OR_BROADCAST = "1";
	protected static final String NOTIFICATION_MSTP = "2";

	/**
	 * Little enumeration of the possible choices
	 *
	 */
	protected enum Choice_Enum
	{
		OId, IP, Broadcast, MSTP
	}

	public RecipientRenderer()
	{
		ERROR_STRING = ResourceManager.getInstance().getString("Notification.BadRecipientData");
	}
	/** {@inheritDoc} **/
	@Override
	public Component getTableCellRendererComponent(JTable table, 
												   Object input,
												   boolean isSelected, 
												   boolean hasFocus, 
												   int row, 
												   int column)
	{
		// A null cell value is logged and yields null instead of a component.
		if (input == null) {
			logger.error("Null input in renderer");
			return null;
		}
		// Non-Struct values get a bare label with no selection colours applied.
		if(!(input instanceof Struct))
		{
			return new JLabel(input.toString());
		}
		JLabel retVal = new JLabel();
		// A JLabel is not opaque by default, so without this the background colours set below
		// would not be painted.
		retVal.setOpaque(true);
		if (isSelected)
		{
			retVal.setBackground(table.getSelectionBackground());
			retVal.setForeground(table.getSelectionForeground());
		}
		else
		{
			retVal.setBackground(table.getBackground());
			retVal.setForeground(table.getForeground());
		}
		
		retVal.setText(getRecipientDescription((Struct) input));
		return retVal;
	}

	/**
	 * Builds the displayed description of a recipient structure.
	 * 
	 * @param theData
	 * @return
	 */
	private String getRecipientDescription(Struct theData)
	{
		if (theData == null)
		{
			return ERROR_STRING;
		}
		Collection allElements = theData.getStructElement();
		if (allElements == null)
		{
			return ERROR_STRING;
		}
		// Elements are fetched by index from toArray, so the size must equal ELEMENT_COUNT
		// exactly; any other size shows ERROR_STRING rather than risking a wrong or out-of-range
		// index.
		if (allElements.size() != RecipientDetails.ELEMENT_COUNT)
		{
			return ERROR_STRING;
		}
		// What kind of description?
		Choice_Enum choice = getChoice(
			(StructElement) allElements.toArray()[RecipientDetails.ELEMENT_CHOICE],
			(StructElement) allElements.toArray()[RecipientDetails.ELEMENT_IP_ADDRESS]);
		// getChoice returns null when the choice element or its enum is missing, or when the
		// content matches none of the three codes.
		if (choice == null) {
			return ERROR_STRING;
		}
		String description = null;
		switch (choice)
		{
		case OId: 
			description = getOid((StructElement) allElements.toArray()[RecipientDetails.ELEMENT_OID]);
			break;
		case IP:
			description = getIPAddressDescription(
				(StructElement) allElements.toArray()[RecipientDetails.ELEMENT_NET_NBR],
				(StructElement) allElements.toArray()[RecipientDetails.ELEMENT_IP_ADDRESS],
				(StructElement) allElements.toArray()[RecipientDetails.ELEMENT_UDP_PORT]);
			break;
		case Broadcast:
			description = getBroadcastDescription(
				(StructElement) allElements.toArray()[RecipientDetails.ELEMENT_NET_NBR],
				(StructElement) allElements.toArray()[RecipientDetails.ELEMENT_UDP_PORT]);
			break;
		case MSTP:
			description = getMSTPDescription(
				(StructElement) allElements.toArray()[RecipientDetails.ELEMENT_NET_NBR],
				(StructElement) allElements.toArray()[RecipientDetails.ELEMENT_IP_ADDRESS]);
			break;
		}
		// Builders return null when a field they need is missing, and then null is returned
		// without a process id. For example, an OID of 1234 with process id 7 becomes "<oid label>
		// : 1234 [7]".
		if (description != null)
		{
			Long processId = getProcessId((StructElement) allElements.toArray()[RecipientDetails.ELEMENT_PROCESS_ID]);
			if (processId != null)
			{
				description += " [" + processId.toString() + "]";
			}
		}
		return description;
	}

	protected String getOid(StructElement oidEle) 
	{
		if(oidEle == null)
		{
			return null;
		}
		// The OID is stored as an unsigned long element; a missing value gives null and so the
		// error text.
		LongPointer theLong = oidEle.getUnsignedLong();
		if(theLong == null)
		{
			return null;
		}
		// Oid : 1234
		return ResourceManager.getInstance().getString("Notification.deviceOidLabel") +
				" : " + theLong.getValue().toString();
	}

	protected Long getProcessId(StructElement pidEle)
	{
		if(pidEle == null)
		{
			return null;
		}
		LongPointer theProcessId = pidEle.getUnsignedLong();
		if(theProcessId == null)
		{
			return null;
		}
		return theProcessId.getValue();
	}

	protected Choice_Enum getChoice(StructElement choiceEle, StructElement ipAddressEle)
	{
		if(choiceEle == null)
		{
			return null;
		}
		CCTEnum choice = choiceEle.getEnum();
		if(choice == null)
		{
			return null;
		}
		if(choice.getContent().equals(NOTIFICATION_IP_OR_BROADCAST))  
		{
			// With no address element or array, the recipient is treated as a broadcast.
			if(ipAddressEle == null || ipAddressEle.getArray() == null) 
			{
				// we can safely assume that if we don't get an IP address
				// then it has been initialized to all 0xFF's and this is a
				// broadcast address
				return Choice_Enum.Broadcast;
			}
			
			// only an address of all 0xFF bytes is a broadcast address
			IntegerPointer[] bytes = ipAddressEle.getArray().getUnsignedByte();
			if (bytes[0].getValue().intValue() != 0xFF ||
				bytes[1].getValue().intValue() != 0xFF ||
				bytes[2].getValue().intValue() != 0xFF ||
				bytes[3].getValue().intValue() != 0xFF)
			{
				return Choice_Enum.IP;
			}
			else
			{
				return Choice_Enum.Broadcast;
			}

		}		
		else if(choice.getContent().equals(NOTIFICATION_OID))
		{
			return Choice_Enum.OId;
		}
		else if(choice.getContent().equals(NOTIFICATION_MSTP))
		{
			return Choice_Enum.MSTP;
		}
		// Unknown choice content falls through to null, which the caller shows as ERROR_STRING.
		return null;
	}

	/**
	 * Builds the description for an IP recipient.
	 * 
	 * @param netNumEle
	 * @param ipAddressEle
	 * @param udpPortEle
	 * @return
	 */
	protected String getIPAddressDescription(StructElement netNumEle,
			                                 StructElement ipAddressEle,
			                                 StructElement udpPortEle)
	{
		String ipAddress = IpAddress.formatToIPAddress(ipAddressEle);
		Integer udpPort = getUDPport(udpPortEle);
		Integer netNum = getNetNum(netNumEle);
		// All three parts are required; if any is missing, null is returned and the caller shows
		// ERROR_STRING.
		if(ipAddress == null || udpPort == null || netNum == null)
		{
			return null;		
		}
		return netNum.toString() + " : " +
			   ResourceManager.getInstance().getString("common.ip.address") 
			   + " " + ipAddress + " : " + udpPort.toString();
	}

	/**
	 * Builds the description for a local, global or remote broadcast recipient.
	 */
	protected String getBroadcastDescription(StructElement netNumEle,
			                                 StructElement udpPortEle)
	{

		Integer netNum = getNetNum(netNumEle);
		Integer udpPort = getUDPport(udpPortEle);
		// A missing net number returns an empty string, not null, so the caller still appends the
		// process id to it.
		if(netNum == null)
		{
			return "";
		}
		final String strBroadcast = 
			ResourceManager.getInstance().getString("Notification.broadcastLabel");
		// The switch unboxes netNum; it was checked for null just above.
		switch (netNum)
		{
		// 0 is shown as a local broadcast, 65535 as global, and 1 to 65534 as remote. For example,
		// 12 with port 5000 gives "12 : <remote> <broadcast> : 5000". A missing port leaves the
		// text after the last colon empty.
		case 0:
			return "0 : "
					+ ResourceManager.getInstance().getString("common.local") + " "
					+ strBroadcast + " : "
					+ ((udpPort == null)?"":udpPort.toString());

		case 65535:
			return "65535 : "
					+ ResourceManager.getInstance().getString("common.global") + " " + strBroadcast
					+ " : " +
					((udpPort == null)?"":udpPort.toString());

		default:
			if (netNum > 0 && netNum < 65535)
			{
				return netNum.toString()
						+ " : "
						+ ResourceManager.getInstance().getString("Notification.broadcast.remote") + " "
						+ strBroadcast + " : " +
						((udpPort == null)?"":udpPort.toString());
			}
		}
		// Reached only for net numbers below 0 or above 65535, which the caller shows as
		// ERROR_STRING.
		return null;	
	}
	
	/**
	 * Builds the description for an MSTP recipient.
	 */
	protected String getMSTPDescription(StructElement netNumEle,
			StructElement ipAddressEle)
	{
		Integer netNum = getNetNum(netNumEle);
		String ipAddress = IpAddress.formatToIPAddress(ipAddressEle);
		if(netNum == null)
		{
			return null;
		}
		
		return netNum.toString()
			+ " : "
			+ ResourceManager.getInstance().getString("Notification.mstpLabel") + " "
			+ ((ipAddress == null)?"":ipAddress.substring(0, ipAddress.indexOf('.')));

	}

	/**
	 * Converts <code>udpPortEle</code> to an <code>Integer</code>
	 * 
	 * @param udpPortEle
	 * @return
	 */
	private static Integer getUDPport(StructElement udpPortEle)
	{
		if (udpPortEle == null)
		{
			return null;
		}
		// The port is read from the element's unsigned short field; null when that field is
		// absent.
		IntegerPointer theUDPport = udpPortEle.getUnsignedShort();
		if(theUDPport == null)
		{
			return null;
		}
		return theUDPport.getValue();
	}

	/**
	 * Converts the net number from the network structure to an Integer
	 * 
	 * @param netNumEle
	 * @return
	 */
	protected Integer getNetNum(StructElement netNumEle)
	{
		if(netNumEle == null)
		{
			return null;
		}
		// The net number shares the unsigned short encoding with the UDP port; null when absent.
		IntegerPointer theNetNum = netNumEle.getUnsignedShort();
		if(theNetNum == null)
		{
			return null;
		}
		return theNetNum.getValue();
	}
}
