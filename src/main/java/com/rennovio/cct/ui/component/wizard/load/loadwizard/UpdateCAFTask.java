/*
 * Compares the values entered in the device info panel with the values stored offline for the
 * device object and the BBMD object, and writes back only those that differ. execute hands runTask
 * to a background thread, and runTask gathers the pending changes through the getPending helpers.
 * It then turns them into ViewProperty lists and saves the device properties before the BBMD ones.
 * After the saves it updates the system's instance number and reports the result through
 * markComplete. Whether the task runs at all depends on its single subtask being selected, and
 * that subtask is linked to the first subtask of the start-commissioning task.
 */
package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.wizard.load.DeviceInfoPanel;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;
import com.rennovio.cct.ui.util.save.SaveStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class UpdateCAFTask extends TransferTask {

	/**
	 * Source of every new value; each getPending helper reads this panel again, so the result
	 * reflects the panel's state at call time.
	 */
	private DeviceInfoPanel _infoPanel;
	private TransferSubtask _subtask;
	/**
	 * Used both to find the device node and as the class id inside the BACoid written for a new
	 * instance number.
	 */
	private static final Integer BACDEVICE_CLASS_ID = 8;
	private static final Integer COMPUTER_NAME_ATTR_ID = 32531;
	private static final Integer OBJECT_IDENTIFIER_ATTR_ID = 75;
	private static final Logger LOGGER = Logger.getLogger(UpdateCAFTask.class);

	/**
	 * The given task must have at least one subtask, because get(0) picks the one this subtask's
	 * status is linked to; the linked provider is required only while that subtask is selected.
	 */
	public UpdateCAFTask(DeviceInfoPanel infoPanel, TransferTask _startCommissioningTask) {
		_infoPanel = infoPanel;
		_subtask = new TransferSubtask("transferwizard.job.updateCaf");
		_subtask.addStatusProvider(new TransferSubtask.LinkedSubtaskStatusProvider(_subtask,
				_startCommissioningTask.getSubtasks().get(0),
				ResourceManager.getInstance().getString("summaryPage.transferSummary.startcommissioningmodifyattribute.msg")) {
			@Override
			public boolean isRequired() {
				return isLinkedSubtaskSelected();
			}
		});
		registerSubtask(this._subtask);
	}

	@Override
	public boolean isNoOp() {
		// A deselected subtask turns the whole task into a no-op.
		return !this._subtask.isSelected();
	}

	@Override
	public String getInitialStatusMessage() {
		return ResourceManager.getInstance().getString("transferwizard.jobStatus.updateCaf");
	}

	@Override
	public void execute() {
		try {
			ExecutorService taskService = Executors.newSingleThreadExecutor();
			taskService.execute(new Runnable() {

				public void run() {
					runTask();
				}
			});
		} catch (Exception ex) {
			LOGGER.error("Unable to start UpdateCAFTask", ex);
			markComplete(false);
		}
	}

	@SuppressWarnings("unchecked")
	protected void runTask() {
		// The device node's item id becomes the GUID identifier used for every device read and
		// write below.
		SystemNode deviceObject = getDeviceObject();

		Identifier identifier = new GUIDIdentifier(deviceObject.getItemId());

		String newComputerName = getPendingComputerNameChange(identifier);
		boolean updateComputerName = newComputerName != null;

		Integer newInstanceNumber = getPendingInstanceNumberChange();
		boolean updateInstanceNumber = newInstanceNumber != null;

		Map<Integer, Data> newIPInformation = getPendingIPInformationChanges(identifier);
		Map<Integer, Data> newStaticInformation = getPendingStaticInformationChanges(identifier);

		// Static information is put after IP information, so if both maps hold the same attribute
		// id, the static value is the one written.
		Map<Integer, Data> newOtherDeviceInformation = new HashMap(
				newIPInformation.size() + newStaticInformation.size());
		newOtherDeviceInformation.putAll(newIPInformation);
		newOtherDeviceInformation.putAll(newStaticInformation);
		boolean updateOtherDeviceInformation = !newOtherDeviceInformation.isEmpty();

		// Null when the panel has no BBMD values or no BBMD object could be found or created; this
		// call may add the BBMD object to the system as a side effect.
		Map<Integer, Data> newBBMDInformation = getPendingBBMDInformationChanges();
		ArrayList<ViewProperty> bbmdModifiedProperties = new ArrayList();
		if (newBBMDInformation != null) {
			for (Map.Entry<Integer, Data> entry : newBBMDInformation.entrySet()) {
				// only attributes 673 and 542 are written to the BBMD object
				if ((entry.getKey().intValue() == 673) || (entry.getKey().intValue() == 542)) {
					ViewProperty property = new ViewProperty();
					property.setId(entry.getKey());
					property.setData(entry.getValue());
					bbmdModifiedProperties.add(property);
				}
			}
		}

		// When neither the device-level nor the BBMD values differ from the stored values,
		// the task succeeds without writing anything.
		if (!updateComputerName && !updateInstanceNumber && !updateOtherDeviceInformation
				&& bbmdModifiedProperties.isEmpty()) {
			markComplete(true);
			return;
		}

		ArrayList<ViewProperty> modifiedProperties = new ArrayList();

		// The computer name is sent as string Data under COMPUTER_NAME_ATTR_ID.
		if (updateComputerName) {
			ViewProperty computerNameProperty = new ViewProperty();
			computerNameProperty.setId(COMPUTER_NAME_ATTR_ID);

			Data computerNameData = new Data();
			computerNameData.setString(newComputerName);
			computerNameProperty.setData(computerNameData);
			modifiedProperties.add(computerNameProperty);

			LOGGER.info("Modifying computer name");
		}

		// The instance number goes out as a BACoid of the device class whose content is the number
		// in decimal text, e.g. 1234 becomes "1234".
		if (updateInstanceNumber) {
			ViewProperty instanceNumberProperty = new ViewProperty();
			instanceNumberProperty.setId(OBJECT_IDENTIFIER_ATTR_ID);

			Data instanceNumberData = new Data();
			BACoid newBACoid = new BACoid();
			newBACoid.setId(BACDEVICE_CLASS_ID);
			newBACoid.setContent(newInstanceNumber.toString());
			instanceNumberData.setBACoid(newBACoid);
			instanceNumberProperty.setData(instanceNumberData);
			modifiedProperties.add(instanceNumberProperty);

			LOGGER.info("Modifying instance number");
		}

		if (updateOtherDeviceInformation) {
			for (Map.Entry<Integer, Data> entry : newOtherDeviceInformation.entrySet()) {
				ViewProperty property = new ViewProperty();
				property.setId(entry.getKey());
				property.setData(entry.getValue());
				modifiedProperties.add(property);

				LOGGER.info("Modifying attribute#" + entry.getKey());
			}
		}

		ViewProperty[] modifiedPropertiesArray = modifiedProperties
				.toArray(new ViewProperty[modifiedProperties.size()]);

		try {
			int deviceClassId = deviceObject.getClassId();

			// With only BBMD changes pending, this list is empty and the device save is skipped.
			if (modifiedPropertiesArray.length > 0) {
				ServiceUtil.saveProperties(modifiedPropertiesArray, identifier, Integer.valueOf(deviceClassId), Mode.OFFLINE);
			}

			if (!bbmdModifiedProperties.isEmpty()) {
				// Normally the object already exists from the pending-change lookup; if it still
				// cannot be obtained, the BBMD values are silently not written.
				SystemNode bbmdObject = getOrCreateBBMDObject();
				if (bbmdObject != null) {
					Integer bbmdClassId = bbmdObject.getClassId();

					ViewProperty[] bbmdModifiedPropertiesArray = bbmdModifiedProperties
							.toArray(new ViewProperty[bbmdModifiedProperties.size()]);

					ServiceUtil.saveProperties(bbmdModifiedPropertiesArray, bbmdObject.getIdentifier(),
							bbmdClassId, Mode.OFFLINE);
				}
			}

			// The in-memory instance number is updated only after every save has gone through
			// without a ServiceException.
			if (updateInstanceNumber) {
				CCTContext.getContext().getSystem().setInstanceNumber(newInstanceNumber);
			}
		} catch (ServiceException e) {
			setStatusMessage(ResourceManager.getInstance().getString("common.invalid.caf.writeattributes"));
			markComplete(false);
			return;
		}
		markSystemTreeChanged();

		markComplete(true);
	}

	/**
	 * Mirrors the checks in runTask, but counts BBMD information as pending whenever the map is
	 * non-null. That map may be empty or hold only attributes other than 673 and 542, so this can
	 * return true when runTask would write nothing. Each call re-reads the stored values and may
	 * create the BBMD object.
	 */
	protected boolean isAnyChangePending() {
		GUIDIdentifier deviceObjectIdentifier = new GUIDIdentifier(getDeviceObject().getItemId());

		return ((getPendingComputerNameChange(deviceObjectIdentifier) != null)
				|| (getPendingInstanceNumberChange() != null)
				|| (!getPendingIPInformationChanges(deviceObjectIdentifier).isEmpty())
				|| (!getPendingStaticInformationChanges(deviceObjectIdentifier).isEmpty()))
				|| (getPendingBBMDInformationChanges() != null);
	}

	/**
	 * Null means there is nothing to compare against; an empty map means every BBMD value already
	 * matches the stored one.
	 */
	private Map<Integer, Data> getPendingBBMDInformationChanges() {
		Map<Integer, Data> newBBMDInformation = _infoPanel.getNewBBMDInformation();
		if (newBBMDInformation == null) {
			return null;
		}
		SystemNode bbmdObject = getOrCreateBBMDObject();
		if (bbmdObject == null) {
			return null;
		}
		return getPendingAttributeChanges(newBBMDInformation, bbmdObject.getIdentifier());
	}

	protected void refreshStatus() {
		this._subtask.refreshStatus();
	}

	/**
	 * Returns whatever node the collection finds for BACDEVICE_CLASS_ID, or that lookup's result
	 * when none exists.
	 */
	private SystemNode getDeviceObject() {
		return SystemNodeCollection.getInstance().findNodeFromInstanceClass(BACDEVICE_CLASS_ID);
	}

	// looks up the BBMD object (class 173), adding it to the system first if it is missing
	private SystemNode getOrCreateBBMDObject() {
		SystemNode bbmdObject = SystemNodeCollection.getInstance().findNodeFromInstanceClass(173);
		if (bbmdObject == null) {
			try {
				SystemInfo systemInfo = CCTContext.getContext().getSystem().getSystemInfo();

				// The library id for the new BBMD comes from the controller cache, keyed by the
				// system's ACS and DMCS versions, both parsed as integers, and its controller
				// model name.
				FieldControllerData deviceData = FieldControllerCache.getInstance()
						.getDevice(Integer.valueOf(systemInfo.getAcsVersion()),
								Integer.valueOf(systemInfo.getDmcsVersion()), systemInfo.getControllerModelName());

				String libraryId = deviceData.getLibraryId();

				ServiceFactory.getInstance().getSystemServices().addBBMD(
						CCTContext.getContext().getSystem().getIdentifier().getIdentifier(), libraryId);

				// Refreshes the system tree so that the collection contains the newly added BBMD
				// before the second lookup; that lookup can still return null.
				SystemTreeRefresher<Object> refresher = new SystemTreeRefresher();
				refresher.refresh(null, SaveStatus.SUCCEEDED);

				bbmdObject = SystemNodeCollection.getInstance().findNodeFromInstanceClass(173);
			} catch (ServiceException se) {
				return null;
			}
		}
		return bbmdObject;
	}

	/**
	 * A missing stored value or a missing inner string counts as null. Because Objects.equals is
	 * used, a null new name returns null whether or not a name is stored, so clearing the name is
	 * never reported as a change.
	 */
	private String getPendingComputerNameChange(Identifier identifier) {
		Data existingComputerNameData = ServiceUtil.readPropertyValue(Mode.OFFLINE, identifier,
				COMPUTER_NAME_ATTR_ID.intValue());

		String newComputerName = _infoPanel.getNewComputerName();
		String existingComputerName = null;
		if ((existingComputerNameData != null) && (existingComputerNameData.getString() != null)) {
			existingComputerName = existingComputerNameData.getString().getString();
		}
		return !Objects.equals(existingComputerName, newComputerName) ? newComputerName : null;
	}

	/**
	 * Compares against the instance number in the system's communication info; as with the
	 * computer name, a null new value never counts as a change.
	 */
	private Integer getPendingInstanceNumberChange() {
		Integer newInstanceNumber = _infoPanel.getNewInstanceNumber();
		Integer existingInstanceNumber = CCTContext.getContext().getSystem().getSystemInfo()
				.getCommunicationInfo().getInstanceNumber();

		return !Objects.equals(existingInstanceNumber, newInstanceNumber) ? newInstanceNumber : null;
	}

	private Map<Integer, Data> getPendingIPInformationChanges(Identifier identifier) {
		Map<Integer, Data> newIPInformation = _infoPanel.getNewIPInformation();

		return getPendingAttributeChanges(newIPInformation, identifier);
	}

	private Map<Integer, Data> getPendingStaticInformationChanges(Identifier identifier) {
		Map<Integer, Data> newInformation = _infoPanel.getNewStaticInformation();

		return getPendingAttributeChanges(newInformation, identifier);
	}

	// removes from the given map every entry whose value equals the stored one
	private Map<Integer, Data> getPendingAttributeChanges(Map<Integer, Data> newInformation, Identifier identifier) {
		if (newInformation.isEmpty()) {
			return Collections.emptyMap();
		}
		// Attribute ids are collected in the map's key-set iteration order.
		int[] attributesArray = new int[newInformation.size()];
		int i = 0;
		for (Integer attributeId : newInformation.keySet()) {
			attributesArray[(i++)] = attributeId.intValue();
		}
		Map<Integer, Data> dataMap = ServiceUtil.readPropertyValues(Mode.OFFLINE, identifier, attributesArray);

		for (Iterator<Map.Entry<Integer, Data>> iterator = newInformation.entrySet().iterator(); iterator
				.hasNext();) {
			Map.Entry<Integer, Data> entry = iterator.next();
			if (Objects.equals(entry.getValue(), dataMap.get(entry.getKey()))) {
				iterator.remove();
			}
		}
		return newInformation;
	}
}
