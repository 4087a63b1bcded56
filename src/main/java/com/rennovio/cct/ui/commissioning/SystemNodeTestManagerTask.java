/*
 * Keeps the controller's test mode alive while the application is in commissioning mode. The
 * background loop calls TestModeManager.maintain at the configured interval whenever test mode is
 * active, and a finally block stops test mode when the loop ends for any reason. synchronousCancel
 * sets the ending flag, wakes the sleeping loop through the sleeper monitor and then blocks until
 * doInBackground returns, so test mode is already stopped when it returns.
 */
package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.component.dialogs.preferences.RefreshRateUtils;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * A runnable using the Swing Worker fw, which handles maintenance of
 * test mode with the controller.
 *
 */
public class SystemNodeTestManagerTask extends SwingWorker<Void, Void>
{
    private static final Logger LOGGER = Logger.getLogger(SystemNodeTestManagerTask.class);

    /**
     * volatile so the loop condition sees a cancel made on another thread, even outside the
     * sleeper lock.
     */
    private volatile boolean ending = false;
    private Object sleeper = new Object();

    /**
     * Cancel the task synchronously so that it shuts down immediately
     * taking a chance to perform cleanup
     */
    public void synchronousCancel()
    {
        // Setting the flag and notifying under the lock the loop waits on means the wake-up cannot
        // be lost.
        synchronized(sleeper)
        {
            ending = true;
            sleeper.notifyAll();
        }
        // get blocks until doInBackground returns, so the task must already have been executed;
        // SystemNodeTestManager checks its started flag before calling this.
        try
        {
            // Waits for the doInBackground to actually end
            get();
        }
        catch (InterruptedException | ExecutionException ex)
        {
            LOGGER.error("Synchronous cancel of test mode encountered an exception", ex);
        }
    }

    @Override
    protected Void doInBackground()
    {
        try
        {
            while (!this.isCancelled() && !ending)
            {
                Mode currentMode = CCTContext.getContext().getMode();
                int refreshRate = 120000;       // default in case of special case

                // Any mode other than commissioning ends the loop, and the finally block still
                // stops test mode.
                if (currentMode == Mode.COMMISSIONING)
                {
                    refreshRate = RefreshRateUtils.getTestModeCommandInterval();
                }
                else
                {
                    LOGGER.error(String.format(
                            "System Node TestManager task is being run in an unexpected mode, exiting (%s)",
                            currentMode.getDescription()));

                    break;
                }

                TestModeManager manager = TestModeManager.getInstance();

                if (manager.isInTestMode())
                {
                    manager.maintain();
                }

                try
                {
                    synchronized (sleeper)
                    {
                        // Re-checked under the lock: if synchronousCancel ran after the loop
                        // condition was tested, waiting anyway would delay shutdown by a full
                        // interval.
                        if (!ending)
                        {
                            // A timed wait rather than a sleep, so a notify from synchronousCancel
                            // ends it early.
                            sleeper.wait(refreshRate);
                        }
                    }
                }
                catch (Exception e)
                {
                    LOGGER.error("SystemNodeTestManagerTask Terminated", e);
                }
            }
        }
        catch (Exception exp)
        {
            LOGGER.error("SystemNodeTestManagerTask Terminated", exp);
        }
        finally
        {
            // Runs on every exit, whether normal, by break or by exception.
            TestModeManager manager = TestModeManager.getInstance();

            if (manager.isInTestMode())
            {
                manager.stop();
            }
        }

        return null;
    }
}
