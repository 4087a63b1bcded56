/*
 * Row filter built once from the current text of a set of search components. Each component's text
 * is split on spaces into case-insensitive regex terms; a row must match every term of one
 * component, in any of the filter columns, and matching any one component is enough. The compiled
 * patterns are also kept so the renderer can highlight the same terms.
 */
package com.rennovio.cct.ui.component.table.patternhighlight;

import com.rennovio.util.Tuple;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.RowFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.JTextComponent;

public class PatternRowFilter extends RowFilter<AbstractTableModel, Integer>{
    private Collection<JTextComponent> textComponents;
    private Collection<Pattern> allPatterns;
    private int[] filterColIndices;
    private List<RowFilter<AbstractTableModel, Integer>> txtCmpRowFilters;
    private RowFilter<AbstractTableModel, Integer> baseRegexFilter;

    public PatternRowFilter(Collection<JTextComponent> filterTextComponents, int[] filterColIndices){
	this.textComponents = filterTextComponents;
	this.filterColIndices = filterColIndices;
	this.txtCmpRowFilters = new ArrayList<>();
	this.allPatterns = new ArrayList<>();
	updateFilter();
    }

    /**
     * Creates the filters from the text fields
     */
    private void updateFilter() {
	// Called only from the constructor, so later edits to the components need a new filter
	// instance.
	Tuple<RowFilter<AbstractTableModel, Integer>, Collection<Pattern>> tuple = processAllTextComponents();
	baseRegexFilter = tuple.getFirst();
	allPatterns = tuple.getSecond();
    }

    @Override
    public boolean include(RowFilter.Entry<? extends AbstractTableModel, ? extends Integer> entry) {
	// With no usable terms in any component the base filter is null and every row is included.
	return (baseRegexFilter == null) ? true : baseRegexFilter.include(entry);
    }

    private Tuple<RowFilter<AbstractTableModel, Integer>, Collection<Pattern>> processAllTextComponents() {
	txtCmpRowFilters.clear();
	Collection<Pattern> allPatterns = new ArrayList<>();
	Collection<RowFilter<AbstractTableModel, Integer>> filtersToOr = new ArrayList<>();
	for (JTextComponent comp : textComponents) {
	    Collection<Pattern> compPatterns = createPatternsFromText(comp);
	    allPatterns.addAll(compPatterns);
	    RowFilter<AbstractTableModel, Integer> filter = createAndFilterFromPatterns(compPatterns);
	    if (filter != null) {
		filtersToOr.add(filter);
	    }
	}
	// Example: components holding foo bar and baz give (foo AND bar) OR baz.
	RowFilter<AbstractTableModel, Integer> filter = filtersToOr.isEmpty() ? null : RowFilter.orFilter(filtersToOr);
	return new Tuple<RowFilter<AbstractTableModel, Integer>, Collection<Pattern>>(filter, allPatterns);
    }

    private RowFilter<AbstractTableModel, Integer> createAndFilterFromPatterns(Collection<Pattern> patterns) {
	Collection<RowFilter<AbstractTableModel, Integer>> filters = new ArrayList<>();
	for (Pattern pattern : patterns) {
	    // regexFilter tests the pattern's source, which keeps the (?i) flag, against each listed
	    // column's string value; an empty index array makes it test all columns.
	    filters.add(RowFilter.regexFilter(pattern.pattern(), filterColIndices));
	}
	RowFilter<AbstractTableModel, Integer> andFilter = RowFilter.andFilter(filters);
	// Recorded even when empty, so the list holds one entry per component in iteration order.
	txtCmpRowFilters.add(andFilter);
	if (filters.isEmpty()) {
	    return null;
	}
	return andFilter;
    }

    /**
     * Builds case-insensitive patterns from the space-separated terms of the text component.
     */
    public static Collection<Pattern> createPatternsFromText(JTextComponent filterTextComponent) {
	Collection<Pattern> patterns = new ArrayList<>();
	// Splitting on a single space leaves empty terms for repeated spaces, which the next check
	// drops; terms are used as regexes, so characters like dot or star keep their regex meaning.
	String[] filterTerms = filterTextComponent.getText().split(" ");
	for (int i = 0; i < filterTerms.length; i++) {
	    if (!filterTerms[i].isEmpty()) {
		try {
		    Pattern patternTerm = Pattern.compile("(?i)" + filterTerms[i]);
		    patterns.add(patternTerm);
		} catch (PatternSyntaxException ex) {
		    // terms that are not valid regular expressions are skipped
		}
	    }
	}
	return patterns;
    }

    public Collection<Pattern> getPatterns() {
	return allPatterns;
    }

    public boolean hasPatterns() {
	return (allPatterns != null && allPatterns.size() > 0);
    }

    public Collection<JTextComponent> getTextComponents() {
	return textComponents;
    }

    public int[] getFilterColIndices() {
	return filterColIndices;
    }

    public List<RowFilter<AbstractTableModel, Integer>> getTextCompRowFilters() {
	return txtCmpRowFilters;
    }
}
