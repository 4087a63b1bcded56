/*
 * Interface a calendar view works through: it reads the entry list and underlying View, saves
 * edited entry lists, reports invalid fields and configuration state, links the parent view, and
 * registers listeners for model changes.
 */
package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.ui.component.event.ModelChangedListener;

import java.util.ArrayList;

public interface CalendarModel {

	public void setEditMode(boolean editMode);
	public View getView();
	public Object getModifiedData();
	public ArrayList getEntryArrayList();
	/**
	 * Receives the entry list the view edited and saves it.
	 */
	public void saveCalendarChanges(ArrayList entryArray);
	public boolean isConfiguring();
	public String[] getInvalidFieldNames();
	public void setParentCalendarView(CalendarView calendarView);
	public void setReference(String reference);
	public void addModelChangedListener( ModelChangedListener listener);	
	public void removeModelChangedListener( ModelChangedListener listener);
	public void prepareForDelete();

}
