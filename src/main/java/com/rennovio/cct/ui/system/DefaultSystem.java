package com.rennovio.cct.ui.system;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.common.verify.Verifier;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.context.CCTContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The default implementation of a system
 */
public class DefaultSystem {

    /**
     * Extensions are stored without the dot; SystemFactory adds "." when it builds the file name.
     */
    public static final String CAF_EXTENSION = "caf";
    public static final String BACKUP_EXTENSION = "bak";
    private static final Logger LOGGER = Logger.getLogger(DefaultSystem.class);

    private boolean newSystem;
    private boolean saveRequired;
    private boolean simulationConfigChangesPending;
    private Item item;
    private File systemFile;
    private SystemInfo systemInfo;
    /**
     * getModifiedBlocks returns this list itself, so callers add to and clear it directly.
     */
    private List<Long> modifiedBlocks = new ArrayList<Long>();
    private boolean priorChanges; //Tracks prior changes made to the system
    private boolean changeFileLocation = false;

    /**
     * constructor for creating a system
     *
     * @param newSystem true if is a new system, false otherwise
     */
    public DefaultSystem(boolean newSystem) {
        this.newSystem = newSystem;
    }

    /**
     * Constructor for a system with its item and file
     *
     * @param item       The read Property Item
     * @param systemFile The system file
     * @param systemName The system name
     * @param newSystem  true if is a new system, false otherwise
     */
    public DefaultSystem(Item item, File systemFile, String systemName, boolean newSystem) {
        // systemName must be non-null but is not kept; getName reads the name from systemInfo
        // instead.
        Verifier.verifyArgNotNull("ReadPropertyItem can not be null", item);
        Verifier.verifyArgNotNull("System file can not be null", systemFile);
        Verifier.verifyArgNotNull("System name can not be null", systemName);
        this.systemFile = systemFile;
        this.item = item;
        this.newSystem = newSystem;
    }

    /**
     * isMapped
     *
     * @return boolean
     */
    public boolean isMapped() {
        // Needs systemInfo to be set; unlike setMapped, this getter does not verify it first.
        return systemInfo.isMapped();
    }

    /**
     * setMapped
     *
     * @param mapped boolean
     */
    public void setMapped(boolean mapped) {
        Verifier.verifyNotNull("System Info Cannot Be NULL", systemInfo);
        // Only a real change of the flag marks a save as required, and it is marked on the
        // context's current system rather than on this instance.
        if (systemInfo.isMapped() != mapped) {
            CCTContext.getContext().getSystem().setSaveRequired(true);
        }
        systemInfo.setMapped(mapped);
        try {
            // The event fires even when the flag did not change; a veto is only logged and the new
            // flag stays set.
            SystemSupport.getDefault().fireEvent(new SystemChangeEvent(this, SystemChangeEvent.SystemChangeEventType.SYSTEM_MAPPED));
        } catch (EventVetoException e) {
            LOGGER.error("Unable to fire System Mapped Event", e);
        }
    }

    /**
     * Calls the GetUnmappedSystemPoints service and sets the system mapped status
     * Service will retrieve the unmapped system points if it exists
     * System is mapped if the list is empty
     */
    public void refreshSystemMappedStatus() {
        try {
            // Mapped means the service found no unmapped points. On ServiceException the mapped
            // flag keeps its previous value.
            setMapped(ServiceFactory.getInstance().getHardwareServices().getUnmappedSystemPoints().isEmpty());
        } catch (ServiceException e) {
            LOGGER.error("There was an error retrieving the unmapped system points.");
        }
    }

    /**
     * setControllerModelName
     *
     * @param name String
     * @param macAddress short
     * @param bacnetInstance Integer
     */
    public void setControllerModelName(String name, short macAddress, Integer bacnetInstance) {
        Verifier.verifyNotNull("System Info Cannot Be NULL", systemInfo);
        systemInfo.setControllerModelName(name);
        systemInfo.setMACAddress(macAddress);
        // A null instance leaves the current instance number as it is, while the name and MAC
        // address are always replaced.
        if (bacnetInstance != null) {
            systemInfo.getCommunicationInfo().setInstanceNumber(bacnetInstance);
        }
        // Listeners get SYSTEM_CONTROLLER_UPDATED only after all three values are stored.
        this.fireSystemRefresh();
    }

    /**
     * Update the model instance number and trigger system controller updated event.
     *
     * @param bacnetInstance the bacnet instance number to update
     */
    public void setInstanceNumber(int bacnetInstance) {
        Verifier.verifyNotNull("System Info Cannot Be NULL", systemInfo);
        systemInfo.getCommunicationInfo().setInstanceNumber(bacnetInstance);
        this.fireSystemRefresh();
    }

    /**
     * Fires system controller update change event
     */
    private void fireSystemRefresh() {
        try {
            SystemSupport.getDefault().fireEvent(
                    new SystemChangeEvent(this, SystemChangeEvent.SystemChangeEventType.SYSTEM_CONTROLLER_UPDATED));
        } catch (EventVetoException e) {
            LOGGER.error("Unable to fire System Controller Updated event", e);
        }
    }

    /**
     * getModifiedBlocks returns the list of blocks that were modified
     */
    public List<Long> getModifiedBlocks() {
        return modifiedBlocks;
    }

    /**
     * Get New System status
     *
     * @return boolean true if the system is new
     */
    public boolean isNew() {
        return newSystem;
    }

    /**
     * Set the new system status
     *
     * @param newSystem boolean true if is a new system, false otherwise
     */
    public void setNew(boolean newSystem) {
        this.newSystem = newSystem;
    }

    /**
     * Get the name
     *
     * @return String The name
     */
    public String getName() {
        Verifier.verifyNotNull("System Info Cannot Be NULL", systemInfo);
        return systemInfo.getSystemName();
    }

    /**
     * Set the name
     *
     * @param systemName String The name
     */
    public void setName(String systemName) {
        // Needs systemInfo to be set, as do the file version and control sequence getters below.
        systemInfo.setSystemName(systemName);
    }

    /**
     * Method to return File Version
     *
     * @return the CAF file version
     */
    public String getFileVersion() {
        return systemInfo.getFileVersion();
    }

    /**
     * Get the control sequence item id
     *
     * @return String the control sequence item id
     */
    @Deprecated
    public String getControlSequenceItemId() {
        return systemInfo.getControlSequenceGuid().getIdentifier();
    }

    /**
     * Get the control sequence attribute guid
     *
     * @return GUIDIdentifier the control sequence attribute guid
     */
    public GUIDIdentifier getControlSequenceGuid() {
        return systemInfo.getControlSequenceGuid();
    }

    /**
     * Get the system identifier
     *
     * @return Identifier the system identifier
     */
    public Identifier getIdentifier() {
        // item must be set; the single-argument constructor leaves it null.
        return item.getIdentifier();
    }

    /**
     * Set the system identifier
     *
     * @param identifier The system identifier
     */
    public void setIdentifier(Identifier identifier) {
        ((DefaultItem) this.getItem()).setIdentifier(identifier);
    }

    /**
     * Get the class ID
     *
     * @return int The class ID
     */
    public int getClassId() {
        Verifier.verifyNotNull("System Info Cannot be NULL", systemInfo);
        return systemInfo.getSystemClassId();
    }

    /**
     * Get the system file
     *
     * @return File The system file
     */
    public File getFile() {
        return systemFile;
    }

    /**
     * Set the system file
     *
     * @param systemFile The system file
     */
    public void setFile(File systemFile) {
        this.systemFile = systemFile;
    }

    /**
     * changeFileLocation will set changeFileLocation to input param
     * @param change
     */
    public void changeFileLocation(boolean change){
        this.changeFileLocation = change;
     }

    /**
     * shouldChangeFileLocation getter method for changeFileLocation
     * @return boolean changeFileLocation
     */
    public boolean shouldChangeFileLocation(){
        return this.changeFileLocation;
    }

    /**
     * Get the ReadItem
     *
     * @return Item The Item
     */
    public Item getItem() {
        return item;
    }

    /**
     * Set the item
     *
     * @param item The item
     */
    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * Get if a save is required on the system
     *
     * @return boolean true if a system save is required, false otherwise
     */
    public boolean isSaveRequired() {
        return saveRequired;
    }

    /**
     * Set if a system save is required
     *
     * @param saveRequired boolean true if a system save is required, false otherwise
     */
    public void setSaveRequired(boolean saveRequired) {
        this.saveRequired = saveRequired;
        // In simulation mode pending changes only accumulate. Once simulationConfigChangesPending
        // is true, calling this with false clears saveRequired but not the pending flag.
        if (CCTContext.getContext().isSimulationMode()) {
            this.setSimulationConfigChangesPending(this.simulationConfigChangesPending || saveRequired);
        }
    }

    /**
     * Set the system info
     *
     * @param info The system info
     */
    public void setSystemInfo(SystemInfo info) {
        // info must be non-null when an item is present, because its class id is copied onto the
        // item so both report the same value.
        systemInfo = info;
        if(item != null){
        	item.setClassId(info.getSystemClassId());
        }
    }

    /**
     * Get the system info
     *
     * @return SystemInfo The system info
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    /**
     * @return the simulationConfigChangesPending
     */
    public boolean isSimulationConfigChangesPending() {
        return simulationConfigChangesPending;
    }

    /**
     * @param simulationConfigChangesPending the simulationConfigChangesPending to set
     */
    public void setSimulationConfigChangesPending(boolean simulationConfigChangesPending) {
        this.simulationConfigChangesPending = simulationConfigChangesPending;
    }

    /**
     * Return if the system is upgradeable.
     * Returns false when no system info is set
     *
     * @return if the system is upgradeable
     */
    public boolean isUpgradeable() {
        boolean upgradeable = false;

        // With no systemInfo the system reads as not upgradeable rather than failing.
        if (this.systemInfo != null) {
            upgradeable = this.systemInfo.isUpgradeable();
        }

        return upgradeable;
    }

    /**
     * Return if the system file is pre release.
     * Returns false when no system info is set
     *
     * @return if the system file is pre release
     */
    public boolean isFilePreRelease() {
        boolean locked = false;

        if (this.systemInfo != null) {
            locked = this.systemInfo.isFilePreRelease();
        }

        return locked;
    }

    /**
     * setUpgradeable and fire the system upgradeable event
     *
     * @param upgradeable boolean
     */
    public void setUpgradeableAndFireEvent(boolean upgradeable){
    	// The flag is stored before SYSTEM_UPGRADEABLE fires, so listeners read the new value; a
    	// veto is only logged.
    	setUpgradeable(upgradeable);
        try {
            SystemSupport.getDefault().fireEvent(
                    new SystemChangeEvent(this, SystemChangeEvent.SystemChangeEventType.SYSTEM_UPGRADEABLE));
        } catch (EventVetoException e) {
            LOGGER.error("Unable to fire System Upgraded Event", e);
        }
    }
    
    /**
     * setUpgradeable
     *
     * @param upgradeable boolean
     */
    public void setUpgradeable(boolean upgradeable) {
        Verifier.verifyNotNull("System Info Cannot Be NULL", systemInfo);
        systemInfo.setUpgradeable(upgradeable);
    }
	
	/**
	 * Track prior changes with a boolean
	 */
	public boolean hasPriorChanges() {
		return priorChanges;
	}

	/**
	 * Set the boolean that tracks prior changes made to the system
	 * @param priorChanges
	 */
	public void setPriorChanges(boolean priorChanges) {
		this.priorChanges = priorChanges;
	}	
}
