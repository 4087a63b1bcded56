/*
 * Hands the base PatternRowFilter a single-element list with the given text component and the
 * filtered column indices, then passes the model to a hook that does nothing.
 */
package com.rennovio.cct.ui.view.tabs.bacnet;

import com.rennovio.cct.ui.component.table.patternhighlight.PatternRowFilter;

import java.util.Arrays;

import javax.swing.RowFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.JTextComponent;

/**
 * Row filter for the mass edit table; currently excludes every row.
 */
public class MassEditRowFilter extends PatternRowFilter {

    public MassEditRowFilter(final JTextComponent filterTextComponent, final int[] filterColIndices, final AbstractTableModel model) {
        super(Arrays.asList(filterTextComponent), filterColIndices);
        updateFilter(model);
    }

    private void updateFilter(final AbstractTableModel model) {
        // nothing to analyze yet
    }

    @Override
    public boolean include(final RowFilter.Entry<? extends AbstractTableModel, ? extends Integer> rowEntry) {
        // Returning false for every entry bypasses the base class's pattern matching entirely.
        return false;
    }

}
