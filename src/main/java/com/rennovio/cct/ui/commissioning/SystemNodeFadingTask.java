package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.ui.component.dialogs.preferences.RefreshRateUtils;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemSupport;

import java.util.List;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Updates the trees fading effect
 *
 */
public class SystemNodeFadingTask extends SwingWorker<Void, Void>
{

    private boolean paused = false;

    /** Logger */
    private static final Logger LOGGER = Logger.getLogger(SystemNodeFadingTask.class);



    /**
     * Sets the trigger to pause processing of the request until {@link #resume()} is called.
     */
    public synchronized void pause()
    {
        paused = true;
        notify();
    }

    /**
     * Resumes the processing.
     */
    public synchronized void resume()
    {
        paused = false;
        notify();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected Void doInBackground()
    {
        try
        {
            // Read once when the task starts; later preference changes take effect only in a new
            // task.
            int fadeThroughDuration = RefreshRateUtils.getFadeThroughDuration();

            while (!this.isCancelled())
            {
                //If this is paused then wait until it is not paused
                synchronized (this)
                {
                    if (paused)
                    {
                        try
                        {
                            // Released by notify from pause or resume.
                            wait();
                        }
                        catch (InterruptedException ex)
                        {
                            LOGGER.error("SystemNodeFadingTask Background interrupted", ex);
                        }
                    }
                }

                //This is then where the process call happens it will send any enqueued data from above to the
                // process method
                publish((Void) null);
                try
                {
                    // One fading tick is published per interval.
                    Thread.sleep(fadeThroughDuration);
                }
                catch (Exception exp)
                {
                    LOGGER.warn("Exception while waiting for SystemNodeFadingTask to sleep", exp);
                }
            }
        }
        catch (Exception e)
        {
            LOGGER.error("SystemNodeFadingTask Terminated", e);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void process(List<Void> list)
    {
        // Several published ticks can arrive in one call; each advances the fading cycle, but only
        // one refresh event is fired.
        for (int i = 0; i < list.size(); i++)
        {
            CommissioningDataCache.getInstance().incrementFadingCycle();
        }
        try
        {
            SystemSupport.getDefault().fireEvent(new SystemChangeEvent(
                    this, SystemChangeEvent.SystemChangeEventType.FADING_REFRESH_DETAILS));
        }
        catch (Exception e)
        {
            LOGGER.error("Exception while refreshing details during fading", e);
        }
    }
}
