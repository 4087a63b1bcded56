package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.dataaccess.jdbcService.data.Palette;
import com.rennovio.cct.ui.command.CommandExecutionException;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.blockPanel.UIColumnFromSystemNodeSupplier;
import com.rennovio.cct.ui.component.blockPanel.action.SystemNodeAction;
import com.rennovio.cct.ui.component.menu.operation.HardwareDefinitionCommand;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.component.wizard.create.CreateWizardData;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.PUIColumn;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.WizardContainer;
import com.rennovio.dictionary.ObjectType;

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.log4j.Logger;
import org.eclipse.jdt.annotation.NonNull;

/**
 * Action for "New" and "Insert Control Logic". The displayed text depends on the destination, the action is
 * disabled for unsuitable destinations and it opens the create wizard.
 */
public class CreateAction extends SystemNodeAction {

    private static final Logger LOGGER = Logger.getLogger(CreateAction.class);
    public static final String CREATE_WIZARD_DATA_KEY = "CreateWizardData";
    public static final String ACTION_COMMAND = "create";

    private @NonNull Supplier<Optional<SystemNode>> destinationSupplier;
    private @NonNull Supplier<PUIColumn> uiColumnSupplier;

    /**
     * The UI column is derived from the same destination supplier, so both always describe the
     * same node.
     */
    public CreateAction(@NonNull Supplier<Optional<SystemNode>> supplier) {
        this(supplier, new UIColumnFromSystemNodeSupplier(supplier));
    }

    public CreateAction(@NonNull Supplier<Optional<SystemNode>> destinationSupplier,
            @NonNull Supplier<PUIColumn> uiColumnSupplier) {
        this.destinationSupplier = destinationSupplier;
        this.uiColumnSupplier = uiColumnSupplier;

        putValue(ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(ACCELERATOR_KEY, KeyResource.getKeyStroke("menu.insertLogic.accelerator"));

        // The label and mnemonic are chosen once, from the destination at construction time. Later
        // changes to what the supplier returns do not update them.
        Optional<SystemNode> destinationNode = destinationSupplier.get();
        if (destinationNode.isPresent() && destinationNode.get().getClassId() == ObjectType.ACTIVITY_CLASS) {
            putValue(NAME, ResourceManager.getInstance().getString("menu.insertLogic"));
            putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.insertLogic.mnemonic"));
        } else {
            putValue(NAME, ResourceManager.getInstance().getString("menu.new"));
            putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.new.mnemonic"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Checks again at invocation time, since the action can be triggered after the state has
        // changed.
        if (canPerform()) {
            openPopup();
        }
    }

    /**
     * Opens the create wizard popup used by this action
     */
    public void openPopup() {
        // create wizard data object
        CCTWizardFactory wizardFactory = new CCTWizardFactory();
        CreateWizardData wizardData = new CreateWizardData();
        // An empty destination becomes null, and both wizard destinations are then set to null.
        SystemNode destination = destinationSupplier.get().orElse(null);

        // A control sequence folder is never used as the destination. The root node is used
        // instead.
        if (SystemNodeCollection.getInstance().isControlSequenceFolder(destination)) {
            destination = SystemNodeCollection.getInstance().getRootNode();
        }

        wizardData.setActualDestination(destination);
        wizardData.setSelectedDestination(destination);

        // The supplier may return null, and then no palette or column destination is set. The
        // selected destination stays as set above.
        PUIColumn uiColumn = uiColumnSupplier.get();
        if (uiColumn != null) {
            // Convert column to an acceptable palette
            Palette palette = getPaletteFromUIColumn(uiColumn);

            // This overrides the selected destination from above, while the actual destination
            // keeps the node chosen earlier.
            wizardData.setSelectedDestination(getDestinationFromUIColumn(uiColumn));
            wizardData.setPalettes(palette);
            wizardData.setUIColumnDestination(palette.getId());
        }

        // launch wizard to add logic
        WizardContainer container = wizardFactory.createCreateWizard(wizardData);
        // The wizard data is stored and the hardware setting is read after setVisible returns.
        // They reflect the user's choices only if this call blocks until the wizard closes.
        container.setVisible(true);

        // Stores the wizard data on the action under CREATE_WIZARD_DATA_KEY so other code can read
        // the last run's data.
        putValue(CREATE_WIZARD_DATA_KEY, wizardData);

        // Launch the hardware definition wizard after the create wizard if requested
        if (wizardData.getOpenHardwareWizardSetting()) {
            HardwareDefinitionCommand cmd = new HardwareDefinitionCommand();

            // A failing hardware command is only logged. The create wizard's result stands either
            // way.
            try {
                cmd.execute();
            } catch (CommandExecutionException ex) {
                LOGGER.error("An error occurred when executing the HardwareDefinitionCommand", ex); //$NON-NLS-1$
            }

        }
    }

    /**
     * Checks the following conditions to disable the action
     * <ul>
     * <li>Edit mode and read-only state of the system
     * <li>Destination accepting the action
     * </ul>
     *
     * @return true if action can be performed, false otherwise
     */
    @Override
    public boolean canPerform() {
        Optional<SystemNode> destinationNode = destinationSupplier.get();

        // Edit mode and read-only state are checked first. With no destination the action is
        // allowed. The later terms run only when a destination is present, which
        // canPerformOnControlSequence relies on.
        return !CCTContext.getContext().isEditMode()
                && !ViewUtils.isSystemReadOnly()
                && (!destinationNode.isPresent()
                        || canPerformOnControlSequence()
                        || destinationNode.get().getClassId() == ObjectType.ACTIVITY_CLASS
                        || (SystemNodeCollection.getInstance().isControlSequenceFolder(destinationNode.get()) && isLogicValidInDestination()));
    }

    private boolean isLogicValidInDestination() {
        PSystemConfiguration systemConfiguration = (PSystemConfiguration) AppContext.getDefault().get("Active System Configuration");
        // Only system type 2225 restricts logic, and every other type accepts it.
        if (systemConfiguration.getSystemTypeNodeId() != 2225) {
            return true;
        }

        // For that system type, these three columns reject new logic in a control sequence folder,
        // and any other column accepts it.
        if (uiColumnSupplier.get() != PUIColumn.OUTPUT_CONTROLLERS && uiColumnSupplier.get() != PUIColumn.SETPOINT_DETERMINATION
                && uiColumnSupplier.get() != PUIColumn.STATE_GENERATION) {
            return true;
        }

        return false;
    }

    /**
     * Checks if action should be performed on a control sequence
     *
     * @return true if action can be performed on control sequence
     */
    private boolean canPerformOnControlSequence() {
        // This calls get() on the Optional without checking it. Callers must first confirm that
        // the destination is present.
        return destinationSupplier.get().get().getClassId() == ObjectType.SEQUENCE_CLASS && uiColumnSupplier.get() != null;
    }

    /**
     * Gets the palette that corresponds to the given value of ui column.
     *
     * @param uiColumn The ui column for which to determine the palette
     *
     * @return A proper {@link Palette} instance corresponding to the given {@link PUIColumn} instance.
     */
    private Palette getPaletteFromUIColumn(PUIColumn uiColumn) {
        int paletteId;
        switch (uiColumn) {
        // Miscellaneous inputs and outputs have no palette of their own. They use the sensors and
        // control points palettes.
        case MISCELLANEOUS_INPUTS:
            paletteId = PUIColumn.SENSORS.getId();
            break;
        case MISCELLANEOUS_OUTPUTS:
            paletteId = PUIColumn.CONTROL_POINTS.getId();
            break;
        default:
            paletteId = uiColumn.getId();
            break;
        }
        return PaletteUtils.getPalette(paletteId);
    }

    /**
     * Determines the destination system node that corresponds to the given ui column.
     *
     * @param uiColumn The ui column that corresponds to the node to determine destination
     *
     * @return The destination system node that corresponds to the given ui column
     */
    private SystemNode getDestinationFromUIColumn(PUIColumn uiColumn) {
        // Miscellaneous columns map to the same nodes as sensors and control points. A column not
        // listed here yields null.
        switch (uiColumn) {
        case MISCELLANEOUS_INPUTS:
        case SENSORS:
            return SystemNodeCollection.getInstance().getInputsNode();
        case MISCELLANEOUS_OUTPUTS:
        case CONTROL_POINTS:
            return SystemNodeCollection.getInstance().getOutputsNode();
        case NETWORK_INPUTS:
            return SystemNodeCollection.getInstance().getNetworkInputsNode();
        case NETWORK_OUTPUTS:
            return SystemNodeCollection.getInstance().getNetworkOutputsNode();
        case OUTPUT_CONTROLLERS:
            return SystemNodeCollection.getInstance().getOutputControllerFolderNode();
        case SETPOINT_DETERMINATION:
            return SystemNodeCollection.getInstance().getSetpointFolderNode();
        case STATE_GENERATION:
            return SystemNodeCollection.getInstance().getStateGenerationFolderNode();
        case STATE_SELECTOR:
            return SystemNodeCollection.getInstance().getStateSelectorNode();
        default:
            return null;
        }

    }
}
