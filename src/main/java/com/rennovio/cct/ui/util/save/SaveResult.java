/*
 * Pairs a SaveStatus with a StatusResult that carries a code and note. The one-argument
 * constructor fills in code 0, the two-argument one keeps the result it is given, and the
 * three-argument one builds a result from a code and note.
 */
package com.rennovio.cct.ui.util.save;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;

/**
 * 
 * Contains the results of a SafeSave.
 * 
 */
public class SaveResult {

    private SaveStatus saveStatus;

    private StatusResult result;
    
    /**
     * Code 0 matches the code that the PERSISTABLE save path sets when a save succeeds.
     */
    public SaveResult(final SaveStatus status) {        
        this.saveStatus = status;
        this.result = new StatusResult();
        this.result.setCode(0);
    }

    public SaveResult(final SaveStatus status, final StatusResult result) {
        this.saveStatus = status;
        this.result = result;
    }
    
    public SaveResult(final SaveStatus status, final int code, final String note) {
        this.saveStatus = status;
        this.result = new StatusResult();
        this.result.setCode(code);
        this.result.setNote(note);
    }
    
    public SaveStatus getSaveStatus() {
        return this.saveStatus;
    }
    
    public StatusResult getStatusResult() {
        return result;
    }
    
}
