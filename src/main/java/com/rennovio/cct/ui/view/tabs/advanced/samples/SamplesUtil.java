/*
 * Holds static builders and constant data types for sample table cells. The constants are
 * SampleDataType values whose strings are read from the resource bundle once, at class
 * initialization. buildLeftTruncDT turns a raw time stamp into a display DataType through the data
 * type factory. getStatusSampleType turns a status-log sample into a SampleDataType whose two
 * strings describe the log status at that sample. Neither method keeps state between calls.
 */
package com.rennovio.cct.ui.view.tabs.advanced.samples;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.TimeStampUtils;

import java.util.Date;

/**
 * This class is used to hold useful resources for Sample Tables
 *
 */
public class SamplesUtil {

    public static final SampleDataType ERROR_DATA_TYPE =
            new SampleDataType("",
            ResourceManager.getInstance().getString("sample.error"),
            2);

    public static final SampleDataType TIME_CHANGE_DATA_TYPE =
            new SampleDataType(ResourceManager.getInstance().getString("sample.devicetimechange"),
            ResourceManager.getInstance().getString("sample.timechange"),
            3);

    /**
     * Same third argument as TIME_CHANGE_DATA_TYPE, with both strings empty.
     */
    public static final SampleDataType TIME_CHANGE_EMPTY_DATA_TYPE =
            new SampleDataType("",
                    "",
                    3);
            
    /**
     * Builds a left-truncated data type showing the given time stamp for display,
     * or an invalid-time text if the time stamp cannot be parsed.
     * @param theValue the time stamp
     * @return the data type to display
     */
    public static DataType buildLeftTruncDT(String theValue) {
    // The parse result decides the text: an unparsable stamp still yields a data type, holding the
    // invalid-time message instead of a time.
    Date date = TimeStampUtils.getDateFromTimeStamp(theValue);
    String formattedValue = (date == null)?
                                ResourceManager.getInstance().getString("trendviewer.invalidtime")
                    :
                                TimeStampUtils.getDisplayTimeStampForDate(date);
                            
        // The factory picks the concrete DataType from this Data, whose unique properties carry
        // category 102.
        UniqueProp theUniqueProps = new UniqueProp();
        theUniqueProps.setCategory(102);
        Data theData = new Data();
        theData.setString(formattedValue);
        theData.setUniqueProp(theUniqueProps);
          
        return DataTypeFactory.getDataType(theData, null);
    }

    /*
     * Builds the display data type for a status log sample from its status value;
     * returns null for regular samples.
     */
    public static DefaultDataType getStatusSampleType(Sample sample) {

        // Regular samples get null, so callers must check the result before using it.
        if (!sample.getIsStatusLogSample()) {
            return null;
        }

        // statusStr starts from the sample-log text and grows into the longer description;
        // cellstatusStr starts empty and collects only the log phrases.
        String statusStr = ResourceManager.getInstance().getString("sample.status.samplelog");
        String cellstatusStr = "";
        
        // Status -1 adds only the changed text and skips every other branch, leaving cellstatusStr
        // empty.
        if(sample.getStatus() == -1){
            statusStr += " " + ResourceManager.getInstance().getString("sample.status.samplelogchanged");
        }
        else{
            boolean useComma = false;
            // Each test compares the whole status for equality rather than testing single bits, so
            // at most one of the following branches matches; combined values such as 128 + 32 have
            // their own branch and text.
            if (sample.getStatus() == 0) {
                // Every added piece begins with a space, so a matched status gives cellstatusStr a
                // leading space: for status 0 it becomes a space, the log text, a space and the
                // enabled text.
                cellstatusStr += " " + ResourceManager.getInstance().getString("sample.log") + " " + ResourceManager.getInstance().getString("sample.statuslogenabled");
                statusStr += " " + ResourceManager.getInstance().getString("sample.statuslogenabled");
                useComma = true;
            } 
            if (sample.getStatus() == 32) {
				if(useComma){
					cellstatusStr += ",";
					statusStr += ",";
				}
                cellstatusStr += " " + ResourceManager.getInstance().getString("sample.log") + " " + ResourceManager.getInstance().getString("sample.statusloginterrupted");
                statusStr += " " + ResourceManager.getInstance().getString("sample.statusloginterrupted");
                useComma = true;
            }
            if (sample.getStatus() == 64) {
				if(useComma){
					cellstatusStr += ",";
					statusStr += ",";
				}
                cellstatusStr += " " + ResourceManager.getInstance().getString("sample.log") + " " + ResourceManager.getInstance().getString("sample.statuslogpurged");
                statusStr += " " + ResourceManager.getInstance().getString("sample.statuslogpurged");
                useComma = true;
            }
            if (sample.getStatus() == 128) {
				if(useComma){
					cellstatusStr += ",";
					statusStr += ",";
				}
                cellstatusStr += " " + ResourceManager.getInstance().getString("sample.log") + " " + ResourceManager.getInstance().getString("sample.statuslogdisabled");
                statusStr += " " + ResourceManager.getInstance().getString("sample.statuslogdisabled");
            }
            // 128 + 32 = 160 selects the single disabled-and-interrupted text rather than the
            // separate disabled and interrupted texts.
            if (sample.getStatus() == 128 + 32) {
				if(useComma){
					cellstatusStr += ",";
					statusStr += ",";
				}
                cellstatusStr += " " + ResourceManager.getInstance().getString("sample.log") + " " + ResourceManager.getInstance().getString("sample.statuslogdisabledinterrupted");
                statusStr += " " + ResourceManager.getInstance().getString("sample.statuslogdisabledinterrupted");
            }
            if (sample.getStatus() == 128 + 64) {
				if(useComma){
					cellstatusStr += ",";
					statusStr += ",";
				}
                cellstatusStr += " " + ResourceManager.getInstance().getString("sample.log") + " " + ResourceManager.getInstance().getString("sample.statuslogdisabledpurged");
                statusStr += " " + ResourceManager.getInstance().getString("sample.statuslogdisabledpurged");
            }
            if (sample.getStatus() == 128 + 64 + 32) {
				if(useComma){
					cellstatusStr += ",";
					statusStr += ",";
				}
                cellstatusStr += " " + ResourceManager.getInstance().getString("sample.log") + " " + ResourceManager.getInstance().getString("sample.statuslogdisabledpurgedinterrupted");
                statusStr += " " + ResourceManager.getInstance().getString("sample.statuslogdisabledpurgedinterrupted");
            }
            // 96, the sum of 64 and 32, gets the purged-and-interrupted text.
            if (sample.getStatus() == 64 + 32) {
				if(useComma){
					cellstatusStr += ",";
					statusStr += ",";
				}
                cellstatusStr += " " + ResourceManager.getInstance().getString("sample.log") + " " + ResourceManager.getInstance().getString("sample.statuslogpurgedinterrupted");
                statusStr += " " + ResourceManager.getInstance().getString("sample.statuslogpurgedinterrupted");
            }
        }
        // A status that matches no branch, such as 16, still returns a type: cellstatusStr stays
        // empty and statusStr holds just the sample-log and this-time texts.
        statusStr += " " + ResourceManager.getInstance().getString("sample.status.thistime");
        
        // Status 64, for example, yields cell text " <log> <purged>" and description "<sample log>
        // <purged> <this time>", each bracketed piece being the resource string for that key.
        return new SampleDataType(cellstatusStr, statusStr, 1);
    } 

}
