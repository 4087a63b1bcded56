package com.rennovio.cct.ui.util.save;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;

import org.apache.log4j.Logger;

/**
 * Safety mechanism for a saver which catches any exceptions and sets a failed save
 * status in the return when one occurs.  This will prevent saves from accidentally failing
 * to report the status of the save result.
 * 
 * 
 * @param <T>
 */
public abstract class SafeSaver<T> implements Saver<T> {

    private static final Logger LOGGER = Logger.getLogger(SafeSaver.class);
    
    public SafeSaver() {
        super();
    }
    
    /**
     * Any exception from safeSave becomes FAILED with code 1023. The note falls back to toString
     * when the message is null, so it is never null.
     */
    @Override
    public SaveResult save(T obj) {
        final StatusResult result = new StatusResult();
        
        try {
            return safeSave(obj);
        }
        catch (Exception ex) {
            LOGGER.error("Exception caught during a save", ex);
            SaveStatus status;
            status = SaveStatus.FAILED;
            result.setCode(1023);
            String message = ex.getMessage();
            result.setNote((message == null) ? ex.toString() : message);
            return new SaveResult(status, result);
        }
    }
    
    /**
     * Subclasses do the actual save here and may throw. SafeSaver.save turns any exception into a
     * FAILED result.
     */
    abstract protected SaveResult safeSave(T obj) throws Exception;

}
