package com.rennovio.cct.ui.system;

import com.rennovio.cct.ui.context.CCTContext;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * ComponentListener that keeps track of the user's movement and resizing of the
 * JFileChooser window and stores its bounds in the context
 */
class ResizeWindow extends Frame implements ComponentListener {

    /**
     * Writes doubles from the Rectangle getters in the order x,y,width,height, for example
     * "600.0,400.0,500.0,300.0", which is the format JCIFileChooser reads back.
     */
    private void storePosition(Rectangle r) {
        StringBuilder size = new StringBuilder();
        size.append(r.getX()).append(",");
        size.append(r.getY()).append(",");
        size.append(r.getWidth()).append(",");
        size.append(r.getHeight());
        CCTContext.getContext().setString("SystemControl.filechooser.frame.size", size.toString());
    }

    public void componentResized(ComponentEvent e) {
        // Moves and resizes both store the full bounds, so the last event of either kind decides
        // the next dialog's size and position.
        Rectangle r = new Rectangle(e.getComponent().getX(), e.getComponent().getY(),
                e.getComponent().getWidth(), e.getComponent().getHeight());
        this.storePosition(r);
    }

    public void componentMoved(ComponentEvent e) {
        Rectangle r = new Rectangle(e.getComponent().getX(), e.getComponent().getY(),
                e.getComponent().getWidth(), e.getComponent().getHeight());
        this.storePosition(r);
    }

    /**
     * Only moves and resizes are tracked.
     */
    public void componentShown(ComponentEvent e) {
        //Does nothing for now
    }

    public void componentHidden(ComponentEvent e) {
        //Does nothing for now
    }
}
