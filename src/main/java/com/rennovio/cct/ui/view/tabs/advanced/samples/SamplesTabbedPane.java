/*
 * Shows an item in two tabs: a details panel at index 0 and a samples viewer at index 1, which the
 * subclass builds. Only the selected tab's component is kept alive; switching tabs disposes the
 * other tab's component, and its own is recreated on demand. In config mode the pane starts with
 * only the details tab; otherwise the samples tab is added, selected and its samples refreshed
 * during construction. refreshData makes the tab count match the current mode, and dispose
 * releases both components and the change listener.
 */
package com.rennovio.cct.ui.view.tabs.advanced.samples;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.DetailsComponent;
import com.rennovio.cct.ui.view.tabs.advanced.DetailsPanel;

import java.awt.Component;
import java.util.Optional;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Utility class for creating a tabbed pane
 *
 */
@SuppressWarnings("serial")
public abstract class SamplesTabbedPane<T extends Item> extends JTabbedPane
    implements ChangeListener, DetailsComponent {
	
	/**
	 * These positions match the order in which the constructor and refreshData add the tabs.
	 */
	private static final int DETAILS_TAB_INDEX = 0;
    private static final int SAMPLES_TAB_INDEX = 1;

    private SystemNode node;

    private transient Optional<T> item = Optional.empty();
    
    private DetailsPanel detailsPanel;
    
    private transient SampleViewer<T> sampleViewer;
    
    private String samplesTabName;

    public SamplesTabbedPane(final SystemNode currentNode, T sampleItem, String samplesTabName) {
        this.node = currentNode;
        this.item = Optional.ofNullable(sampleItem);
        
        this.samplesTabName = samplesTabName;
        
        if (CCTContext.getContext().isConfigMode()) {
            detailsPanel = new DetailsPanel(node, this);
            detailsPanel.refreshUI();
        }
        
        // Outside config mode the details tab is added with no component; showDetailsTab creates
        // one when that tab is first selected.
        addTab(ResourceManager.getInstance().getString("menu.details"), detailsPanel);
        
        if (!CCTContext.getContext().isConfigMode()) {
        	addTab(samplesTabName, null);
            setSelectedIndex(SAMPLES_TAB_INDEX);
            showSamplesTab();
            // showSamplesTab has just created the viewer, so refreshSamples can be called here
            // without a null check.
            sampleViewer.refreshSamples();
        }
        
        // The listener is registered last so that the constructor's own setSelectedIndex does not
        // reach stateChanged before the tabs are set up.
        addChangeListener(this);
        
    }
    
    public Optional<T> getItem() {
      return item;
    }
    

    @Override
    public void stateChanged(final ChangeEvent e) {
        CCTApplication.getFrame().startWaitCursor();

        if (getSelectedIndex() == DETAILS_TAB_INDEX) {
        	//Remove sample viewer
            if (sampleViewer != null) {
              // Leaving the samples tab disposes the viewer; showSamplesTab rebuilds it through
              // createSampleViewer when samples is selected again.
              sampleViewer.dispose();
              sampleViewer = null;
            }
            
        	showDetailsTab();
            detailsPanel.refreshUI();
            CCTApplication.getFrame().stopWaitCursor();
        }
        else if (getSelectedIndex() == SAMPLES_TAB_INDEX) {
        	//Remove details editor
            if (detailsPanel != null) {
              // The details panel is disposed in the same way, and showDetailsTab builds a fresh
              // one when details is reselected.
              detailsPanel.dispose();
              detailsPanel = null;
            }
        	showSamplesTab();
            sampleViewer.refreshSamples();
        }
    }
    
    private void showDetailsTab() {
      if(detailsPanel == null) {
        detailsPanel = new DetailsPanel(node, this);
      }
      setComponentAt(DETAILS_TAB_INDEX, detailsPanel);
    }

    private void showSamplesTab() {
      if(sampleViewer == null) {
        sampleViewer = createSampleViewer();
      }
      // The viewer is cast to Component, so createSampleViewer must return a Swing component or
      // this throws a ClassCastException.
      setComponentAt(SAMPLES_TAB_INDEX, (Component)sampleViewer);
    }
    
    @Override
    public void refreshUI() {

    }
    
    @Override
    public void refreshData() {
        // Refreshes the selected tab's component. If the samples tab is selected while in config
        // mode, the selection moves to details, which fires stateChanged and disposes the viewer.
        if (getSelectedIndex() == DETAILS_TAB_INDEX) {
            showDetailsTab();
            detailsPanel.refreshData();
        }
        else if (getSelectedIndex() == SAMPLES_TAB_INDEX) {
            if (CCTContext.getContext().isConfigMode()) {
                setSelectedIndex(DETAILS_TAB_INDEX);
            }
            else {
              showSamplesTab();
              CCTApplication.getFrame().stopWaitCursor();
            }
        }

        // The tab count is then matched to the mode: config mode removes the samples tab at index
        // 1, and other modes add it back with no component until it is selected.
        if (CCTContext.getContext().isConfigMode() && getTabCount() == 2) {
            remove(1);
        }
        else if (!CCTContext.getContext().isConfigMode() && getTabCount() == 1) {
            addTab(samplesTabName, null);
        }
    }
    

    @Override
    public void refreshFromView(final View currentView) {
        
    }

    @Override
    public void dispose(){
        // Each component is disposed and its slot cleared before the listener is removed and
        // removeAll runs. A second call skips the disposals because the fields are already null.
        if(detailsPanel != null){
            detailsPanel.dispose();
            detailsPanel = null;
            setComponentAt(DETAILS_TAB_INDEX, null);
        }
        
        if(sampleViewer != null){
          sampleViewer.dispose();
          sampleViewer = null;
          setComponentAt(SAMPLES_TAB_INDEX, null);
        }
        
        node = null;
        item = Optional.empty();
        
        removeChangeListener(this);
        
        removeAll();
    }
    
    /**
     * Method to create sample viewing panel that will be viewed in the samples tab
     *
     * @return sample viewer panel to attach to tab
     */
    protected abstract SampleViewer<T> createSampleViewer();

    /**
     * method to allow subclasses to update their item if it has changed
     */
    public void updateItem() {
      
    }
}
