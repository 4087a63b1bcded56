package com.rennovio.cct.ui.component.view;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * An extension of JSplitPane used to display child components and allow for
 * easy switching between the views of those components.
 *  
 */
public class ViewSplitPane extends JSplitPane
{
    /**
     * Starts true. It only changes through setDividerVisible().
     */
    private boolean dividerShown = true;
    /**
     * Holds the size saved by minimizeDivider(), and 0 until that method first runs.
     */
    private int dividerSize;

    /**
     * Creates a new <code>ViewSplitPane</code> configured to arrange its
     * child components side-by-side horizontally, with no minimum size, using
     * two buttons.
     */
    public ViewSplitPane()
    {
        super();

        // Substitute a custom UI into this pane.
        setUI( new ViewSplitPaneUI() );
    }

    /**
     * Creates a new <code>ViewSplitPane</code> configured with the specified
     * orientation.
     * @param newOrientation <code>JSplitPane.HORIZONTAL_SPLIT</code> or
     *        <code>JSplitPane.VERTICAL_SPLIT</code>
     * @throws IllegalArgumentException if <code>orientation</code> is not one
     *         of HORIZONTAL_SPLIT or VERTICAL_SPLIT.
     */
    public ViewSplitPane( int newOrientation )
    {
        this( newOrientation, false, null, null );
    }

    /**
     * Creates a new <code>ViewSplitPane</code> with the specified orientation
     * and redrawing style.
     * @param newOrientation <code>JSplitPane.HORIZONTAL_SPLIT</code> or
     *        <code>JSplitPane.VERTICAL_SPLIT</code>
     * @param newContinuousLayout a boolean, true for the components to
     *        re-layout
     *        continuously, or false if they should wait until dragging stops
     *        to re-layout
     * @throws IllegalArgumentException if <code>orientation</code> is not one
     *         of
     *         HORIZONTAL_SPLIT or VERTICAL_SPLIT.
     */
    public ViewSplitPane( int newOrientation, boolean newContinuousLayout )
    {
        this( newOrientation, newContinuousLayout, null, null );
    }

    /**
     * Creates a new <code>ViewSplitPane</code> with the specified orientation,
     * and the specified components.
     * @param newOrientation <code>JSplitPane.HORIZONTAL_SPLIT</code> or
     *        <code>JSplitPane.VERTICAL_SPLIT</code>
     * @param newLeftComponent the <code>Component</code> that will appear on
     *        the left of a horizontally-split pane, or at the top of a
     *        vertically-split pane
     * @param newRightComponent the <code>Component</code> that will appear on
     *        the right of a horizontally-split pane, or at the bottom of a
     *        vertically-split pane
     * @throws IllegalArgumentException if <code>orientation</code> is not one
     *         of
     *         HORIZONTAL_SPLIT or VERTICAL_SPLIT.
     */

    public ViewSplitPane(
        int newOrientation,
        Component newLeftComponent,
        Component newRightComponent )
    {
        this( newOrientation, false, newLeftComponent, newRightComponent );
    }

    /**
     * Creates a new <code>ViewSplitPane</code> with the specified orientation
     * and
     * redrawing style.
     * @param newOrientation <code>JSplitPane.HORIZONTAL_SPLIT</code> or
     *        <code>JSplitPane.VERTICAL_SPLIT</code>
     * @param newContinuousLayout a boolean, true for the components to
     *        re-layout
     *        continuously, or false if they should wait until dragging stops
     *        to re-layout
     * @param newLeftComponent the <code>Component</code> that will appear on
     *        the left of a horizontally-split pane, or at the top of a
     *        vertically-split pane
     * @param newRightComponent the <code>Component</code> that will appear on
     *        the right of a horizontally-split pane, or at the bottom of a
     *        vertically-split pane
     * @throws IllegalArgumentException if <code>orientation</code> is not one
     *         of
     *         HORIZONTAL_SPLIT or VERTICAL_SPLIT.
     */
    public ViewSplitPane(
        int newOrientation,
        boolean newContinuousLayout,
        Component newLeftComponent,
        Component newRightComponent ) 
    {
        // setDividerEnabled() casts getUI() to ViewSplitPaneUI, so this delegate must remain
        // installed.
        super(
            newOrientation,
            newContinuousLayout,
            newLeftComponent,
            newRightComponent );

        // Substitute a custom UI into this pane.
        setUI( new ViewSplitPaneUI() );
    }

    /**
     * Sets the visibility of the divider
     * @param visible boolean representing desired visibility of divider
     */
    public void setDividerVisible( boolean visible )
    {
        // Does nothing if the divider is already in the requested state.
        // JSplitPane.setDividerLocation() stores the previous location as the last divider
        // location, so a second hide would overwrite the position that show restores.
        if ( dividerShown != visible )
        {
            if ( visible )
            {
                // Show
                // Enabled first, so that the UI takes the restored location and lays out again.
                setDividerEnabled( true );
                // The location restored here is the one recorded when the divider was hidden.
                setDividerLocation( getLastDividerLocation( ) );
                dividerShown = true;
            }
            else
            {
                // Hide
                setDividerLocation( ( this.getOrientation( ) == JSplitPane.HORIZONTAL_SPLIT ? 0.0 : 1.0 ) );
                // A proportional location of 0.0 puts a horizontal divider at the left edge, and
                // 1.0 puts a vertical divider at the bottom. Disabling it then makes
                // ViewSplitPaneUI drop drags, so the user cannot pull it back out.
                setDividerEnabled( false );
                dividerShown = false;
            }
        }
    }

    /**
     * Sets the divider size to the minimum size.
     */
    public void minimizeDivider( )
    {
        // Saves the current size before shrinking to 1 pixel. Call it once per restoreDivider(),
        // because a second call would save the already minimized size of 1.
        dividerSize = getDividerSize( );
        setDividerSize( 1 );
    }

    /**
     * Restores the divider to it's normal size.
     */
    public void restoreDivider( )
    {
        setDividerSize( dividerSize );
    }

    /**
     * Enables/Disables the divider
     * @param enable if true divider li enabled, false otherwise.
     */
    public void setDividerEnabled( boolean enable )
    {
        ( ( ViewSplitPaneUI ) getUI( ) ).enableDivider( enable );
        ( ( ViewSplitPaneUI ) getUI( ) ).getDivider( ).setEnabled( enable );
    }
}
