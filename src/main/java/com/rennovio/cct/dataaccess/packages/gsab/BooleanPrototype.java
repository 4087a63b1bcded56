package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * Java class for BooleanPrototype complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="BooleanPrototype">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="set" type="{http://www.w3.org/2001/XMLSchema}QName" />
 *       &lt;attribute name="default" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(name = "BooleanPrototype", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
public class BooleanPrototype implements IDataValue, IDHDNode
{

	/**
	 * Not field-bound; the annotated setSet is the binding, so unmarshalling runs the states-text
	 * parsing in setSet.
	 */
	protected QName set;
	@XmlAttribute(name = "default")
	protected Boolean _default;

	/**
	 * Gets the value of the set property.
	 *
	 * @return
	 *     possible object is
	 *     {@link QName }
	 *
	 */
	public QName getSet()
	{
		return set;
	}

	/**
	 * Sets the value of the set property.
	 *
	 * @param value
	 * allowed object is
	 * {@link QName }
	 */
	@XmlAttribute
	public void setSet(QName value)
	{
		this.set = value;
		// A null set leaves statesTextValue unchanged, so it stays 6 unless an earlier call
		// changed it.
		if (set == null)
		{
			// no set: keep the current states text
			return;
		}
		// A dictionary QName such as local part "set505" yields 505, and a non-numeric suffix
		// throws NumberFormatException. Any other namespace is treated as a custom set: the value
		// becomes 102 and getCustomSet looks up the local part.
		if (set.getNamespaceURI().equals("urn:JohnsonControls:Metasys:Dictionary") && set.getLocalPart().startsWith("set"))
		{
			String toParse = set.getLocalPart().substring("set".length());
			statesTextValue = Integer.parseInt(toParse);
		} else
		{
			statesTextValue = 102;
		}
	}

	/**
	 * Gets the value of the default property.
	 *
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *
	 */
	public boolean getDefault()
	{
		if (_default == null)
		{
			// default value
			return false;
		}
		return _default;
	}

	/**
	 * Sets the value of the default property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *
	 */
	public void setDefault(Boolean value)
	{
		this._default = value;
	}

	public BooleanPrototype()
	{
		super();
	}

	/**
	 * setSet re-derives statesTextValue from the copied set. The cached dictionaries are not
	 * copied and reload on first use.
	 */
	public BooleanPrototype(BooleanPrototype source)
	{
		this();
		this._default = source._default;
		this.rootInterface = source.rootInterface;
		this.setSet(source.set);
	}

	/**
	 * MSEA Value Object Class ID
	 *
	 * @return enum integer value
	 */
	@Override
	public int getValueObjectClassID()
	{
		return 168;
	}

	/**
	 * Gets the Metasys Value Object Data that lives as Property Values under a Value Object. Used by VALUE object
	 * resident types. These property values reside in the Value Object and are manually edited.
	 *
	 * @return Map<Integer, Data> - maps MEBNs to property value Data objects
	 */
	@Override
	public Map<Integer, Data> getValueObjectPropertyData()
	{
		Map<Integer, Data> result = new HashMap<Integer, Data>(4);

		result.put(Integer.valueOf(104), getRelinquishDefaultValueData());
		result.put(Integer.valueOf(931), getTwoStateStatesTextData());

		Data inactiveTextData = new Data();
		Data activeTextData = new Data();

		EnumerationSet customSet = getCustomSet();
		String string0;
		String string1;

		// With no custom set, the texts are dictionary entries 0 and 1. A custom set needs at
		// least two entries. When the first or second entry does not carry enum value 0 or 1, the
		// bare "0" or "1" is used instead.
		if (customSet == null)
		{
			string0 = getMSEADictionarySet().get(0);
			string1 = getMSEADictionarySet().get(1);
		} else
		{
			EnumerationSet.Entry entry0 = customSet.getEntriesInEnumOrder().get(0);
			if (entry0.getEnumValue() != 0)
			{
				string0 = "0";
			} else
			{
				string0 = entry0.getValue();
			}

			EnumerationSet.Entry entry1 = customSet.getEntriesInEnumOrder().get(1);
			if (entry1.getEnumValue() != 1)
			{
				string1 = "1";
			} else
			{
				string1 = entry1.getValue();
			}
		}
		inactiveTextData.setString(string0);
		result.put(Integer.valueOf(46), inactiveTextData);

		activeTextData.setString(string1);
		result.put(Integer.valueOf(4), activeTextData);

		return result;
	}

	/**
	 * Gets the Metasys Sensor Object Data that lives as Property Values under a Sensor Object.
	 *
	 * @return Map<Integer, Data> - maps MEBNs to property value Data objects
	 */

	@Override
	public Map<Integer, Data> getSensorObjectPropertyData()
	{
		// source max values
		Data sourceMaxValues = new Data();
		ValueList sourceMaxValuesArray = new ValueList();
		// A single-element array holding 1.
		sourceMaxValuesArray.setUnsignedShort(new IntegerPointer[]
			{ new IntegerPointer(1) });
		sourceMaxValues.setArray(sourceMaxValuesArray);

		return Collections.singletonMap(Integer.valueOf(3579), sourceMaxValues);
	}


	/**
	 * Gets the Metasys Input/Output Block Object Data that lives as Property Values under an Input/Output
	 * Block Object. Used by IO object resident types. These property values reside in the IO Block Object
	 * and are manually edited.
	 *
	 * @return Map<Integer, Data> - maps MEBNs to property value Data objects
	 */
	@Override
	public Map<Integer, Data> getInputOutputBlockObjectPropertyData()
	{
		Map<Integer, Data> result = new HashMap<Integer, Data>(2);

		result.put(Integer.valueOf(74), getNumberOfStatesData());
		result.put(Integer.valueOf(3113), getIoBlockDefaultValueData());
		result.put(Integer.valueOf(931), getMultiStateStatesTextData());

		return result;
	}

	/**
	 * get Number of states value instance
	 *
	 * @return Number of states value instance
	 */
	private Data getNumberOfStatesData()
	{
		Data numberOfStates = new Data();
		// The state count is the highest state plus one: a last key of "1" gives 2.
		int numberOfStatesValue = getMaxState() + 1;
		numberOfStates.setUnsignedShort(new IntegerPointer(numberOfStatesValue));
		return numberOfStates;
	}

	/**
	 * recover the maximum state value
	 *
	 * @return the maximum state
	 */
	private int getMaxState()
	{
		EnumerationSet customSet = getCustomSet();
		if (customSet == null)
		{
			// Takes the last sorted key, which must parse as an int.
			return Integer.parseInt(getMSEADictionarySetKeyList().get(getMSEADictionarySetKeyList().size() - 1));
		} else
		{
			return customSet.getEntriesInEnumOrder().get(customSet.getEntriesInEnumOrder().size() - 1).getEnumValue();
		}
	}

	/**
	 * get the key list of a dictionary set
	 *
	 * @return a key list
	 */
	private List<String> getMSEADictionarySetKeyList()
	{
		// Cached on first use, so it reflects the set in force at that moment.
		if (mseaDictionaryKeyList == null)
			mseaDictionaryKeyList = getMSEADictionarySet().getSortedKeyList();
		return mseaDictionaryKeyList;
	}

	/**
	 * Get Metasys StatesText Set data instance - Multistate
	 *
	 * @return Metasys StatesText Set data instance
	 */
	private Data getMultiStateStatesTextData()
	{
		CCTEnum statesText = new CCTEnum(EnumSetConstants.MULTI_STATE_ENUM_SET, statesTextValue);
		Data returnData = new Data();
		returnData.setEnum(statesText);
		return returnData;
	}

	/**
	 * Get Metasys StatesText Set data instance - Two State
	 *
	 * @return Metasys StatesText Set data instance
	 */
	private Data getTwoStateStatesTextData()
	{
		CCTEnum statesText = new CCTEnum(EnumSetConstants.TWO_STATE_ENUM_SET, getTwoStateStatesTextSet());
		Data returnData = new Data();
		returnData.setEnum(statesText);
		return returnData;
	}

	/**
	 * Return the two states states text value
	 *
	 * @return the two states states text set
	 */
	private int getTwoStateStatesTextSet()
	{
		int twoStateStatesTextValue = 6; // default

		EnumDictionary twoStateDict = ServiceFactory.getInstance().getDictionaryService().getDictionary(EnumSetConstants.TWO_STATE_ENUM_SET);
		// Used as is when statesTextValue is already a two-state set (801). Otherwise dictionary
		// 2565 maps it to one. A lookup out of range keeps 6, but an unparsable mapped value
		// throws NumberFormatException.
		if (!twoStateDict.containsValue(statesTextValue))
		{
			try
			{ // map the states text set to a two state set
				EnumDictionary twoToThreeDict = ServiceFactory.getInstance().getDictionaryService().getDictionary(EnumSetConstants.TWO_TO_THREE_STATE_MAPPING_SET);
				String enumVal = twoToThreeDict.getUnCheckedStringValue(statesTextValue);
				twoStateStatesTextValue = Integer.parseInt(enumVal);
			}
			catch (IndexOutOfBoundsException iobe) { /* keep the default value */ }
		}
		else
		{
			twoStateStatesTextValue = statesTextValue;
		}

		return twoStateStatesTextValue;
	}

	/**
	 * get Relinquish Default Value instance
	 *
	 * @return Relinquish Default Value instance
	 */
	private Data getRelinquishDefaultValueData()
	{
		boolean defaultValue = this.getDefault();
		Data result = new Data();
		// Uses the two-state set, whereas the IO block default below uses statesTextValue
		// directly. true maps to 1 and false to 0.
		CCTEnum relinqushDefaultEnum = new CCTEnum(getTwoStateStatesTextSet(),
				(defaultValue ? 1L : 0L));
		result.setEnum(relinqushDefaultEnum);
		return result;
	}

	/**
	 * get IO Block Default Value instance
	 *
	 * @return IO Block Default Value instance
	 */
	private Data getIoBlockDefaultValueData()
	{
		boolean defaultValue = this.getDefault();
		Data result = new Data();
		CCTEnum defaultValueEnum = new CCTEnum(statesTextValue,
				(defaultValue ? 1L : 0L));
		result.setEnum(defaultValueEnum);
		return result;
	}

	/**
	 * getter for a MSEA dictionary set instance
	 *
	 * @return a MSEA dictionary set instance
	 */
	private EnumDictionary getMSEADictionarySet()
	{
		// Loaded once for the statesTextValue current at first call.
		if (mseaDictionary == null)
			mseaDictionary = ServiceFactory.getInstance().getDictionaryService().getDictionary(statesTextValue);
		return mseaDictionary;
	}

	/**
	 * getter for a custom set instance
	 *
	 * @return a custom set instance
	 */
	private EnumerationSet getCustomSet()
	{
		if (set != null)
		{
			// rootInterface must already be set, through setAncestors, the copy constructor or
			// merge, otherwise a non-null set throws NullPointerException here.
			return (rootInterface.getEnumerationSetById(set.getLocalPart()));
		}
		return null;
	}

	/**
	 * The set and root come from this instance. The default comes from other when it has one,
	 * otherwise from this.
	 */
	public BooleanPrototype merge(BooleanPrototype other)
	{
		BooleanPrototype result = new BooleanPrototype();
		result.setSet(this.set);
		result._default = other._default != null ? other._default : this._default;
		result.rootInterface = this.rootInterface;
		return result;
	}

	@Override
	public IDataValue merge(IDataValue other)
	{
		// A value of another type contributes nothing; the result is a copy of this.
		if (other instanceof BooleanPrototype)
		{
			return merge((BooleanPrototype) other);
		}
		// not a boolean value, just clone the current instance
		return new BooleanPrototype(this);
	}

	/**
	 * Field initializers run before any setSet call, so 6 remains only when no dictionary set is
	 * given.
	 */
	private int statesTextValue = 6; // default

	private EnumDictionary mseaDictionary = null;

	private List<String> mseaDictionaryKeyList = null;

	/**
	 * Kept out of XML and filled by setAncestors after unmarshalling.
	 */
	@XmlTransient
	private Interface rootInterface;

	@Override
	public void setAncestors(Interface root, Object parent)
	{
		this.rootInterface = root;
	}
}
