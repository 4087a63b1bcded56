/*
 * Shows a TrendItemsModel as a table with a time column followed by one column per trend item, and
 * rebuilds its sorting whenever it is told the items changed. The constructor binds a
 * TableViewModel to the items model, sets up the inherited table and lays it out with the update
 * action and copy button. stateChanged rebinds the same items model, which makes the table re-read
 * its columns, then installs a new sorter whose time column is ordered by date.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend.table;

import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesDateComparator;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesTableModel;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesTableView;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendItemsModel;
import com.rennovio.cct.ui.view.tabs.advanced.trend.TrendLayoutUtils;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableRowSorter;

public class TableView extends SamplesTableView implements ChangeListener {

    private final TrendItemsModel itemsModel;

    /**
     * Column 0 holds the timestamps, matching TableViewModel, which puts item k in column k.
     */
    private static final int TIME_COLUMN = 0;

    /**
     * @param model -- our model
     * @param updateAction -- action placed in the table panel
     */
    public TableView(final TrendItemsModel model, final Action updateAction) {
        itemsModel = model;
        this.setLayout(new BorderLayout());
        // The model is bound to the same items model that stateChanged later rebinds.
        theModel = new TableViewModel();
        ((TableViewModel) theModel).setItemsModel(itemsModel);
        setupTable();

        JPanel thePanel = TrendLayoutUtils.layoutTablePanel(samplesTable, updateAction, copyButton);
        add(thePanel, BorderLayout.CENTER);
        samplesTable.requestFocus();
    }

    /** {@inheritDoc} **/
    @Override
    public synchronized void stateChanged(ChangeEvent e) {
        if (theModel != null) {
            ((TableViewModel) theModel).setItemsModel(itemsModel);
            // A new sorter is built on each change so it matches the rebound model's current
            // columns, and column 0 is compared by date instead of by the sorter's default
            // comparison.
            TableRowSorter<SamplesTableModel> rowSorter =
                    new TableRowSorter<SamplesTableModel>(theModel);
            SamplesDateComparator dateComparator = new SamplesDateComparator();
            rowSorter.setComparator(TIME_COLUMN, dateComparator);
            samplesTable.setRowSorter(rowSorter);
        }
    }
}
