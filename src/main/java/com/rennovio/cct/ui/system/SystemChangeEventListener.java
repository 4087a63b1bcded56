package com.rennovio.cct.ui.system;

import com.rennovio.cct.ui.component.event.EventVetoException;

import java.util.EventListener;

/**
 * This interface defines a system change event listener
 */
public interface SystemChangeEventListener extends EventListener {
    /**
     * This method performs the activities upon a system mapped event
     * @param event SystemEvent
     */
    public void systemMapped(SystemChangeEvent event) throws EventVetoException;
    /**
     * This method performs the activities upon a system opened event
     * @param event SystemEvent
     */
    public void systemOpened(SystemChangeEvent event) throws EventVetoException;
    /**
     * This method performs the activities upon a system opened event
     * but the system will not be upgraded
     * @param event SystemEvent
     */
    public void systemOpenedWithoutUpgrade(SystemChangeEvent event) throws EventVetoException;
    /**
     * This method performs the activities upon a system capacity is updated
     * @param event SystemEvent
     */
    public void updateCapacity(SystemChangeEvent event) throws EventVetoException;   
    /**
     * This method performs the activities upon a system title is updated
     * @param event SystemEvent
     */
    public void updateTitle(SystemChangeEvent event) throws EventVetoException;   
    /**
     * This method performs the activities upon a system closed event
     * @param event SystemEvent
     */
    public void systemClosed(SystemChangeEvent event) throws EventVetoException;
    /**
     * This method performs the activities upon a system removed event
     * @param event SystemEvent
     */
    public void systemRemoved(SystemChangeEvent event) throws EventVetoException;
    /**
     * This method performs the activities upon a system renamed event
     * @param event SystemEvent
     */
    public void systemRenamed(SystemChangeEvent event) throws EventVetoException;
    /**
     * This method performs the activities upon a system upgradeable event
     * @param event SystemEvent
     */
    public void systemUpgradeable(SystemChangeEvent event) throws EventVetoException;
    /**
     * This method performs the activities upon a system controller updated.
     * @param event SystemEvent
     */
    public void systemControllerUpdated(SystemChangeEvent event) throws EventVetoException;
    /**
     * This method performs the activities upon a refreshing for commissioning.
     * @param event SystemEvent
     */
    public void refreshForCommissioning(SystemChangeEvent event) throws EventVetoException;
    /**
     * This method performs the activities upon a refreshing for fading.
     * @param event SystemEvent
     */
    public void refreshForFading(SystemChangeEvent event) throws EventVetoException;
    /**
     * This method performs the activities upon a break condition activation event
     * @param event SystemEvent
     */
    public void breakConditionActivated(SystemChangeEvent event) throws EventVetoException;
    /**
     * This method performs the activities upon a break condition added event
     * @param event SystemEvent
     */
    public void breakConditionAdded(SystemChangeEvent event) throws EventVetoException;
}
