/*
 * Parses and rebuilds MSTP object references of the form
 * prefix/$MSTP:trunk:address:class:instance, where the address is either i.<device instance> or
 * <mac>[.<router mac>]. The string constructor fills the fields from regex groups, and the numeric
 * constructors build the same state directly. Device-instance addressing uses the default MACs and
 * a non-null deviceInstanceNumber, while MAC addressing leaves it null; getIdentifier and equals
 * branch on that null. Every field except trunk is final, and trunk is assigned only during
 * construction and in cloneWithNewObjectInstanceNumber.
 */
package com.rennovio.cct.dataaccess.identifier;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MstpReference implements Identifier {

	/**
	 * Groups are 1 for the text before /$MSTP, 2 trunk, 3 the whole address, 4 the device instance
	 * after i., 5 MAC, 6 the optional router MAC, 7 object class and 8 object instance. E.g.
	 * site/$MSTP:1:5.7:0:3 gives MAC 5, router 7, class 0 and instance 3.
	 */
	public static final Pattern MSTP_REFERENCE_REGEX = Pattern.compile(
			"(.*)/\\$MSTP:(\\d+):(i\\.(\\d+)|(\\d+)\\.?(\\d+)?):(\\d+):(\\d+)", Pattern.CASE_INSENSITIVE);
	public static final int MSTP_REFERENCE_REGEX_GROUP_NAE = 1;
	public static final int MSTP_REFERENCE_REGEX_GROUP_TRUNK = 2;
	public static final int MSTP_REFERENCE_REGEX_GROUP_ADDRESS_INSTANCE_NUMBER = 4;
	public static final int MSTP_REFERENCE_REGEX_GROUP_ADDRESS_MAC = 5;
	public static final int MSTP_REFERENCE_REGEX_GROUP_ADDRESS_ROUTER = 6;
	public static final int MSTP_REFERENCE_REGEX_GROUP_OBJECT_CLASS = 7;
	public static final int MSTP_REFERENCE_REGEX_GROUP_OBJECT_INSTANCE = 8;
	public static final String PREFIX = "/$MSTP";
	public static final short DEFAULT_ROUTER_MAC_ADDRESS = 0xFF;
	public static final short DEFAULT_MAC_ADDRESS = 0x04;
	
	@SuppressWarnings("serial")
	public class MstpReferenceParseException extends Exception {

		
	}

	private final short macAddress;
	private final short routerMacAddress;
	private final Integer deviceInstanceNumber;
	private final short objectClassId;
	private final int objectInstanceNumber;
	private Integer trunk = 1;
	
	public MstpReference(String mstpString) throws MstpReferenceParseException {
		
		Matcher matcher = MSTP_REFERENCE_REGEX.matcher(mstpString);
		// matches() requires the whole string to fit, so any trailing text after the instance
		// number fails the parse.
		if(!matcher.matches()) {
			throw new MstpReferenceParseException();
		}
		
		// Group 1, the text before /$MSTP, is never stored, so the output of getIdentifier omits
		// it.
		String macAddressGroup = matcher.group(MSTP_REFERENCE_REGEX_GROUP_ADDRESS_MAC);
		// A null MAC group means the i. branch matched, so group 4 holds the device instance and
		// the MAC fields take their defaults.
		if(macAddressGroup == null) {
			macAddress = DEFAULT_MAC_ADDRESS;
			routerMacAddress = DEFAULT_ROUTER_MAC_ADDRESS;
			deviceInstanceNumber = Integer.valueOf(matcher.group(MSTP_REFERENCE_REGEX_GROUP_ADDRESS_INSTANCE_NUMBER));
		} else {
			macAddress = Short.parseShort(macAddressGroup);
			String routerGroup = matcher.group(MSTP_REFERENCE_REGEX_GROUP_ADDRESS_ROUTER);
			if(routerGroup != null) {
				routerMacAddress = Short.parseShort(routerGroup);;
			} else {
				routerMacAddress = DEFAULT_ROUTER_MAC_ADDRESS;
			}
			deviceInstanceNumber = null;	
		}

		// Short.parseShort and Integer.parseInt throw NumberFormatException for digit runs outside
		// their range, e.g. class 40000. That escapes as an unchecked exception, not as
		// MstpReferenceParseException.
		objectClassId = Short.parseShort(matcher.group(MSTP_REFERENCE_REGEX_GROUP_OBJECT_CLASS));
		objectInstanceNumber = Integer.parseInt(matcher.group(MSTP_REFERENCE_REGEX_GROUP_OBJECT_INSTANCE));
		// Trunk is read only here. Instances built by the numeric constructors keep trunk 1, the
		// trunk getIdentifier writes.
		trunk = Integer.valueOf(matcher.group(MSTP_REFERENCE_REGEX_GROUP_TRUNK));
	}
	
	/**
	 * MAC addressing: deviceInstanceNumber is null, so getIdentifier writes the mac form.
	 */
	public MstpReference(short macAddress, short routerMacAddress, short objectClassId, int objectInstanceNumber) {
		super();
		this.macAddress = macAddress;
		this.routerMacAddress = routerMacAddress;
		this.deviceInstanceNumber = null;
		this.objectClassId = objectClassId;
		this.objectInstanceNumber = objectInstanceNumber;
	}

	/**
	 * Device-instance addressing: MAC and router MAC take the defaults, and equals still compares
	 * them.
	 */
	public MstpReference(int deviceInstanceNumber, short objectClassId, int objectInstanceNumber) {
		super();
		this.macAddress = DEFAULT_MAC_ADDRESS;
		this.routerMacAddress = DEFAULT_ROUTER_MAC_ADDRESS;
		this.deviceInstanceNumber = Integer.valueOf(deviceInstanceNumber);
		this.objectClassId = objectClassId;
		this.objectInstanceNumber = objectInstanceNumber;
	}

	/**
	 * Copies every address field as given, including a null deviceInstanceNumber, so a clone keeps
	 * whichever addressing mode its source had.
	 */
	private MstpReference(short macAddress,
        short routerMacAddress, Integer deviceInstanceNumber, short objectClassId,
        int objectInstanceNumber) {
	    super();
	    this.macAddress = macAddress;
	    this.routerMacAddress = routerMacAddress;
	    this.deviceInstanceNumber = deviceInstanceNumber;
	    this.objectClassId = objectClassId;
	    this.objectInstanceNumber = objectInstanceNumber;
    }

	/**
	 * Leaves this instance unchanged. Trunk is carried over.
	 */
	public MstpReference cloneWithNewObjectInstanceNumber(int newObjectInstanceNumber) {
		MstpReference clone = new MstpReference(macAddress, routerMacAddress, deviceInstanceNumber, objectClassId, newObjectInstanceNumber);
		clone.trunk = trunk;
		return clone;
	}
	
	public short getMacAddress() {
		return macAddress;
	}

	public short getRouterMacAddress() {
		return routerMacAddress;
	}


	public Integer getDeviceInstanceId() {
		return deviceInstanceNumber;
	}


	public short getObjectClassId() {
		return objectClassId;
	}


	public int getObjectInstanceId() {
		return objectInstanceNumber;
	}

	public int getTrunk() {
		return trunk;
	}
	
	@Override
	public String getIdentifier() {
		
		String bacnetClassIdString = Short.toString(objectClassId);
		String instanceIdString = Integer.toString(objectInstanceNumber);
		
		if(deviceInstanceNumber == null) {
			String macAddressString = Short.toString(macAddress);
			// A router MAC equal to the default 255 is left out. Parsing ...:5.255:0:3 and
			// re-emitting it gives /$MSTP:1:5:0:3, which parses back to an equal reference.
			if(routerMacAddress == DEFAULT_ROUTER_MAC_ADDRESS) {
				return String.format("%s:1:%s:%s:%s", PREFIX, macAddressString, bacnetClassIdString, instanceIdString);
			} else {
				String routerMacAddressString = Short.toString(routerMacAddress);
				return String.format("%s:1:%s.%s:%s:%s", PREFIX, macAddressString, routerMacAddressString, bacnetClassIdString, instanceIdString);
			}
		} else {
			// E.g. device 100, class 8 and instance 3 give /$MSTP:1:i.100:8:3.
			return String.format("%s:1:i.%s:%s:%s", PREFIX, deviceInstanceNumber, bacnetClassIdString, instanceIdString);
		}

	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof MstpReference))
			return false;
		MstpReference other = (MstpReference) obj;
		// Trunk is not compared, and hashCode leaves it out too, so references that differ only in
		// trunk are equal.
		if (!Objects.equals(deviceInstanceNumber, other.deviceInstanceNumber))
				return false;
		if (macAddress != other.macAddress)
			return false;
		if (objectClassId != other.objectClassId)
			return false;
		if (objectInstanceNumber != other.objectInstanceNumber)
			return false;
		if (routerMacAddress != other.routerMacAddress)

			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(deviceInstanceNumber, macAddress, 
				objectClassId, objectInstanceNumber, 
				routerMacAddress);
	}
	
	@Override public String toString()
	{
		return getIdentifier();
	}
}
