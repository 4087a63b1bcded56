/*
 * Moves a device recipient between a five-element Struct and the dialog fields inherited from
 * RecipientDetails. setRecipientData takes the struct apart by fixed position and hands each
 * element to an inherited parse method. getRecipientData asks the matching build methods for
 * elements and packs them back in the same order. The position constants are also read by
 * DeviceRecipientRenderer, so the dialog and the table share one layout. parseChoice receives the
 * IP address element as well as the choice element.
 */
package com.rennovio.cct.ui.view.tabs.advanced.device;

import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.ui.view.tabs.advanced.notification.RecipientDetails;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JDialog;

/************************************************************************************
 * Recipient details for a device recipient
 *
 */
public class DeviceRecipientDetails extends RecipientDetails{
    
    // positions of the recipient elements within the struct
    static final int ELEMENT_COUNT = 5;
    /**
     * getRecipientData adds elements in this order, and setRecipientData and the renderer index by
     * it. Changing a value or ELEMENT_COUNT therefore changes the struct layout for all three.
     */
    static final int ELEMENT_CHOICE = 0,
                     ELEMENT_DEVICE_ID = 1,
                     ELEMENT_NET_NBR = 2,
                     ELEMENT_IP_ADDRESS = 3,
                     ELEMENT_UDP_PORT = 4;

    public DeviceRecipientDetails(JDialog dialogIn){
        super(dialogIn, true);
    }

    /**
     * sets the data to be used by the recipient.
     * @param theData the Recipient data to be displayed.
     * @return true for success, false otherwise
     */
    @Override
    public boolean setRecipientData(Struct theData){
        // originalData is stored before any check, so even a null or malformed struct replaces the
        // previous one.
        originalData = theData;
        if (theData == null)
            return false;
        Collection<StructElement> allElements = theData.getStructElement();
        if (allElements == null)
            return false;
        // A struct without exactly five elements is rejected before parsing, which keeps the fixed
        // indices below in range.
        if (allElements.size() != ELEMENT_COUNT)
            return false;
        // The elements are reached by converting the collection to an array in iteration order,
        // once for each index. Parsing stops at the first failure, so fields after it keep
        // whatever values they already held.
        if (!parseChoice(allElements.toArray(new StructElement[0])[ELEMENT_CHOICE], allElements.toArray(new StructElement[0])[ELEMENT_IP_ADDRESS]))
            return false;
        if (!parseOid(allElements.toArray(new StructElement[0])[ELEMENT_DEVICE_ID]))
            return false;
        if (!parseNetNum(allElements.toArray(new StructElement[0])[ELEMENT_NET_NBR]))
            return false;
        if (!parseIpAddress(allElements.toArray(new StructElement[0])[ELEMENT_IP_ADDRESS]))
            return false;
        if (!parseUDPport(allElements.toArray(new StructElement[0])[ELEMENT_UDP_PORT]))
            return false;
        return true;
    }

    /**
     * gets the data defined by the recipient.
     * @return all the recipient data as a struct.
     */
    @Override
    public Struct getRecipientData(){
        // A cancelled dialog yields null, and so does any build method that returns null. Callers
        // never receive a partial struct.
        if (cancelled())
            return null;
        Collection<StructElement> allElements = new ArrayList( ELEMENT_COUNT );
        StructElement theElement = null;

        theElement = buildChoice();
        if (theElement == null)
            return null;
        allElements.add(theElement);

        theElement = buildOid();
        if (theElement == null)
            return null;
        allElements.add(theElement);

        theElement = buildNetNum();
        if (theElement == null)
            return null;
        allElements.add(theElement);

        theElement = buildIpAddress();
        if (theElement == null)
            return null;
        allElements.add(theElement);

        theElement = buildUDPport();
        if (theElement == null)
            return null;
        allElements.add(theElement);

        Struct retVal = new Struct();
        retVal.setStructElement(allElements);
        return retVal;
    }

}
