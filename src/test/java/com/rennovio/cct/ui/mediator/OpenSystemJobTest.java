/*
 * Writes a system file holding one extra trend object, opens it through the started application,
 * and checks the system and its tree. startForSystemFiles starts the application for work on
 * system files. writeCaf writes site.caf with AHU-1 as the system's label and adds the object
 * built by cafObject. The checks cover both sides of the open: the DefaultSystem's name and system
 * information, and the tree built afterwards from the database's view of the objects.
 */
package com.rennovio.cct.ui.mediator;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static com.rennovio.cct.ui.StartedApplication.folder;
import static com.rennovio.cct.ui.StartedApplication.writeCaf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.file.OpenAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.system.DefaultSystem;

import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Open (File menu, behind the licence check): the engine loads the file's objects and the program
 * builds the system's tree from the database's view of them.
 */
@Timeout(60)
class OpenSystemJobTest {

	@BeforeAll
	static void start() throws Exception {
		StartedApplication.startForSystemFiles();
	}

	/** The system opened from a device, its control sequence and a trend: the tree and the system's information. */
	@Test
	void openBuildsTheSystemTreeFromTheFile() throws Exception {
		// The extra object carries a string property whose value, ZN-T Trend, must appear as the
		// trend's label below.
		StartedApplication.openFile(writeCaf("site.caf", "AHU-1",
				cafObject("8-1/575_1/155_1", 155, 1, cafProperty(77, "string", "ZN-T Trend"))));

		DefaultSystem system = CCTContext.getContext().getSystem();
		// The system name comes from the file name without its extension, site.caf giving site,
		// while the root label is the name passed to writeCaf.
		assertEquals("site", system.getName());
		assertEquals("FC-200", system.getSystemInfo().getControllerModelName());
		assertEquals(Integer.valueOf(1001), system.getSystemInfo().getCommunicationInfo().getInstanceNumber());
		SystemNode root = SystemNodeCollection.getInstance().getRootNode();
		assertEquals("AHU-1", root.getLabel());
		// The device information folder must hold exactly this one child.
		assertEquals(Arrays.asList("FC-1001"), labels(folder(root, SystemNodeFolder.DEVICE_INFORMATION)));
		SystemNode trends = folder(folder(root, SystemNodeFolder.ADVANCED), SystemNodeFolder.TRENDS);
		assertEquals(Arrays.asList("ZN-T Trend"), labels(trends));
	}

	/**
	 * Unlike the other tests' helpers, this one keeps the tree's child order, so the order is part
	 * of each comparison.
	 */
	private static List<String> labels(SystemNode parent) {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			labels.add(((SystemNode) parent.getChildAt(i)).getLabel());
		}
		return labels;
	}
}
