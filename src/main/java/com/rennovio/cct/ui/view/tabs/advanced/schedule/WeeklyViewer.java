package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.DateUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Provides the Weekly Viewer for the Schedule View.
 *
 */
public class WeeklyViewer extends AbstractEventViewer
{
	
	/**
     * The Constant LOGGER.
     */
    private static final Logger LOGGER = Logger.getLogger( WeeklyViewer.class );

    /** The curr rectday. */
    private int curRectday; // The current rect for resizing


    /** The color rectangles. */
    private ColorRect[][] crect = new ColorRect[7][eventLimit]; // 7 rows (one for
                                                                // each day) of
                                                                // colorRect

    /** The add menu item. */
    private MenuItem addMenuItem = null;
    
    /** The modify menu item. */
    private MenuItem modifyMenuItem = null;
    
    /** The delete menu item. */
    private MenuItem deleteMenuItem = null;
    
    /** The end menu item. */
    private MenuItem endMenuItem = null;
    
    /** The is edit mode. */
    private boolean isEditMode = false;
    
    /** Whether the last drag moved an event start to the left. */
    private boolean isDraggedToLeft = false;
    
    /** The Constant START_TIME. */
    private static final String START_TIME = "00:00";
    
    /** The Constant NULL_EVENT_COLOR. */
    public static final Color NULL_EVENT_COLOR = new Color(220,220,220);

    /**
     * Instantiates a new weekly viewer.
     */
    public WeeklyViewer()
    {
        try
        {
            // A failure in jbInit is logged and the viewer is still built, possibly without its
            // menu items.
            jbInit();
        }
        catch ( Exception ex )
        {
            LOGGER.error("Unable to construct WeeklyViewer",ex);
        }
    }

    /**
     * Jb init.
     * 
     * @throws Exception the exception
     */
    private void jbInit() throws Exception
    {
        setUpMouseAndKeyListeners();

        // With a null layout, every position is in fixed pixels, matching the constants used for
        // drawing and hit testing.
        this.setLayout( null );
        this.setMinimumSize( new Dimension( 100, 100 ) );
        this.setOpaque( false );
        this.setPreferredSize( new Dimension( 100, 100 ) );
        this.setCursor( defaultCursor );
        // The popup is attached to this component so it can be shown over it.
        this.add( eventPop );
        this.setEnabled( true );
        this.setRequestFocusEnabled( true );
        addMenuItem = new MenuItem(ResourceManager.getInstance().getString("schedule.AddEvents"));
        addMenuItem.setActionCommand(ResourceManager.getInstance().getString("menu.add"));
        modifyMenuItem = new MenuItem(ResourceManager.getInstance().getString("schedule.ModifySelectedEvents"));
        modifyMenuItem.setActionCommand(ResourceManager.getInstance().getString("schedule.Modify"));
        deleteMenuItem = new MenuItem(ResourceManager.getInstance().getString("schedule.DeleteEvents"));
        deleteMenuItem.setActionCommand(ResourceManager.getInstance().getString("menu.delete"));
        endMenuItem = new MenuItem(ResourceManager.getInstance().getString("schedule.EndEvent"));
        endMenuItem.setActionCommand("end");
        eventPop.add(addMenuItem);
        eventPop.add(modifyMenuItem);
        eventPop.add(deleteMenuItem);
        eventPop.add(endMenuItem);
        addMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addMenuItem_actionPerformed();
            }
        } );
        modifyMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                modifyMenuItem_actionPerformed();
            }
        } );
        
        deleteMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteMenuItem_actionPerformed();
            }
        } );
        endMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	endMenuItem_actionPerformed();
            }
        } );
    }

    //--------------------------------------------------------------------
    // Event Handlers
    //--------------------------------------------------------------------

    /**
     * Mouse clicked event handler. A double click opens the dialog to modify the
     * selected event, or to create a new event when nothing is selected.
     *
     * @param e the e
     */
    @Override
    void this_mouseClicked(MouseEvent e)
    {
        this.requestFocus();
        if( !bEnabled )
        {
            return;
        }

        // Only a plain left double click passes; any held modifier changes the mask.
        if( e.getClickCount() == 2 && e.getModifiers() == InputEvent.BUTTON1_MASK )
        {
            int selDay = 0; 
            int selEvent = 0; // day and event of a selected ColorRect
            int type = ccInfo.getType();
            
            InputDialog inputDialog = createInputDialog();
            
            if( checkForSelection() )
            {
                // The break leaves only the inner loop. So the event used is the first selected
                // one on the last day that has a selection.
                for(int ii = 0; ii < 7; ii++ )
                {
                    for(int jj = 0; jj < eventLimit; jj++ )
                    {
                        if( crect[ii][jj] != null )
                        {
                            if( crect[ii][jj].isSelected )
                            {
                                selDay = ii;
                                selEvent = jj;
                                break;
                            }
                        }
                    }
                }
                boolean[] days = new boolean[7];
                // The days passed to the dialog mark the clicked row, but the change is applied
                // only to selDay.
                days[ getDayfromY( e.getY() ) ] = true;
                EventInfo ei = inputDialog.showForModify( days, crect[selDay][selEvent].getRealHours(),
                                                          crect[selDay][selEvent].getRealMins(), 
                                                          crect[selDay][selEvent].getCaption() );
                if( ei != null )
                {
                    modifyEvent( ei, selDay, selEvent );
                }
            }
            else
            {
                // With no selection, the dialog starts at the clicked row and time, and the event
                // is added on every day ticked in it.
                int day = getDayfromY( e.getY() );
                String time = getTimeFromXClick( e.getX() );
                EventInfo ei = inputDialog.showForCreate( day, time );                
                if( ei != null ) 
                {
                    boolean[] days = ei.getDays();
                    isDirty = true;
                    for(int ii = 0; ii < 7; ii++ )
                    {
                        if( days[ii] )
                        {
                            if( type > 1 && type < 10 )
                            {
                                addEvent( ii, ei.getTime(), ccInfo.getDefaultColor(), ei.getValue(), 
                                          ei.getValue(), type );
                            }
                            else if( type <= 1 )
                            {
                                addEvent( ii, ei.getTime(), ccInfo.getColorFromCaption( ei.getValue() ), 
                                          ei.getValue(), ccInfo.getEnumValueFromCaption( ei.getValue() ), 
                                          type );
                            }
                        }
                    } 
                }
            } 
        } 
    }

    /**
     * Method to remove events.
     */
    @Override
    public void removeEvent()
    {
        if( bEnabled )
        {
            isDirty = true;            
            for(int day = 0; day < 7; day++)
            {
                // Walks each day from the last slot down. A delete shifts only later slots left,
                // and those were already visited, so no event is skipped. Pseudo events are never
                // removed here.
                for(int ii = (eventLimit - 1); ii >= 0; ii--)
                {
                    if( crect[day][ii] != null )
                    {
                        if(!crect[day][ii].isPseudo()) 
                        {
                            if( crect[day][ii].isSelected )
                            {
                                orderedDelete(day, ii);
                            }
                        } 
                    } 
                }
            }
            fireSelectionChangedEvent( new ViewerSelectionEvent( this ) );
            fireEventChangedEvent(new ViewerEventChangeEvent(this));
        } 
    }

    /**
     * Modify events in the event object.
     * 
     * @param newCaption the new caption
     */
    private void modifyEvents(String newCaption)
    {
        // set up defaults 
        Color c = ccInfo.getDefaultColor();
        String caption = newCaption;
        String value = newCaption;
        int dataType = ccInfo.getType();
        
        // change defaults to actual values only if type == enum or binary
        if( dataType <= 1 )
        {
            c = ccInfo.getColorFromCaption( newCaption );
            caption = newCaption;
            value = ccInfo.getEnumValueFromCaption( newCaption );
        }
        
        for(int ii = 0; ii < 7; ii++ )
        {
            for(int jj = 0; jj < eventLimit; jj++ )
            {
                if( crect[ii][jj] != null )
                {
                    if( crect[ii][jj].isSelected )
                    {
                        crect[ii][jj].setSelected( false );
                        crect[ii][jj].setBackColor( c );
                        if( value != null )
                        {
                            if( dataType == ScheduleConstants.TYPE_FLOAT )
                            {
                                NumberFormat numberFormatter = 
                                    NumberFormat.getInstance(Locale.getDefault());
                                // Only the caption is formatted; the value keeps the raw number.
                                // NumberFormat uses the default locale's separators and at most
                                // three fraction digits, so "1234.5678" shows as "1,234.568" in an
                                // English locale. A non-numeric value throws
                                // NumberFormatException.
                                caption = numberFormatter.format(Float.valueOf(value).floatValue());
                            }
                            if( dataType == ScheduleConstants.TYPE_DOUBLE )
                            {
                                NumberFormat numberFormatter = 
                                    NumberFormat.getInstance(Locale.getDefault());
                                caption = numberFormatter.format(Double.valueOf(value).doubleValue());
                            }
                        }
                        crect[ii][jj].setCaption( caption );
                        crect[ii][jj].setValue( value );
                        crect[ii][jj].setSelected( true );
                        crect[ii][jj].setDataType( dataType );
                        isDirty = true;
                    }
                } 
            } 
        } 
        
        getParent().repaint();
    }

    /**
     * Modify events in the event object.
     * 
     * @param ei the EventInfo returned by the input dialog
     */
    private void modifyEvents(EventInfo ei) {
        // set up defaults 
        Color c = ccInfo.getDefaultColor();
        String caption = ei.getValue();
        String value = ei.getValue();
        int dataType = ccInfo.getType();
        
        // change defaults to actual values only if type == enum or binary
        if( dataType <= 1 )
        {
            c = ccInfo.getColorFromCaption(ei.getValue());
            caption = ei.getValue();
            value = ccInfo.getEnumValueFromCaption(ei.getValue());
        }
        
        for(int ii = 0; ii < 7; ii++ )
        {
            for(int jj = 0; jj < eventLimit; jj++ )
            {
                if( crect[ii][jj] != null )
                {
                    if( crect[ii][jj].isSelected )
                    {
                        // A changed time goes through modifyEvent, which deletes the rect and adds
                        // a new one. Otherwise color, caption and value are updated in place on
                        // the existing rect.
                        if(ei.getTime() != null && (!crect[ii][jj].getRealTime().equals(ei.getTime()))) {
                            modifyEvent(ei, ii, jj);
                        } else {
                            crect[ii][jj].setSelected( false );
                            crect[ii][jj].setBackColor( c );
                            if( value != null )
                            {
                                if( dataType == ScheduleConstants.TYPE_FLOAT )
                                {
                                    NumberFormat numberFormatter = 
                                        NumberFormat.getInstance(Locale.getDefault());
                                    caption = numberFormatter.format(Float.valueOf(value).floatValue());
                                }
                                if( dataType == ScheduleConstants.TYPE_DOUBLE )
                                {
                                    NumberFormat numberFormatter = 
                                        NumberFormat.getInstance(Locale.getDefault());
                                    caption = numberFormatter.format(Double.valueOf(value).doubleValue());
                                }
                            }
                            crect[ii][jj].setCaption( caption );
                            crect[ii][jj].setValue( value );
                            crect[ii][jj].setSelected( true );
                            isDirty = true;
                        }
                    }
                } 
            } 
        } 
        getParent().repaint();
    }
    
    /**
     * Modify an event from the event object using an EventInfo.
     *
     * @param ei the EventInfo returned by the input dialog
     * @param selDay the day of the event
     * @param selEvent the index of the event within the day
     */
    private void modifyEvent(EventInfo ei, int selDay, int selEvent) {
        // Changes an event by deleting it and adding it again at the new time, so it moves to its
        // chronological place. A pseudo event directly after it is remembered and added back
        // afterwards. The reason is that the delete shifts that pseudo event into the vacated
        // slot, where the new event could take it over. Only selDay changes; the days in ei are
        // not used.
        int type = ccInfo.getType();
        
        // if there is a pseudo event continuing beyond the current event's
        // end, delete it and plot a new pseudo event with the new time
        String pseudoStartTime = null;
        if( selEvent < (eventLimit - 1) && (crect[selDay][selEvent + 1] != null) ) 
        {
            if ( crect[selDay][selEvent + 1].isPseudo() ) {
                pseudoStartTime = crect[selDay][selEvent + 1].getRealTime();
                
                // if the event being modified 'goes over' the pseudo, we need to cancel plotting another pseudo
                if( pseudoStartTime.equals( ei.getTime() ) )
                {
                    pseudoStartTime = null;
                }
                else
                {
                    // The pseudo event is not added back when the new time is later than its
                    // start. Example: an 08:00 event followed by a pseudo event at 10:00 is moved
                    // to 11:00; since 10 < 11, the pseudo event is dropped. Hours are compared
                    // first, then minutes.
                    int colon = pseudoStartTime.indexOf( ":" );
                    String hour = pseudoStartTime.substring( 0, colon );
                    String min = pseudoStartTime.substring( colon + 1 );
                    int hr = Integer.parseInt( hour );
                    int mn = Integer.parseInt( min );                    
                    if( hr < Integer.parseInt( ei.getHour() ) )
                    {
                        pseudoStartTime = null;
                    }
                    else if ( (hr == Integer.parseInt( ei.getHour() ) 
                               && mn < Integer.parseInt( ei.getMin() )) )
                    {
                        pseudoStartTime = null;
                    }
                } 
                
                // Nor is it added back when the new time is earlier than the previous event's
                // start, since the event then lands before that event.
                if( (selEvent - 1) >= 0 )
                {
                    if( crect[selDay][selEvent - 1] != null )
                    {
                        String prevEventStartTime = crect[selDay][selEvent - 1].getRealTime();
                        int colon = prevEventStartTime.indexOf( ":" );
                        String hour = prevEventStartTime.substring( 0, colon );
                        String min = prevEventStartTime.substring( colon + 1 );
                        int hr = Integer.parseInt( hour );
                        int mn = Integer.parseInt( min );                    
                        if( Integer.parseInt( ei.getHour() ) < hr )
                        {
                            pseudoStartTime = null;
                        }
                        else if ( ( Integer.parseInt( ei.getHour() ) == hr 
                                    && Integer.parseInt( ei.getMin() ) < mn) )
                        {
                            pseudoStartTime = null;
                        }
                    }
                }              
            }
        }

        // The delete comes before the add, so a full day has a free slot again. In edit mode the
        // old time also no longer counts as a duplicate.
        orderedDelete(selDay, selEvent);
        isDirty = true;
        if( type > 1 && type < 10 )
        {
            addEvent( selDay, ei.getTime(), ccInfo.getDefaultColor(), ei.getValue(), 
                      ei.getValue(), type );
            if( pseudoStartTime != null )
            {
                addEvent( selDay, pseudoStartTime, NULL_EVENT_COLOR, null, null, type, true );
            }
        }
        else if( type <= 1 )
        {
            addEvent( selDay, ei.getTime(), ccInfo.getColorFromCaption( ei.getValue() ), 
                      ei.getValue(), ccInfo.getEnumValueFromCaption( ei.getValue() ), 
                      type );
            if( pseudoStartTime != null )
            {
                addEvent( selDay, pseudoStartTime, NULL_EVENT_COLOR, null, null, type, true );
            }
            
        } 
    }
    
    
    /**
     * Removes all events from the WeeklyViewer, keeping a leading pseudo event.
     */
    public void removeAllEvents()
    {
        for(int day = 0; day < 7; day++)
        {
            // A pseudo event in slot 0 is kept, so the day keeps its leading marker; every other
            // slot is cleared. No repaint is requested here.
            for(int ii = (eventLimit - 1); ii >= 0 ; ii--)
            {
                if( crect[day][ii] != null && !((ii == 0) && (crect[day][ii].isPseudo())) ) 
                {
                    crect[day][ii] = null;
                }
            }
        }
    }
    
    
    /**
     * Adds the event.
     *
     * @param day the day
     * @param xTime the x time
     * @param c the c
     * @param caption the caption
     * @param value the value
     * @param dataType the data type
     */
    private void addEvent(int day, int xTime, Color c, String caption, String value, int dataType)
    {
        // Takes a pixel x instead of a time. A day outside 0 to 6, for example from a click above
        // or below the rows, is ignored.
        if( day < 0 || day > 6 )
        {
            return;
        }
        
        xTime++; // Shift to make space for slider
        ColorRect cTemp = new ColorRect(xTime, (day * 25) + 25, 10, 0, c, dataType);
        if( value != null )
        {
            if( dataType == ScheduleConstants.TYPE_FLOAT )
            {
                NumberFormat numberFormatter = 
                    NumberFormat.getInstance(Locale.getDefault());
                caption = numberFormatter.format(Float.valueOf(value).floatValue());
            }
            if( dataType == ScheduleConstants.TYPE_DOUBLE )
            {
                NumberFormat numberFormatter = 
                    NumberFormat.getInstance(Locale.getDefault());
                caption = numberFormatter.format(Double.valueOf(value).doubleValue());
            }
        }
        cTemp.setCaption(caption);
        cTemp.setValue(value);
        orderedAdd(cTemp, day);

        getParent().repaint();
        return;
    }

    /**
     * Adds a non-pseudo event.
     *
     * @param day
     *            the day
     * @param time
     *            the time
     * @param c
     *            the c
     * @param caption
     *            the caption
     * @param value
     *            the value
     * @param dataType
     *            the data type
     */
    public void addEvent(int day, Calendar time, Color c, String caption, String value,
        int dataType)
    {
        addEvent(day, time, c, caption, value, dataType, false);
    }

    /**
     * Adds the event.
     *
     * @param day
     *            the day
     * @param time
     *            the time
     * @param c
     *            the c
     * @param caption
     *            the caption
     * @param value
     *            the value
     * @param dataType
     *            the data type
     * @param isPseudoEvent 
     *            whether the event is a pseudo event
     */
    public void addEvent(int day, Calendar time, Color c, String caption, String value,
        int dataType, boolean isPseudoEvent )
    {
        int hours = time.get(Calendar.HOUR_OF_DAY);
        int min = time.get(Calendar.MINUTE);
        // Converts minutes since midnight to pixels: 450 px for 1440 minutes, starting at x 10,
        // plus the one-pixel slider shift. Example for 06:30: 390 * 0.3125 + 10 = 131.875,
        // truncated to 131, then 132. Only the Calendar's hour and minute are read.
        int fTime = (hours * 60) + min;
        int iTime = (int) ((fTime * 0.3125) + 10);
        iTime++; // Shift to make space for slider bar
        ColorRect cTemp = new ColorRect( iTime, (day * 25) + 25, 10, 0, c, dataType );
        cTemp.setRealTime( Integer.toString( hours ), Integer.toString( min ) );
        if( value != null )
        {
            if( dataType == ScheduleConstants.TYPE_FLOAT )
            {
                NumberFormat numberFormatter = 
                    NumberFormat.getInstance(Locale.getDefault());
                caption = numberFormatter.format(Float.valueOf(value).floatValue());
            }
            if( dataType == ScheduleConstants.TYPE_DOUBLE )
            {
                NumberFormat numberFormatter = 
                    NumberFormat.getInstance(Locale.getDefault());
                caption = numberFormatter.format(Double.valueOf(value).doubleValue());
            }
        }
        cTemp.setCaption( caption );
        cTemp.setValue( value );
        cTemp.setIsPseudo( isPseudoEvent );
        orderedAdd( cTemp, day );

        getParent().repaint();
    }
    
    /**
     * Adds the event.
     *
     * @param day
     *            the day
     * @param time
     *            the time
     * @param c
     *            the c
     * @param caption
     *            the caption
     * @param value
     *            the value
     * @param dataType
     *            the data type
     */
    private void addEvent(int day, String time, Color c, String caption, String value,
        int dataType)
    {
        addEvent(day, time, c, caption, value, dataType, false);
    }

    /**
     * Adds the event.
     *
     * @param day
     *            the day
     * @param time
     *            the time
     * @param c
     *            the c
     * @param caption
     *            the caption
     * @param value
     *            the value
     * @param dataType
     *            the data type
     * @param isPseudoEvent 
     *            whether the event is a pseudo event
     */
    private void addEvent(int day, String time, Color c, String caption, String value,
        int dataType, boolean isPseudoEvent )
    {
        // The time must contain a colon; without one, substring throws. Hours and minutes are
        // parsed as integers, so "6:5" and "06:05" land at the same x.
        int colon = time.indexOf( ":" );
        String hour = time.substring( 0, colon );
        String min = time.substring( colon + 1 );
        int fTime = (Integer.parseInt(hour) * 60) + Integer.parseInt(min );
        int iTime = (int) ( (fTime * 0.3125) + 10 );
        iTime++; // Shift to make space for slider bar
        
        ColorRect cTemp = new ColorRect( iTime, (day * 25) + 25, 10, 0, c, dataType );
        cTemp.setRealTime( hour, min );
        if( value != null )
        {
            if( dataType == ScheduleConstants.TYPE_FLOAT )
            {
                NumberFormat numberFormatter = 
                    NumberFormat.getInstance(Locale.getDefault());
                caption = numberFormatter.format(Float.valueOf(value).floatValue());
            }
            if( dataType == ScheduleConstants.TYPE_DOUBLE )
            {
                NumberFormat numberFormatter = 
                    NumberFormat.getInstance(Locale.getDefault());
                caption = numberFormatter.format(Double.valueOf(value).doubleValue());
            }
        }
        cTemp.setCaption( caption );
        cTemp.setValue( value );
        cTemp.setIsPseudo( isPseudoEvent );
        orderedAdd( cTemp, day );
        
        getParent().repaint();
    }

    /**
     * Builds a pseudo event at the given time without inserting it; the caller places it.
     */
    private ColorRect createPseudoEvent( int day, String time )
    {
        int type = ccInfo.getType();
        int colon = time.indexOf( ":" );
        String hour = time.substring( 0, colon );
        String min = time.substring( colon + 1 );
        int fTime = (Integer.parseInt(hour) * 60) + Integer.parseInt(min );
        int iTime = (int) ( (fTime * 0.3125) + 10 );
        iTime++; // Shift to make space for slider bar
        ColorRect cTemp = new ColorRect( iTime, (day * 25) + 25, 10, 0, NULL_EVENT_COLOR, type );
        cTemp.setRealTime( hour, min );
        cTemp.setCaption( null );
        cTemp.setValue( null );
        cTemp.setIsPseudo( true );
        return cTemp;
    }
    
    /**
     * Mouse pressed event handler for this AbstractEventViewer.
     * 
     * @param e the MouseEvent
     */
    @Override
    void this_mousePressed(MouseEvent e)
    {
        // Rows are 25 px apart from y 25. Java integer division truncates toward zero, so y values
        // 1 to 24 also give day 0.
        int day = (e.getY() - 25) / 25; // each day row is 25 pixels high
        int eMod = e.getModifiers();
        mouseDownX = e.getX(); // The x coord. of the event
        if( eMod == InputEvent.BUTTON3_MASK ) 
        {
            rightMouseDownX = mouseDownX;
            rightMouseDownY = e.getY();
            return;
        }
        
        // Resizing uses curRectday and curRectIndex from the last mouse move, not this press
        // position. The grip is ±2 px around the event's start. The leading pseudo event in slot 0
        // cannot be grabbed.
        if( (crect[curRectday][curRectIndex] != null)        // check for null ColorRect, else an
                                                             // exception will be thrown
        		&& (!(curRectIndex == 0 && crect[curRectday][curRectIndex].isPseudo()))
	        	&& ( mouseDownX <= crect[curRectday][curRectIndex].start + 2 )
	        	&& ( mouseDownX >= crect[curRectday][curRectIndex].start - 2 ) )
        { // Set pressed region
            if(curRectIndex == 0)
            {
                // A drag on the first event can require a leading pseudo event on release, and
                // that needs a free slot. With the last slot taken, the drag is refused.
                if( crect[curRectday][eventLimit - 1] != null )
                {
                    okToDrag = false; // We have too many events
                    return; 
                } 
            } 
            okToDrag = true;
            mousePressedRegion = 0; // Set region code for later use in the drag
                                    // event
            slider.setCaption( crect[curRectday][curRectIndex].getEventStart( 5 ) );
            slider.setStart( crect[curRectday][curRectIndex].start );
            this.getParent().repaint();
            return;
        } 
        // The modifiers must match exactly, so a left click with any key held does not take this
        // branch. Everything is unselected first. Then the first non-pseudo event whose open
        // interval (start, end) contains x is selected. A click exactly on a boundary selects
        // nothing.
        if(eMod == InputEvent.BUTTON1_MASK) // plain left click selects a single event
        { 
            unSelectAll();            
            for( int jj = 0; jj < eventLimit; jj++ )
            {
                if( crect[day][jj] != null )
                {
                    if(!crect[day][jj].isPseudo()) 
                    {
                        if( mouseDownX > crect[day][jj].start && 
                            mouseDownX < crect[day][jj].end )
                        {
                            crect[day][jj].setSelected( true );
                            crect[day][jj].draw( this.getGraphics() );
                            break;
                        }
                    } 
                } 
            } 
            fireSelectionChangedEvent( new ViewerSelectionEvent( this ) );
        } 
        
        // ctrl+left click toggles the selection of an event
        if(eMod == (InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK))
        { 
            // Toggles only the first event under x and returns at once. Other selections are kept.
            for( int jj = 0; jj < eventLimit; jj++ )
            {
                if( crect[day][jj] != null )
                {
                    if( !crect[day][jj].isPseudo() && mouseDownX > crect[day][jj].start && mouseDownX < crect[day][jj].end )
                    {
                        if( crect[day][jj].isSelected )
                        {
                            crect[day][jj].setSelected( false );
                        }
                        else
                        {
                            crect[day][jj].setSelected( true );
                        } 
                        
                        crect[day][jj].draw( this.getGraphics() );
                        fireSelectionChangedEvent( new ViewerSelectionEvent( this ) );
                        return;
                    } 
                } 
            }             
        } 
    }

    /**
     * 
     * Mouse dragged event handler for this AbstractEventViewer.
     *
     * @param e the MouseEvent
     */
    @Override
    void this_mouseDragged(MouseEvent e)
    {
        if( bEnabled )
        {
            if( !okToDrag )
            { // Then do nothing
            return;
            } 
            int eX = e.getX();
            if( mousePressedRegion == 0 )
            { // begin drag
                isDirty = true;
                // The direction is measured against the press x, not the previous drag position.
                if( eX > mouseDownX )
                {
                	isDraggedToLeft = false;
                    if( xTest( eX, eX + 1 ) )
                    {
                        eX++; // Make sure we don't drag into another event
                    }
                    crect[curRectday][curRectIndex].setStart( eX ); 
                    // Keeps the event at least 1 px wide: start never exceeds end - 1.
                    if( crect[curRectday][curRectIndex].start >= (crect[curRectday][curRectIndex].end - 1) )
                    { // Don't make width less than 1
                        crect[curRectday][curRectIndex]
                            .setStart( crect[curRectday][curRectIndex].end - 1 );
                    } 
                    if( curRectIndex != 0 )
                    {
                        // Reset the previous end so the previous event doesn't get overplotted by this
                        crect[curRectday][curRectIndex - 1].setEnd( crect[curRectday][curRectIndex].start - 1 );
                    } 
                    getParent().repaint();
                }
                else
                { // we're dragging the start time to the left, into the past
                	isDraggedToLeft = true;
                    if( xTest( eX, eX - 1 ) )
                    {
                        eX--; // Make sure we don't drag into another event
                    }
                    crect[curRectday][curRectIndex].setStart( eX );
                	// x 11 is 00:00: the row edge at 10 plus the slider shift. An event cannot be
                	// dragged before midnight.
                	if ( eX <= 11 )
                		crect[curRectday][curRectIndex].setStart( 11 );
                    // When the previous event's ww drops below 2, the previous event is pinned one
                    // pixel past its own start, and the dragged event begins right after it.
                    // Example: a previous start of 100 gives a previous end of 101 and a dragged
                    // start of 102.
                    if( curRectIndex != 0 )
                    {
                        // reset the end of the previous to the start of the drag
                        crect[curRectday][curRectIndex - 1].setEnd( crect[curRectday][curRectIndex].start - 1 );
                        
                        // fix the start time of the dragged event if previous event is too close.
                        if (crect[curRectday][curRectIndex - 1].ww < 2) { 
                        	// keep a minimal width for the previous event
                        	crect[curRectday][curRectIndex - 1].setEnd( crect[curRectday][curRectIndex - 1].start + 1 );
                        	// start the dragged event right after the previous one ends
                        	crect[curRectday][curRectIndex].setStart( crect[curRectday][curRectIndex - 1].end + 1 );
                        }
                    }
                    getParent().repaint();                	
                }
            } 
            slider.setCaption(crect[curRectday][curRectIndex].getEventStart(5));
            slider.setStart(crect[curRectday][curRectIndex].start);
        }
    }

    /**
     * Mouse moved event handler for this AbstractEventViewer.
     * 
     * @param e the MouseEvent
     */
    @Override
    void this_mouseMoved(MouseEvent e)
    { // Are we over saved colorRect
        
        int day = ( e.getY() - 25) / 25; // each day row is 25 pixels high
        if( day < 0 || day > 6 )
        {
            return;
        }
        // Each move first resets the cursor and hides the slider. They are shown again only if x
        // is still on a start grip below.
        if( getCursor().getType() != Cursor.DEFAULT_CURSOR )
        {
            setCursor( defaultCursor );
            okToShow = false;
            getParent().repaint();
        } 
        int eX = e.getX();
        for(int jj = 0; jj < eventLimit; jj++)
        {
            if( crect[day][jj] != null )
            { // Otherwise we get an exception
                if( eX <= crect[day][jj].start + 2 && eX >= (crect[day][jj].start - 2) )
                {
                    // The leading pseudo event has no grip, and neither has the first event while
                    // the day is full. This matches the check in this_mousePressed.
                    if( jj == 0 && ( crect[day][jj].isPseudo() || crect[day][eventLimit - 1] != null ) )
                    { // Then do nothing
                        return;
                    } 
                    curEvent = String.valueOf(jj);
                    setCursor( sizeCursor );
                    // The press, drag, release and paint handlers all use these indices. They keep
                    // the last hovered grip even after the cursor leaves it.
                    curRectday = day; 
                    curRectIndex = jj; // save the index for defaultCursor
                                   // and dragging to resize
                    okToShow = true; // Indicate that the slider should be
                                     // shown
                    slider
                        .setCaption( crect[curRectday][curRectIndex].getEventStart( 5 ) ); 
                    slider.setStart( crect[curRectday][curRectIndex].start );
                    getParent().repaint();
                    return;
                } 
            } 
        } 
    }

    /**
     * Mouse released event handler for this AbstractEventViewer.
     * 
     * @param e the MouseEvent
     */
    @Override
    void this_mouseReleased(MouseEvent e)
    {
        // The menu opens only from x 10 rightward (the left edge of the rows), when no drag is
        // running and the viewer is enabled. It is placed at the right-press position, not at the
        // release position.
        if( e.isPopupTrigger()
            && rightMouseDownX >= 10 && !okToDrag && bEnabled)
        {
            if( checkForSelection() )
            {
                deleteMenuItem.setEnabled(true);
                modifyMenuItem.setEnabled(true);
                addMenuItem.setEnabled(false);
                endMenuItem.setEnabled(false);
            }
            else
            {
                deleteMenuItem.setEnabled(false);
                modifyMenuItem.setEnabled(false);
                addMenuItem.setEnabled(true);
                // End is offered only when the release point is on a real event. The pseudo event
                // it creates is placed at the right-press time.
                ColorRect timeEvent = getTimeEventForMouseEvent( e );
                if( null == timeEvent || timeEvent.isPseudo() )
                {
                	endMenuItem.setEnabled(false);
                }
                else
                {
                	endMenuItem.setEnabled(true);
                }
            } 
            eventPop.show( this, rightMouseDownX, rightMouseDownY );
        } 
        okToDrag = false;
        setCursor( defaultCursor );
        
        // if the event is now pseudo and too short to notice, kill it
        if( (curRectIndex != 0 ) && (crect[curRectday][curRectIndex] != null)  )
        {
        	// 2 px is about 6 minutes (2 / 0.3125 = 6.4), so a pseudo event left that short after
        	// a drag is removed. Slot 0 is never removed here.
        	if ( crect[curRectday][curRectIndex].isPseudo() && 
        		 (crect[curRectday][curRectIndex].end - crect[curRectday][curRectIndex].start) <= 2 ) {
        		orderedDelete(curRectday, curRectIndex);
        	}
        }
        
        // if we dragged the start of the event to the left, delete a too short
        // previous pseudo event and, if it was the first one, move its start
        // to the first event
        boolean changedStartTime = false;
        if ( isDraggedToLeft ) {
        	if ( 
        		 (curRectIndex != 0 ) && 
        		 (crect[curRectday][curRectIndex] != null) && 
        		 (curRectIndex -1 >= 0) && 
        		 (crect[curRectday][curRectIndex -1] != null) &&
        		 (crect[curRectday][curRectIndex -1].isPseudo())
        		) { 
        		// tempRect is taken before the delete so its start survives it. If the pseudo
        		// event was in slot 0 and was removed, the event now in slot 0 is moved to that
        		// start. So dragging the first real event left until the leading pseudo event is 2
        		// px or less makes the event begin at 00:00. If the pseudo event was not removed,
        		// slot 0 is still that pseudo event and keeps its own start.
        		ColorRect tempRect = crect[curRectday][curRectIndex -1];
            	if ( (crect[curRectday][curRectIndex - 1].end - 
                		  crect[curRectday][curRectIndex - 1].start) <= 2 ) {
            		orderedDelete(curRectday, curRectIndex -1);
            	}
        		changedStartTime = ( (curRectIndex -1) == 0 );
        		if (changedStartTime) 
        			crect[curRectday][0].setStart(tempRect.start);
        	}      	
        } else {
            // if first event start time is changed, we need to add a pseudo event
            // to reflect the image in the device
            if ( 
        		crect[curRectday][0] != null && 
				!crect[curRectday][0].getRealTime().equals(START_TIME) &&
				crect[curRectday][eventLimit - 1] == null 
		   	    ) {
            	// Runs on every release that does not follow a left drag, including plain clicks.
            	// A day whose first event is not at 00:00 gets a leading pseudo event at 00:00, if
            	// a slot is free.
            	addPseudoStartEvent( curRectday, START_TIME );
            }
        }
        getParent().repaint();
    }

    /**
     * Sets the edits the mode.
     * 
     * @param bEdit If the AbstractEventViewer is in the editing mode.
     */
    public void setEditMode(boolean bEdit)
    {
        isEditMode = bEdit;
    }
    
    /**
     * Is edit mode.
     * 
     * @return true, if is edit mode
     */
    public boolean isEditMode() {
    	return isEditMode;
    }
    
    /**
     * Inserts a new ColorRect into the day's array keeping it in chronological order.
     * 
     * @param newRect the new event
     * @param day the day
     */
    private void orderedAdd(ColorRect newRect, int day)
    {
        // Each day row is a packed, chronological list. Slots 0..n-1 hold events, and every slot
        // after the first null is null. Each event ends one pixel before the next one starts, and
        // the last one ends at x 460. A non-null last slot means the day is full, so the add is
        // refused. This also means the right shift further down never pushes an event off the end.
        if( crect[day][eventLimit - 1] != null )
        {
            // Only edit mode shows a warning. Outside edit mode an add to a full day is dropped
            // without notice.
            if(isEditMode) 
            {
                JOptionPane.showMessageDialog(null, ResourceManager.getInstance().getString( 
                    "enhancedschedule.WeeklyEventLimitWarning" ), ResourceManager.getInstance().getString("schedule.warn.title"),
                    JOptionPane.WARNING_MESSAGE );
            }
            return; // no room to add another
        }
    
        // make sure we don't duplicate a time
        if( (crect[day][0] != null) && !((crect[day][0].isPseudo()) && (crect[day][1] == null)) )
        { // ok it's not the first event
            // make sure we don't duplicate a colorRect
            int ii = 0;
            
        	// Duplicate times are checked only in edit mode. Outside edit mode, an event at the
        	// same time as an existing one is inserted next to it by the loop below.
        	for( ii = 0; ii < eventLimit; ii++ )
            {
	        	if( crect[day][ii] == null ) { 
	        		break; // not found
	        	}
	            if( crect[day][ii].getRealTime().equals( newRect.getRealTime() ) && isEditMode )
	            {
                    // A pseudo event at the same time is replaced without asking. The new event
                    // takes over its end, so the row stays covered up to the next event.
                    if(crect[day][ii].isPseudo()) 
                    {
                        // make sure the event continues beyond the psuedo one
                        newRect.setEnd(crect[day][ii].end);

                        // add the new event
                        crect[day][ii] = newRect;
                        return;
                    }
                    else 
                    {
                        // Option 0 is OK and overwrites the existing event. On Cancel the existing
                        // event is kept and the new one is discarded. Either way nothing is
                        // inserted and the count does not grow.
                        if(JOptionPane.showOptionDialog(null, 
                              ResourceManager.getInstance().getString("enhancedschedule.Weekly.Duplicate"), 
                              ResourceManager.getInstance().getString("dialogs.error.title"), 
                              JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, 
                              null, null, null ) == 0 )
                        {
                            // make sure the event continues beyond the overwritten one
                            newRect.setEnd(crect[day][ii].end);

                            // add the new event
                            crect[day][ii] = newRect;
                        }
                        
                        return;
                    }
	            } 
            } 
        	// Finds the first slot that is empty or holds an event starting to the right of the
        	// new one. Slot 0 is non-null in this branch, so an index reaching the append path is
        	// at least 1 and ii - 1 is valid there.
        	for( ii = 0; ii < eventLimit; ii++ )
            { // Are there any events in time frame smaller than this one?
                if(crect[day][ii] == null || crect[day][ii].start > newRect.start)
                {
                    if(crect[day][ii] == null) 
                    {
                        // we're at the end of the list so check and make sure
                        // we are not overwriting a pseudo event with another pseudo event
                        if( ii-1 >= 0 && 
                        	crect[day][ii-1].isPseudo() && 
                        	newRect.isPseudo() ) {
                        	// Two pseudo events in a row mark the same gap, so a pseudo event
                        	// appended after a pseudo event is dropped.
                        	isDirty = true;
                        	return; // abort
                        }
                        
                        crect[day][ii] = newRect;
                        // 460 is the right edge of the row: 10 + 1440 minutes * 0.3125 = 460.
                        crect[day][ii].setEnd(460);
                        crect[day][ii - 1].setEnd(crect[day][ii].start - 1);
                        if (LOGGER.isDebugEnabled()) { 
                        	LOGGER.debug("added to list end");
                        }
                    } 
                    else
                    {
                        
                    	// here are four cases:
                    	// 1. pseudo event -> event == insert in front of pseudo event
                    	// 2. pseudo event -> pseudo event == replace the front one (either may be a pseudo event)
                    	// 3. event -> pseudo event == replace the front pseudo event
                    	// 4. event, event == insert in the middle
                    	
                    	if( newRect.isPseudo() && crect[day][ii].isPseudo() ) 
                		{
                    		// case 2
                            crect[day][ii] = newRect;
                            crect[day][ii].setEnd(460);
                            crect[day][ii - 1].setEnd(crect[day][ii].start - 1);
                		}                 	
                    	else if ( !newRect.isPseudo() && crect[day][ii].isPseudo() ) 
                		{
                        	// case 3
                            // make sure the event continues the same length of the highlighted pseudo-event
                            newRect.setEnd(crect[day][ii].end);
                            // The real event takes the pseudo event's slot instead of being
                            // inserted before it. The pseudo event is gone and the count stays the
                            // same.
                            crect[day][ii] = newRect;
                            if( (ii - 1) >= 0 && !crect[day][ii - 1].isPseudo() ) {
                            	// need to resplice without losing this event
                            	crect[day][ii - 1].setEnd( newRect.start - 1 );
                            }
                		}
                    	else 
                		{
                        	// case 1, case 4
                    		// just place the new event and log the splice
                            newRect.setEnd(crect[day][ii].start - 1);
                            if ( (ii - 1) >= 0 ) {
                            	crect[day][ii - 1].setEnd(newRect.start - 1);
                            }
                            // Shifts slots ii and onward right by one, carrying each displaced
                            // event along. The last slot is null here because of the full check at
                            // the top, so the final swap discards only a null.
                            ColorRect cTemp = null;
                            for(int jj = ii; jj < eventLimit; jj++)
                            {
                                cTemp = crect[day][jj];
                                crect[day][jj] = newRect;
                                newRect = cTemp;
                            } 
                            if (LOGGER.isDebugEnabled()) { 
                            	LOGGER.debug("added to middle of list");
                            }                        		
                		}
                    }
                    break;
                } 
            } 
        
        
        }
        else
        {
            if (LOGGER.isDebugEnabled()) { 
            	LOGGER.debug("first event was null so added there");
            }
            // first event was null so add there
            
        	// we shouldn't get here after the first splice is made
        	if ( ( crect[day][0] != null ) && newRect.isPseudo() )
        	{
        		isDirty = true;
        		return;
        	} 
        	
            // For an empty day only an event at 00:00 can be placed, and a 00:00 event also
            // replaces a lone leading pseudo event. Any other time sets the end of slot 0, so a
            // leading pseudo event must already be there, as addPseudoStartEvents and
            // copyPasteDayEvents provide.
            if( newRect.getRealTime().equals( START_TIME ) )
            { // it's a pseudo splice
                crect[day][0] = newRect;                    
                crect[day][0].setEnd(460);
            } else {
                // it's a real splice      
                crect[day][0].setEnd(newRect.start - 1);
                crect[day][1] = newRect;
                crect[day][1].setEnd(460);
            }
        } 
    }
    
    /**
     * Delete an event from the ColorRect array at the supplied index.
     * 
     * @param day the day
     * @param zz the index of the event within the day
     */
    private void orderedDelete(int day, int zz)
    {
        // The shift path runs only when another event follows zz. Deleting the last event in the
        // list just clears its slot. Deleting a lone event in slot 0 puts a fresh 00:00 pseudo
        // event there, so a delete never leaves a day empty.
        if( zz != eventLimit - 1 && ( crect[day][zz + 1] != null ) )
        { // Shift the entire array up,
                                                     // unless we are at the end of
                                                     // the array.
            
        	// get last event (may be null)
        	ColorRect cTemp1 = crect[day][eventLimit - 1];
            
        	if ( cTemp1 != null ) {
            	// eliminate last event so when we cleave pseudo's we don't complain about max capacity
            	crect[day][eventLimit - 1] = null;
            	}
        	// maintain order in front of this event
            int ii = eventLimit - 1;
            // Moves every event after zz one slot left, overwriting zz. Example with four slots
            // [A,B,C,D] and zz 1: the result is [A,C,D,null].
            for(; ii > zz; ii--) 
            {
                ColorRect cTemp2 = crect[day][ii - 1];
                // This applies only when the first event is deleted. A pseudo event moving into
                // slot 0 takes the deleted event's start, so the row still begins where the
                // deleted event began. cTemp1 is non-null at this point because slot zz + 1 was
                // checked above.
                if ( (ii - 1) == 0 && cTemp1.isPseudo()) {
                	cTemp1.setStart( cTemp2.start ); // mark the new start time
                }
                crect[day][ii - 1] = cTemp1;
                cTemp1 = cTemp2;
            } 
            
            // maintain order in back of this event
            if( zz != 0 ) // Reset the previous start time
            {
                 // After the shift, slot zz holds the event that moved in, so the previous event
                 // is stretched to meet it.
                 crect[day][zz - 1].setEnd(crect[day][zz].start - 1);
            } 
            
            // if the deleted event was not the first, and the new previous event and new current event are both pseudo, 
            // we must delete both start times so they point to next future event and not thwart future deletes or splices
            if ( zz > 0 && crect[day][zz-1].isPseudo() && crect[day][zz].isPseudo() ) {
            	// Merges two adjacent pseudo events. Another left shift removes the earlier one,
            	// and the later one, now in slot zz - 1, is given the earlier one's start. ii
            	// equals zz after the first loop, so crect[day][ii-1] is that merged slot. The
            	// last slot is null here because the first shift emptied it.
            	cTemp1 = crect[day][eventLimit - 1];
            	for( int jj = eventLimit - 1; jj > zz-1; jj-- ) {
            		ColorRect cTemp2 = crect[day][jj - 1];
            		crect[day][jj - 1] = cTemp1;
            		if ( jj == zz ) {
            			crect[day][ii-1].setStart( cTemp2.start ); // mark the new start time
            		}
            		cTemp1 = cTemp2;
            	}
            }
        }
        else
        { // Just set this event to null, but reset the end time of the previous
          // event
            
        	// if deleting event at zero, replace pseudo event one
        	if( zz == 0 )
            {
            	// The pseudo event is written straight into slot 0 instead of going through
            	// orderedAdd, so it overwrites the deleted event in one step.
            	ColorRect newRect = createPseudoEvent(day, START_TIME);
            	crect[day][zz] = newRect;
                crect[day][zz].setEnd(460); // end of the day row
            } else {
            	crect[day][zz] = null;
            }
        	
            if(zz > 0)
            {
                // The event before a deleted last event now runs to the row's right edge.
                crect[day][zz - 1].setEnd(460); // end of the day row
            } 
        } 
        getParent().repaint();
    }

    /**
     * Get the ColorRect at the given mouse coordinates.
     * 
     * @param e the e
     * 
     * @return the event rect at mouse event
     */
    private ColorRect getTimeEventForMouseEvent( MouseEvent e)
    {
        ColorRect eventRect = null;
        // Each day row is 25 pixels high, starting 25 pixels from the top
        int day = (e.getY() - 25) / 25;
        if( day < 0 || day > 6 )
        {
            return( null );
        }
        int eX = e.getX();
        for(int jj = 0; jj < eventLimit; jj++)
        {
            if( crect[day][jj] != null )
            { // Otherwise we get an exception
                // Unlike selection, this uses closed bounds and includes pseudo events, so the
                // caller can tell a pseudo event from a real one.
                if( eX >= crect[day][jj].start && eX <= crect[day][jj].end ) 
                {
                    eventRect = crect[day][jj];
                    break;
                } 
            } 
        } 
        return eventRect;
    }

    /**
     * Paint component.
     * 
     * @param g the Graphics object
     * 
     * @see javax.swing.JComponent#paintComponent
     */
    @Override
    public void paintComponent(Graphics g)
    {
        
        super.paintComponent( g );
        
        // Draw the background and the day row separators
        g.setColor( NULL_EVENT_COLOR );
        // The grid is 450 px wide for 24 hours (0.3125 px per minute), starting at x 10. Each day
        // band is 20 px tall with a 5 px gap, so day d spans y 25 + 25d to 45 + 25d. The line
        // pairs below draw those gaps.
        g.fillRect( 10, 25, 450, 170 );
        g.setColor( Color.black );
        g.drawRect( 10, 25, 450, 170 );
        g.drawLine( 10, 45, 460, 45 );
        g.drawLine( 10, 50, 460, 50 );
        g.drawLine( 10, 70, 460, 70 );
        g.drawLine( 10, 75, 460, 75 );
        g.drawLine( 10, 95, 460, 95 );
        g.drawLine( 10, 100, 460, 100 );
        g.drawLine( 10, 120, 460, 120 );
        g.drawLine( 10, 125, 460, 125 );
        g.drawLine( 10, 145, 460, 145 );
        g.drawLine( 10, 150, 460, 150 );
        g.drawLine( 10, 170, 460, 170 );
        g.drawLine( 10, 175, 460, 175 );
        
        Graphics2D g2 = (Graphics2D)g;
        FontRenderContext frc = g2.getFontRenderContext();
        Font theFont = new Font(g.getFont().getFontName(), Font.BOLD, g.getFont()
            .getSize());
        g2.setColor( Color.black );
        TextLayout tstring = new TextLayout("00"+DateUtil.getTimeFormatDelim()+"00", theFont, frc);
        tstring.draw(g2, 10, 15);
        tstring = new TextLayout("06"+DateUtil.getTimeFormatDelim()+"00", theFont, frc);
        tstring.draw(g2, 107, 15);
        tstring = new TextLayout("12"+DateUtil.getTimeFormatDelim()+"00", theFont, frc);
        tstring.draw(g2, 220, 15);
        tstring = new TextLayout("18"+DateUtil.getTimeFormatDelim()+"00", theFont, frc);
        tstring.draw(g2, 333, 15);
        tstring = new TextLayout("23"+DateUtil.getTimeFormatDelim()+"59", theFont, frc);
        tstring.draw(g2, 433, 15);
        
        // Draw the events (colorRects)
        for(int jj = 0; jj < 7; jj++)
        {
            for(int ii = 0; ii < eventLimit; ii++)
            {
                if( crect[jj][ii] != null )
                {
                    crect[jj][ii].draw( g );
                } 
            } 
        } 
        
        // draw the time tick lines
        g.setColor( Color.yellow );
        // Draws 48 half-hour ticks just above each band. Half-hour ticks are yellow, full hours
        // black, and every 6 hours red to match the labels. The color is reset to yellow after
        // each tick.
        for(int jj = 0; jj <= 48; jj++)
        {
            if( jj % 2 == 0 )
            {
                if( (jj % 12) == 0 )
                {
                    g.setColor( Color.red );
                }
                else
                {
                    g.setColor( Color.black );
                } 
            } 
            for(int ii = 0; ii <= 6; ii++)
            {
                g.drawLine( (int)( 10 + (jj * 9.42) ), ii * 25 + 21, 
                    (int)( 10 + (jj * 9.42) ), ii * 25 + 24 );
            } 
            g.setColor( Color.yellow );
        } 
        
        // Draw the slider
        if( okToDrag || okToShow )
        {
            // The slider is drawn last so it lies over the events.
            if( crect[curRectday][curRectIndex] != null ) // Could have been removed
                                                        // in the meantime
            {
                slider.start = crect[curRectday][curRectIndex].start;
                slider.yy = crect[curRectday][curRectIndex].yy - 25;
                slider.draw( g );
            } 
        } 
    }

    /**
     * Menu items_action performed.
     * 
     * @param e the e
     */
    @Override
    void menuItems_actionPerformed(ActionEvent e)
    { // Add with given color or modify the selected ones
        
        isDirty = true;
        int type = ccInfo.getType();
        MenuItem theItem = (MenuItem)e.getSource();
        // Caption items exist only for binary or enumeration types with at most 8 captions. With
        // no selection, the caption is added at the right-press position on its row. Otherwise it
        // is applied to every selected event.
        for(int ii = 0; ii < menuItems.length; ii++)
        {
            if( theItem.equals( menuItems[ii] ) )
            {
                if( !checkForSelection() )
                { // No selection, so add a new event at the click position
                    
                    int day = getDayfromY( rightMouseDownY );
                    String caption = menuItems[ii].getLabel();
                    addEvent(day, rightMouseDownX, ccInfo.getColorFromCaption(caption),
                              caption, ccInfo.getEnumValueFromCaption(caption), type);
                    return;
                } 
                String newCaption = menuItems[ii].getLabel();
                modifyEvents( newCaption );
            } 
        } 
    }

    /**
     * Add menu item_action performed.
     */
    private void addMenuItem_actionPerformed()
    {
        int day = getDayfromY( rightMouseDownY );
        String time = getTimeFromXClick( rightMouseDownX );
        int type = ccInfo.getType();

        InputDialog inputDialog = createInputDialog();       
        EventInfo ei = inputDialog.showForCreate( day, time );
        if( ei != null ) 
        {
            isDirty = true;
            boolean[] days = ei.getDays();
            for(int ii = 0; ii < 7; ii++ )
            {
                if( days[ii] )
                {
                    // Types 2 to 9 take the default color and use the entered text as both caption
                    // and value. Types 0 and 1 map the caption to its color and stored value.
                    // Types 10 and above add nothing here.
                    if( type > 1 && type < 10 )
                    {
                        addEvent( ii, ei.getTime(), ccInfo.getDefaultColor(), 
                                    ei.getValue(), ei.getValue(), type );
                    }
                    else if( type <= 1 )
                    {
                        addEvent( ii, ei.getTime(), ccInfo.getColorFromCaption( ei.getValue() ), 
                                  ei.getValue(), ccInfo.getEnumValueFromCaption( ei.getValue() ), 
                                  type );
                    }
                } 
            }
        } 
    }

    /**
     * Modify menu item_action performed.
     */
    private void modifyMenuItem_actionPerformed()
    {
        EventInfo commonInfo = getCommonInfoFromSelection();

        if( commonInfo == null )
        {
            return;
        }
        
        InputDialog inputDialog = createInputDialog();
        EventInfo ei = inputDialog.showForModify( commonInfo.getDays(), 
                                                  commonInfo.getHour(), 
                                                  commonInfo.getMin(), 
                                                  commonInfo.getValue() );        
        if( ei == null ) { return; }
        
        modifyEvents( ei );
        
    }

    /**
     * Delete menu item_action performed.
     */
    private void deleteMenuItem_actionPerformed()
    {
        removeEvent();
    }

    /**
     * End menu item_action performed. Adds a pseudo-event at the clicked time,
     * ending the preceding event there.
     */
    private void endMenuItem_actionPerformed()
    {
        int day = getDayfromY( rightMouseDownY );
        String time = getTimeFromXClick( rightMouseDownX );
        int type = ccInfo.getType();
        String value = null;
        
        isDirty = true;
        // Added as a pseudo event, which orderedAdd splices in so that the event before it ends at
        // the pressed time.
        addEvent(day, time, NULL_EVENT_COLOR, value, value, type, true); 
    }
    
    /**
     * Adds a pseudo-event to the given day at the given time.
     * 
     * @param day the day
     * @param time the start time in hh:mm format
     */
    private void addPseudoStartEvent(int day, String time)
    {    	
    	int type = ccInfo.getType();
        String value = null;        
        addEvent(day, time, NULL_EVENT_COLOR, value, value, type, true);         
    }    
    
    private void clearEvents() {
    	// Unlike removeAllEvents, this also clears slot 0. A leading pseudo event must be added
    	// before events at times other than 00:00 can be placed.
    	for( int day = 0; day < 7; day ++ ) {
			for( int jj = 0; jj < eventLimit; jj++ ) {
				crect[day][jj] = null;
			}
		}
    	getParent().repaint();    	
    }
    
    /**
     * Clears all events and places a pseudo event at time 00:00 on every day.
     * NOTE: A pseudo event is a event that does not represent any actual input from the device.
     * It is an empty representation in between input events.
     * 
     */
    public void addPseudoStartEvents(){
    	
    	// clear all events
    	clearEvents();
    	
		int type = ccInfo.getType();
        String value = null;
    	
		// Every day was just emptied, so each one gets a pseudo event at 00:00.
		for( int day = 0; day < 7; day ++ ) {
			ColorRect colorRect = null;
			for( int jj = 0; jj < eventLimit; jj++ ) {
				if ( crect[day][jj] != null ) { 
					colorRect = crect[day][jj];
					break;
				}
			}
			if ( colorRect == null ) { 
				addEvent( day, START_TIME, NULL_EVENT_COLOR, value, value, type, true );
			} else if ( !colorRect.getRealTime().equals( START_TIME )) {
				addEvent( day, START_TIME, NULL_EVENT_COLOR, value, value, type, true );			
			}
		}
    }

    /**
     * Get the day from the y coordinate. * Finds row by converting the event
        * y coord. into rows.
     * 
     * @param yy the y coord.
     * 
     * @return the row
     */
    private int getDayfromY(int yy)
    {
        // Example: y 60 gives 35 / 25 = 1, the second row. There is no range check here.
        return ( yy - 25) / 25;
    }

    /**
     * Key released event handler. Delete is deleting.
     * 
     * @param e the e
     */
    @Override
    void this_keyReleased(KeyEvent e)
    {
        if( e.getKeyCode() == KeyEvent.VK_DELETE )
        {
            removeEvent();
        }
    }

    /**
     * Un select all EventViewer child components.
     */
    @Override
    public void unSelectAll()
    {
        for(int ii = 0; ii < 7; ii++)
        {
            for(int kk = 0; kk < eventLimit; kk++)
            {
                if( crect[ii][kk] != null )
                {
                    if( crect[ii][kk].isSelected )
                    {
                        crect[ii][kk].setSelected( false );
                        // Each changed event is drawn at once through getGraphics(), which returns
                        // null while the component is not displayable. The private overload can
                        // skip this drawing.
                        crect[ii][kk].draw( this.getGraphics() );
                    } 
                } 
            } 
        } 
    }
   
    /**
     * Un select all EventViewer child components and only repaints
     * if explicity wanted via redraw.
     * 
     * @param redraw
     */
    private void unSelectAll(boolean redraw) {
        for(int ii = 0; ii < 7; ii++)
        {
            for(int kk = 0; kk < eventLimit; kk++)
            {
                if( crect[ii][kk] != null )
                {
                    if( crect[ii][kk].isSelected )
                    {
                        crect[ii][kk].setSelected( false );
                        if (redraw)
                            crect[ii][kk].draw( this.getGraphics() );
                    } 
                } 
            } 
        } 
    }
    
    /**
     * Get list of TimeValuePairs from the WeeklyViewer panel.
     *
     * @return the weekly tVP array list
     */
    public ArrayList<TimeValuePair> getWeeklyTVPArrayList()
    {
        ArrayList<TimeValuePair> arTemp = new ArrayList<TimeValuePair>(10);
        ColorRect crTemp;
        TimeValuePair tvPair;
        
        for(int jj = 0; jj < 7; jj++)
        {
            for(int ii = 0; ii < eventLimit; ii++)
            {
                // The list is packed, so the first null ends the day. Only the leading pseudo
                // event in slot 0 is left out; pseudo events further along are exported with their
                // null value.
                crTemp = crect[jj][ii];
                if( crTemp == null )  {
                    break; // No more events
                }
                // ii = time; jj = dow
                if( (ii != 0) || !crTemp.isPseudo() ) { 
                    // Valid event creates a TimeValuePair
                    tvPair = new TimeValuePair(jj, crTemp.getEventStart(5), crTemp.getValue());
                    tvPair.setValueType(crTemp.getDataType());
                    arTemp.add(tvPair);
                    
                }
            } 
        } 
        return arTemp;
    }

    public boolean hasEvents()
    {
    	boolean hasEvents = false;
        ColorRect crTemp;
        
        // ii = time; jj = dow
        for(int jj = 0; jj < 7; jj++)
        {
            for(int ii = 0; ii < eventLimit; ii++)
            {
                crTemp = crect[jj][ii];
                // Pseudo events do not count, so a day holding only pseudo events has no events.
                if( (crTemp == null) || (crTemp.isPseudo()) )
                    continue;
                hasEvents = true;
                break;
            } 
            
        } 
        return hasEvents;
    }
    /**
     * Used in a "copy-and-paste" process, copies the contents of the Weekly Viewer's
     * day to the other days specified in the params.
     *
     * @param fromDay variable of the day column in the weekly viewer that we are copying
     * @param toDays the days to copy the fromDay to
     */
    public void copyPasteDayEvents (int fromDay, int[] toDays)
    {
        // 1. clear any existing events & add pseudo events for pasted days
        for (int ii = 0; ii < toDays.length; ii++) {
            // The source day is never cleared, even when it is among toDays. Each target is
            // emptied and given a 00:00 pseudo event first, which orderedAdd needs before it can
            // place events at other times.
            for( int jj = 0; jj < eventLimit; jj++ ) {
                if (toDays[ii] != fromDay) { 
                    crect[toDays[ii]][jj] = null;
                }
            }
               
            if (toDays[ii] != fromDay)
                addPseudoStartEvent(toDays[ii], START_TIME);
        }
        
        // 2. add events to the specified paste days copied from source day
        for (int ii = 0; ii < toDays.length; ii++) {
            for( int jj = 0; jj < eventLimit; jj++ ) {
                if (crect[fromDay][jj] != null) { 
                    if (crect[fromDay][jj].getSelected()) {
                        crect[fromDay][jj].setSelected(false);
                    }
                    // Every source event is copied in order, pseudo events included. The source's
                    // own leading 00:00 pseudo event is dropped by orderedAdd, because the target
                    // already has one in slot 0. Source events are unselected on the way.
                    if (toDays[ii] != fromDay)
                        addEvent(toDays[ii],
                                crect[fromDay][jj].getRealTime(),
                                crect[fromDay][jj].getBackColor(),
                                crect[fromDay][jj].getCaption(),
                                crect[fromDay][jj].getValue(),
                                crect[fromDay][jj].getDataType(),
                                crect[fromDay][jj].isPseudo());
                }
            }        
        }
        
        // Fire SELECTION_CHANGED event to update bottom button status
        fireSelectionChangedEvent( new ViewerSelectionEvent( this ) );
        isDirty = true;
        getParent().repaint();
    }
    
    /**
     * Shows the modal dialog that allows the user to add events.
     */
    public void showCreateDialog()
    {
        InputDialog inputDialog = createInputDialog();
        EventInfo ei = inputDialog.showForCreate();
        if (ei != null) {
            setDirty( true );
            Calendar now = null;
            // Outside config mode the calendar starts from the device's time zone and date.
            // addEvent then reads only its hour and minute.
            if( !(CCTContext.getContext().isConfigMode()) ) {
                now = Calendar.getInstance(ScheduleView.getDeviceObjectTZ());
                now.setTime(ScheduleView.getDeviceObjectDate());
            } else {
                now = Calendar.getInstance();
            }
            
            Integer iHour = new Integer( ei.getHour() );
            Integer iMin = new Integer( ei.getMin() );
            now.set( Calendar.HOUR_OF_DAY, iHour.intValue() );
            now.set( Calendar.MINUTE, iMin.intValue() );
            String valueCaption = ei.getValue();
            int type = ccInfo.getType();
            String value = "0";
            Color valueColor = ccInfo.getDefaultColor();
            String caption = "??";
            // Float and double captions are formatted by addEvent, so the raw text is passed here.
            if( type == ScheduleConstants.TYPE_ENUM || type == ScheduleConstants.TYPE_BOOLEAN ) // binary or enumeration
            {
                valueColor = ccInfo.getColorFromCaption( valueCaption );
                caption = valueCaption; // will equal translated value
                value = ccInfo.getEnumValueFromCaption( valueCaption );
            }
            else
            {
                value = ei.getValue();
                caption = value;
                valueColor = ccInfo.getDefaultColor();
            }
            boolean[] selectedDays = ei.getDays();
            for(int ii = 0; ii < 7; ii++) {
                if( selectedDays[ii] ) {
                    addEvent( ii, now, valueColor, caption, value, type );
                }    
            }
        } 
    }
    
    /**
     * Gets the CaptionColorInfo object reference. 
     * @return Object representing the captions
     */
    public CaptionColorInfo getCaptionColorInfo()
    {
        return ccInfo;
    }
    
    /**
     * Sets the CaptionColorInfo object reference. This method is called by the 
     * calling program.
     * 
     * @param ccIn the captions string array
     */
    @Override
    public void setCaptionColorInfo(CaptionColorInfo ccIn)
    {
        if (ccIn == null) {
            return;
        }
        
        ccInfo = ccIn;
        // The popup is rebuilt. Binary or enumeration types with at most 8 captions get one item
        // per caption, followed by the four fixed items. More captions, or any other type, get
        // only the fixed items.
        if( eventPop.getItemCount() > 0 ) { eventPop.removeAll(); }
        // add as many items as allowed
        int dataType = ccInfo.getType();
        if( dataType == ScheduleConstants.TYPE_ENUM || dataType == ScheduleConstants.TYPE_BOOLEAN ) // binary or enumeration
        {
            int length = ccInfo.getSize();
            if( length <= 8 )
            {
                menuItems = new MenuItem[length];
                for(int kk = 0; kk < length; kk++)
                {
                    menuItems[kk] = new MenuItem( ccInfo.getCaption( kk ) );
                    eventPop.add( menuItems[kk] );
                    menuItems[kk].addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            menuItems_actionPerformed( e );
                        }
                    } );
                } 
            } 
        } 
        eventPop.add(addMenuItem);
        eventPop.add(modifyMenuItem);
        eventPop.add(deleteMenuItem);
        eventPop.add(endMenuItem);

        
    }
    
    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.view.tabs.advanced.schedule.AbstractEventViewer#notifyDataTypeChange(com.rennovio.cct.ui.view.tabs.advanced.schedule.CaptionColorInfo)
     */
    @Override
    public void notifyDataTypeChange(CaptionColorInfo newCCInfo)
    {
        // oldType is read before setCaptionColorInfo replaces ccInfo at the end. The conversions
        // below compare against it, and the popup is rebuilt for the new type only after them.
        int oldType = ccInfo.getType();
        int newType = newCCInfo.getType();
        String newValue = "0";
        setDirty( true );
        // Unselects without drawing; the panel is repainted once at the end.
        unSelectAll(false);
        if (!ScheduleConstants.doesDataTypesMatch(oldType, newType)) {
            if (newType == ScheduleConstants.TYPE_ENUM) {
                // When the types don't match, every non-pseudo event is reset to the value "0" in
                // the new scheme. For type 10, pseudo events are rewritten as well.
                for(int ii = 0; ii < 7; ii++ ) {
                    for(int jj = 0; jj < eventLimit; jj++ ) {
                        if( crect[ii][jj] == null || crect[ii][jj].isPseudo() ) {
                            continue;
                        }
                        
                        crect[ii][jj].setBackColor(newCCInfo.getColorFromValue(newValue));
                        crect[ii][jj].setCaption(newCCInfo.getCaptionFromValue(newValue));
                        crect[ii][jj].setValue(newValue); 
                        crect[ii][jj].setDataType(newType);
                    }
                }    
            } else if (newType == ScheduleConstants.TYPE_BOOLEAN) {
                for(int ii = 0; ii < 7; ii++ ) {
                    for(int jj = 0; jj < eventLimit; jj++ ) {
                        if( crect[ii][jj] == null || crect[ii][jj].isPseudo() ) { 
                            continue;
                        }
                        
                        crect[ii][jj].setBackColor(newCCInfo.getColorFromValue(newValue));
                        crect[ii][jj].setCaption(newCCInfo.getCaptionFromValue(newValue));
                        crect[ii][jj].setValue(newValue);
                        crect[ii][jj].setDataType(newType);
                    }
                }
            } else if( newType == ScheduleConstants.TYPE_NONE ) {
                for(int ii = 0; ii < 7; ii++ ) {
                    for(int jj = 0; jj < eventLimit; jj++ ) {
                        if( crect[ii][jj] == null ) {
                            continue;
                        }
                        
                        crect[ii][jj].setBackColor(newCCInfo.getColorFromValue(newValue));
                        crect[ii][jj].setCaption(newCCInfo.getCaptionFromValue(newValue));
                        crect[ii][jj].setValue(newValue); 
                        crect[ii][jj].setDataType(newType);
                    }
                }
            } else if( newType == ScheduleConstants.TYPE_FLOAT ) {
                for(int ii = 0; ii < 7; ii++ ) {
                    for(int jj = 0; jj < eventLimit; jj++ ) {
                        if( crect[ii][jj] == null || crect[ii][jj].isPseudo() ) { 
                            continue;
                        }
                        
                        crect[ii][jj].setBackColor(newCCInfo.getDefaultColor());
                        String caption = newValue;
                        if (crect[ii][jj].getValue() != null) {
                            NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
                            // "0" formats as "0". Formatting happens only when the event already
                            // had a value.
                            caption = numberFormatter.format(Float.valueOf(newValue).floatValue());
                        }
                        crect[ii][jj].setCaption(caption);
                        crect[ii][jj].setValue(newValue);
                        crect[ii][jj].setDataType(newType);
                    }
                }
            } else if( newType == ScheduleConstants.TYPE_DOUBLE ) {
                for(int ii = 0; ii < 7; ii++ ) {
                    for(int jj = 0; jj < eventLimit; jj++ ) {
                        if( crect[ii][jj] == null || crect[ii][jj].isPseudo() ) { 
                            continue;
                        }
                        
                        crect[ii][jj].setBackColor(newCCInfo.getDefaultColor());
                        String caption = newValue;
                        if (crect[ii][jj].getValue() != null) {
                            NumberFormat numberFormatter =  NumberFormat.getInstance(Locale.getDefault());
                            caption = numberFormatter.format(Double.valueOf(newValue).doubleValue());
                        }
                        crect[ii][jj].setCaption(caption);
                        crect[ii][jj].setValue(newValue);
                        crect[ii][jj].setDataType(newType);
                    }
                }
            } else {
                for(int ii = 0; ii < 7; ii++ ) {
                    for(int jj = 0; jj < eventLimit; jj++ ) {
                        if( crect[ii][jj] == null || crect[ii][jj].isPseudo() ) { 
                            continue;
                        }
                        
                        crect[ii][jj].setBackColor(newCCInfo.getDefaultColor());
                        crect[ii][jj].setCaption(newValue);
                        crect[ii][jj].setValue(newValue);
                        crect[ii][jj].setDataType(newType);
                    }
                }
            } 
            
        } else {
        
            // switching between binary to enum or vice versa::
            //      make sure that the new event values reflect the new ccInfo schemes
            if (newType == ScheduleConstants.TYPE_ENUM) {
                // When the types match, values are kept and only color and caption are recomputed.
                // Type 1 maps through the new scheme; other types show the raw value with the
                // default color.
                for(int ii = 0; ii < 7; ii++ ) {
                    for(int jj = 0; jj < eventLimit; jj++ ) {
                        if( crect[ii][jj] == null || crect[ii][jj].isPseudo() ) { 
                            continue;
                        }
                        
                        newValue = crect[ii][jj].getValue();
                        crect[ii][jj].setBackColor(newCCInfo.getColorFromValue(newValue));
                        crect[ii][jj].setCaption(newCCInfo.getCaptionFromValue(newValue));
                        crect[ii][jj].setValue(newValue);
                        crect[ii][jj].setDataType(newType);
                    }
                }
                
            } else {
                for(int ii = 0; ii < 7; ii++ ) {
                    for(int jj = 0; jj < eventLimit; jj++ ) {
                        if( crect[ii][jj] == null || crect[ii][jj].isPseudo() ) { 
                            continue;
                        } 
                        
                        newValue = crect[ii][jj].getValue();
                        crect[ii][jj].setBackColor(newCCInfo.getDefaultColor());
                        crect[ii][jj].setCaption(newValue);
                        crect[ii][jj].setValue(newValue);
                        crect[ii][jj].setDataType(newType);
                    }
                }                 
            }
        }
        
        setCaptionColorInfo( newCCInfo );
        getParent().repaint();
    }
    
    /**
     * Returns the time format in hh:mm from a X coordinate in the display area of the EventViewer.
     *
     * @param xx the xx coordinate of the mouse event
     * 
     * @return time in hh:mm format
     */
    private String getTimeFromXClick(int xx)
    {
        // This is the inverse of the time-to-pixel mapping, and it does not subtract the one-pixel
        // slider shift. Example: x 141 gives 131 / 0.3125 = 419.2, truncated to 419 minutes, so
        // "06:59". x 10 gives "00:00". Both parts are zero-padded to two digits.
        int minutesOfDay = (int)( (xx - 10) / 0.3125 );
        int hours = minutesOfDay / 60;
        int mins = minutesOfDay % 60;
        String hourString = String.valueOf( hours );
        String minString = String.valueOf(mins);
        StringBuilder sb = new StringBuilder();
        if( hourString.length() < 2 ) { sb.append( '0' ); }
        sb.append( hourString );
        sb.append( ':' );
        if( minString.length() < 2 ) { sb.append( '0' ); }
        sb.append( minString );
        return sb.toString();        
    }

    /**
     * Check for selections.
     * 
     * @return true, if successful
     */
    private boolean checkForSelection()
    {
        for(int ii = 0; ii < 7; ii++)
        {
            for(int jj = 0; jj < eventLimit; jj++)
            {
                if( crect[ii][jj] != null )
                {
                    if( crect[ii][jj].isSelected )
                    {
                        return true;
                    }
                } 
            } 
        }
        return false;
    }

    /**
     * Checks to see if events selected.
     * 
     * @return true, if selected events exist
     */
    public boolean getAreEventsSelected() {
      return checkForSelection();
    }
    
    /**
     * Gets the various events and/or like attributes from the current selection that match.
     *
     * @return the common info from selection
     */
    private EventInfo getCommonInfoFromSelection()
    {
        if( !(checkForSelection()) )
        {
            return null;
        }
        // Hour, minute and caption come from the first selected event, and each becomes null when
        // any other selected event differs. A day is marked when exactly one of its events is
        // selected. If any day has two or more selected, the day array is null. Example: Monday
        // 08:00 and Tuesday 08:00 selected give both days and the shared time; two events on
        // Monday give null days.
        boolean bTimeOk = true;
        boolean bCaptionOk = true;
        String hour = null;
        String min = null;
        String caption = null;
        int[] days = new int[7];
        
        for( int ii = 0; ii < 7; ii++ )
        {
            for(int jj = 0; jj < eventLimit; jj++)
            {
                if( crect[ii][jj] != null )
                {
                    if( crect[ii][jj].isSelected )
                    {
                        if( hour == null )
                        {
                            hour = crect[ii][jj].getRealHours();
                        }
                        if( min == null )
                        {
                            min = crect[ii][jj].getRealMins();
                        }
                        if( caption == null )
                        {
                            caption = crect[ii][jj].getCaption();
                        }
                        if( !(crect[ii][jj].getRealHours().equalsIgnoreCase( hour )) )
                        {
                            bTimeOk = false;
                        }
                        if( !(crect[ii][jj].getRealMins().equalsIgnoreCase( min )) )
                        {
                            bTimeOk = false;
                        }
                        if( !( crect[ii][jj].getCaption().equalsIgnoreCase( caption )) )
                        {
                            bCaptionOk = false;
                        }
                        days[ii]++;
                    } 
                } 
            } 
        }
        
        boolean[] bDays = new boolean[7];        
        for( int ii = 0; ii < 7; ii++ ) {
            if( days[ii] > 1 )
            {
                bDays = null;
                break;
            } 
            bDays[ii] = (days[ii] == 1);
        }

        
        if( !bTimeOk )
        {
            hour = null;
            min = null;
        }
        if( !bCaptionOk )
        {
            caption = null;
        }
        return new EventInfo( bDays, hour, min, caption );
    }

    /**
     * Creates the input dialog.
     * 
     * @return the input dialog
     */
    private InputDialog createInputDialog() {
    	// A new dialog is created for each use and positioned over this viewer.
    	InputDialog inputDialog = new InputDialog( " ", 0, ccInfo ); 
    	inputDialog.setLocationRelativeTo( this );
    	return inputDialog;
    }    
 }
