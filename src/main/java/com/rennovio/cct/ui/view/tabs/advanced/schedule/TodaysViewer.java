/*
 * Draws one day as a horizontal bar from x 10 to 460, with hour labels and tick marks, and paints
 * scheduled events as ColorRect markers over it. Each addEvent overload maps a time to an x
 * position and formats the caption. It then hands the marker to orderedAdd, which keeps the crect
 * slots sorted by start and ends each marker just before the next one. Hovering within 2 px of a
 * marker's start shows a SlideWindow for that event. Every add and every clearEvents repaints the
 * parent, so the viewer must be inside a container first.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.ui.util.DateUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.log4j.Logger;

public class TodaysViewer extends AbstractEventViewer {

	private static final Logger LOGGER = Logger.getLogger(TodaysViewer.class);

	/**
	 * Event slots in time order with no gaps; loops run up to eventLimit, which must not exceed
	 * 32.
	 */
	private ColorRect[] crect = new ColorRect[32];
	/**
	 * Hover box, drawn only while okToShow is set by this_mouseMoved.
	 */
	protected SlideWindow slider = new SlideWindow(100, 5, 45, SystemColor.info);
	/**
	 * Fill of the empty bar; TodaysCard also passes it for numeric pseudo events.
	 */
	public Color NULL_EVENT_COLOR = new Color(220, 220, 220);

	/**
	 * A real event at this time replaces a lone pseudo event in slot 0 instead of following it.
	 */
	private String START_TIME = "00:00";

	public TodaysViewer() {
		try {
			jbInit();
		} catch (Exception ex) {
			LOGGER.error("Unable to construct TodaysViewer", ex);
		}

	}

	private void jbInit() throws Exception {
		setUpMouseAndKeyListeners();
		setRequestFocusEnabled(true);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.black);
		g.drawRect(10, 30, 450, 20);
		g.setColor(NULL_EVENT_COLOR);
		g.fillRect(11, 31, 449, 19);

		Graphics2D g2 = (Graphics2D) g;
		FontRenderContext frc = g2.getFontRenderContext();

		// now the textlayout
		Font theFont = new Font(g.getFont().getFontName(), Font.BOLD, g.getFont().getSize());

		TextLayout tstring = null;

		g.setColor(Color.black);

		tstring = new TextLayout("00" + DateUtil.getTimeFormatDelim() + "00", theFont, frc);
		tstring.draw(g2, 10.0f, 15.0f);

		tstring = new TextLayout("06" + DateUtil.getTimeFormatDelim() + "00", theFont, frc);
		tstring.draw(g2, 107.0f, 15.0f);

		tstring = new TextLayout("12" + DateUtil.getTimeFormatDelim() + "00", theFont, frc);
		tstring.draw(g2, 220.0f, 15.f);

		tstring = new TextLayout("18" + DateUtil.getTimeFormatDelim() + "00", theFont, frc);
		tstring.draw(g2, 333.0f, 15.0f);

		tstring = new TextLayout("23" + DateUtil.getTimeFormatDelim() + "59", theFont, frc);
		tstring.draw(g2, 433.0f, 15.0f);

		g.setColor(Color.yellow);
		int jj;
		// Draws 49 ticks, one per half hour and 9.4 px apart, so jj 48 lands at 461. Hour ticks
		// are black, every sixth hour is red, and half-hour ticks are yellow.
		for (jj = 0; jj <= 48; jj++) {
			if ((jj % 2) == 0) {
				if ((jj % 12) == 0) {
					g.setColor(Color.red);

				} else {
					g.setColor(Color.black);

				}

			}
			g.drawLine((int) (10. + jj * 9.4), 26, (int) (10. + jj * 9.4), 29);
			g.setColor(Color.yellow);
		}

		// The hover box is drawn before the markers, so markers paint over it where they overlap.
		if (okToShow) {
			slider.draw(g);
		}
		for (int ii = 0; ii < eventLimit; ii++) {
			if (crect[ii] != null) {
				crect[ii].draw(g);
			}
		}

	}

	void this_mouseClicked(MouseEvent e) {
		requestFocus();
	}

	public void addEvent(int xTime, Color c, String caption, String value, int type) {
		addEvent(xTime, c, caption, value, type, false);
	}

	/**
	 * Takes the x position directly and shifts it one pixel right. For float and double types with
	 * a value, the caption is replaced by the value formatted in the default locale, so "1234.5"
	 * becomes "1,234.5" in a US locale. A value that does not parse throws NumberFormatException.
	 */
	public void addEvent(int xTime, Color c, String caption, String value, int type, boolean isPseudo) {
		xTime++;
		ColorRect cTemp = new ColorRect(xTime, 30, 70, 0, c, type);
		if (value != null) {
			if (type == ScheduleConstants.TYPE_FLOAT) {
				NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
				caption = numberFormatter.format(Float.valueOf(value).floatValue());
			}
			if (type == ScheduleConstants.TYPE_DOUBLE) {
				NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
				caption = numberFormatter.format(Double.valueOf(value).doubleValue());
			}
		}
		cTemp.setCaption(caption);
		cTemp.setValue(value);
		cTemp.setIsPseudo(isPseudo);
		orderedAdd(cTemp);
		getParent().repaint();
	}

	public void addEvent(Calendar time, Color c, String caption, String value, int type) {
		addEvent(time, c, caption, value, type, false);
	}

	/**
	 * Maps the time at 18.7 px per hour from x 10, with no extra pixel: 12:30 gives 12.5 * 18.7 +
	 * 10 = 243.75, truncated to 243.
	 */
	public void addEvent(Calendar time, Color c, String caption, String value, int type, boolean isPseudo) {
		int hours = time.get(Calendar.HOUR_OF_DAY);
		int min = time.get(Calendar.MINUTE);
		float fTime = (float) hours + ((float) min / (float) 60);
		int iTime = (int) (fTime * 18.7 + 10);
		ColorRect cTemp = new ColorRect(iTime, 30, 70, 0, c, type);
		cTemp.setRealTime(Integer.toString(hours), Integer.toString(min));
		if (value != null) {
			if (type == ScheduleConstants.TYPE_FLOAT) {
				NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
				caption = numberFormatter.format(Float.valueOf(value).floatValue());
			}
			if (type == ScheduleConstants.TYPE_DOUBLE) {
				NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
				caption = numberFormatter.format(Double.valueOf(value).doubleValue());
			}
		}
		cTemp.setCaption(caption);
		cTemp.setValue(value);
		cTemp.setIsPseudo(isPseudo);
		orderedAdd(cTemp);
		getParent().repaint();
	}

	public void addEvent(String time, Color c, String caption, String value, int dataType) {
		addEvent(time, c, caption, value, dataType, false);
	}

	/**
	 * Expects hour and minute separated by a colon and counts minutes from midnight at 0.3125 px
	 * each, plus 10 and one more pixel: "12:30" gives 750 * 0.3125 + 10 = 244.375, so 244, then
	 * 245.
	 */
	public void addEvent(String time, Color c, String caption, String value, int dataType, boolean isPseudo) {
		int colon = time.indexOf(":");
		String hour = time.substring(0, colon);
		String min = time.substring(colon + 1);
		int fTime = (Integer.parseInt(hour) * 60) + (Integer.parseInt(min));
		int iTime = (int) (fTime * .3125 + 10);
		iTime++;
		ColorRect cTemp = new ColorRect(iTime, 30, 70, 0, c, dataType);
		cTemp.setRealTime(hour, min);
		if (value != null) {
			if (dataType == ScheduleConstants.TYPE_FLOAT) {
				NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
				caption = numberFormatter.format(Float.valueOf(value).floatValue());
			}
			if (dataType == ScheduleConstants.TYPE_DOUBLE) {
				NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
				caption = numberFormatter.format(Double.valueOf(value).doubleValue());
			}
		}
		cTemp.setCaption(caption);
		cTemp.setValue(value);
		cTemp.setIsPseudo(isPseudo);
		orderedAdd(cTemp);
		getParent().repaint();
	}

	public void addEvent(String hrs, String mins, Color c, String caption, String value, int type) {
		addEvent(hrs, mins, c, caption, value, type, false);
	}

	/**
	 * Uses the same 18.7 px per hour scale as the Calendar overload, plus one pixel: "6" and "0"
	 * give 112.2 + 10 = 122.2, so 122, then 123.
	 */
	public void addEvent(String hrs, String mins, Color c, String caption, String value, int type, boolean isPseudo) {
		int hours = Integer.parseInt(hrs);
		int min = Integer.parseInt(mins);
		float fTime = (float) hours + ((float) min / (float) 60);
		int iTime = (int) (fTime * 18.7 + 10);
		iTime++;
		ColorRect cTemp = new ColorRect(iTime, 30, 70, 0, c, type);
		if (value != null) {
			if (type == ScheduleConstants.TYPE_FLOAT) {
				NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
				caption = numberFormatter.format(Float.valueOf(value).floatValue());
			}
			if (type == ScheduleConstants.TYPE_DOUBLE) {
				NumberFormat numberFormatter = NumberFormat.getInstance(Locale.getDefault());
				caption = numberFormatter.format(Double.valueOf(value).doubleValue());
			}
		}
		cTemp.setCaption(caption);
		cTemp.setValue(value);
		cTemp.setIsPseudo(isPseudo);
		cTemp.setRealTime(hrs, mins);
		orderedAdd(cTemp);
		getParent().repaint();
	}

	void this_mousePressed(MouseEvent e) {
		return;
	}

	void this_focusLost(FocusEvent e) {
		return;
	}

	void this_keyPressed(KeyEvent e) {
		return;
	}

	void this_keyReleased(KeyEvent e) {
		return;
	}

	void this_mouseDragged(MouseEvent e) {
		return;
	}

	/**
	 * Hides the box first, then shows it for the first marker whose start is within 2 px of the
	 * pointer. The box is captioned from getEventStart(5) and placed at the marker's start, and
	 * SlideWindow.draw clamps it near the ends. If no marker matches, the box stays hidden.
	 */
	void this_mouseMoved(MouseEvent e) {
		int jj = 0;
		if (okToShow) {
			okToShow = false;
			getParent().repaint();
		}
		for (jj = 0; jj < eventLimit; jj++) {
			if (crect[jj] != null) {

				if ((e.getX() <= (crect[jj].start + 2)) && (e.getX() >= (crect[jj].start - 2))) {
					// A pseudo event in the first slot is never selectable
					if (jj == 0) {
						if (crect[jj].isPseudo() == true) {
							return;
						}
					}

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

	void this_mouseReleased(MouseEvent e) {
		return;
	}

	/**
	 * Insertion keeps slots sorted and contiguous. When slot 0 is empty, the new event takes slot
	 * 0. When slot 0 holds only a pseudo event, a "00:00" event replaces it, and any other time
	 * cuts that event to end just before the new one.
	 */
	void orderedAdd(ColorRect newRect) {
		// With all 32 slots used, the new event is dropped without notice.
		if (crect[31] != null) {
			return;
		} else if ((crect[0] == null) || (crect[0].isPseudo() && (crect[1] == null))) {
			if ((crect[0] == null) || newRect.getRealTime().equals(START_TIME))
			{
				crect[0] = newRect;
				crect[0].setEnd(460);
			} else {
				crect[0].setEnd(newRect.start - 1);
				crect[1] = newRect;
				crect[1].setEnd(460);
			}
			return;
		} else {
			// Finds the first slot that is empty or starts after the new event, so an event with
			// an equal start goes after the existing one.
			for (int ii = 0; ii < (eventLimit - 1); ii++) {
				if ((crect[ii] == null) || (crect[ii].start > newRect.start)) {
					if (crect[ii] == null) {
						crect[ii] = newRect;
						// An appended marker runs to the bar's end at 460, and the one before it
						// is cut to end just before it.
						crect[ii].setEnd(460);
						crect[ii - 1].setEnd(crect[ii].start - 1);
					} else {
						if (newRect.isPseudo() && crect[ii].isPseudo()) {
							// Two pseudo events collapse into one, moved to the new start.
							crect[ii].start = newRect.start;
							crect[ii - 1].setEnd(crect[ii].start - 1);
						} else if ((!newRect.isPseudo()) && crect[ii].isPseudo()) {
							// A real event takes over the pseudo event's slot and keeps its end.
							newRect.setEnd(crect[ii].end);
							crect[ii] = newRect;
						} else {
							// Ordinary insertion: with A at 10 and B at 200, adding C at 100 makes
							// C end at 199 and A end at 99, and after the shift the slots hold A,
							// C, B.
							newRect.setEnd(crect[ii].start - 1);
							if ((ii - 1) >= 0) {
								crect[ii - 1].setEnd(newRect.start - 1);
							}
							// shift the following events one slot to the right
							for (int jj = ii; jj < eventLimit; jj++) {
								ColorRect cTemp = crect[jj];
								crect[jj] = newRect;
								newRect = cTemp;
							}
						}
					}
					break;
				}
			}
		}
	}

	@Override
	public boolean isDirty() {
		return isDirty;
	}

	/**
	 * Reads the marker last picked by this_mouseMoved; curRectIndex must point at a filled slot.
	 */
	public String getCaption() {
		return crect[curRectIndex].getCaption();
	}

	/**
	 * Returns the live array, so changes made by the caller alter what is painted.
	 */
	public ColorRect[] getEvents() {
		return crect;
	}

	/**
	 * Hit-tests each marker's whole span from start to end inclusive and returns the first match,
	 * or null.
	 */
	public ColorRect getTimeEventForMouseEvent(MouseEvent e) {
		ColorRect eventRect = null;
		int eX = e.getX();
		for (int jj = 0; jj < eventLimit; jj++) {

			if (crect[jj] != null) {

				if (eX >= crect[jj].start && eX <= crect[jj].end) {
					eventRect = crect[jj];
					break;
				}

			}
		}

		return eventRect;

	}

	/**
	 * Empties only the first eventLimit slots.
	 */
	public void clearEvents() {

		for (int ii = 0; ii < this.eventLimit; ii++) {
			crect[ii] = null;
		}
		getParent().repaint();
	}

	public void setDirty(boolean bd) {
		isDirty = bd;
	}

}
