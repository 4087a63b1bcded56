/*
 * Reads controller attributes on a background thread for a map of CommissioningData that a
 * subclass supplies, and hands each object's returned properties back to the subclass.
 * doInBackground gets the map from getItems, performReadAttributes builds one request entry per
 * attribute and groups them into batches, and doRead sends each batch as one
 * read-property-multiple call. Each returned object is matched to a map entry by comparing MSTP
 * references, then passed with its properties to processItem, which updates that entry in place.
 * The result is the map's own values once all batches finish.
 */
package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadProperties;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertiesInputs;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItems;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyMultipleResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public abstract class CommissioningAttributeReader<T> extends SwingWorker<Collection<CommissioningData>, Void> {

    private final Logger LOGGER = Logger.getLogger(CommissioningAttributeReader.class);

    public CommissioningAttributeReader() {
    }

    @Override
    protected void done() {
        if (isCancelled()) {
            return;
        }
    }

    @Override
    protected Collection<CommissioningData> doInBackground() throws ServiceException {
        // A null map yields an empty result without contacting the service.
        Map<String, CommissioningData> items = getItems();
        if (items != null) {
            return performReadAttributes(items);
        }
        return Collections.<CommissioningData>emptyList();
    }

    private Collection<CommissioningData> performReadAttributes(Map<String, CommissioningData> items) throws ServiceException {

        // this is the list of attributes to read
        List<ReadPropertiesInputs> propIdList = new ArrayList<ReadPropertiesInputs>();

        // go through the items and build up the list of attribute IDs
        for (CommissioningData objectItem : items.values()) {
            Collection<Integer> attributes = objectItem.getAttributeIdsToRead();

            // check to see that we have not reached the maximum read count
            int propCount = propIdList.size() + attributes.size();
            // Flushes the pending batch before adding an object whose attributes would push it
            // past 199 entries. For example, 150 pending plus 60 new gives 210, so the 150 are
            // read first and the 60 start the next batch. An object is never split across batches.
            if (propCount > 199) {
                // do the read then continue
                doRead(propIdList, items);
                propIdList.clear();
            }

            for (Integer propertyId : attributes) {
                ReadPropertiesInputs propInput = new ReadPropertiesInputs();
                // Each entry carries one attribute id as a string and the object's reference as
                // its name, so an object with three attributes adds three entries.
                propInput.setPropList(propertyId.toString());
                propInput.setName(objectItem.getReference());
                propIdList.add(propInput);
            }
        }

        // make sure we do a read on any remaining items left in the buffer
        if (!propIdList.isEmpty()) {
            doRead(propIdList, items);
            propIdList.clear();
        }

        // These are the same objects processItem updated during the reads, not copies.
        return items.values();
    }

    /**
     * Does a read and parses out the results using the appropriate data structure
     *
     * @param propIdList
     * @param items
     * @throws ServiceException
     */
    protected void doRead(List<ReadPropertiesInputs> propIdList, Map<String, CommissioningData> items) throws ServiceException {

        ReadProperties properties = new ReadProperties();
        properties.setObjects(propIdList);

        // In simulation mode the read goes ahead regardless of connection. Otherwise a missing
        // connection returns quietly, leaving this batch's items untouched and the caller unaware.
        if (!CCTContext.getContext().isSimulationMode()) {
            if (!CCTContext.getContext().isConnected()) {
                // not connected - nothing to do
                return;
            }
        }

        RequestHeader header;
        // Commissioning mode forces an ONLINE request header; otherwise the default header is
        // used.
        if (CCTContext.getContext().isCommissioningMode()) {
            header = ServiceUtil.createRequestHeader(Mode.ONLINE);
        } else {
            header = ServiceUtil.createRequestHeader();
        }

        try {

            // read the attributes
            ReadPropertyMultipleResult result = ServiceFactory.getInstance().getSystemService().readPropertyMultiple("00000000-0000-0000-0000-000000000000", header, properties);

            ReadPropertyItems readItems = result.getItems();

            if (readItems != null) {
                List<ReadPropertyItem> itemList = new ArrayList<ReadPropertyItem>(readItems.getItems());

                for (ReadPropertyItem readItem : itemList) {
                    if ((readItem != null) && (readItem.getObject() != null)) {
                        CommissioningData item = null;
                        String reference;
                        // Prefers the item's own reference and falls back to its object's ref.
                        // Items with neither are logged and skipped, and the rest of the batch
                        // continues.
                        if (readItem.getReference() != null) {
                            reference = readItem.getReference().toUpperCase();
                        } else if (readItem.getObject().getRef() != null) {
                            reference = readItem.getObject().getRef().toUpperCase();
                        } else {
                            LOGGER.error("Could not determine item reference");
                            continue;
                        }

                        // If the reference lacks "/$MSTP", indexOf gives -1 and substring throws.
                        // That lands in the catch below and ends this batch and the worker with a
                        // ServiceException.
                        reference = reference.substring(reference.indexOf("/$MSTP"));
                        // Scans every map key for each returned item; the first match wins.
                        for (Map.Entry<String, CommissioningData> entry : items.entrySet()) {
                            if (CommissioningAttributeReader.areMstpReferencesEqual(reference, entry.getKey())) {
                                item = entry.getValue();
                                break;
                            }
                        }

                        if (item == null) {
                            LOGGER.error("Could not determine item from item reference: " + reference);
                            continue;
                        }

                        List<ViewProperty> props = new ArrayList<ViewProperty>(readItem.getObject().getProperty());

                        processItem(item, props);
                    }
                }
            }

        } catch (Exception ex) {
            // Any failure here, including one thrown by processItem, is rewrapped keeping only its
            // message, so it also stops the remaining batches.
            LOGGER.error("Exception during CommissioningAttributeReader.doRead(>)", ex);
            throw new ServiceException(ex.getLocalizedMessage());
        }

    }

    protected abstract Map<String, CommissioningData> getItems();

    protected abstract void processItem(CommissioningData item, List<ViewProperty> props);

    /**
     * Both references are cut at "/$MSTP" and split on colons. They match only when each has
     * exactly five parts and parts 2, 3 and 4 are equal; parts 0 and 1 are ignored. For example
     * "/$MSTP:a:b:c:d" and "/$MSTP:x:b:c:d" match, but "/$MSTP:a:b:c" matches nothing. A key
     * without "/$MSTP" makes substring throw.
     */
    private static boolean areMstpReferencesEqual(String ref1, String ref2) {
        String[] ref1Parts = ref1.substring(ref1.indexOf("/$MSTP")).split(":");
        String[] ref2Parts = ref2.substring(ref2.indexOf("/$MSTP")).split(":");
        if (ref1Parts.length == 5) {
            if (ref2Parts.length == 5) {
                if (!ref1Parts[2].equals(ref2Parts[2])) {
                    return false;
                }

                if (!ref1Parts[3].equals(ref2Parts[3])) {
                    return false;
                }

                return ref1Parts[4].equals(ref2Parts[4]);
            }
        }
        return false;
    }
}
