package com.rennovio.cct.ui.connection;

import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * Possible types of connections.
 */
public class ConnectionType
{
	/** Supported connection types. */
    public static final ConnectionType BLUETOOTH = new ConnectionType("Bluetooth", "0", true, true);
	/**
	 * The arguments are the name used by lookUp and equals, the value code, whether MSTP bus types
	 * are supported, and whether an MCE product type is required.
	 */
	public static final ConnectionType NXE_PASSTHRU = new ConnectionType("nxe_passthru", "1", false, false);
	public static final ConnectionType ZIGBEE = new ConnectionType("ZigBee", "2", false, true);
	public static final ConnectionType MSTP_IP = new ConnectionType("mstp_ip_router", "3", true, false);
	public static final ConnectionType DIRECT_ETHERNET = new ConnectionType("direct_ethernet", "4", false, false);

    /**
     * An extra name that lookUp accepts as NXE_PASSTHRU.
     */
    private static final String ETHERNET = "ETHERNET";

	public static ConnectionType lookUp(String type)
	{
		ConnectionType connectionType = null;
		
		// A null type maps to BLUETOOTH. equalsIgnoreCase(null) is false, so no later branch
		// overrides it.
		if (type == null)
		{
			connectionType = BLUETOOTH;
		}
		// Matching ignores case. A name that matches none of the types returns null.
		if (NXE_PASSTHRU.getName().equalsIgnoreCase(type) || ETHERNET.equalsIgnoreCase(type))
		{
			connectionType = NXE_PASSTHRU;
        }
        else if (BLUETOOTH.getName().equalsIgnoreCase(type))
		{
			connectionType = BLUETOOTH;
		}
		else if (ZIGBEE.getName().equalsIgnoreCase(type))
		{
			connectionType = ZIGBEE;
		}
		else if (MSTP_IP.getName().equalsIgnoreCase(type))
	    {
	        connectionType = MSTP_IP;
	    }
		else if (DIRECT_ETHERNET.getName().equalsIgnoreCase(type))
		{
		    connectionType = DIRECT_ETHERNET;
		}
		return connectionType;
	}

	private String name;
	private String value;
	private boolean supportsBusTypes;
	private boolean requiresMceProductType;
	
	private ConnectionType (String name, String value, boolean supportsBusTypes, boolean requiresMceProductType)
	{
		this.name = name;
		this.value = value;
		this.supportsBusTypes = supportsBusTypes;
		this.requiresMceProductType = requiresMceProductType;
	}

	/**
     * {@inheritDoc}
     * @override
     */
	@Override
    public boolean equals (Object obj)
    {
        if (obj == null || !(obj instanceof ConnectionType))
        {
            return false;
        }
        if (this == obj)
        {
            return true;
        }
        // Equality and hashCode both use the name only, so two types with the same name are equal
        // whatever their flags.
        return name.equals(((ConnectionType)obj).name);
    }

    /**
     * {@inheritDoc}
     * @override
     */
	@Override
    public int hashCode ()
    {
        return name.hashCode();
    }

    /**
     * {@inheritDoc}
     * @override
     */
	@Override
	public String toString()
	{
		String text = null;
		if (BLUETOOTH.getValue() == value)
		{
			text = ResourceManager.getInstance().getString("connection.type.bluetooth");
		}
		else if (ZIGBEE.getValue() == value)
		{
			text = ResourceManager.getInstance().getString("connection.type.zigbee");
		}
		else if (NXE_PASSTHRU.getValue() == value)
		{
			text = ResourceManager.getInstance().getString("connection.type.nxepassthru");
		}
		else if (MSTP_IP.getValue().equals(value))
		{
		    text = ResourceManager.getInstance().getString("connection.type.map.bacnet");
		}
		else if (DIRECT_ETHERNET.getValue().equals(value))
		{
		    text = ResourceManager.getInstance().getString("connection.type.direct");
		}
		// Returns null if the value matches no branch.
		return text;
	}
	
	/**
	 * Get the unique connection type value.
	 * @return The value (like "1") of the type.
	 */
	public String getValue()
	{
		return this.value;
	}

	/**
	 * Get the unique connection type name.
	 * @return The name (like "nxe_passthru") of the type.
	 */
	public String getName()
	{
		return this.name;
	}
	
	/**
	 * Determines whether this connection type supports different MSTP bus types.
	 * @return True if this is a connection type that supports MSTP bus types.
	 */
	public boolean supportsBusTypes()
	{
		return this.supportsBusTypes;
	}
	
	/**
	 * Determines if this connection type must have an MCE product type.
	 * @return True if this connection type must have an MCE product type.
	 */
	public boolean requiresMceProductType()
	{
		return this.requiresMceProductType;
	}
}
