/*
 * Holds event log rows as a list of samples and presents them as an eight-column table.
 * clearDataSamples and addDataSamples change the list and fire a table-changed event, and
 * getValueAt maps each EventSample's fields to columns. Time-change and status-log samples get
 * placeholder values from SamplesUtil instead of their own fields. Both mutators are synchronized
 * on the model.
 */
package com.rennovio.cct.ui.view.tabs.advanced.events;

import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.dataaccess.domain.samples.Samples;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SampleDataType;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesTableModel;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.apache.log4j.Logger;

/*
 * this class represents the data model for the EventLog. Once setup, this has all the data for a table model.
 */
public class EventLogModel extends SamplesTableModel {

    private static Logger logger    = Logger.getLogger(EventLogModel.class);
    /**
     * Rows are kept in arrival order, so a model row index is the list position that getRowCount
     * and getValueAt read.
     */
    private final List<Sample> theSamples = new ArrayList<Sample>();

    private static final String colObjName              = ResourceManager.getInstance().getString("common.object");
    private static final String colToState              = ResourceManager.getInstance().getString("EventView.column.tostate");
    private static final String colPriority             = ResourceManager.getInstance().getString("EventView.column.priority");
    private static final String colEventDateTime        = ResourceManager.getInstance().getString("EventView.column.datetime");
    private static final String colValue                = ResourceManager.getInstance().getString("common.value");
    private static final String colUnits                = ResourceManager.getInstance().getString("common.units");
    private static final String colMessage              = ResourceManager.getInstance().getString("EventView.column.message");

    @Override
    public synchronized void clearDataSamples(){
        // The event fires only when rows were removed, so clearing an empty model notifies no one.
        if (theSamples.size() > 0) {
            theSamples.clear();
            fireTableModelChangedEvent(new TableModelEvent(this));
        }
    }

    @Override
    public synchronized void addDataSamples(Samples samples){
        // A batch whose count is zero adds nothing and fires no event.
        if (samples.getCount() > 0) {
            theSamples.addAll(samples.getSamples());
            fireTableModelChangedEvent (new TableModelEvent(this));
        }
    }

    @Override
    public int getColumnCount() {
        // This must agree with the eight cases in getColumnName and the upper bound of 7 in
        // getValueAt.
        return 8;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0: return TIME_STAMP_COLUMN_NAME;
            case 1: return colObjName;
            case 2: return colToState;
            case 3: return colPriority;
            case 4: return colEventDateTime;
            case 5: return colValue;
            case 6: return colUnits;
            case 7: return colMessage;
       }
        // Reached only for an index outside 0 to 7.
        logger.error("Invalid column index for Event Log : " + columnIndex);
        return null;
    }

    @Override
    public int getRowCount() {
        return theSamples.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The cast expects every stored sample to be an EventSample, as EventSampleFetcher
        // produces.
        if(rowIndex <= theSamples.size()-1 && columnIndex <= 7){
            EventSample es = (EventSample)theSamples.get(rowIndex);
            // For a time-change sample, column 5 shows the time-change marker and columns 1 to 4,
            // 6 and 7 show an empty time-change value. Column 0 falls through, so the log time
            // stamp still appears.
            if(es.getIsTimeChangeSample()){
                if(columnIndex == 5) {
                    return SamplesUtil.TIME_CHANGE_DATA_TYPE;
                }
                else if(columnIndex > 0){
                    return SamplesUtil.TIME_CHANGE_EMPTY_DATA_TYPE;
                }
            }

            // For a status-log sample, column 5 gets the status type. Every other non-zero column
            // gets a status type whose data is set to the empty string.
            if(es.getIsStatusLogSample() && columnIndex != 0){
                if(columnIndex == 5) {
                    return SamplesUtil.getStatusSampleType(es);
                }
                else {
                    SampleDataType sampledt = (SampleDataType)SamplesUtil.getStatusSampleType(es);
                    sampledt.setData("");
                    return sampledt;
                }
            }
            
            // Columns whose field was never set show an empty value. Units and message use the
            // variant without a tooltip, and the other columns use the plain one.
            switch(columnIndex){
                case 0 : return es.getLogTimeStamp();   // date time must not be null
                case 1 : return es.getObjName() == null ? EMPTY_DATA_TYPE : es.getObjName();
                case 2 : return es.getToState() == null ? EMPTY_DATA_TYPE : es.getToState();
                case 3 : return es.getPriority() == null ? EMPTY_DATA_TYPE : es.getPriority();
                case 4 : return es.getEventTimeStamp() == null ? EMPTY_DATA_TYPE : es.getEventTimeStamp();
                case 5 : return es.getValue() == null ? EMPTY_DATA_TYPE : es.getValue();
                case 6 : return es.getUnit() == null ? EMPTY_NO_TOOLTIP_DATA_TYPE : es.getUnit();
                case 7 : return es.getAlarmText() == null ? EMPTY_NO_TOOLTIP_DATA_TYPE : es.getAlarmText();
                default : return null;
            }
        }
        // Reached for a row past the end or a column above 7; it returns null instead of throwing.
        logger.warn("Index out of range. Row Index : " + rowIndex + ". Column Index = " + columnIndex);
        return null;
    }
}
