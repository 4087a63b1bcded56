package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.view.Persistable;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.refresh.Refresher;
import com.rennovio.cct.ui.util.save.CCTSaveUtilitySaver;
import com.rennovio.cct.ui.util.save.SaveAction;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.SaveStatus;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class ViewUtils {
	private static final Logger LOGGER = Logger.getLogger(ViewUtils.class);

	/**
	 * Saves the persistable and returns the save status. Errors reach the log and the user only
	 * through onSaveError below.
	 */
	public static SaveStatus savePersistable(Persistable p,
			Refresher<Object> refresher) {
		CCTSaveUtilitySaver saver = new CCTSaveUtilitySaver(
				CCTSaveUtilitySaver.SaveType.PERSISTABLE);
		saver.setPersistable(p);
		SaveAction<Object> saveAction = new SaveAction<Object>(saver, refresher) {
			@Override
			protected void onSaveError(Object item, SaveResult saveResult) {
				// A failed save whose status carries no note is neither logged nor shown.
				if (saveResult.getStatusResult().getNote() != null) {
					LOGGER.error(ResourceManager.getInstance().getString(
							"application.savefailedprefix")
							+ saveResult.getStatusResult().getNote());
					Dialogs.displayError(ResourceManager.getInstance()
							.getString("application.savefailedprefix")
							+ saveResult.getStatusResult().getNote());
				}
			}
		};
		return saveAction.save(null);
	}

	/**
	 * Look up the value stored in the context under the given key.
	 * 
	 * @param key
	 *            the key to look up
	 * @return the value or <code>null</code> if the key does not exist
	 */
	public static String getPropertyValue(String key) {
		String value = null;
		// A null key returns null without touching the context.
		if (key != null) {
			try {
				// A missing key surfaces as IllegalStateException, which is swallowed so the
				// caller just gets null.
				value = CCTContext.getContext().getString(key);
			} catch (IllegalStateException ise) {
			}
		}
		return value;
	}

	/**
	 * Check whether a value is stored in the context under the given key.
	 * 
	 * @param key
	 *            the key to look up
	 * @return <code>true</code> if the key exists
	 */
	public static boolean propertyExists(String key) {
		boolean propertyFound = false;
		if (key != null) {
			try {
				// Existence is signalled only by the absence of IllegalStateException, so a key
				// whose value is null still counts as found.
				CCTContext.getContext().getString(key);
				propertyFound = true;
			} catch (IllegalStateException ise) {
			}
		}
		return propertyFound;
	}

	/**
	 * 
	 * checks if the loaded system is read only: outside configuration mode, or
	 * a pre-release or upgradeable file in configuration mode.
	 * 
	 * @return Boolean for read only system
	 */
	public static boolean isSystemReadOnly() {
		boolean readonly = false;
		// With no system loaded the result is false, so nothing is treated as read only.
		if (CCTContext.getContext().hasSystem()) {
			if (CCTContext.getContext().isConfigMode()) {
				// Pre-release takes precedence over the upgradeable check. Outside config mode the
				// system is always read only.
				if (CCTContext.getContext().getSystem().isFilePreRelease()) {
					return true;
				} else {
					readonly = CCTContext.getContext().getSystem()
							.isUpgradeable();
				}
			} else {
				readonly = true;
			}

		}
		return readonly;
	}

	/**
	 * Creates a view with default ids holding the given properties.
	 */
	public static View createViewWithProperties(
			Collection<ViewProperty> properties) {
		
		// Uses 1 for the view, group and subgroup ids.
		return createViewWithProperties(Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1), properties);
	}

	/**
	 * Creates a view with one group and one subgroup holding the given
	 * properties.
	 */
	public static View createViewWithProperties(Integer  theViewId, Integer theGroupId, Integer theSubGroupId, Collection<ViewProperty> allProps) {

		// need to put the properties into a subgroup
		ViewSubGroup theSubgroup = new ViewSubGroup();
		theSubgroup.setId(theSubGroupId);
		theSubgroup.setProperty(allProps);
		ArrayList<ViewSubGroup> allSubGroups = new ArrayList<ViewSubGroup>(1);
		allSubGroups.add(theSubgroup);

		ViewGroup theGroup = new ViewGroup();
		theGroup.setId(theGroupId);
		theGroup.setSubGroup(allSubGroups);
		ArrayList<ViewGroup> allGroups = new ArrayList<ViewGroup>(1);
		allGroups.add(theGroup);

		View theView = new View();
		theView.setId(theViewId);
		theView.setGroup(allGroups);

		return theView;
	}

	/**
	 * Adjusts the configurable and writable flags of the data type according
	 * to the current mode.
	 */
	public static void fixDataTypeFlagsFromMode(DataType dataType) {
		// Null is a no-op here, as in fixStatesTextFlags. setDataTypeCW has no such guard.
		if (dataType == null) {
			return;
		}  

		int propertyId = dataType.getPropertyId();

		// Modes other than config, simulation and commissioning leave the flags untouched.
		if (CCTContext.getContext().isConfigMode()) {
			// Config mode reads the loaded system directly, so a system must be loaded before this
			// is called in that mode.
			if (CCTContext.getContext().getSystem().isUpgradeable())
			{
				// only the default value property stays editable
				if (propertyId == 3113)
				{
					dataType.setConfigurable(true);
					dataType.setWritable(true);
				}
				else
				{
					dataType.setConfigurable(false);
					dataType.setWritable(false);
				}
			}
			else 
			{
				// Configurable keeps whatever value the data type already had; only writing is
				// blocked.
				dataType.setWritable(false);
			}
		} else if (CCTContext.getContext().isSimulationMode()) {
			updatePropertyFlags(dataType, propertyId, true /* always true for simulation*/);
		} else if (CCTContext.getContext().isCommissioningMode()) {
			// we are in Commissioning Mode - default value editable unless a generic CAF device
			updatePropertyFlags(dataType, propertyId, !SystemNodeCollection.isGenericDeviceCAF());
		}
	}
	
	private static void updatePropertyFlags(DataType dataType, int propertyId, boolean enableDefaultValue) {
		// These ids are cleared whatever enableDefaultValue says. 0x3a3 is 931, the same id
		// fixStatesTextFlags locks.
		if ((propertyId == 0x956) || (propertyId == 0xe56) || (propertyId == 0x3a3) 
				|| (propertyId == 0x2e)	|| (propertyId == 0x4) || (propertyId == 0xedf) || (propertyId == 0x6e)
				|| (propertyId == 0x75) || (propertyId == 0x295)) {

					// these properties are never editable here
					dataType.setConfigurable(false);
					dataType.setWritable(false);
				} else if (propertyId == 0xC29 && enableDefaultValue) {
					dataType.setConfigurable(true);
					dataType.setWritable(true);
				}
	}
	/**
	 * Makes property 931 read only when the schedule flag is set.
	 * 
	 * @param scheduleFlag
	 * @param dataType
	 */
	public static void fixStatesTextFlags(boolean scheduleFlag, DataType dataType) {
		if (dataType == null) { return; }

			// Only ever clears flags. With scheduleFlag false or any other id, the data type is
			// unchanged.
			if (scheduleFlag)
			{
				// get the property id for this datatype
				int propertyId = dataType.getPropertyId();

				if (propertyId == 0x3a3)
				{
					dataType.setConfigurable(false);
					dataType.setWritable(false);
				}
			}
		}
	/**
	 * Clears the configurable and writable flags of the data type.
	 * 
	 * @param dType
	 */
	public static void setDataTypeCW(DataType dType) {
		// Unlike the fix methods there is no null check, so dType must be non-null.
		dType.setConfigurable(false);
		dType.setWritable(false);
	}

}
