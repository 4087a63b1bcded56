/*
 * Renders table cells with the parts that match the current search patterns wrapped in HTML
 * markup, and keeps a TableRowSorter's row filter in step with one or more search text components.
 * A shared document listener on each registered component calls updateFilter, which asks the
 * factory for a new PatternRowFilter, keeps its patterns for highlighting and installs it on the
 * sorter. When a cell is rendered, findMatchIndices flags the matched characters and
 * highlightMatches wraps each run of them in the prefix and suffix.
 */
package com.rennovio.cct.ui.component.table.patternhighlight;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;

/**
 * Renderer for string (or toString()-able) table cells allows highlighting of
 * terms matching those in a searchfield.
 */
public class PatternHighlightingRenderer extends DefaultTableCellRenderer	{
    private IPatternFilterFactory filterFactory;

    private TableRowSorter<? extends AbstractTableModel> rowSorter;
    private DocumentListener updateFilterDocListener;
    /**
     * Columns, by index, that are filtered and highlighted; cells of other columns render plain.
     */
    private int[] colFilterIndices;
    private String matchPrefix = "<b>";
    private String matchSuffix = "</b>";
    /**
     * Null until updateFilter or setPatterns first sets it, so nothing is highlighted before the
     * first edit or added component.
     */
    private Collection<Pattern> patterns;
    private Collection<JTextComponent> filterTextComponents;

    public PatternHighlightingRenderer(int[] filterIndices, TableRowSorter<? extends AbstractTableModel> rowSorter) {
	this(filterIndices, Collections.<JTextComponent>emptyList(), rowSorter);
    }

    public PatternHighlightingRenderer(int[] filterIndices, JTextComponent filterTextComponent, TableRowSorter<? extends AbstractTableModel> rowSorter) {
	this(filterIndices, Arrays.asList(filterTextComponent), rowSorter);
    }

    public PatternHighlightingRenderer(int[] filterIndices, Collection<JTextComponent> filterTextComponents, TableRowSorter<? extends AbstractTableModel> rowSorter) {
	this.filterFactory = new PatternFilterFactory();
	this.colFilterIndices = filterIndices;
	// Copied into an ArrayList so addFilterTextComponent can append; the lists from Arrays.asList
	// and emptyList reject add.
	this.filterTextComponents = new ArrayList<>(filterTextComponents);
	this.rowSorter = rowSorter;
	this.updateFilterDocListener = new DocumentListener() {
	    @Override
	    public void changedUpdate(DocumentEvent e) {
		updateFilter();
	    }

	    @Override
	    public void insertUpdate(DocumentEvent e) {
		updateFilter();
	    }

	    @Override
	    public void removeUpdate(DocumentEvent e) {
		updateFilter();
	    }
	};
	// Only registers the listener; no filter is built until a document changes or a component is
	// added.
	for (JTextComponent textbox : filterTextComponents) {
	    textbox.getDocument().addDocumentListener(updateFilterDocListener);
	}
    }

    public void addFilterTextComponent(JTextComponent textbox) {
	textbox.getDocument().addDocumentListener(updateFilterDocListener);
	this.filterTextComponents.add(textbox);
	updateFilter();
    }

    public void addFilterTextComponents(Collection<JTextComponent> textboxes) {
	for (JTextComponent textbox : textboxes) {
	    addFilterTextComponent(textbox);
	}
    }

    /**
     * Rebuilds the filter from the full text of every registered component on each edit rather
     * than patching the previous one.
     */
    protected void updateFilter() {
	PatternRowFilter filter = createFilterFromText();
	patterns = filter.getPatterns();    // register pattern updates
	setRowFilter(filter);
    }

    protected PatternRowFilter createFilterFromText() {
	return filterFactory.createFilter(filterTextComponents, colFilterIndices, rowSorter.getModel());
    }

    protected void setRowFilter(RowFilter<? super AbstractTableModel, ? super Integer> filter) {
	rowSorter.setRowFilter(filter);
    }

    public boolean shouldFilterOnIndex (int index){
	for (int filterIndex : colFilterIndices) {
	    if (index == filterIndex) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Returns one flag per character, true where any pattern's match covers it. Returns a single
     * false flag when text is null, there are no patterns or the column is not filtered. Example:
     * patterns a and c on abcab flag indices 0, 2 and 3.
     */
    public boolean[] findMatchIndices(int column, String text) {
	if (text != null && patterns != null && !patterns.isEmpty() && shouldFilterOnIndex(column)) {
	    boolean[] indicesToReplace = new boolean[text.length()];
	    for (Pattern pattern : patterns) {
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
		    for (int i = matcher.start(); i < matcher.end(); i++) {
			indicesToReplace[i] = true;
		    }
		}
	    }
	    return indicesToReplace;
	}
	return new boolean[]{false};
    }

    /**
     * Share of non-space characters covered by matches. Example: ab cd with pattern b gives 1 over
     * 4, so 25.0. The early return on zero matches also avoids reading a null text.
     */
    public float findMatchPercent(int column, String text) {
	boolean[] indicesToReplace = findMatchIndices(column, text);
	int matchCount = 0;
	for (boolean bool : indicesToReplace) {
	    if (bool == true) {
		matchCount++;
	    }
	}
	if (matchCount == 0) {
	    return 0;
	}
	int textLengthWithoutSpaces = text.length();
	for (int i = 0; i < text.length(); i++) {
	    if (text.charAt(i) == ' ') {
		textLengthWithoutSpaces--;
	    }
	}
	return ( 100.0F * (matchCount) / (textLengthWithoutSpaces));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
	    Object value,
	    boolean isSelected,
	    boolean hasFocus,
	    int row,
	    int column) {
	// Lets the default renderer set colours and plain text first; getText then holds the string
	// the patterns are matched against.
	super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	boolean[] indicesToReplace = findMatchIndices(column, getText());

	boolean shouldHighlight = false;
	for (int i = 0; i < indicesToReplace.length && !shouldHighlight; i++) {
	    shouldHighlight = indicesToReplace[i];
	}
	if (shouldHighlight) {
	    setText(highlightMatches(getText(), indicesToReplace, matchPrefix, matchSuffix));
	}
	return this;
    }

    /**
     * Walks the flags backwards so inserting markup for one run never shifts the indices of runs
     * not yet handled. Example: ab with only index 1 flagged gives a<b>b</b>, then wrapped in html
     * tags.
     */
    private static String highlightMatches(String cellText, boolean[] indicesToReplace, String matchPrefix, String matchSuffix) {
	final int NOT_SET = -1;
	StringBuilder displayTextBuilder = new StringBuilder(cellText);
	int startIndex = NOT_SET;
	int endIndex = NOT_SET;
	for (int i = indicesToReplace.length - 1; i >= 0; i--) {
	    if (indicesToReplace[i]) {
		if (endIndex == NOT_SET) {
		    endIndex = i;
		}
		startIndex = i;
	    } else {
		if (startIndex != NOT_SET) {
		    String matchText = cellText.substring(startIndex, endIndex + 1);
		    String boldText = matchPrefix + matchText + matchSuffix;
		    displayTextBuilder.replace(startIndex, endIndex + 1, boldText);
		}
		startIndex = NOT_SET;
		endIndex = NOT_SET;
	    }
	}
	// A run still open here must reach index 0, since any false flag before it would have closed
	// it, so replacing from 0 is the same as from startIndex.
	if (endIndex != NOT_SET) {
	    String matchText = cellText.substring(startIndex, endIndex + 1);
	    String boldText = matchPrefix + matchText + matchSuffix;
	    displayTextBuilder.replace(0, endIndex + 1, boldText);
	}
	//HTML so the JLabel renders the markup
	displayTextBuilder.insert(0, "<html>");
	displayTextBuilder.append("</html>");
	return displayTextBuilder.toString();
    }

    public int getFilterTextCount() {
	return filterTextComponents.size();
    }

    public void setIPatternFilterFactory(IPatternFilterFactory fac) {
	if (fac != null) {
	    this.filterFactory = fac;
	}
    }

    public void setHtmlMatchPrefix(String html) {
	this.matchPrefix = html;
    }

    public void setHtmlMatchSuffix(String html) {
	this.matchSuffix = html;
    }

    public Collection<Pattern> getPatterns() {
	return patterns;
    }

    public void setPatterns(Collection<Pattern> patterns) {
	this.patterns = patterns;
    }

    public int[] getColumnFilterIndices() {
	return colFilterIndices;
    }

    public Collection<JTextComponent> getTextComponents() {
	return filterTextComponents;
    }
}
