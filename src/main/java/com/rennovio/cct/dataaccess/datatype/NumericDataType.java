/*
 * Base for data types whose value is a number. It formats values to a precision scale, works out
 * range bounds, unit text and precision from the numeric property of the domain data, and sorts
 * values numerically. Members of the precision enum dictionary map to decimal scales through a
 * static table built once when the class loads. Bounds, unit and precision may each point to
 * another property's current value in the prop map. Each then falls back to static values in the
 * property definition, and finally to subclass limits. setDomainObject loads data and rebuilds the
 * tooltip, and setOverrideRange takes precedence over every other bound.
 */
package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.common.math.IntRange;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.NumericProp;
import com.rennovio.cct.dataaccess.domain.core.Precision;
import com.rennovio.cct.dataaccess.domain.core.Range;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class NumericDataType extends AbstractDataType {
	
	/**
	 * Maps a precision enum member id (0 to 12) to a decimal scale from 6 down to -6. For example,
	 * member 4 gives two decimals and member 9 rounds to thousands. Ids the dictionary lacks are
	 * never added, so lookups for them return null.
	 */
	private static final Map<Integer, Integer> precisionStringToValueMap;
	
	protected static Logger logger;
	
	// Constants for precision mappings
	private static final int PRECISION_ENUM = 0;
	/**
	 * Longest integer string, counting a minus sign, that getFormattedValue will format. A
	 * 12-character result such as "123456789012" returns the default value instead.
	 */
	private static final int PRECISION_IGNORE_LENGTH = 11;
	private static final int _1000000S_PRECISION = -6; 
	private static final int _100000S_PRECISION = -5;
	private static final int _10000S_PRECISION = -4;
	private static final int _1000S_PRECISION = -3; 
	private static final int _100S_PRECISION = -2;
	private static final int _10S_PRECISION = -1;
	private static final int _1S_PRECISION = 0;
	private static final int _10THS_PRECISION = 1;
	private static final int _100THS_PRECISION = 2; 
	private static final int _1000THS_PRECISION = 3;
	private static final int _10000THS_PRECISION = 4;
	private static final int _100000THS_PRECISION = 5;
	private static final int _1000000THS_PRECISION = 6;
	
	static {
		// Initialize map
		EnumDictionary enumDictionary = DictionaryUtil.getEnumDictionary(PRECISION_ENUM);
		Map<String, String> dictionaryEntries = enumDictionary.getDictionaryEntries();
		Map<Integer, Integer> initialMap = new HashMap<Integer, Integer>(dictionaryEntries.size());
		
		// Add precision mappings if they exist in the dictionary
		addIfPrecisionExists(0, _1000000THS_PRECISION, initialMap, dictionaryEntries);
		addIfPrecisionExists(1, _100000THS_PRECISION, initialMap, dictionaryEntries);
		addIfPrecisionExists(2, _10000THS_PRECISION, initialMap, dictionaryEntries);
		addIfPrecisionExists(3, _1000THS_PRECISION, 	initialMap, dictionaryEntries);
		addIfPrecisionExists(4, _100THS_PRECISION, 	initialMap, dictionaryEntries);
		addIfPrecisionExists(5, _10THS_PRECISION, 	initialMap, dictionaryEntries);
		addIfPrecisionExists(6, _1S_PRECISION, 		initialMap, dictionaryEntries);
		addIfPrecisionExists(7, _10S_PRECISION, 		initialMap, dictionaryEntries);
		addIfPrecisionExists(8, _100S_PRECISION, 		initialMap, dictionaryEntries);
		addIfPrecisionExists(9, _1000S_PRECISION, 	initialMap, dictionaryEntries);
		addIfPrecisionExists(10, _10000S_PRECISION, 	initialMap, dictionaryEntries);
		addIfPrecisionExists(11, _100000S_PRECISION, initialMap, dictionaryEntries);
		addIfPrecisionExists(12, _1000000S_PRECISION, initialMap, dictionaryEntries);
		precisionStringToValueMap = Collections.unmodifiableMap(initialMap);
	}
	/**
	 * Dictionary keys are the string forms of the member ids, so the int key is converted before
	 * the check.
	 */
	private static void addIfPrecisionExists(int key, int precision, Map<Integer, Integer> map, Map<String, String> dictionary) {
		if(dictionary.containsKey(Integer.toString(key))) {
			map.put(key, precision);
		}
	}
	
	/**
	 * Set by callers through setInvalidState, and cleared at the start of each setDomainObject so
	 * that a message never outlives the data it was about.
	 */
	private String invalidState = null;
	
	/**
	 * Each override bound can be null on its own; a non-null one wins over every property-derived
	 * bound on that side.
	 */
	private Double overrideMin = null;
	private Double overrideMax = null;

	NumericDataType(Data newData, Hashtable<Integer, RedirectedValue> newPropMap)
			throws InvalidPropertyException {
		super(newData, newPropMap);
	}


	/**
	 * Subclasses supply the fallback bounds used when the property gives none. A null result
	 * leaves that side unbounded in getIntRange and isInRange.
	 */
	public abstract Double getMaxNumericVal();

	public abstract Double getMinNumericVal();
	
	/**
     * Gets the value rounded and formatted according to iScale.
     * A positive scale returns that many decimals, a scale of 0 returns an
     * integer value and a negative scale rounds to tens, hundreds, etc.
     * If iScale is null the plain value is returned. If the rounded value has
     * more than 11 digits, aDefaultValue is returned.
     * @param data the value to format
     * @param iScale the number of decimals
     * @param aDefaultValue the value returned when data is too large
     * @return the formatted value
     */
    public static String getFormattedValue(BigDecimal data, Integer iScale, String aDefaultValue) {
    	int scale;
    	BigDecimal decimal = data;
    	BigDecimal point5;

        if (iScale == null)
        {
            return data.toString();
        }
        else
        {
            scale = iScale.intValue();
        }
        
        // Kept as a float to test whether the original lies in (-0.1, 0). For such values the
        // scaled integer string loses the zeros between the minus sign and the digits.
        float origVal = data.floatValue();

        if (scale > 0) {
        	decimal = decimal.movePointRight(scale);
        }
        else if (scale < 0){
        	decimal = decimal.movePointLeft(Math.abs(scale));
        }
        
        // Add .5 to round
        if(decimal.signum() >= 0) {
        	point5 = new BigDecimal(".5");
        	decimal = decimal.add(point5);
        }
        else {
        	point5 = new BigDecimal("-.5");
        	decimal = decimal.add(point5);
        }
        
        StringBuilder ret = new StringBuilder(decimal.toBigInteger().toString());
        
        if (ret.length() > PRECISION_IGNORE_LENGTH){
        	// Value is too big to fit into calculation.
        	// Return the default value.
        	return aDefaultValue;
        }
        
        if (scale > 0) {	
            // See if we need leading zeroes
            while (ret.length() < scale){
            	if(origVal < 0 && origVal > -.1) {
            		ret.insert(1, '0');
            	}
            	else {
            		ret.insert(0, '0');
            	}
            }
            
            // Add negative zero if needed
            if(origVal < 0 && origVal > -.1) {
            	ret.insert(1, '0');
            }
            
            // Add decimal back.
            ret.insert(ret.length() - scale, '.');
            
            // Add leading zero back
            if(ret.charAt(0) == '-' && ret.charAt(1) == '.'){
            	ret.insert(1, '0');
            }
            else if (ret.charAt(0) == '.') {
                ret.insert(0, '0');
            }

        } else if(scale < 0){
        	// See if we have stripped zeros
            if(ret.toString().equals("0")){
                return ret.toString();
            }
            int absScale = Math.abs(scale);
            for(int i = 0; i < absScale; i++){
            	ret.append('0');
            }
        }
        // The string is parsed again as a Double and formatted with exactly scale fraction digits
        // in the default locale, so the grouping and decimal marks follow that locale.
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        nf.setMinimumFractionDigits(scale);
        nf.setMaximumFractionDigits(scale);
        Double d = new Double(ret.toString());
        return nf.format(d);
    }

    /**
     * Returns null for a member id the dictionary lacks.
     */
    public static Integer getPrecisionScale(int precision)
    {

        return precisionStringToValueMap.get(precision);
    }

	@Override
	public int compareTo(DataType o) {
        if (o instanceof NumericDataType) {
        	NumericDataType dataType = (NumericDataType)o;
        	Double data1 = 0.0;
        	Double data2 = 0.0;
        	// When both sides are non-empty, both strings are parsed as Double, so a non-numeric
        	// value throws NumberFormatException. Two empty values keep 0.0 each and compare
        	// equal.
        	if(getData().isEmpty() || dataType.getData().isEmpty()) {
        		// Can't just compare string because they could be parseable numbers
        		// Empty values sort after non-empty ones
        		if(!getData().isEmpty()) {
        			data1 = null;
        		}
        		if(!dataType.getData().isEmpty()) {
        			data2 = null;
        		}
        		if(data1 == null && data2 == null) {
        			return 0;
        		} else if(data1 == null) {
        			return -1;
        		}
        		else if(data2 == null) {
        			return 1;
        		}
        	}
        	else {
        		data1 = new Double(getData());
        		data2 = new Double(dataType.getData());
        	}
        		
        	return data1.compareTo(data2);
        }
        else { // numeric types sort before other data types
        	return -1;
        }
	}

	@Override
	public Object getDomainObject() {
		return getDomainData();
	}

	public String getInvalidState() {
		return invalidState;
	}
	
	@Override
	public String getProp() {
		// Unit text is chosen in this order: the current value of the unit's redirected property,
		// then the dictionary unit name for the static unit value, then "No Property Found: " plus
		// the id. With no prop id or no map, a missing static value gives "", and no unit at all
		// also gives "".
		String propValue = null;
		if(getPropInternal() != null && getPropInternal().getUnit() != null) {
			if( getPropInternal().getUnit().getPropId() != null && getPropMap() != null){
				propValue = getFirstPropDataType(new Integer(getPropInternal().getUnit().getPropId()));
				if(propValue == null) {
					if( getPropInternal().getUnit().getValue() == null) {
						propValue = "No Property Found: " + getPropInternal().getUnit().getPropId();
					}
					else {
						propValue = DictionaryUtil.getUnitName(getPropInternal().getUnit().getValue());
					}
				}
			}
			else if(getPropInternal().getUnit().getValue() == null) {
				propValue = "";
			}
			else {
				propValue = DictionaryUtil.getUnitName(getPropInternal().getUnit().getValue());
			}
		}
		else {
			propValue = "";
		}
		
		return propValue;

	}
	
	/**
	 * Both bounds are truncated toward zero, so 2.9 gives 2 and -2.9 gives -2. A missing bound
	 * becomes the int limit on that side.
	 */
	public IntRange getIntRange(){
		Double loRange = getLowRange();
		Double hiRange = getHighRange();
		return new IntRange(loRange == null ? Integer.MIN_VALUE : loRange.intValue(),
				hiRange == null ? Integer.MAX_VALUE : hiRange.intValue());
	}

	/**
	 * Zero is first checked against the range's zero flag and then against both bounds, so zero
	 * must pass all three. With bounds 0 to 10 and zero disallowed, 0 fails while 5 passes. A null
	 * bound skips that side.
	 */
	public boolean isInRange(double value) {
		boolean valid = true;
		Double loRange = getLowRange();
		Double hiRange = getHighRange();
		
		if(value == 0.0) {
			valid  = isZeroAllowed();
		}
		
		if(loRange != null) {
			valid = valid && (value >= loRange);
		}
		
		if(hiRange != null) {
			valid = valid && (value <= hiRange);
		}
		
		return valid;
	}


	/**
	 * invalidState is cleared before the new data loads. setupNumeric must run after super so that
	 * the category, tooltip and default value come from the new data.
	 */
	@Override
	public void setDomainObject(Object newData, Hashtable<Integer,RedirectedValue> propMap) throws InvalidPropertyException {
		invalidState = null;
		super.setDomainObject(newData, propMap);
		setupNumeric();
		updatePropMapping();
	}

	public void setInvalidState(String invalidState) {
		this.invalidState = invalidState;
	}

	@Override
	protected boolean allowCategory(int category) {
		// Only category 70 is accepted.
		return (category == 70);
	}
	
	protected String formatPrecision(BigDecimal data) {
		Integer iScale;
		// Uses the property's precision if one exists, resolved as getPrecisionScale() does;
		// otherwise it uses the BigDecimal's own scale, so "1.50" keeps two decimals. The current
		// data string is returned for values too long to format. A null resolved scale returns the
		// plain BigDecimal text.
		if(getDomainData().getUniqueProp() != null && getDomainData().getUniqueProp().getNumericProp() != null && getDomainData().getUniqueProp().getNumericProp().getPrecision() != null) {
			iScale = getPrecisionScale(getDomainData().getUniqueProp().getNumericProp().getPrecision());
			return getFormattedValue(data, iScale, getData());
		}
		return getFormattedValue(data, data.scale(), getData());
	}
	
	/**
	 * A null argument restores the property-derived bound on that side. The tooltip is rebuilt at
	 * once to show the new range.
	 */
	public void setOverrideRange(Double min, Double max)
	{
		overrideMax = max;
		overrideMin = min;
		setupToolTip();
	}

	/**
	 * Lookup order: override, then the current value of the redirected limit property, then the
	 * static limit, then getMaxNumericVal(). An empty redirected value counts as missing. Limit
	 * strings are parsed with new Double, which throws NumberFormatException on non-numeric text.
	 */
	protected Double getHighRange() {
		if (overrideMax != null)
		{
			return overrideMax;
		}
		else 	if(getPropInternal() != null && getPropInternal().getRange() != null) {
			String propValue = null;
			if( getPropInternal().getRange().getHiLimitPropId() != null && getPropMap() != null){
				propValue = getFirstPropDataType(new Integer(getPropInternal().getRange().getHiLimitPropId()));
				if(propValue == null || propValue.equals("")) {
					if(getPropInternal().getRange().getHiLimit() != null) {
						propValue = getPropInternal().getRange().getHiLimit();
					}
					else {
						return getMaxNumericVal();
					}
				}
				return new Double(propValue);		
			}
			else if(getPropInternal().getRange().getHiLimit() != null) {
				return new Double(getPropInternal().getRange().getHiLimit());
			}		
				
		}
		return getMaxNumericVal();
	}

	protected Double getLowRange() {
		// Same order as getHighRange, but the override is read through getOverrideMin(), so a
		// subclass that overrides that accessor changes this lookup.
		if (getOverrideMin() != null)
		{
			return getOverrideMin();
		}
		else if(getPropInternal() != null && getPropInternal().getRange() != null) {
			String propValue = null;
			if( getPropInternal().getRange().getLowLimitPropId() != null && getPropMap() != null){
				propValue = getFirstPropDataType(new Integer(getPropInternal().getRange().getLowLimitPropId()));
				if(propValue == null || propValue.equals("")) {
					if(getPropInternal().getRange().getLowLimit() != null) {
						propValue = getPropInternal().getRange().getLowLimit();
					}
					else {
						return getMinNumericVal();
					}
				}
				return new Double(propValue);		
			}
			else if(getPropInternal().getRange().getLowLimit() != null) {
				return new Double(getPropInternal().getRange().getLowLimit());
			}
		}
		return getMinNumericVal();
	}
	
	protected boolean isZeroAllowed() {
		boolean isValid = true;
		
		// True unless the numeric property has a Range whose zero flag says otherwise.
		if(getPropInternal() != null && getPropInternal().getRange() != null) {
			Range range = getPropInternal().getRange();
			isValid = range.isZeroAllowed();
		}
		return isValid;
	}

	/*
	 * If there is a Precision level for this value then return its scale, otherwise return 3
	 */
	public Integer getPrecisionScale() {
		// Can also return null when getPrecisionScale(Precision) fails to resolve a scale.
		if(getDomainData() != null && getDomainData().getUniqueProp() != null && getDomainData().getUniqueProp().getNumericProp() != null && getDomainData().getUniqueProp().getNumericProp().getPrecision() != null) {
			return getPrecisionScale(getDomainData().getUniqueProp().getNumericProp().getPrecision());
		}
		return 3;
	}

	/**
	 * With a prop id and a prop map, the redirected value picks the member: by its selected id for
	 * an enum value, or by looking up its text in the precision dictionary, where -1 means no
	 * match. If no member is found, the static value is used; if there is none, the method logs
	 * and returns null. Without a prop id, a static value is mapped to its scale and a missing one
	 * gives 1.
	 */
	private Integer getPrecisionScale(Precision precision) {
		if(precision.getPropId() != null && getPropMap() != null){
			RedirectedValue propValue;
			Integer propId = Integer.valueOf(precision.getPropId());
			if(getPropMap() != null && getPropMap().get(propId) != null) {
				propValue = getPropMap().get(propId);
			}
			else {
				propValue = null;
			}
			Integer precisionMemberId = null;
			if(propValue instanceof EnumRedirectedValue) {
				precisionMemberId = ((EnumRedirectedValue)propValue).getSelectedId();
			}
			else if(propValue != null) {
				precisionMemberId = DictionaryUtil.getId(PRECISION_ENUM, propValue.getValue());
				if(precisionMemberId == -1) {
					precisionMemberId = null;
				}
			}
			if(precisionMemberId == null) {
				if( precision.getValue() == null) {
					logger.error("No Property Found: " + precision.getPropId());
					return null;
				}
				else {
					return precisionStringToValueMap.get(precision.getValue());
				}
			}
			else {
				return precisionStringToValueMap.get(precisionMemberId);
			}
		}
		else if(precision.getValue() == null) { 
			return 1;
		}
		else {
			return precisionStringToValueMap.get(precision.getValue());
		}
	}

	/**
	 * Returns null when there is no domain data or no unique prop; the range, unit and zero
	 * lookups then apply no constraints from the property.
	 */
	protected NumericProp getPropInternal() {
		NumericProp prop = null;
		if(getDomainData() != null && getDomainData().getUniqueProp() != null) {
			prop = getDomainData().getUniqueProp().getNumericProp();
		}
		return prop;
	}

	/**
	 * setDefaultData(getData()) records the freshly loaded value as the baseline that
	 * getDefaultData returns.
	 */
	private void setupNumeric() {
		if(getDomainData().getUniqueProp() != null) {
			setCategory(getDomainData().getUniqueProp().getCategory());
		}
		setupToolTip();
		setDefaultData(getData());
	}

	/**
	 * Builds "low - high" in the default locale, e.g. 0 and 1000 give "0 - 1,000" under an English
	 * locale. With only one bound the text is "low - " or "high". With neither bound the previous
	 * tooltip stays unchanged.
	 */
	private void setupToolTip() {
		StringBuilder sb = new StringBuilder();
		Double loRange;
		Double hiRange;
		NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
		
		loRange = getLowRange();
		if(loRange != null) {
			sb.append(nf.format(loRange) + " - ");
		}
		
		hiRange = getHighRange();
		if(hiRange != null) {
			sb.append((nf.format(hiRange)));
		}
		
		if(sb.length() > 0) {
			setToolTipText(sb.toString());
		}
	}

	protected Double getOverrideMax() {
		return overrideMax;
	}

	protected Double getOverrideMin() {
		return overrideMin;
	}

}
