package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.ui.context.CCTContext;

/**
 * A forwarding facade for the {@link SystemNodeTestManagerTask}
 */


public class SystemNodeTestManager
{
    private SystemNodeTestManagerTask worker = null;

    private boolean started = false;

    /**
     * Constructor
     */
    public SystemNodeTestManager()
    {
        // A SwingWorker runs only once, so start is meaningful once per instance.
        worker = new SystemNodeTestManagerTask();
    }

    /**
     * Start the processing if the application is in commissioning mode
     */
    public void start()
    {
        if (CCTContext.getContext().isCommissioningMode())
        {
            worker.execute();
            started = true;
        }
    }

    /**
     * Cancel the background task
     */
    public void prepareForDelete()
    {
        // We want the cancel to be synchronous so that it
        // performs cleanup actions.
        if (worker != null && started)
        {
            // Blocks until the background loop has ended, so test mode has been stopped before
            // this returns.
            worker.synchronousCancel();
            worker = null;
        }
    }
}
