/*
 * Carries one event-log record as display-ready DataType values, one for each column of
 * EventLogModel. Each setter turns a raw ListElement, string or Data from EventSampleFetcher into
 * a DataType. Enum codes are looked up in the dictionary, time stamps go through
 * SamplesUtil.buildLeftTruncDT with their text as tooltip, and values come from DataTypeFactory.
 * Fields stay null until set, and EventLogModel shows a null field as an empty cell. setValue
 * reads getIsTimeChangeSample, and addSetValueForEnumData needs setValue to have run first.
 */
package com.rennovio.cct.ui.view.tabs.advanced.events;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SampleDataType;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesUtil;

public class EventSample extends Sample {
    private DataType logTimeStamp = null;
    private DataType toState = null;
    private DataType priority = null;
    private DataType eventTimeStamp = null;
    private DataType objName = null;
    private DataType value = null;
    private DataType unit = null;
    private DataType alarmText = null;    
    
    /**
     * This is the dictionary enum set that turns the to-state code into text.
     */
    private final int BACEVENTSTATE_ENUM_SET = 5;

    public void setLogTimeStamp(String timeStamp){
        this.logTimeStamp = SamplesUtil.buildLeftTruncDT(timeStamp);
        // Only an AbstractDataType carries a tooltip, and the tooltip repeats the data text.
        if(logTimeStamp instanceof AbstractDataType){
            ((AbstractDataType)logTimeStamp).setToolTipText(logTimeStamp.getData());
        }
    }

    public DataType getLogTimeStamp(){
        return logTimeStamp;
    }

    public void setToState(ListElement elem){
        // The enum content must be a decimal integer. Otherwise parseInt throws
        // NumberFormatException, which EventSampleFetcher's catch block receives.
        int enumMemberId = Integer.parseInt(elem.getEnum().getContent());
        String strVal = DictionaryUtil.getEnumItem(BACEVENTSTATE_ENUM_SET, enumMemberId);

        this.toState = new DefaultDataType(strVal, strVal);
    }

    public DataType getToState(){
        return toState;
    }

    public void setPriority(ListElement elem){
        String strVal = elem.getUnsignedLong().getValue().toString();

        priority = new DefaultDataType(strVal, strVal);
    }

    public DataType getPriority(){
        return priority;
    }

    public void setEventTimeStamp(String timeStr){
        this.eventTimeStamp = SamplesUtil.buildLeftTruncDT(timeStr);
        if(eventTimeStamp instanceof AbstractDataType){
            ((AbstractDataType)eventTimeStamp).setToolTipText(eventTimeStamp.getData());
        }
    }

    public DataType getEventTimeStamp(){
        return eventTimeStamp;
    }

    public void setObjName(ListElement elem){
        String strVal = elem.getString().getString();

        objName = new DefaultDataType(strVal, strVal);
    }

    public DataType getObjName(){
        return objName;
    }
    
    public void setValue(Data data){
        if(getIsTimeChangeSample()){
            // For a time-change sample, the value takes the tooltip and type of the time-change
            // marker, with empty data. It is stored only when a float value exists; otherwise
            // value keeps its earlier content.
            SampleDataType sdt = new SampleDataType("", SamplesUtil.TIME_CHANGE_DATA_TYPE.getToolTipText(), SamplesUtil.TIME_CHANGE_DATA_TYPE.getSampleType());
            if(data.getFloatVal() != null){
                sdt.setData(data.getFloatVal().getValue().toString());
                value = sdt;
            }
        }
        else{
            // Other samples take the factory's DataType, and the cast expects it to be an
            // AbstractDataType.
            value = DataTypeFactory.getDataType(data, null);
            ((AbstractDataType)value).setToolTipText(value.getData());
        }
    }

    public DataType getValue(){
        return value;
    }

    public void addSetValueForEnumData(ListElement elem){
        if(elem.getEnum() == null){
            return;
        }
        // Only an EnumDataType value is updated. The element's enum content is parsed as the set
        // number of the value's enum, and the tooltip is refreshed from the enum text.
        if(value instanceof EnumDataType){
            String setStr = elem.getEnum().getContent();
            ((EnumDataType)value).getDomainData().getEnum().setSet(new Integer(setStr));
            ((EnumDataType)value).setToolTipText(((EnumDataType)value).getDomainData().getEnum().getText());
        }
    }

    public void setUnit(ListElement elem){
        // Without an enum element the unit stays null and shows as an empty cell.
        if(elem.getEnum() == null){
            return;
        }
        
        int elemValue = Integer.parseInt(elem.getEnum().getContent());
        String unitStr = DictionaryUtil.getEnumItem(507, elemValue);

        unit = new DefaultDataType(unitStr, unitStr);
    }
    
    public DataType getUnit(){
        return unit;
    }

    public void setAlarmText(ListElement elem){
        String strVal = elem.getString().getString();

        alarmText = new DefaultDataType(strVal, strVal);
    }

    public DataType getAlarmText(){
        return alarmText;
    }
}
