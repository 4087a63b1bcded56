package com.rennovio.cct.ui.common.task;

/**
 * The Interface Task.
 */
public interface Task {
    
    /**
     * Perform.
     */
    void perform();
    
    /**
     * Finish.
     */
    void finish();
}
