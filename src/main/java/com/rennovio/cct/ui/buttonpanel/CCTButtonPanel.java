/*
 * initialize builds a fixed tool bar with three mode toggle buttons in one button group and three
 * operation buttons. Each button is driven by an Action that runs a Command and then reselects the
 * button of the current mode from CCTContext. After that the panel listens for mode changes and
 * locale changes. A mode change enables the mode actions only while a system is open and selects
 * the matching button. A locale change reloads every action name from ResourceManager. The mode
 * button map, the group and the two public actions are static, so they refer to the panel
 * initialized last.
 */
package com.rennovio.cct.ui.buttonpanel;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.command.Command;
import com.rennovio.cct.ui.command.ExecutableAction;
import com.rennovio.cct.ui.component.common.EnabledComponent;
import com.rennovio.cct.ui.component.menu.mode.CommissionCommand;
import com.rennovio.cct.ui.component.menu.mode.ConfigureCommand;
import com.rennovio.cct.ui.component.menu.mode.SimulateCommand;
import com.rennovio.cct.ui.component.menu.operation.HardwareDefinitionCommand;
import com.rennovio.cct.ui.component.menu.operation.SideloopCommand;
import com.rennovio.cct.ui.component.menu.operation.SystemSelectionCommand;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.lifecycle.Initializable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The tool bar at the top of the application frame: one toggle button for each mode, of which
 * the button of the current mode is selected, and buttons for the system selection, sideloop and
 * hardware definition operations.
 */
public class CCTButtonPanel extends JPanel implements Initializable, ModeChangeEventListener, LocaleChangeListener,
		EnabledComponent {

	/**
	 * The system selection action. Enabled while a system is open (any mode other than UNKNOWN).
	 */
	public static Action qaAction;

	/**
	 * The sideloop action. Enabled in configuration mode only.
	 */
	public static Action sideloopAction;

	/** The mode buttons of the panel last initialized, by the mode they change to. */
	private static final Map<Mode, JToggleButton> MODE_BUTTONS = new HashMap<Mode, JToggleButton>();

	/** Groups the mode buttons, so that at most one is selected. */
	private static ButtonGroup modeButtonGroup = new ButtonGroup();

	/** The tool bar that holds the buttons. */
	private JToolBar toolBar;

	/** The resource key of each action's name. */
	private final Map<Action, String> actionKeys = new LinkedHashMap<Action, String>();

	/**
	 * Creates the panel; {@link #initialize()} builds its buttons.
	 */
	public CCTButtonPanel() {
		// The constructor only sets the layout; no toolBar exists until initialize runs, and
		// trySetEnabled depends on it.
		super(new BorderLayout());
	}

	/**
	 * A full install is one started without the isFullInstall property, or with it empty; any
	 * other value, even "false", makes it a partial install.
	 *
	 * @return true for a full install
	 */
	public static boolean isFullInstall() {
		// For example, -DisFullInstall= gives true, while -DisFullInstall=false and
		// -DisFullInstall=true both give false.
		return System.getProperty("isFullInstall", "").isEmpty();
	}

	/**
	 * Selects the button of the given mode and unselects the others. For UNKNOWN (no system open)
	 * no button is selected.
	 *
	 * @param mode the mode to show
	 */
	public static void selectButtonForMode(Mode mode) {
		// Modes without a button, UNKNOWN and null among them, give null here and take the
		// clearing branch.
		JToggleButton button = MODE_BUTTONS.get(mode);
		if (button == null) {
			modeButtonGroup.clearSelection();
		} else {
			// Because the button sits in modeButtonGroup, selecting it deselects whichever mode
			// button was selected before.
			button.setSelected(true);
		}
	}

	/**
	 * Builds the tool bar and registers the panel for mode and locale changes.
	 */
	@Override
	public void initialize() {
		// The static map and group are reset, so buttons from a panel initialized earlier stop
		// being selected or enabled by mode changes.
		MODE_BUTTONS.clear();
		modeButtonGroup = new ButtonGroup();

		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		// The buttons appear left to right in the order added: configure, simulate and commission,
		// then a separator and the three operations.
		toolBar.add(createModeButton(Mode.CONFIGURATION, new ConfigureCommand(), "CCTButtonPanel.configure"));
		toolBar.add(createModeButton(Mode.SIMULATION, new SimulateCommand(), "CCTButtonPanel.simulate"));
		toolBar.add(createModeButton(Mode.COMMISSIONING, new CommissionCommand(), "CCTButtonPanel.commission"));
		toolBar.addSeparator();

		// Each initialize replaces the static actions, so outside code that enables them reaches
		// only the newest panel's buttons.
		qaAction = createAction(new SystemSelectionCommand(), "CCTButtonPanel.systemselection");
		sideloopAction = createAction(new SideloopCommand(), "CCTButtonPanel.sideloop");
		Action hardwareDefinitionAction = createAction(new HardwareDefinitionCommand(), "CCTButtonPanel.hardwaredefinition");
		toolBar.add(createButton(qaAction));
		toolBar.add(createButton(sideloopAction));
		toolBar.add(createButton(hardwareDefinitionAction));

		add(toolBar, BorderLayout.CENTER);

		// createAction has already registered the key of every action, so this single pass names
		// all six buttons.
		applyLocale();
		// Later changes of the two operations' state come from the system mediator.
		Mode mode = CCTContext.getContext().getMode();
		// For example, CONFIGURATION enables both actions, SIMULATION enables only qaAction, and
		// UNKNOWN or a null mode enables neither.
		qaAction.setEnabled(mode != null && mode != Mode.UNKNOWN);
		sideloopAction.setEnabled(mode == Mode.CONFIGURATION);
		showMode(mode);

		// The listeners are registered last, so no event reaches the panel before its buttons
		// exist.
		ModeSupport.getDefault().addModeChangeEventListener(this);
		LocaleManager.getInstance().addLocaleChangeListener(this);
	}

	/**
	 * Shows the new mode. A change reverted after a veto arrives with the mode that stayed in
	 * effect, so the buttons follow it as well.
	 */
	@Override
	public void modeChanged(ModeChangeEvent e) {
		showMode(e.getNewMode());
	}

	@Override
	public void localeChanged(LocaleChangeEvent e) {
		applyLocale();
	}

	/**
	 * Disabling disables every button. Enabling enables each button whose action is enabled, so
	 * the buttons keep following the mode and the system mediator.
	 *
	 * @return false: the panel has set its buttons itself
	 */
	@Override
	public boolean trySetEnabled(boolean enabled) {
		// toolBar is set only in initialize, so this method must not be called earlier.
		setEnabled(enabled);
		for (Component child : toolBar.getComponents()) {
			if (child instanceof AbstractButton) {
				Action action = ((AbstractButton) child).getAction();
				// For example, enabling in SIMULATION leaves the sideloop button disabled because
				// its action is disabled; disabling turns off every button whatever its action
				// says.
				child.setEnabled(enabled && action != null && action.isEnabled());
			}
		}
		return false;
	}

	/**
	 * Selects the button of the mode; the mode actions are enabled only while a system is open.
	 */
	private void showMode(Mode mode) {
		// Enabling the actions enables their toggle buttons, since a button tracks its Action's
		// enabled property.
		boolean systemOpen = mode != null && mode != Mode.UNKNOWN;
		for (JToggleButton button : MODE_BUTTONS.values()) {
			button.getAction().setEnabled(systemOpen);
		}
		selectButtonForMode(mode);
	}

	private JToggleButton createModeButton(Mode mode, Command command, String key) {
		// Every mode button is registered under its mode, which lets selectButtonForMode and
		// showMode reach it.
		JToggleButton button = new JToggleButton(createAction(command, key));
		// Clicking a non-focusable button does not take keyboard focus away from the component
		// that holds it.
		button.setFocusable(false);
		modeButtonGroup.add(button);
		MODE_BUTTONS.put(mode, button);
		return button;
	}

	private JButton createButton(Action action) {
		JButton button = new JButton(action);
		button.setFocusable(false);
		return button;
	}

	/**
	 * Creates the action that runs the command. Once the command has run, the mode buttons show
	 * the mode in effect, so a cancelled or vetoed change leaves no other button selected.
	 */
	private Action createAction(Command command, String key) {
		Action action = new ExecutableAction(command) {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The command runs first; the mode is read afterwards so that it reflects whatever
				// the command changed, or left unchanged.
				super.actionPerformed(event);
				selectButtonForMode(CCTContext.getContext().getMode());
			}
		};
		// The LinkedHashMap keeps the actions in creation order and holds each action together
		// with its name key for applyLocale.
		actionKeys.put(action, key);
		return action;
	}

	/**
	 * Sets the names of the actions from the resources.
	 */
	private void applyLocale() {
		ResourceManager rm = ResourceManager.getInstance();
		for (Map.Entry<Action, String> entry : actionKeys.entrySet()) {
			// Setting Action.NAME updates the text of the button bound to the action as well.
			entry.getKey().putValue(Action.NAME, rm.getString(entry.getValue()));
		}
	}
}
