/*
 * Drives the make-limit and break-limit page of the global sequencer wizard, where each limit set
 * is one table row holding an array of floats. setViewProperties builds the two rows from shared
 * GlobalSequencerData when the UI is set up. On entry, moveOn resizes both arrays to the
 * configured number of outputs and fills entries with values computed from device capacities and
 * differentials or taken from stored view properties, then flags entries that changed. On a
 * forward exit, moveOff checks ordering and range rules, records an invalid flag in the wizard
 * context, and writes both arrays back into GlobalSequencerData. The make row must be rebuilt
 * before the break row, because break values are derived from the make row's current contents.
 */
package com.rennovio.cct.ui.component.wizard.globalsequencer;

import com.rennovio.cct.dataaccess.datatype.ArrayDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.datatype.InvalidPropertyException;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.PropertyText;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.math.BigDecimal;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Table rows are read by fixed position, so the make row must be added first and the break row
 * second for the index constants below to match.
 */
public class MakeBreakLimitsConfigurationPage extends GlobalSequencerConfigurationPage {

    private static final Logger LOGGER = Logger.getLogger(MakeBreakLimitsConfigurationPage.class);
    /**
     * Set by the constructor and used by setViewProperties; moveOn replaces it with the instance
     * stored under "GlobalSequencerData" in the wizard context, and moveOff stores it back there.
     */
    private GlobalSequencerData gsData = null;
    /**
     * Row positions of the two limit arrays in confModel; the value of each row is read from
     * GlobalSequencerTableModel.VALUE_COLUMN.
     */
    private static int MAKE_LIMIT_INDEX = 0;
    private static int BREAK_LIMIT_INDEX = 1;

    public MakeBreakLimitsConfigurationPage(GlobalSequencerData gsData) {
        this.gsData = gsData;
    }

    @Override
    public void initializeUI() {
        // The superclass setup runs first so that confModel exists before setViewProperties adds
        // rows to it.
        super.initializeUI();
        setViewProperties();
    }

    @Override
    protected String getTitle() {
        return ResourceManager.getInstance().getString("globalsequencer.makebreaklimitsconfigurationpage.calculate.title");
    }

    // method to set values to Make and Break Limits ViewProperties into table
    private void setViewProperties() {

        // Each row is added only when its property exists; if the make property were absent, the
        // break row would land at row 0 and the index constants would no longer line up.
        ViewProperty makeLimits = gsData.getMakeLimitsProperty();
        if (makeLimits != null) {
            // Each row holds two cells, the label as a PropertyText followed by the ArrayDataType
            // that the table edits.
            Vector attrData = new Vector(2);
            String label = gsData.getPropertyLabel(makeLimits);
            Data theDataObject = new Data();

            // A new configuration starts from three default make limits, 33.3, 66.7 and 100.0. A
            // view wizard starts from a clone of the stored make-limits view data.
            if (!gsData.isViewWizard()) {
                FloatPointer[] theFloats = new FloatPointer[3];
                theFloats[0] = new FloatPointer();
                theFloats[0].setValue(33.3f);
                theFloats[1] = new FloatPointer();
                theFloats[1].setValue(66.7f);
                theFloats[2] = new FloatPointer();
                theFloats[2].setValue(100.0f);
                ValueList theIpArray = new ValueList();
                theIpArray.setFloatVal(theFloats);

                theDataObject.setUniqueProp(makeLimits.getUniqueProp());
                theDataObject.setArray(theIpArray);
            } else {
                theDataObject = (Data) gsData.getMakeLimitsViewProperty().getData().clone();
            }
            ArrayDataType dt = null;
            try {
                // If construction or flag processing throws InvalidPropertyException, the error is
                // only logged and the row is still added, possibly with a null value cell.
                dt = new ArrayDataType(theDataObject, null);
                dt.setContentsVisible(true);
                DataTypeFactory.processPropertyFlags(dt, makeLimits);
            } catch (InvalidPropertyException e) {
                LOGGER.error("Unable to initialize Make Limits", e);
            }

            attrData.addElement(new PropertyText(label));
            attrData.addElement(dt);
            confModel.addRow(attrData);
        }

        // Built the same way as the make row; its three defaults, 23.3, 56.7 and 90.0, are each 10
        // below the matching make default.
        ViewProperty breakLimits = gsData.getBreakLimitsProperty();
        if (breakLimits != null) {

            Vector attrData = new Vector(2);
            String label = gsData.getPropertyLabel(breakLimits);
            Data theDataObject = new Data();

            if (!gsData.isViewWizard()) {
                FloatPointer[] theFloats = new FloatPointer[3];
                theFloats[0] = new FloatPointer();
                theFloats[0].setValue(23.3f);
                theFloats[1] = new FloatPointer();
                theFloats[1].setValue(56.7f);
                theFloats[2] = new FloatPointer();
                theFloats[2].setValue(90.0f);
                ValueList theIpArray = new ValueList();
                theIpArray.setFloatVal(theFloats);
                theDataObject.setUniqueProp(breakLimits.getUniqueProp());
                theDataObject.setArray(theIpArray);
            } else {
                theDataObject = (Data) gsData.getBreakLimitsViewProperty().getData().clone();
            }
            ArrayDataType dt = null;

            try {
                dt = new ArrayDataType(theDataObject, null);
                dt.setContentsVisible(true);
                DataTypeFactory.processPropertyFlags(dt, breakLimits);
            } catch (InvalidPropertyException e) {
                LOGGER.error("Unable to initialize Break Limits", e);
            }

            attrData.addElement(new PropertyText(label));
            attrData.addElement(dt);
            confModel.addRow(attrData);
        }
    }

    // makeLimit = (sum of the first count device capacities) / (sum of all
    // device capacities) * 100, capped at 100
    private float calculateMakeLimitsValue(int count) {

        // The result depends on the device-capacity array and on a 1-based count, so count 1
        // covers just the first device.
        ViewProperty deviceCapacityProp = gsData.getDeviceCapacityProperty();
        FloatPointer[] fps = deviceCapacityProp.getData().getArray().getFloatVal();

        // if count covers all devices then return 100.0
        if (count == fps.length) {
            return 100.0f;
        }

        // Example with capacities 10, 20 and 30: for count 1 the partial sum is 10 and the full
        // sum 60, so the value is 16.666… and it rounds to 16.7; for count 2 it is 30 of 60,
        // giving 50.0.
        float partialSum = 0.0f;
        for (int i = 0; i < count; i++) {
            partialSum += fps[i].getValue();
        }

        float fullSum = 0.0f;
        for (int i = 0; i < fps.length; i++) {
            fullSum += fps[i].getValue();
        }

        // The cap at 100 bounds the percentage; when count equals the array length, the early
        // return already gives exactly 100.0 without summing.
        float calculatedMakeLimit = Math.min((partialSum / fullSum) * 100f, 100.0f);

        // setting precision for float value;
        return getPrecisionedFloat(calculatedMakeLimit);
    }

    // breakLimits[i]=makeLimits[i]-switchDifferential[i]
    private float calculateBreakLimitsValue(int count) {

        // getting Make Limit DataType
        DataType makeLimitsDataType = (DataType) confModel.getValueAt(MAKE_LIMIT_INDEX, GlobalSequencerTableModel.VALUE_COLUMN);

        // Reads the make values currently held in the table, not the stored property, so moveOn
        // must write the new make array before it computes any break value.
        FloatPointer[] makeLimitsData = ((Data) makeLimitsDataType.getDomainObject()).getArray().getFloatVal();

        ViewProperty differentialProp = gsData.getDifferentialProperty();
        FloatPointer[] differentialData = differentialProp.getData().getArray().getFloatVal();

        // Unlike calculateMakeLimitsValue, this takes a 0-based index. Example: make 33.3 with
        // differential 10 gives 23.3, while make 5.0 with differential 10 gives −5 and is clamped
        // to 0.0.
        float calculatedBreakLimit = Math.max(
                makeLimitsData[count].getValue().floatValue() - differentialData[count].getValue().floatValue(), 0.0f);
        return getPrecisionedFloat(calculatedBreakLimit);

    }

    // float value to one digit precision
    private float getPrecisionedFloat(float value) {
        // Going through Float.toString rounds the printed decimal rather than the float's exact
        // binary expansion. For example, 16.666666 becomes 16.7, and a tie such as 2.25 rounds up
        // to 2.3.
        BigDecimal bd = new BigDecimal(Float.toString(value));
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Returns the stored make value at index i. Past the end of the stored array, it falls back to
     * the calculated value with the 1-based count i + 1, and it returns 0 when no view property
     * exists.
     */
    private float getMakeViewPropValue(int i) {
        ViewProperty makeLimitsViewProp = gsData.getMakeLimitsViewProperty();

        if (makeLimitsViewProp != null) {
            FloatPointer[] fps = makeLimitsViewProp.getData().getArray().getFloatVal();

            if (i >= fps.length) {
                return calculateMakeLimitsValue(i + 1);
            }
            return fps[i].getValue();
        }
        return 0;
    }

    /**
     * Mirrors getMakeViewPropValue, except that the fallback passes the index i unchanged because
     * calculateBreakLimitsValue expects a 0-based index.
     */
    private float getBreakViewPropValue(int i) {
        ViewProperty breakLimitsViewProp = gsData.getBreakLimitsViewProperty();

        if (breakLimitsViewProp != null) {
            FloatPointer[] fps = breakLimitsViewProp.getData().getArray().getFloatVal();

            if (i >= fps.length) {
                return calculateBreakLimitsValue(i);
            }
            return fps[i].getValue();
        }
        return 0;
    }

    /**
     * Runs when the page is entered. It rebuilds both arrays for the current output count, keeping
     * user-modified entries where the mode allows it.
     */
    public void moveOn(StepTransitionEvent event) {
        if (event.getContext() instanceof DefaultWizardContext) {
            DefaultWizardContext context = null;
            if (event.getContext() instanceof DefaultWizardContext) {
                context = (DefaultWizardContext) event.getContext();
            }
            if (context != null) {
                // A true advancedInvalidData flag in the context sends the wizard back with "prev"
                // and skips the whole rebuild.
                if ((context.getProperties().get("advancedInvalidData") != null)
                    && ((Boolean) context.getProperties().get("advancedInvalidData")).booleanValue()) {
                    multiStepController.fireMove("prev");
                    return;
                }
                // From here on the page works on the GlobalSequencerData held in the context
                // rather than the instance passed to the constructor.
                gsData = (GlobalSequencerData) context.getProperties().get("GlobalSequencerData");

                ViewProperty calMakeBreakLimitsProp = gsData.getCalculateMakeBreakLimitsProperty();
                boolean calculate = calMakeBreakLimitsProp.getData().getBooleanVal().getValue();

                // In calculate mode, editing is switched off in CCTContext and the title shows the
                // calculate text; otherwise the values can be edited and the set title is used.
                CCTContext.getContext().setIsEditing(!calculate);

                if (calculate) {
                    titleBorder.setTitle(ResourceManager.getInstance().getString(
                            "globalsequencer.makebreaklimitsconfigurationpage.calculate.title"));
                } else {
                    titleBorder.setTitle(ResourceManager.getInstance().getString(
                            "globalsequencer.makebreaklimitsconfigurationpage.set.title"));
                }

                ViewProperty noOfOutputs = gsData.getNoOfOutputsProperty();
                if (noOfOutputs != null) {

                    // newLen is the target array length for both limit rows, taken from the
                    // number-of-outputs property.
                    int newLen = noOfOutputs.getData().getUnsignedShort().getValue();

                    // manipulating Make Limits
                    ArrayDataType dt = (ArrayDataType) confModel.getValueAt(MAKE_LIMIT_INDEX, GlobalSequencerTableModel.VALUE_COLUMN);

                    // Clearing every entry's modified flag in calculate mode makes the loops below
                    // overwrite all entries with calculated values.
                    if (calculate) {
                        DataType[] dts = dt.getDtArray();
                        for (int i = 0; i < dts.length; i++) {
                            dts[i].setModified(false);
                        }
                    }

                    ArrayDataType dupDT = null;
                    try {
                        // The clone is taken before any value changes, so the comparison after
                        // setDomainObject can tell which entries differ from what the page showed
                        // before.
                        dupDT = (ArrayDataType) dt.clone();
                    } catch (CloneNotSupportedException e1) {
                        LOGGER.error("Unable to clone datatype",e1);
                    }

                    Data data = dt.getDomainData();
                    FloatPointer[] oldFloats = data.getArray().getFloatVal();
                    int oldLen = oldFloats.length;
                    FloatPointer[] theMakeFloats = null;

                    // Shrinking or equal length copies only the first newLen entries, dropping the
                    // rest. Existing FloatPointer objects are reused and updated in place.
                    if (oldLen >= newLen) {
                        theMakeFloats = new FloatPointer[newLen];
                        for (int i = 0; i < newLen; i++) {
                            theMakeFloats[i] = oldFloats[i];
                            // Per-entry rule: a view wizard in calculate mode always recalculates.
                            // A view wizard in set mode takes the stored view value unless the
                            // user changed the entry. A new wizard recalculates unless the user
                            // changed the entry.
                            if (gsData.isViewWizard()) {
                                if (calculate) {
                                    theMakeFloats[i].setValue(calculateMakeLimitsValue(i + 1));
                                } else{
                                	if(!dt.getDtArray()[i].isModified()){                                		
                                		theMakeFloats[i].setValue(new Float(getMakeViewPropValue(i)));
                                	}                                	
                                }
                            } else {
                            	if(!dt.getDtArray()[i].isModified()){
                            		theMakeFloats[i].setValue(calculateMakeLimitsValue(i + 1));
                            	}
                            }
                        }
                    } else if (oldLen < newLen) {
                        // When the output count grows, existing entries follow the same rule as
                        // above, and each appended entry is always calculated. Example: growing
                        // from 2 to 3 outputs with 3 capacities appends
                        // calculateMakeLimitsValue(3), which is 100.0.
                        int addRows = newLen - oldLen;
                        theMakeFloats = new FloatPointer[newLen];
                        for (int i = 0; i < oldLen; i++) {
                            theMakeFloats[i] = oldFloats[i];
                            if (gsData.isViewWizard()) {
                                if (calculate) {
                                    theMakeFloats[i].setValue(calculateMakeLimitsValue(i + 1));
                                } else{
                                	if(!dt.getDtArray()[i].isModified()){                                		
                                		theMakeFloats[i].setValue(new Float(getMakeViewPropValue(i)));
                                	}                                	
                                }
                            } else {
                            	if(!dt.getDtArray()[i].isModified()){
                            		theMakeFloats[i].setValue(calculateMakeLimitsValue(i + 1));
                            	}
                            }

                        }
                        for (int i = 0; i < addRows; i++) {
                            FloatPointer fp = new FloatPointer();
                            fp.setValue(calculateMakeLimitsValue(oldLen + i + 1));
                            theMakeFloats[(oldLen + i)] = fp;
                        }
                    }

                    // The rebuilt array is pushed back through setDomainObject, and the property
                    // flags are processed again so the resized contents pick up the make-limits
                    // property settings.
                    data.getArray().setFloatVal(theMakeFloats);
                    try {
                        dt.setDomainObject(data, null);
                        dt.setContentsVisible(true);
                        DataTypeFactory.processPropertyFlags(dt, gsData.getMakeLimitsProperty());
                        
                        int len = 0;
        				// Only the positions present in both the clone and the rebuilt array are
        				// compared, so len is the smaller of the two lengths.
        				if (dt.getDataTypes().length < dupDT.getDataTypes().length){ 
        					len = dt.getDataTypes().length;
        				}
        				else{ 
        					len = dupDT.getDataTypes().length;
        				}

        				for (int i = 0; i<len; i++) {

        					FloatDataType originalValue = (FloatDataType) dupDT.getDataTypeAt(i);
        					FloatDataType newValue = (FloatDataType) dt.getDataTypeAt(i);

        					boolean isDtModified = false;
        					// An entry is flagged modified when its default data differs from the
        					// clone's. The array flag is set when any entry differs, but this loop
        					// never clears it.
        					if (originalValue.getDefaultData().equals(newValue.getDefaultData())) {
        						dt.getDataTypeAt(i).setModified(false);
        					} else {
        						dt.getDataTypeAt(i).setModified(true);
        						isDtModified = true;
        					}
        					
        					// The array-level modified flag is later saved by moveOff through
        					// setMakeLimitsModifiedState.
        					if(isDtModified){
        						dt.setModified(true);
        					}
        				}

                    } catch (InvalidPropertyException e) {
                        LOGGER.error("Unable to save new data to ArrayDataType", e);
                    }

                    // manipulating Break Limits
                    ArrayDataType dt1 = (ArrayDataType) confModel.getValueAt(BREAK_LIMIT_INDEX, GlobalSequencerTableModel.VALUE_COLUMN);

                    // The break row goes through the same steps as the make row. Its calculated
                    // entries come from calculateBreakLimitsValue, which reads the make array just
                    // written above.
                    if (calculate) {
                        DataType[] dts = dt1.getDtArray();
                        for (int i = 0; i < dts.length; i++) {
                            dts[i].setModified(false);
                        }
                    }

                    ArrayDataType dupDT1 = null;
                    try {
                        dupDT1 = (ArrayDataType) dt1.clone();
                    } catch (CloneNotSupportedException e1) {
                        LOGGER.error("Unable to clone ArrayDataType", e1);
                    }

                    Data data1 = dt1.getDomainData();
                    // oldFloats and oldLen are reused here, now describing the break array instead
                    // of the make array.
                    oldFloats = data1.getArray().getFloatVal();
                    oldLen = oldFloats.length;
                    FloatPointer[] theBreakFloats = null;

                    if (oldLen >= newLen) {
                        theBreakFloats = new FloatPointer[newLen];
                        for (int i = 0; i < newLen; i++) {
                            theBreakFloats[i] = oldFloats[i];
                            if (gsData.isViewWizard()) {
                                if (calculate) {
                                    // The break calculation takes index i directly, whereas the
                                    // make calculation used the count i + 1.
                                    theBreakFloats[i].setValue(calculateBreakLimitsValue(i));
                                } else{
                                	if(!dt1.getDtArray()[i].isModified()){                                		
                                		theBreakFloats[i].setValue(new Float(getBreakViewPropValue(i)));
                                	}                                	
                                }
                            } else {
                            	if(!dt1.getDtArray()[i].isModified()){
                            		theBreakFloats[i].setValue(calculateBreakLimitsValue(i));
                            	}
                            }
                        }
                    } else if (oldLen < newLen) {
                        int addRows = newLen - oldLen;
                        theBreakFloats = new FloatPointer[newLen];
                        for (int i = 0; i < oldLen; i++) {
                            theBreakFloats[i] = oldFloats[i];
                            if (gsData.isViewWizard()) {
                                if (calculate) {
                                    theBreakFloats[i].setValue(calculateBreakLimitsValue(i));
                                } else{
                                	if(!dt1.getDtArray()[i].isModified()){                                		
                                		theBreakFloats[i].setValue(new Float(getBreakViewPropValue(i)));
                                	}                                	
                                }
                            } else {
                            	if(!dt1.getDtArray()[i].isModified()){
                            		theBreakFloats[i].setValue(calculateBreakLimitsValue(i));
                            	}
                            }
                        }
                        // Appended break entries use index oldLen + i; this relies on the make
                        // array already holding newLen entries and on the differential array being
                        // at least that long.
                        for (int i = 0; i < addRows; i++) {
                            FloatPointer fp = new FloatPointer();
                            fp.setValue(calculateBreakLimitsValue(oldLen + i));
                            theBreakFloats[(oldLen + i)] = fp;
                        }
                    }

                    // The same write-back and flag processing as for the make row, this time using
                    // the break-limits property.
                    data1.getArray().setFloatVal(theBreakFloats);
                    try {
                        dt1.setDomainObject(data1, null);
                        dt1.setContentsVisible(true);
                        DataTypeFactory.processPropertyFlags(dt1, gsData.getBreakLimitsProperty());
                        
                        int len = 0;
        				if (dt1.getDataTypes().length < dupDT1.getDataTypes().length){ 
        					len = dt1.getDataTypes().length;
        				}
        				else{ 
        					len = dupDT1.getDataTypes().length;
        				}

        				// Same comparison as for the make row: entries whose default data differs
        				// from the clone are flagged, and the array is flagged if any entry
        				// changed.
        				for (int i = 0; i<len; i++) {

        					FloatDataType originalValue = (FloatDataType) dupDT1.getDataTypeAt(i);
        					FloatDataType newValue = (FloatDataType) dt1.getDataTypeAt(i);

        					boolean isDtModified = false;
        					if (originalValue.getDefaultData().equals(newValue.getDefaultData())) {
        						dt1.getDataTypeAt(i).setModified(false);
        					} else {
        						dt1.getDataTypeAt(i).setModified(true);
        						isDtModified = true;
        					}
        					
        					if(isDtModified){
        						dt1.setModified(true);
        					}
        				}
                    } catch (InvalidPropertyException e) {
                        LOGGER.error("Unable to save new data to ArrayDataType", e);
                    }
                }

                // Row heights are recomputed because the array cells may have grown or shrunk to
                // newLen entries.
                TableUtilities.resizeTableRows(confTable);
            }
        }
    }

    // Validates the make and break limits when moving forward and stores them
    // in the wizard context
    public void moveOff(StepTransitionEvent event) {
        // Editing is switched back on whenever the page is left, undoing the setting moveOn
        // applied in calculate mode.
        CCTContext.getContext().setIsEditing(true);

        if (event.getContext() instanceof DefaultWizardContext) {

            DefaultWizardContext context = null;
            if (event.getContext() instanceof DefaultWizardContext) {
                context = (DefaultWizardContext) event.getContext();
            }

            if (context != null) {

                // Stopping an active cell editor commits the value being typed, so it is included
                // in validation and saved.
                if (confTable.isEditing()) {
                    confTable.getCellEditor().stopCellEditing();
                }

                // Validation runs only on forward moves; a backward move skips it and goes
                // straight to saving the current values.
                if (event.getCurrentStep() < event.getTransitionStep()) {

                    // first checking the validation
                    for (int i = 0; i < confModel.getRowCount(); i++) {
                        DataType dt = (DataType) confModel.getValueAt(i, GlobalSequencerTableModel.VALUE_COLUMN);
                        // First pass over both rows: any modified row that fails its own isValid
                        // check shows a generic error, sets mbLimitsInvalidData to true and stops
                        // the move.
                        if (dt.isModified() && !dt.isValid()) {

                            Dialogs.displayError(ResourceManager.getInstance().getString("common.invalid.data"));
                            context.addProperty("mbLimitsInvalidData", true);
                            return;
                        }
                    }

                    // getting make and break limits data types
                    ArrayDataType makeLimitDT = (ArrayDataType) confModel.getValueAt(MAKE_LIMIT_INDEX,
                            GlobalSequencerTableModel.VALUE_COLUMN);
                    ArrayDataType breakLimitDT = (ArrayDataType) confModel.getValueAt(BREAK_LIMIT_INDEX,
                            GlobalSequencerTableModel.VALUE_COLUMN);

                    // Both loops below use the make array's length to index the break array as
                    // well, relying on moveOn having given both arrays newLen entries.
                    DataType[] makeLimitsDTs = makeLimitDT.getDtArray();
                    DataType[] breakLimitsDTs = breakLimitDT.getDtArray();

                    StringBuilder message = new StringBuilder();
                    boolean invalid = false;

                    // Every rule violation is added to one message instead of stopping at the
                    // first, so the user sees all problems at once. Positions in the messages are
                    // 1-based.
                    for (int make = 0; make < makeLimitsDTs.length; make++) {

                        // validating the make limits for:
                        // 1: all fields with values > 0.0
                        float makeLimitvalue = ((FloatDataType) makeLimitsDTs[make]).getDomainData().getFloatVal().getValue();

                        // for zero or negative value
                        if (makeLimitvalue <= 0.0f) {
                            message.append("\n");
                            message.append(ResourceManager.getInstance().getString(
                                    "globalsequencer.makebreaklimitsconfigurationpage.invalidmakelimit"));
                            message.append("\n");
                            message.append(String.format(ResourceManager.getInstance().getString(
                                    "globalsequencer.makebreaklimitsconfigurationpage.makelimitlessthanzero"), (make + 1)));
                            invalid = true;
                        }

                        // 2: all fields with values < than its next fields
                        if ((make + 1) < makeLimitsDTs.length) {

                            // Make limits must be strictly ascending. For example, make values
                            // 33.3, 30.0, 100.0 fail between positions 1 and 2, reported as 2 and
                            // 3.
                            float makeLimitvalue1 = ((FloatDataType) makeLimitsDTs[make + 1]).getDomainData().getFloatVal().getValue();

                            // for not in ascending order
                            if (makeLimitvalue >= makeLimitvalue1) {
                                message.append("\n");
                                message.append(ResourceManager.getInstance().getString(
                                        "globalsequencer.makebreaklimitsconfigurationpage.invalidmakelimit"));
                                message.append("\n");
                                message.append(String.format(ResourceManager.getInstance().getString(
                                        "globalsequencer.makebreaklimitsconfigurationpage.makelimitlessthanmessage"), (make + 1),
                                        (make + 2)));
                                invalid = true;
                            }
                        }

                        // validating the break limits for:
                        // 3: all field values are less than its makelimit
                        // corresponding field
                        float breakLimitvalue = ((FloatDataType) breakLimitsDTs[make]).getDomainData().getFloatVal().getValue();

                        // Each break limit must be strictly below the make limit at the same
                        // position; equal values fail.
                        if (makeLimitvalue <= breakLimitvalue) {
                            message.append("\n");
                            message.append(ResourceManager.getInstance().getString(
                                    "globalsequencer.makebreaklimitsconfigurationpage.invalidmakelimit"));
                            message.append("\n");
                            message.append(String.format(ResourceManager.getInstance().getString(
                                    "globalsequencer.makebreaklimitsconfigurationpage.makelimitgreaterthanmessage"), (make + 1),
                                    (make + 1)));
                            invalid = true;
                        }

                        // 4: all fields with values > = 0
                        if (breakLimitvalue < 0.0f) {
                            message.append("\n");
                            message.append(ResourceManager.getInstance().getString(
                                    "globalsequencer.makebreaklimitsconfigurationpage.invalidbreaklimit"));
                            message.append("\n");
                            message.append(String.format(ResourceManager.getInstance().getString(
                                    "globalsequencer.makebreaklimitsconfigurationpage.breaklimitlessthenzero"), (make + 1)));
                            invalid = true;
                        }

                        // 5: all fields with values < than its next fields
                        if ((make + 1) < makeLimitsDTs.length) {

                            // Break limits must also be strictly ascending, checked pair by pair
                            // like the make limits.
                            float breakLimitvalue1 = ((FloatDataType) breakLimitsDTs[make + 1]).getDomainData().getFloatVal().getValue();
                            // for not in ascending order
                            if (breakLimitvalue >= breakLimitvalue1) {
                                message.append("\n");
                                message.append(ResourceManager.getInstance().getString(
                                        "globalsequencer.makebreaklimitsconfigurationpage.invalidbreaklimit"));
                                message.append("\n");
                                message.append(String.format(ResourceManager.getInstance().getString(
                                        "globalsequencer.makebreaklimitsconfigurationpage.breaklimitlessthanmessage"), (make + 1),
                                        (make + 2)));
                                invalid = true;
                            }
                        }
                    } // for loop ends making and breaking limits

                    // Any violation shows the combined message, sets mbLimitsInvalidData to true
                    // and returns before anything is saved.
                    if (invalid) {
                        Dialogs.displayError(message.toString());
                        context.addProperty("mbLimitsInvalidData", true);
                        return;
                    }
                } // validations of making and breaking limits end

                // Reached after a passed forward validation or any backward move, so the context
                // flag is cleared in both cases.
                context.addProperty("mbLimitsInvalidData", false);

                // updating the make limits
                DataType makeLimitsDataType = (DataType) confModel.getValueAt(MAKE_LIMIT_INDEX,
                        GlobalSequencerTableModel.VALUE_COLUMN);

                // The modified state saved here is the array-level flag set by moveOn's comparison
                // or by user edits.
                gsData.setMakeLimitsModifiedState(makeLimitsDataType.isModified());

                ViewProperty makeLimitsProperty = gsData.getMakeLimitsProperty();
                // The table's domain object itself becomes the property data, so the make-limits
                // property now holds the edited array.
                makeLimitsProperty.setData((Data) makeLimitsDataType.getDomainObject());
                gsData.setMakeLimitsProperty(makeLimitsProperty);

                // updating the break limits
                DataType breakLimitsDataType = (DataType) confModel.getValueAt(BREAK_LIMIT_INDEX,
                        GlobalSequencerTableModel.VALUE_COLUMN);

                gsData.setBreakLimitsModifiedState(breakLimitsDataType.isModified());

                ViewProperty breakLimitsProperty = gsData.getBreakLimitsProperty();
                breakLimitsProperty.setData((Data) breakLimitsDataType.getDomainObject());
                gsData.setBreakLimitsProperty(breakLimitsProperty);

                // Storing gsData back under "GlobalSequencerData" makes the updated limits
                // available to the pages that read from the context.
                context.addProperty("GlobalSequencerData", gsData);
            }
        }
    }
}
