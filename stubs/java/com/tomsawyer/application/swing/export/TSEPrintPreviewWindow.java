/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.application.swing.export;

import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * The print preview: a window showing the canvas's current view, scaled to the window.
 */
public class TSEPrintPreviewWindow extends JDialog {

    private static final long serialVersionUID = 1L;

    private TSPreferenceData preferenceData;

    public TSEPrintPreviewWindow(Frame owner, String title, final TSSwingCanvas canvas) {
        super(owner, title, false);
        final JComponent view = canvas.getInnerCanvas();
        JComponent page = new JComponent() {
            private static final long serialVersionUID = 1L;

            @Override
            protected void paintComponent(Graphics g) {
                int w = Math.max(view.getWidth(), 1);
                int h = Math.max(view.getHeight(), 1);
                double scale = Math.min(getWidth() / (double) w, getHeight() / (double) h);
                Graphics2D g2 = (Graphics2D) g.create();
                g2.scale(scale, scale);
                view.paint(g2);
                g2.dispose();
            }
        };
        page.setPreferredSize(new Dimension(600, 450));
        getContentPane().add(page, BorderLayout.CENTER);
    }

    public void setPreferenceData(TSPreferenceData data, boolean a, boolean b) {
        preferenceData = data;
    }

    public TSPreferenceData getPreferenceData() {
        return preferenceData;
    }
}
