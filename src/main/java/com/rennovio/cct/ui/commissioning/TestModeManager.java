/*
 * Sends start, maintain and stop test-mode commands to the controller and mirrors the outcome into
 * the shared CCTContext test-mode flag and the registered TestModeListener callbacks. One shared
 * instance holds the listener list and the optional UI error handler. Each command carries the
 * default session's id as its only string parameter and goes to the system's control sequence item
 * with a commissioning-mode request header. Error codes returned by the controller are logged and
 * passed to the error handler, which by default shows a dialog on the Swing event thread.
 */
package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.dataaccess.session.Session;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.Arrays;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

/**
 * Starts/Stops the test mode on the controller
 *
 */
public class TestModeManager {
    private static final Logger LOGGER = Logger.getLogger(TestModeManager.class);

    private static final TestModeManager instance = new TestModeManager();

    /**
     * Controller command ids sent by start, stop and maintain respectively.
     */
    private static final String TEST_MODE_START_COMMAND_ID = "167";
    private static final String TEST_MODE_STOP_COMMAND = "168";
    private static final String TEST_MODE_MAINTAIN_COMMAND = "186";

    private final EventListenerList listenerList = new EventListenerList();
    /**
     * Volatile because getUIErrorHandler installs the default lazily with double-checked locking
     * and setUIErrorHandler may replace the handler from another thread.
     */
    private volatile Consumer<String> uiErrorHandler;

    private TestModeManager() {
    }
    
    public static TestModeManager getInstance() {
        return instance;
    }
    
    public void addTestModeListener(TestModeListener l) {
        listenerList.add(TestModeListener.class, l);
    }
    
    public void removeTestModeListener(TestModeListener l) {
        listenerList.remove(TestModeListener.class, l);
    }

    /**
     * The context flag is set before listeners run, so a listener calling isInTestMode sees the
     * new value. Listeners are called synchronously on the caller's thread.
     */
    private void updateTestMode(boolean inTestMode) {
        CCTContext.getContext().setTestMode(inTestMode);
        TestModeListener[] listeners = listenerList.getListeners(TestModeListener.class);
        for (int i = 0; i < listeners.length; i++ ) {
            listeners[i].testModeChanged(inTestMode);
        }
    }
    
    public boolean isInTestMode() {
        return CCTContext.getContext().isApplicationInTestMode();
    }
    
    public void start() {
        boolean hasError = sendTestModeCommand(TEST_MODE_START_COMMAND_ID);
        // The flag becomes true only when the command reported no error, so a failed start still
        // notifies listeners, with false.
        updateTestMode(!hasError);
    }

    public void maintain() {
        boolean hasError = sendTestModeCommand(TEST_MODE_MAINTAIN_COMMAND);
        // A successful maintain changes no state and notifies no one; a failure restarts test
        // mode, whose final state follows the result of start.
        if(hasError){
            // If Maintain Test Mode Command fails, Tell control to Stop Test Mode and Re-Start Test Mode
            stop();
            start();
        }
    }
    
    public void stop() {
        // The flag is cleared and listeners are notified before the command is sent, and the
        // command's result is ignored, so the application leaves test mode even if the controller
        // rejects the stop.
        updateTestMode(false);
        sendTestModeCommand(TEST_MODE_STOP_COMMAND);
    }
     
    private boolean sendTestModeCommand(String cmdId) {
        Command lctCommand = new Command();
        lctCommand.setId(cmdId);
        CommandParameterList paramList = new CommandParameterList();
        CommandParameter param = new CommandParameter();
        Data data = new Data();
        DomainString sessionIdString = new DomainString();
        Session session = AppSessionManager.instance().getDefaultSession();
        sessionIdString.setString( session.getId() );
        data.setString( sessionIdString );
        param.setData( data );
        paramList.setParameter( Arrays.asList( new CommandParameter[] { param } ) );
        lctCommand.setParameters( paramList );

        Identifier id = new DefaultIdentifier(CCTContext.getContext().getSystem().getControlSequenceItemId());

        Command result = null;
        RequestHeader header = ServiceUtil.createRequestHeader( Mode.COMMISSIONING );
        try {
            // Any Throwable is logged and swallowed, leaving result null; that counts as an error
            // but is not passed to the UI handler.
            result =  ServiceFactory.getInstance().getSystemService().sendCommand(id, lctCommand, header); 
        }
        catch (Throwable t) {
            LOGGER.error("Error Sending Start/Stop Test Mode Command", t);
        }
        // A null result is an error; a returned error object with a null code is not, so hasError
        // stays false and nothing is shown.
        boolean hasError = (result == null);
        if(result != null && result.getError() != null){
            StringBuilder errorStringBuilder = new StringBuilder();
            if(result.getError().getCode() != null){
                hasError = true;
                errorStringBuilder.append("Error Sending Test Command (" + cmdId + "): ");
                errorStringBuilder.append(result.getError().getCode());

                String errorString = errorStringBuilder.toString();
                LOGGER.error(errorString);
                getUIErrorHandler().accept(errorString);
            }
        }
        return hasError;
    }
    
    /**
     * Return the UI error handler or a default {@link Consumer} that displays an error dialog, if none was provided.
     * 
     * @see #setUIErrorHandler(Consumer)
     */
    public Consumer<String> getUIErrorHandler() {
        // Passing null to setUIErrorHandler makes the next call install the dialog handler again.
        if (uiErrorHandler == null) {
            synchronized (this) {
                if (uiErrorHandler == null) {
                    uiErrorHandler = new DialogUIErrorHandler();
                }
            }
        }

        return uiErrorHandler;
    }
    
    /**
     * Set the UI error handler that should be called for errors regarding starting/maintaining/stopping test mode.
     * 
     * @param consumer must accept a String.
     * 
     * @see #getUIErrorHandler()
     */
    public void setUIErrorHandler(Consumer<String> consumer) {
        this.uiErrorHandler = consumer;
    }
    
    private static class DialogUIErrorHandler implements Consumer<String> {
        DialogUIErrorHandler() {
            super();
        }
        
        @Override
        public void accept(final String message) {
            // Deferring to the event dispatch thread lets commands fail on any thread; the dialog
            // appears after accept returns.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Dialogs.displayError(message);
                }
            });
        }
    }
}
