package com.rennovio.cct.ui.view.tabs.advanced.trend;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.NumericProp;
import com.rennovio.cct.dataaccess.domain.core.Precision;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.dataaccess.domain.samples.Samples;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.system.DefaultItem;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.TimeStampUtils;
import com.rennovio.cct.ui.util.lifecycle.Disposable;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.ChartUtils;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lt.monarch.chart.engine.LegendSymbol;
import lt.monarch.chart.engine.Marker;
import lt.monarch.chart.marker.DotMarker;

import org.apache.log4j.Logger;

/**
 * <p>
 * Represents a item with graphic settings for the {@link TrendViewer}.
 * </p>
 *
 *
 */
public class TrendItem extends DefaultItem implements Disposable {
	/**
	 * Returned by getInputReferencePropertyId when no input reference could be read.
	 */
	private static final int INVALID_PROPERTY_ID = -1;

	private static Logger logger = Logger.getLogger(TrendItem.class);

    /**
     * Used at construction and restored by invalidate.
     */
    private static int DEFAULT_PRECISION = 6;

	private String name = null;
	/**
	 * -1 means no enum set has been read yet. Enum samples added before checkForObjectProps
	 * receive this value.
	 */
	private int enumSetInt = -1;
	private Data redirectedStateText;



	private String inActiveFalseString;
	private String activeTrueString;

	private String unitStr = "";
	/**
	 * Built once in the constructor. Precision changes update its Precision value instead of
	 * replacing the object.
	 */
	private UniqueProp precisionUniqueProp;
	private Color lineColor = Color.RED;
	private Marker marker = new DotMarker();
	private LegendSymbol legendSymbol;
	private Samples theDataSamples = new Samples();
    private Map<Date, DataType> theDateDataTypeMap = new HashMap<Date, DataType>();
    private Map<Date, Sample> theDateSampleMap = new HashMap<Date, Sample>();
    /**
     * Both stay null until a sample with a numeric value arrives, and the getters return 0 while
     * null.
     */
    private Double smallestValue = null;
    private Double largestValue = null;



	/**
	 * Guards checkForInputReference and checkForObjectProps against rereading. Only invalidate
	 * clears it.
	 */
	private boolean initialized;
	private BACoid bacoid;
	private Data inputReferenceData;
	private boolean isAnalogPresentValue;

	/**
	 * creates a new item.
	 *
	 * @param identifier the identifier
	 * @param name		the item name
	 */
	public TrendItem(Identifier identifier, String name) {
		super(identifier);
		this.name = name;

		initialized = false;

		// Builds the UniqueProp, NumericProp and Precision chain that getPrecision and
		// updatePrecisionUniqueProp navigate. It must exist before the call below.
		Precision precision = new Precision();
		NumericProp numericProp = new NumericProp();
		numericProp.setPrecision(precision);
		precisionUniqueProp = new UniqueProp();
		precisionUniqueProp.setNumericProp(numericProp);
		updatePrecisionUniqueProp(DEFAULT_PRECISION);
	}

	private void updatePrecisionUniqueProp(Integer value) {
		precisionUniqueProp.getNumericProp().getPrecision().setValue(value);
	}

	/**
	 * get the item name
	 *
	 * @return the item name
	 */
	public String getItemName() {
		return name;
	}

	/**
	 * get the reference
	 *
	 * @return the reference
	 */
	public String getReference() {
		return getIdentifier().getIdentifier();
	}

	/**
	 * set the item color and marker.
	 *
	 * @param c the color
	 * @param m the marker
	 */
	public void setColorAndMarker(Color c, Marker m) {
		lineColor = c;
		marker = m;
	}

	/**
	 * get the item color
	 *
	 * @return the color
	 */
	public Color getColor() {
		return lineColor;
	}

	/**
	 * get the item maker
	 *
	 * @return the marker
	 */
	public Marker getMarker() {
		return marker;
	}

	/**
	 * get the legend symbol
	 *
	 * @return the legend symbol
	 */
	public LegendSymbol getLegendSymbol() {
		return legendSymbol;
	}

	/**
	 * set the legend symbol
	 *
	 * @param symbol the legend symbol
	 */
	public void setLegendSymbol(LegendSymbol symbol) {
		legendSymbol = symbol;
	}

	/**
	 * add data samples
	 *
	 * @param samples the samples
	 */
	public void addDataSamples(Samples samples) {
        // Null or empty input leaves every field unchanged.
        if (samples == null || samples.getCount() == 0) {
            return;
        }

        // Every sample is kept here, including those whose timestamp gives no date, so
        // getSampleCount can exceed the number of dated entries.
        theDataSamples.addSamples(samples);

        // now calculate properties

        for (Sample theSample : samples.getSamples()) {
            Data theData = theSample.getData();
            Date theDate = TimeStampUtils.getDateFromTimeStamp(theSample.getTimeStamp());
            if (theDate == null) {
                continue;
            }

            // Samples with equal dates: the later one replaces the earlier in both maps, but both
            // stay in theDataSamples and both count toward the range.
            theDateSampleMap.put(theDate, theSample);

            DataType theDataType = DataTypeFactory.getDataType(theData, null);
            // A null type is still stored, so getDataTypeForDate returns null for that date. The
            // sample then also skips the range.
            theDateDataTypeMap.put(theDate, theDataType);

            if (theDataType == null) {
                continue;
            }

            if (theDataType instanceof FloatDataType) { // need to use unique precision for samples, since these
                // samples are copies and ignore the unique precision set at the
                // parent data prop
                Data domainData = ((AbstractDataType) theDataType).getDomainData();

                domainData.setUniqueProp(precisionUniqueProp);
                ((FloatDataType) theDataType).setToolTipText(theDataType.getFormatedData() + " " + getUnit());
            } else if (theDataType instanceof EnumDataType) {
                EnumDataType enumDataType = ((EnumDataType)theDataType);
                // Uses the enum set and state text read by checkForObjectProps. Samples added
                // before that call get -1 and null.
                enumDataType.getDomainData().getEnum().setSet(getEnumSet());
				enumDataType.setRedirectedStateTextProperty(redirectedStateText);
                enumDataType.setToolTipText(enumDataType.getData());
			} else if (theDataType instanceof BooleanDataType) {
				BooleanDataType boolDataType = ((BooleanDataType)theDataType);
				// The boolean texts are applied only when both are non-empty. A single override on
				// its own is ignored.
				if (inActiveFalseString == null || activeTrueString == null || inActiveFalseString.isEmpty() || activeTrueString.isEmpty()) {
					// do nothing string overides are empty or null
				} else {
					boolDataType.setFalseString(inActiveFalseString);
					boolDataType.setTrueString(activeTrueString);
				}
			}
			else if (theDataType instanceof AbstractDataType) {
				((AbstractDataType) theDataType).setToolTipText(theDataType.getData());
			}

			// Don't allow invalid data to affect the range
			Double sampleValue = ChartUtils.getDataValueAsDouble(theData, getPrecision());

			if (sampleValue == null) {
				logger.error("Invalid datatype in sample value. Ignoring for range.");
				continue;
			}

			// Example: values 4.5, -2 and 10 give smallest -2 and largest 10.
			smallestValue = (smallestValue == null) ? sampleValue : Math
					.min(smallestValue, sampleValue);
			largestValue = (largestValue == null) ? sampleValue : Math
					.max(largestValue, sampleValue);
		}
	}

	/**
	 * get data samples
	 *
	 * @return the samples
	 */
	public Samples getDataSamples() {
		return theDataSamples;
	}

	@Override
	public void dispose() {
		// Afterwards getColor, getMarker and getLegendSymbol return null.
		resetSeries();
		clearDataSamples();
	}

	/**
	 * reset series
	 */
	public void resetSeries() {
		legendSymbol = null;
        lineColor = null;
        marker = null;
	}

	/**
	 * clear data samples
	 */
	public void clearDataSamples() {
        theDataSamples.removeSamples();
		theDateDataTypeMap.clear();
		theDateSampleMap.clear();
		smallestValue = null;
		largestValue = null;
	}

	/**
	 * get data type for the given date
	 *
	 * @param theDate the date
	 * @return the data type
	 */
	public DataType getDataTypeForDate(Date theDate) {
		return theDateDataTypeMap.get(theDate);
	}

	/**
	 * get sample for the given date
	 *
	 * @param theDate the date
	 * @return the sample
	 */
	public Sample getSampleForDate(Date theDate) {
		return theDateSampleMap.get(theDate);
	}

	/**
	 * get smallest data value
	 *
	 * @return smallest value
	 */
	public double getDataSmallestValue() {
		if (smallestValue == null) {
			return 0;
		} else {
			return smallestValue;
		}
	}

	/**
	 * get greatest data value
	 *
	 * @return greatest value
	 */
	public double getDataLargestValue() {
		if (largestValue == null) {
			return 0;
		} else {
			return largestValue;
		}
	}

	/**
	 * get sample count
	 *
	 * @return the count
	 */
	public int getSampleCount() {
		return theDataSamples.getCount();
	}

	/**
	 * get enum set
	 *
	 * @return the enum set
	 */
	public int getEnumSet() {
		return enumSetInt;
	}

	/**
	 * get precision
	 *
	 * @return the precision
	 */
	public int getPrecision() {
		return precisionUniqueProp.getNumericProp().getPrecision().getValue();
	}

	/**
	 * get the unit string
	 *
	 * @return the unit
	 */
	public String getUnit() {
		return unitStr;
	}

	/**
	 * is enum type ?
	 *
	 * @return is enum type ?
	 */
	public boolean isEnumType() {
		return theDataSamples.isEnumType();
	}

	/**
	 * is bool type ?
	 *
	 * @return is bool type ?
	 */
	public boolean isBoolType() {
		return theDataSamples.isBoolType();
	}

	/**
	 * get bacoid
	 *
	 * @return the bacoid
	 */
	public BACoid getBacoid() {
		return bacoid;
	}

	/**
	 * is analog present value ?
	 *
	 * @return is analog present value ?
	 */
	public boolean isAnalogPresentValue() {
		return isAnalogPresentValue;
	}

	/**
	 * invalidate the item
	 */
	public void invalidate() {
		// Clears everything read from the device so that the next checkForObjectProps reads it
		// again. Samples, color and marker are kept.
		initialized = false;
		enumSetInt = -1;
		redirectedStateText = null;
		inActiveFalseString = null;
		activeTrueString = null;
		unitStr = "";
		bacoid = null;
		inputReferenceData = null;
		updatePrecisionUniqueProp(DEFAULT_PRECISION);
		isAnalogPresentValue = false;
	}

	/**
	 * check for input reference
	 */
	public void checkForInputReference() {
		// An input reference already supplied through setInputReferenceData also skips the read
		// below.
		if (initialized) {
			return;
		}

		if (inputReferenceData != null) {
			return;
		}

		inputReferenceData = ServiceUtil.readPropertyValue(getName().toLowerCase(), String.valueOf(132));
		if (inputReferenceData == null) {
			return;
		}

		// The struct holds the BACoid in element 0 and the property id in element 1, so at least
		// two elements are expected.
		Object[] elements = inputReferenceData.getStruct().getStructElement().toArray();
		bacoid = ((StructElement) elements[0]).getBACoid();
	}

	/**
	 * get input reference property id
	 *
	 * @return the property id
	 */
	public int getInputReferencePropertyId() {
		// May perform a property read as a side effect, which also sets bacoid.
		checkForInputReference();
		if (inputReferenceData == null) {
			return INVALID_PROPERTY_ID;
		}

		Object[] elements = inputReferenceData.getStruct().getStructElement().toArray();

		// The enum content must be a decimal integer, or parseInt throws NumberFormatException.
		return Integer.parseInt(((StructElement) elements[1]).getEnum().getContent());
	}

	/**
	 * check for object properties
	 */
	public void checkForObjectProps() {
		if (initialized) {
			return;
		}

		int propId = getInputReferencePropertyId();
		// Early returns leave initialized false, so a later call retries the reads.
		if (propId == INVALID_PROPERTY_ID) {
			return;
		}

		SystemNode node = SystemNodeCollection.getInstance().getSystemNodeFromBACoid(bacoid);
		if (node == null) {
			return;
		}

		// Read the enum Set
		String ref = node.getItemId();
		Data propertyData = ServiceUtil.readPropertyValue(ref, Integer.toString(propId));
		if (propertyData != null && propertyData.getEnum() != null) {
			enumSetInt = propertyData.getEnum().getSet();

			// The state text and active/inactive overrides apply only when the referenced property
			// is 85, 3113 or 3376.
			if (ServiceUtil.supportsStateTextAttribute(node.getClassId()) &&
					(propId == 85 ||
							propId == 3113 ||
							propId == 3376)) {

                Data value = ServiceUtil.readPropertyValue(ref, String.valueOf(110));
                // Only a non-nil list from property 110 replaces the state text.
                if (value != null && (value.getListof() == null || !value.getListof().isNil())) {
                    redirectedStateText = value;
                }
            }

            else if (ServiceUtil.supportsInactiveActiveAttribute(node.getClassId()) &&
                    (propId == 85 ||
                            propId == 3113 ||
                            propId == 3376)) {

                // For enum values, properties 46 and 4 are merged into one two-entry list, and
                // only when both texts are non-empty.
                Data inActiveTextProperty = ServiceUtil.readPropertyValue(ref, String.valueOf(46));
                Data activeTextProperty = ServiceUtil.readPropertyValue(ref, String.valueOf(4));

                String inActiveText = "";
                String activeText = "";

                if (activeTextProperty != null && activeTextProperty.getError() == null &&
                        activeTextProperty.getString().getNil() == null && !activeTextProperty.getString().getString().isEmpty()) {
                    activeText = activeTextProperty.getString().getString();
                }

                if (inActiveTextProperty != null && inActiveTextProperty.getError() == null &&
                        inActiveTextProperty.getString().getNil() == null && !inActiveTextProperty.getString().getString().isEmpty()) {
                    inActiveText = inActiveTextProperty.getString().getString();
                }

                if (!inActiveText.isEmpty() && !activeText.isEmpty()) {
                    Data data = new Data();
                    ValueList textValues = new ValueList();
                    // Index 0 holds the inactive text and index 1 the active text.
                    DomainString[] values = new DomainString[2];

                    DomainString v1 = new DomainString();
                    v1.setString(inActiveText);
                    values[0] = v1;

                    DomainString v2 = new DomainString();
                    v2.setString(activeText);
                    values[1] = v2;

                    textValues.setCurValue(values);
                    data.setListof(textValues);
                    redirectedStateText = data;
                }
            }
        }

        else if (propertyData != null && propertyData.getBooleanVal() != null &&
                ServiceUtil.supportsInactiveActiveAttribute(node.getClassId()) &&
                (propId == 85 ||
                        propId == 3113 ||
                        propId == 3376)) {

            // For boolean values each text is stored separately and may be set alone, but
            // addDataSamples uses them only when both are set.
            Data inActiveTextProperty = ServiceUtil.readPropertyValue(ref, String.valueOf(46));
            Data activeTextProperty = ServiceUtil.readPropertyValue(ref, String.valueOf(4));

            if (activeTextProperty != null && activeTextProperty.getError() == null &&
                    activeTextProperty.getString().getNil() == null && !activeTextProperty.getString().getString().isEmpty()) {
                activeTrueString = activeTextProperty.getString().getString();
            }

            if (inActiveTextProperty != null && inActiveTextProperty.getError() == null &&
                    inActiveTextProperty.getString().getNil() == null && !inActiveTextProperty.getString().getString().isEmpty()) {
                inActiveFalseString = inActiveTextProperty.getString().getString();
            }
        }

		// Analog means the referenced property is one of the three ids and its value is neither
		// enum nor boolean. Unit and precision are then read at once.
		if ((propId == 85 ||
				propId == 3113 ||
				propId == 3376) &&
				propertyData != null && propertyData.getEnum() == null && propertyData.getBooleanVal() == null) {

			isAnalogPresentValue = true;

			// Load the unit and precision property values
			Map<Integer,Data> dataMap = ServiceUtil.readPropertyValues(ref, 117, 661);

			// Either map entry may be null; the setters ignore null.
			setUnitData(dataMap.get(117));
			setPrecisionData(dataMap.get(661));
		}
		else {
			isAnalogPresentValue = false;
		}

		initialized = true;
	}

	/**
	 * set unit data
	 *
	 * @param d the data
	 */
	public void setUnitData(Data d) {
		// Null or non-enum data keeps the previous unit.
		if (d == null || d.getEnum() == null) {
			return;
		}

		unitStr = d.getEnum().getText();
	}

	/**
	 * set precision data
	 *
	 * @param d the data
	 */
	public void setPrecisionData(Data d) {
		if (d == null || d.getEnum() == null) {
			return;
		}

		// The enum content must be a decimal integer. For example, "2" sets precision 2.
		int precision = Integer.parseInt(d.getEnum().getContent());
		updatePrecisionUniqueProp(precision);
	}

	// Uses the {@link #getReference()} method to ensure that equals is implemented.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TrendItem)) {
        	return false;
        }
        
        // Items with the same identifier string are equal, whatever their name or samples.
        return getReference().equals(((TrendItem) o).getReference());
    }

	/**
	 * check if sample exists at the given date
	 *
	 * @param d the date
	 * @return sample exists ?
	 */
	public boolean hasSampleAt(Date d) {
		return theDateSampleMap.containsKey(d);
	}

	/**
	 * Does not set initialized. A non-null value makes checkForInputReference skip its own read.
	 */
	public void setInputReferenceData(Data data) {
		inputReferenceData = data;
		if (inputReferenceData == null) {
			// A null value clears the data but keeps the previous bacoid.
			return;
		}

		// Same struct layout as in checkForInputReference: the BACoid is in element 0.
		Object[] elements = inputReferenceData.getStruct().getStructElement().toArray();
		bacoid = ((StructElement) elements[0]).getBACoid();
	}

	public Data getInputReferenceData() {
		return inputReferenceData;
	}
}
