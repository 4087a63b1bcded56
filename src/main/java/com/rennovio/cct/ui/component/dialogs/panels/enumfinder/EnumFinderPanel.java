/*
 * Builds the enum finder dialog's content, where up to five search fields filter a sortable table
 * of all enum members, and selecting a row lists every member of that row's set in a second table.
 * The dialog arrives through setContainer and is closed by OK, Cancel, Enter in the results table,
 * or an Enter search whose visible rows all belong to one set. The selection listener keeps the OK
 * button, the details table and its label in step with the current row. After the dialog closes,
 * the caller reads the choice through getSelectedEnumSetId or getSelectedEnumSet, and Cancel
 * clears the selection first so the id comes back null.
 */
package com.rennovio.cct.ui.component.dialogs.panels.enumfinder;

import com.rennovio.cct.dataaccess.domain.dictionary.EnumFinderDictionary;
import com.rennovio.cct.dataaccess.domain.dictionary.IEnumSet;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.table.patternhighlight.PatternHighlightingTable;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class EnumFinderPanel extends JPanel implements EnumFinderDialogDelegate {
	private EnumFinderDictionary dictionary;
	/**
	 * Set id whose first matching row is selected when initialize finishes; if no row holds it,
	 * row 0 is selected.
	 */
	private Integer preSelectedSetId;
	private JTable selectedSetTable;
	private JScrollPane selectedSetScroll;
	private JPanel searchBarsPanel;
	private JButton okButton;
	private JButton cancelButton;
	private JButton addButton;
	private JLabel selectedSetTableLabel;
	private String title;
	private Action searchAction;
	private final static String TABLE_ENTER_ACTION = "tableEnter";
	/**
	 * Position in searchBarsPanel of the field that gets focus when the window opens, which is the
	 * one field initialize adds.
	 */
	private final static int DEFAULT_SEARCH_BAR = 0;
	PatternHighlightingTable searchTable;
	/**
	 * Set through setContainer; it must be set before OK, Cancel, Enter or a one-set search fires,
	 * since each of them disposes it.
	 */
	GenericDialog dialog;

	public EnumFinderPanel(EnumFinderDictionary dictionary, Integer selectedSetId) {
		this.dictionary = dictionary;
		this.preSelectedSetId = selectedSetId;
	}

	@Override
	public void initialize() {
		// Grid rows used below: 0 criteria label, 1 search fields and the + button, 2 results
		// label, 3 results table, 4 separator, 5 details label, 6 details table.
		setLayout(new GridBagLayout());

		title = ResourceManager.getInstance().getString("EnumFinder.title");

		// Enter in any search field selects the first visible row and moves focus to the table,
		// and closes the dialog when every visible row shares one set. The row count check also
		// ensures isOnlyOneEnumMatched has a row 0 to read.
		searchAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int rowCount = searchTable.getRowCount();
				if (rowCount > 0) {
					searchTable.setRowSelectionInterval(0, 0);
					searchTable.requestFocus();
					if (isOnlyOneEnumMatched()) {
						dialog.dispose();
					}
				}
			}
		};

		// Order matters: addSearchBar needs the bars panel, the table and the + button, and the
		// preselection below fires the listener, which needs selectedSetTable and okButton to
		// exist.
		initSearchBarsPanel();
		initAddButton();
		initSearchTable();
		addHorizontalSeparator(4, 30, 0);
		initSelectedSetTable();
		initButtons();
		addSearchBar();

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// Hidden until a selection yields rows; the preselection just below shows it again when
		// the selected set has members.
		setSelectedSetTableVisible(false);

		int selectedRowIndex = getCurrentSetIdTableRowIndex(preSelectedSetId);
		searchTable.setRowSelectionInterval(selectedRowIndex, selectedRowIndex);
		// The preselection's listener enabled OK, so it is switched off here and comes back on the
		// next selection change.
		okButton.setEnabled(false);
	}

	/**
	 * Scans rows in view order, reading the set id through the view column since columns can be
	 * moved; e.g. if set 7 fills view rows 3 to 5, it returns 3.
	 */
	private int getCurrentSetIdTableRowIndex(Integer setId) {
		int setIdColumnIndex = searchTable.convertColumnIndexToView(EnumTableModel.SET_ID_COL_INDEX);
		for (int i = 0; i < searchTable.getRowCount(); i++) {
			Integer rowSetId = (Integer) searchTable.getValueAt(i, setIdColumnIndex);
			if (setId.equals(rowSetId)) {
				return i;
			}
		}
		return 0;
	}

	private void initSearchBarsPanel() {
		addLabel("EnumFinder.searchCriteria", 0, 0);

		searchBarsPanel = new JPanel();
		// Zero rows and one column, so each added field becomes a new full-width row.
		GridLayout gl = new GridLayout(0, 1);
		gl.setVgap(3);
		searchBarsPanel.setLayout(gl);

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 1.0;
		add(searchBarsPanel, c);
	}

	private void initAddButton() {
		addButton = new JButton("+");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addSearchBar();
			}
		});

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.anchor = GridBagConstraints.FIRST_LINE_END;
		c.insets = new Insets(0, 10, 0, 0);
		add(addButton, c);
	}

	/**
	 * Registers the field as a filter source on the table so typing refilters it, and Enter runs
	 * searchAction. Once the table counts five filter fields the + button is disabled, so
	 * initialize's field plus four more is the limit.
	 */
	void addSearchBar() {
		JTextField search = new JTextField();
		searchBarsPanel.add(search);
		searchTable.addFilterTextComponent(search);
		search.addActionListener(searchAction);
		// Relays out the panel so the new field row takes space.
		revalidate();
		if (searchTable.getFilterTextCount() >= 5) {
			addButton.setEnabled(false);
		}
		search.requestFocusInWindow();
	}

	private void initSearchTable() {
		addLabel("common.results", 2, 15);
		searchTable = new EnumHighlightingTable(dictionary);
		JScrollPane searchTableScroll = new JScrollPane(searchTable);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 3;
		c.weightx = 1.0;
		c.gridwidth = 2;
		c.weighty = 1.0;
		add(searchTableScroll, c);
		// Each selection change recomputes OK, the details table and its label, in that order,
		// then scrolls the selected row into view.
		searchTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				refreshButtons();
				populateSelectedSetTable();
				setEnumSetDetailsLabel();
				searchTable.scrollRectToVisible(
						new Rectangle(searchTable.getCellRect(searchTable.getSelectedRow(), 0, true)));
			}
		});

		TableUtilities.sizeToFitTableColumn(searchTable);
		// Bound in the ancestor map so Enter closes the dialog while focus is on the table,
		// keeping the current row as the result.
		searchTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), TABLE_ENTER_ACTION);
		searchTable.getActionMap().put(TABLE_ENTER_ACTION, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				dialog.dispose();
			}
		});
	}

	/**
	 * Refills from the selected set, one row per enum id with its value; with no selection or an
	 * empty set it stays empty and is hidden.
	 */
	void populateSelectedSetTable() {
		DefaultTableModel model = (DefaultTableModel) selectedSetTable.getModel();
		model.setRowCount(0);

		IEnumSet selectedSet = getSelectedEnumSet();
		if (selectedSet != null) {
			for (Integer enumId : selectedSet.getEnumIds()) {
				model.addRow(new Object[] { enumId, selectedSet.get(enumId) });
			}
		}

		setSelectedSetTableVisible(model.getRowCount() > 0);
	}

	/**
	 * For set "Colors" with id 12 the label reads "Colors (ID=12)". With no selection the old text
	 * stays, but the section is hidden then.
	 */
	void setEnumSetDetailsLabel() {
		IEnumSet selectedSet = getSelectedEnumSet();
		if (selectedSet == null || selectedSetTableLabel == null) {
			return;
		}

		selectedSetTableLabel.setText(String.format("%s (ID=%d)", selectedSet.getSetName(), selectedSet.getSetID()));
	}

	private void setSelectedSetTableVisible(boolean visible) {
		selectedSetTableLabel.setVisible(visible);
		selectedSetScroll.setVisible(visible);
	}

	private void addHorizontalSeparator(int gridy, int padTop, int padBottom) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = gridy;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(padTop, 0, padBottom, 0);
		JSeparator sepr = new JSeparator(JSeparator.HORIZONTAL);
		add(sepr, c);
	}

	private void initSelectedSetTable() {
		selectedSetTableLabel = addLabel("EnumFinder.enumSetDetails", 5, 20);

		DefaultTableModel model = new DefaultTableModel();
		model.addColumn(ResourceManager.getInstance().getString("EnumFinder.enumId"));
		model.addColumn(ResourceManager.getInstance().getString("EnumFinder.enumValue"));
		selectedSetTable = new JTable(model);
		// Height 200 sets the starting viewport height; the width of 1 leaves the width to the
		// grid bag fill.
		selectedSetTable.setPreferredScrollableViewportSize(new Dimension(1, 200));
		// Disabled so the details rows can be neither selected nor edited.
		selectedSetTable.setEnabled(false);
		selectedSetScroll = new JScrollPane(selectedSetTable);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 2;
		// Against the results table's weight of 1.0, extra height splits about 60 to 40 (1.0/1.66
		// and 0.66/1.66).
		c.weighty = 0.66;
		add(selectedSetScroll, c);
	}

	public void refreshButtons() {
		okButton.setEnabled(getSelectedEnumSet() != null);
	}

	private void initButtons() {
		okButton = ButtonUtils.createOKButton();
		// OK only closes; the caller reads the chosen set from the selection that remains.
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				dialog.dispose();
			}

		});

		cancelButton = ButtonUtils.createCancelButton();
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Clearing the selection before disposing makes getSelectedEnumSetId report null
				// to the caller.
				cancelAction();
				dialog.dispose();
			}

		});
	}

	@Override
	public void cancelAction() {
		searchTable.clearSelection();
	}

	/**
	 * Places a bold 14 point label at the given grid row, anchored bottom left, with topPadding
	 * spacing it from the section above; it is returned so the caller can retitle or hide it.
	 */
	private JLabel addLabel(String resourceString, int gridy, int topPadding) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = gridy;
		c.anchor = GridBagConstraints.LAST_LINE_START;
		c.insets = new Insets(topPadding, 0, 2, 0);

		String s = ResourceManager.getInstance().getString(resourceString);
		JLabel label = new JLabel(s);
		Font font = label.getFont();
		font = font.deriveFont(Font.BOLD, 14);
		label.setFont(font);
		add(label, c);
		return label;
	}

	@Override
	public void setContainer(GenericDialog aDialog) {
		dialog = aDialog;
	}

	@Override
	public JButton[] getButtons() {
		return new JButton[] { okButton, cancelButton };
	}

	@Override
	public JComponent getContent() {
		return this;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public void setDescription(String description) {
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String aTitle) {
		title = aTitle;
	}

	@Override
	public IEnumSet getSelectedEnumSet() {
		return dictionary.get(getSelectedEnumSetId());
	}

	/**
	 * The set id comes from the selected view row, with the model column converted to its view
	 * position; it is null with no selection or no dictionary.
	 */
	@Override
	public Integer getSelectedEnumSetId() {
		int selectedRowIndex = searchTable.getSelectedRow();
		if (selectedRowIndex < 0 || dictionary == null) {
			return null;
		}

		return (Integer) searchTable.getValueAt(selectedRowIndex,
				searchTable.convertColumnIndexToView(EnumTableModel.SET_ID_COL_INDEX));
	}

	/**
	 * Compares each visible row's set id with row 0's; ids 4,4,4 give true, 4,4,9 give false at
	 * the third row. A single row gives true, and the caller checks that at least one row exists.
	 */
	boolean isOnlyOneEnumMatched() {
		int setIdColumnIndex = searchTable.convertColumnIndexToView(EnumTableModel.SET_ID_COL_INDEX);
		int firstSetId = (Integer) searchTable.getValueAt(0, setIdColumnIndex);

		for (int i = 1; i < searchTable.getRowCount(); i++) {
			int setId = (Integer) searchTable.getValueAt(i, setIdColumnIndex);
			if (firstSetId != setId) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Focus is requested once the window opens, since requestFocusInWindow does not work on a
	 * component that is not yet showing.
	 */
	@Override
	public boolean requestDefaultFocus() {
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				searchBarsPanel.getComponent(DEFAULT_SEARCH_BAR).requestFocusInWindow();
			}
		});
		return true;
	}
}
