/*
 * Three tabs that are filled lazily: only the selected tab holds a TablePanel, built by reflection
 * on the first refresh, and switching tabs disposes the previous panel and empties its slot. The
 * selected index is stored in CCTContext under one key, and refreshUI reads it back, so that
 * stored value decides which panel class is built or refreshed. The hardware tab is enabled and
 * given its tooltip in refreshUI, and refreshData only re-runs refreshUI when a panel already
 * exists.
 */
package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.DetailsComponent;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * This panel contains all other tab panels related to the Intrinsic Alarming tab.
 * This class is responsible for managing the current tab that is active.
 */
@SuppressWarnings("serial")
public class IntrinsicAlarmingTabbedPane extends JTabbedPane implements DetailsComponent
{
	private static final Logger LOGGER = Logger.getLogger(IntrinsicAlarmingTabbedPane.class);
	/**
	 * These indices follow the order of the add calls in the constructor.
	 */
	private static final int NETWORK_IO_INDEX = 0;
	private static final int HARDWARE_INDEX = 1;
	private static final int LOGIC_PARAMETER_INDEX = 2;

	/**
	 * The tab whose panel is currently placed; refreshUI reloads it from the context.
	 */
	private int currentTabSelection = NETWORK_IO_INDEX;

	private String intrinsicAlarmingCurrentTabKey = "intrinsicAlarmingCurrentTab";

	/**
	 * The only live table panel; it is null between a tab switch and the next refresh.
	 */
	private TablePanel currentPanel;

	private ChangeListener tabbedChangeListener = null;

	public IntrinsicAlarmingTabbedPane()
	{
		super();

		tabbedChangeListener = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				JTabbedPane source = (JTabbedPane) e.getSource();

				//After we switch tabs, we need to reset the editing mode context
				CCTContext.getContext().setIsEditing(false);

				// currentTabSelection still holds the previous tab at this point, because
				// refreshUI updates it only afterwards.
				if ( source.getSelectedIndex() != currentTabSelection )
				{
					// Dispose the panel of the previously selected tab
					if (currentPanel != null) 
					{
						currentPanel.dispose();
						currentPanel = null;
					}
					
					// Clears the old tab's slot so the disposed panel leaves the component tree.
					source.setComponentAt( currentTabSelection, null);
				}

				CCTContext.getContext().setInt( intrinsicAlarmingCurrentTabKey, source.getSelectedIndex() );
				refreshUI();
			}
		};

		// Tabs start without content; refreshUI supplies the selected tab's panel.
		this.add(ResourceManager.getInstance().getString("common.networkInputsOutputs"), null);
		this.add(ResourceManager.getInstance().getString("common.hardwareInputsOutputs"), null);
		this.add(ResourceManager.getInstance().getString("Widget.PARAMETERS_PANEL.name"), null);

		addChangeListener( tabbedChangeListener );
	}

	@Override
	public void dispose()
	{
		// The listener is detached first, so that clearing tab components during teardown does not
		// trigger any tab-change handling.
		removeChangeListener( tabbedChangeListener );
		tabbedChangeListener = null;

		for (int i = 0; i <  getTabCount(); i++)
		{
			TablePanel panel = (TablePanel) getComponentAt(i);
			if (panel != null)
			{
				panel.dispose();
				setComponentAt(i, null);
			}
		}
		if (currentPanel != null)
			{
			currentPanel.dispose();
			currentPanel = null;
		}
	}
	
	@Override
	public void refreshUI() 
	{
		//The hardware tab is only enabled outside of simulation mode or in simulation mode with all objects.
		setEnabledAt( HARDWARE_INDEX, CCTContext.getContext().isSimulationModeWithAllObjects() || !CCTContext.getContext().isSimulationMode() );
		setToolTipTextAt( HARDWARE_INDEX, ( CCTContext.getContext().isSimulationMode() && !CCTContext.getContext().isSimulationModeWithAllObjects() ) ? ResourceManager.getInstance().getString("common.hardwareunavailable") : null);
		
		// The stored tab index drives what is shown, with the network tab as the default when none
		// has been stored.
		currentTabSelection = CCTContext.getContext().getInt( intrinsicAlarmingCurrentTabKey, NETWORK_IO_INDEX );

		if (currentTabSelection == HARDWARE_INDEX)
		{
			if ( !CCTContext.getContext().isSimulationModeWithAllObjects() && CCTContext.getContext().isSimulationMode() )
			{
				// Selecting another tab fires the change listener, which disposes the panel and
				// refreshes for the network tab.
				setSelectedIndex(NETWORK_IO_INDEX);
			}
			else
			{
				refreshCurrentPanel(HardwarePanel.class);	
			}
		}
		else if (currentTabSelection == LOGIC_PARAMETER_INDEX)
		{
			refreshCurrentPanel(LogicParameterPanel.class);
		}
		else if (currentTabSelection == NETWORK_IO_INDEX)
		{
			refreshCurrentPanel(NetworkPanel.class);
		}
		
		// Puts the new or refreshed panel into its tab slot and selects that tab.
		setComponentAt(currentTabSelection, currentPanel);
		setSelectedIndex(currentTabSelection);
	}

	/**
	 * Records the refresh time, then either builds the panel through its no-argument constructor
	 * under a wait cursor, or asks the existing panel to refresh itself. If construction fails,
	 * the error is logged and currentPanel stays null.
	 */
	private void refreshCurrentPanel(Class<? extends TablePanel> panelClass)
	{
		CCTContext.getContext().setLastIntrinsicAlarmingRefreshTime(System.currentTimeMillis());

		if (currentPanel == null)
		{
			CCTApplication.getFrame().startWaitCursor();
			try
			{
				currentPanel = panelClass.newInstance();
			}
			catch(Exception e)
			{
				LOGGER.error("Could not create TablePanel instance", e);
			}
		}
		else
		{
			currentPanel.refreshUI();
		}
	}

	@Override
	public void refreshFromView(View pView) 
	{
		// Not used
	}
	
	@Override
	public void refreshData() 
	{
		// Without a panel there is nothing to refresh, so only the wait cursor started at creation
		// is stopped.
		if (currentPanel != null)
		{
			refreshUI();
		}
		else
		{
			CCTApplication.getFrame().stopWaitCursor();
		}
	}
}
