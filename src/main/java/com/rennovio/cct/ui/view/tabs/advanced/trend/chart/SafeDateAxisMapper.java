/*
 * Wraps the chart library's date axis mapper so that mapping never throws. A null value, or one
 * the base mapper rejects, is logged and mapped to 0.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend.chart;

import java.util.Date;

import lt.monarch.chart.mapper.DateAxisMapper;

import org.apache.log4j.Logger;

public class SafeDateAxisMapper extends DateAxisMapper {
    private static Logger logger = Logger.getLogger(SafeDateAxisMapper.class);

    public SafeDateAxisMapper(Date startDate, Date endDate) {
        super(startDate, endDate);
    }

    @Override
    public double map(Object x) {
        if (x != null) {
            try {
                return super.map(x);
            } catch (Exception e) {
                logger.error("Failed to map value: " + x);
            }
        } else {
            logger.debug("Cannot map NULL value.");
        }
        return 0;
    }
}
