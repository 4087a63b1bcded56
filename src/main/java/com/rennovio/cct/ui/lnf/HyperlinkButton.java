package com.rennovio.cct.ui.lnf;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * <code>HyperlinkButton</code> provides an easy way of creating a hyperlink. The app is responsible for handling the
 * click event. However, the <code>HyperlinkButton</code> has a static method that can launch a URL into the default
 * browser.
 * <br>
 */
@SuppressWarnings("serial")
public class HyperlinkButton extends JButton {

    /**
     * Constructor for the HyperlinkButton object
     * 
     * @param text
     *            The hyperlink text to display
     */
    public HyperlinkButton(String text) {
        super(text);
        // Looks like a link: no border or fill, left aligned, a hand cursor and an underlined blue
        // font.
        setFont(MSEALookAndFeel.HYPERLINK_DIALOG_FONT_12);
        setHorizontalAlignment(SwingConstants.LEFT);
        setBorderPainted(false);
        setOpaque(false);
        setBackground(Color.WHITE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setBorder(BorderFactory.createEmptyBorder());
    }

    /**
     * Enables or disables the button and switches to the matching hyperlink font.
     * 
     * @param newValue
     *            a <code>boolean</code> value
     */
    @Override
    public void setEnabled(boolean newValue) {
        // Swaps to the disabled font too, so a disabled link loses its underline and blue color.
        super.setEnabled(newValue);

        if (newValue) {
            setFont(MSEALookAndFeel.HYPERLINK_DIALOG_FONT_12);
        } else {
            setFont(MSEALookAndFeel.HYPERLINK_DIALOG_FONT_12_DISABLED);
        }
    }

    /** this method opens the link in the default browser */
    public static void openLink(String link) throws URISyntaxException, IOException {

        // A malformed link throws URISyntaxException before any browser call is made.
        URI uri = new URI(link);
        Desktop.getDesktop().browse(uri);

    }
}
