/*
 * Keeps a time window as two minute counts within one day, and converts between those counts,
 * pixel positions on the bar and "H:m" text. Mouse presses pick a handle, and drags move it
 * through moveHandle. The text setters parse through parseMinute. Both paths clamp so that start
 * stays at or before end, then call repaint. paintComponent draws the label, bar, window, hour
 * scale and handles from the two counts.
 */
package com.rennovio.cct.ui.view.tabs.advanced.notification;

import com.rennovio.cct.ui.util.DateUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * A day time line from 00:00 to 24:00 with two handles, the start and the end of a time window.
 * The window between them is filled with the given colour. The handles are dragged with the mouse
 * while the control is enabled, in steps of one minute; the start never passes the end.
 * Times are read and written as hour and minute separated by the locale's time delimiter
 * (DateUtil.getTimeFormatDelim()), for example "06:00"; getters give two digits for each part.
 */
public class SlideControl extends JComponent
{
    private static final int MINUTES_PER_DAY = 24 * 60;
    /**
     * The bar's right end stands for 23:59, the largest minute either handle can hold, so 24:00 is
     * never a value.
     */
    private static final int LAST_MINUTE = MINUTES_PER_DAY - 1;
    private static final int MARGIN = 20;
    private static final int BAR_HEIGHT = 12;
    private static final int HANDLE_WIDTH = 8;

    private final String label;
    private final Color windowColor;
    private int startMinute;
    /**
     * Both stay within 0 to LAST_MINUTE, and startMinute never exceeds endMinute after
     * construction, a setter call or a drag.
     */
    private int endMinute;

    /**
     * The handle being dragged: 0 none, 1 start, 2 end.
     */
    private int dragging = 0;

    /**
     * @param start the start time, for example "06:00"
     * @param end the end time, for example "18:00"
     * @param label the text shown above the time line
     * @param color the colour of the window between start and end
     */
    public SlideControl(String start, String end, String label, Color color)
    {
        this.label = label;
        this.windowColor = color;
        // An unreadable start gives 00:00 and an unreadable end gives 23:59, so bad text opens the
        // whole day.
        startMinute = parseMinute(start, 0);
        endMinute = parseMinute(end, LAST_MINUTE);
        if (startMinute > endMinute)
        {
            // Crossed times collapse to the end time: "18:00" and "06:00" give a window of zero
            // length at 06:00.
            startMinute = endMinute;
        }
        setPreferredSize(new Dimension(450, 80));
        MouseAdapter mouse = new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                if (!isEnabled())
                {
                    return;
                }
                // The nearer handle is taken; on a tie the end handle, so a window closed at the
                // start of the day can still be opened.
                int x = e.getX();
                dragging = (Math.abs(x - minuteToX(startMinute)) < Math.abs(x - minuteToX(endMinute))) ? 1 : 2;
                // The picked handle jumps to the press position at once, so a click without a drag
                // also moves it.
                moveHandle(x);
            }

            @Override
            public void mouseDragged(MouseEvent e)
            {
                // A drag begun while disabled left dragging at 0, so it changes nothing.
                if (isEnabled() && dragging != 0)
                {
                    moveHandle(e.getX());
                }
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                dragging = 0;
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public String getStartTime()
    {
        return format(startMinute);
    }

    /**
     * Sets the start; a start after the end also moves the end there.
     */
    public void setStartTime(String time)
    {
        // The fallback is the current start, so unreadable text leaves the start as it was.
        startMinute = parseMinute(time, startMinute);
        if (endMinute < startMinute)
        {
            endMinute = startMinute;
        }
        repaint();
    }

    public String getEndTime()
    {
        return format(endMinute);
    }

    /**
     * Sets the end; an end before the start also moves the start there.
     */
    public void setEndTime(String time)
    {
        endMinute = parseMinute(time, endMinute);
        if (startMinute > endMinute)
        {
            startMinute = endMinute;
        }
        repaint();
    }

    public String getLabel()
    {
        return label;
    }

    private void moveHandle(int x)
    {
        int minute = xToMinute(x);
        if (dragging == 1)
        {
            // Clamping against the other handle keeps the order: a start dragged past the end
            // stops at the end.
            startMinute = Math.min(minute, endMinute);
        }
        else if (dragging == 2)
        {
            endMinute = Math.max(minute, startMinute);
        }
        repaint();
    }

    private int barWidth()
    {
        // The width is at least 1, so a control that has not been laid out yet, with width 0,
        // causes no division by zero.
        return Math.max(getWidth() - 2 * MARGIN, 1);
    }

    private int minuteToX(int minute)
    {
        // The long product keeps minute * width from overflowing. With a width of 450 the bar is
        // 410 px, and minute 720 maps to 20 + 205 = 225.
        return MARGIN + (int) ((long) minute * barWidth() / LAST_MINUTE);
    }

    private int xToMinute(int x)
    {
        // This is the rounded inverse of minuteToX: x 225 gives 205 * 1439 / 410 = 719.5, which
        // rounds to 720. Positions off the bar clamp to 0 or 1439.
        int minute = (int) Math.round((double) (x - MARGIN) * LAST_MINUTE / barWidth());
        return Math.max(0, Math.min(LAST_MINUTE, minute));
    }

    /**
     * Reads "H:m" with any non-digit delimiter. Text that is not a valid time keeps the fallback.
     */
    private static int parseMinute(String time, int fallback)
    {
        if (time == null)
        {
            return fallback;
        }
        // Any run of non-digits splits the text, so "6.30" reads as 06:30 and "6:00:15" as 06:00
        // with the rest ignored. A leading sign leaves an empty first part, which fails to parse.
        String[] parts = time.trim().split("\\D+");
        if (parts.length < 2)
        {
            return fallback;
        }
        try
        {
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59)
            {
                return fallback;
            }
            return hour * 60 + minute;
        }
        catch (NumberFormatException e)
        {
            return fallback;
        }
    }

    private static String format(int minute)
    {
        // Minute 1439 gives "23", then the delimiter, then "59".
        return String.format("%02d%s%02d", minute / 60, DateUtil.getTimeFormatDelim(), minute % 60);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        FontMetrics fm = g.getFontMetrics();
        int lineHeight = fm.getHeight();
        int barY = lineHeight + 4;
        Color textColor = isEnabled() ? getForeground() : Color.GRAY;

        if (label != null)
        {
            g.setColor(textColor);
            g.drawString(label, MARGIN, fm.getAscent());
        }

        // Time line with a tick and an hour number every three hours.
        g.setColor(Color.WHITE);
        g.fillRect(MARGIN, barY, barWidth(), BAR_HEIGHT);
        int startX = minuteToX(startMinute);
        int endX = minuteToX(endMinute);
        g.setColor(isEnabled() ? windowColor : Color.LIGHT_GRAY);
        // The window is at least one pixel wide, so equal start and end times still show where it
        // sits.
        g.fillRect(startX, barY, Math.max(endX - startX, 1), BAR_HEIGHT);
        g.setColor(Color.BLACK);
        g.drawRect(MARGIN, barY, barWidth(), BAR_HEIGHT);
        g.setColor(textColor);
        for (int hour = 0; hour <= 24; hour += 3)
        {
            // Integer division places the ticks. With a 410 px bar, hour 3 is at 20 + 51 = 71, and
            // hour 24 is at the bar's right end, where 23:59 is drawn.
            int x = MARGIN + hour * barWidth() / 24;
            g.drawLine(x, barY + BAR_HEIGHT, x, barY + BAR_HEIGHT + 3);
            String text = Integer.toString(hour);
            g.drawString(text, x - fm.stringWidth(text) / 2, barY + BAR_HEIGHT + 3 + fm.getAscent());
        }

        // Handles with their times below the hour numbers.
        int handleY = barY - 2;
        int captionY = barY + BAR_HEIGHT + 3 + lineHeight + fm.getAscent();
        paintHandle(g, startX, handleY, getStartTime(), captionY, fm);
        paintHandle(g, endX, handleY, getEndTime(), captionY, fm);
    }

    private void paintHandle(Graphics g, int x, int y, String caption, int captionY, FontMetrics fm)
    {
        g.setColor(isEnabled() ? Color.DARK_GRAY : Color.GRAY);
        // The handle is centred on x and 4 px taller than the bar, standing 2 px above and 2 px
        // below it.
        g.fillRect(x - HANDLE_WIDTH / 2, y, HANDLE_WIDTH, BAR_HEIGHT + 4);
        g.drawString(caption, x - fm.stringWidth(caption) / 2, captionY);
    }
}
