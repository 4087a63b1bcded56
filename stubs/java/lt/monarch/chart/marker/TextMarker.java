/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.marker;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.axis.Axis2DX;
import lt.monarch.chart.chart2D.axis.Axis2DY;
import lt.monarch.chart.engine.ChartObject;
import lt.monarch.chart.style.Style;
import lt.monarch.chart.style.enums.Alignment;

/**
 * A text in a box at a data position. The paint style colours the box, the text style the text;
 * the box is as large as the text.
 */
public class TextMarker extends ChartObject {
    private final String text;
    private Axis2DX xAxis;
    private Axis2DY yAxis;
    private Object xValue;
    private Object yValue;
    private final Style paintStyle = new Style();
    private final Style textStyle = new Style();
    private Alignment horizontal = Alignment.CENTER;
    private Alignment vertical = Alignment.CENTER;

    public TextMarker(String text, Axis2DX xAxis, Axis2DY yAxis) {
        this.text = text;
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    /** Sets the data position: an X axis value and a Y axis value. */
    public void setPosition(Object xValue, Object yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    public Style getPaintStyle() {
        return paintStyle;
    }

    public Style getTextStyle() {
        return textStyle;
    }

    /** Sets how the box lies against the position, across and up. */
    public void setAlignment(Alignment horizontal, Alignment vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void dispose() {
        xAxis = null;
        yAxis = null;
    }

    @Override
    public void paint(Graphics2D g, Chart2D chart) {
        if (xAxis == null || yAxis == null || xValue == null || yValue == null
                || xAxis.getMapper() == null || yAxis.getMapper() == null) {
            return;
        }
        Rectangle band = chart.getBand(yAxis.getMapper());
        double x = chart.getPlaneMapper().mapX(xAxis.getMapper(), xValue, band);
        double y = chart.getPlaneMapper().mapY(yAxis.getMapper(), yValue, band);
        if (textStyle.getFont() != null) {
            g.setFont(textStyle.getFont());
        }
        FontMetrics metrics = g.getFontMetrics();
        double width = metrics.stringWidth(text) + 2;
        double height = metrics.getHeight();
        // Only CENTER exists, so both alignments centre the box on the position.
        double left = horizontal == Alignment.CENTER ? x - width / 2 : x;
        double top = vertical == Alignment.CENTER ? y - height / 2 : y;
        if (paintStyle.getBackground() != null) {
            g.setColor(paintStyle.applyTransparency(paintStyle.getBackground()));
            g.fill(new Rectangle2D.Double(left, top, width, height));
        }
        Color textColor = textStyle.getForeground() != null ? textStyle.getForeground() : Color.BLACK;
        g.setColor(textStyle.applyTransparency(textColor));
        g.drawString(text, (float) (left + 1), (float) (top + metrics.getAscent()));
    }
}
