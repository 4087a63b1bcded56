package com.rennovio.cct.ui.statuspanel;

import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.connection.ConnectionStateChangedEvent;
import com.rennovio.cct.ui.connection.ConnectionStateChangedListener;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.util.SideBorder;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * This class is responsible to display the connection status of the given Application. This
 * panel shows the following: 1. connection type 2. connection state 3. some details regarding
 * the connected controller (product type, bus type).
 * This class is a UI implementation for connection status panel.
 */
public class ConnectionStatusPanel extends JPanel implements ConnectionStateChangedListener, LocaleChangeListener
{

    /** Connection type label. */
    private JLabel connectionTypeLabel = new JLabel();

    /** Connection status label. */
    private JLabel connectionStatuslLabel = new JLabel();

    /**
     * Public constructor.
     */
    public ConnectionStatusPanel()
    {
        initialize();
        LocaleManager.getInstance().addLocaleChangeListener(this);
    }

    /**
     * Initializes the panel.
     */
    protected void initialize()
    {
        setLayout(new FlowLayout());

        // Registered on the connection the context holds when this panel is built.
        CCTContext.getContext().getConnection().addConnectionStateChangedListener(this);

        final Border sideBorder = new SideBorder(2, new Insets(0, 10, 0, 5), Color.GRAY);

        connectionTypeLabel.setText(CCTContext.getContext().getConnection().getType().toString());
        connectionTypeLabel.setBorder(sideBorder);
        add(connectionTypeLabel);

        // Shows DISCONNECTED until the first state change event, whatever the connection's actual
        // state.
        connectionStatuslLabel.setText(ConnectionState.DISCONNECTED.toString());
        connectionStatuslLabel.setBorder(sideBorder);
        add(connectionStatuslLabel);

    }

    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.connection.ConnectionStateChangedListener#stateChanged(com.rennovio.cct.ui.connection.ConnectionStateChangedEvent)
     */
    /**
     * Implementation of ConnectionStateChangedListener::stateChanged to handle the event.
     * 
     * @param e the change event
     */
    public void stateChanged(ConnectionStateChangedEvent e)
    {
        // If the Connection State is Not Disconnected then we may have additional information 
        // about the device to append

        // append the state of the connection
        StringBuilder connectionState = new StringBuilder();
        connectionState.append(e.getConnection().getState().toString());

        // Tracks whether " (" was written, so the details get exactly one opening and one closing
        // parenthesis, with a space between product type and bus type. This gives "STATE", "STATE
        // (P)", "STATE (B)" or "STATE (P B)".
        boolean parenthesisAppended = false;
        // A disconnected state shows the state text alone.
        if (!e.getConnection().getState().equals(ConnectionState.DISCONNECTED))
        {
            // display the controller type, if known and we are configured to show it
            if ((e.getConnection().getMceProductType() != null) && e.getConnection().isMceProductTypeImportant())
            {
                connectionState.append(" (");
                parenthesisAppended = true;
                connectionState.append(e.getConnection().getMceProductType().getString());
            }

            // display the bus type, if available
            if (e.getConnection().getType().supportsBusTypes())
            {
                if (!parenthesisAppended)
                {
                    connectionState.append(" (");
                    parenthesisAppended = true;
                }
                else
                {
                    connectionState.append(" ");
                }
                connectionState.append(e.getConnection().getBusType().getString());

            }

            // append the final parenthesis, if necessary
            if (parenthesisAppended)
            {
                connectionState.append(")");
            }
        }

        // set the text in the label
        connectionStatuslLabel.setText(connectionState.toString());

        // The type is read from the context's connection, not from the event.
        connectionTypeLabel.setText(CCTContext.getContext().getConnection().getType().toString());

        repaint();
    }

    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.locale.LocaleChangeListener#localeChanged(com.rennovio.cct.ui.locale.LocaleChangeEvent)
     */
    /**
     * Implementation of {@link LocaleChangeListener#localeChanged(LocaleChangeEvent)} to 
     * handle events indicating a change of the locale.
     * 
     * @param e the event representing the change
     */
    public void localeChanged(LocaleChangeEvent e)
    {
        connectionTypeLabel.setText(CCTContext.getContext().getConnection().getType().toString());
        // Rebuilds the status text by replaying stateChanged with a synthetic STATE_CHANGED event
        // for the current connection.
        stateChanged(new ConnectionStateChangedEvent(this, CCTContext.getContext().getConnection(),
              ConnectionStateChangedEvent.ConnectionEventType.STATE_CHANGED));
    }

}
