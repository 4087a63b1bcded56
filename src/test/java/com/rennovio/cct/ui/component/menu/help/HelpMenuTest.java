/*
 * Both tests share one session. The About test opens AboutDlg off the event thread and checks
 * fixed rows of its table: row 2 holds the file, row 5 the release mode, row 6 the database build
 * and row 8 the tool version. It then presses Close. The Help topics test points the help path at
 * a temporary folder, deletes any old launcher page under %TMP%, runs TopicsAction and reads the
 * page it writes.
 */
package com.rennovio.cct.ui.component.menu.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.help.AboutDlg;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Help menu: About shows the versions of the tool, the open file and the release mode; Help
 * topics writes the launcher page that opens the web help at the topic.
 */
class HelpMenuTest {

	@BeforeAll
	static void start() throws Exception {
		StartedApplication.session();
	}

	@Test
	@Timeout(60)
	void aboutShowsTheReleaseModeAndDatabaseBuild() throws Exception {
		CompletableFuture<Void> action = TestWindows.later(() -> new AboutAction().actionPerformed(null));
		AboutDlg dialog = TestWindows.waitFor(AboutDlg.class, action);

		TestWindows.onEdt(() -> {
			JTable table = TestWindows.find(dialog, JTable.class);
			// No system is open, so the file row says so.
			assertEquals(ResourceManager.getInstance().getString("AboutDlg.fileOpenError"), table.getValueAt(2, 1));
			// Release 18.0 is the mode the session starts in.
			assertEquals("Release 18.0", table.getValueAt(5, 1));
			// Compared with the cached build rather than a fixed string, so it holds whatever
			// database is installed.
			assertEquals(DatabaseCache.getInstance().getBuildVersion(), table.getValueAt(6, 1));
			assertEquals(System.getProperty("application.cctVersion"), table.getValueAt(8, 1));
			// Close is pressed on the event thread, which lets the action's future complete for
			// the await below.
			TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.close")).doClick();
		});
		TestWindows.await(action);
	}

	/**
	 * The launcher page is written to %TMP%\Launcher.htm (on this machine a file of that name
	 * beside the TMP folder); the command that opens it exists only on the tool's own platform.
	 */
	@Test
	@Timeout(60)
	void helpTopicsWritesTheLauncherPage() throws Exception {
		// The test is skipped where TMP is unset, because the launcher path is built from it.
		assumeTrue(System.getenv("TMP") != null, "the help launcher is written under %TMP%");
		// A missing TMP folder is reported in a dialog before the launcher is opened.
		new File(System.getenv("TMP")).mkdirs();
		File help = Files.createTempDirectory("help").toFile();
		System.setProperty("application.help.path", help.getPath());
		// Joined with a backslash, not File.separator, to match the name the action writes.
		File launcher = new File(System.getenv("TMP") + "\\Launcher.htm");
		// Deleting any old page ensures the read below sees what this run wrote.
		launcher.delete();

		new TopicsAction().actionPerformed(null);

		String page = new String(Files.readAllBytes(launcher.toPath()), StandardCharsets.UTF_8);
		// The page must redirect to the help folder's URL with webhelp_out/index.html and the
		// contextId part exactly as written here.
		assertTrue(page.contains("URL=" + help.toURI().toURL() + "/webhelp_out/index.html?contextId=???"), page);
	}
}
