/*
 * Builds EnumDictionary objects from resource bundles chosen by a dictionary set id.
 * getDictionary(int) first handles the two-state and multi-state sets: it fetches their entry ids
 * from the system services and turns them into strings to use as a subset. It then passes the
 * result to getSubsetWithAdditions, which finds the bundle and wraps it with the id, the subset
 * and any extra items. A failure in either lookup is logged, and the dictionary is still built
 * with a null subset or a null bundle.
 */
package com.rennovio.cct.dataaccess.fileService;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.dictionary.MultistateSetSize;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class DictionaryService
{

    private static final Logger logger = Logger.getLogger(DictionaryService.class);

    public EnumDictionary getDictionary(int dictionarySetId)
    {
        //Validate the enum set for which we have a different process for including database items
        List<String> subset = null;
        // Only these two set ids take entries from the database; for any other id the subset stays
        // null and no service call is made.
        if (dictionarySetId == EnumSetConstants.TWO_STATE_ENUM_SET || dictionarySetId == EnumSetConstants.MULTI_STATE_ENUM_SET)
        {
            try
            {
                Collection<Integer> databaseSubset = ServiceFactory.getInstance().getSystemServices()
                        .getDatabaseDictionarySetEntries(dictionarySetId);
                // Each Integer id becomes its decimal string, so an id of 12 becomes "12"; the
                // list keeps the order the service collection yields.
                subset = databaseSubset.stream().map(new Function<Integer, String>()
                {
                    @Override
                    public String apply(Integer id)
                    {
                        return id.toString();
                    }
                }).collect(Collectors.toList());
            }
            catch (ServiceException ex)
            {
                // On failure the subset stays null, so the caller still gets a dictionary built
                // from the bundle alone rather than an exception.
                logger.error("Could not retrieve database set information for " + dictionarySetId, ex);
            }
        }
        // This path never supplies additional items.
        return getSubsetWithAdditions(dictionarySetId, subset, null);
    }

    public EnumDictionary getDictionary(Map<String, String> map)
    {
        // TODO - implement method
        return null;
    }

    /**
     * Each call returns a new instance; nothing is cached or shared.
     */
    public MultistateSetSize getMultistateSetSize()
    {
        return new MultistateSetSize();
    }

    /**
     * The bundle base name is the prefix plus the set id. For example, id 801 gives
     * "com.rennovio.framework.enumDic.metasysdictionary_801", looked up for the default locale.
     */
    public EnumDictionary getSubsetWithAdditions(int dictionarySetId, List<String> subSet,
            Map<String, String> additionalItems)
    {
        StringBuilder enumPath = new StringBuilder();
        enumPath.append("com.rennovio.framework.enumDic.");
        enumPath.append("metasysdictionary_");
        enumPath.append(dictionarySetId);
        ResourceBundle result = null;
        try
        {
            // getBundle throws MissingResourceException when no bundle with this base name exists
            // for the default locale.
            result = ResourceBundle.getBundle(enumPath.toString());
        }
        catch (MissingResourceException ex)
        {
            // A missing bundle is only a warning: result stays null and the EnumDictionary below
            // is still created around a null bundle.
            logger.warn("Unable to find enum dictionary: " + dictionarySetId);
        }
        catch (Exception e)
        {
            // Any other failure is logged at error level and also leaves result null, so this
            // method itself never throws for a bad lookup.
            logger.error("Big problem getting enum set", e);
        }
        return new EnumDictionary(result, dictionarySetId, subSet, additionalItems);
    }

    public EnumDictionary getSubsetWithAdditions(EnumDictionary dictionarySet, List<String> subSet,
            Map<String, String> additionalItems)
    {
        // TODO - implement method
        return null;
    }

}
