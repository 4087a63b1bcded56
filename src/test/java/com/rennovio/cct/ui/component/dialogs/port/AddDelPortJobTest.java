/*
 * Builds a Plant AHU system, inserts an Add block under Fan Control, and opens the block's details
 * dialog. It turns on port editing, adds two input ports named Extra through AddDelPortDialog, and
 * deletes Extra-1 by sending a mouse release to its row's first cell, answering YES to the
 * confirmation. After Save and Open, it reads the block's ports from DiagramCache and compares IDs
 * and labels. One-element arrays carry components out of the event-thread lambdas, because
 * captured locals must be effectively final.
 */
package com.rennovio.cct.ui.component.dialogs.port;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDetailsContainer;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.BlockDetailsPanel;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Adding and deleting ports in a block's details (Enable adding and deleting ports) on a system
 * made with File > New: the add button offers the input ports of the activity inputs palette, the
 * ports added and deleted are kept after Save and Open.
 */
class AddDelPortJobTest {

	@Test
	@Timeout(120)
	void portsAddedAndDeletedAreKept() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		SystemNode activity = StartedApplication.node("Fan Control");
		NewSystems.insert(activity, "Add");
		SystemNode block = StartedApplication.node("Add");

		CompletableFuture<Void> shown = TestWindows.later(() -> DialogUtils.displayDetailsDialogView(block, block.getParentItemId()));
		DialogDetailsContainer details = TestWindows.waitFor(DialogDetailsContainer.class, d -> true, shown);
		BlockDetailsPanel[] inputs = new BlockDetailsPanel[1];
		JButton[] add = new JButton[1];
		TestWindows.onEdt(() -> {
			TestWindows.find(details, JCheckBox.class, c -> text("common.enableadddeleteport").equals(c.getText())).doClick();
			// The inputs title has a leading space, so the match is against a space plus the
			// resource text. The add button is searched for under the title's parent. The inputs
			// panel is the BlockDetailsPanel in which find returns this same label.
			JLabel title = TestWindows.find(details, JLabel.class, l -> (" " + text("common.inputs")).equals(l.getText()));
			add[0] = TestWindows.find(title.getParent(), JButton.class);
			inputs[0] = TestWindows.find(details, BlockDetailsPanel.class, p -> TestWindows.find(p, JLabel.class) == title);
		});

		// Two input ports named Extra.
		CompletableFuture<Void> adding = TestWindows.later(add[0]::doClick);
		// The port dialog is recognised by containing AddDelPortDialog. The adding future stays
		// open until OK closes it.
		GenericDialog ports = TestWindows.waitFor(GenericDialog.class, d -> TestWindows.find(d, AddDelPortDialog.class) != null, adding);
		TestWindows.onEdt(() -> {
			JTable table = TestWindows.find(ports, JTable.class);
			assertEquals("Input Float", table.getValueAt(0, 1));
			// Column 2 of the first row takes the base name, and the spinner sets the count to 2.
			// The block then holds Extra-1 and Extra-2, which the delete step and the final list
			// rely on.
			table.setValueAt("Extra", 0, 2);
			table.editCellAt(0, 0);
			TestWindows.find(ports, JSpinner.class).setValue(2);
		});
		TestWindows.press(ports, text("menu.ok"));
		TestWindows.await(adding);

		// The first of them deleted (its row's first cell, confirmed).
		CompletableFuture<Void> deleting = TestWindows.later(() -> {
			JTable table = inputs[0].getTable();
			// View rows are scanned, but values come from the model through
			// convertRowIndexToModel, so sorting cannot misplace the match. The last match is
			// kept; row stays -1 if no row holds Extra-1.
			int row = -1;
			for (int i = 0; i < table.getRowCount(); i++) {
				if ("Extra-1".equals(((DataType) table.getModel().getValueAt(table.convertRowIndexToModel(i), 2)).getData())) {
					row = i;
				}
			}
			Rectangle cell = table.getCellRect(row, 0, true);
			// Each mouse listener is called directly, inside this task, with a release two pixels
			// inside the first cell. No event is posted to the queue.
			for (MouseListener listener : table.getMouseListeners()) {
				listener.mouseReleased(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, cell.x + 2, cell.y + 2, 1, false));
			}
		});
		// The delete asks for confirmation; YES lets the deleting future finish.
		TestWindows.answer(DialogOption.YES, deleting);
		TestWindows.await(deleting);
		TestWindows.onEdt(() -> {
			details.prepareForHide();
			details.dispose();
		});

		NewSystems.saveAndOpen("Ports.caf");
		List<String> kept = new ArrayList<String>();
		for (Port port : DiagramUtils.findBlock(DiagramCache.getInstance().getDiagram(StartedApplication.node("Fan Control").getItemId())
				.getBlocks(), StartedApplication.node("Add").getItemId()).getPorts()) {
			kept.add(port.getPortId() + " " + port.getPortLabel());
		}
		// Ports are listed in the block's order after reopening. Both default inputs and the
		// output remain, Extra-1 is gone, and Extra-2 keeps ID 7003.
		assertEquals(Arrays.asList("7000 Input 1", "7001 Input 2", "8000 Output 1", "7003 Extra-2"), kept);
	}

	/**
	 * Looks up a resource key, so component matching follows the texts the application actually
	 * loads.
	 */
	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}
}
