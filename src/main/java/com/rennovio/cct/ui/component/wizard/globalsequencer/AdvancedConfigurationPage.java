package com.rennovio.cct.ui.component.wizard.globalsequencer;

import com.rennovio.cct.dataaccess.datatype.ArrayDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.datatype.InvalidPropertyException;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.PropertyText;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * This class represents the Advanced Configuration page of the Global
 * Sequencer. This will implement ChangeListener
 */
public class AdvancedConfigurationPage extends GlobalSequencerConfigurationPage implements ChangeListener {

	private static final Logger LOGGER = Logger.getLogger(AdvancedConfigurationPage.class);

	private GlobalSequencerData gsData = null;

	/**
	 * Row positions in confModel, matching the order setViewProperties adds rows. They hold only
	 * when all five properties exist, because a null property adds no row and shifts every later
	 * row up by one.
	 */
	public static final int TIMING_METHOD_INDEX = 0;
	public static final int CALCULATE_LIMITS_INDEX = 1;
	public static final int DIFFERENTIAL_INDEX = 2;
	/**
	 * RUNTIME_INDEX is the equal runtime within sets row and INSETS_INDEX the invert stage in sets
	 * row, because equal runtime is added before invert.
	 */
	public static final int RUNTIME_INDEX = 3;
	public static final int INSETS_INDEX = 4;

	/**
	 * These flags are computed in moveOn. isEqualRuntimeWithinSetsEnabled also decides whether
	 * moveOff removes the listener that moveOn added, so it must not change between the two calls.
	 */
	private boolean isCalculateMakeBreakLimitsEnabled = false;
	private boolean isInvertStagesInSetsEnabled = false;
	private boolean isEqualRuntimeWithinSetsEnabled = false;

	/**
	 * Creates Advanced Configuration page
	 * 
	 * @param gsData
	 *            Global Sequencer data
	 */
	public AdvancedConfigurationPage(GlobalSequencerData gsData) {
		this.gsData = gsData;
	}

	/**
	 * This method is used to initialize the user Interface.
	 */
	public void initializeUI() {
		super.initializeUI();
		setViewProperties();
	}

	/**
	 * This method returns the Title for the Page.
	 */
	protected String getTitle() {
		return (ResourceManager.getInstance().getString("globalsequencer.advancedconfigurationpage.title"));
	}

	/**
	 * This method is used to set the View Properties.
	 */
	private void setViewProperties() {
		// Inter Stage Timing Method Property
		ViewProperty interStageTiming = gsData.getInterStageTimingMethodProperty();
		if (interStageTiming != null) {
			// Temporarily Initialize the data for this property
			Vector attrData = new Vector(2);
			String label = gsData.getPropertyLabel(interStageTiming);
			// Outside the view wizard, each property is seeded with a default before its data type
			// is built. The view wizard keeps the data already on the property.
			if (!gsData.isViewWizard()) {
				Data data = new Data();
				CCTEnum enumVal = new CCTEnum();
				enumVal.setContent("0");
				data.setEnum(enumVal);
				data.setUniqueProp(interStageTiming.getUniqueProp());
				interStageTiming.setData(data);
			}
			DataType dt = DataTypeFactory.getDataType(interStageTiming, null);
			attrData.addElement(new PropertyText(label));
			attrData.addElement(dt);
			confModel.addRow(attrData);
		}

		// Calculate Make-Break Limits Property
		ViewProperty calculateMakeBreakLimits = gsData.getCalculateMakeBreakLimitsProperty();
		if (calculateMakeBreakLimits != null) {
			Vector attrData = new Vector(2);
			String label = gsData.getPropertyLabel(calculateMakeBreakLimits);
			if (!gsData.isViewWizard()) {
				Data data = new Data();
				BooleanPointer booleanVal = new BooleanPointer();
				booleanVal.setValue(Boolean.FALSE);
				data.setBooleanVal(booleanVal);
				calculateMakeBreakLimits.setData(data);
			}

			DataType dt = DataTypeFactory.getDataType(calculateMakeBreakLimits, null);
			attrData.addElement(new PropertyText(label));
			attrData.addElement(dt);
			confModel.addRow(attrData);
		}

		// Differential Property
		ViewProperty differential = gsData.getDifferentialProperty();
		if (differential != null) {
			Vector attrData = new Vector(2);
			String label = gsData.getPropertyLabel(differential);
			// In the view wizard this placeholder is replaced by the property's own data.
			Data theDataObject = new Data();
			if (!gsData.isViewWizard()) {
				// Default differential of 10 for three stages. moveOn later resizes this array to
				// the number of outputs.
				FloatPointer[] theFloats = new FloatPointer[3];
				theFloats[0] = new FloatPointer();
				theFloats[0].setValue(10f);
				theFloats[1] = new FloatPointer();
				theFloats[1].setValue(10f);
				theFloats[2] = new FloatPointer();
				theFloats[2].setValue(10f);
				ValueList theIpArray = new ValueList();
				theIpArray.setFloatVal(theFloats);
				theDataObject.setUniqueProp(differential.getUniqueProp());
				theDataObject.setArray(theIpArray);
			} else {
				theDataObject = differential.getData();
			}
			ArrayDataType dt = null;
			try {

				dt = new ArrayDataType(theDataObject, null);
				dt.setContentsVisible(true);

				// The property's flags are applied after construction so the array row follows the
				// property's own writable and configurable settings.
				DataTypeFactory.processPropertyFlags(dt, differential);
			} catch (InvalidPropertyException e) {
				LOGGER.error("Unable to save Differential property Data", e);
			}

			attrData.addElement(new PropertyText(label));
			attrData.addElement(dt);
			confModel.addRow(attrData);
		}

		// Equal Runtime Within Sets Property
		ViewProperty equalRuntimeWithinSets = gsData.getEqualRuntimeWithinSetsProperty();
		if (equalRuntimeWithinSets != null) {
			Vector attrData = new Vector(2);
			String label = gsData.getPropertyLabel(equalRuntimeWithinSets);
			if (!gsData.isViewWizard()) {
				Data data = new Data();
				BooleanPointer booleanVal = new BooleanPointer();
				booleanVal.setValue(Boolean.FALSE);
				data.setBooleanVal(booleanVal);
				equalRuntimeWithinSets.setData(data);
			}
			DataType dt = DataTypeFactory.getDataType(equalRuntimeWithinSets, null);
			attrData.addElement(new PropertyText(label));
			attrData.addElement(dt);
			confModel.addRow(attrData);
		}

		// Invert stage in sets
		ViewProperty invertStageInSets = gsData.getInvertStageInSetsProperty();
		if (invertStageInSets != null) {
			Vector attrData = new Vector(2);
			String label = gsData.getPropertyLabel(invertStageInSets);
			if (!gsData.isViewWizard()) {
				Data data = new Data();
				BooleanPointer booleanVal = new BooleanPointer();
				booleanVal.setValue(Boolean.FALSE);
				data.setBooleanVal(booleanVal);
				invertStageInSets.setData(data);
			}
			DataType dt = DataTypeFactory.getDataType(invertStageInSets, null);
			attrData.addElement(new PropertyText(label));
			attrData.addElement(dt);
			confModel.addRow(attrData);
		}
	}

	/**
	 * This method will be called anytime the ChangeEvent is generated by the
	 * EqualRuntimeWithinSets property.
	 * 
	 * @param e
	 *            ChangeEvent
	 */
	public void stateChanged(ChangeEvent e) {

		// Only invert stage in sets needs to be checked again.
		setInvertStagesInSetsEnabledState();
		TableUtilities.resizeTableRows(confTable);

	}

	/**
	 * This returns whether the calculate make-break limits property can be
	 * changed. The state is computed when the page is entered.
	 * 
	 * @return true if the property can be changed
	 */
	public boolean isCalculateMakeBreakLimitsEnabled() {
		return (isCalculateMakeBreakLimitsEnabled);
	}

	/**
	 * This sets the enabled state of the calculate make-break limits property.
	 * It is disabled for mode value 4, otherwise it depends on the property
	 * being writable, or configurable in config mode. This is used when moving
	 * on to this page.
	 */
	private void setCalculateMakeBreakLimitsEnabledState() {

		ViewProperty mode = gsData.getModeProperty();

		// The mode enum is held as text, so mode 4 is matched as the string "4".
		isCalculateMakeBreakLimitsEnabled = !mode.getData().getEnum().getContent()
				.equals(String.valueOf(GlobalSequencerData.BINARY_CODE));

		if (isCalculateMakeBreakLimitsEnabled) {

			DataType calculateDataType = (DataType) confModel.getValueAt(CALCULATE_LIMITS_INDEX,
					GlobalSequencerTableModel.VALUE_COLUMN);
			if (!CCTContext.getContext().isConfigMode()) {
				isCalculateMakeBreakLimitsEnabled = calculateDataType.isWritable();
			} else {
				isCalculateMakeBreakLimitsEnabled = calculateDataType.isConfigurable();
			}

		}

		// This will reset the calculate make-break limits back to its default
		// value if the property isnt writable anymore.
		if (CCTContext.getContext().isConfigMode() && !isCalculateMakeBreakLimitsEnabled) {
			BooleanDataType dt = (BooleanDataType) confModel.getValueAt(CALCULATE_LIMITS_INDEX,
					GlobalSequencerTableModel.VALUE_COLUMN);
			dt.getDomainData().getBooleanVal().setValue(Boolean.FALSE);
			confModel.fireTableDataChanged();
		}

	}

	/**
	 * This returns boolean value if the invertStage property should be enabled.
	 * 
	 * @return true if the property can be changed
	 */
	public boolean isInvertStagesInSetsEnabled() {
		return (isInvertStagesInSetsEnabled);
	}

	/**
	 * This sets the value for isInvertStageInSetsEnabledState. For mode value 2
	 * it is only enabled if equalRuntimeWithinSets is false; for mode value 4
	 * it is disabled; otherwise it is enabled. The property also has to be
	 * writable, or configurable in config mode.
	 */
	private void setInvertStagesInSetsEnabledState() {

		ViewProperty mode = gsData.getModeProperty();

		ViewProperty equalRuntimeWithinSets = gsData.getEqualRuntimeWithinSetsProperty();

		isInvertStagesInSetsEnabled = false;

		// In mode 2, invert is allowed only while equal runtime within sets is FALSE. In mode 4 it
		// is never allowed, and in any other mode it is allowed.
		if (mode.getData().getEnum().getContent().equals(String.valueOf(2))) {
			if (equalRuntimeWithinSets.getData().getBooleanVal().getValue().equals(Boolean.FALSE)) {
				isInvertStagesInSetsEnabled = true;
			}
		} else if (!mode.getData().getEnum().getContent()
				.equals(String.valueOf(GlobalSequencerData.BINARY_CODE))) {
			isInvertStagesInSetsEnabled = true;
		}

		if (isInvertStagesInSetsEnabled) {

			DataType invertDataType = (DataType) confModel.getValueAt(INSETS_INDEX,
					GlobalSequencerTableModel.VALUE_COLUMN);
			if (!CCTContext.getContext().isConfigMode()) {
				isInvertStagesInSetsEnabled = invertDataType.isWritable();
			} else {
				isInvertStagesInSetsEnabled = invertDataType.isConfigurable();
			}

		}

		// This will reset the invert stages in sets back to its default value
		// if the property isnt writable anymore.
		if (CCTContext.getContext().isConfigMode() && !isInvertStagesInSetsEnabled) {
			BooleanDataType dt = (BooleanDataType) confModel.getValueAt(INSETS_INDEX,
					GlobalSequencerTableModel.VALUE_COLUMN);
			dt.getDomainData().getBooleanVal().setValue(Boolean.FALSE);
			confModel.fireTableDataChanged();
		}
	}

	/**
	 * This method will return if the equalRuntimeWithinSets property is
	 * enabled. It will only be enabled for mode value 2.
	 * 
	 * @return true if the property can be changed
	 */
	public boolean isEqualRuntimeWithinSetsEnabled() {
		return (isEqualRuntimeWithinSetsEnabled);
	}

	/**
	 * This method sets the status of the isEqualRuntimeWithinSetsEnabled
	 * property. This will be enabled if the mode value is 2 and the property is
	 * writable, or configurable in config mode.
	 */
	private void setEqualRuntimeWithinSetsEnabledState() {
		ViewProperty mode = gsData.getModeProperty();

		// Enabled only in mode 2. After that the row's writable flag decides, or its configurable
		// flag in config mode.
		isEqualRuntimeWithinSetsEnabled = mode.getData().getEnum().getContent()
				.equals(String.valueOf(2));

		if (isEqualRuntimeWithinSetsEnabled) {
			DataType invertDataType = (DataType) confModel.getValueAt(RUNTIME_INDEX,
					GlobalSequencerTableModel.VALUE_COLUMN);
			if (!CCTContext.getContext().isConfigMode()) {
				isEqualRuntimeWithinSetsEnabled = invertDataType.isWritable();
			} else {
				isEqualRuntimeWithinSetsEnabled = invertDataType.isConfigurable();
			}
		}

		// This will reset the equal runtime within sets back to its default
		// value if the property isnt writable anymore.
		if (CCTContext.getContext().isConfigMode() && !isEqualRuntimeWithinSetsEnabled) {
			BooleanDataType dt = (BooleanDataType) confModel.getValueAt(RUNTIME_INDEX,
					GlobalSequencerTableModel.VALUE_COLUMN);
			dt.getDomainData().getBooleanVal().setValue(Boolean.FALSE);
			confModel.fireTableDataChanged();
		}
	}

	/**
	 * This is called when the wizard controller directs this page to move on to
	 * the next page.
	 * 
	 * @param event
	 *            Step Transition Event
	 */
	public void moveOn(StepTransitionEvent event) {
		if (event.getContext() instanceof DefaultWizardContext) {
			DefaultWizardContext context = null;
			if (event.getContext() instanceof DefaultWizardContext) {
				context = (DefaultWizardContext) event.getContext();
			}
			if (context != null) {

				// This will change the number of heat and cool stages in the
				// differential property. It will add the default value of 10 in
				// the remainder of the stages or remove the number of stages.

				// This will check to see if the user invalidated the basic data
				// page. If he did then there is no need to check the
				// differential array validation.
				if (context.getProperties().get("basicInvalidData") != null
						&& ((Boolean) context.getProperties().get("basicInvalidData")).booleanValue()) {
					firePreviousTransitionChange(false);
					multiStepController.fireMove("prev");
					return;
				}

				// get the unsigned value from the basic configuration data
				// object
				gsData = (GlobalSequencerData) context.getProperties().get("GlobalSequencerData");
				ViewProperty noOfOutputs = gsData.getNoOfOutputsProperty();
				if (noOfOutputs != null) {
					int newLen = noOfOutputs.getData().getUnsignedShort().getValue();

					// Handle the differential DT
					ArrayDataType dt = (ArrayDataType) confModel.getValueAt(DIFFERENTIAL_INDEX,
							GlobalSequencerTableModel.VALUE_COLUMN);
					Data data = dt.getDomainData();
					FloatPointer[] oldFloats = data.getArray().getFloatVal();
					int oldLen = oldFloats.length;
					FloatPointer[] theFloats = null;
					// Resizes the differential array to one entry per output. For example, 3
					// entries and 5 outputs keeps the 3 values and appends two entries of 10. 3
					// entries and 2 outputs keeps the first two. An equal length leaves the array
					// as it is.
					if (oldLen != newLen) {
						if (oldLen > newLen) {
							// No of outputs has decreased
							theFloats = new FloatPointer[newLen];
							for (int i = 0; i < newLen; i++) {
								theFloats[i] = oldFloats[i];
							}
						} else if (oldLen < newLen) {
							// No of outputs have increased
							int addRows = newLen - oldLen;
							theFloats = new FloatPointer[newLen];
							for (int i = 0; i < oldLen; i++) {
								theFloats[i] = oldFloats[i];
							}
							for (int i = 0; i < addRows; i++) {
								FloatPointer fp = new FloatPointer();
								fp.setValue(10f);
								theFloats[oldLen + i] = fp;
							}
						}

						// Write the resized array back to the differential data
						ValueList theIpArray = new ValueList();
						theIpArray.setFloatVal(theFloats);
						data.setArray(theIpArray);
						try {
							// The resized data is pushed back into the row's data type so its
							// element editors match the new length.
							dt.setDomainObject(data, null);
							dt.setContentsVisible(true);
							DataTypeFactory.processPropertyFlags(dt, gsData.getDifferentialProperty());
						} catch (InvalidPropertyException e) {
							LOGGER.error("Unable to save Differential property Data", e);
						}
					}

					// Handle the calmake break limits, the equalruntime within
					// sets and the invert stages in sets
					setCalculateMakeBreakLimitsEnabledState();
					setEqualRuntimeWithinSetsEnabledState();
					setInvertStagesInSetsEnabledState();

					// The listener is added only when equal runtime is editable. moveOff removes
					// it under the same flag, so the two stay paired.
					if (isEqualRuntimeWithinSetsEnabled) {
						// listen for changes to update the invert in sets
						// property
						DataType equalRuntimeWithinSetsDataType = (DataType) confModel.getValueAt(RUNTIME_INDEX,
								GlobalSequencerTableModel.VALUE_COLUMN);
						equalRuntimeWithinSetsDataType.addValueChangeListener(this);
					}

					TableUtilities.resizeTableRows(confTable);
				}

			}
		}
	}

	/**
	 * This is called when the wizard controller directs this page to move off
	 * of this page.
	 * 
	 * @param event
	 *            Step Transition Event
	 */
	public void moveOff(StepTransitionEvent event) {
		if (event.getContext() instanceof DefaultWizardContext) {
			DefaultWizardContext context = null;
			if (event.getContext() instanceof DefaultWizardContext) {
				context = (DefaultWizardContext) event.getContext();
			}
			if (context != null) {
				// Commits any cell still being edited, so the values read below include the user's
				// last entry.
				if (confTable.isEditing()) {
					confTable.getCellEditor().stopCellEditing();
				}

				if (isEqualRuntimeWithinSetsEnabled) {
					// disable it so that we dont listen it for any events
					// anymore
					DataType equalRuntimeWithinSetsDataType = (DataType) confModel.getValueAt(RUNTIME_INDEX,
							GlobalSequencerTableModel.VALUE_COLUMN);
					equalRuntimeWithinSetsDataType.removeValueChangeListener(this);
				}

				DataType calMakeBreakLimitsDataType = (DataType) confModel.getValueAt(CALCULATE_LIMITS_INDEX,
						GlobalSequencerTableModel.VALUE_COLUMN);

				// Validation and confirmation run only when moving forward. Moving back skips them
				// but still saves the values below.
				if (event.getCurrentStep() < event.getTransitionStep()) {
					// Any row that was modified and is now invalid blocks the move.
					// advancedInvalidData is then set to true for the wizard.
					for (int i = 0; i < confModel.getRowCount(); i++) {
						DataType dt = (DataType) confModel.getValueAt(i, GlobalSequencerTableModel.VALUE_COLUMN);
						if (dt.isModified() && !dt.isValid()) {
							Dialogs.displayError(ResourceManager.getInstance().getString("common.invalid.data"));
							context.addProperty("advancedInvalidData", true);
							return;
						}
					}
					context.addProperty("advancedInvalidData", false);

					// Validate Differential data only if the
					// isCalculateMakeBreakLimits is
					// enabled
					if (((Data) calMakeBreakLimitsDataType.getDomainObject()).getBooleanVal().getValue().booleanValue()) {
						ArrayDataType differentialDT = (ArrayDataType) confModel.getValueAt(DIFFERENTIAL_INDEX,
								GlobalSequencerTableModel.VALUE_COLUMN);

						// Get the device capacity which was in the Basic
						// configuration
						// page
						ViewProperty deviceCap = gsData.getDeviceCapacityProperty();
						// The device capacity array is indexed by the same stage number as the
						// differential array, so it must have at least as many entries.
						FloatPointer[] fps = deviceCap.getData().getArray().getFloatVal();
						float fullSum = 0;
						for (int i = 0; i < fps.length; i++) {
							fullSum += fps[i].getValue();
						}

						DataType[] diffDTs = differentialDT.getDtArray();

						// Check all the values to make sure they are between 0
						// and the stage's share of the total device capacity in
						// percent
						StringBuilder message = new StringBuilder();
						boolean invalid = false;
						// Each stage's differential must be at least 0 and below that stage's
						// percentage share of the total capacity. For example, capacities 30 and
						// 70 give a total of 100, so stage 1 must be below 30 and stage 2 below
						// 70. A value of exactly 30 for stage 1 is rejected. Checking stops at the
						// first bad stage.
						for (int d = 0; d < diffDTs.length; d++) {
							float diffvalue = ((FloatDataType) diffDTs[d]).getDomainData().getFloatVal().getValue();
							float dCapValue = fps[d].getValue();

							if (diffvalue < 0) {
								message.append(ResourceManager.getInstance()
										.getString("globalsequencer.advancedconfigurationpage.invaliddiff"));
								message.append("\n");
								message.append(String.format(ResourceManager.getInstance()
										.getString("globalsequencer.advancedconfigurationpage.diffgreaterthanzero")));
								invalid = true;
								break;
							} else if (diffvalue >= (dCapValue / fullSum) * 100) {
								message.append(ResourceManager.getInstance()
										.getString("globalsequencer.advancedconfigurationpage.invaliddiff"));
								message.append("\n");
								message.append(String.format(ResourceManager.getInstance()
										.getString("globalsequencer.advancedconfigurationpage.difftoolarge"), d + 1));
								invalid = true;
								break;
							}
						}
						if (invalid) {
							Dialogs.displayError(message.toString());
							context.addProperty("advancedInvalidData", true);
							return;
						}

					}
					// In config mode no confirmation is asked
					else if (!CCTContext.getContext().isConfigMode()) {
						ArrayDataType differentialDT = (ArrayDataType) confModel.getValueAt(DIFFERENTIAL_INDEX,
								GlobalSequencerTableModel.VALUE_COLUMN);

						boolean deviceCapacityState = gsData.getDeviceCapacityModifiedState();

						// Outside config mode, with limits off, the user is asked to confirm. If
						// both device capacity and differential changed, one combined message is
						// shown. If only one changed, its own message is shown. If neither
						// changed, no question is asked. Answering NO blocks the move without
						// saving.
						DialogOption proceed = DialogOption.YES;
						if (deviceCapacityState && differentialDT.isModified()) {
							proceed = Dialogs.displayConfirm(ResourceManager.getInstance().getString(
									"globalsequencer.advancedconfigurationpage.devicecapdiffmessage"));
							if (proceed == DialogOption.NO) {
								context.addProperty("advancedInvalidData", true);
								return;
							}

						} else {
							if (deviceCapacityState) {
								proceed = Dialogs.displayConfirm(ResourceManager.getInstance().getString(
										"globalsequencer.advancedconfigurationpage.devicecapmessage"));
								if (proceed == DialogOption.NO) {
									context.addProperty("advancedInvalidData", true);
									return;
								}

							} else if (differentialDT.isModified()) {
								proceed = Dialogs.displayConfirm(ResourceManager.getInstance().getString(
										"globalsequencer.advancedconfigurationpage.diffmessage"));
								if (proceed == DialogOption.NO) {
									context.addProperty("advancedInvalidData", true);
									return;
								}
							}
						}

					}
				}

				// The calculate make-break limits row is saved only when the property exists. The
				// other rows below are saved unconditionally.
				ViewProperty calMakeBreakLimitsProp = gsData.getCalculateMakeBreakLimitsProperty();
				if (calMakeBreakLimitsProp != null) {
					calMakeBreakLimitsProp.setData((Data) calMakeBreakLimitsDataType.getDomainObject());
					gsData.setCalculateMakeBreakLimitsProperty(calMakeBreakLimitsProp);
					gsData.setCalculateMakeBreakLimitsModifiedState(calMakeBreakLimitsDataType.isModified());
				}

				// Each row's value and modified flag is copied back into gsData so later pages see
				// this page's edits.
				DataType interStageTimingMethodDataType = (DataType) confModel.getValueAt(TIMING_METHOD_INDEX,
						GlobalSequencerTableModel.VALUE_COLUMN);

				gsData.setInterStageTimingModifiedState(interStageTimingMethodDataType.isModified());
				ViewProperty interStageTimingMethodProp = gsData.getInterStageTimingMethodProperty();
				interStageTimingMethodProp.setData((Data) interStageTimingMethodDataType.getDomainObject());
				gsData.setInterStageTimingMethodProperty(interStageTimingMethodProp);

				DataType diffDataType = (DataType) confModel.getValueAt(DIFFERENTIAL_INDEX,
						GlobalSequencerTableModel.VALUE_COLUMN);
				gsData.setDifferentialModifiedState(diffDataType.isModified());
				ViewProperty differentialProperty = gsData.getDifferentialProperty();
				differentialProperty.setData((Data) diffDataType.getDomainObject());
				gsData.setDifferentialProperty(differentialProperty);

				ViewProperty invertStageInSetsProperty = gsData.getInvertStageInSetsProperty();
				DataType invertStageInSetsDataType = (DataType) confModel.getValueAt(INSETS_INDEX,
						GlobalSequencerTableModel.VALUE_COLUMN);

				gsData.setInvertStageInSetsModifiedState(invertStageInSetsDataType.isModified());
				invertStageInSetsProperty.setData((Data) invertStageInSetsDataType.getDomainObject());
				gsData.setInvertStageInSetsProperty(invertStageInSetsProperty);

				ViewProperty equalRuntimeWithinSetsProperty = gsData.getEqualRuntimeWithinSetsProperty();
				DataType equalRuntimeWithinSetsDataType = (DataType) confModel.getValueAt(RUNTIME_INDEX,
						GlobalSequencerTableModel.VALUE_COLUMN);

				gsData.setEqualRuntimeWithinSetsModifiedState(equalRuntimeWithinSetsDataType.isModified());
				equalRuntimeWithinSetsProperty.setData((Data) equalRuntimeWithinSetsDataType.getDomainObject());
				gsData.setEqualRuntimeWithinSetsProperty(equalRuntimeWithinSetsProperty);

				// save the global sequencer data into the context
				context.addProperty("GlobalSequencerData", gsData);
			}
		}
	}
}
