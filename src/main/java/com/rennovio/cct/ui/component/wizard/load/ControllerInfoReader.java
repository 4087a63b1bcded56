package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.session.AppSessionManager;

import org.apache.log4j.Logger;

/**
 * Retrieves all data gathered from the GetControllerInfo service
 * call of the {@link DiscoveryService}.
 */
public class ControllerInfoReader
{
    /**
     * Define an enumeration for various reasons for the result of reading
     * the Controller Information.
     */
    public enum ControllerInfoReadResult
    {
        /**
         * No connection to the controller.
         */
        NO_CONNECTION,
        
        /**
         * Failure to retrieve the Controller Information.
         */
        FAILURE,
        
        /**
         * Retrieved a {@link CCTList} without any list elements.
         */
        INVALID_DATA,
        
        /**
         * Success in retrieving the Controller Information.
         */
        SUCCESSFUL
    }
    
    protected static final Logger LOGGER = Logger.getLogger(ControllerInfoReader.class);
	
	private ControllerInfoReadResult readResult;
	private Mode mode;
	private CommunicationInfo commInfo;
	private ControllerInfoResult controllerInfoResult;
	private StatusResult failureStatusResult;

    /**
     * Construct a {@link ControllerInfoReader} which will retrieve the
     * Controller Information for the controller represented by
     * the specified {@link CommunicationInfo}. Then returns an enumeration
     * representing if this was successful or not.  If successful,
     * use the {@link #getControllerInfoResult()} method to retrieve the
     * {@link ControllerInfoResult} representing the result.  If failure,
     * use the {@link #getFailureStatusResult()} method to retrieve the
     * {@link StatusResult} providing further details on the failure.
     * 
     * @param mode Offline or online mode to access Controller Information
     *             with.
     * @param commInfo Communication information for reaching the controller.
     */
    public ControllerInfoReader(Mode mode, CommunicationInfo commInfo)
    {
        this.mode = mode;
        this.commInfo = commInfo;
        // The service call runs inside the constructor, so building a reader blocks until the
        // discovery service answers. Every getter reads state fixed here.
        retrieveControllerInfo();
    }
    
    /**
     * After construction, invoke this method to determine the status of the
     * read.
     * 
     * @return Enumeration type specifying the result of reading
     * Controller Information.
     */
    public ControllerInfoReadResult getControllerInfoReadResult()
    {
        return readResult;
    }
    
    /**
     * If {@link #getControllerInfoReadResult()} == {@link ControllerInfoReadResult#SUCCESSFUL},
     * this will return the Controller Information data.  If called for any
     * other result, this will throw an {@link UnsupportedOperationException}.
     * 
     * @return Result of reading controller information data
     * 
     * @throws UnsupportedOperationException If called when there was no 
     * successful read operation.
     */
    public ControllerInfoResult getControllerInfoResult()
    {
        if (readResult != ControllerInfoReadResult.SUCCESSFUL)
        {
            throw new UnsupportedOperationException(
                "You can only call this method if the return from " +
                "getControllerInfoReadResult was SUCCESSFUL.");
        }
        
        return controllerInfoResult;
    }
    
    /**
     * If {@link #getControllerInfoReadResult()} == {@link ControllerInfoReadResult#FAILURE},
     * this will return the 
     * {@link StatusResult} which represents the reason for the failure.  
     * If called for any other result, this will throw an 
     * {@link UnsupportedOperationException}.
     * 
     * @return Specific reason for failure when reading the Controller Information.
     * 
     * @throws UnsupportedOperationException If called when requesting Controller Information
     * did not result in a failure.
     */
    public StatusResult getFailureStatusResult()
    {
        if (readResult != ControllerInfoReadResult.FAILURE)
        {
            throw new UnsupportedOperationException(
                "You can only call this method if the return from " +
                "getControllerInfoReadResult was FAILURE.");
        }

        return failureStatusResult;
    }
	
    private void retrieveControllerInfo()
	{
		Object controllerInfoObj = null;
		
		RequestHeader header = new RequestHeader();
		// This always uses the default session's key; only the mode comes from the caller.
		header.setSessionKey(
		    AppSessionManager.instance().getDefaultSession().getKey());
		header.setMode(mode);
		try
		{
		    DiscoveryService discoveryService = 
		        ServiceFactory.getInstance().getDiscoverService();
		    controllerInfoObj = discoveryService.getControllerInfo(header, commInfo);
		}
		catch (ServiceException ex)
		{
			// A ServiceException is logged and swallowed. controllerInfoObj stays null, so the
			// outcome is reported as NO_CONNECTION rather than FAILURE.
			LOGGER.error("Exception detected in callGetControllerInfo", ex);
		}

		// A result that is neither StatusResult nor CCTList matches no branch and leaves
		// readResult null.
		if (controllerInfoObj == null)
		{
			// No connection exists
			this.readResult = ControllerInfoReadResult.NO_CONNECTION;
			this.failureStatusResult = null;
		}
		else if (controllerInfoObj instanceof StatusResult)
		{
			// Return readResult to indicate that request failed
			this.readResult = ControllerInfoReadResult.FAILURE;

			// Convert to status result so it can be returned
			this.failureStatusResult = (StatusResult) controllerInfoObj;
		}
		else if (controllerInfoObj instanceof CCTList)
		{
		    // Convert controllerInfoObj to CCTList and get list elements
            CCTList controllerInfoList = (CCTList) controllerInfoObj;
            
            // Validate returned Controller Information
            if (controllerInfoList.getListElement() == null)
            {
                // Only a null element list counts as invalid; an empty list goes on as SUCCESSFUL.
                this.readResult = ControllerInfoReadResult.INVALID_DATA;
            }
            else
            {
        		// Return readResult to indicate that request succeeded
        		this.readResult = ControllerInfoReadResult.SUCCESSFUL;
        		this.controllerInfoResult = generateControllerInfoResult(controllerInfoList);
            }
		}
	}

    private ControllerInfoResult generateControllerInfoResult(CCTList controllerInfoList)
	{
	    // commInfo is passed so the result can address further online reads at the same
	    // controller.
	    return new ControllerInfoResult(controllerInfoList, commInfo);
	}
}
