package com.rennovio.cct.ui.component.view;

import javax.swing.JSplitPane;
import javax.swing.plaf.metal.MetalSplitPaneUI;

/**
 * ViewSplitPaneUI enhances MetalSplitPaneUI by allowing for
 * individual control over the visibility of the divider.
 * 
 * The purpose of the class is to allow users of the UI to view
 * a single component even though the component may need both
 * in the normal state. If there is a case to show only one of 
 * the components, the divider should be hidden for ease of use.
 * 
 */
public class ViewSplitPaneUI extends MetalSplitPaneUI
{
    /**
     * While false, location changes and the start, move and finish of a drag are all dropped,
     * which freezes the divider. Visibility is handled separately by setDividerVisible().
     */
    private boolean dividerEnabled = true;

    /**
     * Enables and Disables the divider
     * @param enable
     */
    public void enableDivider( boolean enable )
    {
        dividerEnabled = enable;
    }

    /**
     * Shows or hides the divider depending on the value of visible.
     * @param visible if true, divider is rendered, otherwise not.
     */
    public void setDividerVisible( boolean visible )
    {
        // Hides the divider component regardless of the enabled flag.
        // ViewSplitPane.setDividerVisible() moves and disables the divider rather than calling
        // this.
        getDivider( ).setVisible( visible );
    }

    /**
     * Sets the divider location.
     * @param jc JSplitPane containing the divider
     * @param location default position of the divider.
     */
    public void setDividerLocation( JSplitPane jc, int location )
    {
        if ( dividerEnabled )
        {
            super.setDividerLocation( jc, location );
        }
    }

    /**
     * Enables the divider to be started dragging logic
     */
    protected void startDragging( )
    {
        // Blocking the start of a drag is what stops the user from moving a disabled divider.
        if ( dividerEnabled )
        {
            super.startDragging( );
        }
    }

    /**
     * Enables the divider to be dragged.
     * @param location Drag location
     */
    protected void dragDividerTo( int location )
    {
        if ( dividerEnabled )
        {
            super.dragDividerTo( location );
        }
    }

    /**
     * Enables the divider to be placed in it's final location.
     * @param location
     */
    protected void finishDraggingTo( int location )
    {
        if ( dividerEnabled )
        {
            super.finishDraggingTo( location );
        }
    }
}
