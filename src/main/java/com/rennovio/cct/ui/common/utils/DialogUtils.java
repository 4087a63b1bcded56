/*
 * Static helpers for dialogs. One group shows a node's details or command signatures modally and
 * returns when the dialog closes. Another fills combo boxes from enum dictionaries. A third tests
 * ports and set members. makeCompactGrid lays out SpringLayout panels.
 */
package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.data.KeyValuePair;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.dialogs.CommandSignaturesDialog;
import com.rennovio.cct.ui.component.dialogs.DialogDetailsContainer;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.GBDVPanel;

import java.awt.Container;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Static helpers of the dialogs: the details and command signature dialogs of a node, and the
 * combo boxes and layouts that several dialogs share.
 */
public class DialogUtils
{
	/** The enum set that lists the multistate states text sets. */
	private static final int MULTISTATE_SETS_ENUM_SET = 802;

	/** The range of port ids of the inputs of a multiplexer. */
	private static final int MUX_INPUT_PORT_ID_MIN = 7000;
	/**
	 * Both bounds are inclusive, so 7000 and 7999 are input ids while 8000 is not.
	 */
	private static final int MUX_INPUT_PORT_ID_MAX = 7999;

	private DialogUtils()
	{
	}

	/**
	 * Shows the details of the node in a modal dialog.
	 *
	 * @param node the node to show
	 * @param parentReference the reference of the diagram that holds the node
	 * @return true if the details were saved
	 */
	public static boolean displayDetailsDialogView(SystemNode node, String parentReference)
	{
		// No hidden sub groups are given, so the varargs array passed on is empty.
		return showDetailsDialog(node, parentReference);
	}

	/**
	 * Shows the details of the node in a modal dialog, without the two sub groups.
	 *
	 * @return true if the details were saved
	 */
	public static boolean displayFilteredDetailsDialogView(SystemNode node, String parentReference,
			int hiddenSubGroup1, int hiddenSubGroup2)
	{
		return showDetailsDialog(node, parentReference, hiddenSubGroup1, hiddenSubGroup2);
	}

	/**
	 * The dialog shows itself when it is created and returns once it is hidden; then it releases
	 * the view and the panel's listeners.
	 */
	private static boolean showDetailsDialog(SystemNode node, String parentReference, int... hiddenSubGroups)
	{
		GBDVPanel panel = new GBDVPanel();
		// The content must be set up before the container is built, since building the container
		// shows the dialog.
		panel.setupContent(node, parentReference, hiddenSubGroups);
		DialogDetailsContainer dialog = new DialogDetailsContainer(node.getLabel(), panel);
		// This is read only after the dialog has closed, so it reflects the user's last action in
		// it.
		boolean didSave = panel.getGBDV().didSave();
		// The selectables are released only after didSave has been read.
		dialog.removeAllSelectables();
		return didSave;
	}

	/**
	 * Shows the command signatures of the node's block in a modal dialog.
	 */
	public static void displayCommandSignaturesDialog(Diagram diagram, SystemNode node)
	{
		CommandSignaturesDialog dialog = new CommandSignaturesDialog(diagram, node);
		dialog.showDialog();
		// The window's native resources are released only after showDialog returns.
		dialog.dispose();
	}

	/**
	 * @return a panel that holds the label at its left
	 */
	public static JPanel createLeftAlignedComponent(JLabel label)
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(label);
		return panel;
	}

	/**
	 * @return true if the port is one of the inputs of a multiplexer (ids 7000 to 7999); the mode
	 *         input and the outputs are not
	 */
	public static boolean isMuxInputPort(Port port)
	{
		Integer portId = port.getPortId();
		// For example, an input with id 7005 gives true, an output with id 7005 gives false, id
		// 8000 gives false and a null id gives false.
		return portId != null && portId >= MUX_INPUT_PORT_ID_MIN && portId <= MUX_INPUT_PORT_ID_MAX
				&& PortUtils.getGeneralPortClass(port) == PortUtils.INPUT_PORT;
	}

	/**
	 * @return true if a member with this text is offered; members without text are not
	 */
	public static boolean isSetMemberIncluded(String memberText)
	{
		// For example, null, "" or "  " and DictionaryUtil.ERROR_STRING are all left out, while
		// any other text is offered.
		return memberText != null && !memberText.trim().isEmpty() && !DictionaryUtil.ERROR_STRING.equals(memberText);
	}

	/**
	 * @return a combo box of the multistate states text sets, with the set id as key and the set
	 *         name as value, sorted by name
	 */
	public static JComboBox<KeyValuePair> getMultiStateSortedComboBox()
	{
		EnumDictionary sets = DictionaryUtil.getEnumDictionary(MULTISTATE_SETS_ENUM_SET);
		List<KeyValuePair> pairs = new ArrayList<KeyValuePair>();
		for (String key : sets.getSortedKeyList())
		{
			// The name is trimmed before the check, so a name made only of spaces is left out and
			// the stored name carries no surrounding spaces.
			String name = sets.getDictionaryEntries().get(key).trim();
			if (isSetMemberIncluded(name))
			{
				pairs.add(new KeyValuePair(key, name));
			}
		}
		// The comparison ignores case; Collections.sort is stable, so names that compare equal
		// keep the order of their keys.
		Collections.sort(pairs, new Comparator<KeyValuePair>()
		{
			@Override
			public int compare(KeyValuePair o1, KeyValuePair o2)
			{
				return o1.getValue().compareToIgnoreCase(o2.getValue());
			}
		});
		return new JComboBox<KeyValuePair>(new DefaultComboBoxModel<KeyValuePair>(pairs.toArray(new KeyValuePair[pairs.size()])));
	}

	/**
	 * @return a combo box of the texts of the members of the standard name set, in member order
	 */
	public static JComboBox<String> getStandardNameCombo(int enumSetId)
	{
		EnumDictionary names = DictionaryUtil.getEnumDictionary(enumSetId);
		DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>();
		for (String key : names.getSortedKeyList())
		{
			// The texts are added as they are, with no trimming or filtering, in the order of the
			// sorted keys.
			model.addElement(names.getDictionaryEntries().get(key));
		}
		return new JComboBox<String>(model);
	}

	/**
	 * Selects the text of the member in a combo box made by {@link #getStandardNameCombo(int)}.
	 */
	public static void setSelectedComboItem(JComboBox<String> combo, int enumSetId, int memberId)
	{
		// If the text is not in the list and the combo box is not editable, JComboBox leaves the
		// current selection as it was.
		combo.setSelectedItem(DictionaryUtil.getEnumItem(enumSetId, memberId));
	}

	/**
	 * Lays out the first rows * cols children of a panel with a SpringLayout as a grid in which
	 * each column is as wide as its widest child and each row as high as its highest child.
	 *
	 * @param parent the panel, which must use a SpringLayout
	 * @param rows the number of rows
	 * @param cols the number of columns
	 * @param initialX the x of the first column
	 * @param initialY the y of the first row
	 * @param xPad the space between columns
	 * @param yPad the space between rows
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad,
			int yPad)
	{
		// The cast throws ClassCastException when the panel uses another layout; the panel also
		// needs at least rows * cols children.
		SpringLayout layout = (SpringLayout) parent.getLayout();

		// each column starts after the widest child of the column before
		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++)
		{
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows; r++)
			{
				// Children are read row by row, so with 3 columns child 4 is in row 1, column 1.
				width = Spring.max(width, layout.getConstraints(parent.getComponent(r * cols + c)).getWidth());
			}
			for (int r = 0; r < rows; r++)
			{
				SpringLayout.Constraints constraints = layout.getConstraints(parent.getComponent(r * cols + c));
				constraints.setX(x);
				constraints.setWidth(width);
			}
			// For example, initialX 5, column widths 40 and 60 and xPad 10 put column 0 at 5 and
			// column 1 at 55, leaving x at 125.
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}

		// each row starts below the highest child of the row above
		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++)
		{
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++)
			{
				height = Spring.max(height, layout.getConstraints(parent.getComponent(r * cols + c)).getHeight());
			}
			for (int c = 0; c < cols; c++)
			{
				SpringLayout.Constraints constraints = layout.getConstraints(parent.getComponent(r * cols + c));
				constraints.setY(y);
				constraints.setHeight(height);
			}
			// As with the columns, each row adds its height and one yPad, so y ends one pad beyond
			// the last row.
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}

		// the panel ends after the last column and row
		SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
		// The east and south edges are set to the final x and y, which include one trailing pad
		// after the last column and the last row.
		parentConstraints.setConstraint(SpringLayout.SOUTH, y);
		parentConstraints.setConstraint(SpringLayout.EAST, x);
	}
}
