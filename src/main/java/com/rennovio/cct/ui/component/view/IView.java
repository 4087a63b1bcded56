package com.rennovio.cct.ui.component.view;

import com.rennovio.cct.dataaccess.identifier.Identifiable;
import com.rennovio.cct.ui.context.ViewContext;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.locale.LocaleChangeListener;

import java.util.Locale;

/**
 * IView defines the overall look-and-feel needed to be displayed in the CCT 
 * main display area. The purpose of the interface is to define the events
 * for coordinating with the ViewManager to handle the application and
 * user of view.
 */
public interface IView extends HelpTargetSupplier, LocaleChangeListener, Persistable, Identifiable, Displayable
{        
    /**
     * Called just before the view is deleted. Prior to deletion
     * of a view, this method will be called to perform any pre-deletion
     * housekeeping required.
     */
    public void prepareForDelete();

    /**
     * Returns the context passed to initialize(), so it is null until initialize() has run.
     * ViewBase also sets it back to null in dispose(), so callers that may run before
     * initialization or after disposal must check for null.
     */
    public ViewContext getViewContext();
    
    /**
     * IViews are loaded dynamically and then initialized through this 
     * method. No other view methods should be called prior to this method.
     * The context will be null until this method is called.
     * 
     * After this method is performed, getViewContext() is active and is not null.
     * 
     * @param theContext ViewContext to associate with the view.
     * @param viewId numeric Id for the views class used for document location.
     */
    public void initialize(ViewContext theContext, int viewId);
    
    /**
     * Apply locale specific settings to the UI components
     * in this panel.
     */
    public void applyLocale(Locale newLocale);
    
    /**
     * The view can be viewed in a number of modes,
     * this method indicates if the mode is editing.  This value
     * is meant to let the view know whether to display canApply,
     * canSave, etc. This value is set via the setEditMode method.
     * 
     * @return boolean that is true if the view is currently in
     * edit mode, false otherwise.
     */
    public boolean isInEditMode();
    
    /**
     * This value is set via the setViewEditable method.  This method
     * is used when UI components are enabled/disabled.  Some views can
     * be enabled but not editable, or editable but not enabled.  
     * 
     * @return true if the view is editable, false otherwise.
     */
   public boolean isViewEditable();
   
   /**
    * Set to true when the view is in edit mode
    * 
    * @param newEditMode 
    */
   public void setEditMode( boolean newEditMode );
    
   /**
    * Set to true when the view is editable
    * 
    * @param boolean editable 
    */
   public void setViewEditable( boolean editable );
    
   /**
    * Key under which this view's frame bounds string is kept. getDefaultFrameBoundsString()
    * supplies the value when nothing is available under this key. ViewBase returns null from both.
    */
   public String getFrameBoundsStringKey( );
   
   /**
    * This method must return a default frame bound string which will be used as default 
    * value if none is available.
    * 
    *  The String format must be {widht},{height} but could be optionally {x},{y} as well,
    *  like: "600,600,100,100" .
    * 
    * @return A String containing the default bounds for a view. 
    */
   public String getDefaultFrameBoundsString( );
}
