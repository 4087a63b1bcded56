/*
 * Builds the advanced tab: a right-aligned help button on top and, below it, either a split pane
 * with an AdvancedPanelTree on the left and the AdvancedPanelEditor it is given on the right, or a
 * centered "data not available" label when details must stay hidden in simulation. refreshUI
 * rebuilds the tree and editor on each call and reselects what was selected before. Minor refresh
 * events call refreshUI, so the constructor alone shows only the help button. Commissioning
 * refresh events reload the editor's details, and the divider position is stored in CCTContext so
 * each rebuild restores it. dispose removes the help, system change and minor refresh listeners.
 */
package com.rennovio.cct.ui.view.tabs.advanced;

import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.identifier.NullIdentifier;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.HelpCommandEvent;
import com.rennovio.cct.ui.component.event.HelpSupport;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.lifecycle.Disposable;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEvent;
import com.rennovio.cct.ui.util.refresh.MinorRefreshEventListener;
import com.rennovio.cct.ui.util.refresh.MinorRefreshSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

public class AdvancedPanel extends JPanel implements Disposable,PropertyChangeListener,MinorRefreshEventListener,HelpTargetSupplier {
    /**
     * Divider position in pixels used when CCTContext holds no stored value under SLIDER_KEY.
     */
    private static final int DEFAULT_SLIDER_LOCATION = 150;
    /**
     * CCTContext key under which propertyChange saves the divider position and refreshUI reads it
     * back.
     */
    private static final String SLIDER_KEY = "advanced.slider.location";
    // GENERAL DATA MEMBERS
    private JLabel              label;
    /**
     * Created on the first refreshUI that shows details and set to null when the label replaces
     * it; refreshUI never leaves both the label and the split pane in mainPanel.
     */
    private JSplitPane          splitPane;
    private JPanel              mainPanel = new JPanel(new BorderLayout());
    /**
     * Rebuilt, together with the editor, on every refreshUI that shows details; null until then.
     */
    private AdvancedPanelTree   advancedPanelTree = null;
    private AdvancedPanelEditor advancedPanelEditor = null;
    
    /**
     * Kept in a field so dispose can unregister the same instance; dispose then sets it to null.
     */
    private transient SystemChangeListener systemChangeListener = new SystemChangeListener();
    
    private JButton helpButton;
    /**
     * Kept so dispose can detach it from helpButton.
     */
    private transient ActionListener helpButtonListener;

	public AdvancedPanel() {
        setLayout(new BorderLayout());
        SystemSupport.getDefault().addSystemChangeEventListener(systemChangeListener);
        MinorRefreshSupport.getDefault().addMinorRefreshEventListener(this);

        helpButton = new JButton(GenericDialog.HELP_IMAGE_ICON);
        helpButton.setToolTipText(ResourceManager.getInstance().getString("menu.help")); 
        helpButton.setOpaque(false);
        helpButton.setBackground(Color.yellow);
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.setBorder(null);
        helpButtonListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // The event's source is this listener, and the panel is passed as the help
                    // subject, whose getHelpTarget supplies the target name.
                    HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, AdvancedPanel.this, 
                        HelpCommandEvent.HelpCommandEventType.SHOW));
                } catch (EventVetoException ex)
                {
                    // A veto is reported through ExceptionManager instead of escaping the Swing
                    // event handler.
                    ExceptionManager.instance().handle(ex);
                }
            }
        };
        helpButton.addActionListener(helpButtonListener);

        JPanel helpButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        helpButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        helpButtonPanel.add(helpButton, null);
        mainPanel.add(helpButtonPanel, BorderLayout.NORTH);
        add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * Tears down and rebuilds the tree and editor, so the current selection is captured first and
     * restored on the new tree afterwards.
     */
    public void refreshUI() {
        helpButton.setToolTipText(ResourceManager.getInstance().getString("menu.help"));
        // With these defaults, a missing tree or an empty selection leads to no reselection below.
        Identifier identifier = NullIdentifier.getInstance();
        SystemNodeFolder folderType = SystemNodeFolder.NOT_A_FOLDER;
        SystemNode selectedAdvancedNode = null;
        if(advancedPanelTree != null)
        {
            selectedAdvancedNode = advancedPanelTree.getSelectedAdvanceNodeItem();
            if(selectedAdvancedNode != null)
            {
                folderType = selectedAdvancedNode.getFolderType();
                identifier = selectedAdvancedNode.getIdentifier();
            }
        }
        if(advancedPanelEditor != null)
        {
            // Disposes the shown detail component before the old editor is dropped, even when the
            // label is shown next.
            advancedPanelEditor.closeViews();
        }
        
        if (shouldShowDetails()) {
        	// On a switch from the label back to details, the label is removed so it does not stay
        	// in mainPanel.
        	if(label != null) {
        		mainPanel.remove(label);
        		label = null;
        	}
        	
        	// The split pane is reused across refreshes; only its left and right components are
        	// replaced.
        	if(splitPane == null) {
        		splitPane = new JSplitPane();
            	mainPanel.add(splitPane, BorderLayout.CENTER);
            }

            if(advancedPanelTree != null)
            {
                // The old tree is disposed before a new one takes its place.
                advancedPanelTree.dispose();
            }
            // The editor is created first because the new tree is constructed with a reference to
            // it.
            advancedPanelEditor = new AdvancedPanelEditor();
            advancedPanelTree = new AdvancedPanelTree(advancedPanelEditor);
            splitPane.setLeftComponent(advancedPanelTree);
            splitPane.setRightComponent(advancedPanelEditor);

            if(selectedAdvancedNode != null)
            {
                // Folder nodes are reselected by folder type and other nodes by identifier. For
                // example, a selected TRENDS folder is restored with
                // updateTreeAndReselectNode(TRENDS), while a non-folder node with a NullIdentifier
                // is not restored.
                if(folderType != SystemNodeFolder.NOT_A_FOLDER)
                {
                    advancedPanelTree.updateTreeAndReselectNode(folderType);
                }
                else if(identifier != NullIdentifier.getInstance())
                {
                    advancedPanelTree.updateTreeAndReselectNode(identifier);
                }
            }
            
            splitPane.setOneTouchExpandable(true);
            splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            // Restores the saved divider position, or 150 pixels if none was saved.
            splitPane.setDividerLocation(CCTContext.getContext().getInt(SLIDER_KEY, DEFAULT_SLIDER_LOCATION)); 
            // the divider location is a property of the split pane, so listen there to persist it
            if ( splitPane.getPropertyChangeListeners(JSplitPane.DIVIDER_LOCATION_PROPERTY).length == 0)
            {
                // Added only when no listener for this property is present, so repeated refreshUI
                // calls on the reused split pane do not stack listeners.
                splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, this);
            }
        }
        else {
        	// Hiding details discards the split pane entirely; a later details refresh creates a
        	// new one and registers the divider listener on it again.
        	if (splitPane != null) {
                splitPane.removeAll();
                mainPanel.remove(splitPane);
                splitPane = null;
            }
        	// The label is created once and kept for as long as details stay hidden.
        	if(label == null) {
        		 label = new JLabel(ResourceManager.getInstance().getString("Perspective.widgetDataNotAvailable"));
        		 label.setHorizontalAlignment(SwingConstants.CENTER);
        	     label.setVerticalAlignment(SwingConstants.TOP);
        	     mainPanel.add(label, BorderLayout.CENTER);
        	}
        }
    }

    @Override
    public String getHelpTarget()
    {
        // Fixed help target name returned for this tab.
        return "advancedtab";
    }

    @Override
    public void propertyChange(PropertyChangeEvent e)
    {
        // Every divider move is saved, so the next refreshUI, which reads the stored value,
        // restores it.
        if (e.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
            int loc = (Integer) e.getNewValue();
            CCTContext.getContext().setInt(SLIDER_KEY, loc);
        }
    }

    /**
     * Reloads the editor's details for a commissioning refresh. An intrinsic alarming selection is
     * refreshed at most once per 60000 ms after the time CCTContext last recorded. For example,
     * with the last refresh at 100000, an event at 130000 gives 130000 < 160000, so only the wait
     * cursor is stopped; an event at 160000 or later refreshes. Each branch ends either in
     * refreshDetails or in stopping the wait cursor.
     */
    private void refreshDataForCommissioning() {
        if(advancedPanelEditor != null) {
            SystemNode selectedNode = advancedPanelTree.getSelectedAdvanceNodeItem();
            if(selectedNode != null && selectedNode.isFolderType(SystemNodeFolder.INTRINSIC_ALARMING)) {
                long currentTime = System.currentTimeMillis();
                long lastRefreshTime = CCTContext.getContext().getLastIntrinsicAlarmingRefreshTime();
                // intrinsic alarming is refreshed at most once a minute
                if(currentTime >= (lastRefreshTime + 60000L) ) {
                    advancedPanelEditor.refreshDetails();
                }
                else {
                    CCTApplication.getFrame().stopWaitCursor();
                }
              }
            else {
                advancedPanelEditor.refreshDetails();
            }
        } 
        else {
            CCTApplication.getFrame().stopWaitCursor();
        }
    }

    @Override
	public void dispose()
    {
        helpButton.removeActionListener(helpButtonListener);
        if(advancedPanelTree != null)
        {
            advancedPanelTree.dispose();
            advancedPanelTree = null;
        }
        if(advancedPanelEditor != null)
        {
            // The editor's views are closed so its detail component is disposed before the editor
            // reference is dropped.
            advancedPanelEditor.closeViews();
            advancedPanelEditor = null;
        }
        if ( systemChangeListener != null) {
            SystemSupport.getDefault().removeSystemChangeEventListener(systemChangeListener);
            systemChangeListener = null;
        }
        
        MinorRefreshSupport.getDefault().removeMinorRefreshEventListener(this);
        
        if(splitPane != null)
        {
            // The split pane's components are cleared before removeAll and before the reference is
            // dropped.
            splitPane.setLeftComponent(null);
            splitPane.setRightComponent(null);
            splitPane.removeAll();
            splitPane = null;
        }
        if(mainPanel != null)
        {
            mainPanel.removeAll();
            mainPanel = null;
        }
        label = null;
        removeAll();
    }

    @Override
    public void minorRefreshRequired(MinorRefreshEvent e)
    {
        // Every minor refresh rebuilds the tree and editor through refreshUI.
        refreshUI();
    }

    class SystemChangeListener extends SystemChangeEventAdapter {
        @Override
        public void refreshForCommissioning(SystemChangeEvent event) {
            // While CCTContext is in edit mode, or while details are hidden, nothing is reloaded
            // and only the wait cursor is stopped.
            if(!CCTContext.getContext().isEditMode()) {
            	if (shouldShowDetails()) {
            		refreshDataForCommissioning();
            	}
            	else {
            		CCTApplication.getFrame().stopWaitCursor();
            	}
            } else {
                CCTApplication.getFrame().stopWaitCursor();
            }
        }
    }

    /**
     * True outside simulation, in simulation with all objects, or when the da.advancedSimulation
     * system property is "true" in any letter case. An unset property parses as false, and an
     * exception from reading it, such as a SecurityException, is also treated as false.
     */
    private boolean shouldShowDetails() {
		boolean showAdvancedSimulation = false;
		try {
			showAdvancedSimulation = Boolean.parseBoolean(System.getProperty("da.advancedSimulation"));
		} catch (Exception e1) {
			showAdvancedSimulation = false;
		}
		return CCTContext.getContext().isSimulationModeWithAllObjects()
				|| !CCTContext.getContext().isSimulationMode() || showAdvancedSimulation;
	}
}
