/*
 * Supplies tooltip text for a chart data column. For each row, it reads the Date key, asks the
 * trend item for the sample at that date and, for special samples, returns the formatted timestamp
 * followed by a label for the sample's kind.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend.chart;

import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.TimeStampUtils;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesUtil;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItem;

import java.util.Date;

import lt.monarch.chart.models.ArrayDataModel;
import lt.monarch.chart.models.DataColumnType;
import lt.monarch.chart.models.DataModelColumn;

public class SpecialSamplesTooltipModel extends DataModelColumn {

    private final TrendItem theItem;

    public SpecialSamplesTooltipModel(TrendItem item) {
        super();
        this.theItem = item;
    }

    public Object getValue(int index, ArrayDataModel model) {
        // The key column must hold Date values, because the cast fails for any other type.
        Date key = (Date) model.getValueAt(DataColumnType.KEY, index);
        String timestamp = TimeStampUtils.getDisplayTimeStampForDate(key);
        Sample sample = theItem.getSampleForDate(key);
        // The flags are tested in a fixed order and the first match wins. For example, a sample
        // flagged as both a time-change and an error sample gets only the time-change text.
        if (sample != null) {
            if (sample.getIsTimeChangeSample()) {
                return timestamp + ",  " + ResourceManager.getInstance().getString("sample.timechange");
            } else if (sample.getIsErrorSample()) {
                return timestamp + ",  " + ResourceManager.getInstance().getString("sample.error");
            } else if (sample.getIsStatusLogSample()) {
                return timestamp + ",  " + SamplesUtil.getStatusSampleType(sample).getToolTipText();
            } else if (sample.getIsNoData()) {
                return timestamp + ",  " + ResourceManager.getInstance().getString("sample.novalueattimestamp");
            }
        }
        // Ordinary samples, and dates with no sample, give null instead of a bare timestamp.
        return null;
    }

}
