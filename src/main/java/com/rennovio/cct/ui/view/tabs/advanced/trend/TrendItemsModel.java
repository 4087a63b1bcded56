/*
 * Holds the trend items drawn on one chart, along with the time stamp of every sample fed into
 * them. addDataSamples passes a batch to the item with a matching reference. It then records each
 * parseable time stamp in a sorted date set and in a date-to-display map, and queues a change
 * notification that runs the registered listeners on the Swing event thread. The date set and map
 * are written only inside methods synchronized on the model, and cleanupDates drops dates that no
 * item still holds. Chart scaling reads the largest and smallest values and the first and last
 * time stamps, and each of these falls back to a fixed default when there is no data.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.dataaccess.domain.samples.Samples;
import com.rennovio.cct.ui.util.TimeStampUtils;
import com.rennovio.cct.ui.util.lifecycle.Disposable;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesUtil;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.ChartOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class TrendItemsModel implements Disposable {
    private static Logger logger = Logger.getLogger(TrendItemsModel.class);
    
    private ArrayList< TrendItem> trendItems = new ArrayList< TrendItem>();
    /**
     * Lowest precision among the added items, capped at 6 because it starts there and only ever
     * decreases.
     */
    private int precision = 6;
    private ArrayList<ChangeListener> changeListeners = new ArrayList<ChangeListener>();
    /**
     * A TreeSet keeps dates in time order, so first() is the earliest and last() the latest; the
     * synchronized wrapper guards single calls, but iteration still needs a manual lock.
     */
    private SortedSet<Date> orderedTimeStampDates =
        Collections.synchronizedSortedSet(new TreeSet<Date>());
    /**
     * Display data type for each date in the set, keyed by the same Date objects and kept in step
     * with the set by the synchronized methods.
     */
    private Map<Date, DataType> allTimeStampDataTypes =
        new HashMap<Date, DataType>();
    public TrendItemsModel(){
    }

    public void reset(List<TrendItem> items)
    {
        // Precision goes back to 6 so the new minimum comes only from the given items; collected
        // dates and the value map are not cleared here.
        precision = 6;
        trendItems.clear();
        for (TrendItem item : items) {
            addTrendItem(item);
        }
    }

    public void addTrendItem(TrendItem newItem){
        // Colour and marker are chosen from the items already in the list, so this runs before the
        // new item is added.
        newItem.setColorAndMarker( ChartOptions.getNextColor( trendItems ),ChartOptions.getNextMarker(trendItems));
        trendItems.add( newItem );
        // Example: items with precision 4 and 2 leave the model at 2, while an item with precision
        // 8 leaves it at 6.
        if (precision > newItem.getPrecision()) {
            precision = newItem.getPrecision();
        }
    }

    public boolean hasTrendItem(TrendItem item)
    {
        // Matches on the reference string, so a different object with an equal reference counts as
        // present.
        TrendItem match = getTrendItem(item.getReference()); 
        return (match != null);
    }
    
    public TrendItem getTrendItem(String ref){
        if( ref == null || trendItems == null )
            return null;
        
        // Linear scan that returns the first match, so if two items share a reference the later
        // one is never found.
        for( int i=0; i<trendItems.size(); i++){
            TrendItem temp = trendItems.get( i); 
            if( temp.getReference().equals( ref) )
                return temp;
        }
        return null;
    }
    
    public ArrayList<TrendItem> getAllTrendItems(){
        // Returns the live list itself, so a caller that changes it changes the model.
        return  trendItems;
    }
    
    public int getItemsCount() {
        if (trendItems == null) {
            return 0;
        }
        return trendItems.size();
    }
    
    public void addDataSamples( String reference, Samples newSamples) {
        try {
            TrendItem theTrend = getTrendItem(reference);
            if (theTrend == null) {
                logger.debug("Received samples for a Trend that is not "
                             + "in the model: "+ reference);
                return;
            }

            // The item stores the samples first; the model then records their time stamps for the
            // shared time axis.
            theTrend.addDataSamples(newSamples);
            boolean hasUpdates = updateAddedSamples(newSamples);
            // Notifies when the batch was non-empty, or when the item still holds no samples, so
            // an empty item still causes a redraw.
            if (hasUpdates || theTrend.getSampleCount() == 0) {
                fireModelChangedEvent();
            }
        } catch (Exception ex) {
            // Any failure is logged and swallowed, so one bad batch does not reach the code that
            // delivers samples.
            logger.warn("Error in adding data samples" + ex);
        }
    }

    private synchronized boolean updateAddedSamples(Samples newSamples) {
        if ((newSamples == null) || newSamples.getCount() == 0) {
            return false;
        }

        for (Sample aSample : newSamples.getSamples()) {
            if (aSample == null) {
                continue;
            }
            String theTimeStamp = aSample.getTimeStamp();
            // Samples whose time stamp cannot be parsed into a Date are skipped entirely.
            Date theDate = TimeStampUtils.getDateFromTimeStamp(theTimeStamp);
            if (theDate == null) {
                continue;
            }
            // The set ignores duplicates, so a time stamp shared by several items appears once on
            // the axis.
            orderedTimeStampDates.add(theDate);

            // The tool tip is set to the data type's own text; a later sample with the same date
            // replaces the map entry.
            DataType theDataType = SamplesUtil.buildLeftTruncDT(theTimeStamp);
            if (theDataType instanceof AbstractDataType) {
                ((AbstractDataType) theDataType).setToolTipText(
                    theDataType.getData());
            }
            allTimeStampDataTypes.put(theDate, theDataType);
        }
        // True for any non-empty batch, even when every sample in it was skipped.
        return true;
    }
    
    public int getPrecision(){
        return  precision;
    }
    
    public boolean isNoData(){
        if(trendItems == null || trendItems.size() == 0 )
            return true;
        for( TrendItem item : trendItems ){
            if( item == null )
                continue;
            // One item with samples is enough to report data; null entries are ignored.
            if( item.getSampleCount() > 0 )
                return false;
        }
        return true;
    }
    
    public void dispose(){
        // Listeners are cleared first, so a change event already queued with invokeLater finds no
        // one to call.
        changeListeners.clear();

        clearDataSamples();
        for (TrendItem theItem : trendItems) {
            theItem.dispose();
        }
        ChartOptions.reset();
        trendItems.clear();
    }

    public synchronized void clearDataSamples(){
        for (TrendItem theItem : trendItems) {
            theItem.clearDataSamples();
        }
        orderedTimeStampDates.clear();
        allTimeStampDataTypes.clear();
    }

    void fireModelChangedEvent(){
        // invokeLater runs the listeners on the Swing event thread, whichever thread delivered the
        // samples.
        SwingUtilities.invokeLater(new ModelChangedThread());
    }
    
    public void removeChangeListener(ChangeListener aListener){
        changeListeners.remove(aListener);
    }
    
    public void addChangeListener(ChangeListener aListener){
        // Removing before adding prevents duplicate registration; re-adding a listener moves it to
        // the end of the call order.
        removeChangeListener(aListener);
        changeListeners.add(aListener);
    }
    
    public Double getLargestValue( ){
        Double largestOverallSample = null;
        Double largestItemSample = null;
        TrendItem trendItem = null;
        ArrayList<TrendItem> trends = getAllTrendItems(  );
        if( trends != null ){
            for( int i=0; i< trends.size( ); i++){
                trendItem = trends.get( i );
                // Items with no samples are skipped so they cannot set the maximum.
                if( trendItem.getSampleCount()==0 ) {
                    continue;
                }
                largestItemSample = trendItem.getDataLargestValue();
                // Example: item maxima 3.5 and 7.2 give 7.2, because the running value is replaced
                // whenever it compares lower.
                if( largestOverallSample == null ||
                    largestOverallSample.compareTo(largestItemSample) < 0 ) {
                    largestOverallSample = largestItemSample;
                }
            }
        }
        // With no data the upper bound is 1.0; together with the 0.0 fallback in getSmallestValue,
        // an empty chart gets the range 0 to 1.
        if( largestOverallSample == null )
            largestOverallSample = new Double( 1.0d );
        
        return largestOverallSample;
    }
    
    public Double getSmallestValue( ){
        Double smallestOverallSample = null;
        Double smallestItemSample = null;
        TrendItem trendItem = null;
        ArrayList< TrendItem> visibleTrends = getAllTrendItems();
        if( visibleTrends != null ){
            for( int i=0; i<visibleTrends.size( ); i++){
                trendItem = visibleTrends.get( i );
                if( trendItem.getSampleCount()==0 ) {
                    continue;
                }
                smallestItemSample = trendItem.getDataSmallestValue();
                // Keeps the lowest of the per-item minima; for example, -2.0 and 0.5 give -2.0.
                if( smallestOverallSample == null || smallestOverallSample.compareTo( smallestItemSample )
                    > 0 )
                    smallestOverallSample = smallestItemSample;
            }
        }
        if( smallestOverallSample == null )
            smallestOverallSample = new Double( 0.0d );
        return smallestOverallSample;
    }

    public Object[] getTimeStampDates() {
        return orderedTimeStampDates.toArray();
    }

    public DataType getTimeStampDataType(Date theTimeStamp) {
        return allTimeStampDataTypes.get(theTimeStamp);
    }

    public long getFirstTimeStamp() {
        // An empty set returns 0 instead of throwing from first().
        if (orderedTimeStampDates.size() == 0) {
            return 0;
        }
        
        Date theDate = orderedTimeStampDates.first();
        if (theDate == null) {
            return 0;
        }
        // Milliseconds since the epoch, as given by Date.getTime().
        return theDate.getTime();
    }

    public long getLastTimeStamp() {
        if (orderedTimeStampDates.size() == 0) {
            return 0;
        }
        
        Date theDate = orderedTimeStampDates.last();
        if (theDate == null) {
            return 0;
        }
        return theDate.getTime();
    }

    private class ModelChangedThread implements Runnable {
        private Object source;

        public ModelChangedThread(){
            // The outer model is captured so listeners receive the model as the event source.
            source = TrendItemsModel.this;
        }

        public void run(){
            // Listeners run in registration order, and each one gets its own ChangeEvent.
            for (int i = 0; i < changeListeners.size(); i++) {
                ChangeListener theListener = changeListeners.get(i);
                theListener.stateChanged(new ChangeEvent(source));
            }
        }
    }

    /**
     * Removes time stamps for which no trend item holds a sample.
     */
    synchronized void cleanupDates() {
        // Iterating a synchronized set requires holding its lock, otherwise a concurrent add could
        // break the iteration.
        synchronized (orderedTimeStampDates) {
            Iterator<Date> iterator = orderedTimeStampDates.iterator();
            while (iterator.hasNext()) {
                Date d = iterator.next();
                boolean removeDate = true;
                for (TrendItem i : trendItems) {
                    // A date is kept as soon as any single item has a sample at it.
                    if (i.hasSampleAt(d)) {
                        removeDate = false;
                        break;
                    }
                }
                if (removeDate) {
                    // Removing through the iterator avoids a ConcurrentModificationException, and
                    // the matching map entry is dropped so the two collections stay in step.
                    iterator.remove();
                    allTimeStampDataTypes.remove(d);
                }
            }
        }
    }
}
