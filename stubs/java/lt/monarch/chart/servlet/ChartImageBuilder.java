/*
 * Plain stand-in for the commercial chart library that the trend views and the date fields were
 * built on. It holds only the types and members the project uses, written from the project's
 * callers; members marked "stand-in internal" are how its own parts talk to each other.
 */
package lt.monarch.chart.servlet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import lt.monarch.chart.chart2D.Chart2D;

/** Paints a chart into an off-screen picture on a white ground. */
public class ChartImageBuilder {
    private Chart2D chart;
    private Dimension size = new Dimension(400, 300);
    private Insets insets = new Insets(0, 0, 0, 0);
    private BufferedImage image;

    public ChartImageBuilder(Chart2D chart) {
        this.chart = chart;
    }

    public void setSize(Dimension size) {
        this.size = new Dimension(size);
    }

    /** Sets the blank margins around the chart. */
    public void setInsets(Insets insets) {
        this.insets = (Insets) insets.clone();
    }

    /** Paints the chart into a new picture of the set size. */
    public void render() {
        image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        chart.paint(g, new Rectangle(insets.left, insets.top, image.getWidth() - insets.left - insets.right,
                image.getHeight() - insets.top - insets.bottom), null, null);
        g.dispose();
    }

    /** @return the picture of the last render, or null before render */
    public Image getImage() {
        return image;
    }

    /** Lets go of the chart and the picture; a picture already handed out stays usable. */
    public void cleanup() {
        image = null;
        chart = null;
    }
}
