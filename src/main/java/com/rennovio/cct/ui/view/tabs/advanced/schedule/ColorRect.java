/*
 * Draws a filled, outlined box with a caption cut to fit and a triangular marker, and keeps the
 * time text that the box's horizontal position maps to. The public fields start, end, yy, ww and
 * hh are what draw and the time maths use; the inherited Rectangle bounds are set only by the
 * constructors. generateTimeStrings turns start plus the correction into hour, minute and "HH:MM"
 * strings. It runs at construction and in setStart, and setStart also sets the dirty flag so
 * getEventStart recomputes the time rather than returning the stored text. setSelected swaps in
 * selection colours and restores the ones that setBackColor and setForeColor saved.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This is the class used to draw and keep info about the color rectangles in
 * the Scheduling View. They mark the beginning and end of periods.
 */
public class ColorRect extends Rectangle {
	private Color backColor;
	private String fullCaption;
	
	public boolean isSelected;
	public int capX;
	public int yy;
	public int hh;
	public int ww;
	public int start;
	public int end;

	/**
	 * Background colour in use before the last setBackColor call; setSelected restores it when the
	 * box is deselected.
	 */
	private Color preColor;
	private Color preForeColor;
	private Color foreColor;
	private Color selColor = new Color(0, 0, 128);
	private String caption;
	private int day;
	private String hourString = null;
	private String minString = null;
	private String value = null;
	private int intCorrection = 0;
	/**
	 * Time as "HH:MM" text; getRealHours and getRealMins split it at the colon.
	 */
	private String realTime = "0";
	/**
	 * Set only by setStart; while false, getEventStart returns realTime unchanged.
	 */
	private boolean bDirty = false;
	private int dataType = 0;
	/**
	 * When set, draw points the triangle left from outside the box's left edge instead of right
	 * into the box.
	 */
	private boolean bFlip = false;
	private boolean isPseudo = false;

	/**
	 * Copies position, colours, captions, time strings, type and pseudo flag, but not foreColor,
	 * day or the flip and dirty flags. If cIn is selected, its backColor is the selection colour,
	 * so preColor here starts as that colour too.
	 */
	public ColorRect(ColorRect cIn) {
		super(cIn.start, cIn.yy, cIn.ww, 20); // call base ctr
		this.start = cIn.start;
		this.yy = cIn.yy;
		this.ww = cIn.ww;
		this.hh = 20;
		this.preColor = cIn.backColor;
		this.backColor = cIn.backColor; // this is the same

		this.end = this.start + this.ww;
		this.isSelected = cIn.isSelected;
		this.fullCaption = cIn.fullCaption;
		this.caption = cIn.caption;
		this.hourString = cIn.getHourString();
		this.minString = cIn.getMinString();
		this.intCorrection = cIn.getCorrection();
		this.value = cIn.getValue();
		this.realTime = cIn.realTime;
		this.dataType = cIn.dataType;
		this.isPseudo = cIn.isPseudo();
	}

	/**
	 * Height is always 20; the time strings come from x plus iCorrection.
	 */
	public ColorRect(int x, int y, int w, int iCorrection, Color c, int type) {
		super(x, y, w, 20); // call base ctr
		this.start = x;
		this.yy = y;
		this.ww = w;
		this.hh = 20;
		this.preColor = c;
		this.backColor = c;
		this.end = this.start + w;
		this.isSelected = false;
		this.fullCaption = " ";
		this.intCorrection = iCorrection;
		generateTimeStrings();
		this.dataType = type;
	}

	/**
	 * Only ww changes here; the time strings and dirty flag depend on start alone.
	 */
	public void setEnd(int newEnd) {
		this.end = newEnd;
		this.ww = this.end - this.start;
	}

	public void setStart(int newStart) {
		this.start = newStart;
		this.ww = this.end - this.start;
		generateTimeStrings();
		bDirty = true;
	}

	public void setForeColor(Color newColor) {
		preForeColor = foreColor;
		foreColor = newColor;
	}

	public void setBackColor(Color newColor) {
		preColor = backColor;
		backColor = newColor;
	}

	public void setDay(int theDay) {
		day = theDay;
	}

	/**
	 * Acts only when the state actually changes, so selecting twice does not overwrite preColor
	 * with the selection colour. After a deselect, preColor holds the selection colour because
	 * setBackColor saves the outgoing one.
	 */
	public void setSelected(boolean _select) {
		if (!isSelected && _select) {
			setBackColor(selColor);
			setForeColor(Color.white);
			isSelected = true;
		} else if (isSelected && !_select) {
			setBackColor(preColor);
			setForeColor(preForeColor);
			isSelected = false;
		}
	}

	public void setIsPseudo(boolean isPseudo) {
		this.isPseudo = isPseudo;
	}

	public boolean isPseudo() {
		return isPseudo;
	}

	public void setCaption(String newCaption) {
		fullCaption = newCaption;
		caption = fullCaption;
	}

	public Color getBackColor() {
		return backColor;
	}

	public String getCaption() {
		return fullCaption;
	}

	public void draw(Graphics g) {
		ww = end - start;
		g.setColor(backColor);
		// The fill is one pixel wider and taller than the outline drawn next, so the two cover the
		// same area.
		g.fillRect(start, yy, ww + 1, hh + 1);
		g.setColor(Color.black);
		g.drawRect(start, yy, ww, hh);

		// pseudo rectangles without a caption only get the box
		if (isPseudo() && (caption == null || caption.equals(""))) {
			return;
		}

		g.setColor(foreColor);
		if (caption == null) {
			caption = fullCaption;
		}
		// Width left for the caption after the 8 pixels kept for the triangle; for example, ww =
		// 58 leaves 50.
		int leadingOffset = ww - 8;
		FontMetrics fm = g.getFontMetrics();
		int width = fm.stringWidth(fullCaption);

		// this code is to keep captions from being clipped

		if (width == leadingOffset) {
			capX = start + 8;
		} else if (width > leadingOffset) {
			// A caption 62 pixels wide with 50 available loses one character at a time until it
			// fits or is empty, then starts 8 pixels in.
			caption = fullCaption.substring(0, fullCaption.length() - 1);
			width = fm.stringWidth(caption);
			while (width > leadingOffset && caption.length() >= 1) {
				caption = caption.substring(0, caption.length() - 1);
				width = fm.stringWidth(caption);
			}
			capX = start + 8;
		} else {
			if (caption.equalsIgnoreCase(fullCaption)) 
			{
				// Centred within the box past the triangle: with ww = 100 and a 40-pixel caption,
				// capX = start + 8 + 30.
				capX = start + 8 + (ww - width) / 2;
			} else 
			{
				caption = fullCaption.substring(0, fullCaption.length());
				width = fm.stringWidth(caption);
				while (width < leadingOffset 
					   && caption.length() < fullCaption.length()) 
				{
					caption = caption.substring(0, caption.length());
					width = fm.stringWidth(caption);
				}
			}
		}
		// Baseline 15 pixels below the top of the 20-pixel-tall box.
		g.drawString(caption, capX, yy + 15);

		int tri_x[] = new int[3];
		int tri_y[] = new int[3];

		if (bFlip) {
			tri_x[0] = start - 1;
			tri_x[1] = start - 8;
			tri_x[2] = start - 1;
		} else {
			tri_x[0] = start;
			tri_x[1] = start + 8;
			tri_x[2] = start;
		}
		// The triangle spans yy+2 to yy+18 with its tip at mid-height.
		tri_y[0] = yy + 2;
		tri_y[1] = yy + 10;
		tri_y[2] = yy + 18;
		g.fillPolygon(tri_x, tri_y, 3);
	}

	/**
	 * This will compute the start time and return it to the deck ColorRect type
	 * is not important here.
	 * 
	 * @return String descriptor of start time (HH:MM)
	 */
	public String getEventStart(int resolution) {
		// Unless setStart has run, this returns the stored text from a constructor or setRealTime,
		// and resolution is ignored.
		if (!bDirty) {
			return realTime;
		}

		// Worked example: start 29 with correction 0 gives (29 - 10) / 0.3125 = 60.8, cast to 60,
		// so 1 hour 0 minutes and "01:00".
		int minutesOfDay = (int) ((this.start + this.intCorrection - 10) / 0.3125);
		int hours = minutesOfDay / 60;
		int mins = minutesOfDay % 60;

		if (resolution == 5) {
			// Rounds down to a multiple of five, so 37 minutes becomes 35.
			mins = (mins / 5) * 5;
		}

		// Any position at or past 24 hours is shown as "23:59".
		if (hours >= 24) {
			hours = 23;
			mins = 59;
		}

		String strHours = String.valueOf(hours);
		String strMins = String.valueOf(mins);

		StringBuilder sb = new StringBuilder();
		if (strHours.length() < 2) {
			sb.append('0');
		}
		sb.append(strHours);
		sb.append(':');
		if (strMins.length() < 2) {
			sb.append('0');
		}
		sb.append(strMins);
		realTime = sb.toString();
		return realTime;
	}

	public String getHourString() {
		return hourString;
	}

	public String getMinString() {
		return minString;
	}

	private void generateTimeStrings() {
		int minutesOfDay = (int) ((this.start + this.intCorrection - 10) / .3125);
		int hours = minutesOfDay / 60;
		int mins = minutesOfDay % 60;

		hourString = String.valueOf(hours);
		minString = String.valueOf(mins);

		StringBuilder sb = new StringBuilder();

		if (hourString.length() < 2) sb.append('0');
		sb.append(hourString);
		sb.append(':');
		if (minString.length() < 2) sb.append('0');
		sb.append(minString);
		realTime = sb.toString();
	}

	public void setValue(String aValue) {
		value = aValue;
	}

	public String getValue() {
		return value;
	}

	public int getCorrection() {
		return intCorrection;
	}

	/**
	 * Single-character parts get a leading zero, so "7" and "5" give "07:05"; the dirty flag stays
	 * as it was.
	 */
	public void setRealTime(String hours, String minutes) {
		StringBuilder sb = new StringBuilder();
		if (hours.length() < 2) {
			sb.append('0');
		}
		sb.append(hours);
		sb.append(':');
		if (minutes.length() < 2) {
			sb.append('0');
		}
		sb.append(minutes);
		realTime = sb.toString();
	}
	
	public String getRealTime() {
		return realTime;
	}

	public String getRealHours() {
		// Relies on realTime holding a colon, which every value this class writes has.
		int colon = realTime.indexOf(':');
		return realTime.substring(0, colon);
	}

	public String getRealMins() {
		int colon = realTime.indexOf(':');
		return realTime.substring(colon + 1);
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int aType) {
		dataType = aType;
	}

	public void setPreBackColor(Color c) {
		preColor = c;
	}

	public boolean getSelected() {
		return isSelected;
	}

	public int getDay() {
		return day;
	}

	public Color getSelectionBackColor() {
		return selColor;
	}

	public Color getPreviousBackColor() {
		return preColor;
	}

	public void flipArrow() {
		bFlip = !bFlip;
	}
}
