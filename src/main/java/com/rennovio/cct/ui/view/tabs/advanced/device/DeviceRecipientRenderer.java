package com.rennovio.cct.ui.view.tabs.advanced.device;

import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.ui.view.tabs.advanced.notification.RecipientRenderer;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.apache.log4j.Logger;

/************************************************************************************
 * Table cell rendering component for Recipients table model in the DeviceRecipientList GUI component
 *
 */
public class DeviceRecipientRenderer extends RecipientRenderer {

    private static final Logger logger = Logger.getLogger(DeviceRecipientRenderer.class);

    /**
     * Constructor.
     */
    public DeviceRecipientRenderer(){
        super();
    }

    /**
     * Get a description of the recipient in a displayable format.
     * @param theData the recipient data to be described.
     * @return the recipient description.
     */
    private String getRecipientDescription(Struct theData){
        String description = null;
        if (theData == null)
            return ERROR_STRING;
        Collection<StructElement> allElements = theData.getStructElement();
        if (allElements == null)
            return ERROR_STRING;
        // Uses the same positional layout as DeviceRecipientDetails. A struct of any other size
        // renders as ERROR_STRING.
        if (allElements.size() != DeviceRecipientDetails.ELEMENT_COUNT)
            return ERROR_STRING;
        // Get the recipient choice
        Choice_Enum choice = getChoice(allElements.toArray(new StructElement[0])[DeviceRecipientDetails.ELEMENT_CHOICE], allElements.toArray(new StructElement[0])[DeviceRecipientDetails.ELEMENT_IP_ADDRESS]);
        if (choice == null)
            return ERROR_STRING;

        // Each choice reads only its own elements. OId uses the device id. IP uses the net number,
        // IP address and UDP port. Broadcast uses the net number and port. MSTP uses the net
        // number and the IP address element.
        switch (choice){
            case OId : description = getOid(allElements.toArray(new StructElement[0])[DeviceRecipientDetails.ELEMENT_DEVICE_ID]);
                       break;
            case IP : description = getIPAddressDescription(allElements.toArray(new StructElement[0])[DeviceRecipientDetails.ELEMENT_NET_NBR],
                                                            allElements.toArray(new StructElement[0])[DeviceRecipientDetails.ELEMENT_IP_ADDRESS],
                                                            allElements.toArray(new StructElement[0])[DeviceRecipientDetails.ELEMENT_UDP_PORT]);
                      break;
            case Broadcast : description = getBroadcastDescription(allElements.toArray(new StructElement[0])[DeviceRecipientDetails.ELEMENT_NET_NBR],
                                                                  allElements.toArray(new StructElement[0])[DeviceRecipientDetails.ELEMENT_UDP_PORT]);
                        break;
            case MSTP : description = getMSTPDescription(allElements.toArray(new StructElement[0])[DeviceRecipientDetails.ELEMENT_NET_NBR],
                                                        allElements.toArray(new StructElement[0])[DeviceRecipientDetails.ELEMENT_IP_ADDRESS]);
                      break;
            // A choice not listed here leaves description null, so the label gets no text.
            default:
                      break;
        }
        return description;
    }

    /**
     * returns the default table cell renderer (label)
     * @param table the table that this renderer is working with
     * @param value the value to assign to the cell in the table
     * @param isSelected true if cell selected
     * @param hasFocus true if focus is on cell
     * @param row the row of the table
     * @param column the column of the table
     * @return Component the component for rendering
     */
    @Override
    public Component getTableCellRendererComponent(JTable table,
                                            Object value,
                                            boolean isSelected,
                                            boolean hasFocus,
                                            int row, int column)
    {
        // A null value gets no component at all, only a logged error.
        if (value == null){
            logger.error("Null input in renderer");
            return null;
        }
        // Values that are not Structs render as plain labels with default colours and no selection
        // highlighting.
        if (!(value instanceof Struct)){
            return new JLabel(value.toString());
        }

        JLabel retVal = new JLabel();
        // A JLabel is transparent by default, so it must be opaque for the background colours
        // below to be painted.
        retVal.setOpaque(true);
        if ( isSelected ) {
                retVal.setBackground(table.getSelectionBackground());
                retVal.setForeground(table.getSelectionForeground());
        } else {
                retVal.setBackground(table.getBackground());
                retVal.setForeground(table.getForeground());
        }
        retVal.setText(getRecipientDescription((Struct) value));
        return retVal;
    }
}
