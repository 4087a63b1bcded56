/*
 * Holds the position, size and caption of the hover box that a timeline draws over an event
 * marker, and paints it. The timeline calls setCaption and setStart when the pointer rests on a
 * marker, then calls draw on each repaint, and draw may move the box to keep it inside the bar.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.util.DateUtil;

import java.awt.Color;
import java.awt.Graphics;

public class SlideWindow {
    private String caption;
    public int start;
    public int end;
    public int yy, hh, ww, capX;
    private Color backColor;
    private String fullCaption;//full Caption holder

    public SlideWindow(int x, int y, int w, Color c) {
        start = x;
        yy = y;
        ww = w;
        hh = 20;
        backColor = c;
        end = start + w;
    }

    public void setEnd(int newEnd) {
        end = newEnd;
        ww = end - start;
    }

    /**
     * Width is fixed at 45 whatever setEnd set before: setStart(100) gives end 145 and ww 45.
     */
    public void setStart(int newStart) {
        start = newStart;
        end = start + 45;
        ww = end - start;
    }

    //The caption is shown with the locale's time delimiter
    public void setCaption(String newCaption) {
        fullCaption = newCaption.replace(":", DateUtil.getTimeFormatDelim());
        caption = fullCaption.replace(":", DateUtil.getTimeFormatDelim());
    }

    public Color getBackColor() {
        return backColor;
    }

    /**
     * Normally the box is centred on start: ww 45 gives xs 22, so the box spans start-22 to
     * start+23 and the caption sits 15 px left of start. Near either end the box is moved to 10 or
     * 415 and drawn from start, which also changes the stored position.
     */
    public void draw(Graphics g) {
        int xs = ww / 2;
        int cs = -15;
        g.setColor(backColor);
        if (start <= 31) {
            xs = 0;
            cs = 8;
            setStart(10);
        }
        if (start >= 436) {
            xs = 0;
            cs = 8;
            setStart(415);
        }
        g.fillRect(start - xs, yy, ww + 1, hh + 1);
        g.setColor(Color.black);
        g.drawRect(start - xs, yy, ww, hh);
        g.setColor(null);
        g.drawString(fullCaption, start + cs, yy + 15);
    }

    public String getCaption() {
        return caption;
    }
}
