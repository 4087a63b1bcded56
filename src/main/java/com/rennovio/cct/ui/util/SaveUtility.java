package com.rennovio.cct.ui.util;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.transaction.TransactionContainer;
import com.rennovio.cct.dataaccess.domain.transaction.TransactionFunction;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.component.view.Persistable;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
	 * Provide convenience methods for persistent objects
	 * 
	 */
public abstract class SaveUtility {
    private static final Logger LOGGER = Logger.getLogger(SaveUtility.class);
    /**
     * Dictionary enumeration set holding the text for status codes.
     */
    public static final int STATUS_ENUM_SET = 516;

    /**
	 * Put all of the dirty functions into a list of functions and all of their parents into another
	 * list for later processing.
	 * 
	 * @param persistableItems
	 * @param saveFunctions
	 * @param functionIndexedPersistables
	 */
    protected static void getPersistableSaveFunctions(List<Persistable> persistableItems,
        List<Function> saveFunctions, List<Persistable> functionIndexedPersistables) {
        // Both output lists grow in step: one persistable entry per function, so index i in
        // saveFunctions belongs to the persistable at index i. Persistables with null changes add
        // nothing.
        for (Persistable persistable : persistableItems) {
            Function[] functions = persistable.getChanges();
            if (functions != null) {
                for (int j = 0; j < functions.length; j++) {
                    saveFunctions.add(functions[j]);
                    functionIndexedPersistables.add(persistable);
                }
            }
        }
    }

    /**
	 * Handles errors reported by our save methods. If the TransactionContainer reports a failure,
	 * we increment over a list of Persistables stored in a parallel structure, looking for errors
	 * in each of the TransactionContainer Functions and matching each Function to the appropriate
	 * Persistable object. Persistables whose save succeeded are notified of the success; the first
	 * Persistable with a failed save is notified of the failure and processing stops. We then
	 * throw a ServiceException which can be caught in the code that caused the save, based on
	 * which a failure dialog might be displayed.
	 * 
	 * @param responseData
	 *            the TransactionContainer that contains info about the save failure
	 * @param functionIndexedPersistables
	 *            a list matching functions in the TransactionContainer to the Persistables
	 *            subject to the save
	 * @throws ServiceException
	 */
    protected static void handleSaveError(TransactionContainer responseData,
        List<Persistable> functionIndexedPersistables) throws ServiceException {
        StatusResult transactionStatusResult = responseData.getStatusRollup().getStatus();
        int transactionStatusCode = transactionStatusResult.getCode().intValue();
        // A zero rollup code returns without notifying any persistable.
        if (0 != transactionStatusCode) { // Save error detected
            int functionIndex = 0;
            boolean saveSucceeded = true;
            StatusResult statusResult = null;
            Iterator iterator = responseData.getChildren().getFunction().iterator();
            // Stops at the first failing function; persistables after it are notified of neither
            // success nor failure.
            while (iterator.hasNext() && saveSucceeded) {
                TransactionFunction function = (TransactionFunction)iterator.next();
                statusResult = function.getStatus();
                // Relies on the response functions arriving in the same order and count as the
                // submitted save functions.
                Persistable persistable = functionIndexedPersistables.get(functionIndex);
                // A missing function code counts as success.
                if ((null == statusResult.getCode())
                    || (0 == statusResult.getCode().intValue())) {
                    persistable.saveSucceeded();
                } else { // Function save error detected
                    persistable.handleSaveError(statusResult);
                    saveSucceeded = false; // halt looping
                }
                functionIndex++;
            }
            // The message uses the failing function's status, or the last one examined if none
            // failed, together with the transaction code.
            String msg = buildExceptionMessage(statusResult, transactionStatusCode);
            throw new ServiceException(msg);
        }
    }

    public static String buildExceptionMessage(StatusResult statusResult, int statusCode) {
        return buildExceptionMessage(statusResult, statusCode, statusResult.getNote());
    }
    
    /**
     * Builds "<property>: <status text>:  <note>", dropping the property part when blank and the
     * note part when null or blank.
     */
    public static String buildExceptionMessage(StatusResult statusResult, int statusCode,
        String note) {
        StringBuilder msgBuilder = new StringBuilder();
    
        String failedPropertyString = statusResult.getFailedProperty();
        if (failedPropertyString != null) {
        try {
            // A numeric failed property is replaced by its name from set 509; non-numeric text is
            // kept as it is.
            Integer failedPropertyInt = Integer.parseInt(failedPropertyString);
            failedPropertyString = getEnumString(EnumSetConstants.ATTRIBUTE_ENUM_SET, failedPropertyInt.intValue());
        } catch (NumberFormatException exception) {
            // do nothing as we just want to use the failedPropertyString we already have
        }
    
        if (!failedPropertyString.trim().equals("")) {
            msgBuilder.append(failedPropertyString);
            msgBuilder.append(": ");
        }
        }
    
        String statusCodeString = getEnumString(STATUS_ENUM_SET, statusCode);
        msgBuilder.append(statusCodeString);
    
        if ((note != null) && !note.trim().equals("")) {
        msgBuilder.append(":  ");
        msgBuilder.append(note);
        }
    
        return msgBuilder.toString();
    }

    /**
     * Never returns null: a missing dictionary entry falls back to the decimal id, e.g. "42", and
     * is logged.
     */
    private static String getEnumString(int enumSet, int enumId) {
        String theString = DictionaryUtil.getEnumItem(enumSet, enumId);
        if (theString == null) {
            theString = Integer.toString(enumId);
            String setNumber = Integer.toString(enumSet);
            SaveUtility.LOGGER.error("Missing dictionary entry: Set = " + setNumber + " : id = "
                + theString);
        }
        return theString;
    }
}
