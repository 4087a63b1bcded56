package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.utils.StateSelectionUtils;
import com.rennovio.cct.ui.component.dialogs.simulation.SimulationDebugDialogDataCache;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.concurrent.ExecutionException;

/**
 * A class to encapsulate reading the commissioning data.
 */
public class SystemNodeCommissioningDataReader {
    
    /**
     * Applications with file major version 10 or above use the overview reader. Older ones use the
     * attribute reader.
     */
    private static final int INITIAL_OVERVIEW_COMMAND_INTRODUCTED_AT_10 = 10;

    /**
     * Reads the commissioning data, using the overview reader for file versions 10 and later
     * and the attribute reader otherwise.
     * 
     * @param canFirePauseCommand Indicates if the pause command can be fired.
     * @param isDebugAction Indicates if the results should be sent to the Simulation debug dialog
     * 
     * @return A descriptive error message on error, otherwise null.
     */
    public String getCommissioningData(boolean canFirePauseCommand, boolean isDebugAction) {

    	Version applicationFileVersion = Version.parse(CCTContext.getContext().getString("CAF_File_Version"));

    	if(applicationFileVersion.getMajor() >= INITIAL_OVERVIEW_COMMAND_INTRODUCTED_AT_10) {

    		SystemNodeCommissioningOverviewReader outputReader = new SystemNodeCommissioningOverviewReader();
    		outputReader.execute();
    		
    		try{
    			// get() blocks the caller until the read ends. A failure is returned as its
    			// message rather than thrown.
    			outputReader.get();
    		} catch(InterruptedException e) {
    		    return e.getLocalizedMessage();
    		} catch(ExecutionException e) {
    		    return e.getLocalizedMessage();
    		}    		
    	} else {
    		
    		SystemNodeCommissioningAttributeReader outputReader = new SystemNodeCommissioningAttributeReader();
    		outputReader.execute();
    		try{
    			outputReader.get();
    		} catch(InterruptedException e) {
    		    return e.getLocalizedMessage();
    		} catch(ExecutionException e) {
    		    return e.getLocalizedMessage();
    		}        		
    	}	
    	
        // The simulation debug refresh and the state selection read happen only after a successful
        // read.
        if(CCTContext.getContext().isSimulationMode()) {	// if in simulation mode, must load the simulation debug data
    		SimulationDebugDialogDataCache.getInstance().refreshData(canFirePauseCommand, isDebugAction);
    	}  
    	
    	StateSelectionUtils.getInstance().readStateSelectionView();

		return null;
    }    
}
