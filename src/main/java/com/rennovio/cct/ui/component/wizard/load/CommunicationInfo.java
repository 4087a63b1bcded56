package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.dataaccess.identifier.MstpReference;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Objects;

/**
 * Communication Information for loading data.
 * The {@link #communicationIdentifier} field describes which 
 * other member attributes generate a valid reference.
 *  
 */
public class CommunicationInfo
{
    /** Instance ID for Wildcard Device References */
    public static final int WILDCARD_INSTANCE_ID = 0x3FFFFF;
    
    /** Communication Identifier for this entity
     */
    private FcBusCommunicationIdentifier communicationIdentifier;
    
    /** MAC address always required on device
     */
    private short macAddress;
    
    /** Router MAC address for controllers on a MS/TP slot
     */
    private short routerMacAddress;
    
    /** Instance Number for controller
     */
    private Integer instanceNumber;
    
    private String deviceName;
    
	/**
	 * No argument is checked. instanceNumber and deviceName may be null, and a null identifier
	 * makes every switch on it throw NullPointerException.
	 */
	public CommunicationInfo(
	    FcBusCommunicationIdentifier communicationIdentifier,
	    short macAddress,
	    short routerMacAddress,
	    Integer instanceNumber,
	    String deviceName)
	{
	    this.communicationIdentifier = communicationIdentifier;
		this.macAddress = macAddress;
		this.routerMacAddress = routerMacAddress;
		this.instanceNumber = instanceNumber;
		this.deviceName = deviceName;
	}
	
	public FcBusCommunicationIdentifier getCommunicationIdentifier()
	{
	    return this.communicationIdentifier;
	}
	
	public void setCommunicationIdentifier(final FcBusCommunicationIdentifier newCommIdentifier)
	{
	    this.communicationIdentifier = newCommIdentifier;
	}
	
	public short getMacAddress()
	{
	    return macAddress;
	}
	
	public void setMacAddress(final short newMacAddress)
	{
	    this.macAddress = newMacAddress;
	}
	
	public short getRouterMacAddress()
	{
	    return routerMacAddress;
	}
	
	public void setRouterMacAddress(final short newRouterMacAddress)
	{
	    this.routerMacAddress = newRouterMacAddress;
	}
	
	public Integer getInstanceNumber()
	{
	    return instanceNumber;
	}
	
	public void setInstanceNumber(final Integer instanceNumber)
	{
	    this.instanceNumber = instanceNumber;
	}
	
	/**
	 * Get the primary address associated with the class. If the data
	 * is configured for MAC Address, that will be returned; If the
	 * data is configured for Instance Number, that will be returned.
	 * 
	 * If this is invoked and the class is configured for an unsupported
	 * identifier, an <code>UnsupportedOperationException</code> will 
	 * be thrown.
	 * 
	 * @return The primary address associated with the class
	 * 
	 * @throws UnsupportedOperationException If configured for an unknown
	 * or unsupported communication identifier.
	 */
	public int getPrimaryAddress()
	{
	    switch (this.communicationIdentifier)
	    {
	        case MAC_ADDRESS:
	            return macAddress;

	        case INSTANCE_NUMBER:
	            // This unboxes instanceNumber, so a null instance number throws
	            // NullPointerException here.
	            return instanceNumber;

	        default:
	            throw new UnsupportedOperationException(
	                "getPrimaryAddress does not support the " +
	                "communicationIdentifier on the object");
	    }
	}

	public String getDeviceName()
	{
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    /**
	 * Check if the MAC address and Instance Number of this Communication Info
	 * object matches the MAC address and Instance Numbers provided to the 
	 * method.
	 * 
	 * @param newMacAddress MAC address to compare
	 * @param newInstanceNumber Instance Number to compare
		 * 
	 * @return True if the MAC addresses and Instance Numbers match, false
	 * if not.
	 */
	public boolean matches(short newMacAddress, Integer newInstanceNumber)
	{
		// Identifier, router MAC and device name play no part, so two objects addressed
		// differently can still match. Objects.equals lets two null instance numbers match.
		return ((newMacAddress == this.macAddress) &&
			Objects.equals(newInstanceNumber, this.instanceNumber));
	}
	
	public MstpReference toMstpReference(short myClassId, int objectInstance)
	{
	    short myClass = myClassId;
	    int instanceId = objectInstance;
		// Device references always use the wildcard instance
		if (myClass == 8)
		{
		    // For class 8 the objectInstance argument is ignored. 0x3FFFFF is 4194303, the same
		    // instance the controller-info keys use.
		    instanceId = WILDCARD_INSTANCE_ID;
		}
		
		// Any identifier other than MAC_ADDRESS takes the instance-number path when an instance
		// number is set, not only INSTANCE_NUMBER. A null instance number always falls back to MAC
		// plus router MAC.
		if (instanceNumber != null &&
		    this.communicationIdentifier != FcBusCommunicationIdentifier.MAC_ADDRESS)
		{
		    return new MstpReference(this.instanceNumber,
		                             myClass, instanceId);
		}
		else
		{
			// Default to using MAC address
		    return new MstpReference(this.macAddress,
		                             this.routerMacAddress,
		                             myClass, instanceId);
		}
	}
	
	public MstpReference toDeviceReference()
	{
		// The instance passed here has no effect, since class 8 always forces the wildcard
		// instance.
		return toMstpReference((short) 8,
		    WILDCARD_INSTANCE_ID);
	}
	
	public String getSummary()
	{
	    // This builds "name (label value)". With no name the text starts at "(", and an identifier
	    // outside the two cases yields "()".
	    StringBuilder builder = new StringBuilder();
	    if (deviceName != null)
	    {
    	    builder.append(deviceName);
            builder.append(" ");
	    }
	    builder.append("(");
	    
	    switch(this.communicationIdentifier)
	    {
	        case MAC_ADDRESS:
                builder.append(
                    ResourceManager.getInstance().getString("common.macaddress"));
	            builder.append(" ");
	            builder.append(this.macAddress);
	            break;

	        case INSTANCE_NUMBER:
	            builder.append(
                    ResourceManager.getInstance().getString("common.instanceNumber3"));
                builder.append(" ");
	            builder.append(this.instanceNumber);
	            break;

	        default:
	            break;
	    }
	    
	    builder.append(")");
	    return builder.toString();
	}

	/**
	 * Method to compare values of objects instead of just the reference
	 */
	@Override
	public boolean equals(Object obj)
	{
	    if( obj instanceof CommunicationInfo )
	    {
	        CommunicationInfo otherCommInfo = (CommunicationInfo)obj;
	        // This compares through matches, so equality ignores identifier, router MAC and device
	        // name. hashCode hashes the same two fields.
	        return matches( 
	            otherCommInfo.getMacAddress(), 
	            otherCommInfo.getInstanceNumber() );
    }
        return false;
    }

	/**
	 * Method to get the hashcode for Communication Info objects based
	 * on MAC address and Instance Number, consistant with equals method.
	 */
	@Override
	public int hashCode()
	{
	    return Objects.hash(this.instanceNumber, this.macAddress);
	}
	
	public CommunicationInfo cloneWithNewCommunicationIdentifier(
	    final FcBusCommunicationIdentifier newCommIdentifier)
	{
	    // Only the identifier changes, so equals and hashCode stay the same and the copy equals
	    // this object.
	    return new CommunicationInfo(newCommIdentifier, this.macAddress,
	        this.routerMacAddress, this.instanceNumber, this.deviceName);
	}
	
	public CommunicationInfo cloneWithNewInstanceNumber(final Integer newInstanceNumber)
	{
	    // A copy with a different instance number no longer equals this object.
	    return new CommunicationInfo(this.communicationIdentifier,
	        this.macAddress, this.routerMacAddress, newInstanceNumber, this.deviceName);
	}
	
	@Override
	public String toString()
	{
	    switch(this.communicationIdentifier)
        {
            case MAC_ADDRESS:
                // For example, MAC 5 behind router 12 prints "MAC Address 5:12".
                return String.format("MAC Address %d:%d",
                    this.macAddress, this.routerMacAddress);

            case INSTANCE_NUMBER:
                return String.format("Instance Number %d",
                    this.instanceNumber);

            default:
                return "Unknown Communication Identifier";
        }
	}
}
