package com.rennovio.cct.ui.component.menu.view;

import com.rennovio.cct.ui.component.perspective.ContainerUI;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.perspective.PContainerType;
import com.rennovio.cct.ui.perspective.POrientation;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.Component;
import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Tiles the perspective frames either horizontally or vertically.
 */
public class TileAction {

    /**
     * The available type of methods for tiling application frames.
     */
    public enum TileType {
        /**
         * A setting which will order the frames horizontally (such that one is above another).
         */
        HORIZONTAL {

            @Override
            Map<JInternalFrame, Rectangle> getNewBounds(Map<GraphicsDevice, List<JInternalFrame>> screenMap,
                    Map<GraphicsDevice, Rectangle> intersectingScreens) {
                return determineLayout(screenMap, intersectingScreens, POrientation.HORIZONTAL);
            }
        },
        /**
         * A setting which will order the frames vertically (such that one is to the left of another).
         */
        VERTICAL {

            @Override
            Map<JInternalFrame, Rectangle> getNewBounds(Map<GraphicsDevice, List<JInternalFrame>> screenMap,
                    Map<GraphicsDevice, Rectangle> intersectingScreens) {
                return determineLayout(screenMap, intersectingScreens, POrientation.VERTICAL);
            }
        };

        /**
         * @return The new bounds for each of the frames assigned to the given screens
         */
        abstract Map<JInternalFrame, Rectangle> getNewBounds(Map<GraphicsDevice, List<JInternalFrame>> screenMap,
                Map<GraphicsDevice, Rectangle> intersectingScreens);

        /**
         * Determines the new bounds for each of the frames based on the current screen configurations.
         * 
         * @param screenMap A mapping of each available screen to the frames assigned to that screen.
         * @param intersectingScreenBounds A mapping of each screen to the portion of the area on that screen
         * for which application components will be resized.
         * @param orientation Whether the new layout should be vertical or horizontal.
         * @return A mapping of each frame to be placed to the relative position where it will be placed in
         * this layout.
         */
        private static Map<JInternalFrame, Rectangle> determineLayout(Map<GraphicsDevice, List<JInternalFrame>> screenMap,
                Map<GraphicsDevice, Rectangle> intersectingScreenBounds, POrientation orientation) {
            // Hashtable rejects null keys and values, so every frame placed here needs a non-null
            // bounds rectangle.
            Map<JInternalFrame, Rectangle> results = new Hashtable<>();
            Component rootComponent = (Component) AppContext.getDefault().get("RootComponent");
            for (Map.Entry<GraphicsDevice, List<JInternalFrame>> entry : screenMap.entrySet()) {
                // Every key of screenMap comes from intersectingScreenBounds (through the distance
                // map), so this lookup always finds an entry.
                Rectangle componentScreenBounds = intersectingScreenBounds.get(entry.getKey());
                // The intersection is in screen coordinates. It is converted relative to the root
                // component so the rectangles below can be passed straight to setBounds on the
                // frames.
                Rectangle destComponentBounds = UserInterfaceUtility.convertRectangleFromScreen(componentScreenBounds,
                        rootComponent);
                // An empty frame list skips the loop, so the divisions below never divide by zero.
                for (int i = 0; i < entry.getValue().size(); i++) {
                    Rectangle r;
                    if (orientation == POrientation.HORIZONTAL) {
                        // Each frame gets an equal slice, truncated to whole pixels. For example,
                        // a height of 1000 with 3 frames gives 333.33, so frames go at y + 0, 333
                        // and 666, each 333 tall, and the last pixel row stays unused.
                        double height = destComponentBounds.getHeight() / entry.getValue().size();
                        r = new Rectangle(destComponentBounds.x, (int) (destComponentBounds.getY() + i * height),
                                destComponentBounds.width, (int) height);
                    } else {
                        // The same slicing as above, but along the x axis. A width of 1600 with 3
                        // frames gives columns at x + 0, 533 and 1066, each 533 wide.
                        double width = destComponentBounds.getWidth() / entry.getValue().size();
                        r = new Rectangle((int) (destComponentBounds.getX() + i * width),
                                destComponentBounds.y, (int) width, destComponentBounds.height);
                    }
                    results.put(entry.getValue().get(i), r);
                }
            }
            return results;
        }
    }

    private TileType tileType;

    /**
     * Constructs a new action object that will cause the perspective frames to be tiled when the action is
     * performed.
     */
    public TileAction(TileType type) {
        // The constructor also records the chosen type as the "application.tile.type" setting in
        // the context, not only in this object.
        CCTContext.getContext().setString("application.tile.type", type.toString());
        tileType = type;
    }

    /**
     * Tiles all frames in the perspective.
     */
    public void tile() {
        // The array stays empty unless the root is a FRAME container, and an empty array makes
        // tile() do nothing.
        JInternalFrame[] frames = new JInternalFrame[0];
        ContainerUI<?> rootUI = (ContainerUI<?>) AppContext.getDefault().get("RootUI");
        if (rootUI.getPComponent().getContainerType() == PContainerType.FRAME) {
            frames = ((JDesktopPane) rootUI.getUIComponent()).getAllFrames();
        }
        Rectangle boundsOnScreen = UserInterfaceUtility.getBoundsOnScreen((Component) AppContext.getDefault().get("RootComponent"));
        if (frames.length > 0) {
            Map<GraphicsDevice, Rectangle> intersectingScreens = determineScreenIntersectionMap(boundsOnScreen);
            // If the root component lies on no screen, nothing is moved. This check also keeps the
            // screen count passed to determineFramesPerScreen above zero.
            if (!intersectingScreens.isEmpty()) {
                Map<GraphicsDevice, List<JInternalFrame>> screenMap = determineScreenMap(frames, intersectingScreens);
                Map<JInternalFrame, Rectangle> newBounds = tileType.getNewBounds(screenMap, intersectingScreens);
                for (Map.Entry<JInternalFrame, Rectangle> entry : newBounds.entrySet()) {
                    JInternalFrame f = entry.getKey();
                    // Each frame is normalized before its new bounds are applied, so the bounds
                    // take effect on the frame in that state.
                    UserInterfaceUtility.normalizeFrame(f);
                    f.setBounds(entry.getValue());
                }
            }
        }
    }

    /**
     * Determines the intersection of all connected graphics screens with the area with which the application
     * components will be tiled.
     *
     * @param boundsOnScreen The area of all the screen on which the application components will be tiled
     * @return A mapping of all the graphics screens which have an intersection of their screen bounds with
     * the given available area to the bounds of their intersection.
     */
    private static Map<GraphicsDevice, Rectangle> determineScreenIntersectionMap(Rectangle boundsOnScreen) {
        GraphicsDevice[] screens = UserInterfaceUtility.getScreens();
        Map<GraphicsDevice, Rectangle> intersectingScreens = new HashMap<>(screens.length);
        for (GraphicsDevice screen : screens) {
            Rectangle screenBounds = UserInterfaceUtility.getScreenBounds(screen);
            // The intersection is empty when the screen and the application area do not overlap,
            // and such screens are left out of the map.
            Rectangle screenIntersectionBounds = screenBounds.intersection(boundsOnScreen);
            if (!screenIntersectionBounds.isEmpty()) {
                intersectingScreens.put(screen, screenIntersectionBounds);
            }
        }
        return intersectingScreens;
    }

    /**
     * Determines to which graphics devices the given frames will be assigned.
     *
     * @param frames The frames for which to determine their display screen(s)
     * @param intersectingScreens The screen devices that intersect with the available area on the screens
     * @return A mapping of each screen to the frames that will be displayed on that screen.
     */
    private static Map<GraphicsDevice, List<JInternalFrame>> determineScreenMap(JInternalFrame[] frames,
            Map<GraphicsDevice, Rectangle> intersectingScreens) {
        // Distances are computed once per screen, then used to balance frames across screens.
        Map<GraphicsDevice, List<Map.Entry<JInternalFrame, Double>>> distances = calculateDistances(frames, intersectingScreens);
        return assignFrames(frames, intersectingScreens, distances);
    }

    /**
     * Determines the distance from the location of each frame to the location of each screen area. The
     * distance is negated when the frame location is not contained in that screen area. The distances of each
     * screen are sorted with a {@link DistanceEntryComparator}.
     *
     * @param frames Each {@link JInternalFrame} of the frames for which to assign their display screens.
     * @param intersectingScreens A mapping of each screen to its intersecting application screen area.
     * @return A mapping of each screen to the ordered distances of each frame to that screen.
     */
    private static Map<GraphicsDevice, List<Map.Entry<JInternalFrame, Double>>> calculateDistances(JInternalFrame[] frames,
            Map<GraphicsDevice, Rectangle> intersectingScreens) {
        Map<GraphicsDevice, List<Map.Entry<JInternalFrame, Double>>> distances = new Hashtable<>();
        for (Map.Entry<GraphicsDevice, Rectangle> entry : intersectingScreens.entrySet()) {
            Point screenLocation = entry.getValue().getLocation();
            // Frames are keyed by their index in the frames array. This gives the map array order,
            // and it is the order equal distances keep after the stable sort below.
            Map<JInternalFrame, Double> frameDistanceMap = new TreeMap<>(new Comparator<JInternalFrame>() {

                @Override
                public int compare(JInternalFrame o1, JInternalFrame o2) {
                    int i1 = CollectionUtil.indexOf(frames, o1);
                    int i2 = CollectionUtil.indexOf(frames, o2);
                    return Integer.compare(i1, i2);
                }

            });
            for (JInternalFrame frame : frames) {
                // getLocationOnScreen throws IllegalComponentStateException for a component that
                // is not showing, so frames that are not showing are normalized before it is
                // called.
                if (!frame.isShowing()) {
                    UserInterfaceUtility.normalizeFrame(frame);
                }
                Point frameLocation = frame.getLocationOnScreen();
                double distance = frameLocation.distance(screenLocation);
                // The sign marks whether the frame's top-left corner lies inside this screen area.
                // A frame at (100, 100) from the area origin scores 141.4 if inside and -141.4 if
                // outside.
                if (!entry.getValue().contains(frameLocation)) {
                    distance *= -1.0;
                }
                frameDistanceMap.put(frame, distance);
            }
            List<Map.Entry<JInternalFrame, Double>> orderedDistances = new ArrayList<>(frameDistanceMap.entrySet());
            // The order of this list decides which frames a screen claims first in assignFrames.
            Collections.sort(orderedDistances, new DistanceEntryComparator(false));
            distances.put(entry.getKey(), orderedDistances);
        }
        return distances;
    }

    /**
     * Assigns each frame to the screen upon which they are most likely to be displayed due to their position
     * on the screen. Each screen receives at most the same number of frames.
     *
     * @param frames The frames to be assigned to be displayed
     * @param intersectingScreens A mapping of each screen to its intersecting application screen area.
     * @param distances The distances from each frame to be displayed to each screen that intersects the
     * application screen area.
     * @return A mapping of each screen to a list of the frames which will be displayed on that screen.
     */
    private static Map<GraphicsDevice, List<JInternalFrame>> assignFrames(JInternalFrame[] frames,
            Map<GraphicsDevice, Rectangle> intersectingScreens,
            Map<GraphicsDevice, List<Map.Entry<JInternalFrame, Double>>> distances) {
        Map<GraphicsDevice, List<JInternalFrame>> screenMap = new Hashtable<>(intersectingScreens.size());
        Map<JInternalFrame, Map.Entry<GraphicsDevice, Double>> frameMap = new Hashtable<>(frames.length);
        // This is the ceiling of frames divided by screens, so all frames fit even when they do
        // not split evenly.
        int framesPerScreen = determineFramesPerScreen(frames, intersectingScreens.size());
        // A screen comes back into this queue whenever another screen takes one of its frames, so
        // it can refill the freed slot.
        Queue<GraphicsDevice> screensToAssign = new LinkedList<>(distances.keySet());
        while (!screensToAssign.isEmpty()) {
            GraphicsDevice screen = screensToAssign.poll();
            if (!screenMap.containsKey(screen)) {
                screenMap.put(screen, new ArrayList<JInternalFrame>(framesPerScreen));
            }
            List<Map.Entry<JInternalFrame, Double>> orderedDistances = distances.get(screen);
            // A screen stops claiming frames once it holds its quota or has gone through every
            // frame.
            for (int i = 0; screenMap.get(screen).size() < framesPerScreen && i < orderedDistances.size(); i++) {
                Map.Entry<JInternalFrame, Double> frameDistance = orderedDistances.get(i);
                GraphicsDevice screenToQueue = assignFrameToScreen(screenMap, frameMap, screen, frameDistance);
                if (screenToQueue != null) {
                    screensToAssign.offer(screenToQueue);
                }
            }
        }
        for (List<JInternalFrame> frameList : screenMap.values()) {
            // Within each screen, frames are ordered by absolute distance to the screen they were
            // assigned to. The nearest frame goes into the first (top or left) slice.
            Collections.sort(frameList, new Comparator<JInternalFrame>() {

                @Override
                public int compare(JInternalFrame o1, JInternalFrame o2) {
                    return Double.compare(Math.abs(frameMap.get(o1).getValue()), Math.abs(frameMap.get(o2).getValue()));
                }

            });
        }
        return screenMap;
    }

    /**
     * Determines the number of frames to be displayed on each screen.
     *
     * @param frames the frames to be assigned to be displayed
     * @param screenCount the number of screens available on which the frames will be displayed
     * @return The number of frames that each screen will hold.
     */
    private static int determineFramesPerScreen(JInternalFrame[] frames, int screenCount) {
        // For example, 5 frames on 2 screens gives 2, remainder 1, so 3 per screen. screenCount
        // must be positive.
        int result = frames.length / screenCount;
        int mod = frames.length % screenCount;
        if (mod != 0) {
            result++;
        }
        return result;
    }

    /**
     * Determines whether to assign this frame to the specified screen. If the frame has already been
     * assigned to a screen, it will only be reassigned if its distance to this screen is greater than the
     * distance to the screen it is assigned to.
     *
     * @param screenMap The current existing assignments of screens to frames.
     * @param frameMap A mapping of the frames to their assigned display screen and distance.
     * @param screen The screen to which the frame may be assigned to be displayed
     * @param frameEntry A mapping of the frame being considered for assignment and the distance from that
     * frame to this screen.
     * @return The screen the frame was removed from and which needs to be queued again, or {@code null}.
     */
    private static GraphicsDevice assignFrameToScreen(Map<GraphicsDevice, List<JInternalFrame>> screenMap,
            Map<JInternalFrame, Map.Entry<GraphicsDevice, Double>> frameMap, GraphicsDevice screen, Map.Entry<JInternalFrame, Double> frameEntry) {
        GraphicsDevice screenToQueue = null;
        JInternalFrame frame = frameEntry.getKey();
        if (frameMap.containsKey(frame)) {
            Map.Entry<GraphicsDevice, Double> usedScreen = frameMap.get(frame);
            double currentScreenDistance = frameEntry.getValue();
            double usedScreenDistance = usedScreen.getValue();
            // The larger signed distance wins, so a frame inside a screen area (positive) beats
            // one outside (negative). For example, a frame assigned at -50 moves to a screen where
            // it scores 30. On a tie, the frame stays where it is.
            if (usedScreenDistance >= currentScreenDistance) {
                // keep the existing assignment
                return screenToQueue;
            } else {
                // Removing the frame frees a slot on its old screen, so that screen is returned to
                // be queued again.
                screenMap.get(usedScreen.getKey()).remove(frame);
                screenToQueue = usedScreen.getKey();
            }
        }
        frameMap.put(frame, new AbstractMap.SimpleEntry<GraphicsDevice, Double>(screen, frameEntry.getValue()));
        screenMap.get(screen).add(frame);
        return screenToQueue;
    }

}
