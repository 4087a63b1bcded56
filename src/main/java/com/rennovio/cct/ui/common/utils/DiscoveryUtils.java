/*
 * Runs device discovery against the discovery service and feeds its results to one wizard page.
 * startDiscoverProcess binds the page, asks the service to start, and on success begins polling.
 * Each poll runs GetDiscoveredListCmd, which fetches the online list, passes found devices to the
 * page, and stops polling when processDiscoveryResult reports a terminal status or after
 * MAX_NUM_OF_TRIES polls. The page, its type flags, the poller and the try counter are instance
 * state shared through INSTANCE, so the page from the latest startDiscoverProcess call receives
 * all later callbacks. Stopping restores the page's buttons and cursor, and stopDiscoverProcess
 * also asks the service to cancel.
 */
package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.daService.GetDiscoveredListFilter;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerPage;
import com.rennovio.cct.ui.component.wizard.bulk.downloadcontrollerwizard.AttributeTemplatePage;
import com.rennovio.cct.ui.component.wizard.load.PoolingUtility;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.wizard.CCTWizardPage;

import java.awt.Cursor;
import java.util.Vector;

import org.apache.log4j.Logger;

public class DiscoveryUtils {
    
    private static final Logger LOGGER = Logger.getLogger(DiscoveryUtils.class);

    /**
     * Polls allowed per polling run before it is stopped; with 25, the 25th execute of
     * GetDiscoveredListCmd stops polling.
     */
    private static final int MAX_NUM_OF_TRIES = 25;
    /**
     * Status values compared against the CCTEnum content of a discovery result;
     * DISCOVERY_CAN_NOT_START is also compared with the start request's status code.
     */
    private static final int DISCOVERY_NEVER_COMPLETED = 0;
    private static final int DISCOVERY_COMPLETE = 2;                   
    private static final int DISCOVERY_ABORTED = 3; 
    private static final int DISCOVERY_CAN_NOT_START = 4;

    /**
     * Shared mutable instance; every caller using it sees the same page, flags, poller and
     * counter.
     */
    public static DiscoveryUtils INSTANCE = new DiscoveryUtils();
    
    /**
     * Created lazily by startPollingDiscoveryList and replaced only once it reports polling
     * stopped, so at most one poller from this instance runs at a time.
     */
    private PoolingUtility poolingUtility;
    /**
     * Reset to 0 on every start and stop, so each polling run gets a fresh count of
     * MAX_NUM_OF_TRIES.
     */
    private int numOfTries = 0;
    /**
     * At most one of these two flags is true; startDiscoverProcess sets them from the page's
     * runtime type, and every page cast below depends on them.
     */
    private boolean isAttributeTemplatePage = false;
    private boolean isControllerPage = false;
    private CCTWizardPage parent = null;

    /**
     * Called once per poll; devices are handed to the page before polling is stopped, so a final
     * batch that arrives with a terminal status is still shown.
     */
    void discoverOnlineDevicesForTrunkUtilities() {
        
       DiscoveryListResult discoveryResult = discoverOnlineDevices();
               
       // When neither flag is set, the discovered devices are dropped.
       for(DiscoveredDevice discoveredDevice: discoveryResult.getDiscoveredDevices()){
            if (isAttributeTemplatePage) {
                    ((AttributeTemplatePage) parent).addDiscoveredDevice(discoveredDevice);
            } else {
                if (isControllerPage) {
                    ((ControllerPage) parent).addDiscoveredDevice(discoveredDevice);
                }
            }       
       }
       
       // Each stop message triggers a stop, so a result carrying several messages stops polling
       // several times, each time resetting the counter and the page's controls.
       for(String stopPollingMsg: discoveryResult.getStopPollingMessages() ) {
            stopPollingDiscoveryList(stopPollingMsg);
       }
               
       // Dialogs are shown only after polling has been stopped and the page controls restored.
       for(String dialogMessage: discoveryResult.getDialogMessages() ){
           Dialogs.displayMessage(CCTApplication.getFrame(), dialogMessage);
       }       
    }     

    /**
     * Any exception from obtaining or calling the service becomes a result carrying one stop
     * message and a generic error dialog, so callers never see an exception and polling ends.
     */
    public static DiscoveryListResult discoverOnlineDevices() {
        try {

            DiscoveryService discoveryService = ServiceFactory.getInstance().getDiscoverService();
            Object rawDiscoveryResult = discoveryService.discoverOnlineDevices();
            return processDiscoveryResult(rawDiscoveryResult);

        } catch (Exception ex) {
            DiscoveryListResult exceptionResult = new DiscoveryListResult();
            LOGGER.error("Could not get discovery list", ex);
            exceptionResult.addStopPollingMessage("getDiscoverList: exception");
            exceptionResult.addDialogMessage(
                    ResourceManager.getInstance().getString("deviceSelectionPage.discovery.error.message"));
            return exceptionResult;
        }
    }

    /**
     * Same contract as discoverOnlineDevices, but passes the caller's filter to the offline query.
     */
    public static DiscoveryListResult discoverOfflineDevices(GetDiscoveredListFilter filter) {
        try {

            DiscoveryService discoveryService = ServiceFactory.getInstance().getDiscoverService();
            Object rawDiscoveryResult = discoveryService.discoverOfflineDevices(filter);
            return processDiscoveryResult(rawDiscoveryResult);

        } catch (Exception ex) {
            DiscoveryListResult exceptionResult = new DiscoveryListResult();
            LOGGER.error("Could not get discovery list", ex);
            exceptionResult.addStopPollingMessage("getDiscoverList: exception");
            exceptionResult.addDialogMessage(
                    ResourceManager.getInstance().getString("deviceSelectionPage.discovery.error.message"));
            return exceptionResult;
        }
    }
    
    /**
     * Translates the service's untyped answer into devices plus stop and dialog messages. A
     * StatusResult or a Command with an error stops polling; a Command parameter holding a CCTList
     * adds devices; one holding a CCTEnum is read as a status code. Any other object yields an
     * empty result, which lets polling continue.
     */
    private static DiscoveryListResult processDiscoveryResult(Object rawDiscoveryResult) {
        
        DiscoveryListResult result = new DiscoveryListResult();

        try{
            // The status error dialog is shown here directly instead of being returned as a dialog
            // message.
            if (rawDiscoveryResult instanceof StatusResult) {
                result.addStopPollingMessage("getDiscoverList StatusResult");
                StatusResult status = (StatusResult) rawDiscoveryResult;
                Dialogs.DisplayStatusError(
                        ResourceManager.getInstance().getString("discoveredlist.failed.error"), status.getCode());
                return result;

            } 
            
            if (rawDiscoveryResult instanceof Command) {
                Command discoveryList = (Command) rawDiscoveryResult;
                if (discoveryList.getError() != null) {
                    LOGGER.error(String.format("Error returned from getDiscoveredList: %s", discoveryList.getError()
                            .getCode()));
                    result.addStopPollingMessage("getDiscoverList.Command getError() != null");
                    return result;
                }                

                CommandParameterList parameterList = discoveryList.getParameters();
                // A command without parameters returns an empty result, so polling goes on.
                if (parameterList == null || parameterList.getParameter() == null ) {                    
                    return result;
                }                
                
                // The loop walks a new Vector built from the parameter list.
                Vector<CommandParameter> params = new Vector<>(parameterList.getParameter());
                for (int i = 0; i < params.size(); i++) {
                    CommandParameter parameter = params.get(i);

                    // A parameter without data, or with a null current value, ends processing at
                    // once, keeping whatever earlier parameters added and skipping the rest.
                    if (parameter.getData() == null) {
                        return result;
                    }

                    Object parameterdata = parameter.getData().getCurVal();
                    if (parameterdata == null) {
                        return result;
                    }

                    if (parameterdata instanceof CCTList) {
                        result.addDiscoveredList((CCTList)parameterdata);

                    } else if (parameterdata instanceof CCTEnum) {
                        // A non-numeric enum content makes parseInt throw, which the outer catch
                        // turns into a stop plus the generic error dialog.
                        int commandStatus = Integer.parseInt(((CCTEnum) parameterdata).getContent());
                        LOGGER.info("     Discovery commandStatus: " + commandStatus);

                        // A code matching none of the cases adds nothing, so polling continues;
                        // for example content "1" only logs.
                        switch (commandStatus) {
                            case DISCOVERY_NEVER_COMPLETED:
                            case DISCOVERY_ABORTED:
                                result.addStopPollingMessage("getDiscoverList: DISCOVERY_NEVER_COMPLETED,DISCOVERY_ABORTED");
                                result.addDialogMessage(
                                        ResourceManager.getInstance().getString("deviceSelectionPage.discovery.error.message"));
                                break;

                            case DISCOVERY_COMPLETE:
                                result.addStopPollingMessage("getDiscoverList: DISCOVERY_COMPLETE");
                                break;                                                    

                            // This code means the service cannot start discovery, so the user gets
                            // the in-progress message instead of the generic error.
                            case DISCOVERY_CAN_NOT_START:
                                result.addStopPollingMessage("getDiscoverList: DISCOVERY_CAN_NOT_START");
                                result.addDialogMessage(
                                        ResourceManager.getInstance().getString("deviceSelectionPage.discover.inprogress"));
                                break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Reached on any runtime failure while reading the result, including the cast and
            // parse steps above.
            LOGGER.error("Could not get discovery list", ex);
            result.addStopPollingMessage("getDiscoverList: exception");
            result.addDialogMessage(
                    ResourceManager.getInstance().getString("deviceSelectionPage.discovery.error.message"));                
        }
        return result;
    }        
    
    /**
     * Reads the refresh rate from the system property Java.DiscoveryList.RefreshRate; it must hold
     * an integer, or Integer.parseInt throws before polling starts.
     */
    public void startPollingDiscoveryList() {

        numOfTries = 0;

        if (poolingUtility == null || poolingUtility.isPoolingStopped()) {
            poolingUtility = new PoolingUtility(new GetDiscoveredListCmd(), Integer.parseInt(System.getProperty("Java.DiscoveryList.RefreshRate")));
            poolingUtility.startPooling();
        }
        
        // Disables the page's discovery button while polling; stopDiscoverProgress re-enables it.
        if (isAttributeTemplatePage) {
            ((AttributeTemplatePage) parent).discoveryBtn.setEnabled(false);
        } else if (isControllerPage) {
            ((ControllerPage) parent).discoveryBtn.setEnabled(false);
        }
    }

    /**
     * Stops with a fixed log message for callers that give no reason.
     */
    public void stopPollingDiscoveryList() {

        stopPollingDiscoveryList("Somewhere outside");
    }

    /**
     * Logs the reason, resets the counter, stops the poller if one exists, and restores the page
     * controls even when no poller was ever created.
     */
    public void stopPollingDiscoveryList(String message) {
        LOGGER.info("--------------------------------stop Polling Discovery List: "+message);
        numOfTries = 0;

        if (poolingUtility != null) {
            poolingUtility.stopPooling();
        }

        stopDiscoverProgress();

    }

    /**
     * For a ControllerPage the button handling is left to the page's own handleDiscoveryStopped.
     */
    public void stopDiscoverProgress() {

        if (isAttributeTemplatePage) {
            ((AttributeTemplatePage) parent).discoveryBtn.setEnabled(true);
            ((AttributeTemplatePage) parent).stopBtn.setEnabled(false);
        } else if (isControllerPage) {
            ((ControllerPage) parent).handleDiscoveryStopped();
        }

        // Guarded because this can run before any page has been bound.
        if (parent != null) {
              parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

    }    
    
    /**
     * Does nothing unless polling is active, so no cancel request is sent after polling has
     * already ended.
     */
    public void stopDiscoverProcess(){
        if (poolingUtility != null && !poolingUtility.isPoolingStopped()) {
                        stopPollingDiscoveryList("StopDiscoverAction.actionPerformed");
                        cancelDeviceDiscovery();
        }
    }    

    /**
     * The page must not be null: it is dereferenced below to set the wait cursor. Only a zero
     * start status begins polling; every other status stops and reports.
     */
    public void startDiscoverProcess( CCTWizardPage wizardPage) {
        parent = wizardPage;
        isAttributeTemplatePage = false;
        isControllerPage = false;
        
        // Flags are cleared first so a page of a different type from an earlier call is not
        // treated as the old type.
        if (parent instanceof AttributeTemplatePage) {
            isAttributeTemplatePage = true;
            ((AttributeTemplatePage) parent).stopBtn.setEnabled(true);
            
        } else if (parent instanceof ControllerPage) {
            isControllerPage = true;
            ((ControllerPage) parent).stopBtn.setEnabled(true);
        }
        
        parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        try {
                DiscoveryService discoveryService = ServiceFactory.getInstance().getDiscoverService();                
                RequestHeader header = ServiceUtil.createRequestHeader(Mode.ONLINE);
                StatusResult result1 = discoveryService.startDeviceDiscovery(header);

                int statusCode = result1.getCode();
                if (statusCode == 0){
                    startPollingDiscoveryList();
                } else {
                    // Status 4 means discovery could not start, which is reported with the
                    // in-progress message rather than a status error.
                    if (DiscoveryUtils.DISCOVERY_CAN_NOT_START == statusCode) {
                        stopPollingDiscoveryList("StartDiscoverProcess.status code 4");
                        Dialogs.displayMessage(CCTApplication.getFrame(), ResourceManager.getInstance().getString("deviceSelectionPage.discover.inprogress"));
                    } else {
                        stopPollingDiscoveryList("StartDiscoverProcess.else");
                        Dialogs.DisplayStatusError(ResourceManager.getInstance().getString("devicediscovery.start.failed.error"), statusCode);
                        LOGGER.error("StartDeviceDiscovery failed with failed property" + result1.getFailedProperty());
                    }
                }
                               
                
            } catch (ServiceAccessException ex) {
                // On a service failure only the cursor is reset and the error logged; the buttons
                // are left as set above.
                wizardPage.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                LOGGER.error("Filed to get the DiscoveryService", ex);
                
            } catch (ServiceException ex) {
                wizardPage.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                LOGGER.error("Filed to call the DiscoveryService", ex);
            }       
    }    
    

    /**
     * The literal 255 is accepted without consulting the cache; any other value is checked against
     * FieldControllerCache.
     */
    public static boolean isThirdPartyOrZfr(int modelEnumMember)
    {
    	return modelEnumMember == 255 || FieldControllerCache.getInstance().isZFRDeviceType(modelEnumMember);
    }
    
    /**
     * Inner class so each poll reaches this instance's page, flags and counter through
     * DiscoveryUtils.this.
     */
    private class GetDiscoveredListCmd extends CommandBase {

        public GetDiscoveredListCmd() {
        }

        /**
         * Polls the discovery list once and stops polling after the maximum number of tries.
         */
        @Override
        public void execute() {

            discoverOnlineDevicesForTrunkUtilities(); 
            
            numOfTries++;
            // Equality check: a stop inside the poll resets the counter to 0, so the limit is hit
            // only when the run is still going.
            if (numOfTries == MAX_NUM_OF_TRIES) {
                DiscoveryUtils.this.stopPollingDiscoveryList("GetDiscoveredListCmd.execute  max tries exceeded"); 
            }
        }
    }
    
    /**
     * Status 4 gets the in-progress message, any other positive status a status error, and zero or
     * below nothing. Relies on parent having been set by startDiscoverProcess, since the finally
     * block dereferences it.
     */
    private void cancelDeviceDiscovery() {

        try {
            
            DiscoveryService discoveryService = ServiceFactory.getInstance().getDiscoverService();
            RequestHeader header = ServiceUtil.createRequestHeader(Mode.ONLINE);
            StatusResult statusResult = discoveryService.cancelDeviceDiscovery(header);
            
            int statusCode = statusResult.getCode();
            if (statusCode == 4){
                Dialogs.displayMessage(CCTApplication.getFrame(), ResourceManager.getInstance().getString("deviceSelectionPage.discover.inprogress"));

            } else if (statusCode > 0) {
                Dialogs.DisplayStatusError(ResourceManager.getInstance().getString("devicediscovery.cancel.failed.error"), statusCode);                               
            } 
            
        } catch (ServiceAccessException ex) {
            LOGGER.error("Failed to create the DiscoveryService", ex);
        } catch (ServiceException ex1) {
            LOGGER.error("Failed to call the cancelDeviceDiscovery", ex1);
        } finally {
            // Runs on success and on either service exception, so the wait cursor is always
            // cleared.
            parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }    
}
