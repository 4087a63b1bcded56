package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.EditablePanel;

import javax.swing.JLabel;

/**
 * Display tab. It shows DisplayAllPanel when display details are available and a "not available"
 * label otherwise, never both at once.
 */
public class DisplayEditPanel extends EditablePanel 
{

	private DisplayAllPanel panel;
	private JLabel label;

	public DisplayEditPanel() 
	{
		initUI();
		setTitle(ResourceManager.getInstance().getString("common.display"));
		setHelpTarget("displaytab");
		setFocusCycleRoot(true);
		if (shouldShowDetails()) 
		{
			panel = new DisplayAllPanel();
			addContent(panel, false);
		} 
		else 
		{
			label = new JLabel(ResourceManager.getInstance().getString("Perspective.widgetDataNotAvailable"));
			label.setHorizontalAlignment(JLabel.CENTER);
			label.setVerticalAlignment(JLabel.TOP);
			addContent(label,false);
		}	
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.view.tabs.EditablePanel#removeContent()
	 */
	@Override
	public void removeContent() 
	{
		if (panel != null) 
		{
			panel.removeContent();
			panel = null;
		}

		label = null;
		removeAll();
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.view.tabs.EditablePanel#refreshUI()
	 */
	@Override
	public void refreshUI() {
		super.refreshUI();

		// The availability can change between refreshes, so the panel and the label are swapped
		// here. A new panel is created only when it is missing.
		if (shouldShowDetails()) 
		{
			if (label != null) 
			{
				remove(label);
				label = null;
			}

			if (panel == null) 
			{
				panel = new DisplayAllPanel();
				addContent(panel, false);
			}

			panel.refreshData();
			
		} 
		else 
		{

			if (panel != null) 
			{
				// The old panel releases its listeners and children before it is removed.
				panel.removeContent();
				remove(panel);
				panel = null;
			}

			if (label == null) 
			{
				label = new JLabel(
						ResourceManager.getInstance().getString("Perspective.widgetDataNotAvailable"));
				label.setHorizontalAlignment(JLabel.CENTER);
				label.setVerticalAlignment(JLabel.TOP);
				addContent(label, false);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.view.tabs.EditablePanel#onEdit()
	 */
	@Override
	public void onEdit() 
	{
		if (panel != null) 
		{
			panel.onEdit();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.view.tabs.EditablePanel#onSave()
	 */
	@Override
	public boolean onSave() 
	{
		if (panel != null) 
		{
			return panel.onSave();
		}

        // With no details panel there is nothing to save, so the save counts as successful.
        return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.view.tabs.EditablePanel#onCancel()
	 */
	@Override
	public void onCancel() 
	{
		if (panel != null) {
			panel.onCancel();
			// Reloads the shown values, so the cancelled edits disappear from the screen.
			refreshUI();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.view.tabs.EditablePanel#isEditable()
	 */
	@Override
	public boolean isEditable() 
	{
		// Editing needs a writable system and a shown details panel.
		return !ViewUtils.isSystemReadOnly() && shouldShowDetails();
	}

	/**
	 * Determines whether the display details can be shown for the current
	 * control sequence diagram and mode.
	 * 
	 * @return true if the details should be shown
	 */
	private boolean shouldShowDetails() 
	{
	    Diagram diagram = DiagramCache.getInstance().getControlSequenceDiagram();
	    // If there is no display info for this unit, then show an empty panel with a message 
	    // indicating that the data is not available.
	    if ((diagram != null 
	            && !diagram.getLocalDisplayRef().equals("00000000-0000-0000-0000-000000000000"))  
	        && (CCTContext.getContext().isSimulationModeWithAllObjects() || !CCTContext.getContext().isSimulationMode() ))
	    {
	    	return true;
	    }
	    else 
	    {
	    	return false;
	    }
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.ui.view.tabs.EditablePanel#dispose()
	 */
	@Override
	public void dispose() 
	{
		super.dispose();
		removeContent();
	}
}
