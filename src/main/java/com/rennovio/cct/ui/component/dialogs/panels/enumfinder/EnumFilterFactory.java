/*
 * Supplies the pattern-highlight table support with an EnumRowFilter built from the filter text
 * fields, the column indices to match and the table model.
 */
package com.rennovio.cct.ui.component.dialogs.panels.enumfinder;

import com.rennovio.cct.ui.component.table.patternhighlight.IPatternFilterFactory;
import com.rennovio.cct.ui.component.table.patternhighlight.PatternRowFilter;

import java.util.Collection;

import javax.swing.table.AbstractTableModel;
import javax.swing.text.JTextComponent;

public class EnumFilterFactory implements IPatternFilterFactory {

	@Override
	public PatternRowFilter createFilter(Collection<JTextComponent> filterTextComponents, int[] filterColIndices, AbstractTableModel model) {
		// A new filter is created on each call, and nothing is cached.
		return new EnumRowFilter(filterTextComponents, filterColIndices, model);
	}
}
