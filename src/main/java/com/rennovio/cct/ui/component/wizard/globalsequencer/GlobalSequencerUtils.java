/*
 * Turns edits held in a GlobalSequencerData object into writes to the system service, and extends
 * the matching diagram block with extra ports. Each instance wraps one data object. addBlockPorts
 * clones the first port of each output and input type in the cached diagram block, once for each
 * output beyond the first. The static writeGlobalSequencerChanges gathers, across many instances,
 * one batch of block property writes and then one batch of per-port property writes. Both batches
 * go through maybeWriteFunctions, which marks the system as needing a save, submits the functions
 * and shows one error dialog when a write in the response failed.
 */
package com.rennovio.cct.ui.component.wizard.globalsequencer;

import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunctionImpl;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.transaction.TransactionContainer;
import com.rennovio.cct.dataaccess.domain.transaction.TransactionFunction;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewData;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class GlobalSequencerUtils {

	private static final Logger LOGGER = Logger.getLogger(GlobalSequencerUtils.class);

	/**
	 * Enum content written, together with the SECONDS text, into the units property of each timing
	 * port by createWriteUnitsFunction.
	 */
	public static final String SECONDS_UNITS = "73";
    public static final String SECONDS = "seconds";
    
    /**
     * Returned by getDeviceStandardNameId when a port attribute id has no entry in
     * deviceAttrStdIdsMap, such as any id outside the enable, runtime, starts and out ranges.
     */
    private static final int UNUSED_STANDARD_ELEMENT_NAME = 0xFFFF;

    /**
     * Enum content and text written as a pair into the precision property of each timing port by
     * createWritePrecisionFunction.
     */
    public static final String ONES_DP = "6";  
    public static final String ONES = "1s";  

    //Outputs of Global Sequencer - these indices are based on the views
    public static final int DEVICE_ENABLE_START_ID     = 7000;
    /**
     * Each END_ID is its START_ID plus 15, so every range covers 16 ids inclusive, and the range
     * checks in getGlobalSequencerPortPropertiesWriteFunctions test both ends with >= and <=.
     */
    public static final int DEVICE_ENABLE_END_ID       = 7015;
    public static final int DEVICE_RUNTIME_START_ID    = 7050;
    public static final int DEVICE_RUNTIME_END_ID      = 7065;
    public static final int DEVICE_STARTS_START_ID	   = 7100;
    public static final int DEVICE_STARTS_END_ID       = 7115;
    /**
     * A single id rather than a range; the port carrying it gets only the first set on delay value
     * written, and only when that value was modified.
     */
    public static final int FIRSTSETONDELAY_ID         = 64725;
    
    public static final int MIN_ON_TIME_START_ID       = 7150;	// Beginning of Minimum on time
    public static final int MIN_ON_TIME_END_ID         = 7165;
    public static final int MIN_OFF_TIME_START_ID      = 7200;
    public static final int MIN_OFF_TIME_END_ID        = 7215;      
  
    /**
     * The interstage and stabilize ranges are tested in their own if chains in
     * getGlobalSequencerPortPropertiesWriteFunctions. No range overlaps another, so at most one
     * branch sets the functions for any port.
     */
    public static final int INTERSTAGE_ON_DELAY_START_ID       = 7250;
    public static final int INTERSTAGE_ON_DELAY_END_ID         = 7265;
    public static final int INTERSTAGE_OFF_DELAY_START_ID      = 7300;
    public static final int INTERSTAGE_OFF_DELAY_END_ID        = 7315;  
 
    public static final int STABILIZE_ON_DELAY_START_ID        = 7350;
    public static final int STABILIZE_ON_DELAY_END_ID          = 7365;
    public static final int STABILIZE_OFF_DELAY_START_ID       = 7400;
    public static final int STABILIZE_OFF_DELAY_END_ID         = 7415; 
   
    //Inputs of Global Sequencer - these indices are based on the views
    public static final int DEVICE_OUT_START_ID         				= 8000;	// Beginning of Device Out
    /**
     * The input ranges use the same 16-id layout as the outputs, with the template port at
     * START_ID and clones from START_ID + 1.
     */
    public static final int DEVICE_OUT_END_ID           				= 8015;
    public static final int MIN_ON_TIME_REMAINING_START_ID	 		= 8050;	// Beginning of Minimum ON Time Remaining 
    public static final int MIN_ON_TIME_REMAINING_END_ID	 			= 8065;
    public static final int MIN_OFF_TIME_REMAINING_START_ID        	= 8100;	// Beginning of Minimum OFF Time Remaining 
    public static final int MIN_OFF_TIME_REMAINING_END_ID   			= 8115;  
  
   //Standard Element Names
    public static final int MIN_ON_TIME_STD_NAME_START          = 5047;
    public static final int MIN_OFF_TIME_STD_NAME_START         = 5063;
    public static final int INTERSTAGE_ON_DELAY_STD_NAME_START  = 5079;
    public static final int INTERSTAGE_OFF_DELAY_STD_NAME_START = 5095;
    public static final int STABILIZE_ON_DELAY_STD_NAME_START   = 5111;
    public static final int STABILIZE_OFF_DELAY_STD_NAME_START  = 5127;

    //Model Data Keys
    public static final String BASIC_INVALID_DATA_KEY    = "basicInvalidData";
    public static final String ADVANCED_INVALID_DATA_KEY = "advancedInvalidData";
    public static final String LIMITS_INVALID_DATA_KEY   = "mbLimitsInvalidData";
    public static final String TIMING_INVALID_DATA_KEY   = "timingInvalidData";
    public static final String MISC_INVALID_DATA_KEY     = "miscInvalidData";
    
    // Help file names
    public static final String ADVANCED_CONFIGURATION_HELP_FILE             = "12011147_Global_Sequencer_Adv_Config.html";
    public static final String BASIC_CONFIGURATION_HELP_FILE                = "12011147_Global_Sequencer_Basic_Config.html";
    public static final String CALCULATE_LIMITS_CONFIGURATION_HELP_FILE     = "12011147_Global_Sequencer_Calc_Make_Break_Limits.html";
    public static final String SET_LIMITS_CONFIGURATION_HELP_FILE           = "12011147_Global_Sequencer_Set_Make_Break_Limits.html";
    public static final String INTERSTAGE_TIMING_CONFIGURATION_HELP_FILE    = "12011147_Global_Sequencer_Set_Interstage_Time.html";
    public static final String STABILIZE_TIMING_CONFIGURATION_HELP_FILE     = "12011147_Global_Sequencer_Set_Stablize_Time.html";
    public static final String MISC_CONFIGURATION_HELP_FILE                 = "12011147_Global_Sequencer_Misc_Config.html";
    
    public static final String DATA_KEY                  = "GlobalSequencerData";
    public static final String NEXT_KEY     = "selectNextEditableField";
    public static final String PREVIOUS_KEY = "selectPrevEditableField";

    /**
     * Filled with exactly 64 entries, 16 each for the starts, out, runtime and enable ranges. The
     * timing and remaining-time ranges have no entries, so their new ports take standard names
     * counted up from their template port instead.
     */
    private static final HashMap<Integer, Integer> deviceAttrStdIdsMap =
        new HashMap<Integer, Integer>(64);
    
    // Maps device port attribute IDs to their standard name IDs
    static {
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID,     2989);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 1, 3025);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 2, 3029);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 3, 3033);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 4, 3037);
    								 									
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 5, 3041);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 6, 3045);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 7, 3049);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 8, 3053);
    	// The starts names are not in attribute order: the entry for the tenth id drops back below
    	// the ninth, so each name is looked up rather than counted up from a base.
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 9, 2993);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 10, 2997);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 11, 3001);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 12, 3006);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 13, 3011);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 14, 3016);
    	deviceAttrStdIdsMap.put(DEVICE_STARTS_START_ID + 15, 3021);
    	
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID,     25);
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 1, 26);
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 2, 27);
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 3, 28);
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 4, 29);
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 5, 30);
    	
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 6, 31);
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 7, 32);
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 8, 33);
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 9, 34);
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 10, 35);
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 11, 36);
    	// From the thirteenth id on, the out names jump from 36 to 830, which a plain increment
    	// from the first port's name would not produce.
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 12,	830);        
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 13, 831);           
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 14, 832);          
    	deviceAttrStdIdsMap.put(DEVICE_OUT_START_ID + 15, 833);           

 		deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID,     13);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 1, 14);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 2, 15);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 3, 16);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 4, 17);
    								 									
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 5, 18);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 6, 19);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 7, 20);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 8, 21);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 9, 22);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 10, 23);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 11, 24);
    	// Same break as in the out range: the runtime names jump from 24 to 3005 at the thirteenth
    	// id.
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 12, 3005);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 13, 3010);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 14, 3015);
    	deviceAttrStdIdsMap.put(DEVICE_RUNTIME_START_ID + 15, 3020);
    	
 		deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID, 1);
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 1, 2);
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 2, 3);
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 3, 4);
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 4, 5);
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 5, 6);
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 6, 7);
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 7, 8);
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 8, 9);
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 9, 10);
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 10, 11);
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 11, 12);
    	// The enable names run 1 to 12 and then jump to 826 for the last four ids.
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 12,	826);        
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 13, 827);           
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 14, 828);          
    	deviceAttrStdIdsMap.put(DEVICE_ENABLE_START_ID + 15, 829);           
		
 	}

    /**
     * The edited settings and modified flags for one sequencer. Every instance method reads its
     * item identifier, parent reference or property values, and only the constructor sets it.
     */
    private GlobalSequencerData gsData = null;

    /**
     * Constructor.
     *
     */
    public GlobalSequencerUtils(GlobalSequencerData data) {
        this.gsData = data;
    }
    
    /**
     * Returns the standard name ID associated with the specified device port
     * attribute ID, or the "unused" standard name if there is no
     * corresponding standard name.
     *
     * @param attrId  The device port attribute ID to find.
     *
     * @return The corresponding standard name ID.
     */
    private static int getDeviceStandardNameId(int attrId) {
        // Starts as the unused name so that a missing key yields 0xFFFF. containsKey is checked
        // first because get on a missing key returns null, and intValue() on null would throw a
        // NullPointerException.
        int name = UNUSED_STANDARD_ELEMENT_NAME;

        if (deviceAttrStdIdsMap.containsKey(attrId)) {
            name = deviceAttrStdIdsMap.get(attrId).intValue();
        }

        return name;
    }

    /**
     * Returns the Global Sequencer properties whose values have been changed.
     *
     * @return An array of the changed ViewProperty values.
     */
    private ViewProperty[] getGlobalSequencerPropertiesList() {
       	// Collects only properties whose modified flag is set, in a fixed order that becomes the
       	// property order of the single write. Mode-dependent gates decide which of them may be
       	// written.
       	ArrayList<ViewProperty> props = new ArrayList<ViewProperty>();
       	
       	// Device first of, mode and proactive are written only in config mode; outside it their
       	// edits are dropped even if flagged.
       	if (CCTContext.getContext().isConfigMode()) {
        	if (gsData.getDeviceFirstOfModifiedState()) {
                props.add(gsData.getDeviceFirstOfProperty());
        	}
            if (gsData.getModeModifiedState()) {
                props.add(gsData.getModeProperty());
        	}
            if (gsData.getProactiveModifiedState()) {
                props.add(gsData.getProactiveProperty());
        	}
       	}
        // Device capacity is written when modified and either in config mode or, outside it, when
        // calculate make/break limits is on.
        if (gsData.getDeviceCapacityModifiedState() &&
        	(CCTContext.getContext().isConfigMode()||
        	 (!CCTContext.getContext().isConfigMode() &&
        	   gsData.getCalculateMakeBreakLimitsProperty().getData().getBooleanVal().getValue()))) {
        	props.add(gsData.getDeviceCapacityProperty());
    	}
        
        // Interstage timing method, calculate limits and every property after the make/break
        // limits block are sent whenever their modified flag is set, in any mode.
        if (gsData.getInterStageTimingModifiedState()) {
        	props.add(gsData.getInterStageTimingMethodProperty());
    	}
        if (gsData.getCalculateMakeBreakLimitsModifiedState()) {
        	props.add(gsData.getCalculateMakeBreakLimitsProperty());
    	}
        // Differential uses the same gate as device capacity.
        if (gsData.getDifferentialModifiedState() &&
        	(CCTContext.getContext().isConfigMode()||
        	 (!CCTContext.getContext().isConfigMode() &&
        	   gsData.getCalculateMakeBreakLimitsProperty().getData().getBooleanVal().getValue()))) {
        	props.add(gsData.getDifferentialProperty());
    	}
        
        if (gsData.getInvertStageInSetsModifiedState()) {
        	props.add(gsData.getInvertStageInSetsProperty());
    	}
        if (gsData.getEqualRuntimeWithinSetsModifiedState()) {
        	props.add(gsData.getEqualRuntimeWithinSetsProperty());
    	}
        
        // Make and break limits use the opposite gate: outside config mode they are written only
        // when calculate make/break limits is off. So outside config mode one call sends either
        // capacity and differential or the two limits, never both pairs.
        if (CCTContext.getContext().isConfigMode() ||
        	   (!CCTContext.getContext().isConfigMode() &&
        	     !gsData.getCalculateMakeBreakLimitsProperty().getData().getBooleanVal().getValue())) {
     
        	if (gsData.getMakeLimitsModifiedState()) {
        		props.add(gsData.getMakeLimitsProperty());
    		}
        	if (gsData.getBreakLimitsModifiedState()) {
        		props.add(gsData.getBreakLimitsProperty());
    		}
        }
        
        if (gsData.getPumpDownAvailableModifiedState()) {
        	props.add(gsData.getPumpDownAvailableProperty());
    	}
        
        if (gsData.getInterstageDelayOnRotateModifiedState()) {
        	props.add(gsData.getInterstageDelayOnRotateProperty());
    	}
        
        if (gsData.getOilPumpOnDeviceModifiedState()) {
        	props.add(gsData.getOilPumpOnDeviceProperty());
    	}
        if (gsData.getOilPumpOnDelayModifiedState()) {
        	props.add(gsData.getOilPumpOnDelayProperty());
    	}
        if (gsData.getOilPumpOffDelayModifiedState()) {
        	props.add(gsData.getOilPumpOffDelayProperty());
    	}
        
        if (gsData.getRotateNowDelayModifiedState()) {
        	props.add(gsData.getRotateNowDelayProperty());
    	}
        
        if (gsData.getInstantShutdownDelayModifiedState()) {
        	props.add(gsData.getInstantShutdownDelayProperty());
    	}
    
        if (gsData.getTimeRemainingUpdateIntervalModifiedState()) {
        	props.add(gsData.getTimeRemainingUpdateIntervalProperty());
    	}
        
       	// Copies into an exact-size array. An empty list yields a zero-length array, which the
       	// caller treats as nothing to write.
       	ViewProperty propList[] = new ViewProperty[props.size()];
        for (int i = 0; i < props.size(); i++) {
            propList[i] = props.get(i);
        }
        
       	return propList;
    }

    /**
     * Returns a function that writes Global Sequencer property value.
     *
     * @return function that writes Global Sequencer property value.
     */
    private Function getGlobalSequencerPropertiesWriteFunction() {
    	// Returns null rather than an empty write when nothing was modified, and
    	// writeGlobalSequencerProperties skips a null.
    	ViewProperty gsProperties[] = getGlobalSequencerPropertiesList();
       	if (gsProperties.length == 0) {
            return null;
        }
       	
        WritePropertyMultipleFunction writeFunction
            = new WritePropertyMultipleFunctionImpl();
        // All changed properties go into one WritePropertyMultipleFunction with class id 798,
        // aimed at the sequencer item itself.
        writeFunction.setClassId(798);
        // This is the item identifier that addBlockPorts also matches against block references.
        writeFunction.setReference(gsData.getItem().getIdentifier());
        writeFunction.setPropertyArray(gsProperties);

        return writeFunction;
    }

    /**
     * For each port type found on this sequencer's block in the cached diagram, adds one cloned
     * port per output beyond the first, numbered from START_ID + 1. Only the diagram object held
     * by DiagramCache is changed; nothing is written to the service here.
     */
    public void addBlockPorts()
    {
        // Does nothing, with no log, when the parent diagram is not cached or has no block list.
        Diagram diagram = DiagramCache.getInstance().getDiagram(gsData.getParentReference());
        if (diagram == null) {
            return;
        }
        ArrayList<Block> blocks = diagram.getBlocks();
        
        if (blocks == null) {
        	return;
        }
        
        for (Block block: blocks) {
            // Blocks are matched to the item by case-insensitive identifier. The loop stops at the
            // first match, so each call extends at most one block.
            if (block.getReference().equalsIgnoreCase(gsData.getItem().getIdentifier().getIdentifier())) {
                List<Port> portList = block.getPorts();
                Port deviceEnablePort = null;
                Port deviceRuntimePort = null;
                Port deviceStartsPort = null;
                Port firstMinOnTimePort = null;
                Port firstMinOffTimePort = null;
                Port firstInterstageOnDelayPort = null;
                Port firstInterstageOffDelayPort = null;
                Port firstStabilizeOnDelayPort = null;
                Port firstStabilizeOffDelayPort = null;
                Port deviceOutPort = null;
                Port minimumOnTimeRemaining = null;
                Port minimumOffTimeRemaining = null;
                
                // Only ports whose id equals a range's START_ID are kept as templates, and if two
                // ports share that id the later one in the list wins. A type with no template port
                // gets no new ports.
                if (portList != null) {
                    // check if the first port of each type was found
                    for (int i = 0; i < portList.size(); i++) {
                        Port p = portList.get(i);
 
                        if (p.getPortId().intValue() == DEVICE_ENABLE_START_ID) {
                            deviceEnablePort = p;
                        } else if (p.getPortId().intValue() == DEVICE_RUNTIME_START_ID) {
                           deviceRuntimePort = p;
                        } else if (p.getPortId().intValue() == DEVICE_STARTS_START_ID) {
                           deviceStartsPort = p;
                        } else if (p.getPortId().intValue() == MIN_ON_TIME_START_ID) {
                            firstMinOnTimePort = p;
                        } else if (p.getPortId().intValue() == MIN_OFF_TIME_START_ID) {
                            firstMinOffTimePort = p;
                        } else if (p.getPortId().intValue() == INTERSTAGE_ON_DELAY_START_ID) {
                            firstInterstageOnDelayPort = p;
                        } else if (p.getPortId().intValue() == INTERSTAGE_OFF_DELAY_START_ID) {
                            firstInterstageOffDelayPort = p;
                        } else if (p.getPortId().intValue() == STABILIZE_ON_DELAY_START_ID) {
                            firstStabilizeOnDelayPort = p;
                        } else if (p.getPortId().intValue() == STABILIZE_OFF_DELAY_START_ID) {
                            firstStabilizeOffDelayPort = p;
                        } else if (p.getPortId().intValue() == DEVICE_OUT_START_ID) {
                            deviceOutPort = p;
                        } else if (p.getPortId().intValue() == MIN_ON_TIME_REMAINING_START_ID) {
                            minimumOnTimeRemaining = p;
                        } else if (p.getPortId().intValue() == MIN_OFF_TIME_REMAINING_START_ID) {
                            minimumOffTimeRemaining = p;
                        }
                    }
                }
                
                // get number of ports to add based on the number of outputs
                int count = gsData.getNoOfOutputsProperty().getData().getUnsignedShort().getValue().intValue() -1;

                // ensure that the first remaining port has the port number incremented
                
                if (deviceEnablePort != null) {
                    // The output count minus one is used because the template already covers
                    // output 1: with 4 outputs the count is 3, so ids START+1 to START+3 are
                    // added. With 1 or 0 outputs the count is 0 or -1 and no clones are made.
                    // Device types pass their first standard name from the map; for enable, id
                    // 7001 gives 2.
                    int stdId = getDeviceStandardNameId(DEVICE_ENABLE_START_ID+1);

                    addGlobalSequencerPort(block, count, deviceEnablePort, DEVICE_ENABLE_START_ID+1, stdId);
                }
                
                if (deviceRuntimePort != null) {
                    int stdId = getDeviceStandardNameId(DEVICE_RUNTIME_START_ID+1);

                    addGlobalSequencerPort(block, count, deviceRuntimePort, DEVICE_RUNTIME_START_ID+1, stdId);
                } 
                
                if (deviceStartsPort != null) {
                    int stdId = getDeviceStandardNameId(DEVICE_STARTS_START_ID+1);

                    addGlobalSequencerPort(block, count, deviceStartsPort, DEVICE_STARTS_START_ID+1, stdId);
                }

                // Timing and remaining-time types use the four-argument overload, which counts
                // standard names up from the template's own name instead of using the map.
                if (firstMinOnTimePort != null) {
                    addGlobalSequencerPort(block, count, firstMinOnTimePort, MIN_ON_TIME_START_ID+1);
                } 
                
                if (firstMinOffTimePort != null) {
                    addGlobalSequencerPort(block, count, firstMinOffTimePort, MIN_OFF_TIME_START_ID+1);
                } 
                
               	if (deviceOutPort != null) {
                   int stdId = getDeviceStandardNameId(DEVICE_OUT_START_ID+1);

                   addGlobalSequencerPort(block, count, deviceOutPort, DEVICE_OUT_START_ID+1, stdId);
               	}

               	if (minimumOnTimeRemaining != null) {
            	   addGlobalSequencerPort(block, count, minimumOnTimeRemaining, MIN_ON_TIME_REMAINING_START_ID+1);
               	}
            
               	if (minimumOffTimeRemaining != null) {
            	   addGlobalSequencerPort(block, count, minimumOffTimeRemaining, MIN_OFF_TIME_REMAINING_START_ID+1);
               	} 
               	
                if (firstInterstageOnDelayPort != null) {
                    addGlobalSequencerPort(block, count, firstInterstageOnDelayPort, INTERSTAGE_ON_DELAY_START_ID+1);
                }
                
                if (firstInterstageOffDelayPort != null) {
                    addGlobalSequencerPort(block, count, firstInterstageOffDelayPort, INTERSTAGE_OFF_DELAY_START_ID+1);
                }
                
                if (firstStabilizeOnDelayPort != null) {
                    addGlobalSequencerPort(block, count, firstStabilizeOnDelayPort, STABILIZE_ON_DELAY_START_ID+1);
                }
                
                if (firstStabilizeOffDelayPort != null) {
                    addGlobalSequencerPort(block, count, firstStabilizeOffDelayPort, STABILIZE_OFF_DELAY_START_ID+1);
                }
            break;
            }
        }
     }
    
    /**
     * Builds per-port property writes for this sequencer by reading its current view from the
     * system service and walking view groups 6 and 4. If the service cannot be obtained, or the
     * view is missing or is not exactly one View, it returns an empty list and the caller adds
     * nothing for this sequencer.
     */
    private List<Function>  getGlobalSequencerPortPropertiesWriteFunctions()
    {
        SystemAndDiagramService   service = null;
        
        try {
            service = ServiceFactory.getInstance().getSystemService();
        } catch (ServiceAccessException e) {
            LOGGER.error("Unable to get System Service Instance", e);
            return Collections.emptyList();
        }
        RequestHeader header    = ServiceUtil.createRequestHeader();
        // The view is fetched for the current mode's view id and type, so the groups and objects
        // walked below are those of that mode.
        ViewData      viewData  = service.getView(gsData.getItem().getIdentifier(), header, gsData.getItem().getClassId(),
                                                  gsData.getItem().getClassVersion(),
                                                  CCTContext.getContext().getCurrentModeViewId(),
                                                  CCTContext.getContext().getCurrentModeViewType(), false);

        if (viewData == null) {
             return Collections.emptyList();
        }
        
        if (viewData.getObject() == null) {
        	return Collections.emptyList();
        }
        
        Collection<View> viewsRet = viewData.getObject().getView();

        if (viewsRet == null) {
             LOGGER.error("No view data returned from getView");
             return Collections.emptyList();
        }

        // Zero views and several views are both logged and give no port writes.
        if (viewsRet.size() != 1) {
             LOGGER.error("Expected exactly 1 view. Instead, got: " + viewsRet.size() + " views");
             return Collections.emptyList();
        }

        // With exactly one view in the collection, the first array element is that view.
        View    retView  = (View) viewsRet.toArray()[0];
        Collection<ViewGroup>  groupList   = retView.getGroup();
        // A new View with the same id holds only groups 6 and 4, so objects in any other group are
        // never examined.
        View    gbdViewData = new View();
        gbdViewData.setId(retView.getId());
        ArrayList<ViewGroup> gbdGroups = new ArrayList<ViewGroup>();
        
        if (groupList != null && groupList.size() > 0) {
            for (ViewGroup group: groupList) {

            	Integer groupId = group.getId();      
     
                if (groupId != null && (groupId == 6 || groupId == 4)) {
                	gbdGroups.add(group);
                }
             }

             gbdViewData.setGroup(gbdGroups);
        }
         
        List<Function>  writeFunctions = new ArrayList<Function>();
 
        for (Iterator<ViewGroup> groupIt = gbdViewData.getGroup().iterator(); groupIt.hasNext();) {
            ViewGroup group     = groupIt.next();

            // For each Object in the ViewGroup
            for (Iterator<ViewObject> subIt = group.getObject().iterator(); subIt.hasNext();) {
                ViewObject inputObject = subIt.next();

                for (ViewProperty propObj: inputObject.getProperty()) {
                   // Property 3365 carries the port's attribute id as the text content of an enum.
                   // It is parsed to an int and tested against the id ranges; content 7152, for
                   // example, falls in 7150 to 7165 and is handled as a minimum on time port.
                   if (propObj.getId() == 3365) {
                	   int attrID = Integer.parseInt(propObj.getData().getEnum().getContent());
                	   Function function = null;
                	   Function unitFunction = null;
                       Function precisionFunction = null;
                       
                	   // Device enable ports get a default value of true written unless the view
                	   // wizard is in use, and they get no units or precision writes.
                	   if (attrID >= DEVICE_ENABLE_START_ID && attrID <= DEVICE_ENABLE_END_ID) {
                		   if (!gsData.isViewWizard()) {
                    	   		function = createWriteDefaultValueFunction(inputObject, true);
                		   }                  
                	   } else if (attrID == FIRSTSETONDELAY_ID) {
                		   if (gsData.getFirstSetOnDelayModifiedState()) {
                			   function = createWriteDefaultValueFunction(inputObject, gsData.getFirstSetOnDelayData());
                		   }                  
                	   } else if (attrID >= MIN_ON_TIME_START_ID && attrID <= MIN_ON_TIME_END_ID) {
                		   if (gsData.getMinOnTimeModifiedState()) {
                			   // The stored value is looked up by the port's own attribute id, for
                			   // example 7151 for the second output, and is written only when the
                			   // whole minimum on time set is flagged modified.
                			   function = createWriteDefaultValueFunction(inputObject, gsData.getMinOnTimeData().get(attrID));
                		   }
                		   // Units and precision are written for every port in the range, whether
                		   // or not its value changed.
                		   unitFunction = createWriteUnitsFunction(inputObject);
                		   precisionFunction = createWritePrecisionFunction(inputObject);
                	   
                	   } else if (attrID >= MIN_OFF_TIME_START_ID && attrID <= MIN_OFF_TIME_END_ID) {
                		   if (gsData.getMinOffTimeModifiedState()) {
                			   function = createWriteDefaultValueFunction(inputObject, gsData.getMinOffTimeData().get(attrID));
                		   }
                		   unitFunction = createWriteUnitsFunction(inputObject);
                		   precisionFunction = createWritePrecisionFunction(inputObject);
                		   
                	   } else if (attrID >= MIN_ON_TIME_REMAINING_START_ID && attrID <= MIN_ON_TIME_REMAINING_END_ID) {
                		   // Minimum ON Time Remaining
                		   unitFunction = createWriteUnitsFunction(inputObject);
                		   // Remaining-time ports only get seconds units and the fixed precision;
                		   // no value is written for them.
                		   precisionFunction = createWritePrecisionFunction(inputObject);
                	       
                	   } else if (attrID >= MIN_OFF_TIME_REMAINING_START_ID && attrID <= MIN_OFF_TIME_REMAINING_END_ID) {
                		   // Minimum OFF Time Remaining
                		   unitFunction = createWriteUnitsFunction(inputObject);
                		   precisionFunction = createWritePrecisionFunction(inputObject);
                	   }

                	   // A separate if chain. Because these ranges do not overlap any tested
                	   // above, an interstage id reaches this point with all three functions still
                	   // null.
                	   if (attrID >= INTERSTAGE_ON_DELAY_START_ID && attrID <= INTERSTAGE_ON_DELAY_END_ID) {
                		   if (gsData.getInterstageOnDelayModifiedState()) {
                			   function = createWriteDefaultValueFunction(inputObject, gsData.getInterstageOnDelayData().get(attrID));
                		   }
                		   unitFunction = createWriteUnitsFunction(inputObject);
                		   precisionFunction = createWritePrecisionFunction(inputObject);
                	   
                	   } else if (attrID >= INTERSTAGE_OFF_DELAY_START_ID && attrID <= INTERSTAGE_OFF_DELAY_END_ID) {
                		   if (gsData.getInterstageOffDelayModifiedState()) {
                			   function = createWriteDefaultValueFunction(inputObject, gsData.getInterStageOffDelayData().get(attrID));
                		   }
                		   unitFunction = createWriteUnitsFunction(inputObject);
                		   precisionFunction = createWritePrecisionFunction(inputObject);
                	   }

                	   // Stabilize ports follow the same rule as the interstage ports: the value
                	   // is written if modified, and units and precision are always written.
                	   if (attrID >= STABILIZE_ON_DELAY_START_ID && attrID <= STABILIZE_ON_DELAY_END_ID) {
                		   if (gsData.getStabilizeOnDelayModifiedState()) {
                			   function = createWriteDefaultValueFunction(inputObject, gsData.getStabilizeOnDelayData().get(attrID));
                		   }
                		   unitFunction = createWriteUnitsFunction(inputObject);
                		   precisionFunction = createWritePrecisionFunction(inputObject);
                	   
                	   } else if (attrID >= STABILIZE_OFF_DELAY_START_ID && attrID <= STABILIZE_OFF_DELAY_END_ID) {
                		   if (gsData.getStabilizeOffDelayModifiedState()) {
                			   function = createWriteDefaultValueFunction(inputObject, gsData.getStabilizeOffDelayData().get(attrID));
                		   }
                		   unitFunction = createWriteUnitsFunction(inputObject);
                		   precisionFunction = createWritePrecisionFunction(inputObject);
                	   }
                	   
                	   // Null functions are skipped, and within each port the batch keeps the
                	   // order value, units, precision.
                	   if (function != null) {
                		   writeFunctions.add(function);
                	   }
                	   
                       if (unitFunction != null) {
                           writeFunctions.add(unitFunction);
                       }
                       
                       if (precisionFunction != null) {
                           writeFunctions.add(precisionFunction);
                       }                   
                   }
                }
            }
        }
        return writeFunctions;
    }


    /**
     * Wraps the flag in a Data holding a BooleanPointer so that device enable ports go through the
     * Data overload's write logic.
     */
    private Function createWriteDefaultValueFunction(ViewObject inputObject, boolean dataValue)
    {
    	Data booleanData = new Data();
    	booleanData.setBooleanVal(new BooleanPointer(Boolean.valueOf(dataValue)));
		return createWriteDefaultValueFunction(inputObject, booleanData);
    }
    
    
    /**
     * Wraps the value in a Data holding a FloatPointer before delegating to the Data overload.
     */
    private Function createWriteDefaultValueFunction(ViewObject inputObject, float dataValue)
    {
    	Data floatData = new Data();
    	floatData.setFloatVal(new FloatPointer(Float.valueOf(dataValue)));
		return createWriteDefaultValueFunction(inputObject, floatData);
    }
    
    
    /**
     * Sets the data of property 3113 on the view object in place and builds a single-property
     * write aimed at the object's own reference and class id. Returns null if the object has no
     * property 3113; if it has more than one, the last one found is the one written.
     */
    private Function createWriteDefaultValueFunction(ViewObject inputObject, Data data)
    {
    	WritePropertyMultipleFunction   writeFunction = null;
    	for (ViewProperty prop: inputObject.getProperty()) {
            if (prop.getId() == 3113) {
            	prop.setData(data);

            	Identifier reference = new DefaultIdentifier(inputObject.getRef());
                writeFunction = new WritePropertyMultipleFunctionImpl();
                writeFunction.setClassId(inputObject.getClassId());
                writeFunction.setReference(reference);
                writeFunction.setPropertyArray(new ViewProperty[] { prop });
            }  
    	}
    	return writeFunction;
    }
    
    
    /**
     * Rewrites the enum of property 117 in place to SECONDS_UNITS and SECONDS and returns a write
     * of just that property. Unlike the default-value write it stops at the first match, and it
     * returns null when the object has no such property.
     */
    private Function createWriteUnitsFunction(ViewObject inputObject)
    {
    	Identifier reference;
    	WritePropertyMultipleFunction   writeFunction = null;
    	for (ViewProperty prop: inputObject.getProperty()) {
    		if (prop.getId() != 117) {
                continue;
    		}
         
    		reference = new DefaultIdentifier(inputObject.getRef());
                    
    		// Set the property value
    		prop.getData().getEnum().setContent(SECONDS_UNITS);
    		prop.getData().getEnum().setText(SECONDS);
                    
    		writeFunction = new WritePropertyMultipleFunctionImpl();
    		writeFunction.setClassId(inputObject.getClassId());
    		writeFunction.setReference(reference);
    		writeFunction.setPropertyArray(new ViewProperty[] { prop });
    		break;
    	}

    	return writeFunction;
    }
    
    
    /**
     * Same pattern as createWriteUnitsFunction, applied to property 661 with ONES_DP and ONES.
     */
    private Function createWritePrecisionFunction(ViewObject inputObject)
    {
        	
    	Identifier reference;
       	WritePropertyMultipleFunction   writeFunction = null;
       	for (ViewProperty prop: inputObject.getProperty()) {
    		if (prop.getId() != 661) {
                continue;
    		}
         
    		reference = new DefaultIdentifier(inputObject.getRef());
                    
    		prop.getData().getEnum().setContent(ONES_DP);
    		prop.getData().getEnum().setText(ONES);
                    
    		writeFunction = new WritePropertyMultipleFunctionImpl();
    		writeFunction.setClassId(inputObject.getClassId());
    		writeFunction.setReference(reference);
    		writeFunction.setPropertyArray(new ViewProperty[] { prop });
    		break;
		}
    	return writeFunction;
    }

    /**
     * Clones the template count times, giving each clone the next port id and a standard name one
     * above the previous, starting from the template's own name plus one. For a template at 7150
     * with standard name S and a count of 2, it adds 7151 named S + 1 and 7152 named S + 2.
     */
    private void  addGlobalSequencerPort( Block block, int count, Port port, int newPortId)
    {
        int stdId = port.getStandardName() + 1;

        for (int i = 0; i < count; i++) {
            Port newPort = new Port(port);
            newPort.setPortId(newPortId);
            newPort.setStandardName(stdId);
            newPortId++;
            stdId++;
            // Each clone is flagged new and the block flagged changed inside the loop, so the
            // block is marked changed only when the count is positive.
            newPort.setNewPort(Boolean.TRUE);
            block.setBlockChange(Boolean.TRUE);
            block.addPort(newPort);
        }
   }

   /**
    * Clones the template count times starting at newPortId with the given first standard name,
    * then looks up each following name in deviceAttrStdIdsMap. With the enable template, newPortId
    * 7001, stdId 2 and a count of 2, it adds 7001 named 2 and 7002 named 3.
    */
   private void  addGlobalSequencerPort( Block block, int count, Port port, int newPortId, int stdId)
   {
       for (int i = 0; i < count; i++) {
           Port newPort = new Port(port);
           newPort.setPortId(newPortId);
           newPort.setStandardName(stdId);
           newPort.setNewPort(Boolean.TRUE);
           block.setBlockChange(Boolean.TRUE);
           block.addPort(newPort);
           
           newPortId++;
           // The lookup is skipped after the last clone, since no further port uses that name.
           if (i < count -1) {
               stdId = getDeviceStandardNameId(newPortId);
           }
       }
  }

   /**
    * Sends block property changes as one batch and then port property changes as a second batch.
    * Each batch is a separate writeFunctions call, and an empty batch is not sent.
    */
   public static void writeGlobalSequencerChanges(List<GlobalSequencerUtils>gsUtilsToProcess)
   {
	   writeGlobalSequencerProperties(gsUtilsToProcess);
	   writeGlobalSequencerPortProperties(gsUtilsToProcess);
   }
   
   private static  void writeGlobalSequencerProperties(List<GlobalSequencerUtils> gsUtilsToProcess)
   {
       // Create a list of functions for all of the blocks
       List<Function> writeFunctions = new ArrayList<Function>(gsUtilsToProcess.size());       
       // Each sequencer contributes at most one function, since all its changed properties go into
       // a single write.
       for (GlobalSequencerUtils gsUtils : gsUtilsToProcess) {
           Function writeFunction = gsUtils.getGlobalSequencerPropertiesWriteFunction();
           if (writeFunction != null) {
               writeFunctions.add(writeFunction);
           }
       }
       
       maybeWriteFunctions(writeFunctions);
   }
   
   private static  void writeGlobalSequencerPortProperties(List<GlobalSequencerUtils> gsUtilsToProcess)
   {
       // Create a list of functions for all of the blocks
       List<Function> writeFunctions = new ArrayList<Function>(gsUtilsToProcess.size());       
       for (GlobalSequencerUtils gsUtils : gsUtilsToProcess) {
           // Port writes from all sequencers are concatenated, in list order, into one batch.
           List<Function> functions = gsUtils.getGlobalSequencerPortPropertiesWriteFunctions();
           if (functions != null) {
               writeFunctions.addAll(functions);
           }
       }
       
       maybeWriteFunctions(writeFunctions);
   }
   
  
   /**
    * Sends one batch to the system service and passes any non-null response to handleSaveError.
    */
   private static void maybeWriteFunctions(List<Function> writeFunctions) {
       // If no functions were generated, don't submit anything
	   if (writeFunctions.isEmpty()) { 
		   return;
	   }

	   // The system is marked as needing a save before the write is tried, so the flag stays set
	   // even when the write throws and is only logged.
	   CCTContext.getContext().getSystem().setSaveRequired(true);
      
	   // Create an array from the list to write the functions
	   Function[] functionArray = writeFunctions.toArray(new Function[writeFunctions.size()]);       

	   // Write the functions
	   try {
	       // The header and the service are obtained for each batch inside the try.
	       RequestHeader             header        = ServiceUtil.createRequestHeader();
	       SystemAndDiagramService   systemService = ServiceFactory.getInstance().getSystemService();
	       // A ServiceException from this call is logged and not rethrown, so callers see a failed
	       // write only through the log or the error dialog.
	       TransactionContainer      responseData  = systemService.writeFunctions(header, functionArray);
	       if (responseData != null) {
	           handleSaveError(responseData);
	       }
	     } catch (ServiceException e) {
	            LOGGER.error("Exception while writing functions for global sequencer", e);
	    }
	}
    /**
    * Handles any errors that may have been generated when attempting to save
    * the changes to the global sequencer properties.  Displays a single
    * message for any error(s) that were found.
    *
    * @param responseData The transaction response object.
    */
    private static void handleSaveError(TransactionContainer responseData) {	
    	// Only the rollup's note is shown, and only once, however many child writes failed.
    	StatusResult transactionStatusResult = responseData.getStatusRollup().getStatus();
        int transactionStatusCode = transactionStatusResult.getCode();

        // If the transaction failed
        if (transactionStatusCode != 0) {
            // A non-zero rollup code starts a scan of the child writes. The dialog appears only if
            // some child has a non-null, non-zero code, so a failed rollup whose children all
            // report 0 or null shows nothing.
            boolean saveSucceeded = true;
            StatusResult statusResult = null;

            // Examine the status of all of the property writes we submitted
            for (TransactionFunction function : responseData.getChildren().getFunction()) {
                statusResult = function.getStatus();
                // Child codes are compared as objects, so a null code counts as success.
                if ((statusResult.getCode() != null) && (!statusResult.getCode().equals(0))) {
                    saveSucceeded = false;
                }
            }

            if (!saveSucceeded) {
                Dialogs.displayError(transactionStatusResult.getNote());
            }
        }
    }
}
