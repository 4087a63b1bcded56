/*
 * Adds Ctrl+C and Ctrl+V to one table so that a rectangular block of cells can be copied to and
 * pasted from the system clipboard as tab-separated rows. The constructor binds both keys to this
 * listener with their own action command strings, and actionPerformed tells the two apart by that
 * string. Both commands first check that the selection is a gap-free block, then copy reads values
 * through the view, while paste writes straight into the table model.
 */
package com.rennovio.cct.ui.component.jtable;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Adds Excel type copy-paste functionality to JTable component.
 */

public class ExcelAdapter implements ActionListener {

	private static final String PASTE_ACTION_COMMAND = "Paste";
    private static final String COPY_ACTION_COMMAND = "Copy";

    /**
	 * The system clipboard used for copy and paste.
	 */

	private Clipboard system;

	/**
	 * The JTable we are listening to for key presses.
	 */

	private JTable jTable1;

	/**
	 * The Excel Adapter is constructed with a JTable on which it enables Copy &
	 * Paste.
	 * 
	 * @param myJTable -
	 *            The table from which the copy called on
	 */

	public ExcelAdapter(JTable myJTable) {
		jTable1 = myJTable;
		KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C,
				ActionEvent.CTRL_MASK, false);

		KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V,
				ActionEvent.CTRL_MASK, false);

		// WHEN_FOCUSED means the shortcuts fire only while the table itself has keyboard focus.
		// The command strings registered here are what actionPerformed compares against.
		jTable1.registerKeyboardAction(this, COPY_ACTION_COMMAND, copy, JComponent.WHEN_FOCUSED);
		jTable1.registerKeyboardAction(this, PASTE_ACTION_COMMAND, paste, JComponent.WHEN_FOCUSED);
		system = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

    @Override
    public void actionPerformed(ActionEvent e) {

		// The selection is read once and shared by both commands. The paste branch later rewrites
		// rowsselected in place with model indices.
		boolean invalidSelection = false;
		int numcols = jTable1.getSelectedColumnCount();
		int numrows = jTable1.getSelectedRowCount();
		int[] rowsselected = jTable1.getSelectedRows();
		int[] colsselected = jTable1.getSelectedColumns();

		// A selection is a valid block when, on each axis, the count equals the array length and
		// the span from first to last index equals count minus one. For example, rows {2,3,4} give
		// 4-2=2=3-1, which is valid. Rows {2,4} give 4-2=2≠1, which is rejected.
		if (rowsselected.length == 0 || colsselected.length == 0
				|| !((numrows - 1 == rowsselected[rowsselected.length - 1]
				- rowsselected[0] && numrows == rowsselected.length) && (numcols
				- 1 == colsselected[colsselected.length - 1] - colsselected[0] && numcols == colsselected.length))) {
			invalidSelection = true;
		}

		if (e.getActionCommand().equals(COPY_ACTION_COMMAND)) {
			StringBuilder sbf = new StringBuilder();
			// Check to ensure we have selected only a contiguous block of
			// cells
			if (invalidSelection) {
				JOptionPane.showMessageDialog(jTable1.getParent(),
						ResourceManager.getInstance().getString(
								"common.invalid.copy"),
						ResourceManager.getInstance().getString(
								"common.invalid.copy"),
						JOptionPane.ERROR_MESSAGE);

				return;
			}
			// Columns are joined with tabs and every row ends in a newline, the last one included.
			// For example, a 2x2 block gives "a\tb\nc\td\n". A null cell appends the text "null".
			for (int i = 0; i < numrows; i++) {
				for (int j = 0; j < numcols; j++) {
					sbf.append(jTable1.getValueAt(rowsselected[i],
							colsselected[j]));
					if (j < numcols - 1) {
						sbf.append("\t");
					}
				}
				sbf.append("\n");
			}
			StringSelection stsel = new StringSelection(sbf.toString());
			system = Toolkit.getDefaultToolkit().getSystemClipboard();
			// The StringSelection is both the contents and the clipboard owner.
			system.setContents(stsel, stsel);
		}

		if (e.getActionCommand().equals(PASTE_ACTION_COMMAND)) {
			try {
				if (!invalidSelection) {
					// startRow is used only for the editability check below. Writes use the
					// converted rowsselected entries plus startCol.
					int startRow = jTable1.convertRowIndexToModel(jTable1.getSelectedRows()[0]);
					int startCol = jTable1.convertColumnIndexToModel(jTable1.getSelectedColumns()[0]);
					int selCount = jTable1.getSelectedRows().length;

					for(int j =0 ;j<rowsselected.length;j++){
						rowsselected[j] = jTable1.convertRowIndexToModel(rowsselected[j]);
					}

					// Only the top-left target cell is checked. If it is not editable, nothing is
					// pasted and no message is shown.
					if (jTable1.getModel().isCellEditable(startRow, startCol)) {
						// If the clipboard holds no text, this throws and the catch below shows
						// the paste error.
						String trstring = (String) (system.getContents(this)
								.getTransferData(DataFlavor.stringFlavor));

						// StringTokenizer skips empty tokens, so blank lines are dropped. Adjacent
						// tabs also count as one separator, which shifts later values left.
						StringTokenizer st1 = new StringTokenizer(trstring,
								"\n");
						// When there are fewer clipboard lines than selected rows, the lines are
						// reused in a cycle. For example, with lines x,y and 5 rows, the rows
						// receive x,y,x,y,x: k reaches 2, the tokenizer is reset, and then k hits
						// 5 and stops. An empty clipboard leaves no tokens, so the loop exits at
						// once.
						if (selCount > st1.countTokens()) {

							// Repeat the clipboard rows until every selected row is filled
							for (int k = 0; k < selCount;) {
								if (!st1.hasMoreTokens()) {
									break;
								}
								while (st1.hasMoreTokens()) {
									String rowstring = st1.nextToken();
									StringTokenizer st2 = new StringTokenizer(
											rowstring, "\t");
									int j = 0;
									while (st2.hasMoreTokens()) {
										String value = st2.nextToken();
										// Values past the model's last row or column are dropped
										// silently.
										if (rowsselected[k] < jTable1.getModel().getRowCount()
												&& (startCol + j) < jTable1.getModel().getColumnCount()){
											jTable1.getModel().setValueAt(value, rowsselected[k], startCol + j);
										}

										j++;
									}

									k++;
									if (k == selCount) {
										break;
									}
								}
								st1 = new StringTokenizer(trstring, "\n");
							}
						} else if (selCount <= st1.countTokens()) {

							int counter = 0;

							while (st1.hasMoreTokens()) {
								String rowstring = st1.nextToken();
								StringTokenizer st2 = new StringTokenizer(
										rowstring, "\t");
								int j = 0;
								while (st2.hasMoreTokens()) {
									String value = st2.nextToken();
									if (rowsselected[counter] < jTable1
                                            .getModel().getRowCount()
                                            && startCol + j < jTable1.getModel()
											.getColumnCount()) {
										jTable1.getModel().setValueAt(value,
                                                rowsselected[counter],
                                                startCol + j);
									}

										j++;
								}

								counter++;
								if (counter == selCount) {
									break;
								}
							}

						}
					}

				} else {
					JOptionPane.showMessageDialog(
							jTable1.getParent(),
							ResourceManager.getInstance().getString(
									"common.invalid.paste"),
							ResourceManager.getInstance().getString(
									"common.invalid.paste"),
							JOptionPane.ERROR_MESSAGE);
				}
			} catch (Exception ex) {
				// Any failure during paste, such as non-text clipboard content or a rejected
				// value, ends up here with the same message.
				JOptionPane.showMessageDialog(null, ResourceManager
						.getInstance().getString("common.invalid.paste"),
						ResourceManager.getInstance().getString(
								"common.invalid.paste"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

}
