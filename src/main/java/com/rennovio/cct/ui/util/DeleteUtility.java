/*
 * Deletes a system object only after a service query finds no advanced references to it, showing
 * an error dialog for references, service exceptions or a non-zero delete status. References
 * arrive as the newline-separated note of a StatusResult. findAdvancedReferences returns null
 * after a service error it has already shown, and an empty array when there are none. The message
 * builders fill a format string supplied by the caller.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.resource.ResourceManager;

import org.apache.log4j.Logger;

public class DeleteUtility {
	
	private static final Logger LOGGER = Logger.getLogger(SaveUtility.class);

    private static final int STATUS_OK = 0;

	/**
	 * Returns true only when no references were found and the delete returned status 0. Every
	 * false result has already shown its reason.
	 */
	public static boolean checkReferencesAndDelete(Identifier id, String itemName, String format)
	{
	    if (checkReferences(id, itemName, format))
	    {
    	    return delete(id);
	    }
	    return false;
	}

	public static boolean checkReferences(Identifier id, String itemName, String format)
	{
		// Null after a service error that was already shown. An empty array means no references.
		String[] referenceNames = findAdvancedReferences(id);
		if(referenceNames==null)
			return false;
		if(referenceNames.length>0)
		{
	    	String msg = createCannotDeleteObjectMessage(itemName, referenceNames, format);
	        displayError(msg);
	        return false;
		}
		return true;
	}
	
	public static String[] getAdvancedReferences(Identifier id)
	{
		String[] referenceNames = findAdvancedReferences(id);
		// A service failure also comes back as an empty array here, so callers cannot tell it
		// apart from having no references.
		return referenceNames != null ? referenceNames : new String[0];
	}

	private static String[] findAdvancedReferences(Identifier id)
	{
        try
        {
            StatusResult result = ServiceFactory.getInstance().getSystemServices().getAdvancedReferences(id);
            String statusNote = result.getNote();
            if (statusNote != null && !statusNote.isEmpty())
            {
                // A note of "Trend1\nAlarm2" gives two names. A null or empty note means no
                // references.
                return statusNote.split("\n");
            }
        } 
        catch (final ServiceException ex)
        {
            LOGGER.error(ex.getMessage());
            displayError(ex.getMessage());
            return null;
        }
        return new String[0];
    }
	
	public static boolean delete(Identifier id)
    {
        boolean deleted = false;
        try
        {
            final StatusResult result = ServiceFactory.getInstance().getSystemService().delete(id);
            if (result.getCode().intValue() == STATUS_OK)
            {
                deleted = true;
            } 
            else
            {
                // Any non-zero code shows the service note as the reason.
                displayError(result.getNote());
            }
        } 
        catch (final ServiceException ex)
        {
            LOGGER.error(ex.getMessage());
            displayError(ex.getMessage());
        }
        return deleted;
    }
	
	public static void displayError(final String message)
	{
	    final ResourceManager rm = ResourceManager.getInstance();
	    Dialogs.displayError(rm.getString("application.deleteFailedPrefix") + message);
	}

	public static void displayBasicError(String itemName)
	{
		// The basic format comes from the resource bundle, and displayError then adds the
		// delete-failed prefix.
		displayError(createCannotDeleteObjectMessageBasic(itemName, ResourceManager.getInstance().getString("application.cannotDeleteObjectMessageBasic")));
	}

	public static String createCannotDeleteObjectMessage(String itemName, String[] referenceNames, String format)
	{
		// if the item is null, then things are truly broken and we need to know about it.
		if(itemName==null)
			throw new IllegalArgumentException("itemName is null");

		// without references, fall back to the basic message
		if(referenceNames==null || referenceNames.length==0)
			return createCannotDeleteObjectMessageBasic(itemName, format);
		
		// Joins the names with ", ", so ["A","B"] becomes "A, B".
		String referenceNamesString = "";
		for (int i=0; i<referenceNames.length; i++) {
			if (referenceNamesString != "") {
				referenceNamesString = referenceNamesString + ", ";			
			}
			referenceNamesString = referenceNamesString + referenceNames[i];			
		}
		
		// The format receives three arguments: the item name, the joined names, and the item name
		// again. This lets the text name the item twice.
		return String.format(format, itemName, referenceNamesString, itemName);
	}

	public static String createCannotDeleteObjectMessageBasic(String itemName, String format)
	{
		// if the item is null, then things are truly broken and we need to know about it.
		if(itemName==null)
			throw new IllegalArgumentException("itemName is null");
		
		return String.format(format, itemName);
	}

}
