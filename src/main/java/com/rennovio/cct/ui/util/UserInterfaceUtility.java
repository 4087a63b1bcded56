package com.rennovio.cct.ui.util;

import com.rennovio.cct.ui.CCTWatermark;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.beans.PropertyVetoException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Common utility method for user interface.
 * 
 */
public class UserInterfaceUtility
{
    private static final Logger logger = Logger.getLogger(UserInterfaceUtility.class);

    private UserInterfaceUtility()
    {
        // Not instantiable
    }

    /**
     * Centers the given window on the screen.
     * 
     * @param window
     */
    public static void centerWindow(Window window)
    {
    	// A null relative component centers the window on the screen.
    	window.setLocationRelativeTo(null);
    }

    /**
     * Returns the count for the matching elements from the given component list for the given type.
     * 
     * @param componentList
     * @param componentType
     * @return
     */
    public static int getComponentCountOfType(Component[] componentList, Class<?> componentType)
    {
        int count = 0;
        for (int componentIndex = 0; componentIndex < componentList.length; componentIndex++)
        {
            // isAssignableFrom also counts subclasses and implementers of componentType.
            if (componentType.isAssignableFrom(componentList[componentIndex].getClass()))
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the desired default size for a child window of the application. The width and height is set to half of the screen's size.
     * 
     * @return
     */
    public static Dimension getDefaultWindowSize()
    {
        Dimension screenSize = getScreenSize();
        // Integer division truncates: 1920x1080 gives 960x540, 1366x767 gives 683x383.
        return new Dimension(screenSize.width / 2, screenSize.height / 2);
    }

    /**
     * Returns the primary screen size in pixels as a <code>Dimension</code>.
     * 
     * @return The screen size in pixels
     **/
    public static Dimension getScreenSize()
    {
        // Primary screen only; other monitors are ignored.
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    /**
     * Returns the bounds of each of the screens attached to the local environment. The value will include the screen position and size in pixels relative to
     * the primary screen. The screen order in the returned array is platform specific and is, therefore, not guaranteed to be consistent.
     * 
     * @return The bounds, in pixels, of each of the local screens
     */
    public static Rectangle[] getScreenBounds()
    {
        GraphicsDevice[] screens = getScreens();
        Rectangle[] screenBounds = new Rectangle[screens.length];

        for (int index = 0; index < screens.length; index++)
        {
            // Same order as getScreens.
            screenBounds[index] = getScreenBounds(screens[index]);
        }

        return screenBounds;
    }

    /**
     * Sets the bounds of the component to the contents of the CSV String, which is x,y,width,height as floating point numbers. This assumes that the size can
     * always be rounded to the nearest int.
     * 
     * @param aComponent
     *            The component to modify.
     * @param csvBounds
     *            The bounds of the component to set.
     * 
     */
    public static void setBounds(Component aComponent, String csvBounds)
    {
        try
        {
            IntegerValues v = new IntegerValues(csvBounds);
            // intValue truncates toward zero rather than rounding: "10.7,20.2,800.9,600.0" gives
            // 10,20,800,600. Fewer than four values, a non-number or a null string is logged and
            // the component keeps its bounds; values past the fourth are ignored.
            aComponent.setBounds(v.getInt(0), v.getInt(1), v.getInt(2), v.getInt(3));
        }
        catch (Exception e)
        {
            logger.error("setBounds: " + csvBounds, e);
        }
    }

    /**
     * Sets the location and preferred size of the component to the contents of the CSV String, which is x,y,width,height as floating point numbers. This
     * assumes that the size can always be rounded to the nearest int.
     * 
     * @param aComponent
     *            The component to modify.
     * @param csvLocSize
     *            The location and preferred size of the component to set.
     * 
     */
    public static void setPreferredSize(Component aComponent, String csvLocSize)
    {
    	// No exception handling here: a null string leaves the list empty and getInt throws; a bad
    	// token throws NumberFormatException. The location is applied before the size, so with two
    	// or three values only the location changes.
    	IntegerValues v = new IntegerValues(csvLocSize);
    	aComponent.setLocation(v.getInt(0), v.getInt(1));
    	aComponent.setPreferredSize(new Dimension(v.getInt(2), v.getInt(3)));
    }

    
    /**
	 * Takes a string like x,y,width,height and holds its values as floats, readable as integers.
	 */
	static class IntegerValues extends Vector<Float>
    {
        IntegerValues(String aRawString)
        {
            // Initial capacity for the four expected values; a null string leaves the list empty.
            super(4);
            if (aRawString == null) return;

            String[] tokens = aRawString.split(",");
            for (String token : tokens)
            {
                add(Float.valueOf(token));
            }
        }

        int getInt(int i)
        {
            // Truncates toward zero, so 599.9 gives 599 and -3.6 gives -3.
            return get(i).intValue();
        }
    }

    /**
     * Assigns the contents stored under the given key to the location and preferred size of the component.
     * 
     * @param comp
     *            The component to have the size assigned.
     * 
     * @param aStringIdentifier
     *            The key that contains x,y,w,h of the component.
     */
    public static void setComponentPreferredSize(Component comp, String aStringIdentifier, int defaultWidth, int defaultHeight)
    {
        try
        {
            // A missing key or bad value reaches the catch through the exception thrown by
            // setPreferredSize.
            String boundsStr = CCTContext.getContext().getString(aStringIdentifier);
            setPreferredSize(comp, boundsStr);
        }
        catch (Exception e)
        {
            // Something went wrong. Use the default size
            comp.setPreferredSize(new Dimension(defaultWidth, defaultHeight));
        }
    }

    /**
     * Gets the bounds stored under the given key and assigns them to the window. Ensure that the window will be visible and center the window if it is not.
     * 
     * @param window
     *            The Window to have its bounds assigned.
     * @param aStringIdentifier
     *            The String that contains x,y,w,h of the Window.
     */
    public static void setWindowBounds(Window window, String aStringIdentifier, int defaultWidth, int defaultHeight)
    {
        try
        {
            String boundsStr = CCTContext.getContext().getString(aStringIdentifier);
            // A missing key or bad value throws here and reaches the catch, which applies the
            // default size and centers the window.
            IntegerValues v = new IntegerValues(boundsStr);
            window.setBounds(v.getInt(0), v.getInt(1), v.getInt(2), v.getInt(3));
            // Ensure that it is visible
            ensureWindowVisibility(window);
        }
        catch (Exception e)
        {
            // Something went wrong, so use the default size and center
            window.setSize(defaultWidth, defaultHeight);
            centerWindow(window);
        }
    }

    /**
     * Save the bounds to the given key in user preferences.
     * 
     * @param bounds
     *            The bounds to save to the string preference.
     * 
     * @param aStringIdentifier
     *            The key to put into the user preferences for the bounds.
     */
    public static void saveBoundsPreference(Rectangle bounds, String aStringIdentifier)
    {
        // Locale.ENGLISH forces a dot as decimal separator; a decimal comma would clash with the
        // separator IntegerValues splits on. Rectangle(10,20,800,600) is stored as
        // "10.0,20.0,800.0,600.0".
        String size = String.format(Locale.ENGLISH, "%.1f,%.1f,%.1f,%.1f", bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        CCTContext.getContext().setString(aStringIdentifier, size);
    }

    /**
     * If the upper left hand corner of the window is not onscreen, then center the window.
     * 
     * @param window
     *            The window to ensure it is on an existing monitor. If it is not visible on the monitor, then the window will be centered on the screen.
     */
    public static void ensureWindowVisibility(Window window)
    {

        // If the upper left corner of the window is not visible,
        // then we need to center this window.
        Rectangle virtualBounds = getVirtualBounds();
        // Only the top-left corner is tested against the union of all screens; the rest of the
        // window may still lie off screen.
        if (!virtualBounds.contains(window.getX(), window.getY()))
        {
            centerWindow(window);

        }
    }

    /**
     * Returns the bounds for the virtual space that contains all attached screens, the union of the bounds of the screens
     * attached to the local environment.
     * 
     * @return The bounds, in pixels, of the virtual space that contains all attached screens
     */
    public static Rectangle getVirtualBounds()
    {
        // Stays null when there are no screen devices; the first screen seeds the union.
        Rectangle bounds = null;
        GraphicsDevice[] devices = getScreens();

        for (int index = 0; index < devices.length; ++index)
        {
            Rectangle screenBounds = getScreenBounds(devices[index]);

            if (bounds == null)
            {
                bounds = screenBounds;

            }
            else
            {
                bounds = bounds.union(screenBounds);
            }
        }

        return bounds;
    }

    /**
     * Sets the desired size to the default window size.
     * 
     * @param window
     */
    public static void sizeWindow(Window window)
    {
        window.setSize(UserInterfaceUtility.getDefaultWindowSize());
    }

    /**
     * Bring frame to front and set is to not minimized.
     * 
     * @param frame
     */
    public static void toFront(Frame frame)
    {
        // A null frame is only logged.
        if (frame != null)
        {
            frame.setVisible(false);
            frame.setVisible(true);
            if (frame.getState() == Frame.ICONIFIED)
            {
                frame.setState(Frame.NORMAL);
            }
            frame.toFront();
        }
        else
        {
            logger.warn("Specified frame is a null reference");
        }
    }

    /**
     * Centers the specified window upon the specified window The way the new window is center is that the new window is just centered on the parent.
     * 
     * @param parent
     *            The window that the new window is to be centered upon.
     * 
     * @param child
     *            The new window that is to be centered upon the parent.
     **/
    public static void centerWindowUponWindow(Window parent, Window child)
    {
        // A missing or hidden parent falls back to centering on the screen.
        if (parent == null || (parent.isShowing() == false))
        {
            UserInterfaceUtility.centerWindow(child);
        }
        else
        {
            Dimension windowSize = child.getSize();
            Point centerPoint = getCenterPoint(parent);
            // Parent center (960,540) and a 400x300 child put the child at (760,390); nothing
            // keeps it on screen.
            Point p = new Point(centerPoint.x - windowSize.width / 2, centerPoint.y - windowSize.height / 2);
            child.setLocation(p);
        }
    }

    public static Point getCenterPoint(Window w)
    {
        if (w == null)
        {
            // A null window gives the graphics environment's center point.
            return GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint().getLocation();
        }

        Rectangle bounds = w.getBounds();
        Point p = new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());

        Rectangle pointOwner = getContainingScreenBounds(p);
        Rectangle boundsOwner = getContainingScreenBounds(bounds);

        // The point moves to the center of the screen holding most of the window when the window
        // center lies on another screen or the window is not wholly on that screen.
        if (boundsOwner != null && !boundsOwner.equals(pointOwner))
        {
            p.setLocation(boundsOwner.getCenterX(), boundsOwner.getCenterY());
        }
        else if (boundsOwner != null && !boundsOwner.contains(bounds))
        {
            p.setLocation(boundsOwner.getCenterX(), boundsOwner.getCenterY());
        }

        return p;
    }

    /**
     * Returns the device bounds of the screen containing the specified point (see <code>getScreenBounds</code>).
     * 
     * @param p
     *            Point coordinate used to determine in which screen it lies
     * @return The containing screen bounds or null
     */
    public static Rectangle getContainingScreenBounds(Point p)
    {
        Rectangle[] screenBounds = getScreenBounds();

        for (int index = 0; index < screenBounds.length; ++index)
        {

            // First screen containing the point wins; null if none.
            if (screenBounds[index].contains(p))
            {
                return screenBounds[index];
            }
        }

        return null;
    }

    /**
     * Returns the device bounds of the screen containing the most of the specified rectangle (see <code>getScreenBounds</code>).
     * 
     * @param r
     *            Rectangle used to determine which screen contains it
     * @return The screen containing the most of the specified rectangle
     */
    public static Rectangle getContainingScreenBounds(Rectangle r)
    {
        Rectangle[] screenBounds = getScreenBounds();
        // Starts empty and is returned as is if no screen is ever chosen.
        Rectangle result = new Rectangle();

        for (int index = 0; index < screenBounds.length; ++index)
        {

            // A screen wholly containing r wins at once. Otherwise the larger width*height of the
            // intersection wins: an 800x600 window with 200 px on the left screen and 600 px on
            // the right gives 120000 and 360000, so the right screen wins.
            if (screenBounds[index].contains(r))
            {
                result = screenBounds[index];
                break;
            }
            else
            {
                Rectangle newIntersection = screenBounds[index].intersection(r);
                double newArea = newIntersection.getWidth() * newIntersection.getHeight();

                Rectangle oldIntersection = result.intersection(r);
                double oldArea = oldIntersection.getWidth() * oldIntersection.getHeight();

                if (newArea > oldArea)
                {
                    result = screenBounds[index];

                }
                else if (newArea == oldArea && !oldIntersection.isEmpty())
                {
                    double newDistance = newIntersection.getLocation().distance(0, 0);
                    double oldDistance = oldIntersection.getLocation().distance(0, 0);

                    if (newDistance < oldDistance) result = screenBounds[index];
                }
            }
        }

        return result;
    }

    /**
     * Returns if the application is running on multiple screens.
     * 
     * @return true is the application is running on multiple screens.
     */
    public static boolean isMultiScreen()
    {
        return getScreens().length > 1;
    }

    /**
     * The bounds property is a rectangle that describes the bounds of the current configuration in the device's coordinate space. In a multi-screen
     * environment, this rectangle may have a non-zero origin and may represent a sub-region of the Virtual Bounds.
     * 
     * @return the <code>device</code> bounds.
     */
    public static Rectangle getScreenBounds(GraphicsDevice device)
    {
        Rectangle bounds = null;
        // Union of all configuration bounds; null for a device without configurations.
        for (GraphicsConfiguration config : device.getConfigurations())
        {
            if (bounds == null)
            {
                bounds = config.getBounds();

            }
            else
            {
                bounds = bounds.union(config.getBounds());
            }
        }

        return bounds;
    }

    /**
     * The screens property is an array of all graphics screens defined by this local graphics environment.
     * 
     * @return the computer's screens
     */
    public static GraphicsDevice[] getScreens()
    {
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

        // Callers get their own copy of the array.
        return env.getScreenDevices().clone();
    }

    /**
     * Removes the maximized and minimized state of f.
     * 
     * @param f
     *            The JInternalFrame to remove the maximized and minimized state.
     */
    public static void normalizeFrame(JInternalFrame f)
    {
        try
        {
            // Iconified is handled first; a frame both iconified and maximized is only deiconified
            // here and stays maximized.
            if (f.isIcon())
            {
                f.setIcon(false);
            }
            else if (f.isMaximum())
            {
                f.setMaximum(false);
            }
        }
        catch (PropertyVetoException pve)
        { // The change was vetoed; leave the frame as it is.
        }
    }


    /**
     * Returns a <code>Rectangle</code> that is the size of the component with its origin relative to the device.
     * 
     * @param c
     *            Component used to determine the values
     * @return The size and device origin
     */
    public static Rectangle getBoundsOnScreen(Component c)
    {
        return new Rectangle(c.getLocationOnScreen(), c.getSize());
    }

    /**
     * Converts given rectangle from the given component's coordinates to an absolute screen position.
     * 
     * @param r
     *            Rectangle the origin is offset according to component c
     * @param c
     *            Component used for the offset
     * @return The size and absolute screen position
     */
	public static Rectangle convertRectangleToScreen(Rectangle r, Component c)
    {
        // getLocation() is called because we are using it to create the new Rectangle as well
        Point p = r.getLocation();
        SwingUtilities.convertPointToScreen(p, c);
        return new Rectangle(p, r.getSize());
    }

    /**
     * Converts the given rectangle from the absolute screen position to the component's coordinate system.
     * 
     * @param r
     *            Rectangle the origin is offset from the screen
     * @param c
     *            Component used for the offset
     * @return The size and component offset coordinates
     */
	public static Rectangle convertRectangleFromScreen(Rectangle r, Component c)
    {
        // getLocation() is called because we are using it to create the new Rectangle as well
        Point p = r.getLocation();
        SwingUtilities.convertPointFromScreen(p, c);
        return new Rectangle(p, r.getSize());
    }

    /**
     * Returns the graphics device that contains the specified location.
     * 
     * @param p
     *            Position in screen coordinates
     * @return The graphics device that contains the specified location
     */
    public static GraphicsDevice getContainingScreen(Point p)
    {
        GraphicsDevice[] screens = getScreens();

        for (int index = 0; index < screens.length; ++index)
        {
            Rectangle screenBounds = getScreenBounds(screens[index]);

            // First screen whose bounds contain p; null if none.
            if (screenBounds.contains(p))
            {
                return screens[index];
            }
        }

        return null;
    }

    /**
     * Sets the enabled state of the specified component and any of its ancestors until reaching CCTWatermark.
     * Accomplished by traversing the parent container hierarchy until a CCTWatermark is encountered or the 
     * component/its ancestors have no parent.
     * 
     * @param c
     *            the component to act upon
     * @param isEnabled
     *            the state to set the enabled status on the component and any of its ancestors to. 
     */
    
    public static void setEnabledAncestors( Component c, boolean isEnabled ) 
    {
        Component parentComponent = c;

        // c itself is included; the walk stops before the first CCTWatermark, which keeps its
        // state, and nothing changes if c is one.
        while(parentComponent != null && !(parentComponent instanceof CCTWatermark))
        {
            parentComponent.setEnabled( isEnabled );
            parentComponent = parentComponent.getParent();
        }
    } 

    
}
