/*
 * Feeds cached commissioning and simulation readings into the system tree nodes. getItems dedupes
 * the cache's requests into a map. In commissioning mode the key is a reference string built from
 * instance class, instance and the system MAC address; otherwise it is the node's item id.
 * processItem then copies each item's current, default and reliability readings into the node's
 * data types. processItem remembers the node from the previous call, so the order of items decides
 * where a value change lands: after a node that has a hardware attribute id and a special data
 * type, the next item's value goes to that earlier node's special data type.
 */
package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class SystemNodeCommissioningOverviewReader extends CommissioningOverviewReader<CommissioningData>
{
    /** Logger */
    protected static final Logger LOGGER = Logger.getLogger(SystemNodeCommissioningOverviewReader.class);

    /**
     * Fetched from the cache singleton once, when the reader is constructed, not on each getItems
     * call.
     */
    private final Collection<CommissioningData> items = CommissioningDataCache.getInstance().getAllRequests();

    /**
     * Read once at construction and used only in the commissioning-mode key.
     */
    private Integer macAddress = CCTContext.getContext().getSystem().getSystemInfo().getMACAddress();

    /**
     * Node from the last processItem call; it is set at the end of every call, even when
     * processing fails, and the next call consults it to redirect value changes.
     */
    private SystemNode previouslyProcessedSystemNode;

    /**
     * {@inheritDoc}
     */
    @Override
    protected Map<String, CommissioningData> getItems()
    {
        HashMap<String, CommissioningData> results = new HashMap<String, CommissioningData>();

        for (CommissioningData item : items)
        {
            // Checked for every item, so the mode in effect while the loop runs picks the key
            // form.
            if (CCTContext.getContext().isCommissioningMode())
            {
                String key = ServiceUtil.getReferenceString(
                        Integer.toString(item.getNode().getInstanceClass()),
                        Integer.toString(item.getNode().getInstance()),
                        macAddress.toString());

                // The reference is stored on every item, including duplicates that are not put in
                // the map.
                item.setReference(key);

                // First item wins: a later request for the same instance class and instance is
                // left out of the result.
                if (!results.containsKey(key))
                {
                    results.put(key, item);
                }
            }
            else
            {
                String key = item.getNode().getItemId();

                // Same first-wins rule, by item id.
                if (!results.containsKey(key))
                {
                    results.put(key, item);
                }
            }
        }

        return results;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void processItem(CommissioningData item)
    {
        //See if this is an update to the current State or Default State of the tree.
        SystemNode node = item.getNode();
        SystemNode nodeForValueChange = node;
        ListElement currentData = item.getCurrentData();
        ListElement reliabilityData = item.getReliabilityData();
        ListElement defaultData = item.getDefaultData();
        DataType dataToUpdate = null;

        //If the previously processed node is a special processing node,
        // then we need to handle the value change events from the previous nodes hardware.
        //We know if it's special processing by it's hardware attribute id.
        if(previouslyProcessedSystemNode != null && previouslyProcessedSystemNode.getHardwareAttributeId() != null
                && previouslyProcessedSystemNode.getHardwareSpecialDataType() != null)
        {
            // Redirect: the value change goes to the previous node's special data type and is
            // recorded under that node's item id and hardware attribute id, while the type checks
            // below still use the current node's current value.
            dataToUpdate = previouslyProcessedSystemNode.getHardwareSpecialDataType();
            nodeForValueChange = previouslyProcessedSystemNode;
        }
        else {
            dataToUpdate = node.getCurrentValue();
        }

        //Update the values of the node in the persistent cache and in the tree
        //Ensure if we have multiple pieces of CommissioningData that are for the same parent node
        // but different hardware attributes, that we process them.
        try
        {
            if (currentData != null)
            {
                // The key pairs item id with hardware attribute id, so several items for one
                // parent node with different hardware attributes each get their own cache update.
                CommissioningDataCacheKey key = new CommissioningDataCacheKey(nodeForValueChange.getItemId(),
                        nodeForValueChange.getHardwareAttributeId());
                // The cache update runs once per key while it stays in processedNodesMap; the
                // value write below runs on every call.
                if(!processedNodesMap.contains(key)) {
                    processedNodesMap.add(key);
                    CommissioningDataCache.getInstance().updateValueChangedData(nodeForValueChange, dataToUpdate, currentData);
                }

                // The branch is chosen from the current node's value type; the write goes into
                // dataToUpdate's domain object.
                if (node.getCurrentValue() instanceof FloatDataType)
                {
                    // An unsigned long reading becomes a float through its string form, e.g. 42
                    // becomes "42" and then 42.0.
                    if(currentData.getCurVal() instanceof LongPointer)
                    {
                        ((Data)dataToUpdate.getDomainObject()).getFloatVal().setValue(Float.valueOf(currentData.getUnsignedLong()
                                .getValue().toString()));
                    }
                    else
                    {
                        ((Data)dataToUpdate.getDomainObject()).getFloatVal().setValue(currentData.getFloatVal().getValue());
                    }
                }
                else if (node.getCurrentValue() instanceof BooleanDataType)
                {
                    ((Data)dataToUpdate.getDomainObject()).getBooleanVal().setValue(currentData.getBooleanVal().getValue());
                }
                else if (node.getCurrentValue() instanceof EnumDataType)
                {
                    ((Data)dataToUpdate.getDomainObject()).getEnum().setContent(currentData.getEnum().getContent());
                    ((Data)dataToUpdate.getDomainObject()).getEnum().setText(currentData.getEnum().getText());
                }
            }

            //Update Default data if present
            if (defaultData != null)
            {
                // Set only for the three known value types, so updateDefaultData is not called for
                // any other type.
                boolean updateDefaultData = false;
                DataType nodeDefaultValue = node.getDefaultValue();

                if (nodeDefaultValue instanceof FloatDataType)
                {
                    ((Data)nodeDefaultValue.getDomainObject()).getFloatVal().setValue(defaultData.getFloatVal().getValue());
                    updateDefaultData = true;
                }
                else if (nodeDefaultValue instanceof BooleanDataType)
                {
                    ((Data)nodeDefaultValue.getDomainObject()).getBooleanVal().setValue(defaultData.getBooleanVal().getValue());
                    updateDefaultData = true;
                }
                else if (nodeDefaultValue instanceof EnumDataType)
                {
                    ((Data)nodeDefaultValue.getDomainObject()).getEnum().setContent(defaultData.getEnum().getContent());
                    ((Data)nodeDefaultValue.getDomainObject()).getEnum().setText(defaultData.getEnum().getText());
                    updateDefaultData = true;
                }

                if (updateDefaultData)
                {
                    ((AbstractDataType)nodeDefaultValue).updateDefaultData();
                }
            }

            //Update reliability if there is any
            if (reliabilityData != null)
            {
                // Reliability is the enum content parsed as an integer; non-numeric content throws
                // NumberFormatException, which the catch below logs.
                dataToUpdate.setReliability(Integer.parseInt(reliabilityData.getEnum().getContent()));
            }
        }
        catch (Exception e)
        {
            // Any failure in the three updates is logged and swallowed, so the remaining items are
            // still processed.
            LOGGER.error("Unable to processing commissioniong/simulation data: ", e);
        }

        // Runs after the try, so the next call sees this node even if this one failed.
        previouslyProcessedSystemNode = node;
    }

}
