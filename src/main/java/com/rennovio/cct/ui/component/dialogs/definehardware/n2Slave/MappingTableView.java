/*
 * Shows the N2 slave mapping table for the current system and lets the user create, edit or remove
 * the single N2 slave object that hardware services hold. itemReference carries that object's id:
 * prepareForShow fetches it, create and remove change it, and refreshUI rebuilds the view from it.
 * refreshUI discards and rebuilds the inner MappingTablePanel and picks which edit, create or
 * remove buttons to show. Edit, save and cancel are passed to the inner panel and then run the
 * optional editing callback. refreshMode only rises until a caller clears it.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.n2Slave;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.VoidAction;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.definehardware.IDefineHardwarePanel;
import com.rennovio.cct.ui.component.dialogs.definehardware.OperationRequest;
import com.rennovio.cct.ui.component.dialogs.definehardware.RefreshMode;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.view.tabs.EditablePanel;
import com.rennovio.cct.ui.view.tabs.advanced.DetailsComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Logger;

public class MappingTableView extends EditablePanel implements
		DetailsComponent, IDefineHardwarePanel {
	
	private static final Logger logger = Logger.getLogger(MappingTableView.class);

	/**
	 * Runs after every edit, save and cancel. Both callbacks are null when the no-argument
	 * constructor is used, so each use is null-checked.
	 */
	private final VoidAction mappingTableEditing;
	private final VoidAction mappingTableRemove;
	private MappingTablePanel panel = null;
	/**
	 * An empty or null id means no slave object exists, so refreshUI builds no table and offers
	 * Create instead.
	 */
	protected String itemReference = "";
	protected String label = "";

	protected String helpTarget = "n2mapping";
	
	/**
	 * Raised only through updateRefreshMode and reset to NONE by clearRefreshMode.
	 */
	private RefreshMode refreshMode = RefreshMode.NONE;
	
	public MappingTableView() {
		mappingTableEditing = null;
		mappingTableRemove = null;
	}

	public MappingTableView(VoidAction mappingTableEditingAction, VoidAction mappingTableRemoveAction) {
		mappingTableEditing = mappingTableEditingAction;
		mappingTableRemove = mappingTableRemoveAction;
	}
	
	/**
	 * Runs at the end of every refreshUI. Create and remove listeners are attached only when the
	 * controller model is an N2 device model; otherwise Create is disabled with an explanatory
	 * tooltip.
	 */
	private void initializeUI() {
		label = ResourceManager.getInstance().getString("definehardwaredialog.n2mapping.title");
		// Disable create button in case of not supported N2 model
		if (FieldControllerCache.getInstance().isN2DeviceModel(CCTContext.getContext().getSystem().getSystemInfo().getControllerModelName())) {
			getTitledEditModePanel().addCreateListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					createN2SlaveObject();
				}
			});
			getTitledEditModePanel().addRemoveListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					removeN2SlaveObject();
				}
			});			
		} else {
			final String tooltipText = ResourceManager.getInstance().getString("definehardwaredialog.n2mapping.deviceNotSupported.toolTip");
			getTitledEditModePanel().disableCreateButton(tooltipText);
		}
	}

	private void createN2SlaveObject() {
		try {
			// On success the new id is stored, the system is flagged as needing a save, and the
			// view is rebuilt so the table appears. On ServiceException the error is only logged
			// and itemReference stays as it was.
			itemReference = ServiceFactory.getInstance().getHardwareServices().createN2SlaveObject();
			CCTContext.getContext().getSystem().setSaveRequired(true);
			refreshUI();
		} catch (ServiceException e) {
			logger.error("Unable to Create N2 Slave Object.", e);
		}
	}

	private void removeN2SlaveObject() {
		DialogOption option = Dialogs.displayConfirm(ResourceManager.getInstance().getString("common.delete.confirmMessage"));
		if (option == DialogOption.YES) {
			try {
				ServiceFactory.getInstance().getHardwareServices().removeN2SlaveObject();
				// Clearing the id makes the following refreshUI drop the table and show Create.
				itemReference = "";
				CCTContext.getContext().getSystem().setSaveRequired(true);
				refreshUI();
				// Reached only when removal did not throw, so the callback never runs for a failed
				// removal.
				if(mappingTableRemove != null){
					mappingTableRemove.perform();
				}
			} catch (ServiceException e) {
				logger.error("Unable to Remove N2 Slave Object.", e);
			}
		}
	}
	
	private void getN2SlaveObjectId() {
		try {
			// On failure this only logs, so itemReference keeps its previous value.
			itemReference = ServiceFactory.getInstance().getHardwareServices().getN2SlaveObjectId();
		} catch (ServiceException e) {
			logger.error("Unable to Get N2 Slave Object Id.", e);
		}
	}

	private void addCreateButton() {
		getTitledEditModePanel().setShowCreateButton(true);
		getTitledEditModePanel().setShowRemoveButton(false);
	}
	
	private void addRemoveButton() {
		getTitledEditModePanel().setShowRemoveButton(true);
		getTitledEditModePanel().setShowCreateButton(false);
	}
	
	public void removeContent() {
		if (panel != null) {
			panel.removeContent();
			panel = null;
		}
		removeAll();
	}
	
	public void refreshUI() {
		// The selected tab is captured before the panel is discarded so it can be restored on the
		// new panel. It defaults to 0 when no panel exists.
		int selectedTab = 0;
		if (panel != null) {
			selectedTab = panel.getSelectedTabIndex();
		}
		
		super.dispose();
		
		initUI();
		
		super.refreshUI();
		
		setHelpTarget(helpTarget);
		if (panel != null) {
			panel.removeContent();
			panel = null;
		}
		
		// The table is built only for a non-null, non-empty id.
		if (itemReference != null && !itemReference.equals("")) {
			panel = new MappingTablePanel(itemReference);
			panel.refreshUI();
			addContent(panel, true);
		}
		
		setTitle(label);
		CCTApplication.getFrame().stopWaitCursor();

		initializeUI();
		// The mapping is editable only when the system is not upgradeable and the context is in
		// neither commissioning nor simulation mode.
		Boolean n2MappingisEditable = !CCTContext.getContext().getSystem().isUpgradeable() && !CCTContext.getContext().isInMode(Mode.COMMISSIONING, Mode.SIMULATION);

		if (itemReference != null && !itemReference.isEmpty()) {
			if (n2MappingisEditable) {
				getTitledEditModePanel().setShowEditButton(true);
				addRemoveButton();
				// panel is non-null here because it was created above under the same non-empty id
				// check.
				panel.setSelectedTab(selectedTab);
			} else {
				getTitledEditModePanel().setShowEditButton(false);
			}
		} else {
			getTitledEditModePanel().setShowEditButton(false);
			if(n2MappingisEditable) {
				addCreateButton();
			}
		}
	}
	
	private void updateRefreshMode(RefreshMode mode) {
		// Enum compareTo orders by declaration, so the mode only moves to a constant declared
		// later in RefreshMode and is never lowered here.
		if (mode.compareTo(refreshMode) > 0) {
			refreshMode = mode;
		}
	}
	
	public void onEdit() {
		if (panel != null) {
			panel.onEdit();
		}
		if (mappingTableEditing != null) {
			mappingTableEditing.perform();
		}
	}
	
	public boolean onSave() {
		// With no inner panel there is nothing to save, and true is returned.
		boolean saved = true;
		if (panel != null) {
			saved = panel.onSave();
			if (saved) {
				CCTContext.getContext().getSystem().setSaveRequired(true);
				// The view is rebuilt after a successful save, and a NORMAL refresh is recorded
				// for the caller to read through getRefreshMode.
				refreshUI();
				updateRefreshMode(RefreshMode.NORMAL);
			}
		}
		if (mappingTableEditing != null) {
			mappingTableEditing.perform();
		}

		return saved;
	}

	public void onCancel() {
		if (panel != null) {
			panel.onCancel();
			refreshUI();
		}
		if (mappingTableEditing != null) {
			mappingTableEditing.perform();
		}
	}
	
	public boolean isEditable() {
		return !ViewUtils.isSystemReadOnly();
	}

	public void refreshData() {
	}

	public void refreshFromView(View view) {
	}

	public void prepareForShow() {
		
		// The id is fetched only when none is known, so an id set by create survives hide and
		// show.
		if (itemReference == null || itemReference.isEmpty()) {
			getN2SlaveObjectId();
		}
		refreshUI();
	}

	public void prepareForHide() {
		// Hiding only disposes the view; itemReference is kept for the next prepareForShow.
		super.dispose();
	}

	public void persistViewSettings() {
	}

	public void clickApplyButton() {
		getTitledEditModePanel().clickApplyButton();
	}

	public void clickCancelButton() {
		getTitledEditModePanel().clickCancelButton();
	}
	
	public RefreshMode getRefreshMode() {
		return refreshMode;
	}
	
	public void clearRefreshMode() {
		refreshMode = RefreshMode.NONE;
	}
	
    public OperationRequest getAllowHide() {
		boolean modified = false;
		if (isInEditMode()) {
			if (panel != null) {
				// Stopping cell editing first commits any cell still being typed into, so
				// isModified counts it. A modified table returns REQUEST_SAVE; outside edit mode,
				// or with no panel, the result is ALLOW_HIDE.
				panel.stopCellEditing();
				modified = panel.isModified();
			} 
	    } 
		return modified ? OperationRequest.REQUEST_SAVE : OperationRequest.ALLOW_HIDE;
    }
    
    public boolean isInEditMode() {
    	return super.isInEditMode();
    }
}
