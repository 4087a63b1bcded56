/*
 * Builds the tooltip text for one chart point. It reads the point's date and value from the chart
 * model row, looks up this trend item's sample for that date, and prefixes the formatted
 * timestamp. Then it adds a time-change label, the data type's text for enum or boolean items, or
 * a formatted number with its unit. Null means no tooltip.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend.chart;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.NumericDataType;
import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.TimeStampUtils;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItem;

import java.math.BigDecimal;
import java.util.Date;

import lt.monarch.chart.models.ArrayDataModel;
import lt.monarch.chart.models.DataColumnType;
import lt.monarch.chart.models.DataModelColumn;

/**
 * Used by the trend chart viewer to handle tool tip formatting of trends
 */
class ChartTooltipModel extends DataModelColumn {
    private final TrendItem theItem;

    public ChartTooltipModel(TrendItem item) {
        this.theItem = item;
    }

    public Object getValue(int index, ArrayDataModel model) {
        Date key = (Date) model.getValueAt(DataColumnType.KEY, index);
        Object value = model.getValueAt(DataColumnType.VALUE, index);

        if (key == null) {
            return null;
        }
        Sample sample = theItem.getSampleForDate(key);
        if (sample == null) {
            return null;
        }
        String timestamp = TimeStampUtils.getDisplayTimeStampForDate(key);

        // A time-change sample shows only its label, even when the point's value is null.
        if(sample.getIsTimeChangeSample()){
            return timestamp + ",  " + ResourceManager.getInstance().getString("sample.timechange");
        }
        
        if (key != null && value != null) {
            // && binds tighter than ||, so boolean items always take this branch, while enum items
            // take it only when getEnumSet() is not -1.
            if (theItem.getEnumSet() != -1 && theItem.isEnumType() || theItem.isBoolType()) {
                DataType dt = theItem.getDataTypeForDate(key);
                return timestamp + ",  " + dt.getData();
            } else {
                // The model value must be a Double here, or the cast throws; precision comes from
                // the trend item.
                String formattedValue = NumericDataType.getFormattedValue(new BigDecimal(((Double)value).doubleValue()), 
                                                                          NumericDataType.getPrecisionScale(theItem.getPrecision()), 
                                                                          value.toString());
                return timestamp + ",  " + formattedValue + " " + theItem.getUnit();
            }
        } else {
            return null;
        }
    }

}
