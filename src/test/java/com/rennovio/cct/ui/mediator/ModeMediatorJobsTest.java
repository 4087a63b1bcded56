/*
 * Four ordered tests share one started application and one system opened in @BeforeAll. Each test
 * depends on the mode and system state left by the earlier ones, so their order must be kept.
 * Commands run on the event thread inside AnsweredDialogs, which presses the given buttons on the
 * dialogs they raise and records the text shown. Afterwards, the requests received by
 * DataAccessEngine are filtered by their Name attribute to see what reached the engine.
 */
package com.rennovio.cct.ui.mediator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.mode.SimulateCommand;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.controlbarpanel.SimulationControlPanel;
import com.rennovio.cct.ui.mode.ModeCommandEvent;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.statuspanel.SystemStatusPanel;

import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

import stub.dataaccess.DataAccessEngine;

/**
 * The mode commands of the tool bar and the simulation controls, on the started program (behind
 * the licence check) with an open system, down to the data-access stand-in.
 */
@Timeout(60)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ModeMediatorJobsTest {

	/**
	 * Name of the opened system, which the StartSimulation request must carry as its Ref in the
	 * last test.
	 */
	private static final String SYSTEM = "sys-sim";
	/**
	 * Ref on which click filters the SendCommand requests.
	 */
	private static final String CONTROL_SEQUENCE = StartedApplication.CONTROL_SEQUENCE;

	@BeforeAll
	static void start() throws Exception {
		StartedApplication.start();
		// The system file is placed in the JVM temporary directory and opened once for all four
		// tests.
		StartedApplication.openSystem(SYSTEM, new File(System.getProperty("java.io.tmpdir"), "sim.caf"));
	}

	/** Simulate above the simulation capacity (150) is refused before anything is saved or started. */
	@Test
	@Order(1)
	void simulateIsRefusedAboveCapacity() throws Exception {
		// CURRENT_CAPACITY is a mutable static read by the simulate command; saving it here and
		// restoring it in finally keeps the later simulate test under the normal value.
		int capacity = SystemStatusPanel.CURRENT_CAPACITY;
		// 151 is one above the capacity of 150 named in the test's comment.
		SystemStatusPanel.CURRENT_CAPACITY = 151;
		try {
			// Only OK is supplied, for the refusal message; shown is the text that dialog
			// displayed.
			String shown = run(new SimulateCommand(), DialogOption.OK.getName());
			assertTrue(shown.contains(ResourceManager.getInstance().getString("simulation.largeApplicationMessage")), shown);
		} finally {
			SystemStatusPanel.CURRENT_CAPACITY = capacity;
		}
		// No StartSimulation request at all proves the refusal came before the engine was asked.
		assertTrue(requests("StartSimulation").isEmpty());
		assertEquals(Mode.CONFIGURATION, CCTContext.getContext().getMode());
	}

	/**
	 * Pause and play: the control-sequence commands the engine receives. The context is in
	 * simulation as ModeMediator leaves it once the engine runs (the values polling that the mode
	 * change starts needs the release mode's class cache, which the shipped data lacks).
	 */
	@Test
	@Order(2)
	void simulationControlsSendTheirCommands() throws Exception {
		// The mode is set directly, because the mode change that would normally do it is not run
		// here.
		CCTContext.getContext().setMode(Mode.SIMULATION);
		// The frame's control bar shows this panel on the mode change event, which is not fired.
		SimulationControlPanel panel = (SimulationControlPanel) field(field(CCTApplication.getFrame(), "controlBarPanel"),
				"simulationDetails");

		// Each click must produce exactly one control-sequence SendCommand, and its userId value
		// is compared as text.
		assertEquals("45", click(panel, "CCTControlBar.simulation.pause"));
		assertEquals("492", click(panel, "CCTControlBar.simulation.play"));
	}

	/**
	 * Stop simulation (the step of Configure that leaves simulation): after the user confirms and
	 * keeps the configuration changes made while simulating, the engine stops and saves them, and
	 * the system still needs saving.
	 */
	@Test
	@Order(3)
	void stopSimulationKeepsTheChangesTheUserKeeps() throws Exception {
		// Simulation mode, pending simulation changes and a required save together set up the stop
		// path that asks the user and keeps the changes.
		CCTContext.getContext().setMode(Mode.SIMULATION);
		CCTContext.getContext().getSystem().setSimulationConfigChangesPending(true);
		CCTContext.getContext().getSystem().setSaveRequired(true);
		// The count taken before the change means the assertion below counts only this stop.
		int stops = requests("StopSimulation").size();

		// YES answers the question whether to keep the changes made while simulating.
		AnsweredDialogs.run(() -> ModeMediator.getInstance().changeMode(Mode.CONFIGURATION,
				ModeCommandEvent.ModeCommandEventType.CHANGE)).pressing(DialogOption.YES.getName());

		assertEquals(stops + 1, requests("StopSimulation").size());
		// The last StopSimulation request must contain a true value, which the test reads as the
		// changes being kept.
		assertTrue(last("StopSimulation").contains(">true<"), last("StopSimulation"));
		assertEquals(Mode.CONFIGURATION, CCTContext.getContext().getMode());
		assertTrue(CCTContext.getContext().getSystem().isSaveRequired());
		// The pending flag is cleared while the save flag stays set, so the system still needs
		// saving.
		assertFalse(CCTContext.getContext().getSystem().isSimulationConfigChangesPending());
	}

	/** Simulate: the user starts the engine in the simulation dialog; the program is in simulation. */
	@Test
	@Order(4)
	void simulateStartsTheEngineForTheSystem() throws Exception {
		// The system is not saved first (the save prompt is answered No).
		run(new SimulateCommand(), ResourceManager.getInstance().getString("SimulationDlg.startSimulation"),
				DialogOption.NO.getName());

		// The request must name this test's system as its Ref.
		assertTrue(last("StartSimulation").contains("Ref=\"" + SYSTEM + "\""), last("StartSimulation"));
		assertEquals(Mode.SIMULATION, CCTContext.getContext().getMode());
	}

	/** The command as the tool bar runs it, on the event thread; dialogs get the given button. */
	private static String run(CommandBase command, String... buttons) throws Exception {
		// invokeAndWait blocks this worker until execute returns, while AnsweredDialogs answers
		// any modal dialogs the command opens. Checked exceptions from execute are wrapped,
		// because the Runnable cannot throw them.
		AnsweredDialogs<Void> run = AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> {
				try {
					command.execute();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			return null;
		});
		run.pressing(buttons);
		// shown gives the text of the dialogs answered, which the capacity test searches for the
		// refusal message.
		return run.shown();
	}

	/**
	 * Clicks the button with the tool tip of that resource key, and gives the command the engine
	 * received for the control sequence (the simulation's own polling aside).
	 */
	private static String click(Container panel, String toolTipKey) throws Exception {
		// The tool tip is resolved from its resource key, so the match follows the active locale.
		String toolTip = ResourceManager.getInstance().getString(toolTipKey);
		// Index of the first request the click can add; the sublist below looks only at newer
		// requests.
		int before = DataAccessEngine.received().size();
		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> {
				AbstractButton button = TestWindows.find(panel, AbstractButton.class,
						b -> toolTip.equals(b.getToolTipText()));
				assertNotNull(button, toolTip);
				button.doClick();
			});
			return null;
		}).pressing(DialogOption.OK.getName());
		// Keeps only SendCommand requests for the control sequence that carry a userId. The (?s)
		// flag lets . span newlines, and the whole request is replaced by the captured value; for
		// example, a request containing userId="45" maps to "45".
		List<String> sent = DataAccessEngine.received().subList(before, DataAccessEngine.received().size()).stream()
				.filter(r -> r.contains("Name=\"SendCommand\"") && r.contains("Ref=\"" + CONTROL_SEQUENCE + "\"")
						&& r.contains("userId="))
				.map(r -> r.replaceAll("(?s).*userId=\"([^\"]*)\".*", "$1")).collect(Collectors.toList());
		// Requiring exactly one makes a doubled send fail, with the list shown in the message.
		assertEquals(1, sent.size(), "commands sent: " + sent);
		return sent.get(0);
	}

	/**
	 * Gives every received request whose Name attribute equals name, in the order received; the
	 * list is empty when there is none.
	 */
	private static List<String> requests(String name) {
		return DataAccessEngine.received().stream().filter(r -> r.contains("Name=\"" + name + "\""))
				.collect(Collectors.toList());
	}

	private static String last(String name) {
		List<String> requests = requests(name);
		// An empty list fails with a named message instead of an index error.
		assertFalse(requests.isEmpty(), "no " + name + " request");
		return requests.get(requests.size() - 1);
	}

	/**
	 * getDeclaredField searches only the runtime class itself, not its superclasses, so an
	 * inherited field throws NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
