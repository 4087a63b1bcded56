/*
 * Gives every event viewer the same base. Shared picking and dragging state lives in protected
 * fields. Mouse and key listeners forward each event to empty package-private this_* hooks. Two
 * kinds of listeners are kept in the panel's EventListenerList. A subclass calls
 * setUpMouseAndKeyListeners once, overrides the hooks and the editing methods it supports, and
 * announces changes through the fire methods. setEnabled keeps bEnabled in step with the
 * component's own enabled state.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import java.awt.Cursor;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;

/**
 * Base of the schedule event viewers (today, weekly and exception). It holds the state the
 * viewers share while events are picked, dragged and edited on the 24-hour bar, routes the
 * panel's mouse and key events to the this_* hooks, and tells registered listeners about
 * selection and event changes.
 */
public abstract class AbstractEventViewer extends JPanel
{
    /** Number of event slots per day row. */
    protected int eventLimit = 32;

    /** Slot of the event last picked by the mouse, the one a press and drag act on. */
    protected int curRectIndex = 0;

    /** Slot of the event last picked by the mouse, as text. */
    protected String curEvent = null;

    /** Popup menu of the viewer: caption items first, then the viewer's fixed items. */
    protected PopupMenu eventPop = new PopupMenu();

    /** Caption items of the popup menu, one per caption of a binary or enumeration type. */
    protected MenuItem[] menuItems = new MenuItem[0];

    /** Captions, values and colours of the scheduled property's type. */
    protected CaptionColorInfo ccInfo = null;

    /** Whether the events were changed since the last load or save. */
    protected boolean isDirty = false;

    /** Whether the user may change the events; follows setEnabled. */
    protected boolean bEnabled = true;

    /** Whether the mouse press started a drag of an event start. */
    protected boolean okToDrag = false;

    /** Whether the slider showing the picked event's start time is drawn. */
    protected boolean okToShow = false;

    /** x of the last mouse press. */
    protected int mouseDownX = 0;

    /** x of the last right mouse press, where the popup menu opens. */
    protected int rightMouseDownX = 0;

    /** y of the last right mouse press. */
    protected int rightMouseDownY = 0;

    /** Region the last press fell on; 0 is the start grip of the picked event. */
    protected int mousePressedRegion = -1;

    /**
     * Plain arrow cursor, the counterpart of sizeCursor below.
     */
    protected Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

    /** Cursor shown over an event's start grip. */
    protected Cursor sizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

    /** Box that shows the start time of the picked event above its row. */
    protected SlideWindow slider = new SlideWindow(100, 5, 45, SystemColor.info);

    /**
     * Sends the panel's mouse and key events to the this_* hooks.
     */
    protected void setUpMouseAndKeyListeners()
    {
        // Each call adds a new set of listeners, so calling it twice delivers every event twice.
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // The hooks have package access, so only viewers in this package can override them
                // and receive these events.
                this_mouseClicked(e);
            }

            @Override
            public void mousePressed(MouseEvent e)
            {
                this_mousePressed(e);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                this_mouseReleased(e);
            }
        });
        addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseDragged(MouseEvent e)
            {
                this_mouseDragged(e);
            }

            @Override
            public void mouseMoved(MouseEvent e)
            {
                this_mouseMoved(e);
            }
        });
        // Key events arrive only while the panel has keyboard focus.
        addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent e)
            {
                this_keyReleased(e);
            }
        });
    }

    /**
     * Also sets bEnabled, the flag the viewers read before they let the user change events.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        bEnabled = enabled;
    }

    public void addSelectionListener(ViewerSelectionListener l)
    {
        // listenerList is the EventListenerList inherited from JComponent, so both listener kinds
        // share it, kept apart by class.
        listenerList.add(ViewerSelectionListener.class, l);
    }

    public void removeSelectionListener(ViewerSelectionListener l)
    {
        listenerList.remove(ViewerSelectionListener.class, l);
    }

    public void addEventChangeListener(ViewerEventChangeListener l)
    {
        listenerList.add(ViewerEventChangeListener.class, l);
    }

    public void removeEventChangeListener(ViewerEventChangeListener l)
    {
        listenerList.remove(ViewerEventChangeListener.class, l);
    }

    protected void fireSelectionChangedEvent(ViewerSelectionEvent e)
    {
        // getListeners returns a new array, so a listener that removes itself during the loop does
        // not disturb the loop.
        for (ViewerSelectionListener l : listenerList.getListeners(ViewerSelectionListener.class))
        {
            l.selectionChanged(e);
        }
    }

    protected void fireEventChangedEvent(ViewerEventChangeEvent e)
    {
        // Same snapshot loop as above, for event changes.
        for (ViewerEventChangeListener l : listenerList.getListeners(ViewerEventChangeListener.class))
        {
            l.eventChanged(e);
        }
    }

    public boolean isDirty()
    {
        // The flag is also a protected field, so subclasses can change it without calling
        // setDirty.
        return isDirty;
    }

    public void setDirty(boolean dirty)
    {
        isDirty = dirty;
    }

    /**
     * Tells whether two x positions on the bar give the same start time at the viewers'
     * five-minute resolution. The bar starts at x 10 and has 0.3125 px per minute, as in
     * ColorRect: x 160 and x 161 both read 08:00, x 162 reads 08:05.
     */
    protected boolean xTest(int x1, int x2)
    {
        // The bar spans 1440 * 0.3125 = 450 px, from x 10 to x 460. The cast truncates toward
        // zero, so x 9 gives -3 minutes and still shares the 00:00 slot with x 10.
        int minutes1 = (int) ((x1 - 10) / 0.3125);
        int minutes2 = (int) ((x2 - 10) / 0.3125);
        // Whole five-minute slots are compared, so 08:00 to 08:04 all count as one time.
        return (minutes1 / 5) == (minutes2 / 5);
    }

    /**
     * Keeps the caption and colour info. Viewers with a caption menu rebuild it as well.
     */
    public void setCaptionColorInfo(CaptionColorInfo ccIn)
    {
        // Only the reference is kept; no listener is told and no menu is rebuilt here.
        ccInfo = ccIn;
    }

    /**
     * Called when the scheduled property's type changes. Viewers that convert their events
     * override it.
     */
    public void notifyDataTypeChange(CaptionColorInfo newCCInfo)
    {
        // The default simply adopts the new info and leaves the current events as they are.
        setCaptionColorInfo(newCCInfo);
    }

    /**
     * Removes the selected events; a viewer without editing removes nothing.
     */
    public void removeEvent()
    {
    }

    /**
     * Clears the selection; a viewer without selection has nothing to clear.
     */
    public void unSelectAll()
    {
    }

    /** Handles a caption item of the popup menu. */
    void menuItems_actionPerformed(ActionEvent e)
    {
    }

    /**
     * Empty default; the this_* hooks below are likewise no-ops until a viewer overrides them.
     */
    void this_keyReleased(KeyEvent e)
    {
    }

    void this_mouseClicked(MouseEvent e)
    {
    }

    void this_mouseDragged(MouseEvent e)
    {
    }

    void this_mouseMoved(MouseEvent e)
    {
    }

    void this_mousePressed(MouseEvent e)
    {
    }

    void this_mouseReleased(MouseEvent e)
    {
    }
}
