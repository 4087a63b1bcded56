/*
 * Draws a 450-pixel, 24-hour strip and keeps one schedule exception's time/value pairs as a
 * time-ordered array of coloured rectangles that the user edits with the mouse, the Delete key, a
 * popup menu and input dialogs. loadException clears the strip, stores the exception, inserts a
 * pseudo placeholder at 00:00 and feeds each pair through the addEvent overloads. Those overloads
 * turn a time into an x position and hand the rectangle to orderedAdd; removals go through
 * orderedDelete. Both keep each rectangle ending one pixel before the next one's start and let the
 * last run to x 460. After an edit, reBuildTVPairArrayList writes the rectangles back into the
 * exception as a new list, and isDirty records that something changed. The mouse handlers share
 * curRectIndex, mouseDownX, rightMouseDownX and okToDrag: mouseMoved picks the edge under the
 * pointer, mousePressed arms a drag or toggles selection, mouseDragged moves the edge, and
 * mouseReleased opens the popup and tidies placeholders.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.DateUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MenuItem;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Slot 0 holds either a real event at 00:00 or a pseudo placeholder that starts the day; later
 * slots follow in order of start x.
 */
public class ExceptionViewer extends AbstractEventViewer {
  private static final Logger LOGGER = Logger.getLogger(ExceptionViewer.class);

	/**
	 * While this is null, the mouse handlers return early and reBuildTVPairArrayList builds its
	 * list without storing it anywhere.
	 */
	private SchedException theException = null;
	/**
	 * Set when a press lands on a rectangle that may be dragged, so that mouseReleased rebuilds
	 * the pair list; reBuildTVPairArrayList clears it.
	 */
	private boolean bRebuildTVPArrayList = false;
	/**
	 * Set from ccInfo only by menuItems_actionPerformed; both modifyEvents methods compare this
	 * field with TYPE_FLOAT and TYPE_DOUBLE when they format captions.
	 */
	private int type;
	/**
	 * Filled from index 0 upward with no gaps, as orderedAdd and orderedDelete keep it, so the
	 * first null slot marks the end of the events.
	 */
	private ColorRect[] crect = new ColorRect[eventLimit];
  /**
   * Floating label that shows the start time of the edge under the pointer or being dragged;
   * paintComponent draws it only while okToDrag or okToShow is set.
   */
  private SlideWindow slider = new SlideWindow(100, 5, 45, SystemColor.info);

	private MenuItem addMenuItem = null;
	private MenuItem modifyMenuItem = null;
	private MenuItem deleteMenuItem = null;
	private MenuItem endMenuItem = null;
	/**
	 * When true, orderedAdd warns with a dialog on a full array and asks before replacing a
	 * duplicate time; when false it drops such additions silently.
	 */
	private boolean isEditMode = false;
	/**
	 * Records which way the last drag moved. mouseReleased uses it to choose between cleaning up
	 * the rectangle before the dragged one and re-adding the 00:00 placeholder.
	 */
	private boolean isDraggedToLeft = false;;
  /**
   * Fill colour for the empty strip and for every pseudo placeholder, so an empty stretch and a
   * placeholder look the same.
   */
  private final static Color NULL_EVENT_COLOR = new Color(220, 220, 220);
  /**
   * Start of the day as hours:minutes; it is compared with real times to find or re-create the
   * start placeholder.
   */
  private final static String START_TIME = "00:00";

  /**
   * A failure during setup is logged and not rethrown, so the viewer can exist without its popup
   * items.
   */
  public ExceptionViewer() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      LOGGER.error( "Unable to construct ExceptionViewer", ex );
    }
  }

  /**
   * The four fixed items go into eventPop here; setCaptionColorInfo later removes them and appends
   * them again after any value items.
   */
  private void jbInit() throws Exception {
    setUpMouseAndKeyListeners();
    this.setRequestFocusEnabled(true);
    this.add(eventPop);
    
    addMenuItem = new MenuItem(ResourceManager.getInstance().getString("schedule.AddEvents"));
    addMenuItem.setActionCommand("add");
    
    modifyMenuItem = new MenuItem(ResourceManager.getInstance().getString("schedule.ModifySelectedEvents"));
    modifyMenuItem.setActionCommand("modify");
    
    deleteMenuItem = new MenuItem(ResourceManager.getInstance().getString("schedule.DeleteEvents"));
    deleteMenuItem.setActionCommand("delete");
    
    endMenuItem = new MenuItem(ResourceManager.getInstance().getString("schedule.EndEvent"));
    endMenuItem.setActionCommand("end");
    
    eventPop.add(addMenuItem);
    eventPop.add(modifyMenuItem);
    eventPop.add(deleteMenuItem);
    eventPop.add(endMenuItem);
    
    addMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addMenuItem_actionPerformed();
      }
    });
    
    modifyMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        modifyMenuItem_actionPerformed();
      }
    });
    
    deleteMenuItem.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e)  {
        deleteMenuItem_actionPerformed();
      }
    });
    
    endMenuItem.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e)  {
        endMenuItem_actionPerformed();
      }
    });
  }

	/*
	 * this method paints the 24 hr. timeline, as well as any events.
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
  public void paintComponent(Graphics g) {
    // The superclass paints the background first; everything below draws on top of it.
    super.paintComponent(g);
    
    g.setColor(Color.black);
    // The frame spans x 10 to 460 and y 30 to 50; the fill starts one pixel inside it, leaving the
    // black border visible.
    g.drawRect(10, 30, 450, 20);
    g.setColor(NULL_EVENT_COLOR);
    g.fillRect(11, 31, 449, 19);
    
    Graphics2D g2 = (Graphics2D) g;
    
    FontRenderContext frc = g2.getFontRenderContext();
    Font theFont = new Font(g.getFont().getFontName(), Font.BOLD, g.getFont().getSize());

    g.setColor(Color.black);
    // Labels mark 00:00, 06:00, 12:00, 18:00 and 23:59 at fixed x positions above the tick row,
    // using the delimiter from DateUtil.
    TextLayout tstring = new TextLayout("00" + DateUtil.getTimeFormatDelim() + "00", theFont, frc);
    tstring.draw(g2, 10, 15);
    
    tstring = new TextLayout("06" + DateUtil.getTimeFormatDelim() + "00", theFont, frc);
    tstring.draw(g2, 107, 15);
    
    tstring = new TextLayout("12" + DateUtil.getTimeFormatDelim() + "00", theFont, frc);
    tstring.draw(g2, 220, 15);
    
    tstring = new TextLayout("18" + DateUtil.getTimeFormatDelim() + "00", theFont, frc);
    tstring.draw(g2, 333, 15);
    
    tstring = new TextLayout("23" + DateUtil.getTimeFormatDelim() + "59", theFont, frc);
    tstring.draw(g2, 433, 15);
    
    g.setColor(Color.yellow);
    
    // Draws 49 ticks, one per half hour, spaced 9.4 px: jj 48 lands at 10 + 451.2, so x 461. Even
    // jj (whole hours) are black, except 0, 12, 24, 36 and 48 (hours 0, 6, 12, 18, 24), which are
    // red. Odd jj keep the yellow set after every line.
    for (int jj = 0; jj <= 48; jj++ ) {
      if ((jj % 2) == 0) {
        if ((jj % 12) == 0) {
          g.setColor(Color.red);
        }
        else { 
          g.setColor(Color.black);
        }
      }
      g.drawLine((int)(10 + (jj * 9.4)), 26, (int)(10 + (jj * 9.4)), 29);
      g.setColor(Color.yellow);
    }
    
    // The slider is drawn before the rectangles, so event rectangles paint over it where they
    // overlap.
    if (okToDrag || okToShow) {
      slider.draw(g);
    }
    
    for ( int ii = 0; ii < eventLimit; ii++ ) {
      if (crect[ii] != null) {
        crect[ii].draw(g);
      }
    }
  }

  /*
   * method called when mouse is clicked.
   */
  @Override
  void this_mouseClicked(MouseEvent e) {
  	// Asks for focus on every click so that a later Delete key release reaches this_keyReleased.
  	requestFocus();
  
  	if ( bEnabled == false || theException == null ) {
  		return;
  	} 
 
    // Reacts only when the modifiers are exactly the left button, so a double-click with Shift or
    // Ctrl held does nothing.
    if ( (e.getClickCount() == 2) && ( e.getModifiers() == MouseEvent.BUTTON1_MASK ) ) { 
      int selEvent = 0;
      InputDialog inputDialog;
      int type = ccInfo.getType();
      
      // With a selection the loop keeps overwriting selEvent, so the highest selected index is
      // edited, pre-filled with its time and caption.
      if ( checkForSelection() ) { 
        for ( int jj = 0; jj < eventLimit; jj++ ) {
          if ( crect[jj] != null ) {
            if ( crect[jj].isSelected == true ) {
              selEvent = jj;
            }
          }
        }
        
        inputDialog = createInputDialog();
        EventInfo ei = inputDialog.showForModify(null, crect[selEvent].getRealHours(), crect[selEvent].getRealMins(), crect[selEvent].getCaption());
        if ( ei != null ) {
          // modifyEvent deletes the rectangle and adds it again, so a changed time moves it to its
          // sorted slot.
          modifyEvent(ei, selEvent);
        }
      }
      else {
        // Without a selection the dialog is pre-filled with the time under the click, converted by
        // getTimeFromXClick.
        String time = getTimeFromXClick(e.getX());
        inputDialog = createInputDialog();
        EventInfo ei = inputDialog.showForCreate(0, time);
        if ( ei != null ) {
          isDirty = true;
          // Types 2 to 9 use the typed value as both caption and value with the default colour.
          // Types 0 and 1 map the caption to an enum value and its colour. Type 10 or above adds
          // nothing.
          if ((type > 1) && (type < 10)) {
            addEvent(ei.getTime(), ccInfo.getDefaultColor(), ei.getValue(), ei.getValue(), type);
          }
          else {
            if (type <= 1) {
              addEvent(ei.getTime(), ccInfo.getColorFromCaption(ei.getValue()), ei.getValue(), ccInfo.getEnumValueFromCaption(ei.getValue()), type);
            }
          }
        }
      }
    }
  }

	/*
	 * generalized method for changing an event
	 * @param newCaption
	 */
  private void modifyEvents(String newCaption) { 
    // Changes every selected rectangle in place without moving it; for types 0 and 1 the caption
    // is turned into the enum value and its colour.
    Color c =  ccInfo.getDefaultColor();
    String caption, value;
    caption = newCaption;
    value = newCaption;
    
    int dataType = ccInfo.getType();
    if ( dataType <= 1 ) {
      c = ccInfo.getColorFromCaption(newCaption);
      caption = newCaption;
      value = ccInfo.getEnumValueFromCaption(newCaption);
    }
    
    for ( int jj = 0; jj < eventLimit; jj++ ) {
      if ( crect[jj] != null ) {
        if ( crect[jj].isSelected == true ) {
          crect[jj].setSelected( false );
          crect[jj].setBackColor( c );
          if(value != null) {
          	// A float or double value is parsed and reformatted for the default locale, for
          	// example "1234.5" becomes "1,234.5" in a US locale; a value that does not parse
          	// throws NumberFormatException.
          	if(type == ScheduleConstants.TYPE_FLOAT) {
          		NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
        			caption = numberFormatter.format(Float.valueOf(value).floatValue());
          	}
          	if(type == ScheduleConstants.TYPE_DOUBLE) {
          		NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
        			caption = numberFormatter.format(Double.valueOf(value).doubleValue());
          	}
          }
          crect[jj].setCaption( caption );
          crect[jj].setValue( value );
          crect[jj].setDataType( dataType );
     	  	crect[jj].setSelected( true );
     	  	isDirty = true;
        }
      }
    }
    
    // isDirty may already be true from earlier edits, in which case the rebuild runs even if
    // nothing was selected.
    if (isDirty)
      reBuildTVPairArrayList();
    // The parent is repainted so that the strip and anything around it reflect the new colours and
    // captions.
    getParent().repaint();
  }

  /**
   * Works like the caption version, but a selected rectangle whose dialog time differs from its
   * own is passed to modifyEvent, which deletes it and adds it again at the new time.
   */
  private void modifyEvents(EventInfo ei) {
    Color c =  ccInfo.getDefaultColor();
    String caption;
    String value;
    caption = ei.getValue();
    value = ei.getValue();
    
    int dataType = ccInfo.getType();
    if ( dataType <= 1 ) {
      c = ccInfo.getColorFromCaption(ei.getValue());
      caption = ei.getValue();
      value = ccInfo.getEnumValueFromCaption(ei.getValue());
    }
    
    for ( int jj = 0; jj < eventLimit; jj++ ) {
      if ( crect[jj] != null ) {
        if ( crect[jj].isSelected == true ) {
        	if ((ei.getTime() != null) && (crect[jj].getRealTime().equals(ei.getTime()) == false)) {
        		modifyEvent(ei, jj);
        	}
        	else {
		        crect[jj].setSelected( false );
		        crect[jj].setBackColor( c );
		        if(value != null) {
		      	  if(type == ScheduleConstants.TYPE_FLOAT) {
		      		  NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
		      		  caption = numberFormatter.format(Float.valueOf(value).floatValue());
		      	  }
		      	  if(type == ScheduleConstants.TYPE_DOUBLE) {
		      		  NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
		      		  caption = numberFormatter.format(Double.valueOf(value).doubleValue());
		      	  }
		        }
		        crect[jj].setCaption( caption );
		        crect[jj].setValue( value );
		        crect[jj].setSelected( true );
		        isDirty = true;
		      }
        }
      }
    }
    
    if (isDirty)
      reBuildTVPairArrayList();
    getParent().repaint();
  }

  /*
   * generalized method for changing an event
   * @param ei 
   * @param selEvent
   */
  private void modifyEvent(EventInfo ei, int selEvent) {
    // Decides whether a pseudo end placeholder directly after the edited event should be added
    // again once the event has moved.
    String pseudoStartTime = null;
    int type = ccInfo.getType();
    
  	// The placeholder's time is kept only if the new time falls strictly before it and not before
  	// the previous event. Example: previous event 08:00, edited event 09:00, placeholder 10:00.
  	// Moving to 09:30 keeps 10:00, while moving to 11:00 or 07:00 drops it.
  	if (selEvent < eventLimit - 1) {
  		if(crect[selEvent + 1] != null) {
  			if(crect[selEvent + 1].isPseudo()) {
  				pseudoStartTime = crect[selEvent + 1].getRealTime();
				
				  if(pseudoStartTime.equals(ei.getTime())) {
					  pseudoStartTime = null;
 				  }
				  else {
					  // Splits "H:MM" at the first colon; a time with no colon makes substring
					  // throw.
					  int colon = pseudoStartTime.indexOf(":");
					  String hour = pseudoStartTime.substring(0,colon);
					  String min = pseudoStartTime.substring(colon+1);
					  int hr = Integer.parseInt(hour);
					  int mn = Integer.parseInt(min);
					  if(hr < Integer.parseInt(ei.getHour())) {
						  pseudoStartTime = null;
					  }
					  else if((hr == Integer.parseInt(ei.getHour())) && (mn < Integer.parseInt(ei.getMin()))) {
						  pseudoStartTime = null;
					  }
				  }
				  if(selEvent - 1 >= 0) {
					  if(crect[selEvent - 1] != null) {
						  String prevEventStartTime = crect[selEvent - 1].getRealTime();
						  int colon = prevEventStartTime.indexOf(":");
						  String hour = prevEventStartTime.substring(0,colon);
						  String min = prevEventStartTime.substring(colon+1);
						  int hr = Integer.parseInt(hour);
						  int mn = Integer.parseInt(min);
						  if(Integer.parseInt(ei.getHour()) < hr) {
							  pseudoStartTime = null;
						  }
						  else if((Integer.parseInt(ei.getHour()) == hr) && (Integer.parseInt(ei.getMin()) < mn)) {
							  pseudoStartTime = null;
						  }
					  }
				  }
  			}
  		}
  	}
    
    // The old rectangle is removed before the new one is added, so orderedAdd does not see the old
    // time as a duplicate.
    orderedDelete(selEvent);

    isDirty = true;
    // Uses the same type ranges as the double-click handler: types 2 to 9 keep the raw value,
    // types 0 and 1 map the caption to an enum value.
    if ((type > 1) && (type < 10)) {
      addEvent(ei.getTime(), ccInfo.getDefaultColor(), ei.getValue(), ei.getValue(), type);
      if(pseudoStartTime != null) {
        addEvent(pseudoStartTime, NULL_EVENT_COLOR, null, null, type, true);
      }
    }
    else {
      if (type <= 1) {
        addEvent(ei.getTime(), ccInfo.getColorFromCaption(ei.getValue()), ei.getValue(), ccInfo.getEnumValueFromCaption(ei.getValue()), type);
        if(pseudoStartTime != null) {
          addEvent(pseudoStartTime, NULL_EVENT_COLOR, null, null, type, true);
        }
      }
    }
    if (isDirty)
      reBuildTVPairArrayList();
  }

	/*
	 *  removes event(s)
	 */
  @Override
  public void removeEvent() {
    // Walks from the end because orderedDelete shifts the higher slots down; going backwards means
    // each shifted rectangle has already been checked. Pseudo rectangles are never removed here.
    for ( int ii = eventLimit - 1; ii >= 0; ii-- ) {
      if (crect[ii] != null) {
        if (crect[ii].isPseudo() == false) {
          if (crect[ii].isSelected == true)  {
              orderedDelete(ii);
          }
        }
      }
    }
    // If the array ends up empty, the 00:00 placeholder is put back so the strip still begins with
    // a rectangle.
    if((crect[0] == null) && theException != null ) {
      addPseudoStartEvent();    
    }
    reBuildTVPairArrayList();
    // Listeners hear of both the cleared selection and the changed events.
    fireSelectionChangedEvent(new ViewerSelectionEvent(this));
    fireEventChangedEvent(new ViewerEventChangeEvent(this));
  }

	/*
	 * generalized method for adding an event
	 * @param xTime
	 * @param c
	 * @param caption
	 * @param type
	 */
  public void addEvent(int xTime, Color c, String caption, String value, int type) {
  	// Takes a raw x position, such as rightMouseDownX from a right click, instead of a time.
  	addEvent( xTime, c, caption, value, type, false);
  }

  public void addEvent(int xTime, Color c, String caption, String value, int type, boolean isPseudo) {
    // Shifted one pixel right, the same +1 the string and hour/minute overloads add. This overload
    // sets no real time on the rectangle, unlike the other overloads.
    xTime += 1;
    
    ColorRect cTemp = new ColorRect(xTime, 30, 70, 0, c, type);
    if(value != null) {
    	if(type == ScheduleConstants.TYPE_FLOAT) {
    		NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
  			caption = numberFormatter.format(Float.valueOf(value).floatValue());
    	}
    	if(type == ScheduleConstants.TYPE_DOUBLE) {
    		NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
  			caption = numberFormatter.format(Double.valueOf(value).doubleValue());
    	}
    }
  
    cTemp.setCaption(caption);
    cTemp.setValue(value);
    cTemp.setIsPseudo(isPseudo);
    
    orderedAdd(cTemp);
    getParent().repaint();
    reBuildTVPairArrayList();
  }

  public void addEvent(Calendar time, Color c, String caption, String value, int type) {
  	addEvent( time, c, caption, value, type, false);
  }

  /**
   * Places the time at 18.7 px per hour from x 10 and adds no extra pixel. For example, 12:30
   * gives 12.5 × 18.7 + 10 = 243.75, stored as 243.
   */
  public void addEvent(Calendar time, Color c, String caption, String value, int type, boolean isPseudo) {
    int hours = time.get(Calendar.HOUR_OF_DAY);
    int min = time.get(Calendar.MINUTE);
    float fTime = (float) hours + ((float)min / 60);
    
    int iTime = (int)(fTime * 18.7 + 10);
    ColorRect cTemp = new ColorRect(iTime, 30, 70, 0, c, type);
    
    // The real time is stored from the Calendar fields as plain integers, so 09:05 is passed as
    // "9" and "5".
    cTemp.setRealTime(Integer.toString(hours),Integer.toString(min));
    if(value != null) {
    	if(type == ScheduleConstants.TYPE_FLOAT) {
    		NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
  			caption = numberFormatter.format(Float.valueOf(value).floatValue());
    	}
    	if(type == ScheduleConstants.TYPE_DOUBLE) {
    		NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
  			caption = numberFormatter.format(Double.valueOf(value).doubleValue());
    	}
    }
    
    cTemp.setCaption(caption);
    cTemp.setValue(value);
    cTemp.setIsPseudo(isPseudo);
    orderedAdd(cTemp);
    
    getParent().repaint();
    reBuildTVPairArrayList();
  }

  /*
   * generalized method for adding an event
   * @param time
   * @param c
   * @param caption
   * @param type
   */
  public void addEvent(String time, Color c, String caption, String value, int dataType) {
    addEvent(time, c, caption, value, dataType, false);
  }

  /**
   * Places the time at 0.3125 px per minute, which spreads 1440 minutes over the 450-pixel strip.
   * "06:00" gives 360 × 0.3125 + 10 = 122.5, truncated to 122, then +1 = 123; "00:00" gives 11,
   * the first pixel inside the border.
   */
  public void addEvent(String time, Color c, String caption, String value, int dataType, boolean isPseudo) {
    int colon = time.indexOf(":");
    String hour = time.substring(0,colon);
    String min = time.substring(colon+1);
    
    int fTime = (Integer.parseInt(hour) * 60) + Integer.parseInt(min);
    
    int iTime = (int)(fTime * .3125 + 10);
    iTime += 1;
    ColorRect cTemp = new ColorRect(iTime, 30, 70, 0, c, dataType);
    
    cTemp.setRealTime(hour,min);
    if(value != null) {
    	if(dataType == ScheduleConstants.TYPE_FLOAT) {
    		NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
  			caption = numberFormatter.format(Float.valueOf(value).floatValue());
    	}
    	if(dataType == ScheduleConstants.TYPE_DOUBLE) {
    		NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
  			caption = numberFormatter.format(Double.valueOf(value).doubleValue());
    	}
    }
    
    cTemp.setCaption(caption);
    cTemp.setValue(value);

    cTemp.setIsPseudo(isPseudo);
    orderedAdd(cTemp);
    getParent().repaint();
    reBuildTVPairArrayList();
  }

  public void addEvent(String hrs, String mins, Color c, String caption, String value, int type) {
  	addEvent( hrs, mins, c, caption, value, type, false);
  }
  
  /**
   * Uses the 18.7 px-per-hour scale plus one pixel: "06","00" gives 6 × 18.7 + 10 = 122.2,
   * truncated to 122, then 123, matching the string overload; "23","59" gives 459.
   */
  public void addEvent(String hrs, String mins, Color c, String caption, String value, int type, boolean isPseudo) {
    int hours = Integer.parseInt(hrs);
    int min = Integer.parseInt(mins);
    float fTime = (float) hours + ((float)min / 60);
    
    int iTime = (int)(fTime * 18.7 + 10);
    
    iTime += 1;
    ColorRect cTemp = new ColorRect(iTime, 30, 70, 0, c, type);
    if(value != null) {
    	if(type == ScheduleConstants.TYPE_FLOAT) {
    		NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
  			caption = numberFormatter.format(Float.valueOf(value).floatValue());
    	}
    	if(type == ScheduleConstants.TYPE_DOUBLE) {
    		NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
  			caption = numberFormatter.format(Double.valueOf(value).doubleValue());
    	}
    }
    
    cTemp.setCaption(caption);
    cTemp.setValue(value);
    cTemp.setIsPseudo(isPseudo);
    // The caller's strings are stored unchanged as the real time, so any padding they carry is
    // kept.
    cTemp.setRealTime(hrs,mins);
    orderedAdd(cTemp);
    
    getParent().repaint();
    reBuildTVPairArrayList();
  }

  /**
   * method called when mouse is pressed.
   */
  @Override
  void this_mousePressed(MouseEvent e) {
  
  	// Presses are ignored while the viewer is disabled or no exception is loaded.
  	if ( bEnabled == false  || theException == null ) {
  		return;
  	} 

    mouseDownX = e.getX();
    // A pure right press is remembered because the add, end and value menu actions run later and
    // need the x where the menu was opened.
    if ( e.getModifiers() == MouseEvent.BUTTON3_MASK )  {
      rightMouseDownX = mouseDownX;
    }

    // curRectIndex was set by this_mouseMoved. A press within 2 px of that rect's start begins a
    // drag, except on the first rect when the array is full.
    if (crect[curRectIndex] != null) {
      // The 00:00 placeholder in slot 0 can never be dragged.
      if ( (curRectIndex != 0) || (crect[curRectIndex].isPseudo() == false) ) {
        if ( (mouseDownX <= (crect[curRectIndex].start + 2)) && (mouseDownX >= (crect[curRectIndex].start - 2)) ) {
          if ((curRectIndex == 0) && (crect[eventLimit -1] != null)) {
      		  okToDrag = false;
            return;
          }
          okToDrag = true;
          mousePressedRegion = 0;
        }
        // The slider and the rebuild flag are updated for any press with a usable curRectIndex,
        // even when the press was not close enough to the edge to arm a drag.
        slider.setCaption(crect[curRectIndex].getEventStart(5));
        slider.setStart(crect[curRectIndex].start);
        getParent().repaint();
        bRebuildTVPArrayList = true;
      }
    }
    
    // When no drag is armed and the right button is not pressed, a pure left press clears the
    // selection first. A left press with modifiers only toggles, which lets the user build a
    // selection of several rectangles.
    if ( (okToDrag != true) && (e.getModifiers() != MouseEvent.BUTTON3_MASK) ) {
      if (e.getModifiers() == MouseEvent.BUTTON1_MASK) {
        unSelectAll(); 
      }
      for ( int jj = 0; jj < eventLimit; jj++ ) {
        if ( crect[jj] != null ) {
          if ( crect[jj].isPseudo() == false ) {
            // Only the strict interior of a non-pseudo rectangle toggles it; a press exactly on
            // its start or end does not.
            if ( (mouseDownX > crect[jj].start) && (mouseDownX < crect[jj].end) ) {
              if ( crect[jj].isSelected == true ) {
                crect[jj].setSelected( false );
              }
              else {
                crect[jj].setSelected( true );
              }
              // Redraws the toggled rectangle at once through getGraphics instead of waiting for a
              // repaint.
              crect[jj].draw(getGraphics());
            }
          }
        }
      }
      // Listeners hear of a selection change after every non-drag press, even if nothing toggled.
      fireSelectionChangedEvent(new ViewerSelectionEvent(this));
    }
  }

  /*
   * method called when key is released
   */
  @Override
  void this_keyReleased(KeyEvent e) {
    // Deletes the selected non-pseudo rectangles; the placeholder survives.
    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
    	removeEvent();
    	isDirty = true;
    }
  }

  /*
   * method called when mouse is dragged.
   */
  @Override
  void this_mouseDragged(MouseEvent e) {
    // Drags only edges that mousePressed armed, with mousePressedRegion 0.
    if ( (okToDrag == true) && (bEnabled == true) && (theException != null) ) {
      if ( mousePressedRegion == 0 ) {
        isDirty = true;
        // When moving right, the start is clamped to end − 1 so the rectangle keeps at least one
        // pixel, and the previous rectangle's end follows to start − 1 so the strip stays
        // gap-free.
        if (e.getX() > mouseDownX) {
          isDraggedToLeft = false;
          crect[curRectIndex].setStart(e.getX());
          if (crect[curRectIndex].start > crect[curRectIndex].end - 1) {
            crect[curRectIndex].setStart(crect[curRectIndex].end - 1);
       	  }
          if (curRectIndex != 0) {
       	    crect[curRectIndex - 1].setEnd(crect[curRectIndex].start -1);
       	  }
          getParent().repaint();
       	}
        else {
          isDraggedToLeft = true;
          crect[curRectIndex].setStart(e.getX());
          // When moving left, the start is clamped at x 10, the strip's left edge.
          if( e.getX() < 10 ) {
            crect[curRectIndex].setStart(10);
       	  }
          
          if ( curRectIndex != 0 ) {  
            // The previous rectangle shrinks from the right as this one grows left.
            crect[curRectIndex-1].setEnd( crect[curRectIndex].start-1 );
            // When crect[curRectIndex-1].ww drops below 2, the previous rect is pinned to its start +
            // 1 and this rect to the pixel after that.
            if (  crect[curRectIndex-1].ww < 2 ) {
              crect[curRectIndex-1].setEnd( crect[curRectIndex-1].start +1 );
              crect[curRectIndex].setStart( crect[curRectIndex-1].end + 1 );
            }
          }
          getParent().repaint(); 
       	}
      }
      // The slider follows the edge so the user sees the start time it would get.
      slider.setCaption(crect[curRectIndex].getEventStart(5));
      slider.setStart(crect[curRectIndex].start);
    }
  }

  /*
   * method called when mouse is moved.
   */
  @Override
  void this_mouseMoved(MouseEvent e) {
    if (theException == null) {
      return;
    }
    
    // Each move resets the cursor and hides the slider; both come back below only if the pointer
    // is near an edge.
    if (getCursor().getType() != Cursor.DEFAULT_CURSOR) {
      setCursor( defaultCursor );
      okToShow = false;
      getParent().repaint();
    }

    // The first rectangle whose start is within 2 px of the pointer wins. Slot 0 stops the search
    // without arming anything when it is a placeholder or the array is full, and later rectangles
    // are then not checked; curRectIndex keeps its old value.
    for ( int jj = 0; jj < eventLimit; jj++ ) {
      if ( crect[jj] != null ) {
      	if ( (e.getX() <= crect[jj].start + 2) && (e.getX() >= crect[jj].start - 2) ) {
      	  if ( jj == 0 && crect[jj].isPseudo() ) break;
      	  if ( (jj == 0) && (crect[jj].isPseudo() == false) && (crect[eventLimit -1] != null) ) break;
	        curEvent = Integer.toString(jj);
	        setCursor( sizeCursor );
      	  curRectIndex = jj;
      	  okToShow = true;
        	slider.setCaption(crect[curRectIndex].getEventStart(5));
        	slider.setStart(crect[curRectIndex].start);
      	  getParent().repaint();
      	  break;
      	}
      }
    }
  }

  /*
   * method called when mouse is released.
   */
  @Override
  void this_mouseReleased(MouseEvent e) {
    if (theException == null) {
      return;
    }
    
  	// Only a pure right release at or to the right of the strip's left edge opens the popup. With
  	// a selection only modify and delete are enabled; otherwise add is enabled, and end only over
  	// a real event.
  	if ((e.getX() >= 10) && (e.getModifiers() == MouseEvent.BUTTON3_MASK) && (okToDrag != true) && (bEnabled == true)) {
      if(checkForSelection()) {
        deleteMenuItem.setEnabled(true);
        modifyMenuItem.setEnabled(true);
        addMenuItem.setEnabled(false);
        endMenuItem.setEnabled(false);
      }
      else { 
        deleteMenuItem.setEnabled(false);
        modifyMenuItem.setEnabled(false);
        addMenuItem.setEnabled(true);
        ColorRect timeEvent = this.getTimeEventForMouseEvent(e);
        if ( timeEvent != null && !timeEvent.isPseudo() ) {
          endMenuItem.setEnabled(true);
        }
        else {
          endMenuItem.setEnabled(false);
        }
      }
      
      eventPop.show(this, e.getX(), e.getY());
    }

    // Every release ends the drag, whatever button was used.
    okToDrag = false;
    setCursor( defaultCursor );

    // A placeholder squeezed to 2 px or less by a drag is removed; slot 0 is excluded so the
    // day-start placeholder survives.
    if((curRectIndex != 0) && (crect[curRectIndex] != null)) {
      if((crect[curRectIndex].isPseudo() ==  true) && ((crect[curRectIndex].end - crect[curRectIndex].start) <= 2)) {
        orderedDelete(curRectIndex);
      }
    }
    // After a left drag, a squeezed placeholder just before the dragged rectangle is removed. If
    // it was in slot 0, the dragged rectangle has now shifted into slot 0 and takes over the saved
    // start, so the strip still begins at the left edge.
    if(isDraggedToLeft == true) {
      if((curRectIndex != 0) && (crect[curRectIndex] != null) && (curRectIndex -1) >= 0 && (crect[curRectIndex - 1] != null) && (crect[curRectIndex - 1].isPseudo() == true)) {
        ColorRect tempRect = crect[curRectIndex - 1];
        if((crect[curRectIndex-1].end - crect[curRectIndex-1].start) <= 2) {
          orderedDelete(curRectIndex-1);
        }
        if((curRectIndex - 1) == 0) {
          crect[0].setStart(tempRect.start);
        }
      }
    }
    else {
      // Otherwise, if the first rectangle no longer starts at 00:00 and there is a free slot, a
      // placeholder is added again to cover the start of the day.
      if((crect[0] != null) && (crect[0].getRealTime().equals(START_TIME) == false) && (crect[eventLimit-1] == null)) {
       addPseudoStartEvent();
      }
    }
    getParent().repaint();
    // The pair list is rebuilt only when a press landed on a rectangle that may be dragged.
    if (bRebuildTVPArrayList) {
      reBuildTVPairArrayList();
    }
  }

  /*
   * method inserts event sorted by time.  eliminates overlap.
   * @param newRect new event to add
   */
  private void orderedAdd(ColorRect newRect) {
    // A full array rejects every addition, with a warning only in edit mode.
    if(crect[eventLimit - 1] != null)  {
      if(isEditMode) {
        JOptionPane.showMessageDialog(null, ResourceManager.getInstance().getString("enhancedschedule.ExceptionEventLimitWarning"), ResourceManager.getInstance().getString("schedule.warn.title"), JOptionPane.WARNING_MESSAGE);
      }
      return;
    }

		// Handles an array that is empty or holds only a placeholder. A second placeholder is
		// dropped and isDirty is cleared. A 00:00 event takes slot 0. Any other event goes into
		// slot 1 behind the trimmed placeholder, or into slot 0 if the array is empty.
		if((crect[0] == null) || (crect[0].isPseudo() == true && crect[1] == null)) { 
			if(crect[0] != null && newRect.isPseudo() == true) {
				isDirty = false;
				return;
			}
			if(newRect.getRealTime().equals(START_TIME)) {
				crect[0] = newRect;
            			// 460 is the strip's right edge (10 + 450), so the last rectangle fills
            			// the rest of the day.
            			crect[0].setEnd(460);
			}
			else {
				if(crect[0] != null) {
					crect[0].setEnd(newRect.start - 1);
					crect[1] = newRect;
               				crect[1].setEnd(460);
				}
				else {
					crect[0] = newRect;
               				crect[0].setEnd(460);
				}
			}
			return;
		}
    int ii = 0;
     
    // The last slot is known to be free here, so the scan reaches a null slot or a later-starting
    // rectangle before it ends.
    for(ii = 0; ii < (eventLimit-1); ii++) {
      if(crect[ii] != null) {
        // On an equal real time a new placeholder is dropped, and an existing placeholder is
        // replaced while keeping its end. A real duplicate is replaced only when the user confirms
        // in edit mode; the earlier start and the old end are kept. Otherwise the duplicate is
        // dropped.
        if(crect[ii].getRealTime().equals(newRect.getRealTime())) {
          if(newRect.isPseudo() == true) {
            return;
          }
          else if(crect[ii].isPseudo() == true) {
            newRect.setEnd(crect[ii].end);
            crect[ii] = newRect;
            return;
          }
        	else {
        		if(isEditMode) {
    		      if(JOptionPane.showOptionDialog(null, ResourceManager.getInstance().getString("enhancedschedule.Exception.Duplicate"), ResourceManager.getInstance().getString("dialogs.error.title"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null) == JOptionPane.OK_OPTION) {
               if(crect[ii].start < newRect.start) {
          	       newRect.start = crect[ii].start;
               }
              newRect.setEnd(crect[ii].end);
              crect[ii] = newRect;
            	}
        	    return;
        	  }
        	  return;
        	}
        }
      }
      if( (crect[ii] == null) || (crect[ii].start > newRect.start)) { // if we reached where the slot should be
        if(crect[ii] == null) { // if we have reached beyond the end
        	// A placeholder appended directly after another placeholder would add nothing, so it
        	// is dropped. Otherwise the new rectangle is appended up to 460 and its predecessor is
        	// trimmed to meet it; slot 0 is known to be filled, so ii − 1 is valid.
        	if(ii - 1>=0 && crect[ii - 1].isPseudo() == true && newRect.isPseudo() == true) {
        		isDirty = true;
        		return;
        	}
          crect[ii] = newRect;
          crect[ii].setEnd(460);
          crect[ii-1].setEnd(crect[ii].start -1 );
        }
        else {
          // A placeholder landing before another placeholder only moves the existing one's start
          // left.
          if( (newRect.isPseudo() == true) && (crect[ii].isPseudo() == true) ) {
            crect[ii].start = newRect.start;
            crect[ii - 1].setEnd(crect[ii].start  - 1);
          }
          else if((newRect.isPseudo() == false) && (crect[ii].isPseudo() == true)) {
            newRect.setEnd(crect[ii].end);
            crect[ii] = newRect;
            if(ii - 1 >= 0 && crect[ii - 1].isPseudo() == false) {
              crect[ii - 1].setEnd(newRect.start - 1);
            }
          }
          else {
            // Otherwise the new rectangle is inserted and the rest bubble one slot down. With four
            // slots, inserting X into [A, B, C, null] between A and B gives [A, X, B, C]; the free
            // last slot absorbs the push.
            newRect.setEnd(crect[ii].start - 1);
            if(ii - 1 >= 0) {
              crect[ii - 1].setEnd(newRect.start - 1);
            }
            ColorRect cTemp;
            for(int jj=ii; (jj < eventLimit); jj++) {  // slide down rest of events
              cTemp = crect[jj];
              crect[jj] = newRect;
              newRect = cTemp;
            } 
          }
        }
        return;
      }
    }
  }

	/*
	 *  method for deleting an event.
	 * @param zz
	 */
  private void orderedDelete(int zz) {
    ColorRect cTemp1, cTemp2;
    
    // Removing the last used slot clears it and lets the previous rectangle run to the right edge.
    if( (zz == (eventLimit-1)) || (crect[zz+1] == null) ) {  // are we deleting the last event in the array -> easy!
      crect[zz] = null;

      if ( zz > 0 ) {
        crect[zz - 1].setEnd(460);
      }
    }
    else {
      // Shifts the tail left by one through a chain of swaps. With four slots, deleting slot 1
      // from [A, B, C, null] leaves [A, C, null, null].
      cTemp1 = crect[eventLimit - 1];
      if(cTemp1 != null) {
        crect[eventLimit - 1] = null;
      }
      
      for ( int ii = (eventLimit-1); ii > zz; ii-- ) { 
        cTemp2 = crect[ii-1]; 
        // When slot 0 is deleted and the rectangle moving into it is a placeholder, it takes the
        // deleted rectangle's start, so the strip still begins at the left edge.
        if(((ii - 1) == 0) && (cTemp1.isPseudo() == true)) {
          cTemp1.setStart(cTemp2.start);
        }
        crect[ii-1] = cTemp1; 
        cTemp1 = cTemp2;
      } 
      // The predecessor is stretched to meet its new neighbour, closing the gap left by the
      // deleted rectangle.
      if(zz != 0) {
        crect[zz - 1].setEnd(crect[zz].start - 1);
      }
      // If the delete leaves two placeholders side by side, a second left shift merges them: the
      // later one moves into the earlier slot and takes its start.
      if(zz > 0 && crect[zz - 1].isPseudo() == true && crect[zz].isPseudo() == true) {
        cTemp1 = crect[eventLimit - 1];
        for ( int ii = (eventLimit-1); ii > (zz-1); ii-- ) { 
          cTemp2 = crect[ii - 1]; 
          crect[ii - 1] = cTemp1; 
          if(ii == zz) {
            crect[ii - 1].setStart(cTemp2.start);
          }
          cTemp1 = cTemp2;
        } 
      }
    }
    getParent().repaint();
  }
  
  /**
   * Simply returns the enclosed dirty flag
   * 
   * @return  true if the data has changed,
   *          false otherwise
   */
  @Override
  public boolean isDirty() {
    return isDirty;
  }

	/*
	 *   method for clearing (removing) all events from ui. 
	 */
  public void clearEvents() {	 
    // Also detaches the exception, so the mouse handlers stay inert until loadException runs
    // again.
    for (int ii = 0; ii < eventLimit; ii++) {
      crect[ii] = null;
    }
    theException = null;
    getParent().repaint();
  }

	/*
	 *  method for determining if this viewer holds any event.
	 * 
	 *  @return true if has events
	 */
  public boolean hasEvents() {
  	// Placeholders do not count, so a strip holding only the 00:00 placeholder reports no events.
  	boolean hasEvents = false;
  	
  	for (int ii = 0; ii < eventLimit; ii++) {
  	  ColorRect crTemp = crect[ii];
  	  if ( crTemp != null ) {
  	    if ( !crTemp.isPseudo() ) {
  	    	hasEvents = true;
  	    	break;
  	    }
  	  }
  	}
  	
  	return hasEvents;
  }

  public ColorRect getTimeEventForMouseEvent(MouseEvent e) {
    // Bounds are inclusive and the first match wins; an x outside every rectangle returns null.
    ColorRect eventRect = null;
    int eX = e.getX();;
    
    for ( int jj = 0; jj < eventLimit; jj++) {
      if ( crect[jj] != null ) {
        if ((eX >= crect[jj].start ) && (eX <= crect[jj].end)) {
          eventRect = crect[jj];
          break;
        }
      }
    }
                  
    return eventRect;
  }

  public void loadException(SchedException anException) {
    // clearEvents empties the array first; the 00:00 placeholder is added before the pairs, so a
    // pair at 00:00 replaces it instead of being dropped.
    clearEvents();
    theException = anException;
    List<TimeValuePair> tvPairs = theException.getTVPArrayList();
    
    addPseudoStartEvent();

    // Only the first eventLimit pairs are shown; any further pairs are not loaded.
    if ((tvPairs != null)  && (tvPairs.size() > 0)) {
      int tvPairLimit = eventLimit;
      if ( tvPairs.size() < eventLimit ) {
        tvPairLimit = tvPairs.size();
      }
      
      for (int ii = 0; ii < tvPairLimit; ii++) {
        TimeValuePair tvp = tvPairs.get(ii);
    	int type = tvp.getValueType();
        String value = tvp.getValue();
        // Without caption info every pair is shown grey with caption "??". A null value, or a pair
        // of type TYPE_NUMERIC, becomes a placeholder without a value.
        if (ccInfo == null ) {
          addEvent(tvp.getHours(), tvp.getMins(), Color.lightGray, "??", value, type);
        }
        else {
          if (value == null) {
            addEvent(tvp.getHours(), tvp.getMins(), NULL_EVENT_COLOR, value, value,ccInfo.getType(), true);
          }
          else {
            String caption = null;
            if (type == ScheduleConstants.TYPE_NUMERIC) {
              addEvent(tvp.getHours(), tvp.getMins(), NULL_EVENT_COLOR, null, null, ccInfo.getType(), true);
            }
            else if ((type == ScheduleConstants.TYPE_ENUM) || (type == ScheduleConstants.TYPE_NONE)) {
              // Enum and none values whose type differs from ccInfo's show the raw value wrapped
              // as "?? (value)"; matching ones use the mapped caption.
              if (ccInfo.getType() != type ) {
                caption = "?? (" + value + ")";
              }
              else {
                caption = ccInfo.getCaptionFromValue(value);
              }
              addEvent(tvp.getHours(), tvp.getMins(), ccInfo.getColorFromValue(value), caption, value, type);
            }
            else {
              if (type == ScheduleConstants.TYPE_BOOLEAN) {
                if (ccInfo.getType() != type ) {
                  // A mismatched boolean shows the false label for "0" and the true label for any
                  // other value, wrapped in "?? (…)".
                  caption = value.equals("0") ? ResourceManager.getInstance().getString("false") : ResourceManager.getInstance().getString("true");
                  caption = "?? (" + caption + ")";
                }
                else {
                  caption = ccInfo.getCaptionFromValue(value); 
                }
                addEvent(tvp.getHours(), tvp.getMins(), ccInfo.getColorFromValue(value), caption, value, type );
              }
              else {
                caption = value;
                // Other types show the raw value, wrapped in "?? (…)" when doesDataTypesMatch
                // rejects the pair.
                if ( !ScheduleConstants.doesDataTypesMatch(ccInfo.getType(), type) ) {
                  caption = "?? (" + caption + ")";
                }
                addEvent(tvp.getHours(), tvp.getMins(), ccInfo.getDefaultColor(), caption, value, type);
              }
            }
          }
        }
      }
    }
    fireSelectionChangedEvent(new ViewerSelectionEvent(this));
  }
  
  public void addPseudoStartEvent() {
    // Uses ccInfo's type, so caption info must be set before this runs.
    int type = ccInfo.getType();
    String value = null;
    addEvent( START_TIME, NULL_EVENT_COLOR, value, value, type, true);
  }

  /*
   * method to reflect changes in the ActiveException.
   */
  public void reBuildTVPairArrayList() {
    // Builds a fresh list on every call and replaces the exception's list with it.
    ArrayList<TimeValuePair> tvPairs = new ArrayList<TimeValuePair>(5);
    ColorRect crTemp;
    bRebuildTVPArrayList = false;
    
    for (int ii = 0; ii < eventLimit; ii++) {
      crTemp = crect[ii]; 
      // Stops at the first empty slot, relying on the array having no gaps.
      if(crTemp == null) break;
      // Only the 00:00 placeholder is skipped; a placeholder at any other time is written out with
      // a null value, which marks where the previous event ends.
      if(crTemp.isPseudo() == true && crTemp.getEventStart(5).equals(START_TIME)) {
        continue;
      }
      TimeValuePair tvPair = new TimeValuePair(-1, crTemp.getEventStart(5), crTemp.getValue());
      tvPair.setValueType(crTemp.getDataType());
      tvPairs.add( tvPair );
    }
    
    if (theException != null) {
      theException.setTVPArrayList(tvPairs);
    }
  }

	/*
	 * method to unselect all highlighted event areas. 
	 */
  public void unSelectAll() { 
    for ( int kk = 0; kk < eventLimit; kk++ ) {
      if ( crect[kk] != null ) {
        // Each deselected rectangle is redrawn at once through getGraphics.
        if ( crect[kk].isSelected == true ) {
          crect[kk].setSelected( false );
          crect[kk].draw(getGraphics());
        }
      }
    }
  }

	/**
	 * Handles a value item from the popup. Without a selection, it adds that value at the x of the
	 * right click; with a selection, it retypes every selected rectangle to that value.
	 */
	void menuItems_actionPerformed(ActionEvent e) {
    isDirty = true;
    type = ccInfo.getType();
    
    MenuItem theItem = (MenuItem)e.getSource();
    for (int ii=0; ii < menuItems.length; ii++) {
      if (theItem.equals(menuItems[ii]) == true) {
        if (checkForSelection() == false) {
          String caption = menuItems[ii].getLabel();
          addEvent(rightMouseDownX, ccInfo.getColorFromCaption(caption) ,caption,ccInfo.getEnumValueFromCaption(caption), type);
        }
        else {
          String newCaption = menuItems[ii].getLabel();
          modifyEvents(newCaption);
        }
        return;
      }
    }
	}   
	
  public void setCaptionColorInfo(CaptionColorInfo ccIn) {
    // A null argument is only logged, and the previous ccInfo and popup stay in place.
    if (ccIn == null) {
    	LOGGER.error("There is no caption or color info for the schedule.");
      return;
    }
    else {
       ccInfo = ccIn;
       
       // let's make sure we have a clean and empty popup menu before building it
       if (eventPop.getItemCount() > 0) {
           eventPop.removeAll();
       }
       
       int dataType = ccInfo.getType();
       // Value items are built only for enum or boolean types with at most 8 captions; larger
       // lists are reached through the add and modify dialogs instead.
       if ((dataType == ScheduleConstants.TYPE_ENUM) || (dataType == ScheduleConstants.TYPE_BOOLEAN)) {
			int length = ccInfo.getSize();
			if ( length <= 8 ) {
				menuItems = new MenuItem[length];
				for ( int kk = 0; kk < length; kk++ ) {
					menuItems[kk] = new MenuItem(ccInfo.getCaption(kk));
					eventPop.add(menuItems[kk]);
					menuItems[kk].addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							menuItems_actionPerformed(e);
						}
					});
				}
			}
	   }
       
	   // re-add the add/modify/delete/end menu items to the end of the popup 
	   eventPop.add(addMenuItem);
	   // The four fixed items are appended after any value items, keeping them at the bottom of
	   // the popup.
	   eventPop.add(modifyMenuItem);
	   eventPop.add(deleteMenuItem);
	   eventPop.add(endMenuItem);
    }
  }
  
  public boolean getAreEventsSelected() {
    return checkForSelection();
  }

  /*
   * method to check if any event areas are currently selected.
   * @return true - if one or more events are highlighted.
   */
  private boolean checkForSelection() {
    for ( int jj = 0; jj < eventLimit; jj++ )  {
      if ( crect[jj] != null && crect[jj].isSelected == true) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Does nothing when nothing is selected; otherwise the dialog is pre-filled with whatever the
   * selected rectangles share.
   */
  private void modifyMenuItem_actionPerformed() {
    EventInfo commonInfo = getCommonInfoFromSelection();
    if ( commonInfo == null ) {
      return;
    }
    
    InputDialog inputDialog = createInputDialog();
    EventInfo ei = inputDialog.showForModify(null, commonInfo.getHour(), commonInfo.getMin(), commonInfo.getValue());
    if ( ei == null )  {
      return;
    }
    
    modifyEvents(ei);
  }
  
  private void addMenuItem_actionPerformed() {
    // The dialog is pre-filled with the time under the right click, converted by
    // getTimeFromXClick.
    String time = getTimeFromXClick(rightMouseDownX);
    int type = ccInfo.getType();
    InputDialog inputDialog = createInputDialog();
    EventInfo ei = inputDialog.showForCreate(0, time);
    if ( ei != null )  {
      if ((type > 1) && (type < 10)) {
        addEvent(ei.getTime(), ccInfo.getDefaultColor(), ei.getValue(), ei.getValue(), type);
      }
      else {
        if (type <= 1) {
          addEvent(ei.getTime(), ccInfo.getColorFromCaption(ei.getValue()), ei.getValue(), ccInfo.getEnumValueFromCaption(ei.getValue()), type);
        }
      }
      isDirty = true;
    }
  }
  
  private void deleteMenuItem_actionPerformed() {
    // Same path as the Delete key: placeholders stay and the day-start placeholder is put back if
    // needed.
    removeEvent();
    isDirty = true;
  }
  
  private void endMenuItem_actionPerformed() {
    // Adds a pseudo rectangle with no value at the right-clicked time. orderedAdd then trims the
    // event before it, so that event ends there.
    String time = getTimeFromXClick(rightMouseDownX);
    int type = ccInfo.getType();
    boolean[] selectedDays = new boolean[9];
    selectedDays[0] = true;
    
    int colon = time.indexOf(':');
    String hour = time.substring(0, colon);
    String min = time.substring(colon + 1);
    String value = null;
    
    EventInfo ei = new EventInfo(selectedDays, hour, min, value);
    
    addEvent(ei.getTime(), NULL_EVENT_COLOR, value, value, type, true);
    setDirty(true);
    reBuildTVPairArrayList();
  }
    
  private String getTimeFromXClick(int xx) {
    // Inverts the 0.3125 px-per-minute scale. For x 133: (133 − 10) / 0.3125 = 393.6, truncated to
    // 393 minutes, which gives "06:33".
    int minutesOfDay = (int) ((xx - 10)  / .3125);
    int hours = minutesOfDay / 60;
    int mins = (minutesOfDay % 60);
    
    String hourString = String.valueOf(hours);
    String minString = String.valueOf(mins);
    
    StringBuilder sb = new StringBuilder();
    // Hours and minutes are padded to two digits, matching the "HH:MM" form the string addEvent
    // overloads split at the colon.
    if ( hourString.length() < 2 ) {
      sb.append('0');
    }
    sb.append(hourString);
    sb.append(':');
    if ( minString.length() < 2 ) {
      sb.append('0');
    }
    sb.append(minString);
    
    return sb.toString();
  }
  
  /**
   * Returns null with no selection. Otherwise the first selected rectangle supplies the reference
   * values, and any case-insensitive mismatch clears hour and minute together, or the caption, so
   * the dialog pre-fills only shared fields.
   */
  private EventInfo getCommonInfoFromSelection() {
    if ( !checkForSelection() ) {
      return null;
    }
    
    boolean bTimeOk = true;
    boolean bCaptionOk = true;
    String hour = null;
    String min = null;
    String caption = null;
    
    for ( int jj = 0; jj < eventLimit; jj++ ) {
      if ( crect[jj] != null ) {
        if ( crect[jj].isSelected == true ) {
          if ( hour == null ) {
            hour = crect[jj].getRealHours();
          }
          if ( min == null ) {
            min = crect[jj].getRealMins();
          }
          if ( caption == null ) {
            caption = crect[jj].getCaption();
          }
          
          if ( !((crect[jj].getRealHours()).equalsIgnoreCase(hour)) ) {
            bTimeOk = false;
          }
          if ( !((crect[jj].getRealMins()).equalsIgnoreCase(min)) ) {
            bTimeOk = false;
          }
          
          if ( !((crect[jj].getCaption()).equalsIgnoreCase(caption)) ) {
            bCaptionOk = false;
          }
        }
      }
    }
    
    if ( !bTimeOk ) {
      hour = null;
      min = null;
    }
    if ( !bCaptionOk ) {
      caption = null;
    }
    
    return new EventInfo( null, hour, min, caption );
  }

  public void notifyDataTypeChange(CaptionColorInfo newCCInfo) {
    // Only the popup is rebuilt; rectangles already on the strip keep their old captions and
    // types.
    setCaptionColorInfo(newCCInfo);
    isDirty = true;
  }

  public void showCreateDialog() {
    InputDialog inputDialog = createInputDialog();
    EventInfo ei = inputDialog.showForCreate();
    
    if ( ei != null ) {
      setDirty(true);
      
      Calendar now = null;
      // Outside config mode the Calendar uses the device's time zone and date; in config mode it
      // uses the local clock. Only the hour and minute reach addEvent.
      if ( !CCTContext.getContext().isConfigMode() ) {
        now = Calendar.getInstance(ScheduleView.getDeviceObjectTZ());
        now.setTime(ScheduleView.getDeviceObjectDate());
      }
      else {
        now = Calendar.getInstance();
      }
      
      int iHour = Integer.parseInt(ei.getHour());
      int iMin = Integer.parseInt(ei.getMin());
      
      now.set(Calendar.HOUR_OF_DAY, iHour);
      now.set(Calendar.MINUTE, iMin);
      
      String valueCaption = ei.getValue();
      int type = ccInfo.getType();
      String caption, value;
      value = "0";
      Color valueColor = ccInfo.getDefaultColor();
      caption = "??";
      // Boolean and enum types map the chosen caption to its value and colour; every other type
      // uses the typed text as both caption and value.
      if ( type == ScheduleConstants.TYPE_BOOLEAN || type == ScheduleConstants.TYPE_ENUM ) {
        valueColor = ccInfo.getColorFromCaption(valueCaption);
        caption = valueCaption;
        value = ccInfo.getEnumValueFromCaption(valueCaption);
      }
      else {
        value = ei.getValue();
        caption = value;
        valueColor = ccInfo.getDefaultColor();
      }

      addEvent(now, valueColor, caption, value, type);
    }
  }
  
  public void setDirty(boolean bd) {
    isDirty = bd;
  }

	public void setEditMode(boolean bEdit) {
		// Controls whether orderedAdd shows warnings and asks about duplicate times.
		isEditMode = bEdit;
	}

	public boolean isEditMode() {
		return isEditMode;
	}

	private InputDialog createInputDialog() {
	  InputDialog inputDialog = new InputDialog(" ", 1, ccInfo);
	  // The dialog is positioned relative to this viewer and built with the current ccInfo.
	  inputDialog.setLocationRelativeTo(this);
	  return inputDialog;
	}
}
