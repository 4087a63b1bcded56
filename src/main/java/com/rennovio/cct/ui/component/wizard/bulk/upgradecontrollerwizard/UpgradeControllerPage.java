/*
 * A wizard page that runs a chain of per-controller operations for the selected devices. It copies
 * each device's application to a user-chosen directory, upgrades those files locally in a
 * background SwingWorker, then downloads boot code, main or wireless main code, and the
 * application back to the devices. The constructor builds the operations array once. finish
 * validates the directory, captures it in uploadDirectory, saves an automatic template and starts
 * the chain with the upload step. After that, each updateOperationStatus call moves on from
 * whichever step is active once that step finishes. getAppFileName derives both the upload target
 * and the upgrade source from uploadDirectory, so that field must be set before either step runs.
 */
package com.rennovio.cct.ui.component.wizard.bulk.upgradecontrollerwizard;

import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandListOf;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.fileService.PreferencesService;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.utils.FileUtil;
import com.rennovio.cct.ui.common.utils.IncompatibilityUtils;
import com.rennovio.cct.ui.common.utils.UpgradeUtils;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerPage;
import com.rennovio.cct.ui.component.wizard.bulk.ValidationState;
import com.rennovio.cct.ui.component.wizard.bulk.downloadmultiplewizard.DownloadControllerPageTemplateUtilities;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;
import org.eclipse.jdt.annotation.NonNull;

/**
 * A wizard page used for upgrading controllers.
 */
public class UpgradeControllerPage extends ControllerPage
{
	/**
	 * Indices into the operations array, which OPERATIONS_COUNT sizes; these are slots, not the
	 * type codes given to each ControllerOperation in createOperations.
	 */
	private final static int OPERATIONS_COUNT = 6;
	private final static int APP_UPLOAD = 0;
	private final static int APP_UPGRADE = 1;
	private final static int BOOT_DOWNLOAD = 2;
	private final static int MAIN_DOWNLOAD = 3;
	private final static int MAIN_WIRELESS_DOWNLOAD = 4;
	private final static int APP_DOWNLOAD = 5;
	
	/**
	 * Type code of the upgrade step; updateUpgradeStatus reports per-device upgrade status under
	 * this type.
	 */
	private final static int OPERATIONTYPE_APP_UPGRADE = 101;
	
	private JLabel directoryLabel = null;
	private JButton selectButton = null;
	private JFileChooser chooser;
	
	/**
	 * Directory holding the transferred application files; copied from the directory label in
	 * finish and before a manual template export, and read by getAppFileName.
	 */
	protected String uploadDirectory = null;
	
	private final String BROWSE_ACTION = "browse";
	
	private static final Logger LOGGER = Logger.getLogger( UpgradeControllerPage.class );
	
	/**
	 * Shows the path of the last imported or exported template; moveOn clears it.
	 */
	private JLabel selectedFile = new JLabel();
	
	/**
	 * Imports and exports the table contents as a page template for the upgrade-controller wizard
	 * type.
	 */
	private DownloadControllerPageTemplateUtilities templateUtil = new DownloadControllerPageTemplateUtilities( 
			this, DeviceCommunicationWizardType.UPGRADE_CONTROLLER );

	/**
	 * Building the operation table here ensures operations and finalOperationType exist before any
	 * GUI, status or finish call uses them.
	 */
	public UpgradeControllerPage() 
	{
		createOperations();
	}
	
    @Override
    public void createGUI()
    {
        super.createGUI();
    
        // Adds the directory and template row after the base GUI is built.
        createBuildDirPanel();
    }
    
    private void createBuildDirPanel()
    {
        // create build directory panel
        upgradePnl.add(buildDirPanel(), BorderLayout.NORTH);
        // buildDirPanel, called just above, creates directoryLabel, so it must run before the
        // preference lookup below writes into that label.
        chooser = new JFileChooser();
        chooser.setCurrentDirectory(new java.io.File("."));
        chooser.setDialogTitle(ResourceManager.getInstance().getString("menu.seldir"));
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(true);
        // Both start empty; if the preference lookup throws, the label shows the empty string and
        // the context stores an empty directory under the same key.
        String dir = "";
        String buildDir = "";
        try
        {
	        // Get last used directory from the user preferences
	        PreferencesService prefService = ServiceFactory.getInstance().getPreferencesService();
	        dir = prefService.getUserPreference("Upgraded_Directory");
	        directoryLabel.setText(dir);
        }
        catch (Exception ex)
        {
        	directoryLabel.setText(dir);
        	CCTContext.getContext().setString("Upgraded_Directory", dir);
        }
        
        // buildDir is the empty string, so an empty directory label is painted red as a prompt;
        // processBtnBrowse removes the color once a non-empty directory is chosen.
        if (directoryLabel.getText().equals(buildDir) == true)
        {
			directoryLabel.setBackground(Color.RED);
        } 
    }
    
    /**
     * Create Build Directory Panel
     */
    private Component buildDirPanel()
    {
        // MAIN PANEL
        JPanel mainPnl = new JPanel();
        // The browse row goes north and the template row south; empty side panels pad east and
        // west.
        mainPnl.setLayout(new BorderLayout());
        mainPnl.setPreferredSize(new Dimension(600, 65));

        JPanel browsePnl = new JPanel(new BorderLayout());
        browsePnl.setBorder(new EmptyBorder(2, 2, 2, 2));

        JLabel dirLabel = new JLabel(ResourceManager.getInstance().getString(
                "common.uploadeddirectory")
                + " : ");
        browsePnl.add(dirLabel, BorderLayout.WEST);

        directoryLabel = new JLabel();
        // The label must be opaque, or the red background set in createBuildDirPanel would not be
        // painted.
        directoryLabel.setOpaque(true);
        browsePnl.add(directoryLabel, BorderLayout.CENTER);

        selectButton = new JButton();
        selectButton.setFocusPainted(false);
        selectButton.setText(ResourceManager.getInstance().getString("menu.seldir"));
        // The mnemonic is the first character of the localized resource string.
        selectButton.setMnemonic(ResourceManager.getInstance().getString("menu.seldir.mnemonic").charAt(0));
        selectButton.setActionCommand(BROWSE_ACTION);
        selectButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                processBtnBrowse();
            }
        });

        browsePnl.add(selectButton, BorderLayout.EAST);
        
        // template selection panel
        JPanel templateFilePanel = new JPanel( new BorderLayout() );
        JLabel templateDirLabel = 
        	new JLabel( ResourceManager.getInstance().getString( "common.trunkutilities.transfertemplate" ) + " : " ); 
        
        // The template buttons start disabled; moveOn and enableUI turn them on and disableUI
        // turns them off while operations run.
        selectedFile.setEnabled( false );
        
        browseTemplateButton.setEnabled( false );
        browseTemplateButton.addActionListener( new ActionListener()
		{
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // Commits any pending table cell edit first; if the edit cannot be stopped, the
                // import is abandoned.
                if( !stopCellEditing() )
                {
                    return;
                }
                if( isDeviceInfoInProgress )
                {
                    // stop any device information requests for the import
                    proceedDeviceInfo = false;
                }
                // The import fills the table and shows the template path in selectedFile; the
                // controller info button and finish state are then recomputed because the rows and
                // selections may have changed.
                templateUtil.importPageTemplate( selectedFile, theModel );
                setControllerInfoBtnState();
                setFinishTransitionChange();
                for( int row = 0; row < theModel.getRowCount(); row++ )
                {
                    // clear validation state and refresh selection from it
                    theModel.setIsValid( ValidationState.UNKNOWN, "", row );
                    theModel.updateSelectedStateFromValidationState( row );
                }
            }
        } );
        
        saveTemplateButton.setEnabled( false );
        saveTemplateButton.addActionListener( new ActionListener()
		{
            @Override
            public void actionPerformed( ActionEvent e )
            {
                if( !stopCellEditing() )
                {
                    return;
                }
                // This also overwrites uploadDirectory, so getAppFileName uses this directory even
                // before finish runs. Passing false marks a user-requested export, while
                // saveAutoTemplate passes true; a null result leaves the shown path unchanged.
                uploadDirectory = directoryLabel.getText().trim();
                String newFilePath = templateUtil.exportPageTemplate( false, uploadDirectory, theModel );
                if( newFilePath != null )
                {
                    selectedFile.setText( newFilePath );
                }
            }
        } );
        
        // With JPanel's default FlowLayout the BorderLayout constraints have no effect and the
        // buttons appear in add order, browse then save.
        JPanel buttonPanel = new JPanel();
        buttonPanel.add( browseTemplateButton, BorderLayout.WEST );
        buttonPanel.add( saveTemplateButton, BorderLayout.EAST );
        
        templateFilePanel.add( templateDirLabel, BorderLayout.WEST );
        templateFilePanel.add( selectedFile, BorderLayout.CENTER );
        templateFilePanel.add( buttonPanel, BorderLayout.EAST );
        
        mainPnl.add( browsePnl, BorderLayout.NORTH );
        mainPnl.add( templateFilePanel, BorderLayout.SOUTH );
        mainPnl.add( new JPanel(), BorderLayout.EAST );
        mainPnl.add( new JPanel(), BorderLayout.WEST );

        return mainPnl;
    }
    
    /**
     * Opens the chooser at the displayed directory when one is shown. On approval it stores the
     * chosen folder, or the parent of a chosen file, enables Finish and records the path in the
     * context.
     */
    private void processBtnBrowse()
    {
        // set selected directory
        if( !directoryLabel.getText().trim().equalsIgnoreCase( "" ) )
        {
            // use the displayed directory as the current one
            chooser.setCurrentDirectory( new java.io.File( directoryLabel.getText().trim() ) );
        }
        int returnVal = chooser.showOpenDialog( this );
        if( returnVal == JFileChooser.APPROVE_OPTION )
        {
            // if it is a folder
            if( chooser.getSelectedFile().isDirectory() )
            {
                directoryLabel.setText( chooser.getSelectedFile().toString() );
            }
            else
            {
                // Get the folder of the selected file
                directoryLabel.setText( chooser.getSelectedFile().getParentFile().toString() );
            }
            // Finish is enabled as soon as any directory is chosen; finish still checks the path
            // with isValidUploadDirectory before running.
            fireFinishTransitionChange( true );

            // Records the choice in the shared context under the same key that createBuildDirPanel
            // reads.
            CCTContext.getContext().setString( "Upgraded_Directory", directoryLabel.getText().trim() );

            // remove the warning once a directory is selected.
            if( !directoryLabel.getText().equals( "" ) )
            {
                directoryLabel.setBackground( null );
            }
        }
    }
    
    @Override
    public void moveOn(StepTransitionEvent aEvent)
    {
    	// On entering the page, the template buttons become usable and any template path left from
    	// an earlier visit is cleared.
    	super.moveOn(aEvent);
        
        browseTemplateButton.setEnabled( true );
        saveTemplateButton.setEnabled( true );
        selectedFile.setText( "" );
    }
    
    /** 
     * Create operations to run
     */
    private void createOperations()
    {
    	// The guard keeps the table from being rebuilt. finalOperationType defaults to the
    	// application download type, so a chain with no failed step ends there.
    	if ( operations == null )
    	{
    		operations = new ControllerOperation[OPERATIONS_COUNT];
	    	operations[APP_UPLOAD] = new ControllerOperation( "common.transfertocomputer", 3 );
        	operations[APP_UPGRADE] = new ControllerOperation( "common.upgrade", OPERATIONTYPE_APP_UPGRADE );
	    	operations[BOOT_DOWNLOAD] = new ControllerOperation( "common.transferbootcodetodevice", 0 );
	        operations[MAIN_DOWNLOAD] = new ControllerOperation( "common.transfermaincodetodevice", 1 );
	        // Shares its resource name with the main code download but uses type 7, which
	        // operationRequired treats as the wireless case.
	        operations[MAIN_WIRELESS_DOWNLOAD] = new ControllerOperation( "common.transfermaincodetodevice", 7 );
	        operations[APP_DOWNLOAD] = new ControllerOperation( "common.transferapptodevice", 2 );
	        finalOperationType = operations[APP_DOWNLOAD].type;
    	}
    }
    
    @Override
    protected String getTitle()
    {
        return ResourceManager.getInstance().getString("upgradecontrollerpage.upgradelabel");
    }

    @Override
    protected String getAppFileName(Short macAdd)
    {
		String deviceNameForFileName = getDevice(macAdd);
		deviceNameForFileName =	FileUtil.replaceRestrictedCharactersFromFileName(deviceNameForFileName); // remove any illegal chars
		return uploadDirectory + "\\" + deviceNameForFileName + "_"
				+ macAdd.toString() + "." + "caf";
    }
    
    @Override
    protected void deviceInfoUpdated()
    {
    	// Previous is enabled first; finish state is recomputed only after the deselection below,
    	// so it reflects the reduced selection.
    	firePreviousTransitionChange( true );
		// If some device are selected, check which one do not need upgrade, and de select them
		processDeviceInfoUpdated();
		
		setFinishTransitionChange();
    }
    
	/**
	 * Called when the device information are updated
	 * De select devices that do not requires upgrade
	 */
    protected void processDeviceInfoUpdated()
	{
    	// If some device are selected, check which one do not need upgrade, and de select them
    	for ( int i = 0; i < theModel.getRowCount(); i++ )
		{
			if ( theModel.getSelected( i ) == true && theModel.isValidMainCode( i ) )
			{
    			controllerStatus.put( i, ResourceManager.getInstance().getString( "upgradealldialog.upgradenotrequired" ) );
    			theModel.updateStatus( i, ResourceManager.getInstance().getString( "upgradealldialog.upgradenotrequired" ) );
				theModel.setSelected( false, i );
			}
		}
	}
    
    @Override
    public boolean finish(StepTransitionEvent aEvent)
    {
    	// An invalid directory shows its error dialog and leaves the wizard on this page without
    	// starting anything.
    	if ( isValidUploadDirectory( true ) == false )
    		return false;
    	
    	// Captured only after validation, so the upload and upgrade steps build their file paths
    	// from a directory that existed at finish time.
    	uploadDirectory = directoryLabel.getText().trim();
    	
    	// save template before finish rolls through selected devices
        saveAutoTemplate();
        super.finish( aEvent );
        
        return false; // prevent finish transition from proceeding while the operations run
    }
    
    @Override
    protected void handleRemainingFinishTransition(StepTransitionEvent aEvent)
    {
    	// When a finish is in progress, Cancel is enabled and the chain restarts from the upload
    	// step. finalOperationType is reset because a failed step in an earlier run lowers it in
    	// updateOperationStatus.
    	super.handleRemainingFinishTransition(aEvent);
    	
    	if ( finishStarted == true )
    	{
    		fireCancelTransitionChange(true);
        	finalOperationType = operations[APP_DOWNLOAD].type;
    		startFinish();
    	}
    }
    
    @Override
    protected void disableUI()
    {
    	// The directory and template buttons are disabled along with the base UI, so the directory
    	// and table cannot change while the operation chain runs.
    	super.disableUI();
    	selectButton.setEnabled( false );
    	browseTemplateButton.setEnabled( false );
        saveTemplateButton.setEnabled( false );
    }

    @Override
    protected void enableUI(StepTransitionEvent aEvent)
    {
    	super.enableUI( aEvent );
    	selectButton.setEnabled( true );
    	browseTemplateButton.setEnabled( true );
        saveTemplateButton.setEnabled( true );
    }
    
    @Override
    protected List<IncompatibilityUtils> determineIncompatibilities(Future<?> backgroundWorker, Consumer<IncompatibilityUtils> publishDelegate)
    {
        List<Short> applicationMacAddresses = getRequiredDevices(operations[APP_DOWNLOAD].type);
        List<IncompatibilityUtils> incompatibilityResults = new ArrayList<>();
        
        for (Short macAddress: applicationMacAddresses)
        {
            if (backgroundWorker.isCancelled())
            {
                break;
            }

            // grab the main code version from the FCB
            int rowIndex = theModel.getMacAddressIndex(macAddress.toString());
            // The MAC is converted to its string form to find the row; the version string comes
            // from that row.
            String fcbMainCodeVersionString = theModel.getMainCodeFileVersion(rowIndex);
            
            // Parse version string into Version object
            Version fcbMainCodeVersion = new Version();
            try
            {
                // If the string cannot be parsed, the error is logged and the default-constructed
                // Version is sent instead of aborting this device.
                fcbMainCodeVersion = Version.parse(fcbMainCodeVersionString);
            }
            catch (NumberFormatException ex)
            {
                LOGGER.error("Could not parse FCB Main Code Version '" + fcbMainCodeVersionString + "'", ex);
            }
            Command command = DiscoveryService.buildApplicationCompatibilityRequest(macAddress.intValue(),
                    "",
                    "",
                    fcbMainCodeVersion);

            // The service takes a command list, so the single request is wrapped in a one-element
            // Vector inside a CommandListOf.
            CommandListOf commands = new CommandListOf();
            Vector<Command> commandsVector = new Vector<Command>(1);
            commandsVector.add(command);
            commands.setCommands(commandsVector);
            
            CCTList incompatibilities = null;
            try
            {
                // Get any application incompatibilities
                incompatibilities = ServiceFactory.getInstance().getDiscoverService()
                        .getApplicationIncompatibilities(commands);
            }
            catch (Exception ex)
            {
                LOGGER.error("Could not get application incompatibilities for " + macAddress, ex);
                IncompatibilityUtils utils = IncompatibilityUtils.createForException(commands);
                publishDelegate.accept(utils);
                incompatibilityResults.add(utils);
            }

            // A cancel raised during the service call stops the loop before this device's result
            // is examined, so that result is dropped.
            if (backgroundWorker.isCancelled())
            {
                break;
            }
            
            // The result stays null after an exception, so this check skips the device; that
            // device was already reported in the catch block.
            if (incompatibilities != null && incompatibilities.getListElement() != null)
            {
                // Generate status messages to display
                IncompatibilityUtils utils = IncompatibilityUtils.createFromListElements(incompatibilities.getListElement());

                if (utils.hasIncompatibilities())
                {
                    publishDelegate.accept(utils);
                    incompatibilityResults.add(utils);
                }
            }
        }
        
        return incompatibilityResults;
    }
    
    @Override
    protected boolean displayBootCodeRequiredMessage(StepTransitionEvent aEvent)
    {
    	return true;
    }

    /**
     * Save template file based on current content of the form
     */
    private void saveAutoTemplate()
    {
    	// Writes an automatic export of the current table into uploadDirectory; the returned path
    	// is not used.
    	templateUtil.exportPageTemplate( true, uploadDirectory, theModel );
    }
    
    /**
     * Verify if the upload directory exists. If the directory do not exists,
     * is empty or is not a valid directory, display an error dialog.
     * @param displayerror whether to display an error if the directory is invalid
     * @return true if the upload directory is valid
     */
    private boolean isValidUploadDirectory( boolean displayerror )
    {
    	// Checks run in order (empty, missing, not a directory), and the first failing check shows
    	// its own message; for example, an existing file path passes the existence check and fails
    	// the directory check.
    	String upload = directoryLabel.getText().trim();
    	
		// empty, do nothing
		if ( upload.equalsIgnoreCase("") == true )
		{
			if ( displayerror == true )
				Dialogs.displayError(ResourceManager.getInstance().getString("upgradecontrollerpage.transfertocomputerdirectoryerror"));
			return false;
		}
		
		File dir = new File( upload );
		
		// directory does not exists
		if ( dir.exists() == false )
		{
			if ( displayerror == true )
				Dialogs.displayError(ResourceManager.getInstance().getString("upgradecontrollerpage.transferdirdoesnotexist"));
			return false;
		}
		
		// not a directory
		if ( dir.isDirectory() == false )
		{
			if ( displayerror == true )
				Dialogs.displayError(ResourceManager.getInstance().getString("upgradecontrollerpage.transferpathnotadir"));
			return false;
		}
		
		return true;
    }
    
    /**
     * Handles only the first active operation, in the order upload, upgrade, main, wireless, boot,
     * application. When that operation finishes it is marked finished and, unless pending
     * operations were cancelled, the next step starts. If no next step starts, finalOperationType
     * becomes the finished step's type and the chain ends there. With boot first the order is
     * upgrade, boot, main or wireless, wireless if still needed, application; otherwise it is
     * upgrade, main or wireless, wireless if still needed, boot, application.
     */
    @Override
    protected void updateOperationStatus()
    {
    	boolean result = false;
    	ControllerOperation op = null;
    	List<Short> macAddrs = null;
    	
    	if ( operations[APP_UPLOAD].isActive() )
    	{
    		// Upgrade progress arrives through ProcessUpgradeTask, whose done callback calls this
    		// method again once the worker completes.
    		if ( operationIsFinished( operations[APP_UPLOAD].type ) )
    		{
    			operations[APP_UPLOAD].finished = true;
    			
    			// Skip operation if flag is set
    			if ( pendingOperationsCancelled == false )
    			{
					// do not pool status anymore
					stopPoolingCommandStatus();
		        			        			
					// process the upgrade
		    		result = processUpgradeRequests();
		    		// The upgrade counts as started only if a worker was launched; when no file
		    		// was found, result is false and the chain stops at the upload step.
		    		operations[APP_UPGRADE].started = result;
    			}
    			
    			if ( !result )
    				finalOperationType = operations[APP_UPLOAD].type;
    		}
    		else
    		{
    			// process pending controllers
    			processPendingControllers( operations[APP_UPLOAD] );
    		}
    	}
    	else if ( operations[APP_UPGRADE].isActive() )
    	{
	    	// No else branch here: while the upgrade runs, updates come from the worker rather
	    	// than from pending controller processing.
	    	if ( operationIsFinished( operations[APP_UPGRADE].type ) )
	    	{
	    		operations[APP_UPGRADE].finished = true;
	    		
	    		if ( pendingOperationsCancelled == false )
	    		{
    	    		if ( shouldDownloadBootFirst() == true )
    	    		{
    	    			// boot first
    	    			result = processRequest( operations[BOOT_DOWNLOAD] );
    	    		}
    	    		else
    	    		{
    	    			// download main code, or wireless main code if no device needs main code
                        macAddrs = getRequiredDevices(operations[MAIN_DOWNLOAD].type);
                        // If no device needs main code, the wireless list is used, since
                        // operationRequired gives every selected row one of the two types.
                        if (macAddrs.size() > 0)
                        {
                            op = operations[MAIN_DOWNLOAD];
                        }
                        else
                        {
                            macAddrs = getRequiredDevices(operations[MAIN_WIRELESS_DOWNLOAD].type);
                            op = operations[MAIN_WIRELESS_DOWNLOAD];
                        }
			    		result = processRequest(op, macAddrs);
    	    		}
	    		}
	    		
				if ( !result )
					finalOperationType = operations[APP_UPGRADE].type;
	    	}
    	}
    	else if ( operations[MAIN_DOWNLOAD].isActive() )
    	{
	    	if ( operationIsFinished( operations[MAIN_DOWNLOAD].type ) )
	    	{
	    		operations[MAIN_DOWNLOAD].finished = true;
	    		
	    		if ( pendingOperationsCancelled == false )
	    		{
    	    		// download wireless main code if required
    	    		macAddrs = getRequiredDevices( operations[MAIN_WIRELESS_DOWNLOAD].type );
    				// Wireless main code is downloaded only when at least one device still needs
    				// it; otherwise the chain goes to application or boot download.
    				if ( macAddrs.size() > 0 )
    					result = processRequest( operations[MAIN_WIRELESS_DOWNLOAD], macAddrs );
    				else
    				{
    					// otherwise continue with app or boot download
        	    		if ( shouldDownloadBootFirst() == true )
        	    		{
        	    			result  = processRequest( operations[APP_DOWNLOAD] );
        	    		}
        	    		else
        	    		{
        	    			result = processRequest( operations[BOOT_DOWNLOAD] );
        	    		}
    				}
	    		}
	    		
				if ( !result )
					finalOperationType = operations[MAIN_DOWNLOAD].type;
	    	}
    	}
    	else if ( operations[MAIN_WIRELESS_DOWNLOAD].isActive() )
    	{
	    	if ( operationIsFinished( operations[MAIN_WIRELESS_DOWNLOAD].type ) )
	    	{
	    		operations[MAIN_WIRELESS_DOWNLOAD].finished = true;
	    		
	    		if ( pendingOperationsCancelled == false )
		    	{
	    	    	// continue with app or boot download
    	    		if ( shouldDownloadBootFirst() == true )
    	    		{
    	    			result = processRequest( operations[APP_DOWNLOAD] );
    	    		}
    	    		else
    	    		{
    	    			result = processRequest( operations[BOOT_DOWNLOAD] );
    	    		}
		    	}   		
	    		
				if ( !result )
					finalOperationType = operations[MAIN_WIRELESS_DOWNLOAD].type;
	    	}	
    	}
    	else if ( operations[BOOT_DOWNLOAD].isActive() )
    	{
	    	if ( operationIsFinished( operations[BOOT_DOWNLOAD].type ) )
	    	{
	    		operations[BOOT_DOWNLOAD].finished = true;
	    		
	    		if ( pendingOperationsCancelled == false )
	    		{
    	    		if ( shouldDownloadBootFirst() == true )
    	    		{
    	    			// boot was first, now download main code, or wireless main code if no device needs main code
                        macAddrs = getRequiredDevices(operations[MAIN_DOWNLOAD].type);
                        if (macAddrs.size() > 0)
                        {
                            op = operations[MAIN_DOWNLOAD];
                        }
                        else
                        {
                            macAddrs = getRequiredDevices(operations[MAIN_WIRELESS_DOWNLOAD].type);
                            op = operations[MAIN_WIRELESS_DOWNLOAD];
                        }
        				result = processRequest(op, macAddrs);
    	    		}
    	    		else
    	    		{
    	    			result  = processRequest( operations[APP_DOWNLOAD] );
    	    		}
	    		}
	    		
				if ( !result )
					finalOperationType = operations[BOOT_DOWNLOAD].type;
	    	}
    	}
    	else if ( operations[APP_DOWNLOAD].isActive() )
    	{
    		// While the application download is active it stays the final operation, whatever an
    		// earlier step set.
    		finalOperationType = operations[APP_DOWNLOAD].type;
    		
    		if ( operationIsFinished( operations[APP_DOWNLOAD].type ) )
    		{
    			operations[APP_DOWNLOAD].finished = true;
	    	}
    	}
    	
    	// let the base class handle the remaining status
    	super.updateOperationStatus();
    }
    
    @Override
    protected boolean operationRequired(int oprType, int rowIndex)
    {
    	// Unselected rows need no operation of any type, which is how deselection in
    	// processDeviceInfoUpdated takes effect.
    	if ( theModel.getSelected( rowIndex ) == false )
    		return false;
    	
    	boolean result = true;
    	
    	// operation always required except for main/wireless
    	switch ( oprType )
    	{
    	// Types 1 and 7 are complementary for a selected row: a wireless row that has radio code
    	// needs only type 7, and every other row needs only type 1; for example, a wireless row
    	// missing radio code gets main code. All other types are required for every selected row.
    	case 1:
            // download main code version if not compatible
            if ( theModel.isWireless( rowIndex ) && !theModel.isMissingRadioCode( rowIndex ) )
            {
                result = false;
            }
            break;
        
        case 7:
        	// download wireless code version if not compatible
            if ( theModel.isWireless( rowIndex ) == false || theModel.isMissingRadioCode( rowIndex ) )
            {
            	result = false;
            }
        	break;
        }
    	
    	return result;
    }
    
    /**
     * Update the status for upgrade operation
     * @param aStatus
     * @param aMacAddr
     * @param aProgress
     */
    protected void updateUpgradeStatus(String aStatus, Short aMacAddr, int aProgress)
    {
    	// Status is attributed to the upgrade step's type; this file passes -2 with the starting
    	// message, 5 while in progress, 7 for a non-failure result and 8 for failure.
    	updateControllerStatus(aStatus, aMacAddr.toString(), aProgress, operations[APP_UPGRADE].type);
    }
    
    /**
     * Manually finish the upgrade operation. This will make any pending devices be cancelled
     */
    protected void finishUpgradeOperation()
    {
    	// Marking the step finished lets the next updateOperationStatus call treat the upgrade as
    	// done; ProcessUpgradeTask.done calls this when its result is not true.
    	operations[APP_UPGRADE].finished = true;
    }
    
    /**
	 * Upgrade the controllers. This will find all files that must be upgraded
	 * and call ProcessUpgradeTask to do the upgrade.
	 */
	private boolean processUpgradeRequests()
	{
		try
		{
			// Keyed by MAC, so each device gets at most one entry. Each allowed row gets a
			// starting status; rows whose expected file is missing are marked failed with progress
			// 8 and left out. For example, three allowed rows with one file missing start a worker
			// for two devices.
			Hashtable<Short, File> upgradeFiles = new Hashtable<Short, File>();

			for ( int i = 0; i < theModel.getRowCount(); i++ )
			{
				if ( allowRowOperation(i) == true )
				{
					Short macAddr = theModel.getMacAddress( i );
					String fileName = getAppFileName(macAddr);
					File file = new File( fileName );
					
					String status = getFullStatus( ResourceManager.getInstance().getString( operations[APP_UPGRADE].resourceName ),
							ResourceManager.getInstance().getString( "common.trunkutilities.operation.starting" ) );
					updateUpgradeStatus(status, macAddr, -2 );
	
					if ( file.isFile() == false )
					{
						updateUpgradeStatus( 
								ResourceManager.getInstance().getString( UpgradeUtils.UpgradeStatus.FAILURE.getResourceKey() ), macAddr, 
								8 );
						continue;
					}
					else
					{
						upgradeFiles.put(macAddr, file);
					}
				}
			}
			
			// With no files, no worker runs and the caller ends the chain at the upload step.
			if (upgradeFiles.size() == 0)
			{
				// no upgrade files were found for any selected device.
				// Do not execute background task.
				return false;
			}
			
			ProcessUpgradeTask upgradeTask = new ProcessUpgradeTask( upgradeFiles );
			upgradeTask.execute();
			
			return true;
		}
		catch ( Exception ex )
		{
			// Any exception is treated like having no files: no worker is known to run, and the
			// exception is not logged.
			return false;
		}
	}

	/**
	 * Helper structure that holds information about most recent application upgrade status
	 */
	private static class UpgradeStatusInfo
	{
		public Short MacAddr;
		public String Message;
		public int Progress;
		
		/**
		 * Initializes the status info with parameters
		 * @param aMessage
		 * @param aMacAddress
		 * @param aProgress
		 */
		UpgradeStatusInfo(String aMessage, Short aMacAddress, int aProgress) 
		{
			MacAddr = aMacAddress;
			Message = aMessage;
			Progress = aProgress;
		}
	}
    
	/**
	 * A SwingWorker for upgrading device applications. 
	 * This will upgrade the requested device applications on the background freeing up UI.
	 */
	private class ProcessUpgradeTask extends SwingWorker<@NonNull Boolean, UpgradeStatusInfo>
	{
		/**
		 * Maps each device MAC to its application file; Hashtable enumeration order is
		 * unspecified, so devices are upgraded in no particular order.
		 */
		Hashtable<Short, File> upgradeFiles;
		
		/**
		 * @param aUpgradeFiles Table of device applications to be upgraded for particular device
		 */
		public ProcessUpgradeTask( Hashtable<Short, File> aUpgradeFiles )
		{
			upgradeFiles = aUpgradeFiles;
		}

		@Override
		protected @NonNull Boolean doInBackground() throws Exception 
		{		 
			Enumeration<Short> keys = upgradeFiles.keys();
		
			while (keys.hasMoreElements()) 
			{
				Short macAddr = keys.nextElement();
				File file = upgradeFiles.get(macAddr);
				
				String message = ResourceManager.getInstance().getString( UpgradeUtils.UpgradeStatus.IN_PROGRESS.getResourceKey() );
				
				if ( isCancelClicked() == true )
				{
					publish(new UpgradeStatusInfo(
							ResourceManager.getInstance().getString( "common.trunkutilities.operation.canceled" ),
							macAddr, 9));
					continue;
				}
				else
				{
					try
					{
						// Set update message one time (after it was executed we will know result, so no reason to one more message)
						publish(new UpgradeStatusInfo(message, macAddr, 5));
						
						UpgradeUtils.UpgradeStatus status = UpgradeUtils.upgradeFile(file);
						
						int progress;
		
						// Process status
						if (status == UpgradeUtils.UpgradeStatus.FAILURE) 
						{
							progress = 8;
						} 
						else
						{
							progress = 7;
						}
		
						message = ResourceManager.getInstance().getString(status.getResourceKey());
						publish(new UpgradeStatusInfo(message, macAddr, progress));
					}
					catch (Exception e)
					{
						
						publish(new UpgradeStatusInfo( 
								ResourceManager.getInstance().getString( UpgradeUtils.UpgradeStatus.FAILURE.getResourceKey() ) + ": " + e.getMessage(), macAddr,
								8));
					}
				}
			}
			if (CCTContext.getContext().getSystem() != null) {
				// Remove system from database
				UpgradeUtils.removeSystemFromDB(CCTContext.getContext().getSystem());
				// Reset state
				CCTContext.getContext().reset();
			}
			// TRUE is returned whenever the loop and cleanup complete; per-device failures show
			// only in the published statuses.
			return Boolean.TRUE;
		}
		
		@Override
		protected void process(List<UpgradeStatusInfo> aStatuses)
		{
			for ( UpgradeStatusInfo status : aStatuses )
			{
				if ( status != null )
				{
					if ( status.Progress == 9 )
					{
						// update status to cancel state
						int rowIndex = theModel.getMacAddressIndex(status.MacAddr.toString());
						cancelOperationAction.accept( null, rowIndex );
						continue;
					}
					updateUpgradeStatus(status.Message, status.MacAddr, status.Progress);
				}
			}
		}
		
		@Override
		protected void done()
		{
			Boolean result = Boolean.FALSE; 
			try
			{
				// get rethrows any exception from doInBackground, including from the database
				// cleanup.
				result = get();
			}
			catch (Exception ex)
			{
				LOGGER.error( ResourceManager.getInstance().getString( "upgradealldialog.errorupgrade" ), ex );
				Dialogs.displayError(null, ResourceManager.getInstance().getString( "upgradealldialog.errorupgrade" ));
				result = Boolean.FALSE;
				// The return does not skip the finally block, so a failed worker still marks the
				// upgrade finished and advances the chain.
				return;
			}
			finally
			{
				// update final status
				if ( !result)
				{
					finishUpgradeOperation();
				}
				
				updateOperationStatus();
			}
		}
	}
	
	@Override
	protected void startFinish()
	{
		// Starts the chain at the upload step; if processPendingControllers reports nothing to
		// process, the run ends at once through operationsFinished.
		if ( processPendingControllers( operations[APP_UPLOAD] ) == true )
		{
			// we have pending controllers, wait until finish
			operations[APP_UPLOAD].started = true;
			statusLogBtn.setEnabled( true );
		}
		else
		{
			operationsFinished();
		}
	}
	
	@Override
    protected void operationsFinished()
    {
    	// Clearing finishStarted stops handleRemainingFinishTransition from restarting the chain
    	// until a new finish begins.
    	finishStarted = false;
    	
    	// do not pool status anymore
		stopPoolingCommandStatus();
		
		// stop the finish
		stopFinish();
		
		// check if we succeeded
		boolean upgradesSucceeded = checkDeviceLoadStatus();
		
		// On failure, selection, Cancel and a disconnect are offered so the user can retry.
		// finishCompleted latches: once a run succeeds, later runs always take the Done branch.
		if ( !upgradesSucceeded && !finishCompleted )
		{
			theModel.enableSelect( true );
			fireCancelTransitionChange(true);
			disconnect();
		}
		else
		{
			finishCompleted = true;
			firePreviousTransitionChange(false);
			fireCancelTransitionChange(false);
			fireDoneTransitionChange(true);
		}
		
		// Save is re-enabled in both branches. The cancel flag is reset so the next worker does
		// not read a stale cancel in doInBackground.
		saveTemplateButton.setEnabled( true );
		
		resetCancelClicked();
    }

	@Override
	public void submitNewCommand(DefaultWizardContext aContext)
	{
		// do nothing since the commands are automatically created
	}
	
	@Override
	public void cancelPendingOperations()
	{
		super.cancelPendingOperations();
		
		// Outside a running finish, only the base cancellation applies.
		if ( finishStarted == true )
		{
			// if the finish was running, mark pending controllers as canceled
			theModel.updateControllers(null, theModel.rowOperationPendingPredicate, cancelOperationAction);
		}
	}
}
