/*
 * Offers one checkbox on the transfer wizard for starting commissioning after the transfer, and
 * remembers the user's last choice under a preference key. The constructor seeds the checkbox from
 * that preference. It locks the checkbox off when the connection's product type and the target
 * device's product type are both known and differ, and other subtasks can be linked to lock it as
 * well. execute stores the choice back into the preference and, if the box is ticked, asks for the
 * connection to stay open. getPostWizardRunnable then supplies the work that switches the
 * application into commissioning mode.
 */
package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.common.constants.MceProductType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.component.wizard.load.DeviceInfoPanel;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.mediator.MediatorUtils;
import com.rennovio.cct.ui.resource.ResourceManager;

import org.apache.log4j.Logger;

/**
 * This just allows the user to choose whether to start commissioning, and with
 * subtasks can force actions based on criteria like the selected target.
 */
public class StartCommissioningAfterTransferTask extends TransferTask {
	protected static final Logger LOGGER = Logger.getLogger(StartCommissioningAfterTransferTask.class);

	/**
	 * The only registered subtask; its primary checkbox holds the choice that execute and
	 * getPostWizardRunnable both read.
	 */
	private TransferSubtask _startCommissioningSubtask;
	private String _preferencesKey;

	public StartCommissioningAfterTransferTask(String preferencesKey, DeviceInfoPanel deviceInfoPanel) {
		_preferencesKey = preferencesKey;
		_startCommissioningSubtask = new TransferSubtask("summaryPage.transfer.startcommissioning.checkbox.msg");
		registerSubtask(_startCommissioningSubtask);
		
		// Applied before any disabler is added; if the product check then locks the box,
		// refreshStatus unticks it while this value is kept as the remembered selection.
		_startCommissioningSubtask.setSelected(CCTContext.getContext().getBoolean(_preferencesKey, false));
		
		String disableWithMessage = null;
		if (!checkProductTypes(deviceInfoPanel.getTargetModelName())) {
			disableWithMessage = ResourceManager.getInstance().getString("summaryPage.transfer.startcommissioning.productTypeDisableMessage");
		}
			
		if (disableWithMessage != null) {
			_startCommissioningSubtask.addStatusProvider(new TransferSubtask.Disabler(disableWithMessage));
		}
	}

	@Override
	public String getInitialStatusMessage() {
		return ResourceManager.getInstance().getString("summaryPage.transfer.startcommissioning.checkbox.msg");
	}

	public void addLinkToDisableTask(TransferSubtask subTask) {
		if (subTask != null) {
			// A null message means this provider adds no tooltip; the override keeps the checkbox
			// locked unticked while the linked subtask's primary component is unselected,
			// re-evaluated on each change of that subtask.
			_startCommissioningSubtask.addStatusProvider(
					new TransferSubtask.LinkedSubtaskStatusProvider(_startCommissioningSubtask, subTask, null) {
						@Override
						public boolean isDisabled() {
							// Checkbox disabled iff the linked subtask is not
							// selected
							return !isLinkedSubtaskSelected();
						}
					});
		}
	}

	public boolean getStartCommissioningState() {
		return _startCommissioningSubtask.isSelected();
	}

	@Override
	public void execute() {
		boolean startCommissioning = getStartCommissioningState();

		// The choice is saved even when false, so the next wizard opens with the box as the user
		// last left it.
		CCTContext.getContext().setBoolean(_preferencesKey, startCommissioning);
		if (startCommissioning) {
			// Commissioning starts after the wizard on the same connection, so the task asks that
			// it not be closed.
			requestKeepConnectionOpen();
		}
		markComplete(true);
	}

	@Override
	public Runnable getPostWizardRunnable() {
		Runnable postWizardRunnable = null;
		// Reads the checkbox at call time; when it is not ticked the method returns null and
		// nothing runs after the wizard.
		if (_startCommissioningSubtask.isSelected()) {
			postWizardRunnable = new Runnable() {
				@Override
				public void run() {
					LOGGER.info("Beginning commissioning mode after transfer wizard");
					try {
						// record the load type to use for the commissioning load
						System.setProperty("summaryPage.loadType", Integer.toString(2));
						
						// Any exception from setting the property or switching mode goes to the
						// exception manager instead of escaping the runnable.
						MediatorUtils.getInstance().fireModeChangeEvent(Mode.COMMISSIONING);
					}
					catch (Exception e) {
						ExceptionManager.instance().handle(e);
					}
				}
			};
		}

		return postWizardRunnable;
	}

	/**
	 * Ensure that the target can run the current MCE image.
	 * @return true if the image in the control panel is able to run on the specified target
	 */
	private boolean checkProductTypes(String targetModel) {
		MceProductType connectionProductType = CCTContext.getContext().getConnection().getMceProductType();
		MceProductType deviceProductType = FieldControllerCache.getInstance().getMceProductTypeForDevice(targetModel);

		// Only a known mismatch fails: if either lookup returns null the check passes and the
		// checkbox stays enabled, while two non-null unequal types return false.
		if (connectionProductType != null && deviceProductType != null) {
			if (deviceProductType != connectionProductType) {
				return false;
			}
		}
		return true;
	}
	
}
