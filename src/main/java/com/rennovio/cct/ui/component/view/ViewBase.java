package com.rennovio.cct.ui.component.view;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.context.ViewContext;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleManager;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * The ViewBase class is intended to be used as the base class for all
 * CCT views.  It provides a layer of base functionality for dealing with 
 * view operations for the CCT main view area.
 */
public class ViewBase extends JPanel implements IView
{
    private static final Logger LOGGER = Logger.getLogger(ViewBase.class);
    
    /**
     * Stays -1 until initialize() or setClassId() assigns a value.
     */
    private int classId = -1;
    
    /**
     * Only subclasses change this, through setDidSave(). It is false until they do.
     */
    private boolean didSave;
    
    private ViewContext viewCtx; 
    
    // view attributes
    private boolean isEditable = false;
    /**
     * Can only be true while isEditable is true. setEditMode() refuses true otherwise, and
     * setViewEditable(false) clears it.
     */
    private boolean editMode = false;

    /**
     * Registers with the LocaleManager singleton on construction. dispose() is the only place that
     * removes this registration.
     */
    public ViewBase( )
    {
        // listen for events
        LocaleManager.getInstance().addLocaleChangeListener(this);
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.Displayable#getDisplayableComponent()
     */
    public Component getDisplayableComponent() 
    {
        // The panel itself is what gets displayed.
        return this;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#getFrameBoundsStringKey()
     */
    public String getFrameBoundsStringKey( )
    {
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#getDefaultFrameBoundsString()
     */
    public String getDefaultFrameBoundsString( )
    {
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#getChanges()
     */
    public Function[] getChanges() 
    {
        // Null means there is nothing to persist, as the Persistable contract requires.
        return null;
    }
    
    public void saveSucceeded()
    {}
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#setClassId(int)
     */
    public void setClassId( int classId )
    {
        this.classId = classId;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#getClassId()
     */
    public int getClassId()
    {
        return this.classId;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#getIdentifier()
     */
    @Override
    public Identifier getIdentifier() 
    {
    	// The context is null before initialize() and after dispose(), so this logs and returns
    	// null instead of dereferencing it.
    	if( getViewContext() == null  )
    	{
    		LOGGER.error("Do Not use the ViewContext in the constructor of the view. Wait until after initialize() is called.");
    		return null;
    	}
    	return getViewContext().getContextSelectable().getIdentifier();
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#getViewContext()
     */
    public ViewContext getViewContext()
    {
        return viewCtx;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#initialize(com.rennovio.cct.ui.context.ViewContext, int)
     */
    public void initialize( ViewContext context, int viewId )
    {
        // Replaces any class id set earlier through setClassId().
        viewCtx = context;
        classId = viewId;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#prepareForDelete()
     */
    @Deprecated
    public void prepareForDelete()
    {
        // Releases the same resources as dispose(): the locale registration and the context.
        dispose();    
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#canHide()
     */
    public boolean canHide()
    {
        return true;    
    }
  
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#prepareForHide()
     */
    public void prepareForHide()
    {}
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#prepareForShow()
     */
    public void prepareForShow()
    {}
        
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#isInEditMode()
     */
    public boolean isInEditMode( )
    {
        return editMode;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#isViewEditable()
     */
    public boolean isViewEditable( )
    {
        return isEditable;
    }
    
    /**
     * Set to true when the view is in edit mode
     * 
     * @param newEditMode 
     */
    public void setEditMode( boolean newEditMode )
    {
        // Turning edit mode on only takes effect when the view is editable, while turning it off
        // always does. For example, with isEditable false, setEditMode(true) leaves editMode
        // false.
        if( !newEditMode || isEditable )
        {
            editMode = newEditMode;
        }
    }
    
    /**
     * Set to true when the view is editable
     * 
     * @param boolean editable 
     */
    public void setViewEditable( boolean editable )
    {
        isEditable = editable;
        // if the view goes away from being edibtable, we'll 
        // assume the view goes in view-only mode
        if( !editable )
        {
            setEditMode( false );
        }
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#isDataValid()
     */
    public boolean isDataValid() 
    {
        // The default accepts any data as valid.
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#handleSaveError(com.rennovio.cct.dataaccess.domain.common.StatusResult)
     */
    public void handleSaveError(StatusResult statusResult) 
    {    
    }
    
    /**
     * This method is needed to cleanup created resource when the view is not used anymore.
     * In case you override it, make sure to call super.dispose() in the most derived method
     * (usually the last override statement).
     */
    public void dispose()
    {
        // After this, getViewContext() returns null and getIdentifier() logs an error and returns
        // null.
        LocaleManager.getInstance().removeLocaleChangeListener(this);
        viewCtx = null; //clean up
    }
    
    public void refresh()
    {
    }

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.ui.help.HelpTargetSupplier#getHelpTarget()
     */
    public String getHelpTarget()
    {
        return null;
    }
    
    public void localeChanged(LocaleChangeEvent e)
    {
        // Forwards the new locale, so subclasses only need to override applyLocale().
        applyLocale( e.getNewLocale() );
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.component.view.IView#applyLocale(java.util.Locale)
     */
    public void applyLocale(Locale newLocale)
    {
    }


    public boolean didSave()
    {
        return didSave;
    }
    
    protected void setDidSave(boolean flag)
    {
        this.didSave = flag;
    }
} // ViewBase
