package com.rennovio.cct.ui.component.table.patternhighlight;

import java.util.Collection;

import javax.swing.table.AbstractTableModel;
import javax.swing.text.JTextComponent;

/**
 * Lets callers replace how PatternHighlightingRenderer builds its row filter from the filter text
 * fields.
 */
public interface IPatternFilterFactory {
	/**
	 * Generates a new PatternRowFilter from the side
	 * effects/stored data of the implementing object.
	 */
	public PatternRowFilter createFilter(Collection<JTextComponent> filterTextComponent, int[] columnFilterIndices, AbstractTableModel model);
}
