/*
 * Turns one command parameter that holds a positional list into an EventSample for SampleFetcher.
 * Element 0 is the log time and element 1 the sample type. Type 0 reads elements 2 to 10 as event
 * fields, and type 1 reads element 2 as a status. An exception raised while filling in the sample
 * is logged, and the partly filled sample is still returned. A null parameter or list gives null.
 */
package com.rennovio.cct.ui.view.tabs.advanced.events;

import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SampleFetcher;

import org.apache.log4j.Logger;

public class EventSampleFetcher extends SampleFetcher{
    private static Logger logger    = Logger.getLogger(EventSampleFetcher.class);

    @Override
    protected Sample parseSample(CommandParameter param){
        EventSample sample = null;

        if(param != null){
            CCTList sampleInfoList = param.getData().getList();
            try{
                if(sampleInfoList != null){
                    Object[] arr = sampleInfoList.getListElement().toArray();
                    sample = new EventSample();
                    sample.setLogTimeStamp(getDateTime((ListElement)arr[0]));
                    sample.setSampleType(((ListElement)arr[1]).getUnsignedLong().getValue().intValue());

                    if(sample.getSampleType() == 0){    // If ValueChange
                        // The data type is set before getSampleData is given the sample, and
                        // setValue runs before the enum set is applied below.
                        sample.setDataType(((ListElement)arr[7]).getUnsignedLong().getValue().intValue());
                        sample.setValue(getSampleData(sample, (ListElement)arr[8]));

                        sample.setToState((ListElement)arr[2]);
                        sample.setPriority((ListElement)arr[3]);
                        sample.setEventTimeStamp(getDateTime((ListElement)arr[4],(ListElement)arr[5]));
                        sample.setObjName((ListElement)arr[6]);
                        // Data types 9 and 18 are treated as enumerations: element 9 then supplies
                        // the enum set for the value. For other types it supplies the unit.
                        if(sample.getDataType() == 9 || sample.getDataType() == 18){    // if Enum
                            sample.addSetValueForEnumData((ListElement)arr[9]);
                        }
                        else{
                            sample.setUnit((ListElement)arr[9]);
                        }
                        sample.setAlarmText((ListElement)arr[10]);
                    }

                    if(sample.getSampleType() == 1){    // If StatusLog
                        sample.setStatus(((ListElement)arr[2]).getUnsignedLong().getValue().intValue());
                    }
                }
            }
            catch (Exception ex){
                logger.warn("Error encountered for sample with datetime stamp : " + sample.getTimeStamp() + '\n' + ex);
            }
        }
        return sample;
    }
}
