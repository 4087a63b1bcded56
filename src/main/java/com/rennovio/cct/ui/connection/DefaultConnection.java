package com.rennovio.cct.ui.connection;

import com.rennovio.cct.common.constants.MceProductType;
import com.rennovio.cct.common.constants.MstpDataLinkBusType;
import com.rennovio.cct.ui.component.event.EventSupportBase;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.TypedEventObject;
import com.rennovio.cct.ui.connection.ConnectionStateChangedEvent.ConnectionEventType;

import java.util.EventListener;

import org.apache.log4j.Logger;

/**
 * Default connection implementation.
 */
public class DefaultConnection extends EventSupportBase implements CCTConnection
{

    /** Logger. */
    protected final static Logger LOGGER = Logger.getLogger(DefaultConnection.class);

    /** Type: tells whether connection is bluetooth, zigbee, etc. */
    private ConnectionType type;
    
    /** Type of MSTP bus. */
    private MstpDataLinkBusType busType = MstpDataLinkBusType.FIELD_CONTROLLER_BUS;

    /** Type of MCE product. */
    private MceProductType productType;
	
	/** Whether MCE product type is important. */
	private boolean productTypeImportant = false;

    /** The current state of the connection. */
    private ConnectionState state = ConnectionState.DISCONNECTED;

    /**
     * Constructs a connection with the given type.
     * @param type The connection type.
     */
	public DefaultConnection (ConnectionType type)
    {
        this.type = type;
    }

	/**
	 * Get the state of the connection.
	 * @return The state of the connection:  CONNECTED, CONNECTING or DISCONNECTED.
	 */
    @Override
    public synchronized ConnectionState getState ()
    {
        return state;
    }
    

    /**
     * Set the state of the connection.
     * @param state The state of the connection:  CONNECTED, CONNECTING or DISCONNECTED.
     */
    public synchronized void setState (final ConnectionState state)
    {
        // Logs every call, including one that leaves the state unchanged. A null state throws
        // NullPointerException here.
        LOGGER.info("*************************  State: " + state.toString());
        // An identity comparison is enough, since ConnectionState has only its three constants. An
        // event fires only on an actual change, so setting the same state twice notifies once.
        if (this.state != state)
        {
            this.state = state;
            // The event is fired while this object's lock is held. A listener on the same thread
            // can still call the synchronized getters here, because Java locks are reentrant.
            fireConnectionStateChangedEvent(new ConnectionStateChangedEvent(this, this, ConnectionEventType.STATE_CHANGED));
        }
    }
    
    /**
     * Get the type of connection.
     * @return The type of connection, such as BLUETOOTH or ZIGBEE.
     */
    @Override
    public ConnectionType getType ()
    {
        return type;
    }

    /**
     * Set the type of connection.
     * @param newType The type of connection, such as BLUETOOTH or ZIGBEE.
     */
	public void setType (final ConnectionType newType)
    {
        this.type = newType;
	}
    
    /**
     * Set the type of MSTP bus.
     * @param busType Type of connection, either FIELD or SYSTEM.
     */
    public synchronized void setBusType (final MstpDataLinkBusType busType)
    {
    	this.busType = busType;
    }
    
    /**
     * Get the type of MSTP bus.
     * @return The type of sub connection, either FIELD or SYSTEM.
     */
    @Override
    public synchronized MstpDataLinkBusType getBusType ()
    {
        return busType;
    }
    
    /**
     * Set the type of MCE (Metasys Control Engine) product for the connection.
     * @param productType The type of MCE (Metasys Control Engine) product for the connection such as:
     * 		NCE/IOM
     *  	SNE_SNEEC
     *   	SNC_IOM_HO
     * 
     */
    public synchronized void setMceProductType (final MceProductType productType)
    {
    	this.productType = productType;
    }

    /**
     * Get the type of MCE (Metasys Control Engine) product for the connection.
     * @return The type of MCE (Metasys Control Engine) product for the connection such as:
     * 		NCE/IOM
     *  	SNE_SNEEC
     *   	SNC_IOM_HO
     * 
     */
    @Override
    public synchronized MceProductType getMceProductType ()
    {
        return productType;
    }
    
	/**
	 * Set whether MCE product type is important. It is sometimes not. For example, when
	 * trending, charts, etc. do not need to know MCE product type, as they operate in
	 * exactly the same fashion. This should be set to true when MCE product type must
	 * be obtained if it is not present in the connection, such as when the PLC hardware UI
	 * components are being used.
	 * @param productTypeImportant True if MCE product type is important.
	 */
    @Override
    public synchronized void setMceProductTypeImportant (final boolean productTypeImportant)
    {
    	this.productTypeImportant = productTypeImportant;
    }
	
	/**
	 * Return whether MCE product type is important. It is sometimes not. For example, when
	 * trending, charts, etc. do not need to know MCE product type, as they operate in
	 * exactly the same fashion. This should be set to true when MCE product type must
	 * be obtained if it is not present in the connection, such as when the PLC hardware UI
	 * components are being used.
	 * @return True if productTypeImportant is important.
	 */
    @Override
    public synchronized boolean isMceProductTypeImportant ()
    {
        return productTypeImportant;
    }

    @Override
    public void addConnectionStateChangedListener (final ConnectionStateChangedListener l)
    {
        // Listeners are registered under ConnectionStateChangedListener, and removal must use the
        // same class to find them.
        super.addEventListener(l, ConnectionStateChangedListener.class);
    }

    @Override
    public void removeConnectionStateChangedListener (final ConnectionStateChangedListener l)
    {
        super.removeEventListener(l, ConnectionStateChangedListener.class);
    }
    
    protected void fireConnectionStateChangedEvent (final ConnectionStateChangedEvent e)
    {
        try
        {
            // A veto from a listener is swallowed, so the state already set stays in place.
            fireEvent(e, ConnectionStateChangedListener.class);
        }
        catch (EventVetoException e1)
        {
            // vetoes are ignored
        }
    }
    
    // Requirements from EventSupportBase
    @Override
    protected void dispatch (final TypedEventObject eventObj, final EventListener listener)
    {
        // These casts rely on listeners being registered only under ConnectionStateChangedListener
        // and on only ConnectionStateChangedEvent being fired.
        ConnectionStateChangedListener l = (ConnectionStateChangedListener)listener;
        ConnectionStateChangedEvent e = (ConnectionStateChangedEvent)eventObj;

        // This is an identity check, so only the STATE_CHANGED constant is forwarded and any other
        // type is dropped silently.
        if (e.getType() == ConnectionEventType.STATE_CHANGED)
        {
            l.stateChanged(e);
        }
    }
    
}
