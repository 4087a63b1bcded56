/*
 * Tests the intrinsic alarming folder of the advanced panel. The first test opens a written AHU-1
 * file, builds the panel, selects the folder and checks the table's shape and its first two column
 * names. The second test makes a new system, exposes one point through Mass edit, then edits that
 * point's alarming in the hardware tab. It sets the cell for attribute 569 to the localised "true"
 * and the cell for attribute 45 to 30.5, applies, saves and reopens, and checks that the 30.5 is
 * kept. `hardware` selects the folder and tab and waits for the point, and `row` finds a row by
 * its column-0 text.
 */
package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

import static com.rennovio.cct.ui.StartedApplication.writeCaf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanel;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelTree;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanels;
import com.rennovio.cct.ui.view.tabs.bacnet.MassEditDialog;

import java.awt.Component;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Intrinsic alarming (the advanced panel's Intrinsic Alarming folder): its table is built with a
 * column for each alarm attribute, named from the shipped attribute enum set; a point's alarming is
 * edited in it.
 */
class IntrinsicAlarmingJobTest {

	@Test
	@Timeout(90)
	void intrinsicAlarmingBuildsItsTable() throws Exception {
		StartedApplication.startForSystemFiles();
		StartedApplication.openFile(writeCaf("alarms.caf", "AHU-1"));
		// Set before the panel is built and refreshed, as in the event log test.
		CCTContext.getContext().getSystem().getSystemInfo().setAdvancedController(true);
		AdvancedPanel panel = new AdvancedPanel();
		TestWindows.onEdt(panel::refreshUI);

		TestWindows.onEdt(() -> {
			JTree tree = TestWindows.find(TestWindows.find(panel, AdvancedPanelTree.class), JTree.class);
			// pathTo searches the tree model for the node of the intrinsic alarming folder;
			// selecting that path is what shows the alarming panel.
			tree.setSelectionPath(AdvancedPanels.pathTo(tree.getModel(), node -> node.isFolderType(SystemNodeFolder.INTRINSIC_ALARMING)));
		});
		TestWindows.onEdt(() -> {
			IntrinsicAlarmingPanel alarming = TestWindows.find(panel, IntrinsicAlarmingPanel.class);
			assertNotNull(alarming);
			JTable table = TestWindows.find(alarming, JTable.class);
			// The name, the alarm attributes of the network inputs and outputs, and the three
			// alarm state columns.
			assertEquals(17, table.getColumnCount());
			assertEquals("User Name", table.getColumnName(0));
			assertEquals("Intrinsic Alarming Defined", table.getColumnName(1));
		});
	}

	/**
	 * A point of a system made with File > New, exposed with Mass edit in the BACnet exposed tab:
	 * the hardware tab lists it, and its intrinsic alarming (defined, with a high limit) is kept
	 * after Save and Open.
	 */
	@Test
	@Timeout(150)
	void exposedPointLimitIsKept() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		// later clicks the Mass edit button, found by its localised text; the returned future
		// completes once that click returns, after the modal dialog has closed.
		CompletableFuture<Void> editing = TestWindows.later(() -> TestWindows.find(CCTApplication.getFrame(), JButton.class,
				b -> text("menu.massedit").equals(b.getText())).doClick());
		MassEditDialog massEdit = TestWindows.waitFor(MassEditDialog.class, editing);
		TestWindows.onEdt(() -> {
			JTable table = TestWindows.find(massEdit, JTable.class);
			for (int row = 0; row < table.getRowCount(); row++) {
				// Column 1 holds the point's name as a DataType and column 0 its checkbox.
				// editCellAt, the click and stopCellEditing commit the toggle to the model;
				// without stopCellEditing the value would stay in the editor.
				if ("Discharge Air Temperature".equals(((DataType) table.getValueAt(row, 1)).getData())) {
					table.editCellAt(row, 0);
					((AbstractButton) table.getEditorComponent()).doClick();
					table.getCellEditor().stopCellEditing();
				}
			}
		});
		// Pressing OK raises a confirmation that is answered YES; the test then awaits the Mass
		// edit click's future.
		TestWindows.answer(DialogOption.YES, TestWindows.press(massEdit, text("menu.ok")));
		TestWindows.await(editing);

		AdvancedPanel panel = AdvancedPanels.panel();
		JTable table = hardware(panel);
		AdvancedPanels.edit(panel);
		TestWindows.onEdt(() -> {
			// Only the visible IntrinsicAlarmingPanel in the tabbed pane is the one whose table is
			// being edited.
			IntrinsicAlarmingPanel alarming = TestWindows.find(panel, IntrinsicAlarmingPanel.class, Component::isShowing);
			int row = row(table, "Discharge Air Temperature");
			// getColumnIndex gives a model index, and editCellAt takes a view index, so the index
			// is converted in case the view's columns are ordered differently.
			table.editCellAt(row, table.convertColumnIndexToView(alarming.getColumnIndex(569)));
			JComboBox<?> defined = (JComboBox<?>) table.getEditorComponent();
			// The combo item is matched by its localised text; when no item matches, the selection
			// is left unchanged.
			for (int i = 0; i < defined.getItemCount(); i++) {
				if (text("true").equals(String.valueOf(defined.getItemAt(i)))) {
					defined.setSelectedIndex(i);
				}
			}
			table.getCellEditor().stopCellEditing();
			table.editCellAt(row, table.convertColumnIndexToView(alarming.getColumnIndex(45)));
			((JTextComponent) table.getEditorComponent()).setText("30.5");
			table.getCellEditor().stopCellEditing();
		});
		AdvancedPanels.apply(panel);

		// The reopened panel is a new instance, so its table is looked up again through hardware.
		AdvancedPanel opened = AdvancedPanels.saveAndOpen();
		JTable kept = hardware(opened);
		TestWindows.onEdt(() -> {
			IntrinsicAlarmingPanel alarming = TestWindows.find(opened, IntrinsicAlarmingPanel.class, Component::isShowing);
			Object limit = kept.getValueAt(row(kept, "Discharge Air Temperature"), kept.convertColumnIndexToView(alarming.getColumnIndex(45)));
			assertEquals("30.5", ((DataType) limit).getData());
		});
	}

	/** The Intrinsic alarming folder's hardware tab, once it has read its points; gives its table. */
	private static JTable hardware(AdvancedPanel panel) throws Exception {
		// Selects the folder and then tab index 1, the hardware tab. It waits until the point's
		// row appears, because the table fills only after the points have been read, and returns
		// the table of the panel that is showing.
		AdvancedPanels.select(panel, node -> node.isFolderType(SystemNodeFolder.INTRINSIC_ALARMING));
		TestWindows.onEdt(() -> TestWindows.find(panel, IntrinsicAlarmingTabbedPane.class).setSelectedIndex(1));
		NetworkWizard.await(() -> {
			IntrinsicAlarmingPanel alarming = TestWindows.find(panel, IntrinsicAlarmingPanel.class, Component::isShowing);
			return alarming != null && row(alarming.getTable(), "Discharge Air Temperature") >= 0;
		});
		return TestWindows.find(panel, IntrinsicAlarmingPanel.class, Component::isShowing).getTable();
	}

	/**
	 * Returns the first row whose column-0 text equals the name exactly, or -1 when none does;
	 * callers check for >= 0 while waiting.
	 */
	private static int row(JTable table, String name) {
		for (int row = 0; row < table.getRowCount(); row++) {
			if (name.equals(String.valueOf(table.getValueAt(row, 0)))) {
				return row;
			}
		}
		return -1;
	}

	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}
}
