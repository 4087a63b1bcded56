/*
 * A panel that shows a trend chart viewer above a table of every trend item on the system; ticking
 * a row in the table adds that item to the chart. The panel is built only in SIMULATION or
 * COMMISSIONING mode. In any other mode it clears its table model, disposes the shared items and
 * empties itself. The list of trend items is static and shared by every instance. It is built
 * lazily from tree nodes with class id 155, and a static mode listener disposes it when the mode
 * moves outside the two allowed modes.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelEditor;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelTree;
import com.rennovio.cct.ui.view.tabs.advanced.DetailsComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import lt.monarch.chart.engine.LegendSymbol;

import org.apache.log4j.Logger;

public class TrendView extends JPanel implements DetailsComponent {
    private static final Logger LOGGER = Logger.getLogger(TrendView.class);
    /**
     * Lazily built, process-wide list of items; null means it must be rebuilt on next use.
     */
    private static ArrayList<TrendItem> allTrendItems = null;
    private TrendViewer viewer;
    private TrendViewTableModel tableModel;
    private JTable table;
    
    static {
        // Registered once when the class loads, so cached items are dropped whenever the mode
        // changes to one that cannot show trends.
        ModeSupport.getDefault().addModeChangeEventListener( new ModeChangeEventListener() {
            @Override
            public void modeChanged(ModeChangeEvent e) {
                if (!canShowTrendViewer(e.getNewMode())) {
                    cleanupTrendItems();
                }
            }} );
    }

    public TrendView()
    {
        super();
        this.setLayout(new BorderLayout());
    }
    
    @Override
    public void dispose() {
        // The viewer is disposed and nulled so a later refresh builds a fresh one.
        if (viewer != null) {
            viewer.dispose();
            viewer = null;
            
        }
        if (tableModel != null) {
            tableModel.clearItems();
            tableModel = null;
        }
        removeAll();         
    }
    
    /**
     * Disposes all trend items and clears the selected items.
     */
    private static void cleanupTrendItems() {
        if (allTrendItems != null) {
            for (TrendItem trendItem : allTrendItems) {
                trendItem.dispose();
            }
            allTrendItems = null;
        }
        // Clears the static selection too, so rows rebuilt later start unticked.
        TrendViewTableModel.clearSelectedItems();
    }

    public void refreshFromView(View view) {
    }

    public void refreshData() {
        if (canShowTrendViewer(CCTContext.getContext().getMode())) {
            // The UI is built only when the viewer or table model is missing; later calls leave an
            // existing view alone.
            if (viewer == null || tableModel == null) {
                refreshTrendViewer();
            } //use same initialization - a one-time call only
        } else {
            if (tableModel != null) {
                tableModel.clearItems();
                tableModel = null;
            }
            cleanupTrendItems();
            dispose(); //no data available for trend view
        }
    }

    public void refreshUI() {
        refreshTrendViewer();
    }

    /**
     * Initializes and sets up trend viewer UI.
     */
    private void refreshTrendViewer() {
        if (canShowTrendViewer(CCTContext.getContext().getMode())) {
            // If either part is missing, both are rebuilt; an old viewer is removed from the panel
            // and disposed first so it is not left behind.
            if (viewer == null || tableModel == null) {
                if (viewer != null) {
                    remove(viewer);
                    viewer.dispose();
                }
                initializeUI();
            }

            // The viewer is updated and refetches samples only when its items differ from the
            // current selection.
            if (!viewer.getTrendItemsModel().getAllTrendItems().equals(
                tableModel.getSelectedItems())) {
                viewer.setTrendItems(tableModel.getSelectedItems());
                viewer.refreshSamples();
            }
            resizeTableColumns();
        } else {
            if (tableModel != null) {
                tableModel.clearItems();
                tableModel = null;
            }
            cleanupTrendItems();
            dispose(); //no data available for trend view
        }
        
        // Runs in both branches, so the wait cursor is always cleared after a refresh.
        CCTApplication.getFrame().stopWaitCursor();        
    }

    /**
     * Sizes columns to fit their contents.
     */
    private void resizeTableColumns() {
        TableUtilities.sizeToFitTableColumn(table);
        // The first two columns, the tick box and the legend symbol, are fixed at their fitted
        // width.
        for (int i = 0; i < 2; i++) {
            TableColumn c = table.getColumnModel().getColumn(i);
            c.setMinWidth(c.getPreferredWidth());
            c.setMaxWidth(c.getPreferredWidth());
        }
    }

    /**
     * Creates a JTable initialized with all the TrendCharts currently available
     * on the system and adds it and the TrendViewer in a JSplitPane to
     * TrendView.
     */
    private void initializeUI() {
        //create custom table model
        tableModel = new TrendViewTableModel();
        
        //create TrendViewer view
        viewer = new TrendViewer(Arrays.asList(tableModel));
        // The model and the viewer refer to each other, so checkbox edits in the table reach the
        // chart.
        tableModel.setTrendViewer(viewer);

        //create JTable with the initial TableColumn from the TrendChart nodes
        table = new JTable();
        // Rows are filled before the model is attached, so the table starts with every trend item.
        tableModel.addItems(getAllTrendItems());
        table.setModel(tableModel);
        table.setBackground(UIManager.getColor("Panel.background"));

        //add a cell renderer for the legend symbols
        table.setDefaultRenderer(LegendSymbol.class, new LegendSymbolRenderer());

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Row selection is off, so clicking a cell only toggles the tick box.
        table.setRowSelectionAllowed(false);

        //put the table on a scroll pane
        JScrollPane scrollPane = new JScrollPane(
            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.getViewport().setBackground(table.getBackground());
        scrollPane.getViewport().add(table, null);
        // Keeps at least 100 pixels of table visible when the split is dragged.
        scrollPane.setMinimumSize(new Dimension(0, 100));

        //add the viewer and table scroll pane to the main panel
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setTopComponent(viewer);
        splitPane.setBottomComponent(scrollPane);
        // A weight of 1 gives all extra space to the chart on top when the panel grows.
        splitPane.setResizeWeight(1);
        add(splitPane, BorderLayout.CENTER);
    }

    private static boolean canShowTrendViewer(Mode m) {
        return (m == Mode.SIMULATION || m == Mode.COMMISSIONING);
    }

    public static Collection<TrendItem> getAllTrendItems() {
        if (allTrendItems == null) {

             // The list is assigned before it is filled, so it is non-null from the start of
             // population.
             allTrendItems = new ArrayList<TrendItem>();

                List<SystemNode> trendNodes =
                    AdvancedPanelTree.INSTANCE.getNodesByJciClassId(155);
                for (SystemNode node : trendNodes) {
                    TrendItem item = AdvancedPanelEditor.createTrendItem(node);
                    allTrendItems.add(item);
                }
                // Input references are read only after every item has been created.
                setInputReferences();
        }

        return allTrendItems;
    }

    private static void setInputReferences() {
        InputReferenceAttributeReader attrReader =
            new InputReferenceAttributeReader(allTrendItems);
        attrReader.execute();
        try {
            // get() is called right after execute(), so this waits on the reader; its failures are
            // logged, not thrown.
            attrReader.get();
        } catch (Exception e) {
            LOGGER.warn("Exception during TrendView.setInputReferences()", e);
        }
    }
}
