package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.common.EnabledComponent;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ComponentUtil;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.util.save.SaveAction;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.SaveStatus;
import com.rennovio.cct.ui.util.save.Saver;
import com.rennovio.cct.ui.view.tabs.bacnet.BACnetExposedPanelConfiguration;
import com.rennovio.cct.ui.view.tabs.bacnet.BACnetExposedPortsPanel;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

/**
 * Tab panel of three columns (system tree, selected display pages, setup) in two nested split
 * panes, with divider positions kept in the context as fractions of the pane width.
 */
public class DisplayAllPanel extends JPanel implements Saver<Object>, EnabledComponent
{

	private DisplayTabSetupPanel setupPanel;
	private BACnetExposedPortsPanel systemTreePanel;
	private DisplayPagesPanel displayPagesPanel;
	private JSplitPane mainSplitPane;
	private JSplitPane displaySplitPane;

	/**
	 * Context keys under which each split pane's divider fraction is stored and read back.
	 */
	private static final String DISPLAY_DIVIDER_LOCATION = "DisplayAllPanel.DisplaySplitPane.dividerlocation";
	private static final String MAIN_DIVIDER_LOCATION = "DisplayAllPanel.MainSplitPane.dividerlocation";

    private boolean mainSplitPanesLocationsRestored = false;
    private boolean displaySplitPanesLocationsRestored = false;

	public DisplayAllPanel()
	{
		initializeUI();
	}

	private void initializeUI() 
	{
		setLayout(new BorderLayout());

		// Create the system tree panel, only show the tree, not the help
		// section
		BACnetExposedPanelConfiguration config = new BACnetExposedPanelConfiguration();
		config.setShowHelp(false);
		systemTreePanel = new BACnetExposedPortsPanel(config);

		systemTreePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ResourceManager.getInstance().getString(
				"display.systemtree.title"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));

		// Create the selected displays panel and its content
		displayPagesPanel = new DisplayPagesPanel();

		displayPagesPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ResourceManager.getInstance().getString(
				"display.displaypages.title"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));


		// Set up the general setup UI area on the right-hand side.
		setupPanel = new DisplayTabSetupPanel();

		// Make the setup panel scroll as necessary
		JScrollPane setupScrollPane = new JScrollPane(setupPanel);
		setupScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setupScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		setupScrollPane.setBorder(BorderFactory.createEmptyBorder());

		// Setup just the split pane between the system tree and the selected
		// displays. The setup pane
		// will be handled separately.
		displaySplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, systemTreePanel, displayPagesPanel);
		displaySplitPane.setBorder(BorderFactory.createEmptyBorder());
		// Extra width is shared evenly between the system tree and the pages panel.
		displaySplitPane.setResizeWeight(0.5);
		displaySplitPane.setOneTouchExpandable(true);
		displaySplitPane.setContinuousLayout(true);

		// Setup the split pane to contain the combination system tree/selected
		// displays panel and the
		// setup pane.
		mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, displaySplitPane, setupScrollPane);
		// Only 30% of any extra width goes to the tree and pages pair; the rest goes to the setup
		// pane.
		mainSplitPane.setResizeWeight(0.3);
		mainSplitPane.setOneTouchExpandable(true);
		mainSplitPane.setContinuousLayout(true);

		add(mainSplitPane, BorderLayout.CENTER);

		// Set the controls to be disabled when they are initially created
		setEditingState(false);
	}

    /**
     * The divider locations are restored on the paint() call, so the panel is shown
     * before the divider location restore occurs.
     */
    @Override
    public void paint( Graphics g)
    {
        // setDividerLocation(double) has no effect until the split pane is realized and sized, so
        // the restore waits for painting. The first paint restores the main pane, and the repaint
        // it requests restores the inner pane once the main layout gives it its width.
        super.paint( g );

        if ( ! mainSplitPanesLocationsRestored )
        {
        	restoreMainSplitPaneSettings();            
        }
        // If the display split panes locations have not been restored yet and we have passed the main split panes restores...
        else if ( ! displaySplitPanesLocationsRestored )
        {
        	restoreDisplaySplitPaneSettings();

    		// Listeners are attached only after both restores, so the restored positions are not
    		// written straight back. Attaching happens once, because the display flag is now set.
    		addSplitPanePropertyChangeListener(displaySplitPane, DISPLAY_DIVIDER_LOCATION);    		
    		addSplitPanePropertyChangeListener(mainSplitPane, MAIN_DIVIDER_LOCATION);    		
        }
    } 

	@Override
	public boolean trySetEnabled(boolean enabled)
	{
		// Enabling the panel also leaves edit mode. The result is always false.
		ComponentUtil.setEnabled(mainSplitPane, enabled);

		if (enabled)
		{
			// If this panel is now enabled, then this panel is not in edit mode
			setEditingState(false);
		}

        return false;
	}

	/**
	 * Based on the flag passed in, enable or disable the controls in this
	 * panel.
	 * 
	 * @param flag
	 */
	private void setEditingState(boolean flag) 
	{
		if (flag) 
		{
			// Make sure all parent containers of this panel are enabled. If the
			// flag is false, handle parent
			// containers separately.
			UserInterfaceUtility.setEnabledAncestors(this, flag);
		}

		// Set the system tree editing state
		if (systemTreePanel != null) 
		{
			systemTreePanel.setEditingState(flag);
		}

		// Set the pages panel editing state.
		if (displayPagesPanel != null) 
		{
			displayPagesPanel.setEditingState(flag);
		}

		// Set the setup panel editing state.
		if (setupPanel != null) 
		{
			setupPanel.setEditingState(flag);
		}
	}

    public boolean onSave()
    {
        // A save that fails or is refused puts the panel back into edit mode, so the user can
        // correct the data without pressing Edit again.
        CCTApplication.getFrame().startWaitCursor();
        SaveStatus result = SaveAction.save( this, new FullRefresher(), null );
        CCTApplication.getFrame().stopWaitCursor();
        if ( result == SaveStatus.SUCCEEDED )
        {
            setEditingState(false);
        }
        else
        {
        	setEditingState(true);
        }

        return ( result == SaveStatus.SUCCEEDED );
    }

    public SaveResult save(Object obj)
    {
		// Validate the display pages panel data
		boolean dataIsValid = displayPagesPanel.validateData();
		if (!dataIsValid)
		{
			return new SaveResult(SaveStatus.FAILED);
		}
		
		// Validate the setup panel data
		dataIsValid = setupPanel.validateData();
		if (!dataIsValid)
		{
			return new SaveResult(SaveStatus.FAILED);
		}

		// Save all changes to the setup panel
		dataIsValid = setupPanel.writeData();
		if (!dataIsValid)
		{
			return new SaveResult(SaveStatus.FAILED);
		}

		// Save all changes to the selected display pages panel.
		dataIsValid = displayPagesPanel.writeData();
		if (!dataIsValid)
		{
			return new SaveResult(SaveStatus.FAILED);
		}

        return new SaveResult( SaveStatus.SUCCEEDED );
    }

    public void onEdit()
    {
	    setEditingState(true);
    }

    public void onCancel()
    {
	    setEditingState(false);
    }

	public void removeContent() 
	{
		// Listeners come off first. Every later call checks the child panels for null, so this
		// panel tolerates refreshData or edit changes after removal.
		removeSplitPanePropertyChangeListeners(displaySplitPane );
		removeSplitPanePropertyChangeListeners(mainSplitPane );

		if (setupPanel != null) 
		{
			setupPanel.removeContent();
			setupPanel = null;
		}

		if (displayPagesPanel != null) 
		{
			displayPagesPanel.removeContent();
			displayPagesPanel = null;
		}

		if (systemTreePanel != null) 
		{
			systemTreePanel.dispose();
			systemTreePanel = null;
		}
	}

	public void refreshData() 
	{
		// Refresh the contents of all pieces that require a refresh
		if (setupPanel != null) {
			setupPanel.populateData();
		}

		if (displayPagesPanel != null) {
			displayPagesPanel.populateData();
		}

		if (systemTreePanel != null) {
			systemTreePanel.refreshUI();
		}
	}
	
    /**
	 * Restore the saved divider location percent for the main split pane.
	 */
	private void restoreMainSplitPaneSettings() 
	{
        // The flag is set before the restore, so a failing restore is not retried on every paint.
        if ( ! mainSplitPanesLocationsRestored )
        {
            mainSplitPanesLocationsRestored = true;
            
            // Restore percent location
            
    		try
    		{
    			float percentLoc = CCTContext.getContext().getFloat(MAIN_DIVIDER_LOCATION);
    			mainSplitPane.setDividerLocation( percentLoc );
    		} 
    		catch (Exception e)
    		{
    			// In case of any exception, just use something that makes the display look ok.
    			mainSplitPane.setDividerLocation( 0.5 );
    		}

            // Forces another paint, which restores the inner pane.
            repaint();
        } 
    }

	/**
	 * Restore the saved divider location percent for the display split pane.
	 */
	private void restoreDisplaySplitPaneSettings() 
	{
        if ( ! displaySplitPanesLocationsRestored )
        {
            displaySplitPanesLocationsRestored = true;

    		try
    		{
    			float percentLoc = CCTContext.getContext().getFloat(DISPLAY_DIVIDER_LOCATION);
    			displaySplitPane.setDividerLocation( percentLoc );
    		} 
    		catch (Exception e)
    		{
    			// In case of any exception, just use something that makes the display look ok.  
    			displaySplitPane.setDividerLocation( 0.5 );
    		}
        } 
    }

	/**
	 * @param splitPane
	 */
	private void removeSplitPanePropertyChangeListeners(JSplitPane splitPane )
	{
	    // Remove all the property change listeners so garbage collection can clean up the object memory
	    final PropertyChangeListener[] listeners = splitPane.getPropertyChangeListeners( "dividerLocation" );
	    for ( int i = 0; i < listeners.length; i++ )
	    {
	    	splitPane.removePropertyChangeListener( listeners[i] );
	    }
	}

	/**
	 * @param splitPane
	 */
	private void addSplitPanePropertyChangeListener(final JSplitPane splitPane, final String contextLocation ) 
	{
		// Add a property change listener that handles changes in the the divider location.  
		// This will listen for, and persist, each change in the percent divider location.
		if ( splitPane.getPropertyChangeListeners( "dividerLocation" ).length == 0  )
		{
			splitPane.addPropertyChangeListener( "dividerLocation", new PropertyChangeListener()
			{
				public void propertyChange( PropertyChangeEvent e )
				{	
					// Converts the pixel position to a fraction, so the split is kept when the
					// window size changes. For example, a divider at 300 px in a 1000 px wide pane
					// is stored as 0.3.
					if ( e.getSource() == splitPane )
					{
						final int loc = ( Integer ) e.getNewValue();
						float percentLoc = ( float ) loc / splitPane.getWidth();
						CCTContext.getContext().setFloat( contextLocation, percentLoc );
					}
				}
			});
		}		
	}
}
