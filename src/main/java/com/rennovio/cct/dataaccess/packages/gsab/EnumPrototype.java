/*
 * Turns an enumeration prototype read from XML into integer-keyed property maps for a value
 * object, a sensor object and an input/output block object. The set reference given to setSet
 * fixes statesTextValue, which picks the dictionary used whenever the set does not name an
 * enumeration set of the root interface. State labels and the highest state come from that
 * enumeration set or from the dictionary, and numbered placeholder labels fill any gaps.
 * setAncestors must supply the root interface before maps are built while a set is present, and
 * merge builds new prototypes that combine defaults.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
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
 * PUBLIC_MEMBER access binds the set attribute through the annotated setSet, so unmarshalling also
 * runs the dictionary-number parsing.
 */
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(name = "EnumPrototype", namespace = "urn:JohnsonControls:Tools:Metasys:Modeling:Devices")
public class EnumPrototype implements IDataValue, IDHDNode {

    protected QName set;
    /**
     * The boxed type lets an absent attribute stay null, which getDefault reads as 0 and merge
     * treats as not given.
     */
    @XmlAttribute(name = "default")
    protected Integer _default;

    
    public QName getSet() {
        return set;
    }

    /**
     * Sets the value of the set property.
     * 
     * @param value
     *     allowed object is
     *     {@link QName }
     *     
     */
    @XmlAttribute(name = "set")
    public void setSet(QName value) {
        this.set = value;
        
        // Only a QName in the dictionary namespace whose local part starts with "set" is parsed,
        // and the rest becomes the number, so "set507" yields 507. A non-numeric rest makes
        // parseInt throw NumberFormatException, and any other or null QName restores 102.
        if(set != null && set.getNamespaceURI().equals("urn:JohnsonControls:Metasys:Dictionary") &&
        		set.getLocalPart().startsWith("set")){
        	String toParse = set.getLocalPart().substring("set".length());
        	statesTextValue = Integer.parseInt(toParse);
        }
        else{
        	statesTextValue = 102;
        }
    }

    /**
     * Gets the value of the default property.
     * 
     */
    public int getDefault() {
    	if(_default == null){
    		return 0;
    	}
    	else{
    		return (int)_default;
    	}
    }

    /**
     * Sets the value of the default property.
     * 
     */
    public void setDefault(Integer value) {
    	_default = value;
    }
    
    public EnumPrototype(){
    	
    }
    
    /**
     * The copy goes through setSet so statesTextValue is recomputed. The dictionary caches are not
     * copied and are rebuilt lazily on first use.
     */
    public EnumPrototype(EnumPrototype source){
    	this._default = source._default;
    	this.rootInterface = source.rootInterface;
    	this.setSet(source.set);
    }

	@Override
	public int getValueObjectClassID() {
		return 141;
	}

	@Override
	public Map<Integer, Data> getValueObjectPropertyData() {
		Map<Integer, Data> propData = new HashMap<Integer, Data>(3);
		propData.put(104, getDefaultValueData());
    	propData.put(931, getStatesTextData());
    	propData.put(110, getStateTextData());
    	propData.put(74, getNumberOfStatesData());
        return propData;
	}

	@Override
	public Map<Integer, Data> getSensorObjectPropertyData() {
		// Sensor objects get one property, a one-element unsigned-short array holding the highest
		// state; states 0 to 3 give [3].
		int maxValue = this.getMaxState();
    	Data sourceMaxValues = new Data();
    	ValueList sourceMaxValuesArray = new ValueList();
    	sourceMaxValuesArray.setUnsignedShort(new IntegerPointer[]{new IntegerPointer(maxValue)});
    	sourceMaxValues.setArray(sourceMaxValuesArray);
    	return Collections.singletonMap(3579, sourceMaxValues);
	}

	@Override
	public Map<Integer, Data> getInputOutputBlockObjectPropertyData() {
		Map<Integer, Data> propData = new HashMap<Integer, Data>(3);
        
		propData.put(74, getNumberOfStatesData());
        propData.put(3113, getDefaultValueData());
        propData.put(931, getStatesTextData());
        
        return propData;
	}
	
	private Data getNumberOfStatesData(){
		Data numberOfStates = new Data();
        // States start at 0, so the count is the highest state plus one; a sparse set with entries
        // 0, 1 and 5 still reports 6.
        int numberOfStatesValue = getMaxState() + 1;
        numberOfStates.setUnsignedShort(new IntegerPointer(numberOfStatesValue));
        return numberOfStates;
	}
	
    /**
     * Caches the dictionary's sorted key list for getMaxState.
     */
    private List<String> getMSEADictionarySetKeyList() {
    	if(mseaDictionaryKeyList == null){
    		mseaDictionaryKeyList = getMSEADictionarySet().getSortedKeyList();
    	}
		return mseaDictionaryKeyList;
	}

	/**
	 * The dictionary number itself is the enum value here, taken from TWO_STATE_ENUM_SET.
	 */
	private Data getStatesTextData() {
        CCTEnum statesText = new CCTEnum(EnumSetConstants.TWO_STATE_ENUM_SET, statesTextValue);
        Data unitsData = new Data();
        unitsData.setEnum(statesText);
        return unitsData;
    }
    
    private Data getDefaultValueData(){
        int defaultValue = getDefault();
        Data result = new Data();
        // The default state is stored as a member of the set numbered statesTextValue.
        result.setEnum(new CCTEnum(statesTextValue, defaultValue));
        return result;
    }
    
    private Data getStateTextData() {

        Data stateText = new Data();
        ValueList listof = new ValueList();
        EnumerationSet customSet = getCustomSet();
        List<DomainString> values;
        // Keys are parsed as integers and walked in list order, so gap filling needs ascending
        // numbers. Keys 0 and 2 give the dictionary text for 0, then the state label followed by
        // 1, then the dictionary text for 2.
        if (customSet == null) {
            List <String> keys = getMSEADictionarySet().getSortedKeyList();
            values = new ArrayList<>(keys.size());
            String stateLabel = ResourceManager.getInstance().getResourceString("common.state");
            int nextState = 0;
            for(String key : keys){
            	int keyState = Integer.parseInt(key);
            	for(int i = nextState; i < keyState; ++i){
                	values.add(new DomainString(String.format("%s%d", stateLabel,i)));
            	}
            	values.add(new DomainString(getMSEADictionarySet().getUnCheckedStringValue(keyState)));
            	nextState = keyState + 1;
            }
        } else {
        	//need to fill in missing states if the enumeration is sparse - must be "stateX"
        	
        	int numberOfEntries = getMaxState() + 1;
        	// Every index from 0 to the highest state first gets a placeholder, then each entry
        	// overwrites its own index. Entries that share an enum value leave the text of the
        	// last one in sorted order.
        	values = new ArrayList<>(numberOfEntries);
        	String stateLabel = ResourceManager.getInstance().getResourceString("common.state");
        	
        	//fill the array with default states first
        	for(int i = 0; i < numberOfEntries; ++i){
        		values.add(new DomainString(String.format("%s%d", stateLabel, i)));
        	}
        	
        	//now replace verbose descriptions for the states that have them
            for (EnumerationSet.Entry entry : customSet.getEntriesInEnumOrder()) {
            	values.set(entry.getEnumValue(), new DomainString(entry.getValue()));
            }
        }
        listof.setString(values.toArray(new DomainString[values.size()]));
        stateText.setListof(listof);
        return stateText;
    }
    
    /**
     * The highest state is the last dictionary key or the last custom entry sorted by enum value.
     * The source must hold at least one entry, or get(size - 1) throws IndexOutOfBoundsException.
     */
    private int getMaxState(){
        EnumerationSet customSet = getCustomSet();
        if (customSet == null) {
        	
        	//the highest key of the dictionary set is the max state
            return Integer.parseInt(getMSEADictionarySetKeyList().get(getMSEADictionarySetKeyList().size() - 1));
        } else {
            return customSet.getEntriesInEnumOrder().get(customSet.getEntriesInEnumOrder().size() - 1).getEnumValue();
        }
    }
    
    /**
     * Fetched once per instance for the statesTextValue current at first use, then reused by every
     * later call.
     */
    private EnumDictionary getMSEADictionarySet() {
		if(mseaDictionary == null){
			mseaDictionary = ServiceFactory.getInstance().getDictionaryService().getDictionary(statesTextValue);
		}
		return mseaDictionary;
	}

	/**
	 * The set's local part is looked up as an enumeration set id on the root interface, so
	 * rootInterface must already be set when set is non-null. A null result sends callers down the
	 * dictionary path.
	 */
	private EnumerationSet getCustomSet() {
        if (set != null) {
            return rootInterface.getEnumerationSetById(set.getLocalPart());
        }
        return null;
    }

    /**
     * Keeps this prototype's set and root and takes the other's default when it has one; defaults
     * 2 and null merge to 2, while null and 3 merge to 3.
     */
    public EnumPrototype merge(EnumPrototype other){
    	EnumPrototype result = new EnumPrototype();
    	result.setSet(this.set);
    	result._default = other._default != null ? other._default : this._default;
    	result.rootInterface = this.rootInterface;
    	
    	return result;
    }
    
	
	/**
	 * Any other IDataValue type is ignored, and the result is a copy of this prototype.
	 */
	@Override
	public IDataValue merge(IDataValue other) {
		if(other instanceof EnumPrototype){
			return merge((EnumPrototype)other);
		}
		else{
			return new EnumPrototype(this);
		}
	}
	
    @Override
    public void setAncestors(Interface root, Object parent) {
        this.rootInterface = root;
    }

	
	/**
	 * Dictionary number taken from set, or 102 when set is absent or not a dictionary reference.
	 * It selects both the dictionary and the enum set of the default value.
	 */
	private int statesTextValue = 102;
	
	private EnumDictionary mseaDictionary = null;
	
	private List<String> mseaDictionaryKeyList = null;
	
    /**
     * Not bound to XML; it is filled by setAncestors, the copy constructor or merge.
     */
    @XmlTransient
    private Interface rootInterface;
    
}
