package com.rennovio.cct.ui.component.blockPanel.action;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static com.rennovio.cct.ui.StartedApplication.writeCaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.PaletteUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Export module from the system tree's context menu, behind the licence check with the installed
 * configuration: the save dialog accepts a file in the custom-module folder that the upload folder's
 * path names (a relative path there makes it refuse every file), and the module file is written there.
 */
class ExportModuleJobTest {

	@Test
	@Timeout(90)
	void exportWritesTheModuleFileUnderTheUploadFolder() throws Exception {
		StartedApplication.startForSystemFiles();
		StartedApplication.openFile(writeCaf("site.caf", "AHU-1",
				cafObject("8-1/575_1/536_1", 536, 1, cafProperty(77, "string", "Mixed Air"))));
		SystemNode module = StartedApplication.node("Mixed Air");
		assertEquals(536, module.getInstanceClass());
		Path folder = Paths.get(PaletteUtils.getDefaultCustomModuleDirectory());
		assertTrue(folder.toString().startsWith(System.getProperty("application.upload.file.path")), folder.toString());
		Path file = folder.resolve("Mixed Air.caf.module");
		Files.deleteIfExists(file);

		ExportModuleAction export = new ExportModuleAction(() -> Optional.of(module));
		CompletableFuture<Void> done = TestWindows.choosing(
				() -> export.actionPerformed(new ActionEvent(module, 0, ExportModuleAction.ACTION_COMMAND)),
				new File(file.toString()));
		TestWindows.await(done);

		assertTrue(Files.isRegularFile(file), file + " was not written");
	}
}
