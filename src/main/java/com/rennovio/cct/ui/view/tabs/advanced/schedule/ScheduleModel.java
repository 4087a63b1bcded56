package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.component.event.ModelChangedListener;

import java.util.List;

/**
 * Contract for a schedule editor model. It exposes the view and its weekly, exception and
 * items-scheduled properties, and turns them into lists of TimeValuePair, SchedException and
 * SchedulePropRef. Edited lists go back through the save methods. The reference and the parent
 * Deck tie the model to its place in the UI. getModifiedData reports what changed, and registered
 * ModelChangedListeners are told of changes.
 */
public interface ScheduleModel {

   /**
    * Set whether the model is in edit mode or not
    * 
    * @param isEditMode
    */
   public void setEditMode(boolean isEditMode);

   /**
    * Get the view
    * 
    * @return
    */
   public View getView();

   /**
    * Get the weekly schedule property
    * 
    * @return
    */
   public ViewProperty getWeeklyScheduleProperty();

   /**
    * Get the exception schedule property
    * 
    * @return
    */
   public ViewProperty getExceptionScheduleProperty();

   /**
    * Get the items scheduled property
    * 
    * @return
    */
   public ViewProperty getItemsScheduledProperty();

   /**
    * Get the list of weekly time value pairs from the model
    * 
    * @return
    */
   public List<TimeValuePair> getWeeklyTVPairsFromModel();

   /**
    * Get the exceptions from the model
    * 
    * @return
    */
   public List<SchedException> getExceptionsFromModel();

   /**
    * Get the list of scheduled objects from the model
    * 
    * @return
    */
   public List<SchedulePropRef> getScheduledObjectsFromModel();

   /**
    * Get the caption color information.
    * 
    * @return
    */
   public CaptionColorInfo getCCInfo();

   /* Methods for editing the model. */

   /**
    * Save weekly property changes
    * 
    * @param eventList
    */
   public void saveWeeklyPropChanges(List<TimeValuePair> eventList);

   /**
    * get the data that has been modified in this model.
    * 
    * @return
    */
   public Object getModifiedData();

   /**
    * 
    * Save exception property changes
    * 
    * @param exceptionList
    */
   public void saveExceptionPropChanges(List<SchedException> exceptionList);

   /**
    * Save the list of Prop Refs
    * 
    * @param listPropRefs
    */
   public void saveListOfPropRefsChanges(List<SchedulePropRef> listPropRefs);

   /**
    * Save property changes
    */
   public void saveGOVModelPropChanges();

   /* Methods for supporting configuration changes. */

   /**
    * Return true if the model is configuring.
    * 
    * @return
    */
   public boolean isConfiguring();

   /**
    * Sets the parent deck reference of this schedule model.
    * 
    * @param parentDeckReference
    */
   public void setParentDeckRef(Deck parentDeckReference);

   /**
    * Set the model reference.
    * 
    * @param string
    */
   public void setReference(String string);

   /**
    * Provide the reference for a schedule
    * 
    * @return
    */
   public String getReference();

   /**
    * Prepares the model for deletion.
    */
   public void prepareForDelete();

   /**
    * Register a listener for model change events.
    * 
    * @param listener
    *           the ModelChangedListener to register
    */
   public void addModelChangedListener(ModelChangedListener listener);

}
