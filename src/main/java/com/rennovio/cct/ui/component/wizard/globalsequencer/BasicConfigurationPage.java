package com.rennovio.cct.ui.component.wizard.globalsequencer;

import com.rennovio.cct.dataaccess.datatype.ArrayDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.InvalidPropertyException;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.PropertyText;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JSlider;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * Class represents the tabular display for attributes available in the Device
 * capacity method of Global Sequencer Configuration.
 */
public class BasicConfigurationPage extends GlobalSequencerConfigurationPage
        implements ChangeListener {

    private static final Logger LOGGER = Logger.getLogger(BasicConfigurationPage.class);

    private GlobalSequencerData gsData = null;
    /**
     * Stays true until the first moveOn, so the first entry keeps the data from the constructor
     * and later entries reload it from the wizard context entry "GlobalSequencerData" that moveOff
     * writes.
     */
    private boolean intialSetting = true;

    /**
     * The Outputs slider. Note that the maximum is set via the
     * setOutputsSliderMaximum() method when the properties become available.
     */
    static final int OUTPUTS_MIN = 1;
    static final int OUTPUTS_MAX = 16;
    static final int OUTPUTS_BINARY_MAX = 8;

    public static final int OUTPUTS_INIT = 3;
    /**
     * Built with 1..16 starting at 3, but setViewProperties replaces the minimum with the
     * property's low limit and setOutputsSliderMaximum replaces the maximum.
     */
    private JSlider outputsSlider = new JSlider(JSlider.HORIZONTAL, OUTPUTS_MIN,
            OUTPUTS_MAX, OUTPUTS_INIT);

    // row indices in the configuration table
    private static final int DEVICE_CAPACITY_INDEX = 0;
    private static final int MODE_INDEX = 1;
    public static final int DEVICE_FIRSTOF_INDEX = 2;
    public static final int PROACTIVE_INDEX = 3;

    private boolean isModeBinaryCode = false;

    public BasicConfigurationPage(GlobalSequencerData gsData) {

        this.gsData = gsData;
    }

    public void initializeUI() {
        super.initializeUI();

        // one tick per output
        outputsSlider.setMajorTickSpacing(1);
        outputsSlider.setMinorTickSpacing(1);
        outputsSlider.setPaintTicks(false);

        // show value labels
        outputsSlider.setPaintLabels(true);
        // The listener that resizes the Device Capacity and Device First Of arrays is attached
        // only outside the view wizard, where the slider is also left enabled.
        if (!gsData.isViewWizard()) {
            NoOfOutputsChangeListener changeList = new NoOfOutputsChangeListener();
            outputsSlider.addChangeListener(changeList);
        }

        add(outputsSlider, "North");

        // Must follow super.initializeUI(), which creates confModel; the rows below are added to
        // it.
        setViewProperties();
    }

    // override the getTitle() from super class to return a title for this
    // page of the wizard
    protected String getTitle() {
        return ResourceManager.getInstance().getString(
                "globalsequencer.basicconfigurationpage.title");
    }

    private void setViewProperties() {

        // Device Capacity
        ViewProperty deviceCapacity = gsData.getDeviceCapacityProperty();
        if (deviceCapacity != null) {
            // Set up the label and value row.
            Vector attrData = new Vector(2);

            String label = gsData.getPropertyLabel(deviceCapacity);

            Data theDataObject = new Data();
            if (!gsData.isViewWizard()) {
                // Three default entries of 10.0 match OUTPUTS_INIT, because the array length is
                // kept equal to the number of outputs, e.g. 3 outputs give 3 capacity entries.
                FloatPointer[] theFloats = new FloatPointer[3];
                theFloats[0] = new FloatPointer();
                theFloats[0].setValue(10.0f);
                theFloats[1] = new FloatPointer();
                theFloats[1].setValue(10.0f);
                theFloats[2] = new FloatPointer();
                theFloats[2].setValue(10.0f);
                ValueList theIpArray = new ValueList();
                theIpArray.setFloatVal(theFloats);
                theDataObject.setUniqueProp(deviceCapacity.getUniqueProp());
                theDataObject.setArray(theIpArray);
            } else {
                // Edit or view shows the property's stored data, so the array length matches the
                // stored output count.
                theDataObject = deviceCapacity.getData();
            }
            ArrayDataType dt = null;
            try {
                dt = new ArrayDataType(theDataObject, null);
                dt.setContentsVisible(true);

                DataTypeFactory.processPropertyFlags(dt, deviceCapacity);

            } catch (InvalidPropertyException e) {
                LOGGER.error("Unable to save Device Capacity property Data", e);
            }
            attrData.addElement(new PropertyText(label));
            attrData.addElement(dt);
            confModel.addRow(attrData);
        }

        // Mode
        ViewProperty mode = gsData.getModeProperty();
        if (mode != null) {
            // Set up the label and value row.
            Vector attrData = new Vector(2);

            String label = gsData.getPropertyLabel(mode);

            if (!gsData.isViewWizard()) {
                Data data = new Data();
                CCTEnum enumVal = new CCTEnum();
                // A new instance starts in mode "0", so isModeBinaryCode below is false for it.
                enumVal.setContent("0");
                data.setEnum(enumVal);
                data.setUniqueProp(mode.getUniqueProp());
                mode.setData(data);
            }

            DataType dt = DataTypeFactory.getDataType(mode, null);
            // Mode changes call stateChanged(ChangeEvent) on this page, which recomputes
            // isModeBinaryCode and the slider maximum.
            dt.addValueChangeListener(this);

            attrData.addElement(new PropertyText(label));
            attrData.addElement(dt);
            confModel.addRow(attrData);

            isModeBinaryCode = mode.getData().getEnum().getContent().equals(
                    String.valueOf(GlobalSequencerData.BINARY_CODE));
        }

        // Set initial slider value and range.

        ViewProperty noOfOutputs = gsData.getNoOfOutputsProperty();
        if (noOfOutputs != null) {
            String label = gsData.getPropertyLabel(noOfOutputs);
            Border loweredbevel = BorderFactory.createEtchedBorder();
            TitledBorder title = BorderFactory.createTitledBorder(
                    loweredbevel, label);
            outputsSlider.setBorder(title);

            // Use values in Property for min and max. Only difference
            // will be that maximum should be 8 when Binary Coded mode is
            // selected

            // Use minimum from Property.
            outputsSlider.setMinimum(Integer.parseInt(noOfOutputs
                    .getUniqueProp().getNumericProp().getRange().getLowLimit()));

            if (!gsData.isViewWizard()) {

                // Config Wizard, for Add use Default of 3.
                Data data = new Data();
                data.setUnsignedShort(new IntegerPointer(OUTPUTS_INIT));
                data.setUniqueProp(noOfOutputs.getUniqueProp());
                noOfOutputs.setData(data);

                outputsSlider.setValue(OUTPUTS_INIT);
                outputsSlider.setEnabled(true);
            } else {

                // Config. Wizard, Edit or View, use value from Property.
                outputsSlider.setValue(noOfOutputs.getData()
                        .getUnsignedShort().getValue());
                outputsSlider.setEnabled(false);

            }
        }

        // Device First Of
        ViewProperty deviceFirstOf = gsData.getDeviceFirstOfProperty();
        if (deviceFirstOf != null) {
            // Set up the label and value row.
            Vector attrData = new Vector(2);

            String label = gsData.getPropertyLabel(deviceFirstOf);

            Data theDataObject = new Data();
            if (!gsData.isViewWizard()) {
                // Three entries of 1 match OUTPUTS_INIT and the three Device Capacity entries.
                IntegerPointer[] theBytes = new IntegerPointer[3];
                theBytes[0] = new IntegerPointer(1);
                theBytes[1] = new IntegerPointer(1);
                theBytes[2] = new IntegerPointer(1);
                ValueList theIpArray = new ValueList();
                theIpArray.setUnsignedByte(theBytes);
                theDataObject.setUniqueProp(deviceFirstOf.getUniqueProp());
                theDataObject.setArray(theIpArray);
            } else {
                theDataObject = deviceFirstOf.getData();
            }
            ArrayDataType dt = null;
            try {
                dt = new ArrayDataType(theDataObject, null);
                dt.setContentsVisible(true);

                DataTypeFactory.processPropertyFlags(dt, deviceFirstOf);

            } catch (InvalidPropertyException e) {
                LOGGER.error("Unable to save Device First Of property Data", e);
            }
            attrData.addElement(new PropertyText(label));
            attrData.addElement(dt);
            confModel.addRow(attrData);
        }

        // Proactive
        ViewProperty proactive = gsData.getProactiveProperty();
        if (proactive != null) {
            // Set up the label and value row.
            Vector attrData = new Vector(2);

            String label = gsData.getPropertyLabel(proactive);

            if (!gsData.isViewWizard()) {
                Data data = new Data();
                BooleanPointer booleanVal = new BooleanPointer();
                booleanVal.setValue(Boolean.FALSE);
                data.setBooleanVal(booleanVal);
                proactive.setData(data);
            }

            DataType dt = DataTypeFactory.getDataType(proactive, null);

            attrData.addElement(new PropertyText(label));
            attrData.addElement(dt);
            confModel.addRow(attrData);
        }

        // Runs last so it sees the mode read above and can clamp the value already set from the
        // property.
        setOutputsSliderMaximum();
    }

    /**
     * Sets the outputs slider maximum range and current value based on whether
     * Binary Coded mode is currently selected for the instance. Notice that
     * Binary Coded logic takes priority over any range set in the corresponding
     * ViewProperty.
     */
    private void setOutputsSliderMaximum() {
        // In Binary Coded mode the maximum is 8. Lowering it can change the slider value, e.g. 12
        // becomes 8, and that change fires NoOfOutputsChangeListener, which cuts both arrays to 8
        // entries.
        if (isModeBinaryCode) {
            outputsSlider.setMaximum(OUTPUTS_BINARY_MAX);
            if (outputsSlider.getValue() > OUTPUTS_BINARY_MAX) {
                outputsSlider.setValue(OUTPUTS_BINARY_MAX);
            }
        } else {

            ViewProperty noOfOutputs = gsData.getNoOfOutputsProperty();

            // Leaving Binary Coded mode restores the property's high limit, but the value stays
            // where it is, e.g. 8 stays 8 under a maximum of 16.
            if (noOfOutputs != null) {
                // Non Binary Coded Mode, use Maximum Range provided by
                // Property.
                outputsSlider.setMaximum(Integer.parseInt(noOfOutputs
                        .getUniqueProp().getNumericProp().getRange()
                        .getHiLimit()));
            }
        }

    }

    /**
     * Returns true if Binary Coded mode is currently the selected mode for the
     * instance.
     * 
     * @return true if Binary Coded mode is selected; false otherwise
     */
    public boolean isModeBinaryCode() {
        return isModeBinaryCode;
    }

    /**
     * Returns true if Device First Of row cell editing or viewing should be
     * enabled; false otherwise.
     * 
     * @return true if Device First Of row cell editing or viewing should be
     *         enabled; false otherwise
     */
    public boolean isDeviceFirstOfEnabled() {

        // This changes the row's data type through setConfigurable each time it is called, as well
        // as returning a result; it assumes row 2 is Device First Of.
        DataType deviceFirstOfDataType = (DataType) confModel.getValueAt(
                BasicConfigurationPage.DEVICE_FIRSTOF_INDEX,
                GlobalSequencerTableModel.VALUE_COLUMN);

        // Binary code mode
        if (isModeBinaryCode) {
            deviceFirstOfDataType.setConfigurable(false);
            return false;
        } else {
            deviceFirstOfDataType.setConfigurable(true);
            // Outside config mode writability decides. In config mode the result is always true
            // here, because configurable was set just above.
            if (!CCTContext.getContext().isConfigMode()) {
                return deviceFirstOfDataType.isWritable();
            } else {
                return deviceFirstOfDataType.isConfigurable();
            }
        }

    }

    /**
     * Returns true if Proactive row cell editing or viewing should be enabled;
     * false otherwise.
     * 
     * @return true if Proactive row cell editing or viewing should be enabled;
     *         false otherwise
     */
    public boolean isProactiveEnabled() {

        DataType proactiveDataType = (DataType) confModel.getValueAt(
                BasicConfigurationPage.PROACTIVE_INDEX,
                GlobalSequencerTableModel.VALUE_COLUMN);

        // Binary code mode
        if (isModeBinaryCode) {
            // Unlike isDeviceFirstOfEnabled, this leaves the data type's configurable flag
            // unchanged.
            return false;
        } else {
            if (!CCTContext.getContext().isConfigMode()) {
                return proactiveDataType.isWritable();
            } else {
                return proactiveDataType.isConfigurable();
            }
        }

    }

    /**
     * Keeps the Device Capacity and Device First Of arrays as long as the output count. Shrinking
     * keeps the leading entries; growing appends 10.0 and 1, e.g. 3 to 5 appends two of each, and
     * 5 to 2 keeps entries 0 and 1.
     */
    class NoOfOutputsChangeListener implements ChangeListener {

        @SuppressWarnings("unchecked")
        public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider) e.getSource();
            // Only the final value of a drag is applied, so the arrays are not rebuilt for each
            // step in between.
            if (!source.getValueIsAdjusting()) {
                int aValue = source.getValue();

                ArrayDataType dt = (ArrayDataType) confModel.getValueAt(
                        BasicConfigurationPage.DEVICE_CAPACITY_INDEX,
                        GlobalSequencerTableModel.VALUE_COLUMN);

                // get data and its domain object
                Data data = dt.getDomainData();

                FloatPointer[] oldFloats = data.getArray().getFloatVal();

                int oldLen = oldFloats.length;
                int newLen = aValue;
                FloatPointer[] theFloats = null;

                // When the lengths are equal nothing is rebuilt, but the table below is still
                // refreshed.
                if (oldLen != newLen) {

                    if (oldLen > newLen) {
                        theFloats = new FloatPointer[newLen];

                        // copy old values
                        for (int i = 0; i < newLen; i++) {

                            theFloats[i] = oldFloats[i];
                        }
                    } else if (oldLen < newLen) {

                        int addRows = newLen - oldLen;
                        theFloats = new FloatPointer[newLen];

                        // copy old
                        for (int i = 0; i < oldLen; i++) {

                            theFloats[i] = oldFloats[i];
                        }

                        for (int i = 0; i < addRows; i++) {

                            FloatPointer fp = new FloatPointer();
                            fp.setValue(10.0f);
                            theFloats[oldLen + i] = fp;
                        }
                    }

                    ValueList theIpArray = new ValueList();
                    theIpArray.setFloatVal(theFloats);
                    data.setArray(theIpArray);

                    // set domain, reload and process flags
                    try {
                        // Property flags are applied again after the new array is set, in the same
                        // order as in setViewProperties.
                        dt.setDomainObject(data, null);
                        dt.setContentsVisible(true);

                        DataTypeFactory.processPropertyFlags(dt,
                                gsData.getDeviceCapacityProperty());

                    } catch (InvalidPropertyException e1) {
                        LOGGER.error(
                                "Unable to save Device Capacity property Data",
                                e1);
                    }
                }

                dt = (ArrayDataType) confModel.getValueAt(
                        BasicConfigurationPage.DEVICE_FIRSTOF_INDEX,
                        GlobalSequencerTableModel.VALUE_COLUMN);

                // get data and its domain object
                data = dt.getDomainData();

                IntegerPointer[] oldBytes = data.getArray().getUnsignedByte();

                oldLen = oldBytes.length;
                newLen = aValue;
                IntegerPointer[] theBytes = null;

                if (oldLen != newLen) {

                    if (oldLen > newLen) {
                        theBytes = new IntegerPointer[newLen];

                        // copy old values
                        for (int i = 0; i < newLen; i++) {

                            theBytes[i] = oldBytes[i];

                        }
                    } else if (oldLen < newLen) {

                        int addRows = newLen - oldLen;
                        theBytes = new IntegerPointer[newLen];

                        // copy old
                        for (int i = 0; i < oldLen; i++) {

                            theBytes[i] = oldBytes[i];
                        }

                        for (int i = 0; i < addRows; i++) {

                            IntegerPointer fp = new IntegerPointer(1);
                            theBytes[oldLen + i] = fp;
                        }
                    }

                    ValueList array = new ValueList();
                    array.setUnsignedByte(theBytes);
                    data.setArray(array);

                    // set domain, reload and process flags
                    try {
                        dt.setDomainObject(data, null);
                        dt.setContentsVisible(true);

                        DataTypeFactory.processPropertyFlags(dt,
                                gsData.getDeviceFirstOfProperty());

                    } catch (InvalidPropertyException e1) {
                        LOGGER.error(
                                "Unable to save Device First Of property Data",
                                e1);
                    }
                }

                // Array cells show their contents, so a length change alters row heights and the
                // rows must be resized.
                confModel.fireTableDataChanged();
                TableUtilities.resizeTableRows(confTable);
            }
        }
    }

    public void moveOn(StepTransitionEvent event) {

        CCTContext.getContext().setIsEditing(true);

        if (event.getContext() instanceof DefaultWizardContext) {
            DefaultWizardContext context = null;
            if (event.getContext() instanceof DefaultWizardContext) {
                context = (DefaultWizardContext) event.getContext();
            }
            if (context != null) {
                if (!intialSetting) {
                    gsData = (GlobalSequencerData) context.getProperties().get(
                            "GlobalSequencerData");
                }
                intialSetting = false;
            }
        }

        // resize table rows
        TableUtilities.resizeTableRows(confTable);

    }

    @SuppressWarnings("unchecked")
    public void moveOff(StepTransitionEvent event) {

        if (event.getContext() instanceof DefaultWizardContext) {

            DefaultWizardContext context = null;
            if (event.getContext() instanceof DefaultWizardContext) {
                context = (DefaultWizardContext) event.getContext();
            }

            if (context != null) {

                // Before moving off the page, make sure that the
                // cell editor does not still hold its edited value
                if (confTable.isEditing()) {
                    // Commits the value still in the editor so it is validated and saved below.
                    confTable.getCellEditor().stopCellEditing();
                }

                // If one of the column values in the configuration
                // table contains invalid data, do not transition pages

                for (int i = 0; i < confModel.getRowCount(); i++) {
                    // Only modified rows that fail validation block the move. Returning leaves
                    // "basicInvalidData" TRUE and writes nothing back to gsData.
                    DataType dt = (DataType) confModel.getValueAt(i,
                            GlobalSequencerTableModel.VALUE_COLUMN);
                    if (dt.isModified() && !dt.isValid()) {
                        Dialogs
                                .displayError(ResourceManager.getInstance()
                                        .getString("common.invalid.data"));
                        context.addProperty("basicInvalidData", Boolean.TRUE);
                        return;
                    }
                }

                // if we make it here, everything looks good...
                // set this property back to false so other pages can
                // transition
                context.addProperty("basicInvalidData", Boolean.FALSE);

                // Set whether or not No. of Outputs was modified. (No. of
                // Outputs always initialized to Default. May not have
                // changed).
                // Set the ViewProperty in the CDO.
                ViewProperty noOfOutputsProp = gsData.getNoOfOutputsProperty();
                // The slider value is written whether or not it changed, since the property always
                // starts from a value.
                int count = outputsSlider.getValue();
                noOfOutputsProp.getData().setUnsignedShort(
                        new IntegerPointer(count));

                gsData.setNoOfOutputsProperty(noOfOutputsProp);

                // Whether or not any item in the table was changed,
                // we need to update the CDO 'master' data items.

                // Device Capacity
                DataType deviceCapacityDataType = (DataType) confModel
                        .getValueAt(DEVICE_CAPACITY_INDEX,
                                GlobalSequencerTableModel.VALUE_COLUMN);

                // First set whether or not the data was modified.
                gsData
                        .setDeviceCapacityModifiedState(deviceCapacityDataType
                                .isModified());

                // Set the ViewProperty in the CDO.
                ViewProperty deviceCapacityProperty = gsData
                        .getDeviceCapacityProperty();
                deviceCapacityProperty.setData((Data) deviceCapacityDataType
                        .getDomainObject());
                gsData.setDeviceCapacityProperty(deviceCapacityProperty);

                // Device First of

                DataType deviceFirstOfDataType = (DataType) confModel
                        .getValueAt(DEVICE_FIRSTOF_INDEX,
                                GlobalSequencerTableModel.VALUE_COLUMN);

                // First set whether or not the data was modified.
                gsData
                        .setDeviceFirstOfModifiedState(deviceFirstOfDataType
                                .isModified());

                // Set the ViewProperty in the CDO.
                ViewProperty deviceFirstOfProperty = gsData
                        .getDeviceFirstOfProperty();
                deviceFirstOfProperty.setData((Data) deviceFirstOfDataType
                        .getDomainObject());
                gsData.setDeviceFirstOfProperty(deviceFirstOfProperty);

                // Mode

                DataType modeDataType = (DataType) confModel.getValueAt(
                        MODE_INDEX, GlobalSequencerTableModel.VALUE_COLUMN);

                // First set whether or not the data was modified.
                gsData.setModeModifiedState(modeDataType.isModified());

                // Set the ViewProperty in the CDO.
                ViewProperty modeProperty = gsData.getModeProperty();
                modeProperty.setData((Data) modeDataType.getDomainObject());
                gsData.setModeProperty(modeProperty);

                // Proactive

                DataType proactiveDataType = (DataType) confModel.getValueAt(
                        PROACTIVE_INDEX,
                        GlobalSequencerTableModel.VALUE_COLUMN);

                // First set whether or not the data was modified.
                gsData.setProactiveModifiedState(proactiveDataType
                        .isModified());

                // Set the ViewProperty in the CDO.
                ViewProperty proactiveProperty = gsData
                        .getProactiveProperty();
                proactiveProperty.setData((Data) proactiveDataType
                        .getDomainObject());
                gsData.setProactiveProperty(proactiveProperty);

                // Timing Method
                gsData.setTimingMethodData(noOfOutputsProp.getData()
                        .getUnsignedShort().getValue());

                // moveOn reads this entry back on later entries to the page.
                context.addProperty(
                        "GlobalSequencerData", gsData);

            }
        }
    }

    /**
     * Registered only on the Mode data type, so the source is cast to EnumDataType.
     */
    public void stateChanged(ChangeEvent e) {
        EnumDataType mode = (EnumDataType) e.getSource();

        isModeBinaryCode = mode.getEnum().getContent().equals(
                String.valueOf(GlobalSequencerData.BINARY_CODE));

        setOutputsSliderMaximum();

        // resize table rows
        TableUtilities.resizeTableRows(confTable, 2, 2);

    }
}
