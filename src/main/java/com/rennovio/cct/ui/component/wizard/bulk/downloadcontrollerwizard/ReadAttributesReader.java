/*
 * Reads the selected attribute values of the checked controllers in an attribute table on a
 * background thread and writes the values it reads back into the table. getItems turns the table
 * into one ControllerObject per object reference, and performReadAttributes groups those by MAC
 * address. It then sends batched read-property-multiple requests through doRead, and processItem
 * copies each returned property into the matching AttributeItem. Items that cannot be resolved or
 * stay unpopulated are collected as error descriptions, which become the worker's result.
 */
package com.rennovio.cct.ui.component.wizard.bulk.downloadcontrollerwizard;

import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadProperties;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertiesInputs;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItems;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyMultipleResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.AttributeColumnDefinition;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.AttributeTable;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class ReadAttributesReader extends SwingWorker<Collection<String>, Void> {
    private static final Logger LOGGER = Logger.getLogger(ReadAttributesReader.class);
    public static final String DEFAULT_GUID = "{00000000-0000-0000-0000-000000000000}";
    /**
     * Upper bound used for batching: a batch is sent before adding an object whose attributes
     * would bring the pending count above 199.
     */
    private static final int ATTRIBUTE_REQUEST_COUNT = 200;
	/**
	 * Shared by getItems, doRead and doInBackground and returned as the worker's result; it holds
	 * attribute descriptions and exception strings.
	 */
	private final Vector<String> errors = new Vector<String>();
    private final AttributeTable attributeTable;
	/**
	 * Set only when getItems found at least one readable attribute, so callers can tell "nothing
	 * selected" from "all reads succeeded".
	 */
	private boolean hadItemsToRead;

    public ReadAttributesReader(AttributeTable table) {
        attributeTable = table;
	}
    
    public boolean hadItemsToRead(){
    	return hadItemsToRead;
    }
 
    /**
     * Runs on the event dispatch thread after doInBackground ends, whether it returned or threw,
     * so the wait cursor is always cleared.
     */
    @Override
    protected void done() {
    	CCTApplication.getFrame().stopWaitCursor();
    }

    @Override
    protected Vector<String> doInBackground() throws Exception {
        Map<String, ControllerObject> items = getItems();
        // With no selected attributes, nothing is sent and only reference errors from getItems are
        // returned.
        if(!items.isEmpty()){
        	hadItemsToRead = true;
	        performReadAttributes(items);
	        // Update the UI with data from all the read properties
			for(ControllerObject objectItem : items.values()){
				for(AttributeItem attributeItem : objectItem.getAttributeItems()) {
					// An item stays unpopulated when its read was skipped (not connected, null
					// result) or no usable value came back, and it is then reported as an error.
					if(attributeItem.isPopulated()){
						
						attributeItem.updateDataInTable();
						
					}else{
						String attributeDescription = AttributeTemplatePage.getAttributeDescription(objectItem.getMacAddress(), attributeItem.getColumnDefinition());
						errors.add(attributeDescription);
					}
				}
			}
        }
        return errors;
    }

    /**
     * Builds the read plan from the table: keys are object reference strings, so several selected
     * columns that resolve to the same reference on one controller share one ControllerObject.
     */
    private Map<String, ControllerObject> getItems() {
        HashMap<String, ControllerObject> results = new HashMap<String, ControllerObject>();
        AttributeColumnDefinition columnDef;
        List<Vector<Object>> tableData = attributeTable.getRowData();
        for(int row=0; row<tableData.size(); row++){
    		List<Object> controllerData = tableData.get(row);
    		// Column 6 holds the row's check box and column 4 the controller's MAC address; only
    		// checked rows are read.
    		if((Boolean)controllerData.get(6)){
    	        String macAddress = controllerData.get(4).toString();
    	        List<AttributeColumnDefinition> columnData = attributeTable.getColumnData();
    	        // Attribute columns run from index 7 up to, but not including, the last column.
    	        for(int col = 7; col < attributeTable.getColumnCount()-1; col++){
    	            columnDef = columnData.get(col);
	                if(columnDef.isSelected()){
    			        String attributeDescription = AttributeTemplatePage.getAttributeDescription(macAddress, columnDef);
    			        String reference = ServiceUtil.getReferenceString(columnDef.getInstanceClassId(), columnDef.getInstanceId(), macAddress);
	                    // A column whose reference cannot be built is reported immediately and
	                    // never sent to the device.
	                    if(reference == null){
	                    	errors.add(attributeDescription);
	                    }else{
                            if(!results.containsKey(reference)){
                                ControllerObject item = new ControllerObject(macAddress, reference);
                                results.put(reference,item);
                            }
                            ControllerObject objectToRead = results.get(reference);
                            Object dataInTable = tableData.get(row).get(col);
                            AttributeItem attributeItem = new AttributeItem(columnDef, dataInTable);
                            objectToRead.addAttributeItem(attributeItem);
                            results.put(reference,objectToRead);
	                    }
	                }
                }
            }
    	}
        return results;
    }

    /**
     * Sends one or more requests per controller. Example: with 150 inputs pending and an object
     * that adds 60 attributes, 210 exceeds 199, so the 150 are sent first and the 60 start a new
     * batch.
     */
    private void performReadAttributes(Map<String, ControllerObject> items) {
        Map<String, Collection<ControllerObject>> objectsByMacAddress = getObjectsByMacAddress(items.values());
        for (Entry<String, Collection<ControllerObject>> entry : objectsByMacAddress.entrySet()) {
            List<ReadPropertiesInputs> propIdList = new ArrayList<ReadPropertiesInputs>();
            for (ControllerObject objectItem : entry.getValue()) {
                Collection<Integer> attributes = objectItem.getAttributeIdsToRead();
                int propCount = propIdList.size() + attributes.size();
                
                if (propCount > (ATTRIBUTE_REQUEST_COUNT-1)) {
                	// The device entry is appended just before sending, so it does not count
                	// toward the batch limit.
                	ensureReadResponse(entry.getKey(), propIdList);
                    doRead(propIdList, items);
                    propIdList.clear();
                }

                for (Integer propertyId : attributes) {
                    ReadPropertiesInputs propInput = new ReadPropertiesInputs();
                    propInput.setPropList(propertyId.toString());
                    propInput.setName(objectItem.getReference());
                    propIdList.add(propInput);
                }
            }

            // Sends whatever is left for this controller, so every MAC address ends with its own
            // final request.
            if (!propIdList.isEmpty()) {
            	ensureReadResponse(entry.getKey(), propIdList);
            	doRead(propIdList, items);
            	propIdList.clear();
            }
        }
    }

    
    private Map<String, Collection<ControllerObject>> getObjectsByMacAddress(
            Collection<ControllerObject> objectItems) {

        HashMap<String, Collection<ControllerObject>> results = new HashMap<String, Collection<ControllerObject>>();

        for (ControllerObject objectItem : objectItems) {

            String macAddress = objectItem.getMacAddress();

            if (!results.containsKey(macAddress)) {
                results.put(macAddress, new ArrayList<ControllerObject>());
            }

            results.get(macAddress).add(objectItem);
        }

        return results;
    }

    /**
     * Guarantees each batch contains at least one device reference; if none of the inputs is one,
     * a read of property 75 on the device object for this MAC address is appended.
     */
    private void ensureReadResponse(String macAddress, List<ReadPropertiesInputs> propIdList) {
        boolean isEnsured = false;

        for (int i = 0; i < propIdList.size(); i++) {
            if (SystemAndDiagramService.isDeviceMstpReference(propIdList.get(i).getName())) {
                isEnsured = true;
                break;
            }
        }

        if (!isEnsured) {
            ReadPropertiesInputs propInput = new ReadPropertiesInputs();
            propInput.setPropList(Integer.toString(75));
            propInput.setName(ServiceUtil.getReferenceString(
                    ServiceUtil.DEVICE_CLASS_ID, "4194303", macAddress));
            propIdList.add(propInput);
        }
    }

    /**
     * Results are matched back to ControllerObjects by reference rather than by position, so the
     * order of the reply does not matter.
     */
    private void doRead(List<ReadPropertiesInputs> propIdList, Map<String, ControllerObject> items) {
        String referenceToVerify;

        // Fill the properties using the propIdList that was built earlier
        ReadProperties properties = new ReadProperties();
        properties.setObjects(propIdList);

        ControllerObject item;

        // When offline, nothing is read and the items stay unpopulated, so doInBackground reports
        // them as errors.
        if (!CCTContext.getContext().isConnected()) {
            return;
        }

        RequestHeader header = ServiceUtil.createRequestHeader(Mode.ONLINE);

        try {
            ReadPropertyMultipleResult result = 
                ServiceFactory.getInstance().getSystemService()
                .readPropertyMultipleWithDeviceFirst(DEFAULT_GUID, header, properties);

            if (result == null) {
                return;
            }

            ReadPropertyItems readItems = result.getItems();

            if (readItems != null) {
                List<ReadPropertyItem> itemList = new ArrayList<ReadPropertyItem>(readItems
                        .getItems());
                for (ReadPropertyItem readItem : itemList) {
                    if ((readItem != null) && (readItem.getObject() != null)) {

                    	item = null;
                    	String reference;
                    	// The item's own reference is preferred over the object's ref, and both
                    	// are uppercased before comparison.
                    	if (readItem.getReference() != null) {
                    		reference = readItem.getReference().toUpperCase();
                    	} else if (readItem.getObject().getRef() != null) {
                    		reference = readItem.getObject().getRef().toUpperCase();
                    	} else {
                    		// Could not determine reference
                    		LOGGER.error("Could not determine item reference");
                    		continue;
                    	}

                        referenceToVerify = reference.substring(reference.indexOf("/$MSTP"));

                        // A linear search using areMstpReferencesEqual, because the reply's
                        // reference need not equal the map key as a string.
                        for (Entry<String, ControllerObject> entry : items.entrySet()) {
                            if (areMstpReferencesEqual(referenceToVerify, entry.getKey())) {
                                item = entry.getValue();
                                break;
                            }
                        }

                        if (item == null) {
                        	LOGGER.error("Could not determine item from item reference: " + referenceToVerify);
                        } else{
                        	List<ViewProperty> props = new ArrayList<ViewProperty>(readItem.getObject().getProperty());
                        	processItem(item, props);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A failure in one batch is recorded as an error, and the remaining batches are still
            // attempted.
            errors.add(ex.toString());
            LOGGER.error("Exception during ReadAttributesReader.doRead", ex);
        }
    }

    /**
     * Only values that are present and not a CCTError are stored; anything else leaves the
     * AttributeItem as it was.
     */
    private void processItem(ControllerObject item, List<ViewProperty> properties) {
        // Set any read properties to their corresponding AttributeItems
        for (ViewProperty prop : properties) {
            if (prop != null) {
                Collection<AttributeItem> attributeItems = item
                        .getAttributeItemsForId(prop.getId());
                Data data = prop.getData();
                if((data!=null) && !attributeItems.isEmpty() && (data.getCurVal() != null) && !(data.getCurVal() instanceof CCTError)){
                	for(AttributeItem attributeItem : attributeItems){
                    	// Properties 4, 46 and 110 are stored as header texts only when the column
                    	// itself reads a different property; a column whose own property is one of
                    	// these gets the value through setReadData.
                    	if ((prop.getId().equals(4)) 
		                                && !(attributeItem.getColumnDefinition().getProperty().getId().equals(prop.getId()))) {
            				//Overwrite the active text stored in the header with the read one.
		                    attributeItem.setActiveTextData(data);
		                }  else if ((prop.getId().equals(46)) 
		                                && !(attributeItem.getColumnDefinition().getProperty().getId().equals(prop.getId()))) {
		                    // Overwrite the inactive text stored in the header with the read one.
		                    attributeItem.setInactiveTextData(data);
             			}  else if ((prop.getId().equals(110)) 
		                                && !(attributeItem.getColumnDefinition().getProperty().getId().equals(prop.getId()))) {
		                    // Overwrite the state text stored in the header with the read one.
		                    attributeItem.setStateTextData(data);
             			}  else{
		                	attributeItem.setReadData(data);
		                }
                	}
                }
            }
        }
    }

    /**
     * Compares only the part starting at "/$MSTP", split on ':'. Example: "/$MSTP:x:m:c:5" and
     * "/$MSTP:y:m:c:5" are equal because parts 2, 3 and 4 match, while part 1 is ignored.
     */
    private static boolean areMstpReferencesEqual(String ref1, String ref2) {
        String[] ref1Parts;
        String[] ref2Parts;

        // Get the MSTP part of the first reference (/$MSTP ...)
        ref1 = ref1.substring(ref1.indexOf("/$MSTP"));
        // Get the MSTP part of the second reference (/$MSTP ...)
        ref2 = ref2.substring(ref2.indexOf("/$MSTP"));

        // Split the references into parts
        ref1Parts = ref1.split(":");
        ref2Parts = ref2.split(":");

        // Both references should have 5 parts
        if ((ref1Parts.length != 5) || (ref2Parts.length != 5)) {
            // Any reference without exactly five parts never matches.
            return false;
        }

        if (ref1Parts[2].equals(ref2Parts[2])
                && ref1Parts[3].equals(ref2Parts[3])) {
            // When parts 2 and 3 match and either side is the device-class reference with instance
            // "4194303", the instance part is not compared, so a reply to the device read added by
            // ensureReadResponse can match a stored device item with a different instance.
            if (((ref1Parts[3].equals(ServiceUtil.DEVICE_CLASS_ID))
                    && (ref1Parts[4].equals("4194303")))
                    || ((ref2Parts[3].equals(ServiceUtil.DEVICE_CLASS_ID))
                            && (ref2Parts[4].equals("4194303")))) {
                // One of the references points to the device itself
                return true;
            } else if (ref1Parts[4].equals(ref2Parts[4])) {
                return true;
            }
        }
        return false;
    }
}
