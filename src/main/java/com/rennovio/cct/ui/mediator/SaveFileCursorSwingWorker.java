package com.rennovio.cct.ui.mediator;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import javax.swing.SwingWorker;

/**
 * Returns true when the save succeeded; after completion, getErrorText may explain a false result.
 */
public class SaveFileCursorSwingWorker extends SwingWorker<Boolean, Void>
{
	// Instance variables
    private String fileName = null;
	private String errorText = null;
	
	/**
	 * Constructor
	 * @param name
	 */
	public SaveFileCursorSwingWorker(String name)
	{
        fileName = name;
	}

	/* (non-Javadoc)
	 * @see javax.swing.SwingWorker#doInBackground()
	 */
	@Override
	protected Boolean doInBackground() throws Exception 
	{
		boolean success = true;
		
		// Call the service to save the system configuration to CIF file.
		   // Build the header first.
		   RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
	   
		   // Needs a system in the context. Any exception here, like the null-result check below,
		   // reaches callers of get() as an ExecutionException.
		   String newSystemId = CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
		   
		   // Make the call
		   StatusResult result = ServiceFactory.getInstance().getSystemService().createCIFFromSystem(fileName, newSystemId, reqHeader );
		   
		   if ( result == null )
		   {
			   throw new IllegalStateException("StatusResult can not be null");
		   }
		   
		   // Precedence for the error text: the note, then the message for code 533, then the
		   // result name.
		   if ( result.getCode().intValue() != 0 ) // some error occurred
		   {
			   success = false;
			   
			   // If the error text (i.e., "note" field) is populated, use it.
			   // Otherwise, use the error type.
			   if ( result.getNote() != null )
			   {
				   errorText = result.getNote();
			   }
			   else
			   {
				   // Use the result code to determine the message, if possible.
				   if ( result.getCode().intValue() == 533 )
				   {
					   errorText = ResourceManager.getInstance().getString("saveFile.accessDenied");
				   }
				   else if ( result.getName() != null )
				   {
					   errorText = result.getName();
				   }
			   }
		   }
		   
		return success;
	}

	/**
	 * Gets the error text to be used for the message dialog.
	 * @return the error text, or null if none
	 */
	public String getErrorText()
	{
		// Null on success, and also on failure when the result had no note, no name and a code
		// other than 533.
		return errorText;
	}
}
