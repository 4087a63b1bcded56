/*
 * Lays out a container's visible children as internal frames on a desktop pane and keeps their
 * geometry in the children's properties. buildUIHelper builds each child through PBuilder and
 * records it with its frame in uiChildren, which every later method walks. It then calls
 * restoreLayout to apply the stored position, size and icon state. saveLayout writes the frames'
 * current values back, isLayoutDirty compares the two, and resize tiles the frames before resizing
 * each child to its frame's content area, with each step recursing into the children.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.component.menu.view.TileAction;
import com.rennovio.cct.ui.component.menu.view.TileAction.TileType;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PFrameOrientation;
import com.rennovio.cct.ui.perspective.PFrameState;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.apache.log4j.Logger;

public class FrameUI extends ContainerUI<JDesktopPane> {
    
    private static final Logger LOGGER = Logger.getLogger(FrameUI.class);
    
    /**
     * Maps each child UI to the frame that hosts it; because it is a HashMap, iteration order is
     * not the order of the container's child list.
     */
    private final Map<AbstractUI<?, ?>, JInternalFrame> uiChildren = new HashMap<AbstractUI<?, ?>, JInternalFrame>();
    
    @Override
    public JDesktopPane buildUIHelper(PBuilder builder) {
        JDesktopPane desktopPane = new JDesktopPane();
        desktopPane.setOpaque(false);
        
        List<PComponent> children = getPComponent().getChildren();
        for(int i = 0; i < children.size(); i++) {
            final PComponent child = children.get(i);
            if(child.isVisible()) {
                // The frame is built resizable, not closable, maximizable and iconifiable.
                final JInternalFrame internalFrame = new JInternalFrame(getComponentDisplayName(child), true, false, true, true);
                JPanel contentPane = new JPanel(new BorderLayout());
                final AbstractUI<?, ?> uiChild = builder.buildComponent(child);
                uiChildren.put(uiChild, internalFrame);
                // buildUI recurses into the child with the same builder, so nested containers are
                // built inside this frame's content pane.
                contentPane.add(uiChild.buildUI(builder), BorderLayout.CENTER);
                internalFrame.addInternalFrameListener(new InternalFrameAdapter() {
                    @Override
                    public void internalFrameClosed(InternalFrameEvent e) {
                        // The listener detaches itself once the frame has closed, so the closed
                        // frame no longer holds it.
                        internalFrame.removeInternalFrameListener(this);
                    }
                    
                    @Override
                    public void internalFrameClosing(InternalFrameEvent e) {
                        // Marking the child invisible means the next build of this container skips
                        // it, since only visible children get a frame.
                        uiChild.getPComponent().setVisible(false);
                    }
                });
                internalFrame.setContentPane(contentPane);
                internalFrame.setVisible(true);
                desktopPane.add(internalFrame);
            }
        }
        
        // Runs once every frame is in uiChildren; a child with no stored width and height asks for
        // a resize through setShouldResize.
        restoreLayout();
        return desktopPane;
    }
    
    @Override
    public void dispose() {
        super.dispose();
        
        // After the parent's own disposal, each frame is emptied, disposed and removed from the
        // desktop pane.
        for(JInternalFrame frame : getUIComponent().getAllFrames()) {
            frame.removeAll();
            frame.getContentPane().removeAll();
            frame.dispose();
            getUIComponent().remove(frame);
        }
    }
    
    @Override
    public void resize(Dimension size) {
        // Frames are tiled first, so each child is resized to its frame's new content pane size
        // rather than the old one.
        tile();
        for(Entry<AbstractUI<?, ?>, JInternalFrame> entry : uiChildren.entrySet()) {
            entry.getKey().resize(entry.getValue().getContentPane().getSize());
        }
    }
    
    private void tile() {
        PFrameOrientation orientation = (PFrameOrientation)getPComponent().getPropertyValue("frameOrientation");
        TileType tileType;
        // The orientation maps crosswise: a VERTICAL frame orientation tiles with
        // TileType.HORIZONTAL, and every other orientation with TileType.VERTICAL.
        switch(orientation) {
            case VERTICAL:
                tileType = TileType.HORIZONTAL;
                break;
            default:
                tileType = TileType.VERTICAL;
                break;
        }
        TileAction tileAction = new TileAction(tileType);
        tileAction.tile();
    }
    
    @Override
    protected boolean canBeInScrollPane() {
        return false;
    }

    @Override
    public Collection<AbstractUI<?, ?>> getUiChildren() {
        return uiChildren.keySet();
    }

    @Override
    public void localeChanged(LocaleChangeEvent e) {
        // Each frame is titled from the child recorded with it in uiChildren.
        for(Entry<AbstractUI<?, ?>, JInternalFrame> entry : uiChildren.entrySet()) {
            entry.getValue().setTitle(getComponentDisplayName(entry.getKey().getPComponent()));
        }
    }

    @Override
    public void saveLayout() {
        for(Entry<AbstractUI<?, ?>, JInternalFrame> entry : uiChildren.entrySet()) {
            PComponent child = entry.getKey().getPComponent();
            JInternalFrame frame = entry.getValue();
            child.setPropertyValue("x", frame.getX());
            child.setPropertyValue("y", frame.getY());
            child.setPropertyValue("width", frame.getWidth());
            child.setPropertyValue("height", frame.getHeight());
            // Icon state is stored only as ICONIFIED or NORMAL, so a maximized frame is saved as
            // NORMAL.
            child.setPropertyValue("state", frame.isIcon() ? PFrameState.ICONIFIED : PFrameState.NORMAL);
            // After this frame's values are written, the child saves its own layout, so nested
            // containers are saved too.
            entry.getKey().saveLayout();
        }
    }
    
    @Override
    public void restoreLayout() {
        for(Entry<AbstractUI<?, ?>, JInternalFrame> entry : uiChildren.entrySet()) {
            PComponent child = entry.getKey().getPComponent();
            JInternalFrame frame = entry.getValue();
            if(child.hasPropertyValue("state")) {
                try {
                    // Icon state is restored before bounds; if the frame vetoes the change, the
                    // warning is logged and the location and size are still applied.
                    frame.setIcon(child.getPropertyValue("state") == PFrameState.ICONIFIED);
                } catch (PropertyVetoException e) {
                    LOGGER.warn("Could not set icon state of internal frame", e);
                }
            }
            // Location and size each need both properties of their pair; with only one of a pair
            // stored, that pair keeps its current value, and a missing size pair also sets the
            // resize flag.
            if(child.hasPropertyValue("x") && child.hasPropertyValue("y")) {
                frame.setLocation((Integer)child.getPropertyValue("x"),
                        (Integer)child.getPropertyValue("y"));
            }
            if(child.hasPropertyValue("width") && child.hasPropertyValue("height")) {
                frame.setSize((Integer)child.getPropertyValue("width"),
                        (Integer)child.getPropertyValue("height"));
            } else {
                setShouldResize(true);
            }
            entry.getKey().restoreLayout();
        }
    }

    @Override
    public boolean isLayoutDirty() {
        // When dirty checking is ignored, nothing is reported dirty, children included.
        if(isDirtyLayoutIgnored()) return false;
        
        for(Entry<AbstractUI<?, ?>, JInternalFrame> entry : uiChildren.entrySet()) {
            PComponent child = entry.getKey().getPComponent();
            JInternalFrame frame = entry.getValue();
            // A missing property counts as dirty, as does a stored value not equal to the frame's
            // current one. Values are compared with equals against boxed ints, so a stored x of 10
            // matches a frame at x 10 only if it was stored as an Integer.
            if(!child.hasPropertyValue("x") || !child.getPropertyValue("x").equals(frame.getX())) return true;
            if(!child.hasPropertyValue("y") || !child.getPropertyValue("y").equals(frame.getY())) return true;
            if(!child.hasPropertyValue("width") || !child.getPropertyValue("width").equals(frame.getWidth())) return true;
            if(!child.hasPropertyValue("height") || !child.getPropertyValue("height").equals(frame.getHeight())) return true;
            if(!child.hasPropertyValue("x") || !child.getPropertyValue("x").equals(frame.getX())) return true;
            PFrameState currentFrameState = frame.isIcon() ? PFrameState.ICONIFIED : PFrameState.NORMAL;
            if(!child.hasPropertyValue("state") || !child.getPropertyValue("state").equals(currentFrameState)) return true;
        }
        
        // Frame values are checked for every child before any child's own layout is asked.
        for(AbstractUI<?, ?> uiChild : uiChildren.keySet()) {
            if(uiChild.isLayoutDirty()) return true;
        }
        
        return false;
    }

}
