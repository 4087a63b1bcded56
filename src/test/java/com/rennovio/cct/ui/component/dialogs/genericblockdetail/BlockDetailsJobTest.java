package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.RedirectedValue;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDetailsContainer;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.column.ColumnBase;
import com.rennovio.cct.ui.component.type.DataTypePasswordField;
import com.rennovio.cct.ui.component.type.DataTypePeerReferenceTable;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The details dialog of a logic block of a system opened from its file: the block's view of the
 * release mode, with the values the engine gives for its object and for each of its ports; a port's
 * default value set there kept; and of a new system's control sequence, from the status bar.
 */
@Timeout(60)
class BlockDetailsJobTest {

	@Test
	void detailsDialogShowsTheBlocksViewWithItsPorts() throws Exception {
		StartedApplication.startForSystemFiles();
		StartedApplication.openFile(StartedApplication.writeActivityCaf("details.caf"));
		SystemNode block = StartedApplication.node("Add");

		CompletableFuture<Void> shown = TestWindows.later(() -> DialogUtils.displayDetailsDialogView(block, block.getParentItemId()));
		DialogDetailsContainer dialog = TestWindows.waitFor(DialogDetailsContainer.class, d -> true, shown);
		try {
			TestWindows.onEdt(() -> {
				assertEquals("Add", dialog.getTitle());
				// The object's own properties, and a row for each input and output port.
				assertTrue(TestWindows.showsText(dialog, "Add"));
				// A row for each port (each once), inputs in the first table and outputs in the second.
				List<JTable> tables = TestWindows.findAll(dialog, JTable.class, t -> t.getModel() instanceof GBDVModel);
				assertEquals(2, tables.size());
				for (int i = 0; i < 2; i++) {
					GBDVModel model = (GBDVModel) tables.get(i).getModel();
					assertTrue(model.getRowCount() > 0);
					Set<String> ports = new HashSet<>();
					for (int row = 0; row < model.getRowCount(); row++) {
						for (ViewProperty property : model.getViewObject(row).getProperty()) {
							if (property.getId() == 3365) {
								assertEquals(i == 0 ? 7 : 8, Integer.parseInt(property.getData().getEnum().getContent()) / 1000);
								assertTrue(ports.add(property.getData().getEnum().getContent()));
							}
						}
					}
					assertEquals(model.getRowCount(), ports.size());
				}
			});
		} finally {
			TestWindows.onEdt(() -> {
				dialog.prepareForHide();
				dialog.dispose();
			});
		}
	}

	/** Reorder mode: after a locale change the apply button still reads apply. */
	@Test
	void reorderApplyButtonKeepsItsLabelOnLocaleChange() throws Exception {
		TestWindows.onEdt(() -> {
			ReorderButtonPanel panel = new ReorderButtonPanel();
			panel.setReorderMode(true);
			panel.localeChanged(null);
			assertNotNull(TestWindows.button(panel, ButtonUtils.createApplyButton().getText()));
		});
	}

	/** A logic table's rows swapped (move up or down) keep their own loaded values, so neither shows as changed. */
	@Test
	void swappedLogicTableRowsAreNotModified() throws Exception {
		ColumnBase column = new ColumnBase(null) {
			@Override
			public void justifyModelWithEnumSet() {
			}
		};
		column.addRow(1, 1, false);
		column.addRow(2, 2, true);
		column.swapRows(0, 1);
		assertFalse(column.isModified(0));
		assertFalse(column.isModified(1));
	}

	/** The password cells' shared editor starts empty for each cell, and loading a cell changes nothing stored. */
	@Test
	void passwordEditorDropsThePreviousCellsText() throws Exception {
		TestWindows.onEdt(() -> {
			DataTypePasswordField field = new DataTypePasswordField();
			field.setDataType(password("first"), true, true);
			field.setText("typed");
			StringDataType second = password("secret");
			field.setDataType(second, true, true);
			assertEquals("", new String(field.getPassword()));
			assertEquals("secret", second.getDomainData().getString().getString());
			assertFalse(second.isModified());
		});
	}

	/** A value's copy edited (as a date and time cell's editor edits one) leaves the object's map with the value itself. */
	@Test
	void editedCopyLeavesTheObjectsMapEntry() throws Exception {
		ResourceManager.getInstance().applyLocale();
		Hashtable<Integer, RedirectedValue> map = new Hashtable<>();
		Data data = new Data();
		data.setString("Room 12");
		StringDataType value = new StringDataType(data, map);
		((StringDataType) value.clone()).setData("Room 13");
		assertEquals("Room 12", map.get(-1).getValue());
	}

	/** A peer reference shown for the first time sizes its label column to the labels. */
	@Test
	void peerReferenceLabelColumnFitsItsLabels() throws Exception {
		StartedApplication.start();
		TestWindows.onEdt(() -> {
			Data data = new Data();
			data.setStruct(new Struct());
			DataTypePeerReferenceTable peer = new DataTypePeerReferenceTable();
			peer.setDataType(new StructDataType(data, null), false, false);
			JTable table = peer.getInternalTable();
			int label = table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0).getPreferredSize().width;
			assertTrue(table.getColumnModel().getColumn(0).getWidth() > label);
		});
	}

	private static StringDataType password(String value) throws Exception {
		Data data = new Data();
		data.setString(value);
		UniqueProp prop = new UniqueProp();
		prop.setCategory(28);
		data.setUniqueProp(prop);
		return new StringDataType(data, null);
	}

	/** The details of a block, in edit mode, with their port rows' tables (inputs first). */
	private static DialogDetailsContainer details(SystemNode block) throws Exception {
		CompletableFuture<Void> shown = TestWindows.later(() -> DialogUtils.displayDetailsDialogView(block, block.getParentItemId()));
		DialogDetailsContainer dialog = TestWindows.waitFor(DialogDetailsContainer.class, d -> true, shown);
		TestWindows.onEdt(() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.edit")).doClick());
		return dialog;
	}

	/** The default value of the port row with the name in the dialog's first table. */
	private static DataType portDefault(DialogDetailsContainer dialog, String port) {
		GBDVModel model = (GBDVModel) TestWindows.find(dialog, JTable.class, t -> t.getModel() instanceof GBDVModel).getModel();
		int row = model.findRow(r -> port.equals(model.getUserNameValue(r).getData()));
		return model.getDefaultValue(row);
	}

	/**
	 * A palette block of a system made with File > New: its input's default value set in the
	 * details dialog and applied is read back, also after Save As and Open.
	 */
	@Test
	@Timeout(90)
	void portDefaultValueIsKept() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		NewSystems.insert(StartedApplication.node("Fan Control"), "Add");
		DialogDetailsContainer dialog = details(StartedApplication.node("Add"));
		TestWindows.onEdt(() -> {
			portDefault(dialog, "Input 1").setData("5.5");
			TestWindows.button(dialog, ButtonUtils.createApplyButton().getText()).doClick();
			TestWindows.button(dialog, ButtonUtils.createCloseButton().getText()).doClick();
		});
		TestWindows.waitUntilClosed(dialog);
		NewSystems.saveAndOpen("Plant AHU.caf");

		DialogDetailsContainer reopened = details(StartedApplication.node("Add"));
		try {
			TestWindows.onEdt(() -> assertEquals("5.5", String.valueOf(portDefault(reopened, "Input 1").getData())));
		} finally {
			TestWindows.onEdt(() -> {
				reopened.prepareForHide();
				reopened.dispose();
			});
		}
	}

	/**
	 * The status bar's System Information link on a system made with File > New: the details of
	 * its control sequence show each value, its revision date as a date and time.
	 */
	@Test
	@Timeout(90)
	void systemInformationLinkShowsTheRevisionDate() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		String link = "<html><u>" + ResourceManager.getInstance().getString("SystemInfoDialog.systemInfo") + "</u></html>";
		JLabel label = TestWindows.find(CCTApplication.getFrame(), JLabel.class, l -> link.equals(l.getText()));
		CompletableFuture<Void> clicked = TestWindows.later(() -> {
			for (MouseListener listener : label.getMouseListeners()) {
				listener.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			}
		});
		DialogDetailsContainer details = TestWindows.waitFor(DialogDetailsContainer.class, d -> true, clicked);
		try {
			TestWindows.onEdt(() -> {
				JTable table = TestWindows.find(details, JTable.class);
				// The last row of the view is the revision date and time.
				String revision = String.valueOf(table.getValueAt(table.getRowCount() - 1, table.getColumnCount() - 1));
				assertTrue(revision.matches("\\d+:\\d\\d:\\d\\d.* 2026"), revision);
			});
		} finally {
			TestWindows.onEdt(() -> {
				details.prepareForHide();
				details.dispose();
			});
		}
	}
}
