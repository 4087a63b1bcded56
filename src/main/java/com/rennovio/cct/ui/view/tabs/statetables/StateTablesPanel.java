/*
 * Hosts a StateSelectionDetail view as the content of an editable tab and ties the tab's edit,
 * save and cancel actions to a full refresh of that view. A listener registered with SystemSupport
 * in the constructor refreshes the view for commissioning while the tab is not being edited, and
 * dispose removes it. removeContent disposes the view and leaves it null, so refreshUI, onSave and
 * commissioning refreshes must not run after it.
 */
package com.rennovio.cct.ui.view.tabs.statetables;

import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.view.tabs.EditablePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class StateTablesPanel extends EditablePanel {

    
    private StateSelectionDetail view;
    
    
    /**
     * Held in a field so dispose can unregister the same instance the constructor registered.
     */
    private SystemChangeListener systemChangeListener = new SystemChangeListener();

    
    public StateTablesPanel()
    {
        super();
        initUI();

        getTitledEditModePanel().setShowViewDetailsButton(true);
        getTitledEditModePanel().addViewDetailsListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The state selector node is looked up at click time, so the dialog shows
                // whichever node is selected then.
                SystemNode selectedNode = SystemNodeCollection.getInstance().getStateSelectorNode();
                DialogUtils.displayDetailsDialogView(selectedNode, selectedNode.getParentItemId() );}
        });
        // The button is shown only outside configuration mode and when the
        // "controlview.troubleshooter" setting is true, which defaults to false when unset.
        getTitledEditModePanel().setShowCommandSignaturesButton(!CCTContext.getContext().isConfigMode() && CCTContext.getContext().getBoolean("controlview.troubleshooter", false));
        getTitledEditModePanel().addCommandSignaturesListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SystemNode selectedNode = SystemNodeCollection.getInstance().getStateSelectorNode();
                DialogUtils.displayCommandSignaturesDialog(DiagramCache.getInstance().getDiagram(selectedNode.getAncestorDiagramNode()), selectedNode);}
        });
        
        setHelpTarget("statetablestab");
        view = new StateSelectionDetail();
        addContent(view, false);
        SystemSupport.getDefault().addSystemChangeEventListener(systemChangeListener);
    }
    
    
    public StateSelectionDetail getPrintingDetail()
    {
    	return view;
    }
    
    
    public void removeContent()
    {
        if (view != null) {
            view.dispose();
            view = null;
        }
    }
    
    
    public void refreshUI() {
        super.refreshUI();
        setTitle(ResourceManager.getInstance().getString("Widget.STATE_TABLES_PANEL.name"));
        // The view becomes editable only when the system is writable, this tab is in edit mode and
        // the application context is in edit mode.
        view.setEditMode(!ViewUtils.isSystemReadOnly() && isInEditMode() && CCTContext.getContext().isEditMode());
        view.refresh();
        // The constructor always shows the details button, but each refresh hides it while the
        // context is in edit mode.
        getTitledEditModePanel().setShowViewDetailsButton(!CCTContext.getContext().isEditMode());
        getTitledEditModePanel().setShowCommandSignaturesButton(!CCTContext.getContext().isConfigMode() && CCTContext.getContext().getBoolean("controlview.troubleshooter", false));
    }
    
    
    public void onEdit() {
        refreshUI();
    }
    
    
    public boolean onSave() {
        // A failed save returns false without refreshing; a successful one refreshes first and
        // then returns true.
        if (view.save()) {
            refreshUI(); 
            return true;
        }
        return false;
    }
    
    
    public void onCancel() {
        refreshUI();
    }
    
    
    public boolean isEditable() {
        return !ViewUtils.isSystemReadOnly();
    }
    
    public void refreshDataForCommissioning()
    {
    	view.refreshForCommissioning();    	
    }
    
    
    public void dispose() {
        super.dispose();
        // The null check and reset make a second dispose skip the unregistration.
        if(systemChangeListener!=null)
        {
        	SystemSupport.getDefault().removeSystemChangeEventListener(systemChangeListener);
            systemChangeListener = null;
        }
    }

    class SystemChangeListener extends SystemChangeEventAdapter {

        public void refreshForCommissioning(SystemChangeEvent systemChangeEvent) throws EventVetoException {
            // Commissioning refreshes are skipped while the tab is in edit mode.
            if (!isInEditMode()) {
                refreshDataForCommissioning();
            }
        }
    }
}
