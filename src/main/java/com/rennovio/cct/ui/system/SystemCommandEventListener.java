package com.rennovio.cct.ui.system;

import com.rennovio.cct.ui.component.event.EventVetoException;

import java.util.EventListener;

/**
 * SystemCommandEventListener
 * 
 */
public interface SystemCommandEventListener extends EventListener {

    /**
     * newSystem
     * 
     * @param event
     *            SystemCommandEvent
     * @throws EventVetoException
     */
    public void newSystem(SystemCommandEvent event) throws EventVetoException;

    /**
     * openSystem
     * 
     * @param event
     *            SystemCommandEvent
     * @throws EventVetoException
     */
    public void openSystem(SystemCommandEvent event) throws EventVetoException;

    /**
     * openRecentSystem
     * 
     * @param event
     *            SystemCommandEvent
     * @throws EventVetoException
     */
    public void openRecentSystem(SystemCommandEvent event) throws EventVetoException;

    /**
     * saveSystem
     * 
     * @param event
     *            SystemCommandEvent
     * @throws EventVetoException
     */
    public void saveSystem(SystemCommandEvent event) throws EventVetoException;

    /**
     * saveSystemWithPrompt
     * @param event SystemCommandEvent
     * @throws EventVetoException
     */
    public void saveSystemWithPrompt(SystemCommandEvent event) throws EventVetoException;

    /**
     * saveAsSystem
     * 
     * @param event
     *            SystemCommandEvent
     * @throws EventVetoException
     */
    public void saveAsSystem(SystemCommandEvent event) throws EventVetoException;

    /**
     * saveASystemCopy
     * 
     * @param event
     *            SystemCommandEvent
     * @throws EventVetoException
     */
    public void saveASystemCopy(SystemCommandEvent event) throws EventVetoException;

    /**
     * closeSystem
     * 
     * @param event
     *            SystemCommandEvent
     * @throws EventVetoException
     */
    public void closeSystem(SystemCommandEvent event) throws EventVetoException;

    /**
     * exitSystem
     * @param event SystemCommandEvent
     * @throws EventVetoException
     */
    public void exitSystem(SystemCommandEvent event) throws EventVetoException;

    /**
     * commissionSystem
     * @param event SystemCommandEvent
     * @throws EventVetoException
     */
    public void commissionSystem(SystemCommandEvent event) throws EventVetoException;
    
    /**
     * simulateSystem
     * @param event SystemCommandEvent
     * @throws EventVetoException
     */
    public void simulateSystem(SystemCommandEvent event) throws EventVetoException;
    
    /**
     * selectSystem
     * @param event SystemCommandEvent
     * @throws EventVetoException
     */
    public void selectSystem(SystemCommandEvent event) throws EventVetoException;
    
    /**
     * defineHardware
     * @param event SystemCommandEvent
     * @throws EventVetoException
     */
    public void defineHardware(SystemCommandEvent event) throws EventVetoException;

    /**
     * definePackages
     * @param event SystemCommandEvent
     * @throws EventVetoException
     */
    public void definePackages(SystemCommandEvent event) throws EventVetoException;

    /**
     * selectSideloop
     * @param event SystemCommandEvent
     * @throws EventVetoException
     */
    public void selectSideloop(SystemCommandEvent event) throws EventVetoException;

    /**
     * loadSystem
     * 
     * @param event
     *            SystemCommandEvent
     * @throws EventVetoException
     */
    public void loadSystem(SystemCommandEvent event) throws EventVetoException;

}
