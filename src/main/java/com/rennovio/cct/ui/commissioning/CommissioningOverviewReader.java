/*
 * Reads current value, reliability and default value for a set of commissioning items in the
 * background and hands each updated item to a subclass. doInBackground takes the item map from
 * getItems. performReadObjects indexes every item by its BACoid number and sends the non-hardware
 * ones in batches through doRead. doRead builds one command per batch, sends it to the system
 * service, copies each matching response entry onto its item and then calls processItem. The items
 * are updated in place, so the collection the worker returns holds the same objects the subclass
 * supplied.
 */
package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.BACoidUtil;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Runs as a SwingWorker, so doInBackground and every processItem call happen off the event
 * dispatch thread. The result is the values view of the subclass's map, or an empty list when
 * getItems returns null.
 */
public abstract class CommissioningOverviewReader<T> extends SwingWorker<Collection<CommissioningData>, Void> {
    
    private final Logger LOGGER = Logger.getLogger(CommissioningOverviewReader.class);
    
    /**
     * Positions inside each response entry's list: the BACoid comes first, then the current value,
     * the reliability and, when present, the default value.
     */
    private static final int BACOID_LIST_ELEMENT_ID = 0;
    private static final int CURRENT_VALUE_ELEMENT_ID = 1;
    private static final int RELIABILITY_ELEMENT_ID = 2;
    private static final int DEFAULT_VALUE_ELEMENT_ID = 3;
    /**
     * A list length, not a position: an entry with exactly three elements carries no default
     * value.
     */
    private static final int DEFAULT_VALUE_MISSING = 3;
    private static final String GET_MONITOR_SELECTED_DATA = "603";
    /**
     * Largest number of items sent in one command; 1203 non-hardware items go out as batches of
     * 500, 500 and 203.
     */
    private static final int OBJECT_REQUEST_COUNT = 500;
    
    protected HashSet<CommissioningDataCacheKey> processedNodesMap;
    
    public CommissioningOverviewReader(){
        processedNodesMap = new HashSet<CommissioningDataCacheKey>();
    }

    @Override
    protected void done() {
        if (isCancelled()) {
            return;
        }
    }

    @Override
    protected Collection<CommissioningData> doInBackground() throws ServiceException {
        // The map is used by reference, so the read data written into its values is visible to
        // whoever owns the map, and the same values view is returned.
        Map<String, CommissioningData> items = getItems();

        if (items != null) {
            performReadObjects(items.values());
            
            return items.values();
        } else {
            return Collections.emptyList();
        }
    }
    
    /**
     * Performs the actual call to read all the object requests
     * 
     * @param items
     * @throws ServiceException if there is a problem creating or executing the read Object request
     */
    private void performReadObjects(Collection<CommissioningData> items) throws ServiceException {
      
    	// Every item goes into this index, hardware included, keyed by the long built from its
    	// instance class and instance. Two items with the same pair share one key and only the
    	// later one is kept, so only that item receives response data.
    	Map<Long, CommissioningData> itemsByBacoid = new HashMap<Long, CommissioningData>(items.size()); 
        //build a map of all the items by the BACoid
        for (CommissioningData objectItem : items) {
            long bacoid = BACoidUtil.convertToLong(objectItem.getNode().getInstanceClass(), objectItem.getNode().getInstance());
            itemsByBacoid.put(bacoid, objectItem);
        }
        
        // If the number of items is big, create batches that can be sent to the service in a reasonable amount of time
        List<CommissioningData> bucket = new ArrayList<CommissioningData>(OBJECT_REQUEST_COUNT);
        // Hardware items are skipped here but stay in the index built above.
        for (CommissioningData objectItem : items) {
        	// hardware requests are not sent
        	if (objectItem.getNode().isHardware()) {
        		continue;
        	}
            // The bucket is flushed before adding, so a full batch is sent only once a 501st item
            // arrives.
            if (bucket.size() >= OBJECT_REQUEST_COUNT) {
                doRead(bucket, itemsByBacoid);
                bucket.clear();
            }
            bucket.add(objectItem);
        }
        // Sends the final partial batch, or a batch of exactly 500 left at the end; with no
        // non-hardware items at all, no command is sent.
        if (!bucket.isEmpty()) { 
            // do the last part of the bucket now.
            doRead(bucket, itemsByBacoid);
            bucket.clear();
        }
    }
    
    
    /**
     * Performs a read object request for the specified list of items
     * 
     * @param items a list of items to request
     * @param itemsByBacoid a map of items by their bacoid
     * @throws ServiceException if there is a problem reading the data
     */
    private void doRead(Collection<CommissioningData> items, Map<Long,CommissioningData> itemsByBacoid) throws ServiceException {
        Mode currentMode = CCTContext.getContext().getMode();
        boolean isConnected = CCTContext.getContext().isConnected(); 
        
        // Reading proceeds only in simulation mode, or in commissioning mode while connected. Any
        // other state, such as commissioning while disconnected, logs an error and returns without
        // touching the items.
        if (currentMode != Mode.SIMULATION &&  (currentMode != Mode.COMMISSIONING || !isConnected) ) {
            LOGGER.error( String.format("CommissioningOverviewReader is in an unexpected state (Mode = %s; Is Connected = %s)", 
                    currentMode.getDescription(), Boolean.toString(isConnected)));
            return;
        }
        
        // The indentation mirrors the nesting being built: one command holding a parameter list
        // with a single parameter, whose data is a list with one element per requested item.
        Command commishCommand = new Command();
            CommandParameterList parameters = new CommandParameterList();
                ArrayList<CommandParameter> commandParams = new ArrayList<CommandParameter>(1);
                    CommandParameter valuesToRead = new CommandParameter();
                        Data paramData = new Data();
                            CCTList outerListOf = new CCTList();
                                List<ListElement> listElements = new ArrayList<ListElement>(items.size());
                                    for (CommissioningData objectItem : items) {
                                        ListElement element = new ListElement();
                                        BACoid oid = new BACoid();
                                        // Each element identifies an item by its instance, written
                                        // as a decimal string, with its instance class as the id.
                                        oid.setContent(Integer.toString(objectItem.getNode().getInstance()));
                                        oid.setId(objectItem.getNode().getInstanceClass());
                                        element.setBACoid(oid);
                                        listElements.add(element);
                                    }
                                    if (LOGGER.isDebugEnabled()) {                                    
                                        LOGGER.debug("Commissioning overview request size: " +listElements.size());
                                    }
                                outerListOf.setListElement(listElements);
                            paramData.setList(outerListOf);
                        valuesToRead.setData(paramData);
                    commandParams.add(valuesToRead);
                parameters.setParameter(commandParams);
            commishCommand.setParameters(parameters);
            commishCommand.setId(GET_MONITOR_SELECTED_DATA);
            
        // The command is addressed to the identifier of the system item held in the current
        // context.
        Identifier id = CCTContext.getContext().getSystem().getItem().getIdentifier();
        
        Command result = null;
        
        RequestHeader header = ServiceUtil.createRequestHeader();
        try {
            // Any exception from the call is logged and rethrown as a ServiceException carrying
            // only its localized message, which also stops the remaining batches.
            result = ServiceFactory.getInstance().getSystemService().sendCommand(id, commishCommand, header);
        }
        catch (Exception e) {
            LOGGER.error("Exception during CommissioningOverviewReader.doRead()", e);
            throw new ServiceException(e.getLocalizedMessage());
        }
        
        // A null result leaves the items untouched and raises nothing; a non-null result without
        // an error is applied.
        if (result == null || result.getError() == null) {
            if (result != null) {
                //pull out the parameters from the results
                Collection<CommandParameter> resultParameters = result.getParameters().getParameter();
        
                //make sure only process the items we have in our request
                for (CommandParameter parameter : resultParameters) {
                    Data parameterData = parameter.getData();
                    ArrayList<ListElement> parameterList = (ArrayList<ListElement>) parameterData.getList().getListElement();
                    BACoid oid = parameterList.get(BACOID_LIST_ELEMENT_ID).getBACoid();
                    // The key is rebuilt from the returned BACoid with BACoidUtil.convertToLong so
                    // it can be matched against the index from performReadObjects. Because that
                    // index spans all batches, an entry is matched even if its item was sent in
                    // another batch.
                    Long bacoid = BACoidUtil.convertToLong(oid.getId().intValue(), oid.getContent());
    
                    //check to make sure the bacoid is in our list
                    if (itemsByBacoid.containsKey(bacoid)) {
                        CommissioningData item = itemsByBacoid.get(bacoid);
                        // Three elements means no default value, so the default is cleared to
                        // null. A longer list takes element 3 as the default and ignores anything
                        // after it.
                        if (parameterList.size() == DEFAULT_VALUE_MISSING) {
                             item.setCurrentData(parameterList.get(CURRENT_VALUE_ELEMENT_ID));
                             item.setReliabilityData(parameterList.get(RELIABILITY_ELEMENT_ID)); 
                             item.setDefaultData(null);
                        } else {
                            item.setCurrentData(parameterList.get(CURRENT_VALUE_ELEMENT_ID));
                            item.setReliabilityData(parameterList.get(RELIABILITY_ELEMENT_ID));
                            item.setDefaultData(parameterList.get(DEFAULT_VALUE_ELEMENT_ID));
                        }
                        // processItem runs once per matched response entry, after all three values
                        // are set.
                        processItem(item);  
                    }    
                }
            }
        } else if (result != null){
            StringBuilder errorStringBuilder = new StringBuilder();
            // The error is logged and thrown as a ServiceException only when it has a code; the
            // message names the command constant and that code.
            if (result.getError().getCode() != null) {
                errorStringBuilder.append("Error Sending GET_MONITOR_SELECTED_DATA Command (").
                append(GET_MONITOR_SELECTED_DATA).append("): "). // GET_MONITOR_SELECTED_DATA is currently a constant defined in this class.
                append(result.getError().getCode());            
                
                String errorString = errorStringBuilder.toString();
                LOGGER.error(errorString);
                throw new ServiceException(errorString);
            }
        } 
    }
    
    /**
     * Gets the map of items
     * <p>
     * This is called from {@link #doInBackground()}
     * @return a map (by reference) of all items, null if there are no items to read
     */
    protected abstract Map<String, CommissioningData> getItems();

    /**
     * Process a specific node's value 
     * @param item
     */
    protected abstract void processItem(CommissioningData item);
}
