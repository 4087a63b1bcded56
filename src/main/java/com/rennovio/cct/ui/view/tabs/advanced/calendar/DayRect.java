/*
 * A single day cell of a calendar grid, holding its unscaled position and size, colors, caption
 * and flags, and painting itself scaled by separate X and Y factors. Selection methods switch the
 * cell to selection colors, and the color setters save the previous colors in preColor and
 * preForeColor so a later deselection can restore them. A lock flag, set by week-n-day or wildcard
 * selection or by setLocked, makes all four selection methods return at once until it is cleared.
 * draw reads the current state each time, so setters take effect on the next repaint.
 */
package com.rennovio.cct.ui.view.tabs.advanced.calendar;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class DayRect
{
    /**
     * Unscaled geometry: yy is the top edge, and start and end are the left and right edges. The
     * setters keep ww equal to end minus start.
     */
    int yy;
    int start;
    int end;
    boolean isSelected;

    /**
     * Background in effect before the most recent setBackColor; deselection restores it. Only one
     * previous color is kept, so two color changes in a row lose the older one.
     */
    private Color preColor;
    private Color preForeColor = Color.black;
    private Color backColor;
    private Color foreColor = Color.black;
    private Color selColor = Color.blue;
    private Color selForeColor = Color.white;

    /**
     * Unscaled height and width. Both start at 20, and afterwards only the width changes, through
     * setStart and setEnd.
     */
    private int hh, ww;

    private String caption;
    private boolean isToday;
    private double scaleX = 1.0;
    private double scaleY = 1.0;
    private boolean bLocked = false;  // Day is highlighted for month-and-day-only entry.
    private boolean isWeekNDay = false;  // Day is highlighted for week-n-day entry.
    private boolean isWildCarded = false;


	/**
	 * Copies geometry, caption, scale, and the today and selected flags from another cell.
	 * Foreground colors, the lock, and the week-n-day and wildcard flags are not copied and start
	 * at their defaults. preColor starts as the source's current background.
	 */
	public DayRect(DayRect cIn)
	{
		this.start = cIn.start;
		this.yy = cIn.yy;
		this.ww = cIn.ww;
		this.hh = cIn.hh;
		this.preColor = cIn.backColor;
		this.backColor = cIn.backColor;
		this.end = cIn.end;
		this.isSelected = cIn.isSelected;
		this.isToday = cIn.isToday;
		this.caption = cIn.caption;
		this.scaleX = cIn.scaleX;
		this.scaleY = cIn.scaleY;
	}


    /**
     * Creates a 20 by 20 unscaled cell at (x, y), so end is x + 20; for example, x 40 gives end
     * 60. The caption starts as a single space.
     */
    public DayRect(int x, int y, double multX, double multY, Color c)
    {
        start = x;
        yy = y;
        ww = 20;
        hh = 20;
        preColor = c;
        backColor = c;
        end = start + ww;
        isToday = false;
        isSelected = false;
        caption = " ";
        scaleX = multX;
        scaleY = multY;
    }

    public void setToday(boolean bToday)
    {
        this.isToday = bToday;
    }


    /**
     * Width is recomputed from both edges, so setStart and setEnd may be called in either order;
     * start 40 followed by setEnd(65) gives width 25.
     */
    public void setEnd(int newEnd)
    {
        end = newEnd;
        ww = end - start;
    }


    public void setStart(int newStart)
    {
        start = newStart;
        ww = end - start;
    }


    /**
     * Saves the current foreground before replacing it, the same one-level memory that
     * setBackColor keeps for the background.
     */
    public void setForeColor(Color newColor)
    {
        preForeColor = foreColor;
        foreColor = newColor;
    }


    public void setBackColor(Color newColor)
    {
        preColor = backColor;
        backColor = newColor;
    }

    /* returns current background color.  */
    public Color getBackColor()
    {
        return backColor;
    }


    public void setDay(int theDay)
    {
    }

    /**
     * With sel true this toggles: an unselected cell takes the selection colors, and a selected
     * one gets its saved colors back. With sel false a selected cell is restored and an unselected
     * one is left as it is. Nothing happens while the cell is locked.
     */
    public void setSelected(boolean sel)
    {
        if (bLocked) return;
        if (!isSelected && sel)
        {
            this.setBackColor(selColor);
            this.setForeColor(selForeColor);
            isSelected = true;
        }
        else if (isSelected && sel)
        {
            this.setBackColor(preColor);
            this.setForeColor(preForeColor);
            isSelected = false;
        }
        else if (!isSelected && !sel)
        {
            isSelected = false;
        }
        else if (isSelected && !sel)
        {
            this.setBackColor(preColor);
            this.setForeColor(preForeColor);
            isSelected = false;
        }
    }

    /**
     * Marks the cell for week-n-day entry. An unselected cell gets light blue with white text and
     * is selected, locked and flagged week-n-day. An already selected cell is only locked, keeping
     * its colors and flag. sel false changes nothing.
     */
    public void setSelectedByWnd(boolean sel)
    {
        if (bLocked) return;
        if (!isSelected && sel)
        {
            this.setBackColor(new Color(170, 190, 255));
            this.setForeColor(selForeColor);
            isSelected = true;
            bLocked = true;
            isWeekNDay = true;
        }
        else if (isSelected && sel)
        {
            bLocked = true;
        }
    }

    /**
     * Only ever selects and never deselects. A wildcard selection uses light blue and sets the
     * wildcard flag; a plain one uses the normal selection color.
     */
    public void setSelectedByDate(boolean sel, boolean bWild)
    {
        if (bLocked) return;
        if (!isSelected && sel)
        {
            if (bWild)
            {
                this.setBackColor(new Color(170, 190, 255));
                this.setForeColor(selForeColor);
                bLocked = true;
                isWildCarded = bWild;
            }
            else
            {
                this.setBackColor(selColor);
                this.setForeColor(selForeColor);
            }
            isSelected = true;
        }
        // Any wildcard call locks the cell, even when it was already selected or sel is false, so
        // later selection calls are ignored until setLocked(false).
        if (bWild)
		{
            bLocked = true;
		}
    }

    /**
     * Works like setSelected, except that sel false always restores the saved colors, whether or
     * not the cell is selected.
     */
    public void setSelectedViaMouse(boolean sel)
    {
        if (bLocked) return;
        if (!isSelected && sel)
        {
            this.setBackColor(selColor);
            this.setForeColor(selForeColor);
            isSelected = true;
        }
        else if (isSelected && sel)
        {
            this.setBackColor(preColor);
            this.setForeColor(preForeColor);
            isSelected = false;
        }
        else if (!sel)
        {
            this.setBackColor(preColor);
            this.setForeColor(preForeColor);
            isSelected = false;
        }
    }

    public void setCaption(String newCaption)
    {
        caption = newCaption;
    }


    public String getCaption()
    {
        return caption;
    }


    public void draw(Graphics g)
    {
        int fontSize;
    	double fontScale;

        /* variables to recall current font information. */
        Font ff = g.getFont();
        String fontName = ff.getFontName();

        // The font follows the smaller of the two scale factors, truncated: scaleX 1.5 and scaleY
        // 1.2 give 9 * 1.2 = 10.8, so size 10.
        if (scaleY >= scaleX) fontScale = scaleX;
        else fontScale = scaleY;

        fontSize = (int) ( fontScale * 9.0 );
        g.setFont(new Font(fontName, Font.PLAIN, fontSize));

        /* Draw day rectangle over calendar. */
        g.setColor(backColor);
        // Fills first and then draws the black outline over the fill, both on the same scaled
        // rectangle.
        g.fillRect((int) (start * scaleX), (int) (yy * scaleY), (int) (ww * scaleX), (int) (hh * scaleY));
        g.setColor(Color.black);
        g.drawRect((int) (start * scaleX), (int) (yy * scaleY), (int) (ww * scaleX), (int) (hh * scaleY));
        g.setColor(foreColor);

        /* Draw red circle around current day of month. */
        if (isToday)
        {
            g.setColor(Color.red);
            // The oval starts one unit inside the top-left corner and is 5 units narrower and
            // shorter than the cell, all measured before scaling.
            g.drawOval((int) ((getX() + 1) * scaleX), (int) ((getY() + 1) * scaleY), (int) ((getWidth() - 5) * scaleX), (int) ((getHeight() - 5) * scaleY));
        }

        /* Draws string into the day rectangle; week-n-day and wildcard days get a trailing '*'. */
        if (isWeekNDay || isWildCarded)
        {
        	// The caption's baseline sits 4 units right of the left edge and 10 units below the
        	// top, then scaled.
        	g.drawString(caption + "*", (int)((start + 4)*scaleX), (int)((yy + 10)*scaleY));
        }
        else
        {
            g.drawString(caption, (int) ((start + 4) * scaleX), (int) ((yy + 10) * scaleY));
        }
    }

    /**
     * Takes effect on the next draw; nothing is repainted here.
     */
    public void setMultiplier(double factorX, double factorY)
    {
    	scaleX = factorX;
        scaleY = factorY;
    }

    /**
     * The only way to clear the lock that setSelectedByWnd and setSelectedByDate set, and so to
     * let the selection methods act again.
     */
    public void setLocked(boolean bLock)
    {
        bLocked = bLock;
    }


    public boolean getLocked()
    {
        return bLocked;
    }


    public boolean isSelected()
    {
        return isSelected;
    }


    public void setIsWeekNDay(boolean isWND)
    {
    	isWeekNDay = isWND;
    }


    public boolean isWeekNDay()
    {
        return isWeekNDay;
    }


    public boolean isWildCarded()
    {
    	return isWildCarded;
    }


    public void setWildCarded(boolean bWild)
    {
    	isWildCarded = bWild;
    }


    /**
     * Returns the unscaled left edge, not a pixel position; multiply by the X factor to get screen
     * coordinates.
     */
    public int getX()
    {
        return start;
    }


    public int getY()
    {
        return yy;
    }


    public int getWidth()
    {
        return ww;
    }


    public int getHeight()
    {
        return hh;
    }
}
