/*
 * Builds the attribute read requests for every cached commissioning item and applies the returned
 * attribute values to each item's node. getItems walks the items taken from CommissioningDataCache
 * and gives each one a reference string. It keeps one item per reference, with the attribute ids
 * to read chosen by whether the node is hardware, by its UI column and by its default member id.
 * processItem dispatches on each returned property's id and writes values into the node's current
 * or default value and into the cache.
 */
package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemNodeCommissioningAttributeReader extends
		CommissioningAttributeReader<CommissioningData> {

    private final Collection<CommissioningData> items;
    private String macAddress;
    
    public SystemNodeCommissioningAttributeReader() {
        // Taken once when the reader is constructed; getItems walks this collection each time it
        // runs.
        items = CommissioningDataCache.getInstance().getAllRequests();
        // The system's MAC address string becomes part of every reference key built below.
        macAddress = CCTContext.getContext().getSystem().getSystemInfo().getMACAddress().toString();
    }

    @Override
    protected Map<String, CommissioningData> getItems() {
        HashMap<String, CommissioningData> results = new HashMap<String, CommissioningData>();

        for (CommissioningData item : items) {

            if(!item.getNode().isHardware()) {
            	//get the child default node if it is present, otherwise use the node  
            	String key = null;          
            	// A node with a child default node is keyed and referenced by that child's
            	// instance class and instance, so several nodes sharing one child default node
            	// collapse to a single request.
            	if(item.getNode().getChildDefaultNode() != null) {
            		key = ServiceUtil.getReferenceString(
                            Integer.toString(item.getNode().getChildDefaultNode().getInstanceClass()), 
                            Integer.toString(item.getNode().getChildDefaultNode().getInstance()), 
                            macAddress);
                    
                    
                    item.setReference(key);
            	} else {
            		key = ServiceUtil.getReferenceString(
                            Integer.toString(item.getNode().getInstanceClass()), 
                            Integer.toString(item.getNode().getInstance()), 
                            macAddress);
                    item.setReference(key);
            	}
            	            	 
                // Only the first item per key gets attributes and enters the map. Later items with
                // the same key still get their reference set but are not read themselves.
                if( !results.containsKey( key ) ) {
                    //columns 13, 9 and 12 with default member 512 read only attribute 512
                	if((item.getNode().getUiColumn() != BlockUtils.STATE_UI_COLUMN && item.getNode().getUiColumn() != BlockUtils.OUTPUT_CONTROL_UI_COLUMN && item.getNode().getUiColumn() != BlockUtils.LOGIC_UI_COLUMN
                	    || item.getNode().getDefaultElementMemberId() == null || item.getNode().getDefaultElementMemberId() != 512)) {
	                    // Example: a node in the logic column whose default member id is 512 reads
	                    // attribute 512 only. The same node with a null default member id, or any
	                    // node in another column, reads 663, 103 and 3113.
	                    item.addAttribute(663);
	                    item.addAttribute(103);
	                    item.addAttribute(3113);
                	} else {
                	    item.addAttribute(512);
                	}
                    
                    results.put( key, item );
                }
            } else if(item.getNode().isHardware()){
            	// Hardware nodes are always keyed by their own instance class and instance, and
            	// they read attributes 85 and 103.
            	String key = ServiceUtil.getReferenceString(
                        Integer.toString(item.getNode().getInstanceClass()), 
                        Integer.toString(item.getNode().getInstance()), 
                        macAddress);
            	item.setReference(key);
            	if(!results.containsKey(key)) {
            	    item.addAttribute(85);
                    item.addAttribute(103);
            	    results.put(key, item);
            	}
            }            
        }
        
        // Keys are the reference strings, so the map holds at most one item per referenced object.
        return results;
    }

    @Override
    protected void processItem(CommissioningData item, List<ViewProperty> properties) {

        SystemNode node = item.getNode();

        // Properties are handled in list order; null entries and ids not listed here are ignored.
        for (ViewProperty prop : properties) {
            if (prop != null && prop.getId() == 663) {
        		
        		Data currentValue = prop.getData();
        		// A property with no data or with an error leaves both the node and the cache
        		// unchanged.
        		if (currentValue == null || currentValue.getError() != null) {
        			continue;
        		}

        		// get the current value and put it in the cache
        		CommissioningDataCache.getInstance().updateValueChangedData(node, currentValue);    

                // The current value object is updated in place for float, boolean and enum types.
                // A current value of any other type is not written, though the cache has already
                // been updated above.
                if(node.getCurrentValue() instanceof FloatDataType) {
                	((Data)node.getCurrentValue().getDomainObject()).getFloatVal().setValue(currentValue.getFloatVal().getValue());
                } else if(node.getCurrentValue() instanceof BooleanDataType) {
                	((Data)node.getCurrentValue().getDomainObject()).getBooleanVal().setValue(currentValue.getBooleanVal().getValue());
                } else if(node.getCurrentValue() instanceof EnumDataType) {
                	((Data)node.getCurrentValue().getDomainObject()).getEnum().setContent(currentValue.getEnum().getContent());
                	((Data)node.getCurrentValue().getDomainObject()).getEnum().setText(currentValue.getEnum().getText());
                }
            } else if (prop != null && prop.getId() == 512) {
                // Unlike attribute 663, attribute 512 replaces the node's current value object
                // with a new one built by DataTypeFactory. getItems never requests 512 together
                // with 103, so no reliability set on the old object is lost.
                Data currentValue = prop.getData();
                if (currentValue == null || currentValue.getError() != null) {
                    continue;
                }

                // replace the node's current value with the read value
                node.setCurrentValue(DataTypeFactory.getDataType(currentValue));
            } else if(prop !=null && prop.getId() == 3113) {
        		Data currentValue = prop.getData();
        		if (currentValue == null || currentValue.getError() != null) {
        			continue;
        		}
        			
            	// The default value is updated in place by type, and the cache is not touched for
            	// this attribute.
            	if(node.getDefaultValue() instanceof FloatDataType) {
                	((Data)node.getDefaultValue().getDomainObject()).getFloatVal().setValue(currentValue.getFloatVal().getValue());
                } else if(node.getDefaultValue() instanceof BooleanDataType) {
                	((Data)node.getDefaultValue().getDomainObject()).getBooleanVal().setValue(currentValue.getBooleanVal().getValue());
                } else if(node.getDefaultValue() instanceof EnumDataType) {
                	((Data)node.getDefaultValue().getDomainObject()).getEnum().setContent(currentValue.getEnum().getContent());
                	((Data)node.getDefaultValue().getDomainObject()).getEnum().setText(currentValue.getEnum().getText());
                }
            } else if(prop !=null && prop.getId() == 103) {
        		Data reliabilityValue = prop.getData();
        		// Reliability is parsed as an integer from the enum content and is skipped when
        		// the data or its enum is null.
        		if(reliabilityValue!=null && reliabilityValue.getEnum()!=null)
        			node.getCurrentValue().setReliability(Integer.parseInt(reliabilityValue.getEnum().getContent()));
            } else if(prop !=null && prop.getId() == 85) {
            	// this is for hardware values
        		Data currentValue = prop.getData();
        		if (currentValue == null || currentValue.getError() != null) {
        			continue;
        		}
        		// get the current value and put it in the cache
        		CommissioningDataCache.getInstance().updateValueChangedData(node, currentValue);    
            	if(node.getCurrentValue() instanceof FloatDataType) {
            		// Hardware values follow the same in-place copy, except that a float node
            		// whose reading holds a LongPointer takes its value from the unsigned long,
            		// converted through its decimal string.
            		if(currentValue.getCurVal() instanceof LongPointer)
                		((Data)node.getCurrentValue().getDomainObject()).getFloatVal().setValue(Float.valueOf(currentValue.getUnsignedLong().getValue().toString()));
            		else
            			((Data)node.getCurrentValue().getDomainObject()).getFloatVal().setValue(currentValue.getFloatVal().getValue());
                } else if(node.getCurrentValue() instanceof BooleanDataType) {
                	((Data)node.getCurrentValue().getDomainObject()).getBooleanVal().setValue(currentValue.getBooleanVal().getValue());
                } else if(node.getCurrentValue() instanceof EnumDataType) {
                	((Data)node.getCurrentValue().getDomainObject()).getEnum().setContent(currentValue.getEnum().getContent());
                	((Data)node.getCurrentValue().getDomainObject()).getEnum().setText(currentValue.getEnum().getText());
                }
            } 
        }
    }
}
