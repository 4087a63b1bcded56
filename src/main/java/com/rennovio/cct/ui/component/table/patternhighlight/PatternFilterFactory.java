/*
 * Default factory that builds a PatternRowFilter from the given text components and column
 * indices; the table model argument is not used.
 */
package com.rennovio.cct.ui.component.table.patternhighlight;

import java.util.Collection;

import javax.swing.table.AbstractTableModel;
import javax.swing.text.JTextComponent;

public class PatternFilterFactory implements IPatternFilterFactory{

	@Override
    public PatternRowFilter createFilter(Collection<JTextComponent> filterTextComponent, int[] columnFilterIndices, AbstractTableModel model) {
    
		return new PatternRowFilter(filterTextComponent, columnFilterIndices);
	}
}
