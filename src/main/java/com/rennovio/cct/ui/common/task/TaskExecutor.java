package com.rennovio.cct.ui.common.task;

/**
 * The Class TaskExecutor.
 */
public class TaskExecutor {
    /**
     * Execute later.
     * 
     * @param task
     *            the task
     */
    public static void executeLater(Task task) {
        // A new worker is made for each call. Its run waits until a task is set, so starting it
        // before performLater does no harm.
        TaskWorker worker = new TaskWorker();
        worker.start();
        worker.performLater(task);
    }
}
