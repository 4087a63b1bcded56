/*
 * A single-selection JTable whose rows are sorted and filtered by search text, with one
 * PatternHighlightingRenderer as the default renderer for Object, String and Integer cells.
 * configTable wires a TableRowSorter over the model and hands it to the renderer, which rebuilds
 * the sorter's filter as the search text changes. When filtering leaves no rows the table paints a
 * message from the resource manager, and it stretches to its viewport height when short, so the
 * empty table fills the visible area.
 */
package com.rennovio.cct.ui.component.table.patternhighlight;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;

public class PatternHighlightingTable extends JTable {
    private TableRowSorter<AbstractTableModel> rowSorter;
    private PatternHighlightingRenderer phr;
    private DocumentListener updateFilterDocListener;

    public PatternHighlightingTable(AbstractTableModel dm, int[] filterIndices, RowSorter.SortKey sortKey, IPatternFilterFactory fac) {
	this(dm, filterIndices, Arrays.asList(sortKey), fac);
    }

    public PatternHighlightingTable(AbstractTableModel dm, int[] filterIndices, List<? extends RowSorter.SortKey> sortKeys, IPatternFilterFactory fac) {
	this(dm, filterIndices, sortKeys, new ArrayList<JTextComponent>(), fac);
    }

    public PatternHighlightingTable(AbstractTableModel dm, int[] filterIndices,
	    List<? extends RowSorter.SortKey> sortKeys,
	    Collection<JTextComponent> filterTextComponents,
	    IPatternFilterFactory fac) {
	super(dm);
	configTable(filterIndices, sortKeys, filterTextComponents, fac);
    }

    private void configTable(int[] filterIndices,
	    List<? extends RowSorter.SortKey> sortKeys,
	    Collection<JTextComponent> filterTextComponents,
	    IPatternFilterFactory fac) {
	// Order matters: the sorter must exist before the renderer gets it, and the factory must be
	// set before text components are added, because adding each one immediately builds a filter
	// through the factory.
	rowSorter = new TableRowSorter<>();
	rowSorter.setModel(getModel());
	rowSorter.setSortKeys(sortKeys);
	setRowSorter(rowSorter);
	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	phr = new PatternHighlightingRenderer(filterIndices, rowSorter);
	phr.setHorizontalAlignment(SwingConstants.LEFT);
	phr.setIPatternFilterFactory(fac);
	phr.addFilterTextComponents(filterTextComponents);
	// The overridden setDefaultRenderer accepts only PatternHighlightingRenderer instances, so
	// these three column classes share this one renderer.
	setDefaultRenderer(Object.class, phr);
	setDefaultRenderer(String.class, phr);
	setDefaultRenderer(Integer.class, phr);
	createFilterChangeListener();
    }

    /**
     * Only components added later through addFilterTextComponent get this listener, which clears
     * the selection on every edit; components passed to the constructor are registered with the
     * renderer alone.
     */
    private void createFilterChangeListener() {
	updateFilterDocListener = new DocumentListener() {
	    @Override
	    public void changedUpdate(DocumentEvent e) {
		clearSelection();
	    }

	    @Override
	    public void insertUpdate(DocumentEvent e) {
		clearSelection();

	    }

	    @Override
	    public void removeUpdate(DocumentEvent e) {
		clearSelection();
	    }
	};
    }

    @Override
    public AbstractTableModel getModel() {
	// The cast relies on the model being an AbstractTableModel, as every constructor requires.
	return (AbstractTableModel) super.getModel();
    }

    @Override
    public TableRowSorter<AbstractTableModel> getRowSorter() {
	return rowSorter;
    }

    public PatternHighlightingRenderer getPatternRenderer() {
	return phr;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
	/*
	 * Inside a viewport, stretch to the viewport height when the table's
	 * preferred height is smaller than the viewport.
	 */
	if (getParent() instanceof JViewport) {
	    JViewport parent = (JViewport) getParent();
	    // Tracks the viewport height only while the rows need less space than the viewport, so a
	    // short or empty table fills it; otherwise it scrolls normally.
	    return parent.getHeight() > getPreferredSize().height;
	} else {
	    return super.getScrollableTracksViewportHeight();
	}
    }

    @Override
    protected void paintComponent(Graphics g) {
	super.paintComponent(g);
	// getRowCount counts the rows left after filtering, so the message shows when nothing matches,
	// even if the model has rows.
	if (getRowCount() == 0) {
	    setBackground(getParent().getBackground());
	    Graphics2D g2d = (Graphics2D) g;
	    g2d.setColor(Color.BLACK);
	    String msg = ResourceManager.getInstance().getString("EnumFinder.noResults");
	    g2d.drawString(msg, 10, 20);
	} else {
	    setBackground(Color.WHITE);
	}
    }

    @Override
    public void setDefaultRenderer(Class<?> columnClass, TableCellRenderer renderer) {
	if (renderer instanceof PatternHighlightingRenderer) {
	    super.setDefaultRenderer(columnClass, renderer);
	} else {
	    throw new IllegalArgumentException("PatternHighlightingTable must use a PatternHighlightingRenderer");
	}
    }

    public void addFilterTextComponent(JTextComponent textbox) {
	textbox.getDocument().addDocumentListener(updateFilterDocListener);
	getPatternRenderer().addFilterTextComponent(textbox);
    }

    public int getFilterTextCount() {
	return getPatternRenderer().getFilterTextCount();
    }
}
