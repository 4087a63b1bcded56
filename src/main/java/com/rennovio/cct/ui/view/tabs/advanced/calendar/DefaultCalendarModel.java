/*
 * Converts a domain list property of structs to and from the CalendarEntry objects a CalendarView
 * edits. getEntryArrayList decodes each stored struct into an entry by its type code.
 * saveCalendarChanges encodes entries back through getCalenderDataElements into four-element
 * structs, replaces the stored list, and raises a save flag that getModifiedData consumes once to
 * return a pruned view. addViewData must come before either conversion, and setParentCalendarView
 * must come before getView in configure mode. Model-change listeners are kept in a copy-on-write
 * Vector.
 */
package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.ViewPruner;
import com.rennovio.cct.ui.component.event.ModelChangedEvent;
import com.rennovio.cct.ui.component.event.ModelChangedListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import org.apache.log4j.Logger;

public class DefaultCalendarModel implements CalendarModel
{

    /**
     * The view returned by getView and handed to ViewPruner in getModifiedData.
     */
    private View viewData = null;
    private boolean editMode = false;
    private boolean isConfigureMode = false;
    private static final Logger logger = Logger.getLogger(DefaultCalendarModel.class.getName());
    /**
     * Set by saveCalendarChanges and cleared by getModifiedData, so modified data is reported once
     * per save.
     */
    private boolean bSave = false;

    /**
     * The list property that both conversions read and write through. It must be set by
     * addViewData first, or they fail on null.
     */
    private com.rennovio.cct.dataaccess.datatype.ListOfDataType dateListProperty = null;
    private CalendarView parentCalendarView = null;
    private String reference = null;
    /**
     * Replaced on every add or remove rather than changed in place. It is transient, so it is not
     * serialized with the model.
     */
    private transient Vector<ModelChangedListener> modelChangedListeners;
	
	
	public DefaultCalendarModel()
	{
	}
	
	//Set Model's edit mode
	@Override
	public  void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}


	 public void setConfiguring(boolean newIsConfiguring)
	 {
	        this.isConfigureMode = newIsConfiguring;
	 }


	//Returns view edit mode
	public  boolean isEditMode()
	{
		return editMode;
	}
	@Override
	public  boolean isConfiguring()
	{
		return isConfigureMode;
	}


	@Override
	public View getView()
	{
	    // In configure mode the parent view's pending changes are saved before the view is
	    // returned. If setParentCalendarView was never called, this throws NullPointerException.
	    if (isConfiguring())
	    {
                parentCalendarView.saveCalendarChanges();
	    }
	    return viewData;
	}


    public void addViewData(ListOfDataType data)
    {
        dateListProperty = data;
    }


    /**
     * Builds the four elements of one entry's struct in fixed order: type code (1 date, 2 date
     * range, 3 week-n-day), single date, a struct of start and end dates, and week-n-day hex.
     * Unused slots get "*.*.*.*" or an empty hex string, so a date range yields [2, "*.*.*.*",
     * {start, end}, ""]. getEntryArrayList reads the elements back by these positions, so the
     * order must stay in step with it.
     */
    private Collection<StructElement> getCalenderDataElements(CalendarEntry theEntry)
    {
    	Collection<StructElement> structelements = new ArrayList<StructElement>();
        StructElement aListElement = new StructElement();
        // An entry of any other type leaves the type element with no unsigned byte set.
        if (theEntry.getTypeInt() == CalendarEntry.DATE) aListElement.setUnsignedByte(new IntegerPointer(1));
        else if (theEntry.getTypeInt() == CalendarEntry.DATE_RANGE) aListElement.setUnsignedByte(new IntegerPointer(2));
        else if (theEntry.getTypeInt() == CalendarEntry.WEEK_N_DAY) aListElement.setUnsignedByte(new IntegerPointer(3));
        structelements.add(aListElement);
        aListElement = new StructElement();
        if (theEntry.getTypeInt() == CalendarEntry.DATE) aListElement.setDate(theEntry.getStartDate());
        else aListElement.setDate("*.*.*.*");
        structelements.add(aListElement);
        aListElement = new StructElement();
        StructElement startElement = new StructElement();
        StructElement endElement = new StructElement();
        if (theEntry.getTypeInt() == CalendarEntry.DATE_RANGE)
        {
            startElement.setDate(theEntry.getStartDate());
            endElement.setDate(theEntry.getEndDate());
        }
        else
        {
            startElement.setDate("*.*.*.*");
            endElement.setDate("*.*.*.*");
        }
        // The start and end elements are added for every type, so the nested struct always has
        // exactly two members.
        ArrayList<StructElement> tempElements = new ArrayList<StructElement>(2);
        tempElements.add(startElement);
        tempElements.add(endElement);
        Struct aList = new Struct();
        aList.setStructElement(tempElements);
        aListElement = new StructElement();
        aListElement.setStruct(aList);
        structelements.add(aListElement);
        aListElement = new StructElement();
        if (theEntry.getTypeInt() == CalendarEntry.WEEK_N_DAY) aListElement.setHexBinary(theEntry.getWeekNDay());
        else
        {
          aListElement.setHexBinary("");
        }
        structelements.add(aListElement);
        return structelements;

    }


	/**
	 * Rebuilds the whole list property from the entries, one struct per entry in list order. An
	 * empty list stores an empty array.
	 */
	@Override
	public void saveCalendarChanges(ArrayList entryList)
	{
		//Create data structure to hold modified values
	    bSave = true;
		Struct structs[] = new Struct[entryList.size()];
		com.rennovio.cct.dataaccess.domain.core.ValueList valueList = new ValueList();
		for(int ii = 0; ii < entryList.size(); ii++)
		{
			//get each element in the list and ask it to make the appropriate structure and put it into data structure
			
			CalendarEntry theEntry = (CalendarEntry) entryList.get(ii);
			Collection<StructElement> structelements = getCalenderDataElements(theEntry);
			    Struct value = new Struct();
		        value.setStructElement(structelements);
		        structs[ii] = value;
		}
		valueList.setStruct(structs);
		// The new value list replaces the property's list as a whole, so entries not passed in are
		// dropped.
		dateListProperty.getDomainData().setListof(valueList);
	}


    @Override
    public Object getModifiedData()
    {
        // Returns null unless a save happened since the last call. It then clears the flag, so the
        // next call returns null again until another save.
        if (!bSave) return null;
        Vector modifiedData;
        modifiedData = new Vector();
        bSave = false;
        /* Add The property or properties we have changed */
        modifiedData.add(new Integer(23));
        // The pruned result is built from viewData and this one-element list of ids.
        return ViewPruner.prune(viewData, modifiedData);
    }

	  /* Parse the data from the view and create the arrayList of objects to give the view */
    @Override
    public ArrayList<CalendarEntry> getEntryArrayList()
    {
        // The 3 is only an initial capacity; the list grows with the stored data.
        ArrayList<CalendarEntry> theEntryList = new ArrayList<CalendarEntry>(3);
        Data theData = dateListProperty.getDomainData();
        // Nothing is read unless a list is set, and then entries come from the current value. An
        // empty result means there is no list, no current value, or no usable entries.
        if (theData.getListof() != null)
        {
            ValueList theList = (ValueList) theData.getCurVal();
            if (theList.getCurValue() != null)
            {

                Struct[] listElements = (Struct[]) theList.getCurValue();
                CalendarEntry anEntry = null;
                // Each struct's first element holds the type code, which picks the later element
                // to read. Structs with any other code, or with that element empty, are skipped
                // without notice.
                for (int jj = 0; jj < listElements.length; jj++)
                {
                    Struct struct = listElements[jj];
                    ArrayList elements = (ArrayList) struct.getStructElement();
                    StructElement typeElement = (StructElement) elements.get(0);
                    if (typeElement.getUnsignedByte().getValue().intValue() == 1)
                    {
                        if(((StructElement) elements.get(1)).getDate() != null)
                        {
                            String aDate = ((StructElement) elements.get(1)).getDate().getDate();
                            anEntry = new CalendarEntry("date");
                            anEntry.setStartDate(aDate);
                            theEntryList.add(anEntry);
                        }
                    }
                    else if (typeElement.getUnsignedByte().getValue().intValue() == 2)
                    {
                        // For type 2, the nested struct's first and second members are the start
                        // and end dates, in the order getCalenderDataElements writes them.
                        if(((StructElement) elements.get(2)).getStruct() != null)
                        {
                            Object[] theListElements = ((StructElement) elements.get(2)).getStruct().getStructElement().toArray();
                            StructElement startElement = (StructElement) theListElements[0];
                            StructElement endElement = (StructElement) theListElements[1];
                            anEntry = new CalendarEntry("date range");
                            anEntry.setStartAndEndDates(startElement.getDate().getDate(), endElement.getDate().getDate());
                            theEntryList.add(anEntry);
                        }
                    }
                    else if (typeElement.getUnsignedByte().getValue().intValue() == 3)
                    {
                        if(((StructElement) elements.get(3)).getHexBinary() != null)
                        {
                            anEntry = new CalendarEntry("weeknday");
                            anEntry.setWeekNDay(((StructElement) elements.get(3)).getHexBinary().getHexBinary());
                            theEntryList.add(anEntry);
                        }
                    }
                }
            }
        }

        return theEntryList;
    }

    @Override
    public String[] getInvalidFieldNames()
    {
        // No field is ever reported invalid.
        String invalidFields[] = new String[0];
        return invalidFields;
    }

	/** 
	 * This will return property given its ID number
	 */
	protected ViewProperty getPropertyByID(int id)
	{
		//get the groups
		  ArrayList<ViewGroup> groups = new ArrayList<ViewGroup>(viewData.getGroup());
		  Object[] groupArray = groups.toArray();
		  int groupArraySize = groupArray.length;
		  // Searches groups, then their subgroups, then their properties, in order. It returns the
		  // first property whose id matches, or null after a full search finds none.
		  for( int ii = 0; ii < groupArraySize; ii++ )
		  {
				//get the sub groups
				 ArrayList<ViewSubGroup> subGroups = new ArrayList<ViewSubGroup>(groups.get(ii).getSubGroup());
				 int subGroupArraySize = subGroups.size();
				  for (int jj = 0; jj < subGroupArraySize; jj++)
				  {					  
					  //get the sub groups properties
					  ArrayList<ViewProperty> properties = new ArrayList<ViewProperty>(subGroups.get(jj).getProperty());
					  int propertiesArraySize = properties.size();
					  for (int kk = 0; kk < propertiesArraySize; kk++)
					  {
						  //see if the id matches
						  Integer testID = properties.get(kk).getId();
						  // A property with a null id would throw NullPointerException here when
						  // the id is unboxed.
						  if (id == testID.intValue())
						  {
							  // Logged at info level, but only when debug logging is enabled.
							  if(logger.isDebugEnabled()) logger.info("Found Property " + testID);
							  //return this property
							  return properties.get(kk);
						  }
					  }
				  }					
		  }
		return null;
	}

	
	@Override
	public void setParentCalendarView(CalendarView parView)
	{
	    parentCalendarView = parView;
	}




	public String getReference()
	{
		return reference;
	}

	@Override
	public void setReference(String ref)
	{
		this.reference = ref;
		
	}

	@Override
	public void prepareForDelete()
	{
		
	}




    @Override
    public synchronized void removeModelChangedListener(ModelChangedListener l)
    {
        // Nothing happens for a listener that was never added; otherwise a copy without that
        // listener replaces the vector.
        if (modelChangedListeners != null && modelChangedListeners.contains(l))
        {
            Vector<ModelChangedListener> v = (Vector<ModelChangedListener>) modelChangedListeners.clone();
            v.removeElement(l);
            modelChangedListeners = v;
        }
    }

    @Override
    public synchronized void addModelChangedListener(ModelChangedListener l)
    {
        // The vector is created on the first add with capacity 2. Adding a listener that is
        // already present changes nothing.
        Vector<ModelChangedListener> v = modelChangedListeners == null ? new Vector<ModelChangedListener>(2) : (Vector<ModelChangedListener>) modelChangedListeners.clone();
        if (!v.contains(l))
        {
            v.addElement(l);
            modelChangedListeners = v;
        }
    }

    protected void fireModelChanged(ModelChangedEvent e)
    {
        if (modelChangedListeners != null)
        {
            // Listeners are called in the order they were added; with none registered, nothing
            // happens.
            int count = modelChangedListeners.size();
            for (int i = 0; i < count; i++)
            {
                modelChangedListeners.elementAt(i).modelChanged(
                        e);
            }
        }
    }



}
