package com.rennovio.cct.ui.component.dialogs.simulation;

import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.commissioning.PauseCommandHandler;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.system.BreakConditionDataType;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Created lazily on first use and kept for the whole run. It holds the last break condition list
 * read from, or written to, the controller.
 */
public class SimulationDebugDialogDataCache  {

    private static SimulationDebugDialogDataCache INSTANCE = null;
    private static final Logger LOGGER = Logger.getLogger(SimulationDebugDialogDataCache.class);
    // The position of where the paused is stored within the break condition Struct
    private static final int ACTIVE_BREAK = 4;
    private static final int NEW_BREAK_CONDITION_COUNT = 1;
    private static final Integer BREAK_CONDITIONS_ATTR = Integer.valueOf(64019);

    private ListOfDataType breakConditionsData;
    private boolean isBreakConditionActive;

    private SimulationDebugDialogDataCache() {

    }

    public static SimulationDebugDialogDataCache getInstance() {
        if (SimulationDebugDialogDataCache.INSTANCE == null) {
            SimulationDebugDialogDataCache.INSTANCE = new SimulationDebugDialogDataCache();
        }
        return SimulationDebugDialogDataCache.INSTANCE;
    }

    /**
     * The pause command is sent only on request. The event and dialog are skipped for debug
     * actions. The control bar is restored in every case.
     */
    private void onBreakConditionActive(boolean needToFirePauseCommand, boolean isDebugAction) {

        // If we need to pause controller then we will fire a pause command if we
        // are asked
        if (needToFirePauseCommand) {
            PauseCommandHandler.getInstance()
                    .pauseDataRefresh(PauseCommandHandler.CommandOwner.BREAK_COMMAND);
        }
        // notify all the people who care a break has been activated and we
        // don't want to do this if we are debugging
        if (!isDebugAction) {
            try {
                SystemSupport.getDefault().fireEvent(new SystemChangeEvent(this,
                        SystemChangeEvent.SystemChangeEventType.SIMULATION_BREAK_CONDITION_ACTIVATED));
            } catch (Exception e) {
                LOGGER.error("Exception occurred while setting simulation break condition status", e);
            }
            SimulationDebugDialog.showSimulationBreakConditionDialog();
        }

        // If the control bar is minimized we restore it
        Boolean isControlBarMinimized = (Boolean) AppContext.getDefault().
                get("isControlBarMinimized");
        // The attribute must already hold a Boolean; it is unboxed directly.
        if (isControlBarMinimized.booleanValue()) {
            AppContext.getDefault().set("isControlBarMinimized", Boolean.FALSE);
        }

    }

    /**
     * Set the simulation break condition data
     *
     * @param data the listofDataType to set
     */
    private void setBreakConditionData(ListOfDataType data) {
        this.breakConditionsData = data;
    }

    /**
     * returns the simulation break conditions data
     *
     * @returns a ListOfDataType of Struct with data values of break conditions
     */
    public ListOfDataType getBreakConditionData() {
        return breakConditionsData;
    }

    /**
     * Returns whether or not a break condition has been activated in a simulation. If simulation is not enabled
     * then the answer will always be false.
     *
     * @return true if a break condition is active, otherwise false;
     */
    public synchronized boolean isBreakActive() {
        // Shares the lock with refreshData, so a caller never sees the flag halfway through a
        // refresh.
        return isBreakConditionActive;
    }

    public void addBreakCondition(BreakConditionDataType breakCondition) {
        // Requires refreshData to have run first, because the list is read from
        // breakConditionsData.
        breakConditionsData.setModified(true);
        Struct[] existingBreakConditions = breakConditionsData.getDomainData().getListof().getStruct();

        boolean hasExistingBreakConditions = existingBreakConditions != null && existingBreakConditions.length > 0;
        // The new list is the existing entries plus one. For example, 3 existing entries give 4
        // slots.
        int newBreakConditionsCount = hasExistingBreakConditions ? existingBreakConditions.length + NEW_BREAK_CONDITION_COUNT : NEW_BREAK_CONDITION_COUNT;

        Struct[] structs = new Struct[newBreakConditionsCount];

        // Merge the existing break conditions with the new break condition to obtain the complete list.
        // The existing break conditions get their references fixed by fixReferences.
        if (hasExistingBreakConditions) {
            // Existing entries keep their order and are rebuilt through fixReferences. The new
            // condition always goes in the last slot.
            for (int i = 0; i < structs.length; i++) {
                structs[i] = i < existingBreakConditions.length ? fixReferences(existingBreakConditions[i]) : breakCondition.getDataAsStruct();
            }
        } else {
            structs[0] = breakCondition.getDataAsStruct();
        }

        ValueList valList = new ValueList();
        valList.setStruct(structs);
        // The cache is updated before the write, so it holds the new list even when the write
        // below fails.
        breakConditionsData.setListof(valList);

        ViewProperty breakConditionsProperty = StaticInfoCache.getProperty(String.valueOf(575),
                BREAK_CONDITIONS_ATTR);
        breakConditionsProperty.setData(breakConditionsData.getDomainData());

        WritePropertyMultipleResponseData writeData = ServiceUtil.writePropertyValue(CCTContext.getContext().getSystem().getControlSequenceItemId(),
                breakConditionsProperty, Integer.valueOf(575));
        // A failed or missing write is only logged; no exception reaches the caller.
        if ((writeData == null) || (writeData.getStatusCode() != 0)) {
            LOGGER.error("SimulationDebugDialogDataCache.addBreakCondition: Unable to write data");
        }

    }

    /**
     * Fixes the references to a break condition by rebuilding it through BreakConditionDataType.
     * @param inputCondition Data with the source break condition to copy from.
     * @return The new break condition with the references
     */
    private Struct fixReferences(Struct inputCondition) {
        return new BreakConditionDataType(inputCondition).getDataAsStruct();
    }

    /**
     * Request the break condition data from the controller and update the cache
     * accordingly.
     *
     * Note: if a break condition is found active, this method may send a pause
     * command and fire a break condition activated event.
     *
     */
    public synchronized void refreshData(boolean canFirePauseCommand, boolean isDebugAction) {
        // Each call replaces the cached list entirely and recomputes the active flag from it.
        Data breakConditionData = ServiceUtil.readPropertyValue(CCTContext.getContext().getSystem().getControlSequenceItemId(),
                String.valueOf(BREAK_CONDITIONS_ATTR));
        ViewProperty breakConditionProperty = StaticInfoCache.getProperty(Integer.toString(575),
                BREAK_CONDITIONS_ATTR);

        // The unique property from the static definition is copied onto the read data before it is
        // converted to a ListOfDataType.
        breakConditionData.setUniqueProp(breakConditionProperty.getUniqueProp());
        setBreakConditionData((ListOfDataType) DataTypeFactory.getDataType(breakConditionData, null));
        isBreakConditionActive = determineIfBreakIsActive();

        // Side effects run on every refresh that finds a break active, not only when a break first
        // becomes active.
        if (isBreakConditionActive) {
            onBreakConditionActive(canFirePauseCommand, isDebugAction);
        }
    }

    /*
     * Loop through the Array of Struct and check the Active flag within each Struct
     */
    private boolean determineIfBreakIsActive() {
        // Outside simulation mode the flag is always false, whatever the list holds.
        if (!CCTContext.getContext().isSimulationMode()) {
            return false;
        }
        Struct[] structs = breakConditionsData.getDomainData().getListof().getStruct();
        // loop through the array of struct and check the active flag if it is
        // ever true it means a break condition has been activated
        if (structs != null) {
            for (int i = 0; i < structs.length; i++) {
                // Null entries in the array are skipped.
                if (structs[i] == null) {
                    continue;
                }
                ArrayList<StructElement> elements = (ArrayList<StructElement>) structs[i].getStructElement();
                // Each entry must have at least five elements, and the element at ACTIVE_BREAK
                // must hold a boolean.
                if (elements.get(ACTIVE_BREAK).getBooleanVal().getValue()) {
                    return true;
                }
            }
        }
        return false;
    }
}
