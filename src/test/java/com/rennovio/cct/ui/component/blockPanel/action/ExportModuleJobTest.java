/*
 * Drives the export-module action end to end on a started application. A system is opened from a
 * file or made new, a module node is taken from the tree, and the action runs with its supplier.
 * TestWindows.choosing answers the save dialog with a chosen file, and the test waits for the job
 * before it checks anything. The first test only checks that the file exists. The second feeds the
 * exported file back through NewSystems.insert, saves and reopens, and reads the diagram to
 * confirm that the module's blocks returned in order.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static com.rennovio.cct.ui.StartedApplication.writeCaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Export module from the system tree's context menu, behind the licence check with the installed
 * configuration: the save dialog accepts a file in the custom-module folder that the upload folder's
 * path names (a relative path there makes it refuse every file), and the module file is written there;
 * the create wizard adds an exported module back.
 */
class ExportModuleJobTest {

	@Test
	@Timeout(90)
	void exportWritesTheModuleFileUnderTheUploadFolder() throws Exception {
		StartedApplication.startForSystemFiles();
		StartedApplication.openFile(writeCaf("site.caf", "AHU-1",
				cafObject("8-1/575_1/536_1", 536, 1, cafProperty(77, "string", "Mixed Air"))));
		// The node is found by the string stored under property 77, so the label passed here must
		// match that value exactly.
		SystemNode module = StartedApplication.node("Mixed Air");
		assertEquals(536, module.getInstanceClass());
		Path folder = Paths.get(PaletteUtils.getDefaultCustomModuleDirectory());
		// This is checked before exporting, so a wrong folder fails here with the folder path as
		// the message rather than later as a missing file.
		assertTrue(folder.toString().startsWith(System.getProperty("application.upload.file.path")), folder.toString());
		Path file = folder.resolve("Mixed Air.caf.module");
		// Any file left by an earlier run is removed, so the isRegularFile check at the end proves
		// this run wrote it.
		Files.deleteIfExists(file);

		// The supplier stands for the tree's selection; Optional.of means the action always has a
		// node here.
		ExportModuleAction export = new ExportModuleAction(() -> Optional.of(module));
		// choosing runs the action and answers the file chooser it opens with this file; await
		// waits on the returned future before the file is checked.
		CompletableFuture<Void> done = TestWindows.choosing(
				() -> export.actionPerformed(new ActionEvent(module, 0, ExportModuleAction.ACTION_COMMAND)),
				new File(file.toString()));
		TestWindows.await(done);

		assertTrue(Files.isRegularFile(file), file + " was not written");
	}

	/**
	 * The module exported from the Fan Control activity of a system made with File > New is added
	 * back with the create wizard (its Custom row): a new activity with the module's blocks, kept in
	 * the system file.
	 */
	@Test
	@Timeout(90)
	void exportedModuleIsAddedBackWithTheCreateWizard() throws Exception {
		// The system here is made with File > New, so no system file is opened first.
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		SystemNode fanControl = StartedApplication.node("Fan Control");
		// Adding Add to Fan Control gives the activity a second block, so the exported module
		// holds Minimum Fan Speed and Add, the pair the last assertion expects.
		NewSystems.insert(fanControl, "Add");
		Path file = Paths.get(PaletteUtils.getDefaultCustomModuleDirectory()).resolve("Supply Fan Module.caf.module");
		// The folder may not exist yet; createDirectories does nothing when it already does.
		Files.createDirectories(file.getParent());
		Files.deleteIfExists(file);
		TestWindows.await(TestWindows.choosing(() -> new ExportModuleAction(() -> Optional.of(fanControl))
				.actionPerformed(new ActionEvent(fanControl, 0, ExportModuleAction.ACTION_COMMAND)), file.toFile()));

		// The module is inserted into the Output Controllers folder under Logic at the tree's
		// root, and the palette row is picked by the module file's name.
		SystemNode logic = StartedApplication.folder(SystemNodeCollection.getInstance().getRootNode(), SystemNodeFolder.LOGIC);
		NewSystems.insert(StartedApplication.folder(logic, SystemNodeFolder.OUTPUT_CONTROLLERS),
				"Supply Fan Module.caf.module");
		// Saving and reopening makes the checks below read the activity as kept in the system
		// file.
		NewSystems.saveAndOpen("module.caf");

		SystemNode added = StartedApplication.node("Supply Fan Module.caf.module");
		// The added activity carries the same class number, 536, as the module exported in the
		// first test.
		assertEquals(536, added.getInstanceClass());
		List<String> blocks = new ArrayList<>();
		for (Block block : ServiceUtil.readDiagram(added.getItemId()).getBlocks()) {
			blocks.add(block.getBlockLabel());
		}
		// Block labels are compared in diagram order: the activity's own block first, then the
		// inserted Add.
		assertEquals(Arrays.asList("Minimum Fan Speed", "Add"), blocks);
	}
}
