package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.context.CCTContext;

/**
 *   Fades changes in commissioning/simulation
 *
 *
 */
public class SystemNodeFader implements PauseCommandListener
{
    private SystemNodeFadingTask worker = new SystemNodeFadingTask();

    /**
     * Start the processing if the application is in commissioning or simulation mode
     */
    public void start()
    {
        // Outside these modes neither the listener is registered nor the worker started.
        if (CCTContext.getContext().isInMode(Mode.COMMISSIONING, Mode.SIMULATION))
        {
            PauseCommandHandler.getInstance().addPauseCommandListener(this);
            worker.execute();
        }
    }

    /**
     * Cancel the background task
     */
    public void prepareForDelete()
    {
        if (worker != null)
        {
            // Does not interrupt the worker; the loop ends after its current sleep. A paused worker
            // is woken, or it would hold its SwingWorker thread for good.
            worker.cancel(false);
            worker.resume();
            worker = null;
            PauseCommandHandler.getInstance().removePauseCommandListener(this);
        }
    }

    @Override
    public void pauseModeChanged(boolean isPaused)
    {
        if (isPaused)
        {
            worker.pause();
        }
        else
        {
            worker.resume();
        }
    }
}
