/*
 * Draws an analog clock face whose hour, minute and second hands can be set from code or dragged
 * with the mouse, and reports drags to ChangeListeners. Each paint rebuilds the hand shapes and
 * the center point, which mousePressed and the drag logic then use for hit tests and angles, so
 * the panel must have painted before it is pressed. The time is held as a 0-11 hour plus an
 * hourAdjustment offset, with minute and second. Moving a hand past twelve carries into the next
 * larger unit through adjustMinute and adjustHour, which fire their own events.
 */
package com.rennovio.cct.ui.component.time;

import com.rennovio.cct.ui.util.DefaultListenerList;
import com.rennovio.cct.ui.util.ListenerList;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ClockPanel extends JPanel implements MouseMotionListener, MouseListener,
        Disposable
{

    /**
     * Shared event instances whose source is a name string, not the panel; listeners tell which
     * hand moved by comparing the event to these constants.
     */
    public final static ChangeEvent HOUR_CHANGED = new ChangeEvent("HOUR_CHANGED");

    public final static ChangeEvent MIN_CHANGED = new ChangeEvent("MIN_CHANGED");

    public final static ChangeEvent SEC_CHANGED = new ChangeEvent("SEC_CHANGED");

    private Color hourHandColor = Color.BLUE;

    private Color minHandColor = Color.GREEN;

    private Color secHandColor = Color.RED;

    private Color hourMarkColor = Color.BLACK;

    /**
     * Scratch vertex arrays refilled for each hand polygon; java.awt.Polygon copies the points, so
     * the second fill leaves the first polygon unchanged. The static nPoints is initialized before
     * these instance fields despite its later position.
     */
    private int[] X = new int[nPoints];

    private int[] Y = new int[nPoints];

    private static final int nPoints = 4;

    /**
     * Hand shapes from the last paint, used for hit testing in mousePressed.
     */
    private Polygon hourPolygon;

    private Polygon minPolygon;

    private Point secPoint;

    private ListenerList<ChangeListener> listenerList = new DefaultListenerList<ChangeListener>();

    private boolean draggingHourHand;

    private boolean draggingMinHand;

    private boolean draggingSecHand;

    /**
     * Panel center from the last paint; getAngle and isSecondHand measure from it.
     */
    private int centerX;

    private int centerY;

    /**
     * Start and current drag angles in degrees, 0 at twelve and increasing clockwise, as returned
     * by getAngle.
     */
    private double hAngle;

    private double mAngle;

    private double sAngle;

    /**
     * Added to hour by getHour; for example hour 3 with an adjustment of 12 reads as 15.
     */
    private int hourAdjustment;

    private int hour;

    private int minute;

    private int second;

    private boolean hideSeconds;

    public ClockPanel()
    {
	addMouseMotionListener(this);
	addMouseListener(this);
    }

    @Override
    public void paintComponent(Graphics g)
    {
	DrawBackground(g);
	DrawForeground(g);
    }

    private void DrawForeground(Graphics g)
    {
	Dimension dim = getSize();
	centerX = dim.width / 2;
	centerY = dim.height / 2;

	double radius;
	double hPos;

	// Draw hour handle
	hPos = Math.PI * (hour / 6.0 + minute / 360.0); // hours
	// hPos makes one turn per twelve hours, plus minute drift: at 3:30 it is π*(0.5+0.083), about
	// 105 degrees from twelve.
	radius = Math.min(centerX, centerY) * 0.5;
	double radius2 = Math.min(centerX, centerY) * 0.05;

	// Vertex 0 is a short tail behind the center, 1 and 3 are the sides and 2 is the tip; screen y
	// grows downward, so the tip's y subtracts the cosine.
	X[0] = (int) Math.round(centerX - (2 * radius2) * Math.sin(hPos)) - 1;
	X[1] = (int) Math.round(centerX - (1.5 * radius2) * Math.cos(hPos));
	X[2] = (int) Math.round(centerX + radius * Math.sin(hPos)) + 1;
	X[3] = (int) Math.round(centerX + (1.5 * radius2) * Math.cos(hPos));

	Y[0] = (int) Math.round(centerY + (2 * radius2) * Math.cos(hPos)) - 1;
	Y[1] = (int) Math.round(centerY - (1.5 * radius2) * Math.sin(hPos));
	Y[2] = (int) Math.round(centerY - radius * Math.cos(hPos)) + 1;
	Y[3] = (int) Math.round(centerY + (1.5 * radius2) * Math.sin(hPos));

	hourPolygon = new Polygon(X, Y, nPoints);
	g.setColor(hourHandColor);
	g.fillPolygon(hourPolygon);

	// Draw minute handle
	radius = Math.min(centerX, centerY) * 0.75;
	radius2 = Math.min(centerX, centerY) * 0.04;
	double mPos;
	// One turn per sixty minutes, nudged by seconds: 15 minutes 30 seconds gives π*(0.5+0.0167).
	mPos = Math.PI * (minute / 30.0 + second / (30.0 * 60.0)); // minutes & seconds
	X[0] = (int) Math.round(centerX - (2 * radius2) * Math.sin(mPos)) - 1;
	X[1] = (int) Math.round(centerX - radius2 * Math.cos(mPos));
	X[2] = (int) Math.round(centerX + radius * Math.sin(mPos)) + 1;
	X[3] = (int) Math.round(centerX + radius2 * Math.cos(mPos));
	Y[0] = (int) Math.round(centerY + (2 * radius2) * Math.cos(mPos)) - 1;
	Y[1] = (int) Math.round(centerY - radius2 * Math.sin(mPos));
	Y[2] = (int) Math.round(centerY - radius * Math.cos(mPos)) + 1;
	Y[3] = (int) Math.round(centerY + radius2 * Math.sin(mPos));
	minPolygon = new Polygon(X, Y, nPoints);
	g.setColor(minHandColor);
	g.fillPolygon(minPolygon);

	// Draw second handle
	radius = Math.min(centerX, centerY) * 0.75;
	double sPos;
	sPos = Math.PI * (second / 30.0); // seconds
	secPoint = new Point((int) Math.round(centerX + radius * Math.sin(sPos)),
	        (int) Math.round(centerY - radius * Math.cos(sPos)));
	if (!hideSeconds)
	{
	    g.setColor(secHandColor);
	    g.drawLine(centerX, centerY, secPoint.x, secPoint.y);
	}
    }

    private void DrawBackground(Graphics g)
    {
	double radius;
	double angle;
	int x;
	int y;

	Dimension dim = getSize();
	g.setColor(getBackground());
	g.fillRect(0, 0, dim.width, dim.height);
	int centerX = dim.width / 2;
	int centerY = dim.height / 2;

	// Draw hour marks
	radius = Math.min(centerX, centerY) * 0.90; // only use 90% of available space
	// Twelve dots at 30-degree steps on a circle at 90% of the smaller half-size; the angle runs
	// from three o'clock, which yields the same twelve positions.
	for (int i = 1; i <= 12; i++)
	{
	    angle = i * Math.PI / 6.0;
	    x = (int) Math.ceil(centerX + radius * Math.cos(angle));
	    y = (int) Math.ceil(centerY - radius * Math.sin(angle));
	    // Draw a dab in the color requested
	    g.setColor(hourMarkColor);
	    g.fillArc(x - 2, y - 2, 4, 4, 0, 360);
	}
    }

    public void setHour(Integer hour)
    {
	// Splits a 24-hour value, e.g. 15 into hour 3 and hourAdjustment 12; no event is fired.
	this.hour = hour % 12;
	this.hourAdjustment = hour - this.hour;
	repaint();
    }

    public void setMinute(Integer min)
    {
	int oldMinute = minute;
	minute = min;
	// A backward jump of more than 45 minutes, e.g. 58 to 2, counts as passing twelve and carries
	// one hour forward; a forward jump such as 2 to 58 carries one back. Only HOUR_CHANGED can
	// fire here.
	if (oldMinute - minute > 45)
	{
	    adjustHour(true);
	}
	else if (minute - oldMinute > 45)
	{
	    adjustHour(false);
	}
	repaint();
    }

    public void setSecond(Integer sec)
    {
	int oldSecond = second;
	second = sec;
	// Same wrap rule as setMinute, carrying into the minute; adjustMinute fires MIN_CHANGED and
	// may cascade into the hour.
	if (oldSecond - second > 45)
	{
	    adjustMinute(true);
	}
	else if (second - oldSecond > 45)
	{
	    adjustMinute(false);
	}
	repaint();
    }

    public Integer getHour()
    {
	return new Integer(hour + hourAdjustment);
    }

    public Integer getMinute()
    {
	return new Integer(minute);
    }

    public Integer getSecond()
    {
	return new Integer(second);
    }

    public void mouseDragged(MouseEvent e)
    {
	boolean hourChange;
	boolean minuteChange;
	boolean secondChanged;
	double oldAngle;
	boolean needRepaint;

	minuteChange = false;
	hourChange = false;
	secondChanged = false;
	needRepaint = false;
	if (draggingHourHand)
	{
	    oldAngle = hAngle;
	    hAngle = getAngle(e.getX(), e.getY());
	    // A jump of over 270 degrees in either direction means the hand crossed twelve, so the
	    // adjustment toggles between 0 and 12; a drag to 95 degrees then gives hour 3.
	    if (Math.abs(oldAngle - hAngle) > 270.0)
	    {
		hourAdjustment = (hourAdjustment + 12) % 24;
	    }
	    hour = (int) (hAngle / 30.0);
	    hourChange = true;
	    needRepaint = true;
	}
	else if (draggingMinHand)
	{
	    oldAngle = mAngle;
	    mAngle = getAngle(e.getX(), e.getY());
	    // Crossing twelve clockwise, e.g. 354 to 3 degrees, carries one hour forward, and
	    // counterclockwise carries one back; 95 degrees gives minute 15.
	    if ((oldAngle - mAngle) > 270.0)
	    {
		adjustHour(true);
	    }
	    else if ((mAngle - oldAngle) > 270.0)
	    {
		adjustHour(false);
	    }
	    minute = (int) (mAngle / 6.0);
	    minuteChange = true;
	    needRepaint = true;
	}
	else if (draggingSecHand)
	{
	    oldAngle = sAngle;
	    sAngle = getAngle(e.getX(), e.getY());
	    if ((oldAngle - sAngle) > 270.0)
	    {
		adjustMinute(true);
	    }
	    else if ((sAngle - oldAngle) > 270.0)
	    {
		adjustMinute(false);
	    }
	    second = (int) (sAngle / 6.0);
	    secondChanged = true;
	    needRepaint = true;
	}
	// Events go out after repaint, seconds before minutes before hours; any carry events were
	// already fired by adjustHour or adjustMinute above.
	if (needRepaint)
	{
	    repaint();
	    if (secondChanged)
	    {
		fireStateChangeEvent(SEC_CHANGED);
	    }
	    if (minuteChange)
	    {
		fireStateChangeEvent(MIN_CHANGED);
	    }
	    if (hourChange)
	    {
		fireStateChangeEvent(HOUR_CHANGED);
	    }
	}
    }

    private void adjustHour(boolean increament)
    {
	if (increament)
	{
	    // Moving 11 to 0 forward, or 0 to 11 backward, crosses twelve and flips hourAdjustment
	    // between its two halves.
	    if (hour == 11)
	    {
		hourAdjustment = (hourAdjustment + 12) % 24;
	    }
	    hour = (hour + 1) % 12;
	}
	else
	{
	    hour--;
	    if (hour < 0)
	    {
		hourAdjustment = (hourAdjustment + 12) % 24;
	    }
	    hour = hour < 0 ? 12 + hour : hour;
	}
	fireStateChangeEvent(HOUR_CHANGED);
    }

    private void adjustMinute(boolean increament)
    {
	int oldMinute;
	if (increament)
	{
	    oldMinute = minute;
	    minute = (minute + 1) % 60;
	    // A minute wrapping 59 to 0 carries one hour forward, and 0 to 59 carries one back.
	    if (oldMinute > minute)
	    {
		adjustHour(true);
	    }
	}
	else
	{
	    oldMinute = minute;
	    minute--;
	    minute = (minute < 0) ? 60 + minute : minute;
	    if (minute > oldMinute)
	    {
		adjustHour(false);
	    }
	}
	fireStateChangeEvent(MIN_CHANGED);
    }

    private double getAngle(double x, double y)
    {

	x -= centerX;
	y -= centerY;

	// The angle is 0 at twelve o'clock and increases clockwise
	double angle = Math.toDegrees(Math.atan(Math.abs(y / x)));

	// The atan of |y/x| is the 0-90 reference angle from the horizontal, and the branches place it
	// by quadrant, with y positive below center. For example, offset (50,0) reaches the last
	// branch and gives 90, three o'clock; straight up, x=0 makes atan 90 and the result 0. At the
	// exact center, 0/0 yields NaN.
	if (x >= 0.0 && y > 0.0)
	{
	    angle = 90.0 + angle; // southeast
	}
	else if (x < 0.0 && y >= 0.0)
	{
	    angle = 270.0 - angle; // southwest
	}
	else if (x < 0.0 && y < 0.0)
	{
	    angle = 270.0 + angle; // northwest
	}
	else
	{
	    angle = 90.0 - angle; // northeast
	}
	return angle;
    }

    private boolean isSecondHand(double x, double y)
    {

	double x1 = x - centerX;
	double y1 = y - centerY;
	double x2 = secPoint.x - centerX;
	double y2 = secPoint.y - centerY;

	// A press hits the second hand when its direction rounds up to the same whole degree as the
	// tip's and it is no farther out than the tip, a thin one-degree wedge.
	return Math.ceil(Math.toDegrees(Math.atan2(y1, x1))) == Math.ceil(Math.toDegrees(Math.atan2(y2, x2)))
	        && x1 * x1 + y1 * y1 <= x2 * x2 + y2 * y2;

    }

    public void mouseMoved(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {

    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
	int x = e.getX();
	int y = e.getY();
	// The second hand is tested first, then minute, then hour, so the faster hand wins where they
	// overlap; a hidden second hand cannot be grabbed. The start angle is recorded for the first
	// drag comparison.
	if (!hideSeconds && isSecondHand(x, y))
	{
	    this.draggingSecHand = true;
	    sAngle = getAngle(x, y);
	}
	else if (minPolygon.contains(x, y))
	{
	    this.draggingMinHand = true;
	    mAngle = getAngle(x, y);
	}
	else if (hourPolygon.contains(x, y))
	{
	    this.draggingHourHand = true;
	    hAngle = getAngle(x, y);
	}
    }

    public void mouseReleased(MouseEvent e)
    {
	// All drag modes end on release, so the next drag needs a new press on a hand.
	this.draggingHourHand = false;
	this.draggingMinHand = false;
	this.draggingSecHand = false;
    }

    public void addChangeListener(ChangeListener l)
    {
	listenerList.add(l);
    }

    public void removeChangeListener(ChangeListener l)
    {
	listenerList.remove(l);
    }

    private void fireStateChangeEvent(ChangeEvent event)
    {
	for (ChangeListener l : listenerList.getListeners())
	{
	    l.stateChanged(event);
	}
    }

    public void hideSeconds(boolean hide)
    {
	hideSeconds = hide;
    }

    public static void main(String[] args)
    {
	// Stand-alone demo showing the clock in a 400 by 400 window that exits the program when
	// closed.
	ClockPanel cp = new ClockPanel();
	JFrame f = new JFrame();
	f.setContentPane(cp);
	f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	f.setBounds(200, 200, 400, 400);
	f.setVisible(true);
    }

    public void dispose()
    {
	// Drops all listeners so no further change events reach them.
	this.listenerList.clear();
	this.removeAll();

    }

}
