package com.rennovio.cct.ui.component.event;

import java.util.List;

/**
 * 
 * ViewEvent is the event object that contains the information needed to propagate
 * details from one view to another, or activate a view or item.
 *
 */
public class ViewEvent extends TypedEventObject {

   private List views;

   /**
    * Prompting is on by default; callers must clear it explicitly to skip the prompt.
    */
   private boolean promptForSave = true;

   /**
    * Constructs a new instance of ViewEvent.
    * 
    *
    * @param source the source of the event.
    * @param views the list of views to be managed
    * @param type the type of the event.
    */
    public ViewEvent(Object source, List views, ViewEventType type) {
        super(source, type);
        // An empty list is accepted; only null is rejected, after the base constructor has run.
        if (views == null) {
            throw new IllegalArgumentException("views list cannot be null");
        }
        // Stored as given, so later changes to the caller's list are seen through getViews.
        this.views = views;
    }

     /**
      * returns a list of the views that the viewEvent will operate on.
      *
      * @return a list of the views that the viewEvent will operate on.
      */
     public List getViews() {
        // Returns the same list object.
        return views;
     }

    /**
     * enums for ViewEvent object types.
     */
    public static final class ViewEventType extends EventType {

        private ViewEventType(String s) {
            super(s);
        }
    }


    /**
     * returns a boolean indicating whether to prompt the user to save or not.
     *
     * @return a boolean indicating whether to prompt the user to save or not.
     */
    public boolean isPromptForSave() {
        return promptForSave;
    }

    /**
     * sets a boolean indicating whether to prompt the user to save or not.
     *
     * @param promptForSave a boolean indicating whether to prompt the user to save or not.
     */
    public void setPromptForSave(boolean promptForSave) {
        this.promptForSave = promptForSave;
    }
}
