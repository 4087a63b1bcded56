/*
 * Builds the application's wizard dialogs. Each public method creates a specific wizard and hands
 * it to createFrameContainer, which returns a framed dialog sized from a stored bounds string. The
 * method then registers the wizard as a listener on that container and returns it.
 * createFrameContainer does the shared work in a fixed order: it resolves the bounds, resets the
 * "wizard.didcomplete" flag in the shared CCTContext, initializes the wizard against its
 * container, installs the wizard's UI component, sizes and centers the frame, and finally runs
 * initializeUI. Three methods also attach a localized wireless warning to their container.
 */
package com.rennovio.cct.ui.component.wizard;

import com.rennovio.cct.ui.component.wizard.boxflowtest.BoxFlowTestWizard;
import com.rennovio.cct.ui.component.wizard.bulk.downloadZFRwizard.DownloadZFRWizard;
import com.rennovio.cct.ui.component.wizard.bulk.downloadcontrollerwizard.DownloadControllerWizard;
import com.rennovio.cct.ui.component.wizard.bulk.downloadmultipleradiowizard.DownloadMultipleRadioWizard;
import com.rennovio.cct.ui.component.wizard.bulk.downloadmultiplewizard.DownloadMultipleWizard;
import com.rennovio.cct.ui.component.wizard.bulk.readwriteattributewizard.ReadWriteAttributeWizard;
import com.rennovio.cct.ui.component.wizard.bulk.upgradecontrollerwizard.UpgradeControllerWizard;
import com.rennovio.cct.ui.component.wizard.bulk.uploadcontrollerwizard.UploadControllerWizard;
import com.rennovio.cct.ui.component.wizard.create.CreateWizard;
import com.rennovio.cct.ui.component.wizard.create.CreateWizardData;
import com.rennovio.cct.ui.component.wizard.globalsequencer.GlobalSequencerData;
import com.rennovio.cct.ui.component.wizard.globalsequencer.GlobalSequencerWizard;
import com.rennovio.cct.ui.component.wizard.load.commissionwizard.CommissionWizard;
import com.rennovio.cct.ui.component.wizard.load.configurezfrchannelwizard.ConfigureZFRChannelWizard;
import com.rennovio.cct.ui.component.wizard.load.controllerinfowizard.ControllerInfoWizard;
import com.rennovio.cct.ui.component.wizard.load.loadwizard.LoadWizard;
import com.rennovio.cct.ui.component.wizard.selection.SelectionWizard;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.wizard.CCTWizard;
import com.rennovio.cct.ui.wizard.DefaultFrameWizardContainer;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class CCTWizardFactory
{
    /**
     * Context keys passed along with the wireless warnings. The download controller and
     * multiple-download wizards both pass the download key.
     */
    private static final String SHOW_WIRELESS_DOWNLOAD_WARNING_CONTEXT_KEY = "ShowWirelessDownloadWarning";
    private static final String SHOW_WIRELESS_UPGRADE_WARNING_CONTEXT_KEY = "ShowWirelessUpgradeWarning";

    public CCTWizardFactory()
    {
    }

    /**
     * Wraps an already built load wizard. The overload below funnels into this one, so both use
     * the "LoadWizard.frame.size" key and the same default.
     */
    public WizardContainer createLoadWizard( LoadWizard loadWizard )
    {
        WizardContainer container = createFrameContainer( loadWizard,
                "LoadWizard.frame.size", "0,0,880,923" );
        // The wizard is registered only after createFrameContainer has run initialize and
        // initializeUI, so it is not yet a listener while those run.
        container.addWizardContainerListener( loadWizard );
        return container;
    }
    
    /**
     * Builds a new LoadWizard from the load type and title, then takes the same path as the
     * overload above.
     */
    public WizardContainer createLoadWizard( int loadType, String title )
    {
        return createLoadWizard( new LoadWizard( loadType, title ) );
    }
    
    public WizardContainer createGlobalSequencerWizard( GlobalSequencerData gsData )
    {
        GlobalSequencerWizard gsWizard = new GlobalSequencerWizard( gsData );
        WizardContainer container = createFrameContainer( gsWizard,
                "GlobalSequencerWizard.frame.size", "0,0,800,596" );
        container.addWizardContainerListener( gsWizard );
        return container;            
    }
    
    public WizardContainer createCreateWizard( CreateWizardData data )
    {
        CreateWizard wizard = new CreateWizard( data );
        WizardContainer container = createFrameContainer( wizard,
                "CreateWizard.frame.size", "0, 0, 800, 596" );
        container.addWizardContainerListener( wizard );
        return container;            
    }
    
    public WizardContainer createSystemSelectionWizard( SystemCommandEvent selectionMode )
    {
        SelectionWizard theWizard = new SelectionWizard( selectionMode );
        WizardContainer container = createFrameContainer( theWizard,
                "SelectionWizard.frame.size", "0,0,550,450" );
        container.addWizardContainerListener( theWizard );
        return container;
    }
    
    public WizardContainer createCommissionWizard()
    {
        CommissionWizard theWizard = new CommissionWizard( );
        // Reuses the load wizard's bounds key with a different default. If this wizard runs first
        // with no stored value, "0,0,880,948" is saved under the key, and the load wizard then
        // reads that instead of its own "0,0,880,923". The reverse also holds.
        WizardContainer container = createFrameContainer( theWizard,
                "LoadWizard.frame.size", "0,0,880,948" );
        container.addWizardContainerListener( theWizard );
        return container;
    }
    
    public WizardContainer createControllerInfoWizard()
    {
        ControllerInfoWizard theWizard = new ControllerInfoWizard();
        WizardContainer container = createFrameContainer(theWizard, 
                "ControllerInfoWizard.frame.size", "0,0,876,430");
        container.addWizardContainerListener( theWizard );
        return container;
    }
    
    public WizardContainer createUpgradeControllerWizard()
    {
        UpgradeControllerWizard theWizard = new UpgradeControllerWizard();
        // createFrameContainer returns the concrete DefaultFrameWizardContainer, and this method
        // keeps that type so it can call setMessageText.
        DefaultFrameWizardContainer container = createFrameContainer(theWizard, 
                "UpgradeControllerWizard.frame.size", "0,0,800,430");
        // Attaches the localized wireless upgrade warning together with its own context key.
        container.setMessageText( 
                ResourceManager.getInstance().getString("common.trunkutilities.upgradewizard.wirelessWarning"), 
                SHOW_WIRELESS_UPGRADE_WARNING_CONTEXT_KEY );
        container.addWizardContainerListener( theWizard );
        return container;
    }
    
    public WizardContainer createUploadControllerWizard()
    {
        UploadControllerWizard theWizard = new UploadControllerWizard();
        WizardContainer container = createFrameContainer(theWizard, 
                "UploadControllerWizard.frame.size", "0,0,800,430");
        container.addWizardContainerListener( theWizard );
        return container;
    }
    
    public WizardContainer createDownloadZFRWizard()
    {
        DownloadZFRWizard theWizard = new DownloadZFRWizard();
        WizardContainer container = createFrameContainer(theWizard, 
                "DownloadZFRWizard.frame.size", "0,0,800,430");
        container.addWizardContainerListener( theWizard );
        return container;
    }
    
    public WizardContainer createDownloadControllerWizard()
    {
        DownloadControllerWizard theWizard = new DownloadControllerWizard();
        DefaultFrameWizardContainer container = createFrameContainer(theWizard, 
                "DownloadControllerWizard.frame.size", "0,0,800,430");
        // Attaches the localized wireless download warning and the download context key. The
        // multiple-download wizard below passes the same two values.
        container.setMessageText( 
                ResourceManager.getInstance().getString("common.trunkutilities.downloadwizard.wirelessWarning"), 
                SHOW_WIRELESS_DOWNLOAD_WARNING_CONTEXT_KEY );
        container.addWizardContainerListener( theWizard );
        return container;
    }
 
    public WizardContainer createDownloadMultipleWizard()
    {
        DownloadMultipleWizard theWizard = new DownloadMultipleWizard();
        // Shares the download controller wizard's bounds key, its warning text and its context
        // key.
        DefaultFrameWizardContainer container = createFrameContainer(theWizard, 
                "DownloadControllerWizard.frame.size", "0,0,800,430");
        container.setMessageText( 
                ResourceManager.getInstance().getString("common.trunkutilities.downloadwizard.wirelessWarning"), 
                SHOW_WIRELESS_DOWNLOAD_WARNING_CONTEXT_KEY );
        container.addWizardContainerListener( theWizard );
        return container;
    }
    
    public WizardContainer createDownloadMultipleRadioWizard()
    {
        DownloadMultipleRadioWizard theWizard = new DownloadMultipleRadioWizard();
        // Uses the download controller wizard's bounds key but, unlike that wizard, attaches no
        // wireless warning.
        WizardContainer container = createFrameContainer(theWizard, 
                "DownloadControllerWizard.frame.size", "0,0,800,430");
        container.addWizardContainerListener( theWizard );
        return container;
    }

    public WizardContainer createReadWriteAttributeWizard()
    {
        ReadWriteAttributeWizard theWizard = new ReadWriteAttributeWizard();
        WizardContainer container = createFrameContainer(theWizard, 
                "ReadWriteAttributeWizard.frame.size", "0,0,800,430");
        container.addWizardContainerListener( theWizard );
        return container;
    }
    
    public WizardContainer createConfigureZFRChannelWizard()
    {
        ConfigureZFRChannelWizard theWizard = new ConfigureZFRChannelWizard();
        // Reuses the controller info wizard's bounds key and default, so both dialogs open with
        // whatever bounds are stored under that key.
        WizardContainer container = createFrameContainer(theWizard, 
                "ControllerInfoWizard.frame.size", "0,0,876,430");
        container.addWizardContainerListener( theWizard );
        return container;
    }
    
    public WizardContainer createBoxFlowTestWizard()
    {
        BoxFlowTestWizard theWizard = new BoxFlowTestWizard();
        WizardContainer container = createFrameContainer(theWizard, 
                "BoxFlowTestWizard.frame.size", "0,0,800,430");
        container.addWizardContainerListener( theWizard );
        return container;
    }

    /**
     * Builds the frame for one wizard. property names the CCTContext string that holds the saved
     * bounds, and defaultSize is used when reading that string throws.
     */
    private DefaultFrameWizardContainer createFrameContainer( CCTWizard wizard, String property, String defaultSize )
    {
        // get the bounds for the dialog
        String frameBoundsString = null;

        try
        {
            // If this throws, defaultSize is used and written back under the same key. Later calls
            // with that key then read the stored value, whichever wizard stored it.
            frameBoundsString = CCTContext.getContext().getString( property );
        }
        catch (Exception e)
        {
            // use the default.
            frameBoundsString = defaultSize;

            // save it for the next use.
            CCTContext.getContext().setString( property, frameBoundsString );
        }
        
        // set wizard had not completed
        CCTContext.getContext().setInt( "wizard.didcomplete", 0);
        // now create a dialog & initialize it.
        DefaultFrameWizardContainer frameContainer = new DefaultFrameWizardContainer(wizard.getTitle());
        // The wizard is initialized against its new container before its UI component is fetched
        // and added.
        wizard.initialize( frameContainer );
     
        JPanel dialogPanel = new JPanel( new BorderLayout() );
        // Added to a BorderLayout panel with no constraint, so the component takes the center area
        // and fills the dialog.
        dialogPanel.add( wizard.getUIComponent() );
        frameContainer.setDialogContent( dialogPanel );

        // Reached when the context returned null without throwing. Unlike defaultSize in the catch
        // block, this fallback is used for this call only and is not saved.
        if ( null == frameBoundsString )
        {
            frameBoundsString = "0,0,800,450";
        }
        
        UserInterfaceUtility.setBounds( frameContainer, frameBoundsString );

        UserInterfaceUtility.centerWindow( frameContainer );
        
        // Runs last, after the content is installed and the frame has been sized and centered.
        wizard.initializeUI();
        
        return frameContainer;
    }
    
}
