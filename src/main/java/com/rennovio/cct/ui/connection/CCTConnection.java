package com.rennovio.cct.ui.connection;

import com.rennovio.cct.common.constants.MceProductType;
import com.rennovio.cct.common.constants.MstpDataLinkBusType;

/**
 * Connection objects must implement this interface.
 */
public interface CCTConnection
{

    /**
     * Get the state of the connection.
     * @return The state of the connection:  CONNECTED, CONNECTING or DISCONNECTED.
     */
    public ConnectionState getState();

    
    /**
     * Get the type of connection.
     * @return The type of connection, such as BLUETOOTH or ZIGBEE.
     */
    public ConnectionType getType();
    
    /**
     * Get the type of MSTP bus.
     * @return The type of MSTP bus, either FIELD or SYSTEM.
     */
    public MstpDataLinkBusType getBusType();
    
    /**
     * Get the type of Metasys Control Engine (MCE) product 
     * for the connection.
     * @return The type of Metasys Control Engine product 
     * for the connection, such as: 
     *  	NXE 
     * 		NCE/IOM
     *  	SNE_SNEEC 
     *   	SNC_IOM_HO 
     *
     */
    public MceProductType getMceProductType();
    
	/**
	 * Set whether MCE product type is important. It is sometimes not. For example, when
	 * trending, charts, etc. do not need to know MCE product type, as they operate in
	 * exactly the same fashion. This should be set to true when MCE product type must
	 * be obtained if it is not present in the connection, such as when the PLC hardware UI
	 * components are being used.
	 * @param productTypeImportant True if MCE product type is important.
	 */
	void setMceProductTypeImportant(boolean productTypeImportant);

	
	/**
	 * Return whether MCE product type is important. It is sometimes not. For example, when
	 * trending, charts, etc. do not need to know MCE product type, as they operate in
	 * exactly the same fashion. This should be set to true when MCE product type must
	 * be obtained if it is not present in the connection, such as when the PLC hardware UI
	 * components are being used.
	 * @return True if productTypeImportant is important.
	 */
	boolean isMceProductTypeImportant();

	/**
     * Registers the specified ConnectionStateChangedListener
     * @param l The listener to register.
     */
    public void addConnectionStateChangedListener (ConnectionStateChangedListener l);
    /**
     * Unregisters the specified ConnectionStateChangedListener
     * @param l The listener to unregister.
     */
    public void removeConnectionStateChangedListener (ConnectionStateChangedListener l);
}
