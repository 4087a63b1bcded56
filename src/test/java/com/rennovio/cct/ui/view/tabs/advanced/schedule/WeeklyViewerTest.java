/*
 * Drives a WeeklyViewer inside a frame that is never shown, using synthetic mouse events, and
 * checks its schedule through a text digest of its time/value pairs. The helper mouse hands a
 * left-button event straight to the viewer with dispatchEvent, so the viewer's own listeners run
 * at once without going through the event queue. The helper times renders each pair as "day time
 * value;". After two events are loaded, the test checks that a press and release only selects, and
 * that hovering, pressing, dragging and releasing on an event's start moves its time and marks the
 * viewer dirty.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class WeeklyViewerTest {

    /**
     * The event carries both BUTTON1_MASK and BUTTON1 with a click count of 1, so a handler that
     * tests either the mask or the button sees a left click; popupTrigger is false.
     */
    private static void mouse(WeeklyViewer viewer, int id, int x, int y) {
        viewer.dispatchEvent(new MouseEvent(viewer, id, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, x, y, 1,
                false, MouseEvent.BUTTON1));
    }

    private static String times(WeeklyViewer viewer) {
        StringBuilder sb = new StringBuilder();
        // The digest follows the order of getWeeklyTVPArrayList, so the expected strings also fix
        // the order of the list.
        for (TimeValuePair tvp : viewer.getWeeklyTVPArrayList()) {
            sb.append(tvp.getDay()).append(' ').append(tvp.getServerReturnedTime()).append(' ').append(tvp.getValue()).append(';');
        }
        return sb.toString();
    }

    @Test
    void pressSelectsAnEventAndDraggingItsStartMovesItsTime() {
        ResourceManager.getInstance().applyLocale();
        WeeklyViewer viewer = new WeeklyViewer();
        JPanel masterPanel = new JPanel(null);
        masterPanel.add(viewer);
        // The fixed bounds give the pixel coordinates used below, and the null layout of
        // masterPanel keeps them from being changed.
        viewer.setBounds(0, 0, 600, 200);
        JFrame frame = new JFrame();
        frame.add(masterPanel);
        frame.setSize(650, 250);
        // addNotify makes the frame and its children displayable without showing the frame on
        // screen.
        frame.addNotify();
        try {
            // Loaded as ScheduleView and WeeklyCard load a float schedule: Monday 06:00 and 12:00.
            viewer.setCaptionColorInfo(new CaptionColorInfo(2));
            viewer.addPseudoStartEvents();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 6);
            cal.set(Calendar.MINUTE, 0);
            // Day 0 is Monday's row. The same Calendar is reused, so only the hour differs between
            // the two calls and the minute stays 0.
            viewer.addEvent(0, cal, viewer.getCaptionColorInfo().getDefaultColor(), "20", "20", 2);
            cal.set(Calendar.HOUR_OF_DAY, 12);
            viewer.addEvent(0, cal, viewer.getCaptionColorInfo().getDefaultColor(), "18", "18", 2);
            assertEquals("0 06:00 20;0 12:00 18;", times(viewer));
            final List<ViewerSelectionEvent> heard = new ArrayList<ViewerSelectionEvent>();
            viewer.addSelectionListener(new ViewerSelectionListener() {
                @Override
                public void selectionChanged(ViewerSelectionEvent e) {
                    heard.add(e);
                }
            });

            // Monday's row is y 25 to 45; 06:00 starts at x 123 and 12:00 at x 236.
            mouse(viewer, MouseEvent.MOUSE_PRESSED, 180, 35);
            mouse(viewer, MouseEvent.MOUSE_RELEASED, 180, 35);
            // x 180 lies between the 06:00 start at 123 and the 12:00 start at 236, so the press
            // falls inside the first event rather than on a start. It fires exactly one selection
            // event and leaves the viewer clean.
            assertEquals(1, heard.size());
            assertTrue(viewer.getAreEventsSelected());
            assertFalse(viewer.isDirty());

            // Hover on the 12:00 start, press and drag it 32 px right: 13:45 at five-minute steps.
            mouse(viewer, MouseEvent.MOUSE_MOVED, 236, 35);
            mouse(viewer, MouseEvent.MOUSE_PRESSED, 236, 35);
            mouse(viewer, MouseEvent.MOUSE_DRAGGED, 268, 35);
            mouse(viewer, MouseEvent.MOUSE_RELEASED, 268, 35);
            // Only the dragged event's time changes. The 06:00 event and both values are
            // untouched, and the list stays in time order.
            assertEquals("0 06:00 20;0 13:45 18;", times(viewer));
            assertTrue(viewer.isDirty());
        } finally {
            frame.dispose();
        }
    }
}
