/*
 * Two tests. The first builds the table for a labelled block with no diagram and checks its
 * two-row grouped header, both by group names and by painted pixels. The second drives the started
 * application: it makes a system with File > New, opens the connection menu with a right click,
 * picks the sensor in the selection dialog, then saves, reopens and reads the diagram. UI steps
 * run through TestWindows.onEdt. The menu click runs through TestWindows.later, and its future is
 * only awaited after the dialog has been answered.
 */
package com.rennovio.cct.ui.view.tabs.connections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeTable;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.connections.laf.ColumnGroup;
import com.rennovio.cct.ui.view.tabs.connections.laf.GroupableTableHeader;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class ComponentConnectionsTableTest {

    @Test
    void groupsColumnHeadersUnderSourceBlockAndDestination() {
        ResourceManager.getInstance().applyLocale();
        Block block = new Block();
        block.setBlockId(Long.valueOf(7));
        block.setBlockLabel("AHU-1");
        // No diagram can be read here, so the table has its header and no rows.
        ComponentConnectionsTable table = new ComponentConnectionsTable(null, block);
        GroupableTableHeader header = (GroupableTableHeader) table.getTableHeader();
        TableColumnModel cm = table.getColumnModel();

        String source = ResourceManager.getInstance().getString("common.source");
        String destination = ResourceManager.getInstance().getString("common.destination");
        // Columns run as two source columns, the block's input and output columns grouped under
        // its label, then two destination columns; only the first group returned for each column
        // is compared.
        String[] expected = { source, source, "AHU-1", "AHU-1", destination, destination };
        assertEquals(expected.length, cm.getColumnCount());
        for (int col = 0; col < expected.length; col++) {
            Enumeration<ColumnGroup> groups = header.getColumnGroups(cm.getColumn(col));
            assertEquals(expected[col], groups.nextElement().getHeaderValue());
        }

        // Painted, the block's group is one framed cell over its input and output headers: no
        // frame line between them in the group row, while each header below has its own frame.
        int plainHeight = new JTable(2, 2).getTableHeader().getPreferredSize().height;
        // Sizing the header to its preferred size gives it an area to paint in without a window.
        header.setSize(header.getPreferredSize());
        assertTrue(header.getHeight() > plainHeight);
        BufferedImage image = new BufferedImage(header.getWidth(), header.getHeight(), BufferedImage.TYPE_INT_RGB);
        header.paint(image.getGraphics());
        // This is half of the extra height, the middle of the group row: a 40 px header over a 20
        // px plain row gives y 10.
        int groupMiddle = (header.getHeight() - plainHeight) / 2;
        // The output column's left edge is the boundary between the input and output columns
        // beneath the block's group.
        int between = header.getHeaderRect(ComponentConnectionsTable.OUTPUT_LABEL_COL_INDEX).x;
        // At the input column's left edge the group row shows its blue frame line.
        assertEquals(Color.blue.getRGB(),
                image.getRGB(header.getHeaderRect(ComponentConnectionsTable.INPUT_LABEL_COL_INDEX).x, groupMiddle));
        // At the boundary the group row shows no line, because the block's group is a single cell.
        assertNotEquals(Color.blue.getRGB(), image.getRGB(between, groupMiddle));
        // Halfway down the lower row the same x is blue, from each column header's own frame: 40 -
        // 20/2 gives y 30.
        assertEquals(Color.blue.getRGB(), image.getRGB(between, header.getHeight() - plainHeight / 2));
    }

    /**
     * Make connection on the unconnected input of the Return Fan of a system made with File > New
     * (selected in the Control tab, its connections in the Connections tab): the sensor's output is
     * offered, and the connection made is kept in the system file.
     */
    @Test
    @Timeout(90)
    void makeConnectionOffersTheSensorAndKeepsTheConnection() throws Exception {
        StartedApplication.start();
        NewSystems.make("Plant AHU");
        ComponentConnectionsTable[] shown = new ComponentConnectionsTable[1];
        TestWindows.onEdt(() -> {
            // The Return Fan's table is the one whose first cell in row 0 reads "Return Fan".
            SystemNodeTable returnFan = TestWindows.find(CCTApplication.getFrame(), SystemNodeTable.class,
                    t -> t.getRowCount() > 0 && "Return Fan".equals(String.valueOf(t.getValueAt(0, 0))));
            returnFan.setRowSelectionInterval(0, 0);
            JTabbedPane tabs = TestWindows.find(CCTApplication.getFrame(), JTabbedPane.class, t -> t.indexOfTab("Connections") >= 0);
            tabs.setSelectedIndex(tabs.indexOfTab("Connections"));
        });
        // A separate onEdt block runs after the tab change has been processed, so the connections
        // table is already showing.
        TestWindows.onEdt(() -> {
            shown[0] = TestWindows.find(CCTApplication.getFrame(), ComponentConnectionsTable.class, t -> t.isShowing());
            // The user's right click on the input cell opens the menu of the connection.
            Rectangle cell = shown[0].getCellRect(0, ComponentConnectionsTable.INPUT_LABEL_COL_INDEX, true);
            MouseEvent click = new MouseEvent(shown[0], MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK,
                    cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3);
            // Every mouse listener is called directly with the click instead of posting it.
            for (MouseListener listener : shown[0].getMouseListeners()) {
                listener.mouseClicked(click);
            }
        });
        String make = ResourceManager.getInstance().getString("common.makeConnection");
        // The popup is found inside the frame's layered pane. The click runs later because the
        // dialog it opens holds the call until that dialog closes.
        CompletableFuture<Void> making = TestWindows.later(() -> TestWindows.find(
                TestWindows.find(CCTApplication.getFrame().getLayeredPane(), JPopupMenu.class), JMenuItem.class,
                item -> make.equals(item.getText())).doClick());
        JDialog selection = TestWindows.waitFor(JDialog.class, d -> TestWindows.find(d, SystemNodeTree.class) != null, making);
        TestWindows.onEdt(() -> {
            SystemNodeTree tree = TestWindows.find(selection, SystemNodeTree.class);
            // The last row of the tree is expected to be the sensor, and the assertion below
            // confirms it.
            tree.setSelectionRow(tree.getRowCount() - 1);
            assertEquals("Discharge Air Temperature", String.valueOf(tree.getSelectionPath().getLastPathComponent()));
            TestWindows.button(selection, ResourceManager.getInstance().getString("menu.ok")).doClick();
        });
        // Waiting here makes sure the menu action has finished before the system is saved.
        TestWindows.await(making);

        NewSystems.saveAndOpen("connections.caf");
        // Reading the diagram of the reopened system shows what the system file kept.
        List<Connection> kept = ServiceUtil.readDiagram(CCTContext.getContext().getSystem().getControlSequenceItemId())
                .getConnections();
        assertEquals(1, kept.size());
        // The one kept connection's destination block is the Return Fan's object, so the
        // connection goes into the fan.
        assertEquals(StartedApplication.node("Return Fan").getObjectId(), kept.get(0).getDestination().getBlockId());
    }
}
