package com.rennovio.cct.ui.common.task;

/**
 * The Interface Worker.
 */
public interface Worker {
    
    /**
     * Perform later.
     * 
     * @param task
     *            the task
     */
    void performLater(Task task);
    
    /**
     * Perform now.
     * 
     * @param task
     *            the task
     */
    void performNow(Task task);
}
