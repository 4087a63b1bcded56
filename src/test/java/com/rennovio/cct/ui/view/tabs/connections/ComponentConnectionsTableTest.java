package com.rennovio.cct.ui.view.tabs.connections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.connections.laf.ColumnGroup;
import com.rennovio.cct.ui.view.tabs.connections.laf.GroupableTableHeader;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.Test;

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
        String[] expected = { source, source, "AHU-1", "AHU-1", destination, destination };
        assertEquals(expected.length, cm.getColumnCount());
        for (int col = 0; col < expected.length; col++) {
            Enumeration<ColumnGroup> groups = header.getColumnGroups(cm.getColumn(col));
            assertEquals(expected[col], groups.nextElement().getHeaderValue());
        }

        // Painted, the block's group is one framed cell over its input and output headers: no
        // frame line between them in the group row, while each header below has its own frame.
        int plainHeight = new JTable(2, 2).getTableHeader().getPreferredSize().height;
        header.setSize(header.getPreferredSize());
        assertTrue(header.getHeight() > plainHeight);
        BufferedImage image = new BufferedImage(header.getWidth(), header.getHeight(), BufferedImage.TYPE_INT_RGB);
        header.paint(image.getGraphics());
        int groupMiddle = (header.getHeight() - plainHeight) / 2;
        int between = header.getHeaderRect(ComponentConnectionsTable.OUTPUT_LABEL_COL_INDEX).x;
        assertEquals(Color.blue.getRGB(),
                image.getRGB(header.getHeaderRect(ComponentConnectionsTable.INPUT_LABEL_COL_INDEX).x, groupMiddle));
        assertNotEquals(Color.blue.getRGB(), image.getRGB(between, groupMiddle));
        assertEquals(Color.blue.getRGB(), image.getRGB(between, header.getHeight() - plainHeight / 2));
    }
}
