package com.rennovio.cct.ui.component.view.watermark;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * This JPanel paints the watermark logo centered horizontally
 * in the upper third of the panel.
 *  
 */

public class WatermarkPanel extends JPanel
{
    private static final Logger LOGGER = Logger.getLogger(WatermarkPanel.class);
    private int iconH = 0;
    private int iconW = 0;

    /// logo image, null if the resource could not be loaded
    private ImageIcon logoIcon = null;

    /**
     * Default constructor.
     */
    public WatermarkPanel( )
    {
        try
        {
            // If the icon is missing, getIconHeight() throws, and if it is not an ImageIcon, the
            // cast throws. Either way logoIcon ends up null and nothing is painted.
            Icon theIcon = ResourceManager.getInstance( ).getIcon( "Metasys-watermark.gif" );
            logoIcon = ( ImageIcon ) theIcon;
            iconH = logoIcon.getIconHeight( );
            iconW = logoIcon.getIconWidth( );
        }
        catch ( Exception e )
        {
            LOGGER.warn( "Resource [/Metasys-watermark.gif] was not found." );
        }

    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    public void paintComponent( Graphics g )
    {
        super.paintComponent( g );

        // The icon is centered on the point one third down and halfway across. For example, a
        // 600x300 panel with a 100x40 icon draws it at (250, 80).
        int centerY = ( this.getHeight( ) / 3 );
        int centerX = ( this.getWidth( ) / 2 );
        if ( null != logoIcon )
        {
            logoIcon.paintIcon( this, g, centerX - ( iconW / 2 ), centerY - ( iconH / 2 ) );
        }
    }
}
