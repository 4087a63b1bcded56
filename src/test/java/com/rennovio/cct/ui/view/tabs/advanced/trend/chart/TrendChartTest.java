/*
 * Builds a TrendChart against a stand-alone tree and a three-sample model, then checks it three
 * ways: by painting it into an image and scanning for the red series, by reading the tooltip after
 * a hover, and by saving a PDF through its context menu and reading the image object back. chart()
 * sets the trends folder and installs the tree in AdvancedPanelTree.INSTANCE before constructing
 * the chart, and each test sets the items model afterwards. All Swing work runs on the event
 * thread through invokeAndWait, and the PDF is only opened after that call returns.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.dataaccess.domain.samples.Samples;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.TimeStampUtils;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelTree;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItem;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItemsModel;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrendChartTest {

    /** 10, 30 and 20 at ten-minute steps, fed to one trend item as the sample reader gives them. */
    private static TrendItemsModel model(Date start) {
        TrendItemsModel model = new TrendItemsModel();
        model.addTrendItem(new TrendItem(new DefaultIdentifier("trend-1"), "Supply temp"));
        Samples samples = new Samples();
        float[] values = {10f, 30f, 20f};
        for (int i = 0; i < values.length; i++) {
            Sample sample = new Sample();
            // Sample i is stamped i × 600000 ms after start, that is 0, 10 and 20 minutes later;
            // the long literal keeps the product in long arithmetic.
            sample.setTimeStamp(TimeStampUtils.dateFormat.format(new Date(start.getTime() + i * 600000L)));
            sample.setSampleType(Sample.SAMPLE_TYPE_DATA);
            sample.setDataType(Sample.DATA_TYPE_FLOAT);
            Data data = new Data();
            data.setFloatVal(new FloatPointer(values[i]));
            sample.setData(data);
            samples.addSample(sample);
        }
        // The key "trend-1" matches the item's identifier, which is how the samples attach to that
        // item.
        model.addDataSamples("trend-1", samples);
        return model;
    }

    /** The tree with a trends folder selected, as when the user opens a trend folder's view. */
    static class TrendsSelectedTree extends AdvancedPanelTree {
        /**
         * The node is static, so it exists even on an instance whose constructor never ran;
         * chart() sets its folder type on every call.
         */
        static final SystemNode TRENDS = new SystemNode("Trends");

        TrendsSelectedTree() {
            super(null);
        }

        @Override
        public SystemNode getSelectedAdvanceNodeItem() {
            // The override reads no instance field, so it works on an instance whose fields are
            // all still at their defaults.
            return TRENDS;
        }
    }

    /**
     * A trend chart built as the trend view builds it, with a trends folder selected. Building a
     * real tree needs a loaded system, so the tree is made without running its constructor.
     */
    private static TrendChart chart() {
        ResourceManager.getInstance().applyLocale();
        // The folder type is set before the chart is built, so the chart finds a trends folder
        // selected.
        TrendsSelectedTree.TRENDS.setFolderType(SystemNodeFolder.TRENDS);
        try {
            // Reflection reads the singleton in sun.misc.Unsafe's theUnsafe field and calls
            // allocateInstance, which creates a TrendsSelectedTree with every field at its
            // default. Any reflective failure is rethrown unchecked so the test stops at once.
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            AdvancedPanelTree.INSTANCE = (AdvancedPanelTree) unsafeClass.getMethod("allocateInstance", Class.class)
                    .invoke(theUnsafe.get(null), TrendsSelectedTree.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // An empty listener list means no change listener is told of anything the chart does.
        return new TrendChart(Collections.<ChangeListener>emptyList());
    }

    private static Date start() {
        Calendar calendar = Calendar.getInstance();
        // A fixed start with the milliseconds cleared makes start and its ten-minute offsets whole
        // minutes, and the expected tooltip time is built from the same instant.
        calendar.set(2026, Calendar.JANUARY, 5, 10, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static boolean red(int rgb) {
        // A pixel counts as red when the red channel is above 200 and green and blue are both
        // below 60: 0xFF0000 passes, while 0xC83232 fails because 200 is not above 200.
        return ((rgb >> 16) & 0xff) > 200 && ((rgb >> 8) & 0xff) < 60 && (rgb & 0xff) < 60;
    }

    @Test
    void samplesArePaintedWhereTheirTimeAndValueLieAndShowTheirTooltip() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            TrendChart trendChart = chart();
            Date start = start();
            trendChart.setItemsModel(model(start));
            JComponent panel = trendChart.getComponent();
            // Giving the panel a size is enough for it to paint into the image without any window.
            panel.setSize(800, 500);
            BufferedImage image = new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            panel.paint(g);
            g.dispose();

            // The first item is drawn red; find its leftmost, rightmost and topmost pixels.
            int minX = Integer.MAX_VALUE, maxX = -1, topX = -1, topY = Integer.MAX_VALUE, bottomY = -1;
            for (int x = 0; x < 800; x++) {
                for (int y = 0; y < 500; y++) {
                    if (red(image.getRGB(x, y))) {
                        minX = Math.min(minX, x);
                        maxX = Math.max(maxX, x);
                        bottomY = Math.max(bottomY, y);
                        if (y < topY) {
                            topY = y;
                            topX = x;
                        }
                    }
                }
            }
            // Twenty minutes fill the plot but for 1% padding, and 10..30 all but 5% padding.
            assertTrue(maxX - minX > 600, "red spans x " + minX + ".." + maxX);
            assertTrue(bottomY - topY > 250, "red spans y " + topY + ".." + bottomY);
            // The highest value, 30, is the middle sample.
            assertTrue(Math.abs(topX - (minX + maxX) / 2) < 10, "top at x " + topX);

            // The move lands 3 px below the highest red pixel. The no-argument getToolTipText then
            // reads the text the chart set while handling that move, so the move has to be
            // dispatched first.
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, topX,
                    topY + 3, 0, false));
            String tip = panel.getToolTipText();
            assertNotNull(tip);
            // The text must begin with the middle sample's display time, then a comma, two spaces
            // and 30; anything after that is allowed.
            assertTrue(tip.startsWith(TimeStampUtils.getDisplayTimeStampForDate(new Date(start.getTime() + 600000L))
                    + ",  30"), tip);
        });
    }

    @Test
    void saveAsPdfWritesTheChartPicture(@TempDir File dir) throws Exception {
        // The property is set before the save runs. The PDF itself is then looked for directly in
        // dir.
        System.setProperty("application.upload.file.path", new File(dir, "upload").getPath());
        SwingUtilities.invokeAndWait(() -> {
            TrendChart trendChart = chart();
            trendChart.setItemsModel(model(start()));
            JFrame frame = new JFrame();
            try {
                frame.add(trendChart.getComponent());
                frame.setSize(800, 500);
                // The frame is shown so that the popup menu has a window to open over.
                frame.setVisible(true);
                JComponent panel = trendChart.getComponent();
                // The release carries popupTrigger true and BUTTON3, which is what the chart's
                // handler reacts to by opening its menu.
                panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                        MouseEvent.BUTTON3_MASK, 100, 100, 1, true, MouseEvent.BUTTON3));
                JMenuItem save = null;
                // The popup may sit in a window of its own, so every window is searched; the
                // ternary keeps the first match once one is found.
                for (Window window : Window.getWindows()) {
                    save = save != null ? save
                            : find(window, ResourceManager.getInstance().getString("trendviewer.saveAsPdf"));
                }
                assertNotNull(save);
                save.doClick();
            } finally {
                frame.dispose();
            }
        });
        File[] pdfs = dir.listFiles((d, name) -> name.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        PdfReader reader = new PdfReader(pdfs[0].getPath());
        boolean picture = false;
        // Objects are numbered from 1 because PDF object 0 is always the head of the free list.
        for (int i = 1; i < reader.getXrefSize(); i++) {
            PdfObject object = reader.getPdfObject(i);
            // Image XObjects carry /Subtype /Image. A 1000x600 picture must be present even though
            // the window was 800x500.
            if (object instanceof PdfDictionary && PdfName.IMAGE.equals(((PdfDictionary) object).get(PdfName.SUBTYPE))) {
                PdfDictionary dictionary = (PdfDictionary) object;
                picture |= ((PdfNumber) dictionary.get(PdfName.WIDTH)).intValue() == 1000
                        && ((PdfNumber) dictionary.get(PdfName.HEIGHT)).intValue() == 600;
            }
        }
        // The reader is closed before the assertion, so a failure does not leave the file open.
        reader.close();
        assertTrue(picture, "no 1000x600 picture in " + pdfs[0].getName());
    }

    /**
     * Searches depth first in child order, checking each component itself before its children, and
     * returns the first menu item with exactly this text, or null when none has it.
     */
    private static JMenuItem find(Component component, String text) {
        if (component instanceof JMenuItem && text.equals(((JMenuItem) component).getText())) {
            return (JMenuItem) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                JMenuItem found = find(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
