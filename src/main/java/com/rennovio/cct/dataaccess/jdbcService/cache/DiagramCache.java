/*
 * Holds Diagram objects read through ServiceUtil, keyed by lowercased reference and loaded on
 * first request. References equal (ignoring case) to the current system's identifier are mapped to
 * its control sequence item id. Lookups and evictions are synchronized on the singleton, and each
 * evicted key is passed to Observers before removal.
 */
package com.rennovio.cct.dataaccess.jdbcService.cache;

import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import org.apache.log4j.Logger;

public class DiagramCache extends Observable
{
    private static final Logger LOGGER = Logger.getLogger(DiagramCache.class);

    private static final DiagramCache INSTANCE = new DiagramCache();

    private final Map<String, Diagram> cache = new HashMap<String, Diagram>();

    private DiagramCache()
    {
        // singleton
    }

    public static DiagramCache getInstance()
    {
        return INSTANCE;
    }

    public synchronized boolean isCached(String reference)
    {
        return cache.containsKey(fixReference(reference));
    }

    // Only use when cannot handle a ServiceException
    public synchronized Diagram getDiagram(String reference)
    {
        // Logs a ServiceException and returns null, so callers must handle a null diagram.
        try
        {
            return getDiagramUnhandled(reference);
        }
        catch (ServiceException e)
        {
            LOGGER.error("Could not read diagram", e);
        }

        return null;
    }
    
    public Diagram getControlSequenceDiagram()
    {
        return getDiagram(CCTContext.getContext().getSystem().getIdentifier().getIdentifier());
    }

    public synchronized Diagram getDiagramUnhandled(String reference) throws ServiceException
    {
        String fixedRef = fixReference(reference);

        if (isCached(fixedRef))
        {
            return cache.get(fixedRef);
        }

        Diagram diagram = ServiceUtil.readDiagram(fixedRef);
        cache.put(fixedRef, diagram);

        return diagram;
    }

    private String fixReference(String reference)
    {
        // Example: if the system identifier is "Plant1", a reference "PLANT1" becomes the
        // lowercased control sequence item id; other references are just lowercased, and null
        // stays null because equalsIgnoreCase(null) is false.
        if (CCTContext.getContext().getSystem().getIdentifier().getIdentifier().equalsIgnoreCase(reference))
        {
            return CCTContext.getContext().getSystem().getControlSequenceItemId().toLowerCase();
        }
        else
        {
            return (reference == null ? null : reference.toLowerCase());
        }
    }

    public synchronized void reset()
    {
        if (!cache.isEmpty())
        {
            for (String reference : cache.keySet())
            {
                // setChanged is needed before every call, because notifyObservers resets the
                // changed flag after notifying.
                setChanged();
                notifyObservers(reference);
            }

            cache.clear();
        }
    }

    public synchronized void reset(String... references)
    {
        for (String reference : references)
        {
            if (reference == null)
            {
                continue;
            }

            // Keys are normalized the same way as on insert, so mixed-case or system-identifier
            // references still match.
            String fixedRef = fixReference(reference);

            if (cache.containsKey(fixedRef))
            {
                setChanged();
                notifyObservers(fixedRef);

                cache.remove(fixedRef);
            }
        }
    }
}
