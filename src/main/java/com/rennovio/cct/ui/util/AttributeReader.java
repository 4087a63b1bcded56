package com.rennovio.cct.ui.util;

import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadProperties;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertiesInputs;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItems;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyMultipleResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Abstract SwingWorker that is used to read attributes for lists of items
 * like players, sites, controllers, etc.
 */
public abstract class AttributeReader<T> extends SwingWorker<Collection<T>,Void> {

    private final Logger LOGGER = Logger.getLogger(AttributeReader.class);
    
    public static final String DEFAULT_GUID = "{00000000-0000-0000-0000-000000000000}";
    
    /**
     * Upper bound on inputs per readPropertyMultiple request. Each item adds one input per
     * attribute.
     */
    private static final int ATTRIBUTE_REQUEST_COUNT = 200;

    /**
     * A boolean indicating whether this instance was initialized as a
     * async (true) or sync (false) instance.
     */
    private final boolean isAsync;
    /** The attributes to be read. */
    private final List<Integer> attributes;
    
    /**
     * Create a new instance of AttributeReader.
     * @param isAsync Should this instance assume async controller communication.
     * @param attributes A List of Integer attribute IDs for the attributes that
     * will be read.
     */
    public AttributeReader(final boolean isAsync, final List<Integer> attributes) {
        this.isAsync = isAsync;
        this.attributes = attributes;
    }

    /**
     * @return the isAsync
     */
    public boolean isAsync() {
        return this.isAsync;
    }

    @Override
    protected void done() {
        // if the task is not cancelled and is async, then there is nothing
        // to do as the values are being set directly on the objects
        if(!this.isCancelled() && this.isAsync) return;
    }

    @Override
    protected Collection<T> doInBackground() throws Exception {
        // A null map yields an empty result and sends no request.
        final Map<String, T> items = getItems();
        return (null == items) ? Collections.<T> emptyList()
                : performReadAttributes(items);
    }

    /**
     * Reads the attributes for all given items in batches.
     * @param items the items keyed by reference
     * @return the items whose attributes were read
     */
    private Collection<T> performReadAttributes(final Map<String,T> items) {
        final List<ReadPropertiesInputs> propIdList
            = new ArrayList<ReadPropertiesInputs> ();

        // For each item reference
        Iterator<String> iterator = items.keySet().iterator();
        while (iterator.hasNext()) {
            // The batch is sent before the next reference would push it past the limit. For
            // example, with 3 attributes it holds 198 inputs after 66 references; 198 + 3 = 201 >
            // 200, so those 198 go out first.
            int propCount = propIdList.size() + this.attributes.size();
            // If the property id's are going over the max request count, do the request
            if (propCount > ATTRIBUTE_REQUEST_COUNT && !isCancelled()) {
                doRead(propIdList,items);
                propIdList.clear();
            }

            // Add a property input for each attribute of this reference
            String reference = iterator.next();

            for(Integer propId : this.attributes) {
                final ReadPropertiesInputs propInput = new ReadPropertiesInputs();
                // There is one input per (reference, attribute) pair, and the attribute id is sent
                // as its decimal string.
                propInput.setPropList(propId.toString());
                propInput.setName(reference);
                propIdList.add(propInput);
            }
        }

        // If this is the last request, do the property request
        if(propIdList.size() > 0 && !isCancelled()) {
            doRead(propIdList,items);
            propIdList.clear();
        }
        
        // All items are returned, including any whose batch was skipped or failed. processItem was
        // never called for those.
        return items.values();
    }
    
    /**
     * Perform the read.
     * 
     * @param propIdList
     * @param items
     */
    protected void doRead(final List<ReadPropertiesInputs> propIdList, final Map<String, T> items) {
        ReadProperties properties = new ReadProperties();
        properties.setObjects(propIdList);

        // In config mode reads always go ahead. Otherwise nothing is sent while disconnected, and
        // the prepared request is dropped.
        if (!CCTContext.getContext().isConfigMode() && 
            !CCTContext.getContext().isConnected()) {

            return;
        }
        
        RequestHeader header = ServiceUtil.createRequestHeader();
        // Any failure is logged and swallowed, so a bad batch does not stop later batches. Its
        // items simply get no processItem call.
        try {
            ReadPropertyMultipleResult result = ServiceFactory.getInstance()
                    .getSystemService().readPropertyMultiple(
                            DEFAULT_GUID, header, properties);

            ReadPropertyItems readItems = result.getItems();
            if (readItems != null) {
                List<ReadPropertyItem> itemList = new ArrayList<ReadPropertyItem>(
                        readItems.getItems());
                for(ReadPropertyItem readItem : itemList) {
                    // Entries without an object are skipped silently; only unknown references are
                    // logged.
                    if ((null != readItem) && (null != readItem.getObject())) {
                        
                        // Replies are looked up by upper-cased reference, so getItems must key its
                        // map in upper case. A key with lower-case letters never matches.
                        if(items.containsKey(readItem.getReference().toUpperCase())) {
                            final T item = items.get(readItem.getReference().toUpperCase());
                            final List<ViewProperty> props = new ArrayList<ViewProperty>(
                                    readItem.getObject().getProperty());
                            
                            this.processItem(item, readItem, props);
                        } else {
                            this.LOGGER.error(
                                    "Could not determine item from item reference: "
                                    + readItem.getReference());
                        }
                    }
                }
            }
        } catch (final Exception ex) {
            this.LOGGER.error(
                    "Exception during AttributeReader.doRead(List<ReadPropertiesInputs>, Map<String, T>)",
                    ex);
        }
    }
    
    /**
     * Retrieves the items to be read attributes for.
     * @return a Map from String reference to the first object with that
     * reference.
     */
    protected abstract Map<String,T> getItems();
    
    /**
     * Process the read attributes.
     * 
     * @param item The item being processed.
     * @param readItem The read item from which the attributes should be processed.
     * @param props The properties read for the item.
     */
    protected abstract void processItem(T item, ReadPropertyItem readItem, List<ViewProperty> props);
}
