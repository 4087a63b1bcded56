/*
 * Calls the private static CCTApplication.processArgs by reflection with hand-built argument
 * arrays. It checks the Settings returned and the state left in SystemControl, CCTContext and the
 * static CCTApplication.settings. Calls with switches that may show a dialog run through
 * AnsweredDialogs, which answers OK and reports the text shown, so an empty shown() means no
 * message appeared. CCTContext is a shared singleton, so the test that leaves
 * NEED_TO_CREATE_SYSTEM sets it back to NORMAL for the others; the 60-second class timeout ends a
 * run stuck on an unanswered dialog.
 */
package com.rennovio.cct.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.AutomaticNewSystemState;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.context.ArchiveConnectionInfo;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemControl;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;

import java.lang.reflect.Method;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The command line as createAndShowGUI hands it to processArgs (the step before the licence check
 * that fills CCTApplication.settings), and the open that takes the file name from there.
 */
@Timeout(60)
class CCTApplicationArgsJobsTest {

	@BeforeAll
	static void configure() {
		ResourceManager.getInstance().applyLocale();
		// As initialize does first: the strings are loaded before other threads read them.
		ResourceManager.getInstance().getString("application.name");
	}

	/**
	 * CLI normal: a pass-through connection with file, host, user and supervisor; the open the
	 * start triggers takes the file name once, then asks the user again.
	 */
	@Test
	void normalArgumentsGiveConnectionFileAndPassThroughTarget() throws Exception {
		// Five arguments: the connection type name first, then file, host, user and supervisor.
		CCTApplication.Settings settings = processArgs("nxe_passthru", "site.caf", "127.0.0.1:47808", "tech", "sup-1");

		assertSame(ConnectionType.NXE_PASSTHRU, settings.getConnectionType());
		assertEquals("127.0.0.1:47808", settings.getHost());
		assertEquals("tech", settings.getUser());
		assertEquals("sup-1", settings.getSupervisor());
		assertEquals("site.caf", SystemControl.getFileName());
		// This is the static field, not the returned settings; after the call it holds no file
		// name while SystemControl does.
		assertFalse(CCTApplication.settings.hasFileName());
	}

	/** A first argument that is no connection type is the file; nothing is read as pass-through. */
	@Test
	void fileAloneKeepsTheDefaultConnectionAndNoHost() throws Exception {
		// site.CAF is no connection type, so it is the file, the connection type stays at the
		// Settings default BLUETOOTH, and the second argument is not taken as a host.
		CCTApplication.Settings settings = processArgs("site.CAF", "127.0.0.1");

		assertSame(ConnectionType.BLUETOOTH, settings.getConnectionType());
		assertEquals("site.CAF", settings.getFileName());
		assertNull(settings.getHost());
	}

	/** CLI archive mode: -c with all ten arguments fills the archive connection quietly. */
	@Test
	void commissionSwitchFillsTheArchiveConnection() throws Exception {
		// Ten arguments: the switch, CAF path, encrypted user and password, archive name, CAF
		// reference, two address arguments, and the supervisor and controller references.
		AnsweredDialogs<CCTApplication.Settings> run = AnsweredDialogs.run(() -> processArgs("-c", "site.caf", "encUser",
				"encPwd", "Archive", "caf-ref", "site:127.0.0.1", "engine:127.0.0.1", "sup-ref", "ctl-ref"));
		CCTApplication.Settings settings = run.answering(DialogOption.OK);

		assertEquals("", run.shown());
		assertTrue(settings.getArchiveConnected());
		ArchiveConnectionInfo info = settings.getArchiveConnectionInfo();
		assertEquals("site.caf", info.getCafPath());
		// -c opens in commissioning mode; -new leaves it false, as the last test checks.
		assertTrue(info.getOpenCommissioningMode());
		assertEquals("encUser", info.getSctEncryptedUsername());
		assertEquals("encPwd", info.getSctEncryptedPassword());
		assertEquals("Archive", info.getArchiveName());
		assertEquals("caf-ref", info.getArchiveCafReference());
		assertEquals("site", info.getSiteHostname());
		assertEquals("127.0.0.1", info.getEngineIpAddress());
		assertEquals("sup-ref", info.getSupervisorDeviceReference());
		assertEquals("ctl-ref", info.getControllerDeviceReference());
		// -c does not ask for a new system, so the shared state stays NORMAL.
		assertEquals(AutomaticNewSystemState.NORMAL, CCTContext.getContext().getAutomaticNewSystemState());
	}

	/**
	 * -new with too few arguments makes no archive connection and asks for no new system; the user
	 * is told so.
	 */
	@Test
	void archiveSwitchWithTooFewArgumentsIsRefusedWithAMessage() throws Exception {
		AnsweredDialogs<CCTApplication.Settings> run = AnsweredDialogs.run(() -> processArgs("-new", "site.caf", "encUser"));
		CCTApplication.Settings settings = run.answering(DialogOption.OK);

		assertFalse(settings.getArchiveConnected());
		// Checked with contains, since the dialog may show more text than the resource string; the
		// full text is the failure message.
		assertTrue(run.shown().contains(ResourceManager.getInstance().getString("commandline.noArchiveConnection")),
				run.shown());
		assertEquals(AutomaticNewSystemState.NORMAL, CCTContext.getContext().getAutomaticNewSystemState());
	}

	/** -new with the six mandatory arguments asks for a new system at start. */
	@Test
	void newSwitchAsksForANewSystem() throws Exception {
		AnsweredDialogs<CCTApplication.Settings> run = AnsweredDialogs.run(
				() -> processArgs("-new", "site.caf", "encUser", "encPwd", "Archive", "caf-ref"));
		CCTApplication.Settings settings = run.answering(DialogOption.OK);

		assertEquals("", run.shown());
		assertTrue(settings.getArchiveConnected());
		assertFalse(settings.getArchiveConnectionInfo().getOpenCommissioningMode());
		assertEquals(AutomaticNewSystemState.NEED_TO_CREATE_SYSTEM, CCTContext.getContext().getAutomaticNewSystemState());
		// Put back to NORMAL because CCTContext is shared and the other tests expect NORMAL
		// whatever their order.
		CCTContext.getContext().setAutomaticNewSystemState(AutomaticNewSystemState.NORMAL);
	}

	private static CCTApplication.Settings processArgs(String... args) throws Exception {
		Method processArgs = CCTApplication.class.getDeclaredMethod("processArgs", String[].class);
		processArgs.setAccessible(true);
		// The method is static, so the target is null; the cast to Object passes the array as the
		// one String[] argument instead of spreading it over invoke's varargs.
		return (CCTApplication.Settings) processArgs.invoke(null, (Object) args);
	}
}
