/*
 * Holds an effective period as start and end date strings and hands the base type a formatted
 * "start  - end" text as its value. setDates records whether the dates now differ from the ones
 * given at construction.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.DefaultDataType;

public class EffectivePeriodDataType  extends DefaultDataType {

	private String startDate;
    private String endDate;

    private String prevStartDate;
    private String prevEndDate;
    
    /**
     * True only while the current dates differ from the construction dates; setDates recomputes it
     * on each call.
     */
    boolean modified=false;
    
	/**
	 * dates needs at least two entries; the base value is built through the static formatter
	 * because the super call must come before the fields are set.
	 */
	public EffectivePeriodDataType(String[] dates) {
        // initialize with date range of effective period as the value
        super(getEffectivePeriodDateString( dates[0], dates[1] ), null, null );
        this.startDate = dates[0];
        this.endDate = dates[1];

        this.prevStartDate = this.startDate;
        this.prevEndDate = this.endDate;
	}

    /**
     * Set the effective period dates.
     */
    public void setDates(String[] dates){
        // Only these fields change; the text given to the base type at construction stays as it
        // was.
        startDate = dates[0];
        endDate = dates[1];
        
        if( prevStartDate.equals(startDate) &&
        	prevEndDate.equals(endDate)    	)
        {
        	setModified(false);
        }
        else
        	setModified(true);
        
    }

    /**
     * Get the effective period dates.
     */
    public String[] getDates(){
        // A new array on each call, so a caller changing it does not change these fields.
        return new String[] { startDate, endDate };
    }

    /**
     * Get the effective period string.
     */
    public String getEffectivePeriodDateString(){
        return getEffectivePeriodDateString(startDate,endDate);
    }

    /**
     * Get the effective period string.
     */
    public static String getEffectivePeriodDateString(String start, String end){
        // Each date string is parsed by BacnetDate and formatted with getAsString(0).
        BacnetDate bacStartDate = new BacnetDate(start);
        BacnetDate bacEndDate = new BacnetDate(end);
        return bacStartDate.getAsString( 0 ) + "  - " +
                 bacEndDate.getAsString( 0 );
    }

	public boolean isModified()
	{
		return modified;
	}

	public void setModified(boolean modified)
	{
		
		this.modified = modified;
	}

}
