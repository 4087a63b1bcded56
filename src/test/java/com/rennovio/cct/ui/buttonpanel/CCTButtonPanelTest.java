/*
 * Runs the tool bar panel through a series of mode changes on the event thread and checks the
 * Configure and Simulate buttons after each one. The mediator is registered as a mode-command
 * listener and the panel is initialized before the first change, so every later change reaches the
 * buttons. Panel-wide enable and disable calls are mixed in to check that turning the panel back
 * on never overrides the enabled state the current mode gives each button.
 */
package com.rennovio.cct.ui.buttonpanel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.menu.mode.ConfigureCommand;
import com.rennovio.cct.ui.component.menu.mode.SimulateCommand;
import com.rennovio.cct.ui.mediator.ModeMediator;
import com.rennovio.cct.ui.mode.ModeCommandEvent;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ComponentUtil;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

/**
 * The tool bar as the application frame builds it: the mode mediator listens for mode commands,
 * the panel is initialized and the frame's first mode change (to UNKNOWN) follows.
 */
class CCTButtonPanelTest {

	@Test
	void switchingModeSelectsTheModesButton() throws Exception {
		// The whole scenario runs on the event dispatch thread, since the panel and its buttons
		// are Swing components.
		TestWindows.onEdt(this::run);
	}

	private void run() throws Exception {
		ResourceManager.getInstance().applyLocale();
		ModeMediator modeMediator = ModeMediator.getInstance();
		ModeSupport.getDefault().addModeCommandEventListener(modeMediator);
		CCTButtonPanel panel = new CCTButtonPanel();
		panel.initialize();
		// The panel is initialized before this first change, so it sees UNKNOWN.
		modeMediator.changeMode(Mode.UNKNOWN, ModeCommandEvent.ModeCommandEventType.CHANGE);

		AbstractButton configure = TestWindows.buttonFor(panel, ConfigureCommand.class);
		AbstractButton simulate = TestWindows.buttonFor(panel, SimulateCommand.class);
		// No system: no mode is shown and the mode buttons cannot be pressed.
		assertFalse(configure.isSelected());
		assertFalse(configure.isEnabled());
		// qaAction is read through the class, so it is static and shared by every panel in the
		// JVM.
		assertFalse(CCTButtonPanel.qaAction.isEnabled());
		// The frame disables the panel while it is busy and enables it again afterwards; the mode
		// buttons still cannot be pressed without a system.
		ComponentUtil.setEnabled(panel, false);
		// Turning the panel off and on again must leave Configure disabled, because the mode
		// decides it and the panel toggle does not.
		ComponentUtil.setEnabled(panel, true);
		assertFalse(configure.isEnabled());

		// Opening a system switches to configuration.
		modeMediator.changeMode(Mode.CONFIGURATION, ModeCommandEvent.ModeCommandEventType.CHANGE);
		assertTrue(configure.isSelected());
		assertTrue(simulate.isEnabled());
		ComponentUtil.setEnabled(panel, false);
		assertFalse(simulate.isEnabled());
		ComponentUtil.setEnabled(panel, true);
		assertTrue(simulate.isEnabled());

		// Pressing Simulate when nothing takes the system into simulation (no listener answers
		// the request) leaves the configuration button selected.
		simulate.doClick();
		// doClick runs the button's action before it returns, so the selection can be checked
		// right away.
		assertTrue(configure.isSelected());
		assertFalse(simulate.isSelected());

		// Leaving the system clears the selection again.
		modeMediator.changeMode(Mode.UNKNOWN, ModeCommandEvent.ModeCommandEventType.CHANGE);
		assertFalse(configure.isSelected());
	}
}
