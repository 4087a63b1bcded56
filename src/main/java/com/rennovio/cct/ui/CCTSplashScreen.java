/*
 * Borderless start-up window that shows and centres itself at 400 by 120 pixels as soon as it is
 * constructed. It holds the image above a one-line status label, and setText rewrites and repaints
 * that label at once.
 */
package com.rennovio.cct.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * The window shown while the program starts: the program's image and a line that tells what is being done.
 */
public class CCTSplashScreen extends JWindow {

    /**
     * A single space rather than an empty string gives the south row the height of one text line
     * before any status is set.
     */
    private final JLabel textLabel = new JLabel(" ");

    public CCTSplashScreen() {
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBackground(Color.WHITE);
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
                BorderFactory.createEmptyBorder(16, 16, 16, 16)));
        // getResource returns null when the image is not on the classpath; the window then shows
        // only the status line.
        URL imageUrl = CCTSplashScreen.class.getResource("/com/rennovio/resources/img/cct.gif");
        if (imageUrl != null) {
            panel.add(new JLabel(new ImageIcon(imageUrl)), BorderLayout.CENTER);
        }
        panel.add(textLabel, BorderLayout.SOUTH);
        setContentPane(panel);
        setSize(400, 120);
        // A null reference component centres the window on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
        // Created on the event thread, which stays busy until start-up is done: paint now.
        panel.paintImmediately(panel.getBounds());
    }

    /**
     * Shows what the program is doing now.
     */
    public void setText(String text) {
        textLabel.setText(text);
        // A queued repaint would only run once start-up frees the event thread, so the label is
        // painted right away.
        textLabel.paintImmediately(textLabel.getVisibleRect());
    }

    public boolean isSplashScreenVisible() {
        return isVisible();
    }
}
