/*
 * A one-column JTable of SystemNode rows, backed by SystemNodeTableModel and drawn by a single
 * shared renderer. Row height depends on mode: one fixed height in configuration mode, and a
 * per-row height in simulation or commissioning, based on how many text lines the renderer
 * produces. On a mode change it clears its cache of the nodes each row displays and recomputes
 * heights. getFadingNodeIndices fills that cache by model row and reports view rows that have a
 * fading node.
 */
package com.rennovio.cct.ui.component.blockPanel;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

public class SystemNodeTable extends JTable implements ModeChangeEventListener {
    private static final int CONFIGUATION_ROW_HEIGHT = 30;
    private static final int COMMISSIONING_ROW_HEIGHT = 50;
    private static final int COMMISSIONING_ROW_INCREASED_HEIGHT = 70;
    /**
     * Rows whose renderer yields more than three strings get the taller commissioning height.
     */
    private static final int NUMBER_OF_LINES_WITH_TEXT = 3;
    private static final Dimension NO_SPACE = new Dimension(0, 0);

    public static final int ROW_NOT_FOUND = -1;
    public static final Color HEADER_COLUMN_COLOR = new Color(205, 205, 205);

    private final SystemNodeTableCellRenderer renderer = new SystemNodeTableCellRenderer();
    /**
     * Keyed by model index, so re-sorting the view keeps entries valid; it is cleared only on a
     * mode change.
     */
    private Map<Integer, Collection<SystemNode>> displayedNodesCache = new HashMap<>();


    public SystemNodeTable(String title) {
        super();

        this.setRowSelectionAllowed(true);
        // Enabling cell selection turns on row and column selection, and the column switch is then
        // turned off, so only row selection remains; reversing these two calls would leave column
        // selection on.
        this.setCellSelectionEnabled(true);
        this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.setColumnSelectionAllowed(false);
        setRowHeights();

        this.setDefaultRenderer(SystemNode.class, renderer);
        // setTableName must follow this, because column 0 is created from the model only when it
        // is set.
        this.setModel(new SystemNodeTableModel());

        setTableName(title);
        // The new header shares this table's column model; resizing and reordering are disabled.
        JTableHeader header = new JTableHeader(getColumnModel());
        header.setResizingAllowed(false);
        header.setReorderingAllowed(false);
        header.setBackground(HEADER_COLUMN_COLOR);
        this.setTableHeader(header);

        this.setShowGrid(false);
        this.setIntercellSpacing(NO_SPACE);

    }

    public void setTableName(String title) {
        getColumnModel().getColumn(0).setHeaderValue(title);
    }

    public void setRowHeights() {

        // In any other mode the existing heights are left as they are.
        if (CCTContext.getContext().isConfigMode()) {
            // Use a single fixed row height for Configuration Mode
            this.setRowHeight(CONFIGUATION_ROW_HEIGHT);
        } else if (CCTContext.getContext().isInMode(Mode.SIMULATION, Mode.COMMISSIONING)) {
            // Fetch data from the cached diagram; rows with more lines of text get a taller height
            Diagram controlSequenceDiagram = DiagramCache.getInstance().getControlSequenceDiagram();
            for (int i = 0; i < getRowCount(); i++) {
                // Uses view row i, and getValueAt converts it through any sorter, so heights
                // follow the displayed order.
                SystemNode node = getSystemNodeAt(i);
                Block block = DiagramUtils.findBlock(controlSequenceDiagram, node.getObjectId());
                String[] strings = renderer.getStrings(node, block);
                // A row with 4 strings gets 70 pixels, and a row with 3 or fewer gets 50.
                this.setRowHeight(i, (strings.length > NUMBER_OF_LINES_WITH_TEXT) ? COMMISSIONING_ROW_INCREASED_HEIGHT : COMMISSIONING_ROW_HEIGHT);
            }
        }
    }

    @Override
    public void modeChanged(ModeChangeEvent e) {
        displayedNodesCache.clear();
        setRowHeights();
    }

    public SystemNode getSystemNodeAt(int row) {
        return (SystemNode) getValueAt(row, 0);
    }

    /**
     * Matches on item id rather than identity and returns the first matching view row, or -1 when
     * none matches.
     */
    public int getRowIndex(SystemNode nodeToFind) {
        for (int i = 0; i < this.getRowCount(); i++) {
            SystemNode node = getSystemNodeAt(i);
            if (node.getItemId().equals(nodeToFind.getItemId())) {
                return i;
            }
        }
        return ROW_NOT_FOUND;
    }

    public List<SystemNode> getSelectedSystemNodes() {
        // These are view indices, which getSystemNodeAt also expects.
        final int[] selectedRowIndices = getSelectedRows();
        final List<SystemNode> selection = new ArrayList<>(selectedRowIndices.length);
        for (int i = 0; i < selectedRowIndices.length; i++) {
            selection.add(getSystemNodeAt(selectedRowIndices[i]));
        }

        return selection;
    }

    public Collection<Integer> getFadingNodeIndices() {
        Collection<Integer> rowIndices = new ArrayList<>();

        Diagram controlSequenceDiagram = DiagramCache.getInstance().getControlSequenceDiagram();
        for (int i = 0; i < getRowCount(); i++) {
            // The node is read by view row, but the cache is keyed by model row, which stays fixed
            // when sorting changes.
            Integer modelIndex = this.convertRowIndexToModel(i);
            if (!displayedNodesCache.containsKey(modelIndex)) {
                // Cache value is missing so store it
                SystemNode node = getSystemNodeAt(i);
                Block block = DiagramUtils.findBlock(controlSequenceDiagram, node.getObjectId());
                Collection<SystemNode> displaySystemNodes = SystemNodeTableCellRenderer.getDisplayedSystemNodes(node,
                        block);
                displayedNodesCache.put(modelIndex, displaySystemNodes);
            }

            // The break adds a row once even when several of its displayed nodes are fading.
            for (SystemNode displayNode : displayedNodesCache.get(modelIndex)) {
                if (CommissioningDataCache.getInstance().isNodeFading(displayNode)) {
                    rowIndices.add(i);
                    break;
                }
            }
        }

        return rowIndices;
    }

    /**
     * A full data-changed event makes JTable discard its per-row heights, so setRowHeights must
     * run after the event fires.
     */
    public void setInvolvementRendering(boolean involveRenderer) {
        renderer.setInvolvementRendering(involveRenderer);
        ((SystemNodeTableModel) getModel()).fireTableDataChanged();
        setRowHeights();
    }
}
