package com.rennovio.cct.ui.component.dialogs.upgrade;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.press;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.rennovio.cct.dataaccess.requestManagement.com.BridgeRequests;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.common.utils.UpgradeUtils.UpgradeStatus;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/**
 * Tools ▸ Upgrade all: the .caf files of a folder are listed with what an upgrade can do for each
 * (by their versions against the release mode and the database, and by the installed device
 * packages), and the upgradable ones are upgraded through the engine.
 */
class UpgradeAllTest {

	@TempDir
	Path folder;

	@Test
	@Timeout(120)
	void cafFilesOfAFolderAreListedAndSentForUpgrade() throws Exception {
		StartedApplication.session();
		caf("old.caf", "FC-200", 60, 60, "10.1");
		caf("current.caf", "FC-200", 70, 65, "18.0");
		caf("unknown.caf", "XX-999", 60, 60, "10.1");
		caf("newer.caf", "FC-200", 99, 99, "99.0");
		BridgeRequests requests = BridgeRequests.record();

		// What the Tools menu's action does.
		later(() -> new UpgradeAllDialog(null).showDialog());
		String title = ResourceManager.getInstance().getString("upgradealldialog.title");
		GenericDialog dialog = waitFor(GenericDialog.class, d -> title.equals(d.getTitle()), null);
		SwingUtilities.invokeAndWait(() -> find(dialog, JTextField.class, f -> f.isEditable()).setText(folder.toString()));
		press(dialog, ResourceManager.getInstance().getString("upgradealldialog.getcaf"));
		TableModel rows = find(dialog, JTable.class, t -> true).getModel();
		waitForRows(rows, 4);

		Map<String, String> listed = statuses(rows);
		assertEquals(status(UpgradeStatus.OPEN), listed.get("old.caf"));
		assertEquals(status(UpgradeStatus.NOT_REQUIRED), listed.get("current.caf"));
		assertEquals(status(UpgradeStatus.MISSING_PACKAGE), listed.get("unknown.caf"));
		assertEquals(status(UpgradeStatus.VERSION_MISMATCH), listed.get("newer.caf"));

		// Only the file the listing found upgradable is sent to the engine to be opened; the program
		// cannot take it in (this session has no preference for an opened file's language), so the
		// upgrade of that file fails.
		// the rows change on the event thread only
		boolean[] offEdt = { false };
		SwingUtilities.invokeAndWait(() -> rows.addTableModelListener(e -> offEdt[0] |= !SwingUtilities.isEventDispatchThread()));
		press(dialog, ResourceManager.getInstance().getString("upgradealldialog.perform"));
		for (int i = 0; i < 600 && !status(UpgradeStatus.FAILURE).equals(statuses(rows).get("old.caf")); i++) {
			Thread.sleep(50);
		}
		assertEquals(status(UpgradeStatus.FAILURE), statuses(rows).get("old.caf"));
		assertEquals(status(UpgradeStatus.NOT_REQUIRED), statuses(rows).get("current.caf"));
		assertFalse(offEdt[0]);
		List<Element> opened = requests.named("CreateSystemFromCIF");
		assertEquals(1, opened.size());
		assertEquals(folder.resolve("old.caf").toFile().getCanonicalPath(), opened.get(0).getTextContent().trim());
	}

	private void caf(String name, String model, int acs, int dmcs, String standardVersion) throws Exception {
		String caf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<objects xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://example.org/core\">\n"
				+ "<object ref=\"8-1\" classid=\"8\" classVersion=\"1\" objectid=\"1\">\n"
				+ "  <property id=\"70\"><data><string>" + model + "</string></data></property>\n"
				+ "  <property id=\"4128\"><data><unsignedByte>" + acs + "</unsignedByte></data></property>\n"
				+ "  <property id=\"4129\"><data><unsignedByte>" + dmcs + "</unsignedByte></data></property>\n"
				+ "</object>\n"
				+ "<object ref=\"8-1/575_1\" classid=\"575\" classVersion=\"1\" objectid=\"1\">\n"
				+ "  <property id=\"3671\"><data><string>" + standardVersion + "</string></data></property>\n"
				+ "</object>\n"
				+ "</objects>\n";
		Files.write(folder.resolve(name), caf.getBytes(StandardCharsets.UTF_8));
	}

	private static String status(UpgradeStatus status) {
		return ResourceManager.getInstance().getString(status.getResourceKey());
	}

	/** File name to status, as the table shows them. */
	private static Map<String, String> statuses(TableModel rows) throws Exception {
		Map<String, String> statuses = new HashMap<String, String>();
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < rows.getRowCount(); row++) {
				statuses.put((String) rows.getValueAt(row, 1), (String) rows.getValueAt(row, 3));
			}
		});
		return statuses;
	}

	private static void waitForRows(TableModel rows, int count) throws Exception {
		for (int i = 0; i < 600 && rows.getRowCount() < count; i++) {
			Thread.sleep(50);
		}
		assertEquals(count, rows.getRowCount());
	}
}
