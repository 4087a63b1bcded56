/*
 * Turns one command parameter into a trend Sample by reading its list elements by position.
 * Element 0 holds the time stamp and element 1 the sample type. For types 0 and 3, element 2 holds
 * the data type and element 3 the data. For type 1, element 3 holds a status. Any parse failure is
 * logged, and the partly filled sample is returned.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend;

import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SampleFetcher;

import org.apache.log4j.Logger;

public class TrendSampleFetcher extends SampleFetcher {
    private static Logger logger = Logger.getLogger(TrendSampleFetcher.class);

    /**
     * Parses a sample from the list carried by the given command parameter:
     * time stamp, sample type and, depending on the type, the data type and
     * data or the status.
     */
    @Override
    protected Sample parseSample(CommandParameter param) {
        Sample sample = null;

        // A null parameter yields a null sample.
        if (param != null) {
            CCTList sampleInfoList = param.getData().getList();

            try {
                if (sampleInfoList != null) {
                    // Elements are read by position, so the list must follow the layout above.
                    Object[] arr = sampleInfoList.getListElement().toArray();
                    sample = new Sample();
                    sample.setTimeStamp(getDateTime((ListElement) arr[0]));
                    sample.setSampleType(
                        ((ListElement) arr[1]).getUnsignedLong().getValue().intValue());
                    // Only sample types 0 and 3 carry a data type and value; the data type is set
                    // before getSampleData receives the sample.
                    if ((sample.getSampleType() == 0)
                        || sample.getSampleType() == 3) {
                        sample.setDataType(
                            ((ListElement) arr[2]).getUnsignedLong().getValue().intValue());
                        sample.setData(getSampleData(sample, (ListElement) arr[3]));
                    }
                    // Type 1 reuses element 3 as a status instead of data; other types get only a
                    // time stamp and type.
                    if (sample.getSampleType() == 1) {
                        sample.setStatus(
                            ((ListElement) arr[3]).getUnsignedLong().getValue().intValue());
                    }
                }
            } catch (Exception ex) {
                logger.error("Error encountered for sample with datetime stamp : "
                             + sample.getTimeStamp() + "\n" + ex);
            }
        }
        return sample;
    }

}
