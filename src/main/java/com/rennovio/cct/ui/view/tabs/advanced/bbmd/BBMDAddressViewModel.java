package com.rennovio.cct.ui.view.tabs.advanced.bbmd;

import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.notification.RecipientsViewModel;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * This is the table model of the BBMD address list
 * 
 */
public class BBMDAddressViewModel extends RecipientsViewModel
{
    /** in case we need to log something */
    private static final Logger logger = Logger
            .getLogger(BBMDAddressViewModel.class);

    /** the width for hidden columns */
    private static final int HIDDEN_COLUMN_WIDTH = 0;

    /** the column index for the IP address column */
    private static final int IP_ADDRESS_COLUMN_INDEX = 0;

    /** the column index for the UDP port index */
    private static final int UDP_PORT_COLUMN_INDEX = 1;

    /** the column index for mask */
    private static final int IP_BROADCAST_MASK_COLUMN_INDEX = 2;

    /** The column index for the invisible data column */
    private static final int STRUCT_DATA_COLUMN_INDEX = 3;

    public BBMDAddressViewModel ()
    {      	
        super();       
    }
    
    @Override
    public void setupColumns()
    {
        // Column 3 holds the row's original Struct. The base model reads the Struct back from this
        // index.
        dataColumnIndex = STRUCT_DATA_COLUMN_INDEX;

        List<TableColumn> tableColumns = getColumns();

        // the IP address
        TableColumn ipAddressColumn = new TableColumn(IP_ADDRESS_COLUMN_INDEX);
        ipAddressColumn.setHeaderValue(ResourceManager.getInstance()
                .getString("common.ip.address"));
        tableColumns.add(ipAddressColumn);

        // UDP Port
        TableColumn udpPortColumn = new TableColumn(UDP_PORT_COLUMN_INDEX);
        udpPortColumn.setHeaderValue(ResourceManager.getInstance()
                .getString("common.udpport"));
        tableColumns.add(udpPortColumn);

        // mask
        TableColumn maskColumn = new TableColumn(IP_BROADCAST_MASK_COLUMN_INDEX);
        maskColumn.setHeaderValue(ResourceManager.getInstance()
                .getString("BBMDAddressListView.masklabel"));
        tableColumns.add(maskColumn);

        // the struct data column
        TableColumn dataColumn = new TableColumn(STRUCT_DATA_COLUMN_INDEX);
        tableColumns.add(dataColumn);
        // Width 0, with resizing off, keeps the Struct column in the model but invisible in the
        // table.
        dataColumn.setPreferredWidth(HIDDEN_COLUMN_WIDTH);
        dataColumn.setMinWidth(HIDDEN_COLUMN_WIDTH);
        dataColumn.setMaxWidth(HIDDEN_COLUMN_WIDTH);
        dataColumn.setResizable(false);

        // resize the number of columns
        setColumnCount(tableColumns.size());
    }
    
    /**
     * replace a row of an object
     * 
     * @param theRow
     *            the row to replace
     * @param newData
     *            the new data for that row
     */
    @Override
    public void replaceObjectRow(int theRow, Struct newData)
    {
        Vector<Object> allData = getDataVector();
 
        // An index at or past the row count is ignored without any message.
        if (allData.size() <= theRow)
        {
            return;
        }

        // create a temporary row with the Struct data in it ()
        Vector<Object> newRowData = new Vector<Object>(getColumnCount());
 
        Collection<StructElement> allElements = newData.getStructElement();
      
        // The Struct's elements must come in the order IP address, UDP port, mask. There must be
        // at least three; unlike insertObjectRow, the count is not checked here.
        Object[] ses =  allElements.toArray();

        String ipAddr = IpAddress.formatToIPAddress((StructElement)ses[BBMDDetails.ELEMENT_IP_ADDRESS]);
        newRowData.add(IP_ADDRESS_COLUMN_INDEX, ipAddr);     
        
        Integer udpPort = getUDPport((StructElement)ses[BBMDDetails.ELEMENT_UDP_PORT]);
        // Here the port is stored as text, and "" when it cannot be read. insertObjectRow stores
        // an Integer or null.
        newRowData.add(UDP_PORT_COLUMN_INDEX, udpPort != null ? udpPort.toString() : "");
    
        String mask = IpAddress.formatToIPAddress((StructElement)ses[BBMDDetails.ELEMENT_IP_BROADCAST_MASK]);
        newRowData.add(IP_BROADCAST_MASK_COLUMN_INDEX, mask);
                  
        // now the actual Struct data.
        newRowData.add(STRUCT_DATA_COLUMN_INDEX, newData);
        
        // get rid of the old row the super insert
        removeRow(theRow);

        // add the new row at the same place
        super.insertRow(theRow, newRowData);
    }

    /**
     * add a BM address object.  inserts at END!
     * @param theObject
     *            the object to add
     */
    @Override
    public void insertObjectRow(Struct theObject)
    {
        Vector<Object> newRow = new Vector<Object>(getColumnCount());

        try
        {
            // A null Struct, null elements, or a count other than three each call displayErrorRow
            // and return without adding a row.
            if (theObject == null)
            {
                // this is a problem.
                displayErrorRow();

                return;
            }

            Collection<StructElement> allElements = theObject.getStructElement();

            if (allElements == null)
            {
                // something wrong here. return something
                displayErrorRow();

                return;
            }
                      
            // should be three elements
            if (allElements.size() != BBMDDetails.ELEMENT_COUNT)
            {
                // something wrong here too. return something
                displayErrorRow();

                return;
            }
            
            // Columns are filled by the element collection's iteration order: IP address, UDP
            // port, mask.
            Object[] ses =  allElements.toArray();

            String ipAddr = IpAddress.formatToIPAddress((StructElement)ses[BBMDDetails.ELEMENT_IP_ADDRESS]);

            newRow.add(IP_ADDRESS_COLUMN_INDEX, ipAddr);
            
            Integer udpPort = getUDPport((StructElement)ses[BBMDDetails.ELEMENT_UDP_PORT]);
            newRow.add(UDP_PORT_COLUMN_INDEX, udpPort);

            String mask = IpAddress.formatToIPAddress((StructElement)ses[BBMDDetails.ELEMENT_IP_BROADCAST_MASK]);

            newRow.add(IP_BROADCAST_MASK_COLUMN_INDEX, mask);

            // now the actual data.
            newRow.add(STRUCT_DATA_COLUMN_INDEX, theObject);

            // add a new row
            addRow(newRow);
        }
        catch (Exception e)
        {
            // Any failure while building the row is logged, not rethrown, and no row is added.
            logger.error("Problem adding row data", e);
        }
    }

    /**
     * get the UDP port from a struct element.
     * 
     * @param udpPortEle
     *            the UDPport Element
     * @return the int value, null if unable to process
     */
    private static Integer getUDPport(StructElement udpPortEle)
    {
        // Returns null when the element or its unsigned-short value is missing.
        if (udpPortEle == null)
        {
            return null;
        }

        IntegerPointer theUDPport = udpPortEle.getUnsignedShort();

        if (theUDPport == null)
        {
            return null;
        }

        return theUDPport.getValue();
    }
}
