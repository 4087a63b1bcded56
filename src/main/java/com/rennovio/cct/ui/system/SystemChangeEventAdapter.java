package com.rennovio.cct.ui.system;

import com.rennovio.cct.ui.component.event.EventVetoException;

/**
 * This class represents a listener adapter for a system change event.
 */
public abstract class SystemChangeEventAdapter implements SystemChangeEventListener {


	/**
	 * systemClosed
	 * @param event SystemEvent
	 */
	public void systemClosed(SystemChangeEvent event) throws EventVetoException {
		//noop
	}

	/**
	 * systemMapped
	 * @param event SystemEvent
	 */
	public void systemMapped(SystemChangeEvent event) throws EventVetoException {
		//noop
	}

	/**
	 * systemOpened
	 * @param event SystemEvent
	 */
	public void systemOpened(SystemChangeEvent event) throws EventVetoException {
		//noop
	}

    /**
	 * systemOpenedWithoutUpgrade
     * This method is used to indicate that this open
     * will not attempt to upgrade the system and must
     * be a read only access of the system
	 * @param event SystemEvent
	 */
	public void systemOpenedWithoutUpgrade(SystemChangeEvent event) throws EventVetoException {
		//noop
	}

	/**
	 * systemRemoved
	 * @param event SystemEvent
	 */
	public void systemRemoved(SystemChangeEvent event) throws EventVetoException {
		//noop
	}

	/**
	 * systemRenamed
	 * @param event SystemEvent
	 */
	public void systemRenamed(SystemChangeEvent event) throws EventVetoException {
		//noop
	}

	/**
	 * Updates the displayed capacity
	 * @param event SystemEvent
	 */
	public void updateCapacity(SystemChangeEvent event) throws EventVetoException {
		//noop
	}

	/**
	 * updateTitle
	 * @param event SystemEvent
	 */
	public void updateTitle(SystemChangeEvent event) throws EventVetoException {
		//noop
	}

    /**
     * Fired when a system has been flagged as upgradeable.
     */
    @Override
    public void systemUpgradeable(SystemChangeEvent event) throws EventVetoException {
        // noop
    }

    /**
     * Fired when a system controller selection has updated.
     */
    @Override
    public void systemControllerUpdated(SystemChangeEvent event) throws EventVetoException {
    	//noop
    }
    
    /**
     * Fired to refresh for commissioning
     */
    @Override
    public void refreshForCommissioning(SystemChangeEvent event) throws EventVetoException {
        //	noop
    }

    /**
     * Fired to refresh for fading
     */
    @Override
    public void refreshForFading(SystemChangeEvent event) throws EventVetoException {
        //	noop
    }

    /**
     * Fired when a system has break condition activation.
     */
    @Override
    public void breakConditionActivated(SystemChangeEvent event) throws EventVetoException {
    	//noop
    }

    /**
     * Fired when a system has break condition addition.
     */
    @Override
    public void breakConditionAdded(SystemChangeEvent event) throws EventVetoException {
    	//noop
    }
}
