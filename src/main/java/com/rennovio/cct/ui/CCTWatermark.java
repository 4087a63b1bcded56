/*
 * Watermark panel whose only change is the border layout set in its constructor once the
 * superclass has been built.
 */
package com.rennovio.cct.ui;

import com.rennovio.cct.ui.component.view.watermark.WatermarkPanel;

import java.awt.BorderLayout;

/**
 * The centre panel of the application frame: it paints the watermark logo behind the
 * perspective's root component, which the frame adds at {@link BorderLayout#CENTER}.
 */
public class CCTWatermark extends WatermarkPanel
{
    /**
     * Default constructor.
     */
    public CCTWatermark( )
    {
        super( );
        // With BorderLayout, the one child added at CENTER fills the panel and sits over the
        // painted watermark.
        setLayout( new BorderLayout( ) );
    }
}
