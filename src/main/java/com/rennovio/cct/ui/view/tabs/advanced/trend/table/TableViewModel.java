/*
 * Adapts a TrendItemsModel to a table: one row per timestamp from getTimeStampDates, column 0 for
 * the timestamp and column k for the (k-1)th trend item. Cells are resolved by looking up the
 * row's date in the column's item; special sample kinds map to shared marker data types and float
 * values are reformatted at the item's precision. Rows or columns past the model's range are
 * logged and shown as "ERROR". setItemsModel must be called before cells or columns are queried;
 * only getRowCount handles a null items model.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend.table;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.dataaccess.domain.samples.Samples;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SampleDataType;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesTableModel;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesUtil;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItem;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItemsModel;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.ChartUtils;

import java.util.Date;

import javax.swing.event.TableModelEvent;

import org.apache.log4j.Logger;

public class TableViewModel extends SamplesTableModel {
    private static Logger logger = Logger.getLogger(TableViewModel.class);

    /**
     * Null until setItemsModel is called; every method except getRowCount dereferences it.
     */
    private TrendItemsModel theItemsModel = null;

    public void setItemsModel(final TrendItemsModel newItemsModel) {
        theItemsModel = newItemsModel;
        // A HEADER_ROW event marks the table structure as changed, so listeners such as a JTable
        // re-read the column count and names.
        TableModelEvent tme = new TableModelEvent(this, TableModelEvent.HEADER_ROW);
        fireTableModelChangedEvent(tme);
    }

    /** {@inheritDoc} **/
    @Override
    public Object getValueAt(int row, int col) {
        // The date is resolved first, so a row past the timestamps shows "ERROR" in every column,
        // including the time column.
        Date theDate = getTimeStampForRow(row);
        if (theDate == null) {
            return "ERROR";
        }

        if (col == 0) {
            return theItemsModel.getTimeStampDataType(theDate);
        }

        TrendItem theItem = getTrendItemForColumn(col);
        if (theItem == null) {
            return "ERROR";
        }
        // The sample supplies the kind flags below; the data type is the value actually shown.
        Sample sample = theItem.getSampleForDate(theDate);
        DataType theValue = theItem.getDataTypeForDate(theDate);

        if (sample != null) {
            if (sample.getIsTimeChangeSample()) {
                // The shared time-change marker takes this cell's data only when theValue and its
                // data are non-null; otherwise it is returned without setting data.
                SampleDataType sdt = SamplesUtil.TIME_CHANGE_DATA_TYPE;

                if (theValue != null && theValue.getData() != null) {
                    sdt.setData(theValue.getData());
                }

                return sdt;
            } else if (sample.getIsStatusLogSample()) {
                return SamplesUtil.getStatusSampleType(sample);
            } else if (sample.getIsErrorSample()) {
                return SamplesUtil.ERROR_DATA_TYPE;
            } else if (sample.getIsNoData()) {
                return EMPTY_DATA_TYPE;
                // float values are recomputed from the sample data using the item's current precision
            } else if (theValue instanceof FloatDataType) {
                // The value is recomputed from the sample's raw data at the item's precision and
                // written into theValue, which is returned below.
                Double newValue = ChartUtils.getDataValueAsDouble(sample.getData(), theItem.getPrecision());
                ((FloatDataType) theValue).setData(newValue.toString());
            }

        }

        // A date with no value gives EMPTY_DATA_TYPE; non-float values with an ordinary sample are
        // returned unchanged.
        return (theValue == null) ? EMPTY_DATA_TYPE : theValue;
    }

    /** {@inheritDoc} **/
    public String getColumnName(int col) {
        if (col == 0) {
            return TIME_STAMP_COLUMN_NAME;
        } else {
            TrendItem theItem = getTrendItemForColumn(col);
            if (theItem == null) {
                return "ERROR";
            } else {
                return theItem.getItemName();
            }
        }

    }


    /**
     * Gets the requested row date
     *
     * @param row the row
     * @return the date
     */
    private Date getTimeStampForRow(final int row) {
        Object[] theTimeStamps = theItemsModel.getTimeStampDates();
        // Only the upper bound is checked: with 5 timestamps, row 5 logs "5 of 5" and returns
        // null.
        if (row >= theTimeStamps.length) {
            logger.error("Requesting row that does not exist: " + row + " of " + theTimeStamps.length);
            return null;
        }
        return (Date) theTimeStamps[row];
    }


    /**
     * Gets the trend item shown in the requested column
     *
     * @param col the column
     * @return the trend item
     */
    private TrendItem getTrendItemForColumn(final int col) {
        // With 3 items, column 3 maps to list index 2, while column 4 is logged and returns null.
        if (theItemsModel.getItemsCount() < col) {
            logger.error("Requesting column name of non-existant column.");
            return null;
        }
        return theItemsModel.getAllTrendItems().get(col - 1);
    }


    /**
     * @param reference The reference for which the index will be retrieved.
     * @return the column (index) in the table for the specified reference.
     *         If the reference is not present in the table, a -1 will be returned.
     */
    public int getColumnIndex(String reference) {

        // The time column name is tested first, so it wins over an item of the same name; among
        // items with equal names the first match wins, and its list index is shifted by one to
        // give the column.
        if (getColumnName(0).equals(reference)) {
            return 0;
        } else {
            if (theItemsModel.getItemsCount() > 0) {
                for (int i = 0; i < theItemsModel.getItemsCount(); i++) {
                    if (theItemsModel.getAllTrendItems().get(i).getItemName().equals(reference)) {
                        return i + 1;
                    }
                }
            }
        }
        return -1;
    }

    /** {@inheritDoc} **/
    @Override
    public int getColumnCount() {
        return theItemsModel.getItemsCount() + 1; // +1 for first column (i.e. Time)
    }

    /** {@inheritDoc} **/
    @Override
    public int getRowCount() {
        if (theItemsModel == null) {
            return 0;
        }
        return theItemsModel.getTimeStampDates().length;
    }

    /**
     * Clean up
     */
    public void dispose() {
        // Clears the list returned by getAllTrendItems before the inherited cleanup.
        theItemsModel.getAllTrendItems().clear();
        super.dispose();
    }

    /**
     * Clear existing data samples.
     */
    public synchronized void clearDataSamples() {
        theItemsModel.clearDataSamples();
    }

    public synchronized void addDataSamples(Samples samples) {
        // Samples cannot be added here; cell data comes only through the items model.
        throw new UnsupportedOperationException();
    }
}
