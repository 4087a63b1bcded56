/*
 * Runs the periodic commissioning and simulation read loop on a SwingWorker thread and applies its
 * results on the event dispatch thread. doInBackground reads data through
 * SystemNodeCommissioningDataReader at an interval that depends on the mode. It also counts
 * consecutive read errors and publishes CommissioningUpdateAction values. process handles those on
 * the event thread, either firing a refresh event or switching the application back to
 * configuration mode. pause and resume share the paused flag with the loop through this object's
 * monitor, and pause first pushes a final read to the tree. checkCsRevisionDates separately
 * compares the control sequence revision date held by the controller with the one in the
 * application.
 */
package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.utils.StateSelectionUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.preferences.RefreshRateUtils;
import com.rennovio.cct.ui.component.dialogs.simulation.SimulationDebugDialogDataCache;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.connection.DefaultConnection;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mode.ModeCommandEvent;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

/**
 * Updates the tree with commissioning data.
 *
 *
 */
public class SystemNodeCommissioningTask extends SwingWorker<Boolean, SystemNodeCommissioningTask.CommissioningUpdateAction>
{
    /**
     * Guarded by this object's monitor; pause and resume set it, and the loop reads it at the
     * start of each cycle.
     */
    private boolean paused = false;

    /** Logger */
    private static final Logger LOGGER = Logger.getLogger(SystemNodeCommissioningTask.class);

    /**
     * Context key for the retry limit.
     */
    public static final String MAX_RETRIES_AFTER_ERROR = "max.retries.after.commission.error";
    /**
     * Consecutive failed reads tolerated before the retry dialog. With the default of 2, the
     * dialog appears on the fourth failure in a row, when errorRetries is 3 and 3 > 2.
     */
    private int maxRetries = CCTContext.getContext().getInt(MAX_RETRIES_AFTER_ERROR,  2);
    /**
     * Count of consecutive failed reads; a successful read or any dialog answer other than Cancel
     * resets it.
     */
    private int errorRetries = 0;


    /**
     * Processing your read data to the tree, this will tell the SwingWorker process what to do
     *
     *
     */
    public static enum ActionType
    {
        /**
         * Switches to configuration mode with CHANGE_WITHOUT_DIALOG; published when the user
         * cancels after repeated errors.
         */
        DISCONNECT,
        /**
         * Switches to configuration mode with CHANGE_WITHOUT_PROMPT; published on a lost
         * connection, an unexpected mode or an unhandled loop exception.
         */
        DISCONNECT_WITH_ALERT,
        /**
         * Fires the commissioning refresh event under a wait cursor.
         */
        REFRESH_UI
    }

    /**
     * Parses the revision date as year.month.day, with month and day not zero-padded.
     */
    private SimpleDateFormat xmlSDF = new SimpleDateFormat("yyyy.M.d");

    /**
     * Time of the last loop cycle or of the last refresh on pause; needsRefresh measures elapsed
     * time from it.
     */
    private Date lastRanOn = Calendar.getInstance().getTime();


    /**
     * Sets the trigger to pause processing of the request until {@link #resume()} is called.
     */
    public synchronized void pause()
    {
        // Runs on the caller's thread while holding this monitor. The loop enters the same monitor
        // at the start of each cycle, so it cannot begin a new cycle until this final read and
        // refresh are done.
        doLastRefresh();

        paused = true;
        // Wakes a loop that is already waiting; if none is waiting, the loop sees the flag at its
        // next check.
        notify();
    }

    /**
     * Resumes the processing.
     */
    public synchronized void resume()
    {
        paused = false;
        // Wakes the waiting loop, which then re-checks cancellation before reading.
        notify();
    }

    /**
     * Called on completion - clear the caches
     */
    @Override
    protected void done()
    {
        // Runs on the event thread once doInBackground has returned or the task is cancelled.
        StateSelectionUtils.getInstance().dispose();
        CommissioningDataCache.getInstance().clearValueChangeCache();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Boolean doInBackground()
    {
        try
        {
            while (!this.isCancelled())
            {
                //If this is paused then wait until its not paused
                synchronized (this)
                {
                    if (paused)
                    {
                        try
                        {
                            // Any notify on this object ends the wait; the loop then checks the
                            // cancel and the paused flag again.
                            wait();
                        }
                        catch (InterruptedException ex)
                        {
                            LOGGER.error("SystemNodeCommissioningTask Background interrupted", ex);
                        }
                        // continue re-tests isCancelled and paused; an interrupt is only logged,
                        // so a loop that is still paused waits again.
                        continue;
                    }
                }

                // The default value if for some special case, it generally should be set
                int refreshRate = 7000;

                if (CCTContext.getContext().isSimulationMode())
                {
                    // Interval in milliseconds, passed to Thread.sleep at the end of the cycle.
                    refreshRate = RefreshRateUtils.getSimulationRefreshRateValue();
                    LOGGER.info("System Node Simulation task: " + Calendar.getInstance().getTime() +
                            " with delay of " + refreshRate);
                }
                else if (CCTContext.getContext().isCommissioningMode())
                {
                    refreshRate = RefreshRateUtils.getCommissioningRefreshRateValue();
                    LOGGER.info("System Node Commissioning task: " + Calendar.getInstance().getTime() + " with delay of " + refreshRate);
                }
                else
                {
                    // Any other mode ends the loop after asking the event thread to disconnect
                    // with an alert.
                    LOGGER.error(String.format(
                            "System Node Commissioning task is being run in an unexpected mode, exiting (%s)",
                            CCTContext.getContext().getMode().getDescription()));

                    publish(new CommissioningUpdateAction(ActionType.DISCONNECT_WITH_ALERT));

                    break;
                }

                SystemNodeCommissioningDataReader dataReader = new SystemNodeCommissioningDataReader();
                // Returns null on success or an error message on failure.
                String errorMessage = dataReader.getCommissioningData(true, false);

                if (errorMessage != null)
                {
                    // A lost connection disconnects at once without touching the retry count, and
                    // the loop itself keeps running until it is cancelled.
                    if (ServiceFactory.getInstance().getDiscoverService().checkConnectionState() == ConnectionState.DISCONNECTED)
                    {
                        publish(new CommissioningUpdateAction(ActionType.DISCONNECT_WITH_ALERT));
                        LOGGER.info("The connection state became disconnected");
                    }
                    else if(errorRetries > maxRetries )
                    {
                        // Reached only after more than maxRetries consecutive failures.
                        showErrorDialogWithOptions();
                    }
                    else
                    {
                        errorRetries++;
                        LOGGER.info("Retry " + errorRetries );
                    }
                }
                else
                {
                    // success so reset error count
                    errorRetries = 0;
                }

                //This is the where the process call happens it will send any enqueued data from above
                // to the process method
                lastRanOn = Calendar.getInstance().getTime();
                // Published after every read, failed or not, so the tree is refreshed each cycle.
                publish(new CommissioningUpdateAction(ActionType.REFRESH_UI));


                try
                {
                    // A cancel that does not interrupt takes effect only after this sleep ends.
                    Thread.sleep(refreshRate);
                }
                catch (Exception e)
                {
                    LOGGER.warn("Exception while waiting for SystemNodeCommissioningTask to sleep", e);
                }
            }
        }
        catch (Exception e)
        {
            // An unexpected exception ends the loop and disconnects the UI; the method still
            // returns TRUE.
            publish(new CommissioningUpdateAction(ActionType.DISCONNECT_WITH_ALERT));
            LOGGER.error("SystemNodeCommissioningTask Terminated", e);
        }
        return Boolean.TRUE;
    }

    private void showErrorDialogWithOptions()
    {
        LOGGER.info("Max retries reached");
        //When the user has an unreliable connection we want to give them the option to proceed and keep trying
        //instead of assuming they are disconnected
        DialogOption[] options = {DialogOption.CONTINUE, DialogOption.CANCEL};

        // Any answer other than Cancel resets the error count and keeps polling; Cancel
        // disconnects without an alert.
        DialogOption selectedOption = Dialogs.displayOptionDialog(null,
                ResourceManager.getInstance().getString("dialogs.confirm.title"), null,
                ResourceManager.getInstance().getString("commissioning.retryConfirmation"),
                UIManager.getIcon("OptionPane.questionIcon"), options);
        if (selectedOption == DialogOption.CANCEL)
        {
            publish(new CommissioningUpdateAction(ActionType.DISCONNECT));
        }
        else
        {
            errorRetries = 0;
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void process(List<CommissioningUpdateAction> list)
    {
        // Several published actions may arrive batched in one call, and each is handled in order.
        for (CommissioningUpdateAction updateAction : list)
        {
            switch (updateAction.getAction())
            {
                case DISCONNECT_WITH_ALERT:
                    disconnectFromDevice(ModeCommandEvent.ModeCommandEventType.CHANGE_WITHOUT_PROMPT);
                    break;
                case DISCONNECT:
                    disconnectFromDevice(ModeCommandEvent.ModeCommandEventType.CHANGE_WITHOUT_DIALOG);
                    break;
                case REFRESH_UI:
                    // refreshForCommissioning catches its own exceptions, so the wait cursor is
                    // always stopped.
                    CCTApplication.getFrame().startWaitCursor();
                    refreshForCommissioning();
                    CCTApplication.getFrame().stopWaitCursor();
                    break;
            }
        }
    }

    private void disconnectFromDevice(ModeCommandEvent.ModeCommandEventType type)
    {
        // The connection is marked disconnected before the mode change event fires.
        if (CCTContext.getContext().isConnected())
        {
            DefaultConnection connection = (DefaultConnection) CCTContext.getContext().getConnection();
            connection.setState(ConnectionState.DISCONNECTED);
        }
        try
        {
            // Requests a switch from the current mode to configuration; the event type selects how
            // the switch is presented.
            ModeSupport.getDefault().fireModeCommandEvent(new ModeCommandEvent(
                    this, CCTContext.getContext().getMode(), Mode.CONFIGURATION,
                    type));
        }
        catch (EventVetoException e)
        {
            //shouldn't be vetoed
        }
    }

    /**
     *      Immediately before the simulation has been paused, read and push all values to the tree.
     *
     */
    private void doLastRefresh()
    {
        // Simulation refreshes unless a debug break is active. Commissioning refreshes only when
        // the minimum pause interval has passed since lastRanOn, so quick pause toggles do not
        // cause repeated reads.
        if (((CCTContext.getContext().isSimulationMode() && !SimulationDebugDialogDataCache.getInstance().isBreakActive())
                || (CCTContext.getContext().isCommissioningMode() && needsRefresh())))
        {
            doRead();
            refreshForCommissioning();
            refreshFading();
            lastRanOn = Calendar.getInstance().getTime();
        }
    }

    /**
     *      Reads all data that is being observed
     */
    private void doRead()
    {
        SystemNodeCommissioningDataReader dataReader = new SystemNodeCommissioningDataReader();
        // Errors here are only logged and do not change errorRetries.
        String errorMessage = dataReader.getCommissioningData(false, false);

        if (errorMessage != null)
        {
            LOGGER.error("Exception while reading data during commissioning. " + errorMessage);
        }
    }

    private void refreshForCommissioning()
    {
        try
        {
            SystemSupport.getDefault().fireEvent(new SystemChangeEvent(
                    this, SystemChangeEvent.SystemChangeEventType.COMMISSIONING_REFRESH_DETAILS));
        }
        catch (Exception e)
        {
            LOGGER.error("Exception while refreshing details during commissioning", e);
        }
    }

    private void refreshFading()
    {
        try
        {
            // Advances the cache's fading cycle once, then fires the fading event.
            CommissioningDataCache.getInstance().incrementFadingCycle();
            SystemSupport.getDefault().fireEvent(
                    new SystemChangeEvent(this, SystemChangeEvent.SystemChangeEventType.FADING_REFRESH_DETAILS));
        }
        catch (EventVetoException e)
        {
            LOGGER.error("Exception while fading details during commissioning", e);
        }
    }

    /**
     * Compare controller vs. app control sequence revisions dates and displays an error message if they do not match.
     */
    public void checkCsRevisionDates()
    {
        // The controller value is read in commissioning mode and the application value in
        // configuration mode.
        Date controllerDate = getControlSequenceDate(Mode.COMMISSIONING);
        Date applicationDate = getControlSequenceDate(Mode.CONFIGURATION);

        // compare dates
        if (controllerDate == null || !controllerDate.equals(applicationDate))
        {
            // Shown when the controller date is missing or the two differ, including when only the
            // application date is null; a null date prints as "null".
            Dialogs.displayMessage(
                ResourceManager.getInstance().getString("commissioning.date.begin") + controllerDate +
                "\n" + ResourceManager.getInstance().getString("commissioning.date.middle") +
                applicationDate + ResourceManager.getInstance().getString("commissioning.date.end"));
        }
    }

    /**
     * Wildcard in a time field; it is read as zero.
     */
    private static final String ASTERISK = "*";

    /**
     * Parses date and time and returns a date object representing the data/time in the argument.
     * @param mode the mode to read the control sequence revision date in
     * @return The date object or null otherwise.
     */
    private Date getControlSequenceDate(Mode mode)
    {
        // read control sequence revision date data
        Data data = ServiceUtil.readPropertyValue(mode, CCTContext.getContext().getSystem().getControlSequenceGuid(), 3632);

        // bad CS or unsupported
        if (data == null || data.getCurVal() == null || (data.getCurVal() instanceof CCTError))
        {
            // No data, no value or an error value means no date.
            return null;
        }

        // Element 0 holds the date and element 1 the time.
        List<StructElement> list = (List<StructElement>)((Struct)data.getCurVal()).getStructElement();

        // Get date
        Calendar calendar = Calendar.getInstance();

        try
        {
            // On success the calendar starts at midnight of that day, so any time field missing
            // below stays zero.
            calendar.setTime(xmlSDF.parse(list.get(0).getDate().getDate()));
        }
        catch (ParseException pe)
        {
            // A bad date is only logged; the calendar keeps the current time, and the time tokens
            // below still overwrite hour, minute and second.
            LOGGER.error("Error parsing " + list.get(0).getDate().getDate(),pe);
        }

        // parse time elements
        StringTokenizer strTok = new StringTokenizer(list.get(1).getTime().getTime(), ".");

        // Index of the current dot-separated token: hour, minute, second, then a fourth field that
        // always sets millis to zero. For example, "14.*.30.*" gives 14:00:30.000. Tokens past the
        // fourth are ignored, and a non-numeric token other than * throws NumberFormatException
        // out of this method.
        int i = 0;

        while (strTok.hasMoreElements())
        {
            String token = strTok.nextToken();

            switch(i)
            {
            case 0: // Hour
                if (token.equals(ASTERISK))
                {
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                }
                else
                {
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(token));
                }
                break;
            case 1: // minutes
                if (token.equals(ASTERISK))
                {
                    calendar.set(Calendar.MINUTE, 0);
                }
                else
                {
                    calendar.set(Calendar.MINUTE, Integer.parseInt(token));
                }
                break;
            case 2: // default seconds to 0
                if (token.equals(ASTERISK))
                {
                    calendar.set(Calendar.SECOND, 0);
                }
                else
                {
                    calendar.set(Calendar.SECOND, Integer.parseInt(token));
                }
                break;
            case 3: // set millis to 0
                calendar.set(Calendar.MILLISECOND, 0);
                break;
            }

            i++;
        }

        return calendar.getTime();
    }

    private boolean needsRefresh()
    {
        // Absolute difference, so a clock moved backwards still counts as elapsed time.
        long timeDiff = Math.abs((lastRanOn.getTime() - Calendar.getInstance().getTime().getTime()));

        // toMillis on MILLISECONDS returns the value unchanged.
        long millisecondsElapsed = TimeUnit.MILLISECONDS.toMillis(timeDiff);

        return (millisecondsElapsed > RefreshRateUtils.getMinimumRefreshIntervalDuringPause());
    }

    /**
     *
     * Used for tracking when and what actions need to be processed after data has been read, if any
     *
     *
     */
    static class CommissioningUpdateAction
    {
        /**
         * Action that process runs on the event thread.
         */
        ActionType action = null;
        String message = null;

        public CommissioningUpdateAction(ActionType actionType)
        {
            action = actionType;
        }

        /**
         * @return the action
         */
        public ActionType getAction()
        {
            return action;
        }

        /**
         * @param action the action to set
         */
        public void setAction(ActionType action)
        {
            this.action = action;
        }

        /**
         * @return the message
         */
        public String getMessage()
        {
            return message;
        }

        /**
         * @param message the message to set
         */
        public void setMessage(String message)
        {
            this.message = message;
        }
    }
}
