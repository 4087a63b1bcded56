package com.rennovio.cct.ui.component.dialogs.upgrade;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.press;
import static com.rennovio.cct.ui.TestWindows.waitFor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.common.utils.CAFUtil;
import com.rennovio.cct.ui.common.utils.UpgradeUtils.UpgradeStatus;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Upgrading a system file of the older release mode (17.0) with Tools ▸ Upgrade all: the engine
 * opens it as deprecated, brings its versions to the current release and writes it back.
 */
class UpgradeSystemJobTest {

	@TempDir
	Path folder;

	@Test
	@Timeout(120)
	void olderSystemIsUpgradedToTheCurrentRelease() throws Exception {
		StartedApplication.startForSystemFiles();
		// The only file in the folder, so it is always row 0 of the table.
		Path caf = folder.resolve("ahu17.caf");
		Files.write(caf, ("<objects>" + cafObject("8-1", 8, 1001, cafProperty(70, "string", "FC-200")
				+ cafProperty(4128, "unsignedByte", "68") + cafProperty(4129, "unsignedByte", "64"))
				+ cafObject("8-1/575_1", 575, 1, cafProperty(3671, "string", "17.0") + cafProperty(77, "string", "AHU-17"))
				+ cafObject("8-1/575_1/536_1", 536, 1, cafProperty(77, "string", "Fan Control")) + "</objects>")
				.getBytes(StandardCharsets.UTF_8));

		later(() -> new UpgradeAllDialog(null).showDialog());
		String title = ResourceManager.getInstance().getString("upgradealldialog.title");
		GenericDialog dialog = waitFor(GenericDialog.class, d -> title.equals(d.getTitle()), null);
		SwingUtilities.invokeAndWait(() -> find(dialog, JTextField.class, f -> f.isEditable()).setText(folder.toString()));
		press(dialog, ResourceManager.getInstance().getString("upgradealldialog.getcaf"));
		TableModel rows = find(dialog, JTable.class, t -> true).getModel();
		String success = ResourceManager.getInstance().getString(UpgradeStatus.SUCCESS.getResourceKey());
		// Rows arrive in the background; perform is pressed only after the listing has filled the
		// table, and the wait lasts up to 30 s.
		for (int i = 0; i < 600 && rows.getRowCount() == 0; i++) {
			Thread.sleep(50);
		}
		press(dialog, ResourceManager.getInstance().getString("upgradealldialog.perform"));
		// Polls row 0, column 3 (the status) up to 600 × 50 ms; the assertion below reports the
		// last status if success never came.
		for (int i = 0; i < 600 && !success.equals(rows.getValueAt(0, 3)); i++) {
			Thread.sleep(50);
		}
		// Disposed on the event thread before the checks; the table model stays readable after
		// disposal.
		SwingUtilities.invokeAndWait(dialog::dispose);

		assertEquals(success, rows.getValueAt(0, 3));
		// Read from the file on disk, so these values prove the upgraded system was written back,
		// not only held in memory.
		assertEquals("18.0.0.1", CAFUtil.getCAFSTDVersion(caf.toString()));
		assertEquals(Integer.valueOf(70), CAFUtil.getCAFACSVersion(caf.toString()));
		assertEquals(Integer.valueOf(65), CAFUtil.getCAFDMCSVersion(caf.toString()));
	}
}
