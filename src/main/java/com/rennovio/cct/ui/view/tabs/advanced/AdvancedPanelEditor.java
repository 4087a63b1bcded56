/*
 * Shows the detail view for one selected SystemNode at a time. viewDetails picks a
 * DetailsComponent by the node's folder type or class id, disposes the component it replaces and
 * places the new one in the center. refreshDetails reloads the shown component's data, and the
 * closeView methods dispose it and clear the panel; closeViews resets both currentNode and
 * currentComponent. viewDetails and showCommand start the frame's wait cursor, while
 * refreshDetails and the error paths stop it.
 */
package com.rennovio.cct.ui.view.tabs.advanced;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.menu.CommandViewMenuCommand;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.events.EventLogView;
import com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming.IntrinsicAlarmingTabbedPane;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SampleViewer;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesTabbedPane;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItem;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendView;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Optional;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class AdvancedPanelEditor extends JPanel {
    private static final Logger LOGGER = Logger.getLogger(AdvancedPanelEditor.class);
    /**
     * Compared by identity, so a different instance of the same node counts as a new selection.
     */
    private SystemNode                currentNode = null;
    /**
     * Also a Component; viewDetails casts it to add it to and remove it from this panel.
     */
    private transient DetailsComponent currentComponent = null;

    public AdvancedPanelEditor() {
    }

    /**
     * Reloads the shown component's data in place; when nothing is shown, only the wait cursor is
     * stopped.
     */
    public void refreshDetails() {
        if(currentNode != null && currentComponent != null) {
        	currentComponent.refreshData();
            revalidate();
            repaint();
        } else {
        	CCTApplication.getFrame().stopWaitCursor();
        }
    }

    public void viewDetails(SystemNode node) {
        CCTApplication.getFrame().startWaitCursor();
        try
        {
            setLayout(new BorderLayout());
            // Reselecting the very same node object does nothing apart from stopping the wait
            // cursor.
            if(currentNode == node) {
                CCTApplication.getFrame().stopWaitCursor();
                return;
            } else {
                currentNode = node;
            }
            if(currentComponent != null) {
                // The old view is removed from the panel and then disposed before its replacement
                // is built.
                remove((Component) currentComponent);
                currentComponent.dispose();
            }
            
            // Nodes of class 161 also pass themselves to the shared AdvancedPanelTree instance
            // through setGlobalCalendarData, before their view is chosen below.
            if(currentNode.isClass(161))
            {
                AdvancedPanelTree.INSTANCE.setGlobalCalendarData(currentNode);
            }
            
            // Folder types are checked before class ids, so a node that matches both gets the
            // folder's view; any node that matches none gets a generic DetailsPanel.
            if(currentNode.isFolderType(SystemNodeFolder.INTRINSIC_ALARMING)){
    			currentComponent = new IntrinsicAlarmingTabbedPane();
    		} else if(currentNode.isFolderType(SystemNodeFolder.TRENDS)){
    			currentComponent = new TrendView();
    		} else if(currentNode.isClass(155)) {
    		    // Same construction as createTrendItem.
    		    TrendItem item = new TrendItem(currentNode.getIdentifier(), currentNode.getExtendedLabel()); 
                item.setClassId(currentNode.getClassId());
    		    currentComponent = createTrendTabbedPane(item);
            } else if (currentNode.isClass(218)) {
    			// Event panes start with no item, and their viewer is an EventLogView.
    			currentComponent = createEventTabbedPane(null);
    		} else {
    			currentComponent = new DetailsPanel(currentNode, null);
    		}
            // The component's UI is refreshed before it is added and the panel is laid out again.
            currentComponent.refreshUI();
            add((Component) currentComponent, BorderLayout.CENTER);
            revalidate();
            repaint();
        } catch (Exception ex)
        {
            // Any failure while building the view is logged and the wait cursor stopped, so the
            // exception does not reach the caller.
            LOGGER.error("AdvancedPanelEditor.viewDetails has exception", ex);
        	CCTApplication.getFrame().stopWaitCursor();
        }
    }

    /**
     * Runs the command view for the node under a wait cursor; the finally block stops the cursor
     * whether the command succeeds or throws, including through the return in the catch.
     */
    public void showCommand(SystemNode node) {
        CCTApplication.getFrame().startWaitCursor();
        try {
            CommandViewMenuCommand cmd = new CommandViewMenuCommand(node);
            cmd.execute();
        } catch ( Exception ex ) {
            LOGGER.error("AdvancedPanelEditor.showCommand has exception", ex);
            return;
        } finally {
        	CCTApplication.getFrame().stopWaitCursor();
        }
    }

    private DetailsComponent createTrendTabbedPane(final TrendItem item) {
        return new SamplesTabbedPane<TrendItem>(currentNode, item, ResourceManager.getInstance().getString("common.trend")) { 
            @Override
            public SampleViewer<TrendItem> createSampleViewer() {
                // Before the viewer is built, a present trend item checks its object properties;
                // the viewer then gets the item, or null, and a 600 by 400 size.
                Optional<TrendItem> currentItem = getItem();
                if(currentItem.isPresent())
                {
                    currentItem.get().checkForObjectProps();
                }
                TrendViewer result = new TrendViewer(getItem().orElse(null));
                result.setSize(new Dimension(600, 400));
                return result;
            }
            @Override
            public void updateItem() {
                // Invalidates the trend item if there is one; nothing happens when the pane holds
                // none.
                Optional<TrendItem> currentItem = getItem();
                if(currentItem.isPresent()) {
                    currentItem.get().invalidate();
                }
            }
        };
    }

    private DetailsComponent createEventTabbedPane(Item item) {
        return new SamplesTabbedPane<Item>(currentNode, item, ResourceManager.getInstance().getString("common.events")) {
            @Override
            public SampleViewer<Item> createSampleViewer() {
                return new EventLogView();
            }
        };
    }

    /**
     * Closes the current view if it shows the given deleted node.
     */
    public void closeViewForDeletedNode(SystemNode node) {
        // Closes the view only when the exact deleted node object is the one shown.
        if ( currentNode == node) {
            closeViews();   
        }
    }
    
    public void closeViewForTreeSelection(SystemNode node) {
        // Selecting a different node closes the current view; selecting the shown node keeps it.
        if ( node != currentNode) {
            closeViews();   
        }
    }

    /**
     * Disposes the component, forgets the node and empties the panel, so the next viewDetails call
     * always builds a fresh view.
     */
    public void closeViews() {
        if(currentComponent != null) {
            currentComponent.dispose();
            currentComponent = null;
        }
        currentNode = null;
        this.removeAll();
        revalidate();
        repaint();
    }
    
    /**
     * Builds a TrendItem carrying the node's identifier, extended label and class id.
     */
    public static TrendItem createTrendItem(final SystemNode item) {
        TrendItem trendItem = new TrendItem(item.getIdentifier(), item.getExtendedLabel());
        trendItem.setClassId(item.getClassId());
        return trendItem;
    }
}
